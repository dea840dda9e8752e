// Stand-in for Minecraft's ItemStack: an item and a count, without components.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public static class_1799 of(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(id)), count);
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || item == class_7923.AIR || count <= 0;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_7923.AIR : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** increment */
    public void method_7933(int amount) {
        count += amount;
    }

    /** decrement */
    public void method_7934(int amount) {
        count -= amount;
    }

    /** split: takes up to amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 out = new class_1799(item, taken);
        method_7934(taken);
        return out;
    }

    /** copy */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** areItemsAndComponentsEqual */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        // Compares items only, since these stacks carry no components. The game's check also
        // compares components.
        return a.method_7909() == b.method_7909();
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
