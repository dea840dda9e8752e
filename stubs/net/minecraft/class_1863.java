// Stand-in for Minecraft's ServerRecipeManager: loads the stand-in's recipes from recipes.json
// beside this class: result id to {count, ingredients: {id: number of slots}}.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class class_1863 {
    private final class_10289 preparedRecipes;

    /**
     * Recipes load from a class resource, not from data packs as in the game. A missing
     * recipes.json throws NullPointerException, and an ingredient count of 2 fills two slots.
     */
    public class_1863() {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(
                class_1863.class.getResourceAsStream("recipes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<class_8786<?>> recipes = new ArrayList<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : root.entrySet()) {
            JsonObject recipe = e.getValue().getAsJsonObject();
            List<class_1792> ingredients = new ArrayList<>();
            recipe.getAsJsonObject("ingredients").entrySet().forEach(i -> ingredients.addAll(
                    Collections.nCopies(i.getValue().getAsInt(), class_1799.of(i.getKey(), 1).method_7909())));
            class_1799 result = class_1799.of(e.getKey(), recipe.get("count").getAsInt());
            recipes.add(new class_8786<>(new class_5321<>(class_2960.method_12829(e.getKey())), new class_1867(ingredients, result)));
        }
        preparedRecipes = new class_10289(recipes);
    }

    public class_10289 getPreparedRecipes() {
        return preparedRecipes;
    }

    /** values */
    public Collection<class_8786<?>> method_8126() {
        return preparedRecipes.recipes();
    }
}
