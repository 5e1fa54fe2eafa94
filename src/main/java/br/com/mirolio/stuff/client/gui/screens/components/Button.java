/*
 * Draws a nine-sliced texture button with a label, a tooltip and optional extra drawing, and turns
 * left clicks into CLICK events for its IButtonEvent listener. Each frame, renderButton first
 * re-runs the disabled condition, which can fire DISABLE or ENABLE events. It then recomputes the
 * hover state from the mouse and stacks overlay rows from the texture for the selected, hovered
 * and disabled states. mouseClicked recomputes hover itself, so a click is judged at the click
 * position rather than at the last rendered frame. The show and disabled conditions are callbacks
 * that receive the button and are queried on demand.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.api.listeners.ButtonEvent;
import br.com.mirolio.stuff.api.listeners.IButtonEvent;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.common.menus.GenericMenu;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class Button {
  private final int height;
  private final int width;

  private int textOffsetX = 4;
  private ButtonTextAlignment textAlignment = ButtonTextAlignment.CENTER;
  private IAdditionalRender additionalRender = null;
  /**
   * Size of one state cell in the texture. The cell is nine-sliced out to width by height, and the
   * state rows sit below v in steps of textureButtonHeight.
   */
  private final int textureButtonWidth;
  private final int textureButtonHeight;
  private final int x;
  private final int y;
  private final int u;
  private final int v;
  private final Component name;
  private final List<Component> tooltip;

  private IButtonEvent buttonEvent;
  private IButtonCondition showCondition;
  private IButtonCondition disabledCondition;

  /**
   * Both sounds default to the vanilla UI click. ButtonBuilder replaces them only when it is given
   * a non-null sound.
   */
  private SoundEvent clickSound = SoundEvents.UI_BUTTON_CLICK.value();
  private SoundEvent hoverSound = SoundEvents.UI_BUTTON_CLICK.value();

  /**
   * isHovered is true only while the pointer is over an enabled button. isDisabledHovered covers
   * the disabled case, so tooltips still show while clicks are refused.
   */
  private boolean isHovered;
  private boolean isDisabledHovered;
  private boolean isDisabled;
  private boolean isPressed;

  /**
   * When set, every blit and the tooltip are skipped; only the text and additionalRender are
   * drawn.
   */
  private boolean withoutTexture = false;
  private boolean isSelected = false;

  private String id;
  private final ResourceLocation buttonsTexture;


  /**
   * Same as the full constructor, with the button starting unselected.
   */
  public Button(ResourceLocation buttonsTexture, String id, int height, int width, Component name, int x, int y, int u, int v, boolean isDisabled, IButtonEvent buttonEvent, int textureButtonWidth, int textureButtonHeight, List<Component> tooltip, ButtonTextAlignment textAlignment, int textOffsetX) {
    this(buttonsTexture, id, height, width, name, x, y, u, v, isDisabled, buttonEvent, textureButtonWidth, textureButtonHeight, tooltip, textAlignment, textOffsetX, false);
  }

  public Button(ResourceLocation buttonsTexture, String id, int height, int width, Component name, int x, int y, int u, int v, boolean isDisabled, IButtonEvent buttonEvent, int textureButtonWidth, int textureButtonHeight, List<Component> tooltip, ButtonTextAlignment textAlignment, int textOffsetX, boolean isSelected) {
    this.buttonsTexture = buttonsTexture;
    this.height = height;
    this.width = width;
    this.textureButtonWidth = textureButtonWidth;
    this.textureButtonHeight = textureButtonHeight;
    this.x = x;
    this.y = y;
    this.u = u;
    this.v = v;
    this.buttonEvent = buttonEvent;
    this.name = name;
    this.isDisabled = isDisabled;
    // The list is stored as given. tooltip() clears and refills this same object, so any other
    // holder of the list sees the change.
    this.tooltip = tooltip;
    this.id = id;
    this.textAlignment = textAlignment;
    this.textOffsetX = textOffsetX;
    this.isSelected = isSelected;
  }

  /**
   * With no show condition the button always counts as shown.
   */
  public boolean testShow() {
    if (showCondition != null) {
      return showCondition.test(this);
    }
    return true;
  }

  /**
   * Runs the condition through disabled(), so a changed result fires an ENABLE or DISABLE event.
   * With no condition it just reports the flag set by the constructor or by disabled().
   */
  public boolean testDisable() {
    if (disabledCondition != null) {
      disabled(disabledCondition.test(this));
    }

    return isDisabled;
  }

  public void setWithoutTexture(boolean withoutTexture) {
    this.withoutTexture = withoutTexture;
  }

  public Button setClickSound(SoundEvent clickSound) {
    this.clickSound = clickSound;
    return this;
  }

  public Button setHoverSound(SoundEvent hoverSound) {
    this.hoverSound = hoverSound;
    return this;
  }

  public Button setAdditionalRender(IAdditionalRender additionalRender) {
    this.additionalRender = additionalRender;
    return this;
  }

  private Button setId(String id) {
    if (id == null) {
      throw new IllegalArgumentException("ID cannot be null");
    }
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public Component getName() {
    return name;
  }

  public Button tooltip(Component... lines) {
    tooltip.clear();
    tooltip.addAll(Arrays.asList(lines));
    return this;
  }

  public Button disabledCondition(IButtonCondition condition) {
    disabledCondition = condition;
    return this;
  }

  public boolean isSelected() {
    return isSelected;

  }

  public boolean isHovered() {
    return isHovered;
  }

  /**
   * Fires only on a real change and only when a listener exists. The event goes out before
   * isDisabled is written, so during the callback the field still holds the old value.
   */
  public Button disabled(boolean disabled) {
    if (disabled != isDisabled && buttonEvent != null) {
      buttonEvent.on(new ButtonEvent(disabled ? ButtonEvent.Type.DISABLE : ButtonEvent.Type.ENABLE, this));
    }
    isDisabled = disabled;
    return this;
  }

  public Button setSelected(boolean selected) {
    this.isSelected = selected;
    return this;
  }

  public boolean toggleSelected() {
    this.isSelected = !this.isSelected;
    return isSelected;
  }

  public Button setShowCondition(IButtonCondition showCondition) {
    this.showCondition = showCondition;
    return this;
  }

  /**
   * Texture rows relative to v are: normal at 0, hover at +h, disabled at +2h and selected at +3h,
   * where h is textureButtonHeight; with v=0 and h=17 these are 0, 17, 34 and 51. The layers are
   * drawn as base, selected, hover, tooltip, then disabled.
   */
  public void renderButton(GuiGraphics guiGraphics, int leftPos, int topPos, float partialTick, int mouseX, int mouseY) {
    testDisable();
    updateHoverStates(mouseX, mouseY, leftPos, topPos);

    if (!withoutTexture) {
      // The 4-pixel borders on each side keep the cell's corners at their native size while the
      // middle stretches to the button size.
      GenericScreen.blitNineSliced(guiGraphics, buttonsTexture, leftPos + x, topPos + y, width, height, 4, 4, 4, 4, u, v, textureButtonWidth, textureButtonHeight);
      if (isSelected) {
        GenericScreen.blitNineSliced(guiGraphics, buttonsTexture, leftPos + x, topPos + y, width, height, 4, 4, 4, 4, u, v + textureButtonHeight + textureButtonHeight + textureButtonHeight, textureButtonWidth, textureButtonHeight);
      }
      if (isHovered) {
        GenericScreen.blitNineSliced(guiGraphics, buttonsTexture, leftPos + x, topPos + y, width, height, 4, 4, 4, 4, u, v + textureButtonHeight, textureButtonWidth, textureButtonHeight);
      }

      // The tooltip also shows over a disabled button, through isDisabledHovered.
      if ((isHovered || isDisabledHovered) && !tooltip.isEmpty()) {
        Font font = Minecraft.getInstance().font;
        guiGraphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
      }

      if (isDisabled || testDisable()) {
        GenericScreen.blitNineSliced(guiGraphics, buttonsTexture, leftPos + x, topPos + y, width, height, 4, 4, 4, 4, u, v + textureButtonHeight + textureButtonHeight, textureButtonWidth, textureButtonHeight);
      }
    }

    // A null alignment matches no branch, and no text is drawn.
    if (textAlignment == ButtonTextAlignment.CENTER) {
      renderCenteredText(guiGraphics, leftPos, topPos);
    } else if (textAlignment == ButtonTextAlignment.LEFT) {
      renderLeftAlignedText(guiGraphics, leftPos, topPos);
    } else if (textAlignment == ButtonTextAlignment.RIGHT) {
      renderRightAlignedText(guiGraphics, leftPos, topPos);
    }

    // The callback gets the mouse position but not leftPos or topPos, so it must find the screen
    // origin itself, as ScreenManager's back button does with getGuiLeft and getGuiTop.
    if (additionalRender != null) {
      additionalRender.render(this, guiGraphics, mouseX, mouseY, partialTick);
    }
  }

  private void renderCenteredText(GuiGraphics guiGraphics, int leftPos, int topPos) {
    if (name != null) {
      Font font = Minecraft.getInstance().font;
      int textWidth = font.width(name);
      // Example: width 74 and text width 30 give an offset of 22; height 17 and line height 9 give
      // 4. Odd remainders round down.
      int textX = leftPos + x + (width - textWidth) / 2;
      int textY = topPos + y + (height - font.lineHeight) / 2;
      guiGraphics.drawString(font, name, textX, textY, 0xFFFFFF, false);
    }
  }

  private void renderLeftAlignedText(GuiGraphics guiGraphics, int leftPos, int topPos) {
    if (name != null) {
      Font font = Minecraft.getInstance().font;
      int textX = leftPos + x + textOffsetX;
      int textY = topPos + y + (height - font.lineHeight) / 2;
      guiGraphics.drawString(font, name, textX, textY, 0xFFFFFF, false);
    }
  }

  private void renderRightAlignedText(GuiGraphics guiGraphics, int leftPos, int topPos) {
    if (name != null) {
      Font font = Minecraft.getInstance().font;
      int textWidth = font.width(name);
      // Example: width 74, text width 30 and offset 4 put the text 40 pixels from the button's
      // left edge.
      int textX = leftPos + x + width - textWidth - textOffsetX;
      int textY = topPos + y + (height - font.lineHeight) / 2;
      guiGraphics.drawString(font, name, textX, textY, 0xFFFFFF, false);
    }
  }


  private void updateHoverStates(int mouseX, int mouseY, int leftPos, int topPos) {
    // The bounds are in screen coordinates: the panel origin plus the button's relative x and y.
    boolean hovered = isMouseOverButton(mouseX, mouseY, leftPos + x, topPos + y, width, height);

    // A disabled button never reports isHovered. That is what blocks clicks and the hover overlay.
    if (isDisabled) {
      isHovered = false;
      isDisabledHovered = hovered;
    } else {
      isHovered = hovered;
      isDisabledHovered = false;
    }
  }

  /**
   * Only the left button (0) on an enabled, hovered button counts. The click sound plays even when
   * no listener is set.
   */
  public void mouseClicked(GenericMenu menu, int leftPos, int topPos, double mouseX, double mouseY, int button) {
    updateHoverStates((int) mouseX, (int) mouseY, leftPos, topPos);

    if (isHovered && button == 0) {
      playClickSound();

      if (buttonEvent != null) {
        assert Minecraft.getInstance().player != null;

        buttonEvent.on(new ButtonEvent(ButtonEvent.Type.CLICK, this));
      }
    }
  }

  private void playClickSound() {
    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(clickSound, 1.0F));
  }

  public void playHoverSound() {
    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(hoverSound, 1.0F));
  }

  private boolean isMouseOverButton(int mouseX, int mouseY, int buttonX, int buttonY, int width, int height) {
    // The range is half-open: a button at x=10 with width 74 covers mouseX 10 to 83.
    return mouseX >= buttonX && mouseX < buttonX + width && mouseY >= buttonY && mouseY < buttonY + height;
  }

  @Override
  public String toString() {
    return "Button{" +
      "height=" + height + ", width=" + width + ", x=" + x + ", y=" + y + ", u=" + u + ", v=" + v + ", name=" + name + ", isDisabled=" + isDisabled + ", id='" + id + '\'' + '}';
  }

  public enum ButtonTextAlignment {
    CENTER,
    LEFT,
    RIGHT
  }

  @FunctionalInterface
  public interface IAdditionalRender {
    /**
     * Called at the end of renderButton, after the texture layers and the text.
     */
    void render(Button button, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);
  }

  public interface IButtonCondition {
    /**
     * Shared by the show condition and the disabled condition. Both receive the button being
     * tested.
     */
    boolean test(Button button);
  }
}
