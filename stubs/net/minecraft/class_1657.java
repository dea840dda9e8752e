// Stand-in for Minecraft's PlayerEntity: inventory, open screen handler and main hand.
package net.minecraft;

public abstract class class_1657 {
    private final class_1661 inventory = new class_1661();
    public class_1703 field_7512 = new class_1703();

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getMainHandStack: the selected hotbar slot, 0 here. */
    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }

    /** sendMessage, to chat or (overlay) the action bar. */
    public abstract void method_7353(class_2561 message, boolean overlay);
}
