// Stand-in for a sound card's javax.sound SourceDataLine: these machines have no sound device.
package standin.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A source line that plays in real time into nothing: a play head advances 44100 frames a second
 * while the line runs, and write blocks while the buffer ahead of it is full, so writing takes as
 * long as the audio lasts. It counts the bytes written and keeps the gain and pan of the last write.
 */
public class StandInSourceDataLine implements SourceDataLine {
    static final int MIN_BUFFER_BYTES = 4 * 1024;
    static final int MAX_BUFFER_BYTES = 4 * 44100;
    /** Half a second of audio. */
    private static final int DEFAULT_BUFFER_BYTES = 2 * 44100;

    private final DataLine.Info info;
    private final FloatControl gain = new LineControl(FloatControl.Type.MASTER_GAIN, -80.0f, 6.0f, 0.0f, "dB");
    private final FloatControl pan = new LineControl(FloatControl.Type.BALANCE, -1.0f, 1.0f, 0.0f, "");
    private final List<LineListener> listeners = new CopyOnWriteArrayList<>();

    private AudioFormat format = StandInMixer.FORMAT;
    private int bufferBytes = DEFAULT_BUFFER_BYTES;
    private boolean open;
    private boolean running;
    /** Frames accepted by write since open. */
    private long writtenFrames;
    /** Frames played up to the last moment the play head changed pace. */
    private long playedFramesBase;
    private long runningSinceNanos;
    private long bytesWritten;
    private float lastGain;
    private float lastPan;

    StandInSourceDataLine(DataLine.Info info) {
        this.info = info;
    }

    /** Every byte accepted by write over the line's life. */
    public synchronized long bytesWritten() {
        return bytesWritten;
    }

    /** The master gain (dB) when audio was last written. */
    public synchronized float lastGain() {
        return lastGain;
    }

    /** The balance (-1..1) when audio was last written. */
    public synchronized float lastPan() {
        return lastPan;
    }

    @Override
    public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        if (!format.matches(StandInMixer.FORMAT)) {
            throw new IllegalArgumentException("Unsupported format " + format + "; this line plays " + StandInMixer.FORMAT);
        }
        synchronized (this) {
            if (open) {
                return;
            }
            int frameSize = format.getFrameSize();
            int size = bufferSize == AudioSystem.NOT_SPECIFIED ? DEFAULT_BUFFER_BYTES
                    : Math.max(MIN_BUFFER_BYTES, Math.min(MAX_BUFFER_BYTES, bufferSize));
            this.bufferBytes = size - size % frameSize;
            this.format = format;
            this.open = true;
            this.running = false;
            this.writtenFrames = 0;
            this.playedFramesBase = 0;
        }
        fire(LineEvent.Type.OPEN);
    }

    @Override
    public void open(AudioFormat format) throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public void open() throws LineUnavailableException {
        open(StandInMixer.FORMAT);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (!open) {
                return;
            }
            open = false;
            running = false;
            notifyAll();
        }
        fire(LineEvent.Type.CLOSE);
    }

    @Override
    public boolean isOpen() {
        synchronized (this) {
            return open;
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            if (!open || running) {
                return;
            }
            playedFramesBase = playedFrames();
            runningSinceNanos = System.nanoTime();
            running = true;
            notifyAll();
        }
        fire(LineEvent.Type.START);
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            playedFramesBase = playedFrames();
            running = false;
            notifyAll();
        }
        fire(LineEvent.Type.STOP);
    }

    /** Blocks until the buffer has room for each part of the data; returns the bytes accepted. */
    @Override
    public int write(byte[] data, int offset, int length) {
        int frameSize = format.getFrameSize();
        if (length % frameSize != 0) {
            throw new IllegalArgumentException("Length " + length + " is not a whole number of " + frameSize + "-byte frames");
        }
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException("offset " + offset + ", length " + length + ", array " + data.length);
        }
        int accepted = 0;
        synchronized (this) {
            lastGain = gain.getValue();
            lastPan = pan.getValue();
            while (accepted < length && open) {
                long played = playedFrames();
                if (played == writtenFrames && running) {
                    // Underrun: the play head waited at the end of the data; it restarts now.
                    playedFramesBase = played;
                    runningSinceNanos = System.nanoTime();
                }
                int room = bufferBytes - (int) (writtenFrames - played) * frameSize;
                if (room <= 0) {
                    waitForPlayHead(frameSize);
                    continue;
                }
                int part = Math.min(room, length - accepted);
                writtenFrames += part / frameSize;
                bytesWritten += part;
                accepted += part;
            }
        }
        return accepted;
    }

    /** Blocks until every written frame has played (or the line stops or closes). */
    @Override
    public void drain() {
        synchronized (this) {
            while (open && running && playedFrames() < writtenFrames) {
                waitForPlayHead(format.getFrameSize());
            }
        }
    }

    @Override
    public void flush() {
        synchronized (this) {
            playedFramesBase = playedFrames();
            writtenFrames = playedFramesBase;
            runningSinceNanos = System.nanoTime();
            notifyAll();
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return running;
    }

    @Override
    public synchronized boolean isActive() {
        return running && playedFrames() < writtenFrames;
    }

    @Override
    public synchronized AudioFormat getFormat() {
        return format;
    }

    @Override
    public synchronized int getBufferSize() {
        return bufferBytes;
    }

    @Override
    public synchronized int available() {
        return bufferBytes - (int) (writtenFrames - playedFrames()) * format.getFrameSize();
    }

    @Override
    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public synchronized long getLongFramePosition() {
        return playedFrames();
    }

    @Override
    public synchronized long getMicrosecondPosition() {
        return (long) (playedFrames() * 1_000_000L / format.getFrameRate());
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return info;
    }

    @Override
    public Control[] getControls() {
        return new Control[] {gain, pan};
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return control == FloatControl.Type.MASTER_GAIN || control == FloatControl.Type.BALANCE;
    }

    @Override
    public Control getControl(Control.Type control) {
        if (control == FloatControl.Type.MASTER_GAIN) {
            return gain;
        }
        if (control == FloatControl.Type.BALANCE) {
            return pan;
        }
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    @Override
    public void addLineListener(LineListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLineListener(LineListener listener) {
        listeners.remove(listener);
    }

    /** Where the play head is now; it never passes the written data. Call with the lock held. */
    private long playedFrames() {
        if (!running) {
            return playedFramesBase;
        }
        long elapsedFrames = (long) ((System.nanoTime() - runningSinceNanos) / 1e9 * format.getFrameRate());
        return Math.min(writtenFrames, playedFramesBase + elapsedFrames);
    }

    /** Waits about as long as one buffer of room takes to play, or until start/stop/flush/close. */
    private void waitForPlayHead(int frameSize) {
        long millis = running ? Math.max(1, (long) (MIN_BUFFER_BYTES / frameSize * 1000 / format.getFrameRate())) : 0;
        try {
            wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            close();
        }
    }

    private void fire(LineEvent.Type type) {
        LineEvent event = new LineEvent(this, type, getLongFramePosition());
        for (LineListener listener : listeners) {
            listener.update(event);
        }
    }

    /** A gain or balance control with the line's range. */
    private static final class LineControl extends FloatControl {
        LineControl(FloatControl.Type type, float minimum, float maximum, float initial, String units) {
            super(type, minimum, maximum, 0.01f, -1, initial, units);
        }
    }
}
