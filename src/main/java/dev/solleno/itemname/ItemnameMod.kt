/*
 * Registers an itemname command whose optional greedy name argument is routed to execute, which
 * passes null when the argument is absent. execute rejects the command when method_7960 is true
 * for the stack from method_7391, then renames or clears that stack and stores the result back
 * into the inventory.
 */
package dev.solleno.itemname

import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType

import eu.pb4.placeholders.TextParser

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2585

@Suppress("unused")
class ItemnameMod : ModInitializer {
	override fun onInitialize() {
		// A greedy string takes the rest of the input, spaces included, so multi-word names reach
		// execute whole.
		CommandRegistrationCallback.EVENT.register { dispatcher, _ ->
			dispatcher.register(
				class_2170.method_9247("itemname")
					.then(
						class_2170.method_9244(
							"name",
							StringArgumentType.greedyString()
						).executes { ctx -> execute(ctx.source, StringArgumentType.getString(ctx, "name")) }
					)
					.executes { ctx -> execute(ctx.source, null) }
			)
		}
	}

	private fun execute(source: class_2168, name: String?): Int {
		val player = source.method_9207()
		val inventory = player.method_31548()
		val hand = inventory.method_7391()
		// Throwing aborts the command before anything in the inventory changes.
		if (hand.method_7960()) {
			throw SimpleCommandExceptionType(class_2585("No item selected!"))
				.create()
		}

		// A null name clears the custom name instead of setting one
		val renamed = if (name != null) {
			// The name goes through the placeholders TextParser instead of being used as literal
			// text.
			val text = TextParser.parseSafe(name)
			hand.method_7977(text)
		} else {
			hand.method_7925()
			hand
		}

		// The returned stack is written back into the slot at field_7545, not assumed to be
		// modified in place.
		inventory.method_5447(inventory.field_7545, renamed)

		// Success returns 0 whether the name was set or cleared.
		return 0
	}
}
