// Stand-in for Discord Game SDK4J's Core: only what this mod calls.
package de.jcm.discordgamesdk;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A connection to the local Discord client. There is no Discord client here: the activity
 * manager prints the presence it is given, and runCallbacks only counts its passes.
 */
public class Core implements AutoCloseable {
    private static final AtomicLong CALLBACK_PASSES = new AtomicLong();

    private final long clientID;
    private final ActivityManager activityManager;
    private volatile boolean closed;

    public Core(CreateParams params) {
        this.clientID = params.getClientID();
        this.activityManager = new ActivityManager(this);
    }

    public ActivityManager activityManager() {
        checkOpen();
        return activityManager;
    }

    public void runCallbacks() {
        checkOpen();
        CALLBACK_PASSES.incrementAndGet();
    }

    /** How many times runCallbacks has run in this process (for tests). */
    public static long callbackPasses() {
        return CALLBACK_PASSES.get();
    }

    long getClientID() {
        return clientID;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Core is closed");
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
