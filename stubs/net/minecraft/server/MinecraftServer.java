// Stand-in for Minecraft's dedicated server: its recipes, players, one world and commands; each
// tick fires Fabric API's END_SERVER_TICK.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_1863 recipeManager = new class_1863();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld = new class_3218(this);
    private final class_2170 commandManager = new class_2170();

    /** getRecipeManager */
    public class_1863 method_3772() {
        return recipeManager;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
