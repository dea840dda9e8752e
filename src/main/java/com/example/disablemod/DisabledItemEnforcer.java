/*
 * Clears every inventory slot whose item DisableModConfigManager reports as disabled, and gives
 * the player the stacks RefundCalculator returns for each removed stack. DisableMod calls it for
 * every online player at the end of each server tick. Refunds that do not fit are dropped into a
 * world that is found by reflection on the player object.
 */
package com.example.disablemod;

import com.example.disablemod.config.DisableModConfigManager;
import com.example.disablemod.refund.RefundCalculator;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class DisabledItemEnforcer {
	private DisabledItemEnforcer() {}

	public static void enforcePlayerInventory(MinecraftServer server, class_3222 player) {
		class_1661 inv = player.method_31548();
		boolean changed = false;

		for (int slot = 0; slot < inv.method_5439(); slot++) {
			class_1799 stack = inv.method_5438(slot);
			if (stack.method_7960()) continue;

			// Only the stack's item is checked, so the whole stack goes at once, whatever its
			// count.
			if (DisableModConfigManager.isDisabled(stack.method_7909())) {
				// Remove
				inv.method_5447(slot, class_1799.field_8037);
				changed = true;

				// Refund
				List<class_1799> refunds = RefundCalculator.refundFor(server, stack);
				for (class_1799 refund : refunds) {
					if (refund == null || refund.method_7960()) continue;

					// Don't give disabled items back either
					if (DisableModConfigManager.isDisabled(refund.method_7909())) {
						DisableMod.LOGGER.warn("[{}] Refund item {} is disabled; skipping.", DisableMod.MOD_ID, refund.method_7909().toString());
						continue;
					}

					// The copy is what gets inserted, so the returned list is left alone; the
					// check below reads the copy as what did not fit.
					class_1799 toGive = refund.method_7972();
					boolean insertedAll = inv.method_7394(toGive);

					// If inventory is full, drop the remainder (world is looked up via reflection).
					if (!insertedAll && !toGive.method_7960()) {
						class_3218 sw = tryGetServerWorld(player);
						if (sw != null) {
							player.method_5775(sw, toGive);
						} else {
							// Last-ditch safety net.
							inv.method_7394(toGive);
						}
					}
				}
			}
		}

		// These closing calls run once per pass, and only when at least one slot was cleared.
		if (changed) {
			inv.method_5431();
			player.field_7512.method_7623();
		}
	}

	/**
	 * Tries public no-argument methods named getWorld, then getServerWorld, then any public
	 * no-argument method returning class_3218. It returns the first class_3218 result, or null
	 * when none is found.
	 */
	private static class_3218 tryGetServerWorld(class_3222 player) {
		class_3218 sw = tryInvokeServerWorld(player, "getWorld");
		if (sw != null) return sw;

		sw = tryInvokeServerWorld(player, "getServerWorld");
		if (sw != null) return sw;

		// Fallback: try any public method that returns ServerWorld
		for (Method m : player.getClass().getMethods()) {
			try {
				if (m.getParameterCount() != 0) continue;
				if (!class_3218.class.isAssignableFrom(m.getReturnType())) continue;
				Object v = m.invoke(player);
				if (v instanceof class_3218 world) return world;
			} catch (Throwable ignored) {
				// ignore
			}
		}
		return null;
	}

	/**
	 * Gives null when the method is missing, throws, or returns something that is not a
	 * class_3218, including null.
	 */
	private static class_3218 tryInvokeServerWorld(class_3222 player, String methodName) {
		try {
			Method m = player.getClass().getMethod(methodName);
			Object v = m.invoke(player);
			if (v instanceof class_3218 world) return world;
			return null;
		} catch (Throwable ignored) {
			return null;
		}
	}
}
