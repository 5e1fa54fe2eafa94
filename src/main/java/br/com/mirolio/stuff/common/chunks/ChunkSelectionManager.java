package br.com.mirolio.stuff.common.chunks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.world.level.ChunkPos;

/**
 * Gerenciador de seleção de chunks.
 * Mantém um registro dos chunks selecionados por cada jogador.
 */
public class ChunkSelectionManager {

	// Armazena os chunks selecionados por cada jogador
	private static final ConcurrentMap<UUID, HashMap<Integer, Long>> PLAYER_SELECTIONS = new ConcurrentHashMap<>();

	// Armazena o centro de renderização de cada jogador
	private static final ConcurrentMap<UUID, Long> PLAYER_RENDER_CENTERS = new ConcurrentHashMap<>();

	/**
	 * Obtém a seleção atual de chunks de um jogador.
	 * @param playerId UUID do jogador
	 * @return Map com os chunks selecionados (empacotados como Long)
	 */
	public static HashMap<Integer, Long> getSelectedChunks(UUID playerId) {
		// An unknown player gets a fresh empty map, never null. Either result can be changed by
		// the caller without touching the stored selection.
		HashMap<Integer, Long> selected = PLAYER_SELECTIONS.get(playerId);
		if (selected == null) {
			return new HashMap<>();
		}
		// Retorna uma cópia para evitar modificações externas
		return new HashMap<>(selected);
	}

	/**
	 * Define a seleção de chunks de um jogador.
	 * @param playerId UUID do jogador
	 * @param selectedChunks Map com os chunks selecionados (empacotados como Long)
	 */
	public static void setSelectedChunks(UUID playerId, Map<Integer, Long> selectedChunks) {
		// The stored map is a new copy, so later changes to the caller's map don't reach it. Any
		// earlier selection for the player is replaced whole, not merged.
		PLAYER_SELECTIONS.put(playerId, new HashMap<>(selectedChunks));
	}

	/**
	 * Converte um Set de Longs de chunk para um Set de ChunkPos.
	 * @param longSet Set de chunks empacotados como Longs
	 * @return Set de ChunkPos
	 */
	public static Set<ChunkPos> fromLongSet(Set<Long> longSet) {
		// Duplicate packed values collapse into one ChunkPos because the result is a set.
		Set<ChunkPos> positions = new HashSet<>();
		for (Long packed : longSet) {
			positions.add(new ChunkPos(packed));
		}
		return positions;
	}

	/**
	 * Define o centro de renderização para o jogador.
	 * @param playerId UUID do jogador
	 * @param chunkPos ChunkPos do centro de renderização
	 */
	public static void setRenderCenter(UUID playerId, ChunkPos chunkPos) {
		// The position is stored packed as a long. getRenderCenter unpacks it with the
		// ChunkPos(long) constructor, so x and z come back unchanged.
		PLAYER_RENDER_CENTERS.put(playerId, chunkPos.toLong());
	}

	/**
	 * Obtém o centro de renderização para o jogador.
	 * @param playerId UUID do jogador
	 * @return Optional com ChunkPos, ou vazio se não definido
	 */
	public static Optional<ChunkPos> getRenderCenter(UUID playerId) {
		Long packedCenter = PLAYER_RENDER_CENTERS.get(playerId);
		if (packedCenter == null) {
			return Optional.empty();
		}
		return Optional.of(new ChunkPos(packedCenter));
	}

	/**
	 * Limpa o centro de renderização para o jogador.
	 * @param playerId UUID do jogador
	 */
	public static void clearRenderCenter(UUID playerId) {
		// Removing a player with no center set does nothing.
		PLAYER_RENDER_CENTERS.remove(playerId);
	}
}
