// Stand-in for Discord Game SDK4J's ActivityAssets: only what this mod calls.
package de.jcm.discordgamesdk.activity;

public class ActivityAssets {
    private String largeImage;
    private String largeText;

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeText(String largeText) {
        this.largeText = largeText;
    }

    public String getLargeText() {
        return largeText;
    }
}
