/*
 * Holds, in final fields set by the constructor, a Button and one of seven kinds of change to it,
 * marked as an Event. It has only accessors and a debug string.
 */
package br.com.mirolio.stuff.api.listeners;

import br.com.mirolio.stuff.client.gui.screens.components.Button;

public class ButtonEvent implements Event {

    private final Type type;

    private final Button button;

    public ButtonEvent(Type eventType, Button button) {
        this.type = eventType;
        this.button = button;
    }

    public Button getButton() {
        return button;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ButtonEvent{" +
                "type=" + type +
                ", button=" + button +
                '}';
    }

    /**
     * The seven kinds of change this event can report. toString prints the constant's name.
     */
    public enum Type {
        CLICK,
        HOVER,
        UNHOVER,
        DISABLE,
        ENABLE,
        SELECT,
        DESELECT
    }
}
