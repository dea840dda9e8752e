/*
 * Client entry point; its initializer registers nothing on the client.
 */
package com.example.disablemod;

import net.fabricmc.api.ClientModInitializer;

public class DisableModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
