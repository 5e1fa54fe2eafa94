// Stand-in for Minecraft 1.21.1's MenuProvider: only what this mod calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Something that can open a menu: a menu factory with a title. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
