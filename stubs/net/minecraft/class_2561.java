// Stand-in for Minecraft's Text.
package net.minecraft;

public interface class_2561 {
    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    /** translatable: shown from the en_us.json of the mods' assets. */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** The plain text, siblings included. */
    String getString();
}
