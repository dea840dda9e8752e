package com.example.disablemod.refund;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.example.disablemod.config.DisableModConfigManager;
import com.example.disablemod.config.DisableState;

import net.minecraft.class_10295;
import net.minecraft.class_10302;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

/**
 * Refund calculator.
 *
 * - Takes a configured refund rule first.
 * - Else parses refunds from recipe "display" ingredient slots.
 * - Caches by item only.
 */
public final class RefundCalculator {
    private RefundCalculator() {}

    /**
     * ingredients holds per-craft totals by item; outputCount is how many items one craft yields.
     */
    private record CachedRefund(Map<class_1792, Integer> ingredients, int outputCount) {}

    // Item-only cache
    private static final Map<class_1792, CachedRefund> CACHE = new HashMap<>();

    /**
     * Refunds by the configured refund rule for the removed item when there is one: the rule's
     * item, count for each item removed. Otherwise refunds the ingredients of enough whole crafts
     * to cover the removed stack. Returns an empty list for null or method_7960 input, or when
     * there is no rule and no recipe yields the item.
     */
    public static List<class_1799> refundFor(MinecraftServer server, class_1799 removedDisabledStack) {
        if (removedDisabledStack == null || removedDisabledStack.method_7960()) return List.of();

        class_1792 item = removedDisabledStack.method_7909();

        // Rules change at run time, so they are read before the recipe cache.
        DisableModConfigManager.RefundRule rule = DisableState.getRefund(class_7923.field_41178.method_10221(item));
        if (rule != null) {
            class_1792 refundItem = class_7923.field_41178.method_10223(rule.refundId);
            return List.of(new class_1799(refundItem, rule.count * removedDisabledStack.method_7947()));
        }

        CachedRefund cached = CACHE.get(item);
        if (cached == null) {
            cached = computeFromRecipes(server, item);
            CACHE.put(item, cached);
        }

        // If we can't determine refunds, give none (safe)
        if (cached.ingredients.isEmpty() || cached.outputCount <= 0) return List.of();

        int removedCount = removedDisabledStack.method_7947();
        // Rounds up. Removing 5 of an item whose recipe yields 4 counts as 2 crafts, so every
        // ingredient is doubled.
        int craftsNeeded = ceilDiv(removedCount, cached.outputCount);

        List<class_1799> out = new ArrayList<>();
        for (Map.Entry<class_1792, Integer> e : cached.ingredients.entrySet()) {
            // Each ingredient becomes one stack of the full total. For example, 3 per craft over 2
            // crafts gives a single stack of 6, never split.
            int total = e.getValue() * craftsNeeded;
            if (total > 0) out.add(new class_1799(e.getKey(), total));
        }
        return out;
    }

    /**
     * Walks all recipes and parses their "display" slots:
     * - find a display whose result slot produces targetOutput
     * - then sum the stacks of its ingredient slots
     */
    private static CachedRefund computeFromRecipes(MinecraftServer server, class_1792 targetOutput) {
        class_1863 rm = server.method_3772();

        // The first match in iteration order wins, so recipe order decides which recipe is used
        // when several produce the item.
        for (class_8786<?> entry : rm.method_8126()) {
            class_1860<?> recipe = entry.comp_1933();

            // Grab display entries; may throw, so defensive guard
            final List<class_10295> displays;
            try {
                displays = recipe.method_64664();
            } catch (Throwable t) {
                continue;
            }

            for (class_10295 display : displays) {
                class_10302 resultSlot = findResultSlot(display);
                if (resultSlot == null) continue;

                class_1799 resultStack = extractStackFromSlot(resultSlot);
                // Matching compares the item only; the result's count plays no part in choosing a
                // display.
                if (resultStack.method_7960() || resultStack.method_7909() != targetOutput) continue;

                // Only the first matching display is used (one path only)
                List<class_10302> ingredients = tryGetIngredients(display);
                if (ingredients.isEmpty()) continue;

                Map<class_1792, Integer> totals = new LinkedHashMap<>();
                for (class_10302 ingSlot : ingredients) {
                    class_1799 ingStack = extractStackFromSlot(ingSlot);
                    if (ingStack.method_7960()) continue;

                    int c = ingStack.method_7947();
                    // Slots reporting a count of zero or less still count as one item.
                    if (c <= 0) c = 1;

                    // The same item in several slots is summed, so three single-item slots give a
                    // total of 3.
                    totals.merge(ingStack.method_7909(), c, Integer::sum);
                }

                // A display whose slots all yield nothing is skipped, so a later display can still
                // match.
                if (totals.isEmpty()) continue;

                int outputCount = (resultStack.method_7947() > 0) ? resultStack.method_7947() : 1;
                return new CachedRefund(totals, outputCount);
            }
        }

        // no crash if not found
        return new CachedRefund(Map.of(), 1);
    }

