/*
 * Checks whether a command source has a permission built from a numeric level, using
 * method_75037's hasPermission.
 */
package com.example.disablemod.util;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2168;

public final class PermissionUtil {
    private PermissionUtil() {}

    public static boolean hasLevel(class_2168 source, int level) {
        return source.method_75037().hasPermission(new class_12087.class_12089(class_12094.method_75027(level)));
    }
}
