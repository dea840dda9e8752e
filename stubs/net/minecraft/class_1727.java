// Stand-in for Minecraft's TradeOutputSlot: taking the output pays the chosen offer's price from
// buy slots 0 and 1.
package net.minecraft;

public class class_1727 extends class_1735 {
    private final class_1657 field_7857;
    private final class_1725 field_7860;

    public class_1727(class_1657 player, class_1725 merchantInventory, int index) {
        super(merchantInventory, index);
        this.field_7857 = player;
        this.field_7860 = merchantInventory;
    }

    /** takeStack, declared here as in the game. */
    @Override
    public class_1799 method_7671(int amount) {
        return super.method_7671(amount);
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        class_1914 offer = field_7860.offer;
        if (offer != null) {
            field_7860.method_5434(0, offer.method_8246().method_7947());
            field_7860.method_5434(1, offer.method_8247().method_7947());
        }
        super.method_7667(player, stack);
    }
}
