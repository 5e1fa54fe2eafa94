// Stand-in for Discord Game SDK4J's ActivityManager: only what this mod calls.
package de.jcm.discordgamesdk;

import com.mojang.logging.LogUtils;

import de.jcm.discordgamesdk.activity.Activity;

import org.slf4j.Logger;

/** Shows the rich presence: here it is printed, and the last one kept for tests. */
public class ActivityManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static volatile String lastPresence;

    private final Core core;

    ActivityManager(Core core) {
        this.core = core;
    }

    public void updateActivity(Activity activity) {
        core.checkOpen();
        String presence = "app " + core.getClientID() + ": " + activity.describe();
        lastPresence = presence;
        LOGGER.info("Discord presence: {}", presence);
    }

    /** The last presence shown in this process, or null (for tests). */
    public static String lastPresence() {
        return lastPresence;
    }
}
