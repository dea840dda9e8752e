// Stand-in for Minecraft's IdentifierArgumentType.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2232 implements ArgumentType<class_2960> {
    /** identifier */
    public static class_2232 method_9441() {
        return new class_2232();
    }

    /**
     * Parses the whole word, unlike Minecraft, which reads an identifier from a StringReader.
     */
    @Override
    public class_2960 parse(String word) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(word);
        if (id == null) throw new CommandSyntaxException("Invalid ID: " + word);
        return id;
    }
}
