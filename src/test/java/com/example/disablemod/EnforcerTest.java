/*
 * Checks what happens to the inventories of players on the server's player list when SERVER.tick()
 * runs. Disabled items are removed and replaced by a refund, which comes from a configured rule or
 * from the item's recipe. Each test puts one player online, changes the config through commands
 * and ticks once.
 */
package com.example.disablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnforcerTest {
    @BeforeEach
    void reset() {
        Host.reset();
    }

    /**
     * Host.player does not add the player to this list, and Host.reset empties it, so each test
     * adds its player before ticking.
     */
    private static class_3222 online(class_1799... inventory) {
        class_3222 player = Host.player(inventory);
        Host.SERVER.method_3760().method_14571().add(player);
        return player;
    }

    @Test
    void disabledItemIsRefundedByWholeCraftsOfItsRecipe() {
        class_3222 player = online(class_1799.of("minecraft:stick", 5), class_1799.of("minecraft:dirt", 3));
        Host.run("disablemod disable minecraft:stick");
        Host.SERVER.tick();
        assertEquals(0, Host.count(player, "minecraft:stick"));
        assertEquals(4, Host.count(player, "minecraft:oak_planks"));
        assertEquals(3, Host.count(player, "minecraft:dirt"));
    }

    @Test
    void refundRuleWinsOverRecipe() {
        class_3222 player = online(class_1799.of("minecraft:tnt", 3));
        Host.run("disablemod disable minecraft:tnt");
        Host.run("disablemod refund set minecraft:tnt minecraft:dirt 2");
        Host.SERVER.tick();
        assertEquals(0, Host.count(player, "minecraft:tnt"));
        // A dirt x2 rule applies to each removed item: 3 tnt give 3 × 2 = 6 dirt, and the rule
        // takes the place of the recipe refund, so no gunpowder comes back.
        assertEquals(6, Host.count(player, "minecraft:dirt"));
        assertEquals(0, Host.count(player, "minecraft:gunpowder"));
    }

    @Test
    void disabledRefundItemIsNotGiven() {
        class_3222 player = online(class_1799.of("minecraft:tnt", 1));
        Host.run("disablemod disable minecraft:tnt");
        Host.run("disablemod disable minecraft:gunpowder");
        Host.SERVER.tick();
        // With no rule, tnt is refunded from its recipe, but the disabled gunpowder is left out
        // and only the sand is given.
        assertEquals(4, Host.count(player, "minecraft:sand"));
        assertEquals(0, Host.count(player, "minecraft:gunpowder"));
    }

    @Test
    void refundThatDoesNotFitIsDropped() {
        class_1799[] full = new class_1799[36];
        full[0] = class_1799.of("minecraft:tnt", 2);
        for (int i = 1; i < full.length; i++) full[i] = class_1799.of("minecraft:stone", 64);
        class_3222 player = online(full);
        // SERVER is shared by all tests and Host.reset leaves droppedItems alone, so drops from
        // earlier tests are cleared first.
        Host.SERVER.method_30002().droppedItems.clear();
        Host.run("disablemod disable minecraft:tnt");
        Host.run("disablemod refund set minecraft:tnt minecraft:dirt 64");
        Host.SERVER.tick();
        // Two tnt at dirt x64 refund 128 dirt. The other 35 slots hold stone, so once slot 0 is
        // emptied 64 dirt fit there and the other 64 are dropped.
        assertEquals(64, Host.count(player, "minecraft:dirt"));
        assertEquals("[64 minecraft:dirt]", Host.SERVER.method_30002().droppedItems.toString());
    }
}
