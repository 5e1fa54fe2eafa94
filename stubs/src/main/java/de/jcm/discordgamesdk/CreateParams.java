// Stand-in for Discord Game SDK4J's CreateParams: only what this mod calls.
package de.jcm.discordgamesdk;

/** The settings a Core is created with. */
public class CreateParams implements AutoCloseable {
    /** Discord's "default" create flag. */
    private static final long DEFAULT_FLAGS = 0L;

    private long clientID;
    private long flags = DEFAULT_FLAGS;
    private boolean closed;

    public static long getDefaultFlags() {
        return DEFAULT_FLAGS;
    }

    public void setClientID(long clientID) {
        checkOpen();
        this.clientID = clientID;
    }

    public long getClientID() {
        return clientID;
    }

    public void setFlags(long flags) {
        checkOpen();
        this.flags = flags;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("CreateParams is closed");
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
