package br.com.mirolio.stuff.api.chunk;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Represents a request to claim a set of chunks by a player.
 * It contains the player's name, UUID, and the set of selected chunk IDs.
 */
public class ChunkRequest {
    private final String playerName;
    private final UUID playerUUID;
    private final Set<Long> selectedChunks;

    public ChunkRequest(String playerName, UUID playerUUID, Set<Long> selectedChunks) {
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.selectedChunks = new HashSet<>(selectedChunks);
    }

    public String getPlayerName() {
        return playerName;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public Set<Long> getSelectedChunks() {
        return new HashSet<>(selectedChunks);
    }
}
