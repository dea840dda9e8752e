// Stand-in for Minecraft's ScreenHandler: the cursor stack and the clicks that move stacks.
package net.minecraft;

public class class_1703 {
    private class_1799 cursor = class_1799.field_8037;
    public int revision;

    /** getCursorStack */
    public class_1799 method_34255() {
        return cursor;
    }

    /** setCursorStack */
    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    /** sendContentUpdates */
    public void method_7623() {
        revision++;
    }

    /** onContentChanged */
    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    /** A left click with an empty cursor: the slot's stack goes onto the cursor, then onTakeItem. */
    public void pickUp(class_1735 slot, class_1657 player) {
        class_1799 taken = slot.method_7671(slot.method_7677().method_7947());
        if (taken.method_7960()) return;
        method_34254(taken);
        slot.method_7667(player, taken);
    }

    /** A shift click: the slot's stack goes into the player's inventory, then onTakeItem. */
    public void quickMove(class_1735 slot, class_1657 player) {
        class_1799 moved = slot.method_7677().method_7972();
        if (moved.method_7960()) return;
        slot.method_7673(class_1799.field_8037);
        player.method_31548().method_7394(moved.method_7972());
        slot.method_7667(player, moved);
    }
}
