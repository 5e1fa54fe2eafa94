/*
 * Checks ChunkSelectionManager's per-player static state: a selection map from integer slot to
 * packed chunk long, the unpacking of packed longs back into ChunkPos, and an optional render
 * centre that can be set and cleared. A fresh random UUID keeps this player apart from entries
 * other tests may leave.
 */
package br.com.mirolio.stuff.common.chunks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;

/** Each player's chunk selection and render centre. */
class ChunkSelectionManagerTest {

    @Test
    void selectionAndRenderCentreAreStoredAsCopiesAndReadBack() {
        UUID playerId = UUID.randomUUID();
        // An unknown player gets an empty map back, not null, since isEmpty is called on it
        // directly.
        assertTrue(ChunkSelectionManager.getSelectedChunks(playerId).isEmpty());

        HashMap<Integer, Long> chosen = new HashMap<>(Map.of(0, ChunkPos.asLong(3, -2), 1, ChunkPos.asLong(-7, 5)));
        ChunkSelectionManager.setSelectedChunks(playerId, chosen);
        // Changing the caller's map after the set must not reach the stored selection, so
        // setSelectedChunks has to keep its own copy.
        chosen.put(2, ChunkPos.asLong(9, 9));
        HashMap<Integer, Long> read = ChunkSelectionManager.getSelectedChunks(playerId);
        // Clearing the returned map must leave the stored one intact, so the getter hands out a
        // copy too.
        read.clear();
        assertEquals(Map.of(0, ChunkPos.asLong(3, -2), 1, ChunkPos.asLong(-7, 5)), ChunkSelectionManager.getSelectedChunks(playerId));

        // Each long made by ChunkPos.asLong must unpack to the same x and z, negative values
        // included, such as (3, -2) and (-7, 5).
        assertEquals(Set.of(new ChunkPos(3, -2), new ChunkPos(-7, 5)),
                ChunkSelectionManager.fromLongSet(Set.of(ChunkPos.asLong(3, -2), ChunkPos.asLong(-7, 5))));

        assertEquals(Optional.empty(), ChunkSelectionManager.getRenderCenter(playerId));
        ChunkSelectionManager.setRenderCenter(playerId, new ChunkPos(-4, 12));
        assertEquals(Optional.of(new ChunkPos(-4, 12)), ChunkSelectionManager.getRenderCenter(playerId));
        // After clearing, the getter is back to Optional.empty rather than returning the last
        // centre.
        ChunkSelectionManager.clearRenderCenter(playerId);
        assertEquals(Optional.empty(), ChunkSelectionManager.getRenderCenter(playerId));
    }
}
