/*
 * Streams one URL through its own AudioPlayer and fans each PCM frame out to its positional
 * speakers. Both constructors create the player, add any speakers and call play. play starts
 * loading the URL, starts the speakers and submits a frame loop to a single-thread executor.
 * update refreshes each speaker's 3D effects and pauses or resumes the loop from the result. stop
 * shuts the executor down for good, so a later play would be rejected on submit.
 */
package br.com.mirolio.stuff.client.audio;

import br.com.mirolio.stuff.api.audio.SpeakerData;
import br.com.mirolio.stuff.client.audio.speakers.Speakers3D;
import br.com.mirolio.stuff.common.MiroLioMod;

import com.sedmelluq.discord.lavaplayer.player.AudioPlayer;
import com.sedmelluq.discord.lavaplayer.track.playback.AudioFrame;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

// HTTP Radio with 3D spatial audio support
public class Radio {
    private final MyPlayerManager playerManager;
    private final int id;
    private String url;
    private final Map<Integer, Speakers3D> speakers = new ConcurrentHashMap<>();
    private final AudioPlayer player;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both flags are set from the caller's thread and read by the worker loop, hence atomic.
     */
    private AtomicBoolean isStopped = new AtomicBoolean(false);
    private AtomicBoolean isPaused = new AtomicBoolean(false);

    public Radio(int id, String url, MyPlayerManager playerManager) {
        this.id = id;
        this.url = url;
        this.playerManager = playerManager;
        this.player = playerManager.createNewPlayer(); // Cada rádio tem seu próprio AudioPlayer
        play();
    }

    public Radio(int id, String url, MyPlayerManager playerManager, List<SpeakerData> speakers) {
        this.id = id;
        this.url = url;
        this.playerManager = playerManager;
        this.player = playerManager.createNewPlayer();
        for (SpeakerData speakerData : speakers) {
            createSpeaker(speakerData.getId(), speakerData.getPosition(),
                    speakerData.getDirection(), speakerData.getMaxDistance());
        }
        play();
    }

    /**
     * The new speaker is not started here: play starts the ones present at that time, and later
     * additions must be started by the caller. If the Speakers3D constructor throws, the stack
     * trace is printed and null is returned. A reused id replaces the old map entry.
     */
    public Speakers3D createSpeaker(int id, Vec3 position, Vec3 direction, float maxDistance) {
        try {
            Speakers3D speakers3D = new Speakers3D(id, position, direction, maxDistance);
            speakers.put(id, speakers3D); // Store speaker with position
            return speakers3D;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteSpeaker(int id) {
        Speakers3D speakers3D = speakers.get(id);
        if (speakers3D != null) {
            speakers3D.stop();
            speakers.remove(id);
        }
    }


    /**
     * playFromUrl only queues the load, so at first the loop may see null frames and poll every 5
     * ms until audio arrives.
     */
    public void play() {
        playerManager.playFromUrl(url, player);
        this.isStopped.set(false);
        this.isPaused.set(false);

        for (Speakers3D speaker : speakers.values()) {
            speaker.start();
        }

        // Inicia reprodução
        iniciarReproducao();
    }

    public void stop() {
        this.isStopped.set(true);
        player.stopTrack();
        executor.shutdownNow();

        for (Speakers3D speaker : speakers.values()) {
            speaker.stop();
        }

        MiroLioMod.LOGGER.info("[CLIENT] Stopped radio with ID: " + id);
    }

    public void pause() {
        this.isPaused.set(true);

        // Pause all speakers
        for (Speakers3D speaker : speakers.values()) {
            speaker.pause();
        }
    }

    // Inicia a reprodução para o thread dedicado
    public void iniciarReproducao() {
        executor.submit(() -> {
            MiroLioMod.LOGGER.info("[CLIENT] Starting audio playback for radio ID: " + id + " with URL: " + url);

            // The loop exits on stop or on an interrupt from shutdownNow. A sleep's
            // InterruptedException breaks out too, because catching it clears the interrupt flag.
            while (!isStopped.get() && !Thread.currentThread().isInterrupted()) {
                if (isPaused.get()) {
                    try { Thread.sleep(50); } catch (InterruptedException ignored) { break; }
                    continue;
                }

                // provide returns the next buffered frame without blocking, or null when none is
                // ready.
                AudioFrame frame = player.provide();

                if (frame != null) {
                    if (!speakers.isEmpty()) {
                        LocalPlayer localPlayer = getPlayer();
                        // Without a local player the frame just taken is dropped and the loop
                        // polls again at once, with no sleep.
                        if(localPlayer == null) continue;

                        // Um único 'frame.getData()' é chamado
                        byte[] bytes = frame.getData();

                        // Passa a posição do jogador para cada alto-falante
                        speakers.forEach((id, speaker) -> {
                            speaker.frame(bytes, localPlayer.position(), localPlayer.getYRot());
                        });

                    } else {
                        // With no speakers the frame is discarded and the loop waits 50 ms before
                        // polling again.
                        try { Thread.sleep(50); } catch (InterruptedException ignored) { break; }
                    }
                } else {
                    try { Thread.sleep(5); } catch (InterruptedException ignored) { break; }
                }
            }
        });
    }

    public void update() {
        LocalPlayer localPlayer = getPlayer();
        if(localPlayer == null) return;
        // anyMatch stops at the first speaker that returns true. For example, with speakers A and
        // B, if A returns true then B is not refreshed that tick and the radio stays unpaused. If
        // both return false, or there are no speakers, isPaused becomes true and the loop sleeps
        // in 50 ms steps.
        boolean anySpeakerUpdated = speakers.values().stream()
                .anyMatch(speakers3D -> speakers3D.update3DEffects( localPlayer.position(), localPlayer.getYRot()));
                isPaused.set(!anySpeakerUpdated);
    }

    public static LocalPlayer getPlayer() {
        return Minecraft.getInstance().player;
    }
}
