/*
 * Keeps the in-memory set of disabled ids and the ordered map of refund rules that the mod's other
 * classes query, and persists both to one JSON file in the loader's config directory. init() runs
 * load(), which clears both collections and refills them from the file. When a mutator actually
 * changes state, it rewrites the whole file at once through save(). Both collections are linked,
 * so ids keep their insertion order in memory and in the written file. It also strips trade offers
 * that touch a disabled item, reading each offer's stacks by reflection.
 */
package com.example.disablemod.config;

import com.example.disablemod.DisableMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1916;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class DisableModConfigManager {
    private DisableModConfigManager() {}

    /** Location of the config file: config/disablemod.json */
    public static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("disablemod.json");

    /**
     * Used only for writing, and pretty printing keeps the file indented for hand editing; reading
     * goes through JsonParser instead.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Disabled items set. */
    private static final Set<class_2960> DISABLED = new LinkedHashSet<>();

    /** Refund map: disabledId -> refund rule. */
    private static final Map<class_2960, RefundRule> REFUNDS = new LinkedHashMap<>();

    /** Refund rule for a disabled item. */
    public static final class RefundRule {
        public final class_2960 refundId;
        public final int count;

        public RefundRule(class_2960 refundId, int count) {
            this.refundId = refundId;
            // Clamps the count to at least 1, so a count of 0 or -5 from the file or a caller
            // becomes 1; there is no upper bound.
            this.count = Math.max(1, count);
        }
    }

    // ---------------- Public API ----------------

    public static void init() { load(); }

    public static boolean isDisabled(class_1792 item) {
        // Resolves the item to its id through class_7923.field_41178 and checks the set, so the
        // item overload and the id overload always agree.
        return isDisabled(class_7923.field_41178.method_10221(item));
    }

    public static boolean isDisabled(class_2960 id) {
        return DISABLED.contains(id);
    }

    public static Set<class_2960> getDisabledIds() {
        // Returns a read-only view backed by the live set, so it reflects later changes; edits
        // must go through disable, enable or enableAll.
        return Collections.unmodifiableSet(DISABLED);
    }

    public static boolean disable(class_2960 id) {
        // A duplicate add returns false, so the file is rewritten only when the set really
        // changed.
        boolean changed = DISABLED.add(id);
        if (changed) save();
        return changed;
    }

    public static boolean enable(class_2960 id) {
        boolean changed = DISABLED.remove(id);
        if (changed) save();
        return changed;
    }

    /**
     * The returned count is the number of ids cleared; with an empty set it returns 0 and skips
     * the write.
     */
    public static int enableAll() {
        int n = DISABLED.size();
        if (n > 0) {
            DISABLED.clear();
            save();
        }
        return n;
    }

    public static Map<class_2960, RefundRule> getRefunds() {
        return Collections.unmodifiableMap(REFUNDS);
    }

    public static Set<class_2960> getRefundKeys() {
        return Collections.unmodifiableSet(REFUNDS.keySet());
    }

    public static RefundRule getRefund(class_2960 disabledId) {
        return REFUNDS.get(disabledId);
    }

    public static boolean addRefund(class_2960 disabledId, class_2960 refundId, int count) {
        // Never overwrites an existing rule and returns false in that case; setRefund is the
        // replacing variant.
        if (REFUNDS.containsKey(disabledId)) return false;
        REFUNDS.put(disabledId, new RefundRule(refundId, count));
        save();
        return true;
    }

    public static void setRefund(class_2960 disabledId, class_2960 refundId, int count) {
        REFUNDS.put(disabledId, new RefundRule(refundId, count));
        save();
    }

    public static boolean removeRefund(class_2960 disabledId) {
        RefundRule removed = REFUNDS.remove(disabledId);
        if (removed != null) {
            save();
            return true;
        }
        return false;
    }

    public static int clearRefunds() {
        int n = REFUNDS.size();
        if (n > 0) {
            REFUNDS.clear();
            save();
        }
        return n;
    }

    // ---------- Shared trade offer filter with reflection ----------

    /** Remove trade offers whose sell/buy items are marked as disabled. */
    public static void filterTradeOffersInPlace(class_1916 offers) {
        // Removal goes through the iterator, so the caller's offer list is edited in place while
        // it is walked.
        Iterator<?> it = offers.iterator();
        while (it.hasNext()) {
            Object offer = it.next();
            // sellItem. The game's methods carry intermediary names at run time, so those are
            // tried after the readable ones.
            class_1799 sell = callItemStack(offer, "getSellItem", "method_8250");
            // An offer is dropped as soon as any one of its three stacks is disabled, and continue
            // skips the remaining checks for it. A null stack, because no listed method produced
            // one, or an empty stack never causes removal.
            if (sell != null && !sell.method_7960() && isDisabled(sell.method_7909())) {
                it.remove();
                continue;
            }
            // first buy
            class_1799 buy1 = callItemStack(offer, "getOriginalFirstBuyItem", "getFirstBuyItem", "getDisplayedFirstBuyItem", "method_8246");
            if (buy1 != null && !buy1.method_7960() && isDisabled(buy1.method_7909())) {
                it.remove();
                continue;
            }
            // second buy
            class_1799 buy2 = callItemStack(offer, "getSecondBuyItem", "method_8247");
            if (buy2 != null && !buy2.method_7960() && isDisabled(buy2.method_7909())) {
                it.remove();
            }
        }
    }

    /** Invoke the first existing method among names that returns an item stack. */
    private static class_1799 callItemStack(Object target, String... names) {
        // Names are tried in order, and the first public no-argument method that returns a stack
        // wins. A missing method, a failed invoke or a non-stack result all fall through to the
        // next name, and null comes back if none match.
        for (String n : names) {
            try {
                Method m = target.getClass().getMethod(n);
                Object out = m.invoke(target);
                if (out instanceof class_1799 s) return s;
            } catch (Throwable ignored) {}
        }
        return null;
    }

    // ---------------- IO ----------------

    private static void load() {
        // Clearing first makes a reload replace the previous contents instead of merging into
        // them.
        DISABLED.clear();
        REFUNDS.clear();

        try {
            Files.createDirectories(PATH.getParent());
        } catch (Exception e) {
            DisableMod.LOGGER.warn("[{}] Failed to create config directory: {}", DisableMod.MOD_ID, e.toString());
        }

        // With no file present, the now-empty collections are written out as a default file.
        if (!Files.exists(PATH)) {
            save();
            return;
        }

        try (Reader r = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
            JsonElement rootEl = JsonParser.parseReader(r);
            if (!rootEl.isJsonObject()) {
                DisableMod.LOGGER.warn("[{}] Config root is not an object; resetting to defaults.", DisableMod.MOD_ID);
                // The collections are empty at this point, so the bad file is overwritten with an
                // empty config.
                save();
                return;
            }
            JsonObject root = rootEl.getAsJsonObject();

            // disabled: array
            if (root.has("disabled") && root.get("disabled").isJsonArray()) {
                JsonArray arr = root.getAsJsonArray("disabled");
                for (JsonElement el : arr) {
                    // Non-primitive entries and ids that safeId rejects are skipped one by one;
                    // repeated ids collapse in the set.
                    if (!el.isJsonPrimitive()) continue;
                    class_2960 id = safeId(el.getAsString());
                    if (id != null) DISABLED.add(id);
                }
            }

            // refunds: try Map<String, Object>
            if (root.has("refunds")) {
                JsonElement refundsEl = root.get("refunds");
                if (refundsEl.isJsonObject()) {
                    JsonObject obj = refundsEl.getAsJsonObject();
                    // In object form each key is the disabled id. The value is either an object
                    // with "refund" and "count", or a bare id string that implies a count of 1.
                    for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                        class_2960 disabledId = safeId(entry.getKey());
                        if (disabledId == null) continue;
                        JsonElement v = entry.getValue();
                        if (v.isJsonObject()) {
                            JsonObject ro = v.getAsJsonObject();
                            // A "refund" value that is not a string or number drops only this entry.
                            class_2960 refundId = ro.has("refund") && ro.get("refund").isJsonPrimitive() ? safeId(ro.get("refund").getAsString()) : null;
                            // A missing or non-numeric count falls back to 1, and the RefundRule
                            // constructor then raises anything below 1 to 1.
                            int count = ro.has("count") ? safeInt(ro.get("count"), 1) : 1;
                            if (refundId != null) REFUNDS.put(disabledId, new RefundRule(refundId, count));
                        } else if (v.isJsonPrimitive()) {
                            class_2960 refundId = safeId(v.getAsString());
                            if (refundId != null) REFUNDS.put(disabledId, new RefundRule(refundId, 1));
                        }
                    }
                } else if (refundsEl.isJsonArray()) {
                    // alternative array-based format: [{ "disabled": "x", "refund": "y", "count": 1 }]
                    JsonArray arr = refundsEl.getAsJsonArray();
                    for (JsonElement el : arr) {
                        if (!el.isJsonObject()) continue;
                        JsonObject ro = el.getAsJsonObject();
                        class_2960 disabledId = ro.has("disabled") && ro.get("disabled").isJsonPrimitive() ? safeId(ro.get("disabled").getAsString()) : null;
                        class_2960 refundId = ro.has("refund") && ro.get("refund").isJsonPrimitive() ? safeId(ro.get("refund").getAsString()) : null;
                        int count = ro.has("count") ? safeInt(ro.get("count"), 1) : 1;
                        // Entries lacking either id are skipped; when a disabled id repeats, put
                        // lets the later entry win.
                        if (disabledId != null && refundId != null) {
                            REFUNDS.put(disabledId, new RefundRule(refundId, count));
                        }
                    }
                }
            }

            DisableMod.LOGGER.info("[{}] Loaded {} disabled item(s), {} refund(s).", DisableMod.MOD_ID, DISABLED.size(), REFUNDS.size());
        } catch (Exception e) {
            // Entries parsed before the failure stay loaded, and the file is left untouched, not
            // rewritten.
            DisableMod.LOGGER.warn("[{}] Failed to read config {}, using defaults: {}", DisableMod.MOD_ID, PATH, e.toString());
        }
    }

    /**
     * Always writes refunds in the object form, so a file using the array form is converted on the
     * next save. A write failure is only logged, and the in-memory state stays as it is.
     */
    private static void save() {
        JsonObject root = new JsonObject();

        // disabled
        JsonArray disabled = new JsonArray();
        // Ids are written with toString, and load reads them back through safeId.
        for (class_2960 id : DISABLED) disabled.add(id.toString());
        root.add("disabled", disabled);

        // refunds
        JsonObject refunds = new JsonObject();
        for (Map.Entry<class_2960, RefundRule> e : REFUNDS.entrySet()) {
            JsonObject ro = new JsonObject();
            ro.addProperty("refund", e.getValue().refundId.toString());
            ro.addProperty("count", e.getValue().count);
            refunds.add(e.getKey().toString(), ro);
        }
        root.add("refunds", refunds);

        // write
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer w = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
            }
        } catch (Exception e) {
            DisableMod.LOGGER.warn("[{}] Failed to write config {}: {}", DisableMod.MOD_ID, PATH, e.toString());
        }
    }

    private static class_2960 safeId(String s) {
        // Any throwable becomes null, so load skips that entry instead of aborting the whole read.
        try { return class_2960.method_12829(s); } catch (Throwable ignored) { return null; }
    }

    private static int safeInt(JsonElement el, int def) {
        try {
            if (el == null) return def;
            // Only JSON numbers are accepted, so "count": "3" written as a string yields the
            // default 1.
            if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isNumber()) return el.getAsInt();
            return def;
        } catch (Throwable ignored) {
            return def;
        }
    }
}
