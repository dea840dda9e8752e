package com.example.disablemod;

import com.example.disablemod.command.DisableModCommands;
import com.example.disablemod.config.DisableModConfigManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server entry point: loads config through DisableModConfigManager and hooks the /disablemod
 * command tree into command registration.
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
		LOGGER.info("[{}] Initialized.", MOD_ID);
	}
}
