// Stand-in for Minecraft's PlayerInventory: 36 slots of at most 64 items, slot 0 the main hand.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }

    /** insertStack: tops up stacks of the same item, then fills empty slots; true if all went in. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 slot = method_5438(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int moved = Math.min(stack.method_7947(), 64 - slot.method_7947());
                    slot.method_7933(moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && slot.method_7960()) {
                    method_5447(i, stack.method_7971(64));
                }
            }
        }
        method_5431();
        return stack.method_7960();
    }
}
