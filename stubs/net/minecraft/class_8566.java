// Stand-in for Minecraft's RecipeInputInventory: an inventory that recipes read.
package net.minecraft;

public interface class_8566 extends class_1263 {
}
