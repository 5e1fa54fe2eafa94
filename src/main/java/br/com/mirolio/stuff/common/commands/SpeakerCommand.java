/*
 * Holds a register hook for a speaker command that adds nothing to the dispatcher.
 */
package br.com.mirolio.stuff.common.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public class SpeakerCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
