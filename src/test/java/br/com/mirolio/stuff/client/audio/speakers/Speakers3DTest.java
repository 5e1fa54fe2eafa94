/*
 * Checks Speakers3D.update3DEffects directly against a listener position and yaw. The first test
 * swaps the private gainControl field, by reflection, for a narrow FloatControl. That shows the
 * computed gain is kept between the control's minimum and maximum, and that a listener out of
 * range gets false. The second test shows that a speaker whose line was never started also returns
 * false.
 */
package br.com.mirolio.stuff.client.audio.speakers;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.sound.sampled.FloatControl;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


class Speakers3DTest {
    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    /** A device whose gain only goes from -10 to -2 dB: what Speakers3D computes must be kept inside it. */
    @Test
    void gainIsClampedToTheControlsRange() throws Exception {
        // Id 1 at the origin with range 20, started so that updates can apply.
        Speakers3D speaker = new Speakers3D(1, new Vec3(0, 64, 0), new Vec3(0, 0, 1), 20);
        speaker.start();
        // An anonymous subclass, because FloatControl's constructor is protected.
        FloatControl narrow = new FloatControl(FloatControl.Type.MASTER_GAIN, -10f, -2f, 0.01f, -1, -5f, "dB") {
        };
        Field gain = Speakers3D.class.getDeclaredField("gainControl");
        gain.setAccessible(true);
        gain.set(speaker, narrow);
        try {
            // The listener stands on the speaker, so the gain is clamped down to the maximum of
            // -2.
            assertTrue(speaker.update3DEffects(new Vec3(0, 64, 0), 0));
            assertEquals(-2f, narrow.getValue(), 0.001f);
            // At 15 of 20 blocks the computed gain falls below -10 and is raised to that minimum.
            assertTrue(speaker.update3DEffects(new Vec3(15, 64, 0), 0));
            assertEquals(-10f, narrow.getValue(), 0.001f);
            // 25 blocks is beyond range 20.
            assertFalse(speaker.update3DEffects(new Vec3(25, 64, 0), 0));
        } finally {
            speaker.stop();
        }
    }

    /** The client tick updates every speaker of a radio, also one whose line never started. */
    @Test
    void aSpeakerNotStartedIsNotUpdated() throws Exception {
        Speakers3D speaker = new Speakers3D(2, new Vec3(0, 64, 0), new Vec3(0, 0, 1), 20);
        // No start() call, so there is nothing to update.
        assertFalse(speaker.update3DEffects(new Vec3(1, 64, 0), 0));
    }
}
