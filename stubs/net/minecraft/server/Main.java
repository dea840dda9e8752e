// Stand-in for Minecraft's dedicated server start: calls the mods' main entrypoints, starts the
// server, then runs each line of standard input as a console command and ticks once after it.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;

public final class Main {
    private Main() {}

    public static MinecraftServer start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        return new MinecraftServer();
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        class_2168 console = new class_2168(4, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) server.method_3734().executeWithPrefix(console, line.strip());
            server.tick();
        }
    }
}
