// Stand-in for Discord Game SDK4J's ActivitySecrets: only what this mod calls.
package de.jcm.discordgamesdk.activity;

public class ActivitySecrets {
    private String joinSecret;

    public void setJoinSecret(String joinSecret) {
        this.joinSecret = joinSecret;
    }

    public String getJoinSecret() {
        return joinSecret;
    }
}
