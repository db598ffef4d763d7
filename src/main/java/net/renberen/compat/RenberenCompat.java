/*
 * Registers a highest-priority ModifyRecipeJsonsEvent listener that repairs recipes still written
 * in the 1.21.1 JSON format. Each recipe object is first decoded with Recipe.CODEC using the
 * event's registry ops. Only recipes that fail are upgraded, on a deep copy. The copy replaces the
 * original only if the upgrade changed it and it now decodes.
 */
package net.renberen.compat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyRecipeJsonsEvent;

import org.slf4j.Logger;

@Mod("diaithircompat")
public final class RenberenCompat {
    private static final Logger LOG = LogUtils.getLogger();

    public RenberenCompat() {
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RenberenCompat::upgradeLegacyRecipes);
    }

    private static void upgradeLegacyRecipes(ModifyRecipeJsonsEvent event) {
        RegistryOps<JsonElement> ops = event.getOps();
        int upgraded = 0;
        for (Map.Entry<Identifier, JsonElement> entry : event.getRecipeJsons().entrySet()) {
            // Recipes that already decode are never touched, and non-object JSON is skipped.
            if (entry.getValue() instanceof JsonObject json && !decodes(ops, json)) {
                // Working on a copy leaves the entry as written when the upgrade does not yield a
                // decodable recipe.
                JsonObject copy = json.deepCopy();
                if (LegacyRecipeJson.upgrade(copy) && decodes(ops, copy)) {
                    entry.setValue(copy);
                    upgraded++;
                }
            }
        }
        LOG.info("Upgraded {} recipes from the 1.21.1 JSON format", upgraded);
    }

    private static boolean decodes(RegistryOps<JsonElement> ops, JsonObject json) {
        // An exception thrown while parsing counts as a failed decode, so it does not end the loop
        // over the recipes.
        try {
            return Recipe.CODEC.parse(ops, json).isSuccess();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
