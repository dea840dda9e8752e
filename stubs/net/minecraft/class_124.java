// Stand-in for Minecraft's Formatting: the colours the mod uses.
package net.minecraft;

public enum class_124 {
    /** GOLD */ field_1065,
    /** YELLOW */ field_1054,
    /** GREEN */ field_1060,
    /** AQUA */ field_1075,
    /** GRAY */ field_1080,
    /** RED */ field_1061
}
