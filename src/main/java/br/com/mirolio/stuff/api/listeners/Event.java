package br.com.mirolio.stuff.api.listeners;

/**
 * Interface base para todos os eventos do sistema.
 */
public interface Event {
}
