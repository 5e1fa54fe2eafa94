/*
 * Defines the op-only /radio command tree and keeps radios and their speakers in two static maps
 * keyed by radio ID. Handlers that take a radio ID first check that it exists, then read or change
 * the maps. Handlers that change the URL or the speaker list rebuild the stored RadioData through
 * ServerRadioManager.parseRadio. Adding, updating or changing speakers sends nothing to clients;
 * players are reached only by broadcast, sendToPlayer, or the removal broadcast in remove.
 * Handlers return 1 on success and 0 on failure.
 */
package br.com.mirolio.stuff.common.commands;

import br.com.mirolio.stuff.api.audio.RadioData;
import br.com.mirolio.stuff.api.audio.ServerRadioManager;
import br.com.mirolio.stuff.api.audio.SpeakerData;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Both maps are shared by every handler. addRadio creates a radioSpeakers entry for each radio and
 * removeRadio drops it, while readers use getOrDefault so a missing entry reads as no speakers.
 */
public class AudioCommands {

	// Armazena os rádios criados
	private static final Map<Integer, RadioData> radios = new HashMap<>();

	// Armazena os speakers agrupados por rádio
	private static final Map<Integer, List<SpeakerData>> radioSpeakers = new HashMap<>();

	/**
	 * All subcommands hang from one "radio" literal, so the requires check on the root makes each
	 * of them need permission level 2. The url arguments use greedyString, which takes the rest of
	 * the input including spaces, so they sit last in their branch. maxDistance accepts 1.0 to
	 * 100.0. The speaker add branch runs either right after maxDistance, using the player's own
	 * position, or after two more vec3 arguments that give the position and direction.
	 */
	public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("radio")
				.requires(source -> source.hasPermission(2))

				// Adicionar rádio
				.then(Commands.literal("add")
						.then(Commands.argument("url", StringArgumentType.greedyString())
								.executes(ctx -> addRadio(ctx, StringArgumentType.getString(ctx, "url")))))

				// Remover rádio
				.then(Commands.literal("remove")
						.then(Commands.argument("radioId", IntegerArgumentType.integer())
								.executes(ctx -> removeRadio(ctx, IntegerArgumentType.getInteger(ctx, "radioId")))))

				// Listar rádios
				.then(Commands.literal("list")
						.executes(AudioCommands::listRadios))

				// Informações do rádio
				.then(Commands.literal("info")
						.then(Commands.argument("radioId", IntegerArgumentType.integer())
								.executes(ctx -> radioInfo(ctx, IntegerArgumentType.getInteger(ctx, "radioId")))))

				// Gerenciar speakers
				.then(Commands.literal("speaker")
						// Adicionar speaker à posição atual do jogador
						.then(Commands.literal("add")
								.then(Commands.argument("radioId", IntegerArgumentType.integer())
										.then(Commands.argument("maxDistance", FloatArgumentType.floatArg(1.0f, 100.0f))
												.executes(ctx -> addSpeakerToPlayerPosition(ctx,
														IntegerArgumentType.getInteger(ctx, "radioId"),
														FloatArgumentType.getFloat(ctx, "maxDistance")))

												// Opção adicional: especificar posição e direção
												.then(Commands.argument("position", Vec3Argument.vec3())
														.then(Commands.argument("direction", Vec3Argument.vec3())
																.executes(ctx -> addSpeakerWithCustomPosition(ctx,
																		IntegerArgumentType.getInteger(ctx, "radioId"),
																		FloatArgumentType.getFloat(ctx, "maxDistance"),
																		Vec3Argument.getVec3(ctx, "position"),
																		Vec3Argument.getVec3(ctx, "direction"))))))))

						// Remover speaker
						.then(Commands.literal("remove")
								.then(Commands.argument("radioId", IntegerArgumentType.integer())
										.then(Commands.argument("speakerId", IntegerArgumentType.integer())
												.executes(ctx -> removeSpeaker(ctx,
														IntegerArgumentType.getInteger(ctx, "radioId"),
														IntegerArgumentType.getInteger(ctx, "speakerId"))))))

						// Listar speakers
						.then(Commands.literal("list")
								.then(Commands.argument("radioId", IntegerArgumentType.integer())
										.executes(ctx -> listSpeakers(ctx, IntegerArgumentType.getInteger(ctx, "radioId"))))))

