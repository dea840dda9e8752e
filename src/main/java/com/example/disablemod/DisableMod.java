package com.example.disablemod;

import com.example.disablemod.command.DisableModCommands;
import com.example.disablemod.config.DisableModConfigManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server entry point: loads config through DisableModConfigManager, hooks the /disablemod
 * command tree into command registration and the inventory enforcer into the server tick.
 */
public class DisableMod implements ModInitializer {
	public static final String MOD_ID = "disablemod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		DisableModConfigManager.init();
		// The lambda runs whenever the callback fires, not here, and each call gets its own
		// dispatcher to register into.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				DisableModCommands.register(dispatcher));
		// Disabled items leave every online player's inventory at the end of each server tick.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				DisabledItemEnforcer.enforcePlayerInventory(server, player);
			}
		});
		LOGGER.info("[{}] Initialized.", MOD_ID);
	}
}
