package br.com.mirolio.stuff.api.audio;

import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.network.packets.audio.RadioAddPacket;
import br.com.mirolio.stuff.common.network.packets.audio.RadioRemovePacket;
import br.com.mirolio.stuff.common.network.packets.audio.RadioUpdatePacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side helpers that build radio and speaker data and send add, remove and update packets to
 * one player or to every player.
 */
public class ServerRadioManager {

    /**
     * Parse the speaker data.
     * @param id - The unique id of the speaker.
     * @param posX - The global position of the speaker.
     * @param posY - The global position of the speaker.
     * @param posZ - The global position of the speaker.
     * @param dirX - The direction of the speaker.
     * @param dirY - The direction of the speaker.
     * @param dirZ - The direction of the speaker.
     * @param audioUrl - The URL of the audio stream.
     * @param maxDistance - The maximum range of the speaker that will be used over the audio stream.
     * @return A new speaker data instance that could be designated to the speaker.
     */
    public static SpeakerData parseSpeaker(int id, float posX, float posY, float posZ, float dirX, float dirY, float dirZ, String audioUrl, float maxDistance) {
        // Float arguments are widened to double in Vec3. Direction is stored exactly as given.
        return new SpeakerData(id, new Vec3(posX, posY, posZ), new Vec3(dirX, dirY, dirZ), audioUrl, maxDistance);
    }

    public static RadioData parseRadio(int id, String url, List<SpeakerData> speakers) {
        return new RadioData(id, url, speakers);
    }

    /**
     * Broadcasts a new radio to all online players.
     *
     * @param radioData The RadioData object to broadcast.
     */
    public static void broadcastRadioAdd(RadioData radioData) {
        // Each broadcast builds one packet carrying the whole RadioData, every speaker included.
        NetworkHandler.sendToAllPlayers(new RadioAddPacket(radioData));
    }

    /**
     * Broadcasts a radio removal to all online players.
     *
     * @param radioData The RadioData object to broadcast.
     */
    public static void broadcastRadioRemove(RadioData radioData) {
        // A removal sends the full RadioData, not just the id.
        NetworkHandler.sendToAllPlayers(new RadioRemovePacket(radioData));
    }


    /**
     * Sends a radio to a specific client.
     *
     * @param radioData The RadioData object to send.
     * @param targetPlayerUUID The UUID of the target player.
     */
    public static void sendRadioAddToPlayer(RadioData radioData, UUID targetPlayerUUID) {
        // The UUID is resolved to a player at call time, so only that client receives the packet.
        ServerPlayer targetPlayer = MiroLioMod.getPlayer(targetPlayerUUID);
        NetworkHandler.sendToPlayer(targetPlayer, new RadioAddPacket(radioData));
    }

    /**
     * Sends a radio removal to a specific client.
     *
     * @param radioData The RadioData object to send.
     * @param targetPlayerUUID The UUID of the target player.
     */
    public static void sendRadioRemoveToPlayer(RadioData radioData, UUID targetPlayerUUID) {
        ServerPlayer targetPlayer = MiroLioMod.getPlayer(targetPlayerUUID);
        NetworkHandler.sendToPlayer(targetPlayer, new RadioRemovePacket(radioData));
    }


    /**
     * Broadcasts a radio update to all online players.
     *
     * @param radioData The RadioData object to broadcast.
     */
    public static void broadcastRadioUpdate(RadioData radioData) {
        // An update carries the complete current state, not a delta.
        NetworkHandler.sendToAllPlayers(new RadioUpdatePacket(radioData));
    }

    /**
     * Sends a radio update to a specific client.
     *
     * @param radioData The RadioData object to send.
     * @param targetPlayerUUID The UUID of the target player.
     */
    public static void sendRadioUpdateToPlayer(RadioData radioData, UUID targetPlayerUUID) {
        ServerPlayer targetPlayer = MiroLioMod.getPlayer(targetPlayerUUID);
        NetworkHandler.sendToPlayer(targetPlayer, new RadioUpdatePacket(radioData));
    }

}
