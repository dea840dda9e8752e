package com.example.disablemod.mixin;

import com.example.disablemod.config.DisableState;
import com.example.disablemod.util.InventoryUtil;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the crafting result take operation (onTakeItem).
 * We snapshot the full crafting grid inventory at HEAD, and if the produced item
 * is disabled at TAIL, we revert the craft (remove the crafted item from the player
 * and restore the grid) and send an action bar message.
 */
@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {

    @Shadow
    @Final
    private class_8566 field_7870;

    @Unique
    private class_2371<class_1799> disablemod$snapshot = null;

    /** Snapshot the crafting grid before the operation so we can fully revert if needed. */
    @Inject(method = "method_7667", at = @At("HEAD"))
    private void disablemod$snapshotBeforeTake(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Only class_3222 players get a snapshot. For others the field stays null and the TAIL
        // hook returns early.
        if (!(player instanceof class_3222)) return;

        // Sized by method_5439 and filled slot by slot. Untouched slots stay
        // class_1799.field_8037.
        class_2371<class_1799> snap = class_2371.method_10213(field_7870.method_5439(), class_1799.field_8037);
        for (int i = 0; i < field_7870.method_5439(); i++) {
            snap.set(i, field_7870.method_5438(i).method_7972());
        }
        disablemod$snapshot = snap;
    }

    /**
     * Run our logic after original onTakeItem. If the crafted stack is disabled,
     * give the inputs back and notify the player.
     */
    @Inject(method = "method_7667", at = @At("TAIL"))
    private void disablemod$refundIfDisabled(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // The same class_3222 check as at HEAD keeps the two hooks paired.
        if (!(player instanceof class_3222 sp)) return;

        if (disablemod$snapshot == null) return; // no snapshot => no revert

        // The finally clears the snapshot even if the revert throws, so a stale grid is never
        // restored on a later take.
        try {
            // Only when the crafted item is disabled.
            if (!stack.method_7960() && DisableState.isDisabled(stack.method_7909())) {
                // Remove the crafted item from the player
                InventoryUtil.removeFromPlayer(sp, stack);

                // Restore entire crafting grid inventory back to snapshot (gives the inputs back)
                InventoryUtil.restoreInventory(field_7870, disablemod$snapshot);

                // Notify player
                sp.method_7353(class_2561.method_43471("text.disablemod.item_disabled"), true);

                // Force screens to sync
                sp.field_7512.method_7623();
            }
        } finally {
            disablemod$snapshot = null;
        }
    }
}
