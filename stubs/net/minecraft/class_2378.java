// Stand-in for Minecraft's (defaulted) Registry: ids to values and back; an unknown id gives the
// default entry.
package net.minecraft;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collections;
import java.util.Set;

public class class_2378<T> {
    private final BiMap<class_2960, T> entries = HashBiMap.create();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public T register(class_2960 id, T value) {
        entries.put(id, value);
        return value;
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return entries.inverse().getOrDefault(value, defaultId);
    }

    /** get */
    public T method_10223(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    /** getIds */
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
