/*
 * Checks the mod's hooks into crafting, trading and recipe storage by calling handler and merchant
 * objects directly, with no tick. Each case sets up the action, disables an item with the
 * disablemod command and then checks the result. A blocked action must leave its inputs in place
 * and send MESSAGE to the player.
 */
package com.example.disablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.disablemod.mixin.accessor.PreparedRecipesAccessor;

import java.util.List;

import net.minecraft.class_10289;
import net.minecraft.class_1646;
import net.minecraft.class_1714;
import net.minecraft.class_1725;
import net.minecraft.class_1727;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3222;
import net.minecraft.class_3956;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MixinTest {
    private static final String MESSAGE = "[action bar] This item is disabled.";

    @BeforeEach
    void reset() {
        Host.reset();
    }

    /**
     * Oak planks go in grid slots 0 and 4; before anything is disabled, this grid shows 4
     * minecraft:stick in result slot 0.
     */
    private static class_1714 craftingWithPlanks(class_3222 player) {
        class_1714 handler = new class_1714(player);
        handler.grid.method_5447(0, class_1799.of("minecraft:oak_planks", 1));
        handler.grid.method_5447(4, class_1799.of("minecraft:oak_planks", 1));
        return handler;
    }

    @Test
    void craftingPreviewLeavesNoDisabledResult() {
        assertEquals("4 minecraft:stick", craftingWithPlanks(Host.player()).result.method_5438(0).toString());
        Host.run("disablemod disable minecraft:stick");
        // This handler is built after disabling, and its result slot is empty.
        assertTrue(craftingWithPlanks(Host.player()).result.method_5438(0).method_7960());
    }

    @Test
    void takingDisabledCraftIsReverted() {
        class_3222 player = Host.player();
        // The handler is built before stick is disabled, so its preview was made while sticks were
        // still allowed.
        class_1714 handler = craftingWithPlanks(player);
        Host.run("disablemod disable minecraft:stick");
        handler.pickUp(handler.resultSlot, player);
        // The pick-up is undone: the cursor stays empty, both planks remain in the grid and one
        // MESSAGE is sent.
        assertTrue(handler.method_34255().method_7960());
        assertEquals("1 minecraft:oak_planks", handler.grid.method_5438(0).toString());
        assertEquals("1 minecraft:oak_planks", handler.grid.method_5438(4).toString());
        assertEquals(List.of(MESSAGE), player.messages);
    }

    @Test
    void disabledTradeIsNotHandedOut() {
        class_3222 player = Host.player();
        class_1725 merchant = new class_1725();
        merchant.offer = new class_1914(class_1799.of("minecraft:emerald", 1), class_1799.field_8037, class_1799.of("minecraft:tnt", 1));
        merchant.method_5447(0, class_1799.of("minecraft:emerald", 1));
        merchant.method_5447(2, class_1799.of("minecraft:tnt", 1));
        class_1727 output = new class_1727(player, merchant, 2);
        Host.run("disablemod disable minecraft:tnt");

        // pickUp leaves the cursor empty and the tnt in output. quickMove then puts no tnt in the
        // inventory and does not use up the emerald in slot 0. Each attempt adds one MESSAGE.
        player.field_7512.pickUp(output, player);
        assertTrue(player.field_7512.method_34255().method_7960());
        assertEquals("1 minecraft:tnt", output.method_7677().toString());

        player.field_7512.quickMove(output, player);
        assertEquals(0, Host.count(player, "minecraft:tnt"));
        assertEquals("1 minecraft:emerald", merchant.method_5438(0).toString());
        assertEquals(List.of(MESSAGE, MESSAGE), player.messages);
    }

    /**
     * tnt appears as the result, the first cost and the second cost in turn; only the last offer,
     * emerald for bread, has no tnt in it.
     */
    private static class_1916 offers() {
        class_1916 offers = new class_1916();
        offers.add(new class_1914(class_1799.of("minecraft:emerald", 1), class_1799.field_8037, class_1799.of("minecraft:tnt", 1)));
        offers.add(new class_1914(class_1799.of("minecraft:tnt", 1), class_1799.field_8037, class_1799.of("minecraft:emerald", 1)));
        offers.add(new class_1914(class_1799.of("minecraft:emerald", 1), class_1799.of("minecraft:tnt", 1), class_1799.of("minecraft:bread", 1)));
        offers.add(new class_1914(class_1799.of("minecraft:emerald", 1), class_1799.field_8037, class_1799.of("minecraft:bread", 1)));
        return offers;
    }

    @Test
    void offersWithDisabledItemsAreDropped() {
        Host.run("disablemod disable minecraft:tnt");
        class_1646 villager = new class_1646();
        // method_16917 here and method_8261 below each get a fresh offers() list, and each keeps
        // only the bread offer, so both paths filter.
        villager.method_16917(offers());
        assertEquals(1, villager.method_8264().size());
        assertEquals("1 minecraft:bread", villager.method_8264().get(0).method_8250().toString());
        villager.method_8261(offers());
        assertEquals(1, villager.method_8264().size());
    }

    @Test
    void accessorReadsRecipeMaps() {
        class_10289 prepared = Host.SERVER.method_3772().getPreparedRecipes();
        // The cast through Object compiles whatever class_10289 declares; whether the object has
        // the accessor interface is checked only at run time.
        PreparedRecipesAccessor accessor = (PreparedRecipesAccessor) (Object) prepared;
        // Both maps are compared with method_8126(): the by-key values in the same order, and the
        // field_17545 entry as the same list.
        assertEquals(List.copyOf(Host.SERVER.method_3772().method_8126()), List.copyOf(accessor.disablemod$getByKey().values()));
        assertEquals(List.copyOf(Host.SERVER.method_3772().method_8126()), accessor.disablemod$getByType().get(class_3956.field_17545));
    }
}
