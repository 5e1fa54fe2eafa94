// Stand-in for Discord Game SDK4J's ActivityButton: only what this mod calls.
package de.jcm.discordgamesdk.activity;

/** A link button shown under the presence. */
public class ActivityButton {
    private final String label;
    private final String url;

    public ActivityButton(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
