/*
 * Converts recipe JSON from the 1.21.1 layout to the current one by changing a Gson tree in place.
 * The object walk passes each member's value to the element overload together with two flags taken
 * from its key. One flag marks outputs, where items and fluids use id. The other says whether an
 * array may become a compound ingredient. The element overload recurses through arrays and calls
 * back into the object walk, so every nesting level is visited, and it returns either a
 * replacement or null to keep the value.
 */
package net.renberen.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Rewrites recipe JSON written in the 1.21.1 format in place.
 */
final class LegacyRecipeJson {
    /**
     * Values under these keys are outputs, and arrays under them are never wrapped. The flag is
     * not inherited: members of a nested object are judged by their own keys.
     */
    private static final Set<String> OUTPUT_KEYS = Set.of("result", "results", "output", "outputs",
            "main_output", "secondary_output", "item_output", "item_outputs", "byproducts");
    // Arrays under these keys are never wrapped into a compound ingredient.
    private static final Set<String> LIST_KEYS = Set.of("children", "pattern");
    private static final String TYPE_KEY = "neoforge:ingredient_type";
    /**
     * Applied to any string value the walk reaches, whatever its key.
     */
    private static final Map<String, String> RENAMED = Map.of("minecraft:chain", "minecraft:iron_chain");

    private LegacyRecipeJson() {
    }

    static boolean upgrade(JsonObject json) {
        return upgrade(json, LegacyRecipeJson::isIngredientType);
    }

    /** Upgrades every member of {@code json} in place; returns whether anything changed. */
    static boolean upgrade(JsonObject json, Predicate<String> ingredientType) {
        boolean changed = false;
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            // Only arrays under singular keys become compound ingredients. For example,
            // {"ingredient":[{"item":"a"},{"tag":"b"}]} becomes a compound with children
            // ["a","#b"], while the same array under ingredients stays a list.
            boolean alternatives = !key.endsWith("s") && !LIST_KEYS.contains(key);
            JsonElement replacement = upgrade(entry.getValue(), OUTPUT_KEYS.contains(key), alternatives, ingredientType);
            if (replacement != null) {
                entry.setValue(replacement);
                changed = true;
            }
        }
        return changed;
    }

    /** Returns the element to put in place of {@code element}, or {@code null} to keep it. */
    private static JsonElement upgrade(JsonElement element, boolean output, boolean alternatives, Predicate<String> ingredientType) {
        if (element instanceof JsonArray array) {
            boolean changed = false;
            for (int i = 0; i < array.size(); i++) {
                // Elements are always treated as alternatives, so an array nested in a list can
                // itself be wrapped.
                JsonElement replacement = upgrade(array.get(i), output, true, ingredientType);
                if (replacement != null) {
                    array.set(i, replacement);
                    changed = true;
                }
            }
            // An array of plain item ids with no # tag stays a list, while tags or objects need
            // the compound type. Elements were upgraded above, so the children are already in the
            // new form.
            if (!output && alternatives && !array.isEmpty() && !onlyItemIds(array)) {
                JsonObject compound = new JsonObject();
                compound.addProperty(TYPE_KEY, "neoforge:compound");
                compound.add("children", array);
                return compound;
            }
            return changed ? array : null;
        }
        if (element instanceof JsonPrimitive id) {
            return renamed(id);
        }
        if (element instanceof JsonObject object) {
            // The checks run in order and the first match returns, so the rest of a matched object
            // is not walked.
            if (output && object.get("item") instanceof JsonPrimitive && !object.has("id")) {
                object.add("id", object.remove("item"));
                return object;
            }
            // A name plus amount marks a fluid stack: outputs rename name to id, inputs rename it
            // to fluid.
            if (object.has("name") && object.has("amount") && !object.has("fluid") && !object.has("id")) {
                object.add(output ? "id" : "fluid", object.remove("name"));
                return object;
            }
            // A single-member item object collapses to its id string, renamed if listed.
            if (!output && object.size() == 1 && object.get("item") instanceof JsonPrimitive item) {
                return Objects.requireNonNullElse(renamed(item), item);
            }
            if (!output && object.size() == 1 && object.get("tag") instanceof JsonPrimitive tag) {
                return new JsonPrimitive("#" + tag.getAsString());
            }
            // When the predicate recognises the type as an ingredient type, it moves to the
            // NeoForge key. The members are then upgraded and the object always counts as changed.
            if (!output && !object.has(TYPE_KEY) && object.get("type") instanceof JsonPrimitive type
                    && ingredientType.test(type.getAsString())) {
                object.add(TYPE_KEY, object.remove("type"));
                upgrade(object, ingredientType);
                return object;
            }
            // Any other object counts as changed only if one of its members changed.
            return upgrade(object, ingredientType) ? object : null;
        }
        // A JSON null has nothing to upgrade.
        return null;
    }

    private static JsonPrimitive renamed(JsonPrimitive id) {
        String to = RENAMED.get(id.getAsString());
        return to == null ? null : new JsonPrimitive(to);
    }

    private static boolean onlyItemIds(JsonArray array) {
        for (JsonElement entry : array) {
            if (!(entry instanceof JsonPrimitive id) || id.getAsString().startsWith("#")) {
                return false;
            }
        }
        return true;
    }

    private static boolean isIngredientType(String id) {
        // tryParse gives null for a malformed id, which counts as not an ingredient type.
        Identifier key = Identifier.tryParse(id);
        return key != null && NeoForgeRegistries.INGREDIENT_TYPES.containsKey(key);
    }
}
