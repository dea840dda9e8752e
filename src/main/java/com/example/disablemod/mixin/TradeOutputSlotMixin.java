package com.example.disablemod.mixin;

import com.example.disablemod.config.DisableState;
import com.example.disablemod.util.InventoryUtil;

import net.minecraft.class_1657;
import net.minecraft.class_1725;
import net.minecraft.class_1727;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Same approach as CraftingResultSlotMixin, but for trade result take:
 * Snapshot the trade inventory and if a trade output is disabled, revert by restoring inputs and
 * removing the produced output from the player, then notify.
 */
@Mixin(class_1727.class)
public abstract class TradeOutputSlotMixin {

    @Shadow
    @Final
    private class_1657 field_7857;

    @Shadow
    @Final
    private class_1725 field_7860;

    @Unique
    private class_2371<class_1799> disablemod$tradeSnapshot = null;

    /**
     * A disabled stack in the slot cancels the take with class_1799.field_8037, so nothing leaves
     * the slot. The message reaches only class_3222 players, but the block applies to any player.
     */
    @Inject(method = "method_7671", at = @At("HEAD"), cancellable = true)
    private void disablemod$blockDisabledTake(int amount, CallbackInfoReturnable<class_1799> cir) {
        // Use the instance getStack() to avoid remap/name mismatches
        class_1799 current = ((class_1727)(Object)this).method_7677();
        if (!current.method_7960() && DisableState.isDisabled(current.method_7909())) {
            if (this.field_7857 instanceof class_3222 sp) {
                sp.method_7353(class_2561.method_43471("text.disablemod.item_disabled"), true);
            }
            cir.setReturnValue(class_1799.field_8037);
        }
    }

    @Inject(method = "method_7667", at = @At("HEAD"))
    private void disablemod$snapshotTrade(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (!(player instanceof class_3222)) return;

        // The snapshot covers every slot of field_7860 as sized by method_5439, outputs included,
        // not just the inputs.
        class_2371<class_1799> snap = class_2371.method_10213(field_7860.method_5439(), class_1799.field_8037);
        for (int i = 0; i < field_7860.method_5439(); i++) {
            snap.set(i, field_7860.method_5438(i).method_7972());
        }
        disablemod$tradeSnapshot = snap;
    }

    @Inject(method = "method_7667", at = @At("TAIL"))
    private void disablemod$refundTradeIfDisabled(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (!(player instanceof class_3222 sp)) return;
        if (disablemod$tradeSnapshot == null) return;

        // This path is separate from the HEAD cancel above and acts only when a disabled stack
        // reaches method_7667.
        try {
            if (!stack.method_7960() && DisableState.isDisabled(stack.method_7909())) {
                // Remove any output copies that were moved to player
                InventoryUtil.removeFromPlayer(sp, stack);
                // Restore entire trade inventory (inputs) from snapshot
                InventoryUtil.restoreInventory(field_7860, disablemod$tradeSnapshot);

                // Notify player
                sp.method_7353(class_2561.method_43471("text.disablemod.item_disabled"), true);

                // Ensure UI updates
                sp.field_7512.method_7623();
            }
        } finally {
            // Cleared in finally so a snapshot never leaks into the next trade take, even if the
            // revert throws.
            disablemod$tradeSnapshot = null;
        }
    }
}
