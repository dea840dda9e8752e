package com.example.disablemod.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisableModConfig {
    /** Namespaced item IDs, e.g. "minecraft:turtle_helmet". */
    public List<String> disabledItems = new ArrayList<>();

    /** disabled item id -> refund stacks */
    public Map<String, List<RefundStack>> refunds = new HashMap<>();

    /** Default config with no disabled items and no refunds. */
    public static DisableModConfig createDefault() {
        return new DisableModConfig();
    }

    /**
     * Plain holder for one refund entry; count is stored as given here, with no lower bound
     * applied.
     */
    public static class RefundStack {
        public String item;
        public int count;

        /**
         * The no-arg constructor leaves item null and count zero.
         */
        public RefundStack() {}

        public RefundStack(String item, int count) {
            this.item = item;
            this.count = count;
        }
    }
}
