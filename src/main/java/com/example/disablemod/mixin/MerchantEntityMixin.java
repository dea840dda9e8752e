/*
 * Removes trade offers involving a disabled item from a list received by the merchant, using the
 * shared filter in DisableModConfigManager.
 */
package com.example.disablemod.mixin;

import com.example.disablemod.config.DisableModConfigManager;

import net.minecraft.class_1916;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Filters merchant trade offers to drop offers that sell or buy disabled items. */
@Mixin(class_3988.class)
public class MerchantEntityMixin {
    /**
     * Injected at HEAD, so the list is pruned in place before the method's own body reads it.
     */
    @Inject(method = "method_8261", at = @At("HEAD"))
    private void disablemod$setOffersFromServer(class_1916 offers, CallbackInfo ci) {
        DisableModConfigManager.filterTradeOffersInPlace(offers);
    }
}
