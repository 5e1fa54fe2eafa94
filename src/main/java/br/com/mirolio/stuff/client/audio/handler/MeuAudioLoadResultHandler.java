package br.com.mirolio.stuff.client.audio.handler;

import br.com.mirolio.stuff.common.MiroLioMod;

import com.sedmelluq.discord.lavaplayer.player.AudioLoadResultHandler;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.tools.FriendlyException;
import com.sedmelluq.discord.lavaplayer.track.AudioPlaylist;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;

/**
 * Plays whatever the URL loads on the radio's own player. Loading runs on lavaplayer's threads, so
 * these callbacks arrive off the client thread.
 */
public class MeuAudioLoadResultHandler implements AudioLoadResultHandler {
    private final AudioPlayer player;

    public MeuAudioLoadResultHandler(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void trackLoaded(AudioTrack track) {
        MiroLioMod.LOGGER.info("[CLIENT] Track loaded: " + track.getInfo().title);
        player.playTrack(track);
    }

    /**
     * A playlist plays its selected track, or its first one when none is selected; an empty
     * playlist plays nothing.
     */
    @Override
    public void playlistLoaded(AudioPlaylist playlist) {
        AudioTrack track = playlist.getSelectedTrack();
        if (track == null && !playlist.getTracks().isEmpty()) {
            track = playlist.getTracks().get(0);
        }
        if (track == null) {
            MiroLioMod.LOGGER.warn("[CLIENT] Playlist without tracks: " + playlist.getName());
            return;
        }
        MiroLioMod.LOGGER.info("[CLIENT] Playlist loaded: " + playlist.getName() + ", playing " + track.getInfo().title);
        player.playTrack(track);
    }

    @Override
    public void noMatches() {
        MiroLioMod.LOGGER.warn("[CLIENT] No audio found for the radio URL");
    }

    @Override
    public void loadFailed(FriendlyException exception) {
        MiroLioMod.LOGGER.error("[CLIENT] Failed to load radio audio: " + exception.getMessage(), exception);
    }
}
