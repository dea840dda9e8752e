/*
 * Server-side helpers that change a player's items. removeFromPlayer takes up to the target count
 * of items that match under method_31577, first from the stack on field_7512 and then from
 * inventory slots in index order. restoreInventory writes a snapshot list back into the slots.
 */
package com.example.disablemod.util;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class InventoryUtil {
    private InventoryUtil() {}

    /**
     * Removes up to stack count items from cursor stack and player inventory.
     */
    public static void removeFromPlayer(class_3222 player, class_1799 target) {
        int remaining = target.method_7947();
        // A zero or negative count removes nothing, and the inventory is not marked.
        if (remaining <= 0) return;

        // Cursor first
        class_1799 cursor = player.field_7512.method_34255();
        if (!cursor.method_7960() && class_1799.method_31577(cursor, target)) {
            int take = Math.min(remaining, cursor.method_7947());
            cursor.method_7934(take);
            remaining -= take;

            // Force cursor update
            player.field_7512.method_34254(cursor);

            // Returns before method_5431 when the stack on field_7512 covers the whole count.
            if (remaining <= 0) return;
        }

        // Inventory
        class_1661 inv = player.method_31548();
        // Example: for a target count of 10 with 4 matching on field_7512, 6 remain. Matching
        // slots of 3 and 5 then give 3 and 3, the second slot keeps 2, and the loop stops. Any
        // shortfall is simply left unremoved.
        for (int i = 0; i < inv.method_5439() && remaining > 0; i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960()) continue;
            if (!class_1799.method_31577(s, target)) continue;

            int take = Math.min(remaining, s.method_7947());
            s.method_7934(take);
            remaining -= take;

            // An emptied slot is set to class_1799.field_8037 instead of keeping the zero-count
            // stack.
            if (s.method_7960()) inv.method_5447(i, class_1799.field_8037);
        }

        // Mark inventory dirty so sync happens naturally
        inv.method_5431();
    }

    /**
     * Copies the snapshot stacks back into the inventory slots.
     */
    public static void restoreInventory(class_1263 inv, List<class_1799> snapshot) {
        // Only the first n slots are written, so extra snapshot entries or trailing slots stay
        // untouched.
        int n = Math.min(inv.method_5439(), snapshot.size());
        for (int i = 0; i < n; i++) {
            inv.method_5447(i, snapshot.get(i).method_7972());
        }
        inv.method_5431();
    }
}
