// Stand-in for Minecraft's Registries: the item registry, holding a handful of vanilla items.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_12829("air"));
    public static final class_1792 AIR = field_41178.register(class_2960.method_12829("air"), new class_1792());

    static {
        for (String id : new String[] {"stone", "dirt", "sand", "oak_log", "oak_planks", "stick", "diamond",
                "diamond_sword", "gunpowder", "tnt", "emerald", "wheat", "bread"}) {
            field_41178.register(class_2960.method_12829(id), new class_1792());
        }
    }
}
