// Stand-in for Discord Game SDK4J's Activity: only what this mod calls.
package de.jcm.discordgamesdk.activity;

import java.util.ArrayList;
import java.util.List;

/** A rich presence being built; closed once it has been handed to the activity manager. */
public class Activity implements AutoCloseable {
    private final ActivityTimestamps timestamps = new ActivityTimestamps();
    private final ActivityAssets assets = new ActivityAssets();
    private final ActivityParty party = new ActivityParty();
    private final ActivitySecrets secrets = new ActivitySecrets();
    private final List<ActivityButton> buttons = new ArrayList<>();
    private ActivityButtonsMode buttonsMode = ActivityButtonsMode.SECRETS;
    private ActivityType type = ActivityType.PLAYING;
    private String details;
    private String state;
    private boolean instance;
    private boolean closed;

    public ActivityTimestamps timestamps() {
        checkOpen();
        return timestamps;
    }

    public ActivityAssets assets() {
        checkOpen();
        return assets;
    }

    public ActivityParty party() {
        checkOpen();
        return party;
    }

    public ActivitySecrets secrets() {
        checkOpen();
        return secrets;
    }

    /**
     * Any length is kept here, whereas SDK4J's setter throws IllegalArgumentException for text of
     * 128 bytes or more.
     */
    public void setDetails(String details) {
        checkOpen();
        this.details = details;
    }

    public void setState(String state) {
        checkOpen();
        this.state = state;
    }

    /** Discord shows at most two buttons. */
    public void addButton(ActivityButton button) {
        checkOpen();
        if (buttons.size() >= 2) {
            throw new IllegalStateException("An activity holds at most 2 buttons");
        }
        buttons.add(button);
    }

    public void setActivityButtonsMode(ActivityButtonsMode mode) {
        checkOpen();
        this.buttonsMode = mode;
    }

    public void setType(ActivityType type) {
        checkOpen();
        this.type = type;
    }

    public void setInstance(boolean instance) {
        checkOpen();
        this.instance = instance;
    }

    /** One line with everything the presence shows. */
    public String describe() {
        // Found only in this stub: it gives the text that ActivityManager logs and keeps as the
        // last presence.
        checkOpen();
        StringBuilder text = new StringBuilder();
        text.append("type=").append(type);
        text.append(" details=\"").append(details).append('"');
        text.append(" state=\"").append(state).append('"');
        text.append(" largeImage=").append(assets.getLargeImage());
        text.append(" largeText=\"").append(assets.getLargeText()).append('"');
        text.append(" party=").append(party.getID());
        text.append(" joinSecret=").append(secrets.getJoinSecret());
        text.append(" buttonsMode=").append(buttonsMode);
        text.append(" buttons=[");
        for (int i = 0; i < buttons.size(); i++) {
            ActivityButton button = buttons.get(i);
            text.append(i == 0 ? "" : ", ").append(button.getLabel()).append(" -> ").append(button.getUrl());
        }
        text.append("]");
        text.append(" start=").append(timestamps.getStart());
        text.append(" instance=").append(instance);
        return text.toString();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Activity is closed");
        }
    }

    @Override
    public void close() {
        // Only sets the flag so later calls throw, whereas SDK4J's close frees the native memory
        // behind the activity.
        closed = true;
    }
}
