package br.com.mirolio.stuff.api.listeners;

/**
 * This interface represents a listener for button events.
 * It provides a method to handle the event.
 */
public interface IButtonEvent {
    void on(ButtonEvent event);
}
