// Stand-in for Discord Game SDK4J's ActivityTimestamps: only what this mod calls.
package de.jcm.discordgamesdk.activity;

import java.time.Instant;

public class ActivityTimestamps {
    private Instant start;

    public void setStart(Instant start) {
        this.start = start;
    }

    public Instant getStart() {
        return start;
    }
}
