// Stand-in for a sound card's javax.sound MixerProvider: these machines have no sound device.
package standin.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Offers the one stand-in mixer. Host makes it the default for SourceDataLine through the
 * javax.sound.sampled.SourceDataLine system property, so AudioSystem.getLine picks it first.
 */
public class StandInMixerProvider extends MixerProvider {
    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {StandInMixer.INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info.equals(StandInMixer.INFO)) {
            return StandInMixer.get();
        }
        throw new IllegalArgumentException("Mixer not provided here: " + info);
    }
}
