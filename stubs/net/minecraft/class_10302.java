// Stand-in for Minecraft's SlotDisplay.
package net.minecraft;

public interface class_10302 {
    record StackSlot(class_1799 stack) implements class_10302 {}
}
