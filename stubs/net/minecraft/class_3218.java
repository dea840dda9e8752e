// Stand-in for Minecraft's ServerWorld: its server and the item stacks dropped into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
    private final MinecraftServer server;
    public final List<class_1799> droppedItems = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }
}
