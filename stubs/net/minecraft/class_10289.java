// Stand-in for Minecraft's PreparedRecipes: the loaded recipes by key and by type.
package net.minecraft;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_10289 {
    private final Map<class_5321<class_1860<?>>, class_8786<?>> field_54645 = new LinkedHashMap<>();
    private final Multimap<class_3956<?>, class_8786<?>> field_54644 = ArrayListMultimap.create();

    public class_10289(List<class_8786<?>> recipes) {
        for (class_8786<?> recipe : recipes) {
            field_54645.put(recipe.comp_1932(), recipe);
            // Every recipe goes under field_17545, while the game groups each recipe by its own
            // type.
            field_54644.put(class_3956.field_17545, recipe);
        }
    }

    public Collection<class_8786<?>> recipes() {
        return field_54645.values();
    }
}
