// Stand-in for the game's Recipe: CODEC checks the current JSON of vanilla recipes.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface Recipe<T> {
    /**
     * Unlike the game's codec, this one ignores ops, returns only a success flag and accepts only
     * the recipe types listed in decodes; every other type fails.
     */
    Codec<Recipe<?>> CODEC = new Codec<>() {
        @Override
        public <U> DataResult<Recipe<?>> parse(DynamicOps<U> ops, U input) {
            return new DataResult<>(input instanceof JsonObject recipe && decodes(recipe));
        }
    };

    private static boolean decodes(JsonObject recipe) {
        boolean inputs = switch (recipe.get("type") instanceof JsonPrimitive type ? type.getAsString() : "") {
            case "minecraft:crafting_shaped" -> recipe.get("pattern") instanceof JsonArray
                    && recipe.get("key") instanceof JsonObject key && key.asMap().values().stream().allMatch(Recipe::isIngredient);
            case "minecraft:crafting_shapeless" -> recipe.get("ingredients") instanceof JsonArray list
                    && !list.isEmpty() && list.asList().stream().allMatch(Recipe::isIngredient);
            case "minecraft:smelting", "minecraft:blasting", "minecraft:smoking", "minecraft:campfire_cooking",
                    "minecraft:stonecutting" -> isIngredient(recipe.get("ingredient"));
            default -> false;
        };
        return inputs && recipe.get("result") instanceof JsonObject result && id(result.get("id")) != null;
    }

    private static boolean isIngredient(JsonElement ingredient) {
        if (ingredient instanceof JsonArray items) {
            return !items.isEmpty() && items.asList().stream().allMatch(item -> id(item) != null);
        }
        if (ingredient instanceof JsonObject object) {
            Identifier type = id(object.get("neoforge:ingredient_type"));
            return type != null && NeoForgeRegistries.INGREDIENT_TYPES.containsKey(type) && (!object.has("children")
                    || object.get("children") instanceof JsonArray children && children.asList().stream().allMatch(Recipe::isIngredient));
        }
        return ingredient instanceof JsonPrimitive id && id.isString() && Identifier.tryParse(id.getAsString().replaceFirst("^#", "")) != null;
    }

    private static Identifier id(JsonElement id) {
        return id instanceof JsonPrimitive string && string.isString() ? Identifier.tryParse(string.getAsString()) : null;
    }
}
