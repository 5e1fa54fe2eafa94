package br.com.mirolio.stuff.common.menus;

import br.com.mirolio.stuff.common.registries.TCBMenus;

import net.minecraft.world.entity.player.Inventory;

/**
 * Menu behind the chunk map; the screen builds the map from the client level.
 */
public class ChunkMapMenu extends GenericMenu {

    public ChunkMapMenu(int containerId, Inventory playerInventory) {
        super(TCBMenus.CHUNK_MAP_MENU.get(), containerId);
    }
}
