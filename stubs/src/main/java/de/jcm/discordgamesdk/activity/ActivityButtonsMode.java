// Stand-in for Discord Game SDK4J's ActivityButtonsMode: only what this mod calls.
package de.jcm.discordgamesdk.activity;

/** Whether the presence shows the join/spectate secrets or the link buttons. */
public enum ActivityButtonsMode {
    SECRETS,
    BUTTONS
}
