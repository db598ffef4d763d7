/*
 * Constructs the mod, posts a ModifyRecipeJsonsEvent over three recipes on the shared event bus
 * and checks the map afterwards. Only the legacy recipe is swapped for its upgraded JSON. A recipe
 * that already decodes, and one that would not decode even after upgrading, keep their original
 * instances.
 */
package net.renberen.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyRecipeJsonsEvent;

import org.junit.jupiter.api.Test;

final class RenberenCompatTest {
    @Test
    void replacesOnlyLegacyRecipesThatDecodeOnceUpgraded() {
        // The instance is discarded; it is built so that the event posted below reaches the mod
        // through NeoForge.EVENT_BUS.
        new RenberenCompat();
        Identifier legacy = new Identifier("x", "legacy");
        String upgraded = "{'type':'minecraft:smelting','ingredient':'x:i','result':{'id':'x:r'}}";
        // The upgrade would rename minecraft:chain, but this recipe decodes already.
        JsonElement current = JsonParser.parseString(upgraded.replace("x:i", "minecraft:chain"));
        // x:grind is not a type the Recipe stub decodes, so this recipe fails whether upgraded or
        // not.
        String unknown = "{'type':'x:grind','ingredient':{'item':'x:i'},'result':{'id':'x:r'}}";
        JsonElement failing = JsonParser.parseString(unknown);
        // Copied into a HashMap because Map.of is immutable and replacements are written back into
        // this map.
        Map<Identifier, JsonElement> recipes = new HashMap<>(Map.of(new Identifier("x", "current"), current,
                new Identifier("x", "failing"), failing,
                legacy, JsonParser.parseString("{'type':'minecraft:smelting','ingredient':{'item':'x:i'},'result':{'item':'x:r'}}")));
        NeoForge.EVENT_BUS.post(new ModifyRecipeJsonsEvent(new RegistryOps<>(), recipes));

        // The item object collapses to the id 'x:i' and the result's item key becomes id.
        assertEquals(JsonParser.parseString(upgraded), recipes.get(legacy));
        assertSame(current, recipes.get(new Identifier("x", "current")));
        assertSame(failing, recipes.get(new Identifier("x", "failing")));
        // The rejected recipe must also be unmodified in place, not just kept as the same object.
        assertEquals(JsonParser.parseString(unknown), failing);
    }
}
