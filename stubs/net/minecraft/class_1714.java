// Stand-in for Minecraft's CraftingScreenHandler: a 3x3 grid whose every change recomputes the result.
package net.minecraft;

public class class_1714 extends class_1703 {
    public final class_1715 grid = new class_1715(this);
    public final class_1731 result = new class_1731();
    public final class_1734 resultSlot;
    private final class_3222 player;

    public class_1714(class_3222 player) {
        this.player = player;
        this.resultSlot = new class_1734(grid, result, 0);
        player.field_7512 = this;
    }

    @Override
    public void method_7609(class_1263 inventory) {
        method_17399(this, player.method_51469(), player, grid, result, null);
    }

    /** updateResult: the first crafting recipe that matches the grid fills result slot 0. */
    protected static void method_17399(class_1703 handler, class_3218 world, class_1657 player, class_8566 craftingInventory,
                                       class_1731 resultInventory, class_8786<class_3955> recipe) {
        class_1799 out = class_1799.field_8037;
        // The recipe argument is ignored, and the first crafting match in load order wins. The
        // game tries the given recipe first.
        for (class_8786<?> entry : world.method_8503().method_3772().method_8126()) {
            if (entry.comp_1933() instanceof class_3955 crafting && crafting.matches(craftingInventory)) {
                out = crafting.craft();
                break;
            }
        }
        resultInventory.method_5447(0, out);
        handler.method_7623();
    }
}
