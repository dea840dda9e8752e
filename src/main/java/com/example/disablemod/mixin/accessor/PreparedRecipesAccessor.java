/*
 * Mixin accessor that exposes two private fields of class_10289: a map from class_5321 keys to
 * class_8786 entries, and a multimap of class_8786 entries grouped by class_3956.
 */
package com.example.disablemod.mixin.accessor;

import com.google.common.collect.Multimap;

import java.util.Map;

import net.minecraft.class_10289;
import net.minecraft.class_1860;
import net.minecraft.class_3956;
import net.minecraft.class_5321;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10289.class)
public interface PreparedRecipesAccessor {

    @Accessor("field_54645")
    Map<class_5321<class_1860<?>>, class_8786<?>> disablemod$getByKey();

    @Accessor("field_54644")
    Multimap<class_3956<?>, class_8786<?>> disablemod$getByType();
}
