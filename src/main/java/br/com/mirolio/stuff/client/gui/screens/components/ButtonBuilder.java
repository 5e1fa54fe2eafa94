/*
 * Collects button settings through chained setters and turns them into a Button in build, which
 * also takes the id and texture. The defaults give a 74 by 17 button whose texture cell is the
 * same size, with centred text and no listener. Optional callbacks and sounds are applied only
 * when set; otherwise the Button keeps its own defaults.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.api.TextFormatter;
import br.com.mirolio.stuff.api.listeners.IButtonEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ButtonBuilder {
  /**
   * The default size equals the default texture cell size, so the nine-slice draws the cell
   * unstretched.
   */
  private int height = 17;
  private int width = 74;
  private String name = "";
  private int x = 0;
  private int y = 0;
  private int u = 0;
  private int v = 0;
  private Button.ButtonTextAlignment textAlignment = Button.ButtonTextAlignment.CENTER;
  private Button.IAdditionalRender additionalRender = null;

  /**
   * No method here changes this value, so built buttons get an offset of 0. LEFT text then starts
   * at the button's left edge, and RIGHT text ends at its right edge.
   */
  private int textOffsetX = 0;

  private int textureButtonWidth = 74;
  private int textureButtonHeight = 17;

  private boolean disabled = false;
  private IButtonEvent buttonEvent;

  /**
   * Null means the Button keeps its built-in UI click sound.
   */
  private SoundEvent clickSound = null;
  private SoundEvent hoverSound = null;


  private Button.IButtonCondition condition = null;
  private Button.IButtonCondition disabledCondition = null;
  /**
   * build hands this same list to the Button. A later tooltip call on this builder therefore also
   * changes buttons already built from it.
   */
  private List<Component> tooltips = new ArrayList<>();
  private boolean withoutTexture = false;

  public static ButtonBuilder create() {
    return new ButtonBuilder();
  }

  /**
   * Takes width first, unlike the Button constructor, which takes height first.
   */
  public ButtonBuilder size(int width, int height) {
    this.height = height;
    this.width = width;
    return this;
  }

  public ButtonBuilder textureSize(int textureButtonWidth, int textureButtonHeight) {
    this.textureButtonWidth = textureButtonWidth;
    this.textureButtonHeight = textureButtonHeight;

    return this;
  }

  public ButtonBuilder name(String name) {
    this.name = name;
    return this;
  }

  public ButtonBuilder pos(int x, int y) {
    this.x = x;
    this.y = y;
    return this;
  }

  public ButtonBuilder uv(int u, int v) {
    this.u = u;
    this.v = v;
    return this;
  }

  public ButtonBuilder disabled(boolean disabled) {
    this.disabled = disabled;
    return this;
  }

  public ButtonBuilder on(IButtonEvent event) {
    this.buttonEvent = event;
    return this;
  }

  public ButtonBuilder condition(Button.IButtonCondition condition) {
    this.condition = condition;
    return this;
  }

  public ButtonBuilder textAlignment(Button.ButtonTextAlignment alignment) {
    this.textAlignment = alignment;
    return this;
  }

  public ButtonBuilder disabledCondition(Button.IButtonCondition condition) {
    this.disabledCondition = condition;
    return this;
  }

  public ButtonBuilder tooltip(Component... lines) {
    this.tooltips.clear();
    this.tooltips.addAll(Arrays.asList(lines));
    return this;
  }

  /**
   * The name string goes through TextFormatter.format to become the Component label. The button is
   * constructed unselected, and each optional setting is attached only when it is non-null.
   */
  public Button build(String buttonId, ResourceLocation texture) {
    Button button = new Button(texture, buttonId, height, width, TextFormatter.format(name), x, y, u, v, disabled, buttonEvent, textureButtonWidth, textureButtonHeight, tooltips, textAlignment, textOffsetX);
    if (condition != null) {
      button.setShowCondition(condition);
    }

    if (additionalRender != null) {
      button.setAdditionalRender(additionalRender);
    }

    if (disabledCondition != null) {
      button.disabledCondition(disabledCondition);
    }

    if (clickSound != null) {
      button.setClickSound(clickSound);
    }

    if (hoverSound != null) {
      button.setHoverSound(hoverSound);
    }

    button.setWithoutTexture(withoutTexture);

    return button;
  }

  public ButtonBuilder additionalRender(Button.IAdditionalRender additionalRender) {
    this.additionalRender = additionalRender;
    return this;
  }

  public ButtonBuilder clickSound(SoundEvent soundEvent) {
    this.clickSound = soundEvent;
    return this;
  }

  public ButtonBuilder hoverSound(SoundEvent soundEvent) {
    this.hoverSound = soundEvent;
    return this;
  }

  /**
   * There is no way to turn this flag off again on the same builder.
   */
  public ButtonBuilder withoutTexture() {
    withoutTexture = true;
    return this;
  }
}
