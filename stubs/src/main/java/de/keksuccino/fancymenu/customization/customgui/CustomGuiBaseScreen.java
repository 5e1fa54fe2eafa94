// Stand-in for another mod's CustomGuiBaseScreen: only what this mod calls.
package de.keksuccino.fancymenu.customization.customgui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A screen that other mod builds from a user's layout; here it shows its title only. */
public class CustomGuiBaseScreen extends Screen {
    public CustomGuiBaseScreen(Component title) {
        super(title);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 20, 0xFFFFFF);
    }
}
