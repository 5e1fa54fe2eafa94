/*
 * Wraps one LavaPlayer AudioPlayerManager that loads audio from local files, several web services
 * and direct HTTP links, and outputs 16-bit little-endian PCM. createNewPlayer hands out
 * AudioPlayers that share this manager, each carrying a MeuAudioEvent listener. playFromUrl asks
 * the manager to resolve a URL and sends the load result to a MeuAudioLoadResultHandler bound to
 * the given player. Loading is asynchronous, so playFromUrl returns before any audio is available
 * from the player.
 */
package br.com.mirolio.stuff.client.audio;

import br.com.mirolio.stuff.client.audio.handler.MeuAudioEvent;
import br.com.mirolio.stuff.client.audio.handler.MeuAudioLoadResultHandler;

import com.sedmelluq.discord.lavaplayer.format.StandardAudioDataFormats;
import com.sedmelluq.discord.lavaplayer.player.AudioConfiguration;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.player.AudioPlayerManager;
import com.sedmelluq.discord.lavaplayer.player.DefaultAudioPlayerManager;
import com.sedmelluq.discord.lavaplayer.source.bandcamp.BandcampAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.beam.BeamAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.getyarn.GetyarnAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.http.HttpAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.local.LocalAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.nico.NicoAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.soundcloud.SoundCloudAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.twitch.TwitchStreamAudioSourceManager;
import com.sedmelluq.discord.lavaplayer.source.vimeo.VimeoAudioSourceManager;

public class MyPlayerManager {

    private final AudioPlayerManager manager;

    public MyPlayerManager() {
        this.manager = new DefaultAudioPlayerManager();
        // Sources are registered before the configuration is set. LavaPlayer tries source managers
        // in registration order, so the generic HTTP source, registered last, only gets URLs that
        // no site-specific source claimed.
        registerAudioSources();
        // Configure encoding, resampling and output format
        this.manager.getConfiguration().setOpusEncodingQuality(20);
        this.manager.getConfiguration().setResamplingQuality(AudioConfiguration.ResamplingQuality.HIGH);
        // This is signed 16-bit little-endian stereo PCM at 48 kHz, the raw layout of the frames
        // that players from this manager provide.
        this.manager.getConfiguration().setOutputFormat(StandardAudioDataFormats.COMMON_PCM_S16_LE);
    }

    private void registerAudioSources() {
        // Local files
        manager.registerSourceManager(new LocalAudioSourceManager());
        // SoundCloud
        manager.registerSourceManager(SoundCloudAudioSourceManager.createDefault());
        // Bandcamp
        manager.registerSourceManager(new BandcampAudioSourceManager());
        // Vimeo
        manager.registerSourceManager(new VimeoAudioSourceManager());
        // Twitch
        manager.registerSourceManager(new TwitchStreamAudioSourceManager());
        // Beam
        manager.registerSourceManager(new BeamAudioSourceManager());
        // Getyarn
        manager.registerSourceManager(new GetyarnAudioSourceManager());
        // Nico
        manager.registerSourceManager(new NicoAudioSourceManager());
        // HTTP direct links
        manager.registerSourceManager(new HttpAudioSourceManager());
    }

    public AudioPlayerManager getPlayerManager() {
        return manager;
    }

    public void playFromUrl(String url, AudioPlayer player) {
        manager.loadItem(url, new MeuAudioLoadResultHandler(player));
    }

    /**
     * Each call yields a separate player, so each radio can play its own stream while sharing this
     * manager's sources and configuration.
     */
    public AudioPlayer createNewPlayer() {
        AudioPlayer player = manager.createPlayer();
        player.addListener(new MeuAudioEvent());
        return player;
    }
}
