// Stand-in for Minecraft's permission levels 0 to 4.
package net.minecraft;

public enum class_12094 {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

    /** The level for a number, clamped to 0..4. */
    public static class_12094 method_75027(int level) {
        return values()[Math.max(0, Math.min(level, 4))];
    }

    /** A source at this level holds a level permission at or below it. */
    public boolean hasPermission(class_12087 permission) {
        return permission instanceof class_12087.class_12089 required && required.level().compareTo(this) <= 0;
    }
}
