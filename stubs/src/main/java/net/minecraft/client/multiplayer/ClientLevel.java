// Stand-in for Minecraft 1.21.1's ClientLevel: only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the overworld, kept up to date by the server level it mirrors. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, Level.OVERWORLD);
    }

    /** The local player, when the client is in this level. */
    @Override
    public List<? extends Player> players() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || minecraft.level != this) {
            return List.of();
        }
        return List.of(minecraft.player);
    }
}