    /**
     * Tries the known accessor names first, then any public no-argument method returning
     * class_10302 with "result" in its name. Reflection returns methods in no fixed order.
     */
    private static class_10302 findResultSlot(class_10295 display) {
        // Common names for the result accessor
        class_10302 sd = tryInvokeSlotDisplay(display, "result");
        if (sd != null) return sd;

        sd = tryInvokeSlotDisplay(display, "getResult");
        if (sd != null) return sd;

        sd = tryInvokeSlotDisplay(display, "resultSlot");
        if (sd != null) return sd;

        sd = tryInvokeSlotDisplay(display, "getResultSlot");
        if (sd != null) return sd;

        // Reflection fallback: find first method that returns class_10302 and has no args
        for (Method m : display.getClass().getMethods()) {
            try {
                if (m.getParameterCount() != 0) continue;
                if (!class_10302.class.isAssignableFrom(m.getReturnType())) continue;

                // only names that include "result"
                String name = m.getName().toLowerCase(Locale.ROOT);
                if (!name.contains("result")) continue;

                Object v = m.invoke(display);
                if (v instanceof class_10302 slot) return slot;
            } catch (Throwable ignored) {}
        }

        return null;
    }

    private static class_10302 tryInvokeSlotDisplay(class_10295 display, String methodName) {
        try {
            // getMethod sees public methods only. A missing name or a failed call gives null.
            var m = display.getClass().getMethod(methodName);
            Object v = m.invoke(display);
            if (v instanceof class_10302 slot) return slot;
        } catch (Throwable ignored) {}
        return null;
    }

    private static List<class_10302> tryGetIngredients(class_10295 display) {
        // Most displays have display.ingredients() returning List<class_10302>
        try {
            var m = display.getClass().getMethod("ingredients");
            Object v = m.invoke(display);
            // Elements that are not class_10302 are dropped. A non-list or a failure gives an
            // empty list, and the caller then skips the display.
            if (v instanceof List<?> list) {
                List<class_10302> out = new ArrayList<>();
                for (Object o : list) {
                    if (o instanceof class_10302 sd) out.add(sd);
                }
                return out;
            }
        } catch (Throwable ignored) {}
        return List.of();
    }

    private static class_1799 extractStackFromSlot(class_10302 slot) {
        // Most common: stack() returns an item stack
        try {
            var m = slot.getClass().getMethod("stack");
            Object v = m.invoke(slot);
            if (v instanceof class_1799 st) return st.method_7972();
        } catch (Throwable ignored) {}

        try {
            // Some slot displays might provide item() directly
            var m = slot.getClass().getMethod("item");
            Object v = m.invoke(slot);
            if (v instanceof class_1792 it) return new class_1799(it, 1);
        } catch (Throwable ignored) {}

        return class_1799.field_8037;
    }

    private static int ceilDiv(int a, int b) {
        // A non-positive divisor returns a unchanged; refundFor already rejects outputCount <= 0
        // before calling.
        if (b <= 0) return a;
        return (a + b - 1) / b;
    }
}
