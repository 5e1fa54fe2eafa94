package br.com.mirolio.stuff.api.listeners;

/**
 * Interface para handlers de eventos de clique no inventário do jogador.
 */
public interface IPlayerInventoryClickEvent {

    /**
     * Método chamado quando o evento é disparado.
     *
     * @param event O evento de clique no inventário.
     */
    void on(PlayerInventoryClickEvent event);
}
