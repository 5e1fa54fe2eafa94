/*
 * Base for sub-screens that live inside a host GenericScreen under a ScreenManager. onShow and
 * onHide toggle isActive, and the render, tick and mouse hooks do nothing by default, so
 * subclasses override only what they need.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.common.menus.GenericMenu;

import net.minecraft.client.gui.GuiGraphics;

public abstract class TcbScreen<T extends GenericScreen<? extends GenericMenu>> {
    protected T screen;

    /**
     * Set only by onShow and onHide in this class; false until the first onShow.
     */
    protected boolean isActive = false;

    protected boolean showBackButton = true;
    protected boolean showNextButton = false;

    protected ScreenManager<T, ? extends GenericMenu> screenManager;

    public TcbScreen(T screen, ScreenManager<T, ? extends GenericMenu> screenManager) {
        this.screenManager = screenManager;
        this.screen = screen;
    }

    protected void onHide() {
        this.isActive = false;
    }

    protected void onShow() {
        this.isActive = true;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {}

    protected void containerTick() {}

    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        return false;
    }

    public void mouseDragged(double mouseX, double mouseY, double button, double deltaX, double deltaY) {}

    public void mouseReleased(double mouseX, double mouseY, int button) {}

    public void mouseClicked(double mouseX, double mouseY, int button) {}

    /**
     * Changing the flag alone does not update the buttons, so this setter also calls the manager's
     * updateNavigationButtons after the assignment.
     */
    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
        this.screenManager.updateNavigationButtons();
    }
}
