// Stand-in for Minecraft's MutableText: literal or translated text with a colour and appended siblings.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    public class_124 formatting;

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        // Keeps only the last formatting given, whereas Minecraft adds each to the style, so red
        // then bold stays both red and bold.
        this.formatting = formatting;
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : translate(key));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private static synchronized String translate(String key) {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.getMods()) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream(path)) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language.getOrDefault(key, key);
    }
}
