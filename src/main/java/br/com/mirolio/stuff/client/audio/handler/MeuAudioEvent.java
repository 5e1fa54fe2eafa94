/*
 * Listener that turns the audio player's track events into log lines: start and end at info level,
 * with the end reason, and failures at error level.
 */
package br.com.mirolio.stuff.client.audio.handler;

import br.com.mirolio.stuff.common.MiroLioMod;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.player.event.AudioEventAdapter;
import com.sedmelluq.discord.lavaplayer.tools.FriendlyException;
import com.sedmelluq.discord.lavaplayer.track.AudioTrack;
import com.sedmelluq.discord.lavaplayer.track.AudioTrackEndReason;

/**
 * Logs the life of each radio track; playback itself is driven by Radio.
 */
public class MeuAudioEvent extends AudioEventAdapter {

    @Override
    public void onTrackStart(AudioPlayer player, AudioTrack track) {
        MiroLioMod.LOGGER.info("[CLIENT] Track started: " + track.getInfo().title);
    }

    @Override
    public void onTrackEnd(AudioPlayer player, AudioTrack track, AudioTrackEndReason endReason) {
        // The reason is written out, so a track that finished can be told apart from one that was
        // stopped or failed.
        MiroLioMod.LOGGER.info("[CLIENT] Track ended: " + track.getInfo().title + " (" + endReason + ")");
    }

    @Override
    public void onTrackException(AudioPlayer player, AudioTrack track, FriendlyException exception) {
        // Passing the exception as a separate argument logs its stack trace.
        MiroLioMod.LOGGER.error("[CLIENT] Track failed: " + track.getInfo().title, exception);
    }
}
