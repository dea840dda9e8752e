// Stand-in for Minecraft's ServerCommandSource: who runs a command, at what permission level; every
// feedback and error line is kept and printed.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    private final class_12094 permissions;
    private final class_3222 player;
    public final List<String> output = new ArrayList<>();

    /** player is null for the console. */
    public class_2168(int level, class_3222 player) {
        this.permissions = class_12094.method_75027(level);
        this.player = player;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        print(feedback.get().getString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        print(message.getString());
    }

    private void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** The source's permissions. */
    public class_12094 method_75037() {
        return permissions;
    }
}
