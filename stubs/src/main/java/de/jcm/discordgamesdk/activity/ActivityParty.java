// Stand-in for Discord Game SDK4J's ActivityParty: only what this mod calls.
package de.jcm.discordgamesdk.activity;

public class ActivityParty {
    private String id;

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
