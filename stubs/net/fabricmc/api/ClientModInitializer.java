// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint, which only a game
// client calls; the stand-in host is a dedicated server.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
