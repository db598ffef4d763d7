// Stand-in for the game: loads the mod, then posts the recipe event on the recipes of the data pack in args[0].
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyRecipeJsonsEvent;
import net.renberen.compat.RenberenCompat;

public final class Main {
    public static void main(String[] args) throws IOException {
        // Constructs the mod directly, where the game's loader finds it through @Mod.
        new RenberenCompat();
        Path data = Path.of(args[0], "data");
        Pattern recipe = Pattern.compile("([^/]+)/recipe/(.+)\\.json");
        Map<Identifier, JsonElement> recipes = new HashMap<>();
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Matcher id = recipe.matcher(data.relativize(file).toString());
                if (id.matches()) {
                    recipes.put(new Identifier(id.group(1), id.group(2)), JsonParser.parseString(Files.readString(file)));
                }
            }
        }
        RegistryOps<JsonElement> ops = new RegistryOps<>();
        NeoForge.EVENT_BUS.post(new ModifyRecipeJsonsEvent(ops, recipes));
        // Uses the stub codec, which accepts far fewer recipes than the game's.
        recipes.forEach((id, json) -> System.out.println(id + " decodes=" + Recipe.CODEC.parse(ops, json).isSuccess() + " " + json));
    }
}
