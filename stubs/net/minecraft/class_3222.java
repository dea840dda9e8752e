// Stand-in for Minecraft's ServerPlayerEntity: a player in a world, keeping the messages it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    private final class_3218 world;
    public final List<String> messages = new ArrayList<>();

    public class_3222(class_3218 world) {
        this.world = world;
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return world;
    }

    /** dropStack: the stack lies in the world. */
    public void method_5775(class_3218 world, class_1799 stack) {
        world.droppedItems.add(stack.method_7972());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }
}
