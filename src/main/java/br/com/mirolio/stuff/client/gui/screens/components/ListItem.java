/*
 * Holds the content of one row in a ScrollableList (a title, small labels, an item icon and lore
 * lines) and draws it at a vertical position the list supplies. The label, labels, lore and lores
 * setters append, so those lists grow instead of being replaced. The height helpers report sizes
 * for layout, and matchesSearch filters rows by title and lore text. An optional ICustomRender
 * draws after the built-in content.
 */
package br.com.mirolio.stuff.client.gui.screens.components;

import br.com.mirolio.stuff.api.TextFormatter;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ListItem {
  private Component title;
  private List<Component> labels;
  private ItemStack icon;
  private final List<Component> lores;
  private ICustomRender customRender;


  public ListItem() {
    this.title = Component.empty();
    this.labels = new ArrayList<>();
    this.lores = new ArrayList<>();
    this.icon = ItemStack.EMPTY;
  }

  public List<Component> getLabels() {
    return labels;
  }

  /**
   * 8 per label matches render: a 10-pixel step scaled by 0.8 is 8 pixels, so 3 labels give 24.
   */
  public int getLabelsHeight() {
    return labels.size() * 8;
  }

  /**
   * Height of one label row, or 0 when there are no labels.
   */
  public int getLabelHeight() {
    return labels.isEmpty() ? 0 : 8;
  }

  public ICustomRender customRender() {
    return customRender;
  }

  public ListItem customRender(ICustomRender customRender) {
    this.customRender = customRender;
    return this;
  }

  public ItemStack getIcon() {
    return icon;
  }

  public Component getTitle() {
    return title;
  }

  public List<Component> getLores() {
    return lores;
  }

  public ListItem icon(ItemStack icon) {
    this.icon = icon;
    return this;
  }

  public ListItem label(Component label) {
    this.labels.add(label);
    return this;
  }

  public ListItem labels(Component... labels) {
    Collections.addAll(this.labels, labels);
    return this;
  }

  public ListItem title(Component title) {
    this.title = title;
    return this;
  }

  public ListItem lore(Component lore) {
    this.lores.add(lore);
    return this;
  }

  public ListItem lores(Component... lores) {
    Collections.addAll(this.lores, lores);
    return this;
  }

  public int getIconHeight() {
    // 16 is the size of a rendered item icon; an empty stack takes no space.
    return icon.isEmpty() ? 0 : 16;
  }

  public void render(GuiGraphics guiGraphics, ScrollableList list, int posY, int mouseX, int mouseY, float partialTicks) {
    int posX = list.posX();
    int margin = 4;
    // The hover test spans the full list width and one itemHeight starting at posY.
    boolean isHovered = list.isMouseOver(mouseX, mouseY, posX, posY, list.width(), list.itemHeight());
    // The background is the 17 by 17 cell at (109, 0) of the list texture. The hover cell sits
    // directly below it at (109, 17) and is drawn on top.
    GenericScreen.blitNineSliced(guiGraphics, ScrollableList.SCROLL_TEXTURE, posX, posY, list.width(), list.itemHeight(), 4, 4, 4, 4, 109, 0, 17, 17);

    if (isHovered) {
      GenericScreen.blitNineSliced(guiGraphics, ScrollableList.SCROLL_TEXTURE, posX, posY, list.width(), list.itemHeight(), 4, 4, 4, 4, 109, 17, 17, 17);
    }

    if (title != null && !title.getString().isEmpty()) {
      // The title starts at posX + 24, which leaves room for the 16-pixel icon drawn at posX + 4.
      guiGraphics.drawString(list.font(), TextFormatter.format(title.getString()), posX + 24, posY + margin, 0xFFFF, false);
    }

    if (!icon.isEmpty()) {
      int iconHeight = getIconHeight();
      // Centres the icon vertically: an itemHeight of 24 gives 12 - 8 = 4 pixels from the top.
      guiGraphics.renderItem(icon, posX + 4, posY + list.itemHeight() / 2 - iconHeight / 2);
    }

    if (!labels.isEmpty()) {
      guiGraphics.pose().pushPose();
      // With a title, the labels start 12 pixels lower so they sit under the title line.
      if (title != null && !title.getString().isEmpty()) {
        guiGraphics.pose().translate(posX + 24, posY + 12 + margin, 0.0F);
      } else {
        guiGraphics.pose().translate(posX + 24, posY + margin, 0.0F);
      }
      // The scale also shrinks the label offsets that follow, so i * 10 becomes 8-pixel steps.
      // Push and pop keep the transform from leaking into later drawing.
      guiGraphics.pose().scale(0.8F, 0.8F, 1.0F);

      for (int i = 0; i < labels.size(); i++) {
        guiGraphics.drawString(list.font(), TextFormatter.format(this.labels.get(i).getString()), 0, i * 10, 0xFFFFFF, false);
      }

      guiGraphics.pose().popPose();
    }

    if (customRender != null) {
      customRender.render(this, guiGraphics, list, posY, mouseX, mouseY, partialTicks);
    }
  }

  /**
   * Expects the query to be lowercase already. Labels are not searched, and an empty query matches
   * every item because contains("") is true.
   */
  public boolean matchesSearch(String lowerString) {
    if (title.getString().toLowerCase().contains(lowerString)) return true;
    for (Component lore : lores) {
      if (lore.getString().toLowerCase().contains(lowerString)) return true;
    }
    return false;
  }

  public interface ICustomRender {
    void render(ListItem item, GuiGraphics guiGraphics, ScrollableList list, int posY, int mouseX, int mouseY, float partialTicks);
  }
}
