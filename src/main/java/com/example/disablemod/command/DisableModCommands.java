/*
 * Registers the /disablemod command tree with brigadier and routes each subcommand to a handler
 * that edits or reads DisableModConfigManager. Handlers check item ids against the key set of
 * class_7923.field_41178 before changing anything, where that check applies. They report through
 * the command source and return 1 on success and 0 on a rejected request. Three suggestion
 * providers offer ids by prefix: all registry ids (cached on first use), the currently disabled
 * ids, and the ids that have a refund rule.
 */
package com.example.disablemod.command;

import com.example.disablemod.config.DisableModConfigManager;
import com.example.disablemod.util.PermissionUtil;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class DisableModCommands {
	/**
	 * Stays null until the first suggestion request fills it, and is never refreshed afterwards,
	 * so registry keys added later are not suggested. Because the list is fully built before this
	 * volatile write, a reader sees either null or a complete sorted list. Two racing threads may
	 * each build one, and the last write wins.
	 */
	private static volatile List<String> ALL_ITEM_ID_STRINGS = null;

	private DisableModCommands() {}

	/**
	 * The count argument is limited to 1 to 64, so brigadier rejects values such as 0 or 65 before
	 * any handler runs. The add and set branches each attach the same handler both with and
	 * without count, and that handler falls back to 1 when count is absent. Under enable,
	 * brigadier takes the literal all over the id argument when the word matches, so typing all
	 * reaches cmdEnableAll.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Every branch sits under the root's level-2 check, so the repeated check on refund adds
		// no further condition.
		dispatcher.register(
				class_2170.method_9247("disablemod")
						.requires(src -> PermissionUtil.hasLevel(src, 2)) // DisableMod needs to be ran at permission level 2 and above (Level 1 and Level 0 aren't allowed.)

						// Disable Items
						.then(class_2170.method_9247("disable")
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.suggests(DisableModCommands::suggestAllItemIds)
										.executes(ctx -> cmdDisable(ctx.getSource(), ctx.getArgument("id", class_2960.class)))
								)
						)

						// Enable Items
						.then(class_2170.method_9247("enable")
								.then(class_2170.method_9247("all")
										.executes(ctx -> cmdEnableAll(ctx.getSource()))
								)
								.then(class_2170.method_9244("id", class_2232.method_9441())
										.suggests(DisableModCommands::suggestDisabledIds)
										.executes(ctx -> cmdEnable(ctx.getSource(), ctx.getArgument("id", class_2960.class)))
								)
						)

						// What are the blacklisted items?
						.then(class_2170.method_9247("list")
								.executes(ctx -> cmdList(ctx.getSource()))
						)

						// What does each disabled item refund you?
						.then(class_2170.method_9247("refund")
								.requires(src -> PermissionUtil.hasLevel(src, 2))

								// Change different refund settings.
								.then(class_2170.method_9247("add")
										.then(class_2170.method_9244("disabled_id", class_2232.method_9441())
												.suggests(DisableModCommands::suggestAllItemIds)
												.then(class_2170.method_9244("refund_id", class_2232.method_9441())
														.suggests(DisableModCommands::suggestAllItemIds)
														.executes(ctx -> cmdRefundAddOrSet(ctx, false))
														.then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
																.executes(ctx -> cmdRefundAddOrSet(ctx, false))
														)
												)
										)
								)
								.then(class_2170.method_9247("set")
										.then(class_2170.method_9244("disabled_id", class_2232.method_9441())
												.suggests(DisableModCommands::suggestAllItemIds)
												.then(class_2170.method_9244("refund_id", class_2232.method_9441())
														.suggests(DisableModCommands::suggestAllItemIds)
														.executes(ctx -> cmdRefundAddOrSet(ctx, true))
														.then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
																.executes(ctx -> cmdRefundAddOrSet(ctx, true))
														)
												)
										)
								)
								.then(class_2170.method_9247("set_hand")
										.then(class_2170.method_9244("disabled_id", class_2232.method_9441())
												.suggests(DisableModCommands::suggestAllItemIds)
												.executes(DisableModCommands::cmdRefundSetHand)
												.then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
														.executes(DisableModCommands::cmdRefundSetHand)
												)
										)
								)
								.then(class_2170.method_9247("remove")
										.then(class_2170.method_9244("disabled_id", class_2232.method_9441())
												.suggests(DisableModCommands::suggestRefundKeys)
												.executes(ctx -> cmdRefundRemove(ctx.getSource(), ctx.getArgument("disabled_id", class_2960.class)))
										)
								)
								.then(class_2170.method_9247("clear")
										.executes(ctx -> cmdRefundClear(ctx.getSource()))
								)
								.then(class_2170.method_9247("list")
										.executes(ctx -> cmdRefundList(ctx.getSource()))
								)
						)
		);
	}

	// Disable Item
	private static int cmdDisable(class_2168 src, class_2960 id) {
		// Rejecting unknown ids keeps ids outside the registry out of the disabled set.
		if (!itemExists(id)) {
			src.method_9213(class_2561.method_43470("Unknown item id: " + id).method_27692(class_124.field_1061));
			return 0;
		}

		// The flag from disable only chooses the message; both outcomes count as success and
		// return 1.
		boolean changed = DisableModConfigManager.disable(id);
		if (changed) {
			src.method_9226(() -> class_2561.method_43470("Disabled ")
					.method_10852(class_2561.method_43470(id.toString()).method_27692(class_124.field_1054)), false);
		} else {
			src.method_9226(() -> class_2561.method_43470("Already disabled ")
					.method_10852(class_2561.method_43470(id.toString()).method_27692(class_124.field_1054)), false);
		}
		return 1;
	}

	// Enable Items
	private static int cmdEnable(class_2168 src, class_2960 id) {
		// No itemExists check here, so an id that is no longer in the registry can still be
		// enabled.
		boolean changed = DisableModConfigManager.enable(id);
		if (changed) {
			src.method_9226(() -> class_2561.method_43470("Enabled ")
					.method_10852(class_2561.method_43470(id.toString()).method_27692(class_124.field_1054)), false);
		} else {
			src.method_9226(() -> class_2561.method_43470("Was not disabled ")
					.method_10852(class_2561.method_43470(id.toString()).method_27692(class_124.field_1054)), false);
		}
		return 1;
	}

	private static int cmdEnableAll(class_2168 src) {
		// The returned count goes into the message, e.g. "Enabled all (3 item(s))."; it returns 1
		// even when nothing was disabled.
		int removed = DisableModConfigManager.enableAll();

		src.method_9226(() -> class_2561.method_43470("Enabled all (" + removed + " item(s)).")
				.method_27692(class_124.field_1060), false);
		return 1;
	}

	// What items are disabled?
	private static int cmdList(class_2168 src) {
		Set<class_2960> disabled = DisableModConfigManager.getDisabledIds();
		if (disabled.isEmpty()) {
			src.method_9226(() -> class_2561.method_43470("Disabled list is empty.").method_27692(class_124.field_1080), false);
			return 1;
		}

		List<String> lines = new ArrayList<>();
		for (class_2960 id : disabled) lines.add(id.toString());
		// Sorting fixes the output order no matter how the set iterates, e.g. {minecraft:tnt,
		// minecraft:anvil} prints "Disabled (2):" followed by anvil, then tnt.
		Collections.sort(lines);

		src.method_9226(() -> class_2561.method_43470("Disabled (" + lines.size() + "):\n")
				.method_27692(class_124.field_1065)
				.method_10852(class_2561.method_43470(String.join("\n", lines)).method_27692(class_124.field_1054)), false);
		return 1;
	}

	private static int cmdRefundAddOrSet(CommandContext<class_2168> ctx, boolean forceSet) {
		class_2960 disabledId = ctx.getArgument("disabled_id", class_2960.class);
		class_2960 refundId = ctx.getArgument("refund_id", class_2960.class);

		// The count argument is missing on the shorter form of the command, and getInteger then
		// throws IllegalArgumentException, so the default of 1 stays.
		int count = 1;
		try {
			count = IntegerArgumentType.getInteger(ctx, "count");
		} catch (IllegalArgumentException ignored) {
		}
		// The lambdas below need an effectively final variable, and count is reassigned above, so
		// this copy is what they capture.
		int countFinal = count;

		if (!itemExists(disabledId)) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown disabled_id: " + disabledId).method_27692(class_124.field_1061));
			return 0;
		}

		// Both ids are checked before either config call, so a bad refund id leaves the rules
		// unchanged. The refund item is not tested against the disabled set here;
		// DisabledItemEnforcer skips such refunds when it hands them out.
		if (!itemExists(refundId)) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown refund_id: " + refundId).method_27692(class_124.field_1061));
			return 0;
		}

		// set goes through setRefund whether or not a rule exists. add uses addRefund, whose false
		// result ends the command with an error pointing to set.
		if (forceSet) {
			DisableModConfigManager.setRefund(disabledId, refundId, countFinal);
			ctx.getSource().method_9226(() -> class_2561.method_43470("Set refund: ")
					.method_10852(class_2561.method_43470(disabledId.toString()).method_27692(class_124.field_1054))
					.method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1080))
					.method_10852(class_2561.method_43470(refundId.toString()).method_27692(class_124.field_1054))
					.method_10852(class_2561.method_43470(" x" + countFinal).method_27692(class_124.field_1075))
			, false);
			return 1;
		}

		boolean added = DisableModConfigManager.addRefund(disabledId, refundId, countFinal);
		if (!added) {
			ctx.getSource().method_9213(class_2561.method_43470("Refund already exists for " + disabledId + ". Use /disablemod refund set ...")
					.method_27692(class_124.field_1061));
			return 0;
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Added refund: ")
				.method_10852(class_2561.method_43470(disabledId.toString()).method_27692(class_124.field_1054))
				.method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1080))
				.method_10852(class_2561.method_43470(refundId.toString()).method_27692(class_124.field_1054))
				.method_10852(class_2561.method_43470(" x" + countFinal).method_27692(class_124.field_1075))
		, false);
		return 1;
	}

	// Set refund based on what you're currently holding
	private static int cmdRefundSetHand(CommandContext<class_2168> ctx) {
		class_2960 disabledId = ctx.getArgument("disabled_id", class_2960.class);
		// Same fallback as in cmdRefundAddOrSet: without a count argument the refund count is 1,
		// whatever the size of the held stack.
		int count = 1;
		try {
			count = IntegerArgumentType.getInteger(ctx, "count");
		} catch (IllegalArgumentException ignored) {
		}
		int countFinal = count;

		if (!itemExists(disabledId)) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown disabled_id: " + disabledId).method_27692(class_124.field_1061));
			return 0;
		}

		try {
			// method_9207 is the call inside this try that can throw CommandSyntaxException, and
			// the catch below turns it into the player-only error.
			class_1799 hand = ctx.getSource().method_9207().method_6047();
			if (hand.method_7960()) {
				ctx.getSource().method_9213(class_2561.method_43470("Your main hand is empty. Hold the refund item in your main hand.").method_27692(class_124.field_1061));
				return 0;
			}

			// The refund id comes from the registry key of the held stack's item. The rule is
			// always written with setRefund, so it replaces any existing rule for disabledId.
			class_2960 refundId = class_7923.field_41178.method_10221(hand.method_7909());
			DisableModConfigManager.setRefund(disabledId, refundId, countFinal);

			ctx.getSource().method_9226(() -> class_2561.method_43470("Set refund (hand): ")
					.method_10852(class_2561.method_43470(disabledId.toString()).method_27692(class_124.field_1054))
					.method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1080))
					.method_10852(class_2561.method_43470(refundId.toString()).method_27692(class_124.field_1054))
					.method_10852(class_2561.method_43470(" x" + countFinal).method_27692(class_124.field_1075))
			, false);
			return 1;
		} catch (CommandSyntaxException e) {
			ctx.getSource().method_9213(class_2561.method_43470("This command must be run by a player.").method_27692(class_124.field_1061));
			return 0;
		}
	}

	private static int cmdRefundRemove(class_2168 src, class_2960 disabledId) {
		// Like cmdEnable, this takes any id without an itemExists check. It returns 0 when
		// removeRefund reports that there was nothing to remove.
		boolean removed = DisableModConfigManager.removeRefund(disabledId);
		if (removed) {
			src.method_9226(() -> class_2561.method_43470("Removed refund for ")
					.method_10852(class_2561.method_43470(disabledId.toString()).method_27692(class_124.field_1054)), false);
			return 1;
		}

		src.method_9213(class_2561.method_43470("No refund exists for " + disabledId).method_27692(class_124.field_1061));
		return 0;
	}

	private static int cmdRefundClear(class_2168 src) {
		// Returns 1 even when the count is zero.
		int cleared = DisableModConfigManager.clearRefunds();

		src.method_9226(() -> class_2561.method_43470("Cleared " + cleared + " refund(s).")
				.method_27692(class_124.field_1060), false);
		return 1;
	}

	// What has been set to refund what?
	private static int cmdRefundList(class_2168 src) {
		Map<class_2960, DisableModConfigManager.RefundRule> refunds = DisableModConfigManager.getRefunds();
		if (refunds.isEmpty()) {
			src.method_9226(() -> class_2561.method_43470("No refunds configured.").method_27692(class_124.field_1080), false);
			return 1;
		}

		List<String> lines = new ArrayList<>();
		// Each line reads as disabled id, arrow, refund id and count, e.g. "minecraft:tnt ->
		// minecraft:gunpowder x5". Sorting the whole line orders entries by disabled id first.
		refunds.forEach((disabledId, rule) -> lines.add(disabledId + " -> " + rule.refundId + " x" + rule.count));
		Collections.sort(lines);

		src.method_9226(() -> class_2561.method_43470("Refunds (" + lines.size() + "):\n")
				.method_27692(class_124.field_1065)
				.method_10852(class_2561.method_43470(String.join("\n", lines)).method_27692(class_124.field_1054)), false);
		return 1;
	}

	// Suggestions (Things that Minecraft pulls up as soon as you type something like "/disablemod refund add grass_block" - The suggestions are "diamond_pickaxe, diamond_sword, etc.")
	private static CompletableFuture<Suggestions> suggestAllItemIds(CommandContext<class_2168> ctx, SuggestionsBuilder b) {
		// Input is lowercased, and each candidate is kept when it starts with that text. Empty
		// input offers every cached id; any other input is a plain prefix test on the full id
		// string.
		String rem = b.getRemainingLowerCase();
		for (String id : getAllItemIdStrings()) {
			if (!rem.isEmpty() && !id.startsWith(rem)) continue;
			b.suggest(id);
		}
		return b.buildFuture();
	}

	private static CompletableFuture<Suggestions> suggestDisabledIds(CommandContext<class_2168> ctx, SuggestionsBuilder b) {
		String rem = b.getRemainingLowerCase();
		// Reads the live disabled set on each request, so suggestions follow disable and enable
		// changes at once.
		for (class_2960 id : DisableModConfigManager.getDisabledIds()) {
			String s = id.toString();
			if (!rem.isEmpty() && !s.startsWith(rem)) continue;
			b.suggest(s);
		}
		return b.buildFuture();
	}

	private static CompletableFuture<Suggestions> suggestRefundKeys(CommandContext<class_2168> ctx, SuggestionsBuilder b) {
		String rem = b.getRemainingLowerCase();
		// The keys come from the current refund rules, so remove only suggests ids that have a
		// rule.
		for (class_2960 id : DisableModConfigManager.getRefundKeys()) {
			String s = id.toString();
			if (!rem.isEmpty() && !s.startsWith(rem)) continue;
			b.suggest(s);
		}
		return b.buildFuture();
	}

	private static List<String> getAllItemIdStrings() {
		// The volatile field is read once into a local, so the null check and the return use the
		// same list.
		List<String> cached = ALL_ITEM_ID_STRINGS;
		if (cached != null) return cached;

		List<String> ids = new ArrayList<>();
		for (class_2960 id : class_7923.field_41178.method_10235()) {
			ids.add(id.toString());
		}
		// Sorting here puts the suggestions from suggestAllItemIds in alphabetical order.
		Collections.sort(ids);
		ALL_ITEM_ID_STRINGS = ids;
		return ids;
	}

	private static boolean itemExists(class_2960 id) {
		// A membership test on the registry's key set.
		return class_7923.field_41178.method_10235().contains(id);
	}

	/**
	 * Tries three method names in order and returns the first Boolean result. Each attempt catches
	 * Throwable, so a missing method, a failing call or a null result that cannot be unboxed moves
	 * on to the next name.
	 */
	private static boolean hasPermission(class_2168 src, int level) {
		// Looks the permission check up by name; denies the command if no method is found.
		try {
			Method m = src.getClass().getMethod("method_9259", int.class);
			return (Boolean) m.invoke(src, level);
		} catch (Throwable ignored) {
		}
		try {
			Method m = src.getClass().getMethod("hasPermissionLevel", int.class);
			return (Boolean) m.invoke(src, level);
		} catch (Throwable ignored) {
		}
		try {
			Method m = src.getClass().getMethod("hasPermission", int.class);
			return (Boolean) m.invoke(src, level);
		} catch (Throwable ignored) {
		}
		return false;
	}
}
