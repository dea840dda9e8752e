// Stand-in for Minecraft's RecipeDisplay.
package net.minecraft;

import java.util.List;

public interface class_10295 {
    /**
     * Lacks the game's craftingStation component.
     */
    record ShapelessCrafting(List<class_10302> ingredients, class_10302 result) implements class_10295 {}
}
