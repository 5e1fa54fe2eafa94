// Stand-in for Discord Game SDK4J's ActivityType: only what this mod calls.
package de.jcm.discordgamesdk.activity;

public enum ActivityType {
    PLAYING,
    STREAMING,
    LISTENING,
    WATCHING,
    CUSTOM,
    COMPETING
}
