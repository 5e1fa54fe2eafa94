/*
 * Describes one inventory click: the player's UUID, the slot index, the ClickType and the
 * GenericMenu subclass it happened in, all fixed at construction. Only the cancelled flag can
 * change, so a handler that receives the event can mark it cancelled for the code that fired it to
 * check afterwards.
 */
package br.com.mirolio.stuff.api.listeners;

import br.com.mirolio.stuff.common.menus.GenericMenu;

import java.util.UUID;

import net.minecraft.world.inventory.ClickType;

/**
 * Evento disparado quando um jogador clica em um inventário.
 */
public class PlayerInventoryClickEvent implements Event {

    private final UUID uuid;
    private final int slot;
    private final ClickType clickType;
    private final Class<? extends GenericMenu> menuType;
    /**
     * Starts false, because the constructor never sets it.
     */
    private boolean cancelled;

    public PlayerInventoryClickEvent(UUID uuid, int slot, ClickType clickType, Class<? extends GenericMenu> menuType) {
        this.uuid = uuid;
        this.slot = slot;
        this.clickType = clickType;
        this.menuType = menuType;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public Class<? extends GenericMenu> getMenuType() {
        return menuType;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
