// Stand-in for a sound card's javax.sound Mixer: these machines have no sound device.
package standin.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * A mixer with any number of 44.1 kHz, 16-bit, stereo, signed little-endian source lines. Every
 * line handed out is remembered, so tests can read what reached each one.
 */
public final class StandInMixer implements Mixer {
    public static final String NAME = "Stand-in Mixer";
    public static final AudioFormat FORMAT = new AudioFormat(44100.0f, 16, 2, true, false);

    static final Mixer.Info INFO = new Mixer.Info(NAME, "techcraftbrasilmod stand-in", "Plays nothing, in real time", "1.0") {
    };
    private static final StandInMixer INSTANCE = new StandInMixer();
    private static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {FORMAT},
            StandInSourceDataLine.MIN_BUFFER_BYTES, StandInSourceDataLine.MAX_BUFFER_BYTES);

    private final List<StandInSourceDataLine> lines = new ArrayList<>();

    private StandInMixer() {
    }

    public static StandInMixer get() {
        return INSTANCE;
    }

    /** Every line this mixer has handed out, in order. */
    public static synchronized List<StandInSourceDataLine> lines() {
        return List.copyOf(INSTANCE.lines);
    }

    @Override
    public Mixer.Info getMixerInfo() {
        return INFO;
    }

    @Override
    public Line.Info[] getSourceLineInfo() {
        return new Line.Info[] {LINE_INFO};
    }

    @Override
    public Line.Info[] getTargetLineInfo() {
        return new Line.Info[0];
    }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return LINE_INFO.matches(info) ? new Line.Info[] {LINE_INFO} : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo(Line.Info info) {
        return new Line.Info[0];
    }

    @Override
    public boolean isLineSupported(Line.Info info) {
        return LINE_INFO.matches(info);
    }

    @Override
    public Line getLine(Line.Info info) throws LineUnavailableException {
        if (!isLineSupported(info)) {
            throw new IllegalArgumentException("Line not supported: " + info);
        }
        StandInSourceDataLine line = new StandInSourceDataLine(LINE_INFO);
        synchronized (StandInMixer.class) {
            lines.add(line);
        }
        return line;
    }

    @Override
    public int getMaxLines(Line.Info info) {
        return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    @Override
    public Line[] getSourceLines() {
        List<Line> open = new ArrayList<>();
        for (StandInSourceDataLine line : lines()) {
            if (line.isOpen()) {
                open.add(line);
            }
        }
        return open.toArray(new Line[0]);
    }

    @Override
    public Line[] getTargetLines() {
        return new Line[0];
    }

    @Override
    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public void unsynchronize(Line[] lines) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    @Override
    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    /** The mixer itself is always available. */
    @Override
    public void open() {
    }

    /**
     * The close method is empty, so the mixer never reads as closed, unlike a javax.sound Line,
     * which is closed after close.
     */
    @Override
    public void close() {
    }

    /**
     * This reports open even before open is called, unlike a sound card's mixer, which reads as
     * closed until it is opened.
     */
    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    /**
     * The listener is dropped, so it never hears OPEN or CLOSE events from this mixer, unlike a
     * javax.sound Line, which keeps its listeners and notifies them.
     */
    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }
}
