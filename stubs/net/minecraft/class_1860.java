// Stand-in for Minecraft's Recipe.
package net.minecraft;

import java.util.List;

public interface class_1860<I> {
    /** getDisplays: how the recipe book shows it. */
    List<class_10295> method_64664();
}
