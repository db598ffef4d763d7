// Stand-in for NeoForge's ModifyRecipeJsonsEvent: every recipe's JSON, posted before it is decoded.
package net.neoforged.neoforge.event;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.neoforged.bus.api.Event;

public final class ModifyRecipeJsonsEvent extends Event {
    private final RegistryOps<JsonElement> ops;
    private final Map<Identifier, JsonElement> recipeJsons;

    public ModifyRecipeJsonsEvent(RegistryOps<JsonElement> ops, Map<Identifier, JsonElement> recipeJsons) {
        this.ops = ops;
        this.recipeJsons = recipeJsons;
    }

    public RegistryOps<JsonElement> getOps() {
        return ops;
    }

    public Map<Identifier, JsonElement> getRecipeJsons() {
        return recipeJsons;
    }
}
