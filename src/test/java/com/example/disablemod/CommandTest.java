/*
 * Drives the disablemod command tree as text through Host.run and checks the exact reply lines,
 * the JSON saved at DisableModConfigManager.PATH and the manager's in-memory state. Before each
 * test, Host.reset enables everything and clears refunds, so disabled and refund state does not
 * carry from one test into the next. Most commands run as Host's CONSOLE. The set_hand and
 * permission tests build their own class_2168 from a level and a player, and completion goes
 * through Host.suggest on the same dispatcher.
 */
package com.example.disablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.disablemod.config.DisableModConfigManager;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2168;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    @BeforeEach
    void reset() {
        Host.reset();
    }

    /**
     * Every whitespace character is stripped from the saved file so that the assertions below
     * match the JSON however it is indented; the ids checked hold no spaces.
     */
    private static String config() throws Exception {
        return Files.readString(DisableModConfigManager.PATH).replaceAll("\\s", "");
    }

    @Test
    void disable() throws Exception {
        assertEquals("Disabled minecraft:tnt", Host.run("disablemod disable minecraft:tnt"));
        assertTrue(config().contains("\"disabled\":[\"minecraft:tnt\"]"));
        // The id without a namespace resolves to minecraft:tnt, so this call takes the
        // already-disabled branch instead of adding a second entry.
        assertEquals("Already disabled minecraft:tnt", Host.run("disablemod disable tnt"));
        assertEquals("Unknown item id: minecraft:nope", Host.run("disablemod disable minecraft:nope"));
    }

    @Test
    void enable() throws Exception {
        Host.run("disablemod disable minecraft:tnt");
        assertEquals("Enabled minecraft:tnt", Host.run("disablemod enable minecraft:tnt"));
        // Enabling takes the id out of the saved array, and the key stays in the file as an empty
        // list.
        assertTrue(config().contains("\"disabled\":[]"));
        assertEquals("Was not disabled minecraft:tnt", Host.run("disablemod enable minecraft:tnt"));
    }

    @Test
    void enableAll() {
        Host.run("disablemod disable minecraft:tnt");
        Host.run("disablemod disable minecraft:dirt");
        assertEquals("Enabled all (2 item(s)).", Host.run("disablemod enable all"));
        assertTrue(DisableModConfigManager.getDisabledIds().isEmpty());
    }

    @Test
    void list() {
        assertEquals("Disabled list is empty.", Host.run("disablemod list"));
        Host.run("disablemod disable minecraft:tnt");
        Host.run("disablemod disable minecraft:dirt");
        // tnt was disabled first but is listed last, so the list is sorted by id, with the count
        // in the header and one id per line.
        assertEquals("Disabled (2):\nminecraft:dirt\nminecraft:tnt", Host.run("disablemod list"));
    }

    @Test
    void refundAdd() throws Exception {
        assertEquals("Added refund: minecraft:tnt -> minecraft:gunpowder x5",
                Host.run("disablemod refund add minecraft:tnt minecraft:gunpowder 5"));
        assertTrue(config().contains("\"minecraft:tnt\":{\"refund\":\"minecraft:gunpowder\",\"count\":5}"));
        // With no count given, add still refuses an id that already has a rule; only set
        // overwrites one.
        assertEquals("Refund already exists for minecraft:tnt. Use /disablemod refund set ...",
                Host.run("disablemod refund add minecraft:tnt minecraft:sand"));
        assertEquals("Unknown disabled_id: minecraft:nope", Host.run("disablemod refund add minecraft:nope minecraft:sand"));
        // minecraft:dirt passes as disabled_id though it was never disabled, so a refund rule does
        // not require the item to be on the disabled list.
        assertEquals("Unknown refund_id: minecraft:nope", Host.run("disablemod refund add minecraft:dirt minecraft:nope"));
        // These bound messages are IntegerArgumentType's, so counts outside 1 to 64 fail while the
        // input is parsed and the command never runs.
        assertEquals("Integer must not be less than 1, found 0", Host.run("disablemod refund add minecraft:dirt minecraft:sand 0"));
        assertEquals("Integer must not be more than 64, found 65", Host.run("disablemod refund add minecraft:dirt minecraft:sand 65"));
        // Only the first add stored a rule; each rejected call left the refunds unchanged.
        assertEquals(1, DisableModConfigManager.getRefunds().size());
    }

    @Test
    void refundSet() throws Exception {
        Host.run("disablemod refund add minecraft:tnt minecraft:gunpowder 5");
        // set replaces the existing gunpowder x5 rule, and with the count argument left out the
        // count becomes 1.
        assertEquals("Set refund: minecraft:tnt -> minecraft:sand x1", Host.run("disablemod refund set minecraft:tnt minecraft:sand"));
        assertTrue(config().contains("\"minecraft:tnt\":{\"refund\":\"minecraft:sand\",\"count\":1}"));
    }

    @Test
    void refundSetHand() {
        class_2168 player = new class_2168(2, Host.player(class_1799.of("minecraft:diamond", 1)));
        // The refund id comes from the diamond in the main hand and the count from the argument:
        // the held stack has 1 item, the rule gets 3.
        assertEquals("Set refund (hand): minecraft:tnt -> minecraft:diamond x3", Host.run(player, "disablemod refund set_hand minecraft:tnt 3"));
        assertEquals("Your main hand is empty. Hold the refund item in your main hand.",
                Host.run(new class_2168(2, Host.player()), "disablemod refund set_hand minecraft:dirt"));
        // CONSOLE has no player, so set_hand is refused even at level 4.
        assertEquals("This command must be run by a player.", Host.run("disablemod refund set_hand minecraft:dirt"));
        assertEquals(1, DisableModConfigManager.getRefunds().size());
    }

    @Test
    void refundRemoveClearAndList() {
        assertEquals("No refunds configured.", Host.run("disablemod refund list"));
        Host.run("disablemod refund add minecraft:tnt minecraft:gunpowder 5");
        Host.run("disablemod refund add minecraft:bread minecraft:wheat");
        // bread was added after tnt but is listed first, sorted as in the disabled list; the wheat
        // rule got count 1 by default.
        assertEquals("Refunds (2):\nminecraft:bread -> minecraft:wheat x1\nminecraft:tnt -> minecraft:gunpowder x5",
                Host.run("disablemod refund list"));
        assertEquals("Removed refund for minecraft:tnt", Host.run("disablemod refund remove minecraft:tnt"));
        assertEquals("No refund exists for minecraft:tnt", Host.run("disablemod refund remove minecraft:tnt"));
        assertEquals("Cleared 1 refund(s).", Host.run("disablemod refund clear"));
        assertTrue(DisableModConfigManager.getRefunds().isEmpty());
    }

    @Test
    void needsPermissionLevelTwo() {
        class_2168 level0 = new class_2168(0, Host.player());
        // At level 0 the dispatcher finds no command it may run and gives its generic message, and
        // tnt stays enabled.
        assertEquals("Unknown or incomplete command", Host.run(level0, "disablemod disable minecraft:tnt"));
        assertFalse(DisableModConfigManager.isDisabled(class_1799.of("minecraft:tnt", 1).method_7909()));
        assertEquals("Disabled minecraft:tnt", Host.run(new class_2168(2, Host.player()), "disablemod disable minecraft:tnt"));
    }

    @Test
    void completesItemIds() {
        assertEquals(List.of("minecraft:tnt"), Host.suggest("disablemod disable minecraft:t"));
        assertEquals(List.of("minecraft:stick", "minecraft:stone"), Host.suggest("disablemod refund set_hand minecraft:st"));
        Host.run("disablemod disable minecraft:dirt");
        Host.run("disablemod refund add minecraft:tnt minecraft:sand");
        // enable offers the literal all plus only the ids that are disabled now.
        assertEquals(List.of("all", "minecraft:dirt"), Host.suggest("disablemod enable "));
        // refund remove offers only ids that have a rule; tnt has one here though it is not
        // disabled.
        assertEquals(List.of("minecraft:tnt"), Host.suggest("disablemod refund remove "));
    }
}
