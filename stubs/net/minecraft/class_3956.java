// Stand-in for Minecraft's RecipeType; the stand-in's recipes are all crafting recipes.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    /** CRAFTING */
    class_3956<class_3955> field_17545 = new class_3956<>() {
        @Override
        public String toString() {
            return "minecraft:crafting";
        }
    };
}
