// Stand-in for Minecraft's CraftingResultSlot: taking the result uses up one item of each grid slot.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 field_7870;

    public class_1734(class_8566 input, class_1263 inventory, int index) {
        super(inventory, index);
        this.field_7870 = input;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < field_7870.method_5439(); i++) {
            if (!field_7870.method_5438(i).method_7960()) field_7870.method_5434(i, 1);
        }
        super.method_7667(player, stack);
    }
}
