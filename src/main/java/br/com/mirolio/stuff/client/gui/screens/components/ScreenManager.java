/*
 * Keeps a stack of TcbScreen pages inside one host GenericScreen; only the top page receives
 * render, tick and input calls. navigateTo and backward pair the onHide and onShow calls with each
 * stack change. They then add or remove one shared back button on the host, following the top
 * page's showBackButton flag. The back button draws no texture, only a centred arrow sprite, and
 * clicking it pops the current page.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.api.listeners.ButtonEvent;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.common.menus.GenericMenu;

import java.util.Stack;

import net.minecraft.client.gui.GuiGraphics;

public class ScreenManager<T extends GenericScreen<Menu>, Menu extends GenericMenu> {
  private final Stack<TcbScreen<T>> screenStack;
  private final Button backButton;
  private final T screen;

  public ScreenManager(T screen) {
    this.screenStack = new Stack<>();
    this.screen = screen;

    backButton = ButtonBuilder
      .create()
      .pos(4, 4)
      .size(18, 18)
      .withoutTexture()
      .additionalRender((button, guiGraphics, mouseX, mouseY, partialTicks) -> {
        // Example: an 18-pixel button and a 6 by 10 icon give 9 - 3 = 6 and 9 - 5 = 4. Adding the
        // button position (4, 4) and the gui origin puts the icon at guiLeft + 10, guiTop + 8.
        int buttonMidX = button.getWidth() / 2;
        int buttonMidY = button.getHeight() / 2;
        int iconWidth = 6;
        int iconHeight = 10;
        int centerX = buttonMidX - (iconWidth / 2) + screen.getGuiLeft() + button.getX();
        int centerY = buttonMidY - (iconHeight / 2) + screen.getGuiTop() + button.getY();

        if (button.isHovered()) {
          guiGraphics.blitSprite(BankScreen.PAGE_BACKWARD_HOVER_SPRITES, centerX, centerY, 0, iconWidth, iconHeight);
        } else {
          guiGraphics.blitSprite(BankScreen.PAGE_BACKWARD_SPRITES, centerX, centerY, 0, iconWidth, iconHeight);
        }
      })
      .on((event) -> {
        if (event.getType() == ButtonEvent.Type.CLICK) {
          this.backward();
        }
      })
      .build("back", GenericScreen.BUTTON_GRAY_TEXTURE);

  }

  /**
   * A null page is ignored. The current page is hidden before the new one is pushed and shown.
   */
  public void navigateTo(TcbScreen<T> newScreen) {
    if (newScreen == null) {
      return;
    }

    if (!screenStack.isEmpty()) {
      screenStack.peek().onHide();
    }

    screenStack.push(newScreen);
    newScreen.onShow();
    updateNavigationButtons();
  }

  public void backward() {
    if (screenStack.isEmpty()) {
      return;
    }

    // Popping the last page leaves nothing shown, and updateNavigationButtons then removes the
    // back button.
    screenStack.pop().onHide();

    if (!screenStack.isEmpty()) {
      screenStack.peek().onShow();
    }

    updateNavigationButtons();
  }

  /**
   * Runs after each stack change so the back button matches the page now on top.
   */
  public void updateNavigationButtons() {
    if (screenStack.isEmpty()) {
      screen.removeButton(backButton);
      return;
    }

    if (screenStack.peek().showBackButton) {
      screen.addButton(backButton);
    } else {
      screen.removeButton(backButton);
    }
  }

  public TcbScreen<T> getCurrentScreen() {
    // Returns null when no page is open.
    return screenStack.isEmpty() ? null : screenStack.peek();
  }

  public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    if (!screenStack.isEmpty()) {
      screenStack.peek().render(guiGraphics, mouseX, mouseY, partialTick);
    }
  }

  public void mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
    if (!screenStack.isEmpty()) {
      screenStack.peek().mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
  }

  public void mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
    if (!screenStack.isEmpty()) {
      screenStack.peek().mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }
  }

  protected void containerTick() {
    if (!screenStack.isEmpty()) {
      screenStack.peek().containerTick();
    }
  }

  public void mouseReleased(double mouseX, double mouseY, int button) {
    if (!screenStack.isEmpty()) {
      screenStack.peek().mouseReleased(mouseX, mouseY, button);
    }
  }

  public void mouseClicked(double mouseX, double mouseY, int button) {
    // Clicks go only to the top page; pages underneath never see input.
    if (!screenStack.isEmpty()) {
      screenStack.peek().mouseClicked(mouseX, mouseY, button);
    }
  }

  public int getScreenCount() {
    return screenStack.size();
  }
}
