// Stand-in for Minecraft's CraftingInventory: the 3x3 grid; each change tells its screen handler.
package net.minecraft;

public class class_1715 extends class_1277 implements class_8566 {
    private final class_1703 handler;

    public class_1715(class_1703 handler) {
        super(9);
        this.handler = handler;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        super.method_5447(slot, stack);
        handler.method_7609(this);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = super.method_5434(slot, amount);
        handler.method_7609(this);
        return taken;
    }
}