				// Atualizar rádio
				.then(Commands.literal("update")
						.then(Commands.argument("radioId", IntegerArgumentType.integer())
								.then(Commands.argument("url", StringArgumentType.greedyString())
										.executes(ctx -> updateRadio(ctx,
												IntegerArgumentType.getInteger(ctx, "radioId"),
												StringArgumentType.getString(ctx, "url"))))))

				// Broadcast rádio para todos
				.then(Commands.literal("broadcast")
						.then(Commands.argument("radioId", IntegerArgumentType.integer())
								.executes(ctx -> broadcastRadio(ctx, IntegerArgumentType.getInteger(ctx, "radioId")))))

				// Enviar rádio para jogador específico
				.then(Commands.literal("sendToPlayer")
						.then(Commands.argument("radioId", IntegerArgumentType.integer())
								.then(Commands.argument("player", EntityArgument.player())
										.executes(ctx -> sendRadioToPlayer(ctx,
												IntegerArgumentType.getInteger(ctx, "radioId"),
												EntityArgument.getPlayer(ctx, "player")))))));
	}

	// === IMPLEMENTAÇÃO DOS COMANDOS ===

	private static int addRadio(CommandContext<CommandSourceStack> context, String url) {
		try {
			// The new ID is one more than the highest ID in use: with radios 1 and 3 the next is
			// 4, and with none it is 0 + 1 = 1. Removing the highest radio lets its ID be handed
			// out again.
			int radioId = radios.keySet().stream().max(Integer::compareTo).orElse(0) + 1;
			// parseRadio gets an empty speaker list here, and any exception it throws is caught
			// below and reported with its message.
			RadioData radio = ServerRadioManager.parseRadio(radioId, url, new ArrayList<>());

			radios.put(radioId, radio);
			// A fresh empty list is paired with the new radio so createSpeaker and the listings
			// start from zero speakers.
			radioSpeakers.put(radioId, new ArrayList<>());

			// The true flag also broadcasts the success message to other operators; the listing
			// commands pass false.
			context.getSource().sendSuccess(() -> Component.literal(
							"§aRádio adicionado com sucesso! ID: §e" + radioId + " §aURL: §e" + url),
					true);

			return 1;
		} catch (Exception e) {
			context.getSource().sendFailure(Component.literal("§cErro ao adicionar rádio: " + e.getMessage()));
			return 0;
		}
	}

	private static int removeRadio(CommandContext<CommandSourceStack> context, int radioId) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		RadioData radio = radios.get(radioId);
		// The removal is broadcast while the stored RadioData is still at hand, and both maps then
		// drop the ID, discarding its speakers with it.
		ServerRadioManager.broadcastRadioRemove(radio);

		radios.remove(radioId);
		radioSpeakers.remove(radioId);

		context.getSource().sendSuccess(() -> Component.literal(
						"§aRádio removido com sucesso! ID: §e" + radioId),
				true);

		return 1;
	}

	private static int listRadios(CommandContext<CommandSourceStack> context) {
		if (radios.isEmpty()) {
			context.getSource().sendSuccess(() -> Component.literal("§eNenhum rádio cadastrado."), false);
			return 1;
		}

		context.getSource().sendSuccess(() -> Component.literal("§6=== RÁDIOS CADASTRADOS ==="), false);

		// HashMap order is unspecified, so radios may not appear sorted by ID.
		radios.forEach((id, radio) -> {
			// getOrDefault makes a radio with no speaker entry show a count of zero.
			int speakerCount = radioSpeakers.getOrDefault(id, new ArrayList<>()).size();
			context.getSource().sendSuccess(() -> Component.literal(
							"§e" + id + " §7- URL: §f" + radio.getUrl() + " §7- Speakers: §a" + speakerCount),
					false);
		});

		return 1;
	}

	private static int radioInfo(CommandContext<CommandSourceStack> context, int radioId) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		RadioData radio = radios.get(radioId);
		List<SpeakerData> speakers = radioSpeakers.getOrDefault(radioId, new ArrayList<>());

		context.getSource().sendSuccess(() -> Component.literal("§6=== INFORMAÇÕES DO RÁDIO ==="), false);
		context.getSource().sendSuccess(() -> Component.literal("§eID: §f" + radio.getId()), false);
		context.getSource().sendSuccess(() -> Component.literal("§eURL: §f" + radio.getUrl()), false);
		context.getSource().sendSuccess(() -> Component.literal("§eTotal de Speakers: §a" + speakers.size()), false);

		if (!speakers.isEmpty()) {
			context.getSource().sendSuccess(() -> Component.literal("§6Speakers:"), false);
			for (SpeakerData speaker : speakers) {
				// pos and dir are new locals on each pass, so the lambda captures this speaker's
				// values; %.1f rounds to one decimal, e.g. 12.34 prints as 12.3.
				Vec3 pos = speaker.getPosition();
				Vec3 dir = speaker.getDirection();
				context.getSource().sendSuccess(() -> Component.literal(
								"  §7- §e" + speaker.getId() + " §7| Pos: §f" +
								String.format("%.1f, %.1f, %.1f", pos.x, pos.y, pos.z) +
								" §7| Dir: §f" + String.format("%.1f, %.1f, %.1f", dir.x, dir.y, dir.z) +
								" §7| Dist: §a" + speaker.getMaxDistance()),
						false);
			}
		}

		return 1;
	}

	private static int addSpeakerToPlayerPosition(CommandContext<CommandSourceStack> context, int radioId, float maxDistance) {
		// getPlayer returns null when the source is not a player, such as the server console, so
		// this branch rejects the command instead of throwing.
		ServerPlayer player = context.getSource().getPlayer();
		if (player == null) {
			context.getSource().sendFailure(Component.literal("§cEste comando deve ser executado por um jogador."));
			return 0;
		}

		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		// The speaker is placed at the player's feet position and faces along the player's look
		// vector, a unit vector such as (0, 0, 1) when looking straight along +Z.
		Vec3 position = player.position();
		Vec3 direction = player.getLookAngle();

		return createSpeaker(context, radioId, position, direction, maxDistance);
	}

	private static int addSpeakerWithCustomPosition(CommandContext<CommandSourceStack> context, int radioId,
			float maxDistance, Vec3 position, Vec3 direction) {
		// No radio check is made here; createSpeaker does it for both entry paths.
		return createSpeaker(context, radioId, position, direction, maxDistance);
	}

	private static int createSpeaker(CommandContext<CommandSourceStack> context, int radioId,
			Vec3 position, Vec3 direction, float maxDistance) {
		try {
			// This check repeats the one in addSpeakerToPlayerPosition so that the custom-position
			// path, which skips it, also fails cleanly for an unknown radio.
			if (!radios.containsKey(radioId)) {
				context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
				return 0;
			}

			// Próximo ID livre, mesmo após remoções
			int speakerId = radioSpeakers.getOrDefault(radioId, new ArrayList<>()).stream()
					.mapToInt(SpeakerData::getId).max().orElse(0) + 1;

			// The Vec3 doubles are narrowed to float for parseSpeaker, and the speaker is given
			// the radio's URL as it stands now.
			SpeakerData speaker = ServerRadioManager.parseSpeaker(
					speakerId,
					(float) position.x, (float) position.y, (float) position.z,
					(float) direction.x, (float) direction.y, (float) direction.z,
					radios.get(radioId).getUrl(),
					maxDistance
			);

			// Adicionar speaker à lista
			List<SpeakerData> speakers = radioSpeakers.computeIfAbsent(radioId, k -> new ArrayList<>());
			// The list is changed in place, so radioSpeakers sees the new speaker at once; the
			// RadioData rebuilt below from this list is stored under the same ID.
			speakers.add(speaker);

			// Atualizar rádio com a nova lista de speakers
			radios.put(radioId, ServerRadioManager.parseRadio(radioId, radios.get(radioId).getUrl(), speakers));

			context.getSource().sendSuccess(() -> Component.literal(
							"§aSpeaker adicionado com sucesso! ID: §e" + speakerId + " §aao rádio: §e" + radioId +
							" §aem: §e" + String.format("%.1f, %.1f, %.1f", position.x, position.y, position.z)),
					true);

			return 1;
		} catch (Exception e) {
			// Exceptions from parseSpeaker or parseRadio end here, where their message is shown
			// and 0 is returned.
			context.getSource().sendFailure(Component.literal("§cErro ao adicionar speaker: " + e.getMessage()));
			return 0;
		}
	}

	private static int removeSpeaker(CommandContext<CommandSourceStack> context, int radioId, int speakerId) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		List<SpeakerData> speakers = radioSpeakers.get(radioId);
		// A null or empty list fails early with its own message before removeIf is tried.
		if (speakers == null || speakers.isEmpty()) {
			context.getSource().sendFailure(Component.literal("§cNenhum speaker encontrado para este rádio."));
			return 0;
		}

		// removeIf drops every speaker with a matching ID and reports whether any matched.
		// createSpeaker's max + 1 rule keeps IDs unique within a radio, so at most one matches.
		boolean removed = speakers.removeIf(speaker -> speaker.getId() == speakerId);
		if (!removed) {
			context.getSource().sendFailure(Component.literal("§cSpeaker não encontrado: " + speakerId));
			return 0;
		}

		// Atualizar rádio
		radios.put(radioId, ServerRadioManager.parseRadio(radioId, radios.get(radioId).getUrl(), speakers));

		context.getSource().sendSuccess(() -> Component.literal(
						"§aSpeaker removido com sucesso! ID: §e" + speakerId + " §ado rádio: §e" + radioId),
				true);

		return 1;
	}

	private static int listSpeakers(CommandContext<CommandSourceStack> context, int radioId) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		List<SpeakerData> speakers = radioSpeakers.getOrDefault(radioId, new ArrayList<>());

		if (speakers.isEmpty()) {
			context.getSource().sendSuccess(() -> Component.literal("§eNenhum speaker cadastrado para o rádio: §e" + radioId), false);
			return 1;
		}

		context.getSource().sendSuccess(() -> Component.literal("§6=== SPEAKERS DO RÁDIO " + radioId + " ==="), false);

		for (SpeakerData speaker : speakers) {
			Vec3 pos = speaker.getPosition();
			Vec3 dir = speaker.getDirection();
			context.getSource().sendSuccess(() -> Component.literal(
							"§e" + speaker.getId() + " §7| Pos: §f" +
							String.format("%.1f, %.1f, %.1f", pos.x, pos.y, pos.z) +
							" §7| Dir: §f" + String.format("%.1f, %.1f, %.1f", dir.x, dir.y, dir.z) +
							" §7| Dist: §a" + speaker.getMaxDistance()),
					false);
		}

		return 1;
	}

	private static int updateRadio(CommandContext<CommandSourceStack> context, int radioId, String url) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		List<SpeakerData> speakers = radioSpeakers.getOrDefault(radioId, new ArrayList<>());
		// Only the RadioData is rebuilt with the new URL. The SpeakerData objects already in the
		// list are passed on as they are, and nothing is sent to clients here.
		radios.put(radioId, ServerRadioManager.parseRadio(radioId, url, speakers));

		context.getSource().sendSuccess(() -> Component.literal(
						"§aRádio atualizado com sucesso! ID: §e" + radioId + " §aNova URL: §e" + url),
				true);

		return 1;
	}

	private static int broadcastRadio(CommandContext<CommandSourceStack> context, int radioId) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		RadioData radio = radios.get(radioId);
		// This handler and sendRadioToPlayer are the only ones here that push a radio to players.
		// They send whatever RadioData is stored at that moment, including earlier URL and speaker
		// changes.
		ServerRadioManager.broadcastRadioAdd(radio);

		context.getSource().sendSuccess(() -> Component.literal(
						"§aRádio transmitido para todos os jogadores! ID: §e" + radioId),
				true);

		return 1;
	}

	private static int sendRadioToPlayer(CommandContext<CommandSourceStack> context, int radioId, ServerPlayer targetPlayer) {
		if (!radios.containsKey(radioId)) {
			context.getSource().sendFailure(Component.literal("§cRádio não encontrado: " + radioId));
			return 0;
		}

		RadioData radio = radios.get(radioId);
		// Only the target's UUID is passed on. EntityArgument.player() has already resolved the
		// selector to exactly one online player.
		ServerRadioManager.sendRadioAddToPlayer(radio, targetPlayer.getUUID());

		context.getSource().sendSuccess(() -> Component.literal(
						"§aRádio enviado para o jogador §e" + targetPlayer.getScoreboardName() + "§a! ID: §e" + radioId),
				true);

		return 1;
	}
}
