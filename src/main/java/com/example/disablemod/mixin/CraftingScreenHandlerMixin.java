/*
 * After the crafting handler computes its result, a disabled output is wiped from the result slot
 * so it can never be shown or taken.
 */
package com.example.disablemod.mixin;

import com.example.disablemod.config.DisableState;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks updateResult to clear the preview/result slot for disabled items.
 */
@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {

    /**
     * Runs at TAIL so the vanilla code has already placed its result. It is static because the
     * target method is static, and the handler arrives as a parameter.
     */
    @Inject(method = "method_17399", at = @At("TAIL"))
    private static void disablemod$updateResult(class_1703 handler,
                                                class_3218 world,
                                                class_1657 player,
                                                class_8566 craftingInventory,
                                                class_1731 resultInventory,
                                                @Nullable class_8786<class_3955> recipe,
                                                CallbackInfo ci) {
        // Only slot 0 of the result inventory is read. After emptying it, method_5431 is called on
        // the inventory and then method_7623 on the handler, the same call the slot mixins use
        // after reverting.
        class_1799 result = resultInventory.method_5438(0);
        if (!result.method_7960() && DisableState.isDisabled(result.method_7909())) {
            resultInventory.method_5447(0, class_1799.field_8037);
            resultInventory.method_5431();
            handler.method_7623();
        }
    }
}
