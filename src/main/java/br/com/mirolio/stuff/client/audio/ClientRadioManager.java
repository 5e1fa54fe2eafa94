package br.com.mirolio.stuff.client.audio;

import br.com.mirolio.stuff.api.audio.RadioData;
import br.com.mirolio.stuff.api.audio.SpeakerData;
import br.com.mirolio.stuff.client.audio.speakers.Speakers3D;
import br.com.mirolio.stuff.common.MiroLioMod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Servidor de rádio no lado do cliente
 * HTTP audio streaming with 3D positional audio support
 */

public class ClientRadioManager {
    private final Map<Integer, Radio> radios = new ConcurrentHashMap<>();
    private final MyPlayerManager playerManager = new MyPlayerManager();

    private static ClientRadioManager instance;

    public ClientRadioManager() {
        instance = this;
    }

    public static ClientRadioManager instance() {
        return instance;
    }

    /**
     * Add a new radio to the client
     */
    public Radio addRadio(RadioData radioData) {
        MiroLioMod.LOGGER.info("[CLIENT] Adding radio: " + radioData);

        Radio radio = new Radio(
                radioData.getId(),
                radioData.getUrl(),
                playerManager,
                radioData.getSpeakers()
        );

        Radio replaced = radios.put(radioData.getId(), radio);
        if (replaced != null) {
            replaced.stop();
        }
        return radio;
    }

    /**
     * Remove a radio from the client
     */
    public void removeRadio(int radioId) {
        MiroLioMod.LOGGER.info("[CLIENT] Removing radio: " + radioId);
        Radio radio = radios.remove(radioId);
        if (radio != null) {
            radio.stop();
        }
    }

    /**
     * Update an existing radio
     */
    public Radio updateRadio(RadioData radioData) {
        MiroLioMod.LOGGER.info("[CLIENT] Updating radio: " + radioData);
        removeRadio(radioData.getId());
        return addRadio(radioData);
    }

    /**
     * Add a speaker to an existing radio
     */
    public Speakers3D addSpeakerToRadio(int radioId, SpeakerData speaker) {
        MiroLioMod.LOGGER.info("[CLIENT] Adding speaker to radio " + radioId + ": " + speaker);

        Radio radio = radios.get(radioId);
        if (radio != null) {
            Speakers3D speakers3D = radio.createSpeaker(
                    speaker.getId(),
                    speaker.getPosition(),
                    speaker.getDirection(),
                    speaker.getMaxDistance()
            );
            // The radio is already playing, and play() started only the speakers it had then.
            if (speakers3D != null) {
                speakers3D.start();
            }
            return speakers3D;
        }

        return null;
    }

    /**
     * Remove a speaker from a radio
     */
    public void removeSpeakerFromRadio(int radioId, int speakerId) {
        MiroLioMod.LOGGER.info("[CLIENT] Removing speaker " + speakerId + " from radio " + radioId);

        Radio radio = radios.get(radioId);
        if (radio != null) {
            radio.deleteSpeaker(speakerId);
        }
    }

    /**
     * Update all radios - called from client tick
     */
    public void updateAllRadios() {
        for (Radio radio : radios.values()) {
            radio.update();
        }
    }

    /**
     * Stop all radios
     */
    public void stopAllRadios() {
        for (Radio radio : radios.values()) {
            radio.stop();
        }
    }

    /**
     * Clear all radios
     */
    public void clearAllRadios() {
        stopAllRadios();
        radios.clear();
    }
}
