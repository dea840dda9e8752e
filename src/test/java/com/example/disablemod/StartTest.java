/*
 * Tests how DisableModConfigManager.init reads, creates and repairs the JSON file at PATH. Each
 * test writes a file, calls init and reads the resulting state back through the manager. After
 * each test the file is deleted and init runs again, so the next test, in this class or another,
 * starts from a freshly written default.
 */
package com.example.disablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.disablemod.config.DisableModConfigManager;

import java.nio.file.Files;

import net.minecraft.class_2960;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        // The first use of Host runs its static initializer, which starts SERVER before any test
        // here calls init.
        Host.reset();
    }

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(DisableModConfigManager.PATH);
        DisableModConfigManager.init();
    }

    @Test
    void startRegistersCommandAndCreatesConfig() throws Exception {
        Files.deleteIfExists(DisableModConfigManager.PATH);
        DisableModConfigManager.init();
        assertTrue(Files.exists(DisableModConfigManager.PATH));
        assertEquals("Disabled list is empty.", Host.run("disablemod list"));
    }

    private static void load(String json) throws Exception {
        Files.writeString(DisableModConfigManager.PATH, json);
        DisableModConfigManager.init();
    }

    private static String rule(String id) {
        DisableModConfigManager.RefundRule rule = DisableModConfigManager.getRefund(class_2960.method_12829(id));
        return rule == null ? null : rule.refundId + " x" + rule.count;
    }

    @Test
    void configLoadsObjectAndArrayRefundForms() throws Exception {
        load("{\"disabled\": [\"minecraft:tnt\", \"Not An Id\", {}], \"refunds\": {\"minecraft:apple\": {\"refund\": {}},"
                + "\"minecraft:tnt\": {\"refund\": \"minecraft:sand\", \"count\": 3},"
                + "\"minecraft:stick\": \"minecraft:oak_planks\","
                + "\"minecraft:bread\": {\"count\": 2}}}");
        assertTrue(DisableModConfigManager.isDisabled(class_2960.method_12829("minecraft:tnt")));
        // Of the three entries, only the valid id string counts; "Not An Id" and the object {} are
        // skipped.
        assertEquals(1, DisableModConfigManager.getDisabledIds().size());
        assertEquals("minecraft:sand x3", rule("minecraft:tnt"));
        assertEquals("minecraft:oak_planks x1", rule("minecraft:stick"));
        // The plain-string form gets count 1, and the bread entry without a refund id gives no
        // rule.
        assertEquals(null, rule("minecraft:bread"));

        load("{\"refunds\": [{\"disabled\": null, \"refund\": \"minecraft:dirt\"}, {\"disabled\": \"minecraft:tnt\", \"refund\": \"minecraft:dirt\", \"count\": 0},"
                + "{\"disabled\": \"minecraft:tnt\", \"refund\": \"minecraft:sand\"}, {\"refund\": \"minecraft:dirt\"}]}");
        // Only one rule is left, tnt to sand x1. Entries with a null or missing disabled id give
        // none, and the count-0 dirt entry for tnt does not remain. This file has no disabled key,
        // so tnt from the previous load is no longer disabled: init replaces the state instead of
        // merging into it.
        assertEquals("minecraft:sand x1", rule("minecraft:tnt"));
        assertEquals(1, DisableModConfigManager.getRefunds().size());
        assertTrue(DisableModConfigManager.getDisabledIds().isEmpty());
    }

    @Test
    void configRootThatIsNotAnObjectIsReset() throws Exception {
        load("[\"minecraft:tnt\"]");
        assertTrue(DisableModConfigManager.getDisabledIds().isEmpty());
        // The file is rewritten with default content, which includes a space after the colon.
        assertTrue(Files.readString(DisableModConfigManager.PATH).contains("\"disabled\": []"));
    }
}
