package br.com.mirolio.stuff.client.audio;

import testsupport.TestHost;
import static br.com.mirolio.stuff.common.commands.AudioCommandsTest.addRadio;
import static br.com.mirolio.stuff.common.commands.AudioCommandsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.api.audio.SpeakerData;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.sound.StandInMixer;
import standin.sound.StandInSourceDataLine;

/** Radios sent by the server, loaded by lavaplayer on the client and played through the stand-in lines. */
class RadioPlaybackTest {
    /**
     * JUnit gives each test a fresh directory, and the tone file is written into it.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @AfterEach
    void backToSpawn() {
        // Spawn position with yaw 0, so one test's turn or teleport does not change the next
        // test's distance and pan.
        Host.serverPlayer().teleportTo(Host.server().overworld(), 0.5, 64, 0.5, 0, 0);
    }

    /** A 440 Hz tone of the given length, 44.1 kHz 16-bit stereo. */
    private String wav(double seconds) throws Exception {
        // Example: 1.0 second gives 44100 frames, and each frame is 4 bytes (two channels of 16
        // bits).
        int frames = (int) (44100 * seconds);
        byte[] pcm = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            // Amplitude 8000 stays well inside the signed 16-bit range, so the cast never wraps.
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            // The same sample goes to both channels, low byte first, which matches the
            // little-endian format below.
            for (int at = i * 4; at < i * 4 + 4; at += 2) {
                pcm[at] = (byte) sample;
                pcm[at + 1] = (byte) (sample >> 8);
            }
        }
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        Path file = dir.resolve("tone.wav");
        // The stream length is counted in frames, not bytes.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, frames),
                AudioFileFormat.Type.WAVE, file.toFile());
        return file.toString();
    }

    /**
     * Playback runs on its own thread, so this keeps ticking the host and sleeping until the
     * condition holds, and fails after 5 seconds.
     */
    private static void awaitTicking(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            Host.tick(1);
            Thread.sleep(20);
        }
    }

    @Test
    void broadcastRadioPlaysWithDistanceGainAndYawPan() throws Exception {
        // Facing north (yaw 180), a speaker 4 blocks east is on the right.
        Host.serverPlayer().teleportTo(Host.server().overworld(), 0.5, 64, 0.5, 180, 0);
        // addRadio returns the id that the later commands use.
        int id = addRadio(wav(1.0));
        int before = StandInMixer.lines().size();
        try {
            // Speaker with range 20, four blocks east of spawn; the gain comment below measures
            // against it.
            run("/radio speaker add " + id + " 20 4 64 0 0 0 1");
            assertEquals(List.of("Rádio transmitido para todos os jogadores! ID: " + id), run("/radio broadcast " + id));
            Host.tick(1);
            // One speaker gives exactly one new line after a single tick.
            assertEquals(before + 1, StandInMixer.lines().size());
            StandInSourceDataLine line = StandInMixer.lines().get(before);
            // Gain and pan are only meaningful after the playback thread has written audio.
            awaitTicking(() -> line.bytesWritten() > 0);
            // Distance 4 of 20: 1/(1 + 0.1*16) * (1 - 0.2^2) = 0.3692, 20*log10(0.3692 + 0.001) = -8.63 dB.
            assertEquals(-8.63f, line.lastGain(), 0.01f);
            // 90 degrees to the right: sin(90) * 0.8.
            assertEquals(0.8f, line.lastPan(), 0.001f);

            // Broadcast again: the new copy replaces the first, which stops; removing closes both.
            run("/radio broadcast " + id);
            // The first copy's line closes on the next tick.
            Host.tick(1);
            assertFalse(line.isOpen());
            StandInSourceDataLine second = StandInMixer.lines().get(before + 1);
            run("/radio remove " + id);
            Host.tick(1);
            assertFalse(second.isOpen());
        } finally {
            // Runs even when an assertion failed, so no radio is left playing into the next test.
            run("/radio remove " + id);
            Host.tick(1);
        }
    }

    @Test
    void speakersAddedWhilePlayingStartAndPlaybackGoesOn() throws Exception {
        // Two seconds keeps playback going through the three speaker additions below.
        int id = addRadio(wav(2.0));
        int before = StandInMixer.lines().size();
        try {
            run("/radio speaker add " + id + " 20 4 64 0 0 0 1");
            run("/radio broadcast " + id);
            Host.tick(1);
            StandInSourceDataLine first = StandInMixer.lines().get(before);
            awaitTicking(() -> first.bytesWritten() > 0);
            // Added on the client thread while the playback thread goes through the speakers.
            for (int speaker = 2; speaker <= 4; speaker++) {
                // Puts speakers 2 to 4 at z 6.5, 7.5 and 8.5 (4.5 plus the speaker number).
                ClientRadioManager.instance().addSpeakerToRadio(id,
                        new SpeakerData(speaker, new Vec3(0.5, 64, 4.5 + speaker), new Vec3(0, 0, 1), "", 20));
                // The sleep gives the playback thread time to loop over the speakers between
                // additions.
                Thread.sleep(30);
                Host.tick(1);
            }
            // Index before is speaker 1, so before + 3 is the last added speaker.
            StandInSourceDataLine added = StandInMixer.lines().get(before + 3);
            long firstSoFar = first.bytesWritten();
            // Both conditions together show that the new speaker plays and the first one was not
            // interrupted.
            awaitTicking(() -> added.bytesWritten() > 0 && first.bytesWritten() > firstSoFar);
        } finally {
            run("/radio remove " + id);
            Host.tick(1);
        }
    }

    @Test
    void outOfRangeSpeakersGetNoAudioAndLoggingOutClearsRadios() throws Exception {
        int id = addRadio(wav(1.5));
        int before = StandInMixer.lines().size();
        try {
            run("/radio speaker add " + id + " 20 4 64 0 0 0 1");
            // Range 10 at x 40 is out of reach from spawn, so this line should never receive
            // bytes.
            run("/radio speaker add " + id + " 10 40 64 0 0 0 1");
            run("/radio sendToPlayer " + id + " " + Host.PLAYER_NAME);
            Host.tick(1);
            StandInSourceDataLine near = StandInMixer.lines().get(before);
            StandInSourceDataLine far = StandInMixer.lines().get(before + 1);
            awaitTicking(() -> near.bytesWritten() > 0);

            // At x 100.5 the player is beyond both speakers' ranges.
            Host.serverPlayer().teleportTo(Host.server().overworld(), 100.5, 64, 0.5, 0, 0);
            Host.tick(1);
            // Gives the playback thread time to see the new position before the count is sampled.
            Thread.sleep(100);
            long stopped = near.bytesWritten();
            for (int i = 0; i < 5; i++) {
                Thread.sleep(60);
                Host.tick(1);
            }
            // Five more ticks without any new bytes show that the near speaker stopped.
            assertEquals(stopped, near.bytesWritten());
            assertEquals(0, far.bytesWritten());

            // Logging out closes every line without a remove command.
            Host.logOut();
            assertFalse(near.isOpen());
            assertFalse(far.isOpen());
        } finally {
            run("/radio remove " + id);
            Host.tick(1);
        }
    }
}
