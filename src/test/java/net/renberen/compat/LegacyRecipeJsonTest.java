/*
 * Checks LegacyRecipeJson.upgrade, which rewrites a Gson object in place and reports whether it
 * changed anything. Each case upgrades parsed legacy JSON and compares it structurally with the
 * expected JSON, written with single quotes that Gson's lenient parser accepts.
 */
package net.renberen.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

final class LegacyRecipeJsonTest {
    /**
     * The expected return comes from the strings: passing the same text twice asserts that upgrade
     * returns false and leaves the object equal.
     */
    private static void assertUpgrades(String legacy, String current) {
        JsonObject json = JsonParser.parseString(legacy).getAsJsonObject();
        assertEquals(!legacy.equals(current), LegacyRecipeJson.upgrade(json));
        assertEquals(JsonParser.parseString(current), json);
    }

    @Test
    void collapsesItemAndTagObjects() {
        assertUpgrades("{'ingredients':[{'item':'minecraft:chain'},{'tag':'x:t'}]}", "{'ingredients':['minecraft:iron_chain','#x:t']}");
    }

    @Test
    void wrapsOnlyAlternativesWithATag() {
        // Only 'b', a list mixing an id with a tag, becomes a compound ingredient; the item object
        // inside 'result' only has item renamed to id.
        assertUpgrades("{'a':[{'item':'x:y'}],'b':['x:y',{'tag':'x:t'}],'ingredients':['#x:t'],'pattern':['#'],'result':[{'item':'x:y'},'#x:t']}",
                "{'a':['x:y'],'b':{'neoforge:ingredient_type':'neoforge:compound','children':['x:y','#x:t']},"
                        + "'ingredients':['#x:t'],'pattern':['#'],'result':[{'id':'x:y'},'#x:t']}");
    }

    @Test
    void renamesOutputItemAndFluidName() {
        // The same 'name' key becomes 'id' under output but 'fluid' under input.
        assertUpgrades("{'result':{'item':'x:y'},'output':{'name':'x:f','amount':1},'input':{'name':'x:f','amount':1}}",
                "{'result':{'id':'x:y'},'output':{'id':'x:f','amount':1},'input':{'fluid':'x:f','amount':1}}");
    }

    @Test
    void movesTypeOnlyForIngredientTypes() {
        // The condition entries keep their type key, even the one that is not a valid id.
        String condition = "'neoforge:conditions':[{'type':'neoforge:mod_loaded'},{'type':'Not an id'}]";
        assertUpgrades("{'i':{'type':'neoforge:compound','children':[{'item':'x:y'}]}," + condition + "}",
                "{'i':{'neoforge:ingredient_type':'neoforge:compound','children':['x:y']}," + condition + "}");
    }

    @Test
    void changesNothingInCurrentJson() {
        String current = "{'type':'minecraft:crafting_shaped','pattern':['#'],'key':{'#':['x:y','x:z']},'result':{'id':'x:y'}}";
        assertUpgrades(current, current);
    }
}
