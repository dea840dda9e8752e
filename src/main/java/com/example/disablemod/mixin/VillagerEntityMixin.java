/*
 * Removes trade offers involving a disabled item from a list given to the villager, using the
 * shared filter in DisableModConfigManager.
 */
package com.example.disablemod.mixin;

import com.example.disablemod.config.DisableModConfigManager;

import net.minecraft.class_1646;
import net.minecraft.class_1916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Filters villager trade offers to drop offers that sell or buy disabled items. */
@Mixin(class_1646.class)
public class VillagerEntityMixin {
    /**
     * Injected at HEAD, so the list is pruned in place before the method's own body reads it.
     */
    @Inject(method = "method_16917", at = @At("HEAD"))
    private void disablemod$setOffers(class_1916 offers, CallbackInfo ci) {
        DisableModConfigManager.filterTradeOffersInPlace(offers);
    }
}
