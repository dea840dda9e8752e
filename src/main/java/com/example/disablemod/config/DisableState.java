/*
 * Static facade that forwards disabled-item and refund lookups to DisableModConfigManager, so the
 * mixins that call it read the same shared state.
 */
package com.example.disablemod.config;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

public final class DisableState {
    private DisableState() {}

    public static boolean isDisabled(class_1792 item) { return DisableModConfigManager.isDisabled(item); }
    public static boolean isDisabled(class_2960 id) { return DisableModConfigManager.isDisabled(id); }

    public static DisableModConfigManager.RefundRule getRefund(class_2960 disabledId) {
        return DisableModConfigManager.getRefund(disabledId);
    }
}
