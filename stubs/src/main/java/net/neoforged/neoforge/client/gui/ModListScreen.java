// Stand-in for NeoForge 21.1's ModListScreen: only what this mod calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The list of loaded mods; here it shows its title only. Closing it goes back to the screen it was opened from. */
public class ModListScreen extends Screen {
    private final Screen lastScreen;

    public ModListScreen(Screen lastScreen) {
        super(Component.literal("Mods"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 20, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
