/*
 * Shows a custom main menu: a panorama background, a book image holding five textured buttons, a
 * logo, and a greeting with the user's name. init rebuilds the button list for the current screen
 * size, and render draws the layers in order, each button last. mouseClicked hands left clicks to
 * the buttons in list order until one accepts. Each inner MenuButton keeps its hover state between
 * frames to play a sound when the cursor enters it. On click it plays a sound and runs its action,
 * which opens another screen, opens an external page or stops the client.
 */
package br.com.mirolio.stuff.client.gui.screens;

import br.com.mirolio.stuff.common.registries.TCBSounds;

import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

import org.jetbrains.annotations.NotNull;

public class CustomMainMenuScreen extends Screen {

	private static final PanoramaRenderer PANORAMA = new PanoramaRenderer(
			new CubeMap(texture("custommenu/panoramas/spawn-cblur/panorama/panorama"))
	);

	private static final ResourceLocation BOOK = texture("custommenu/book-r.png");
	private static final ResourceLocation LOGO = texture("custommenu/logotechcraft.png");

	private final List<MenuButton> buttons = new ArrayList<>();

	public CustomMainMenuScreen() {
		super(Component.literal("Custom Menu"));
	}

	/**
	 * Resolves a path under the fixed resource namespace shared by every texture of this menu.
	 */
	private static ResourceLocation texture(String path) {
		return ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", path);
	}

	@Override
	protected void init() {
		// Cleared first because init runs again on each resize; otherwise buttons placed for the
		// old size would stay in the list.
		this.buttons.clear();

		// Same offsets as the book blit in render, so the buttons stay anchored to the book: 20
		// pixels in, stacked about 30 pixels apart.
		int bookX = this.width / 2 - 191;
		int bookY = this.height / 2 - 93;

		this.buttons.add(new MenuButton(
				texture("custommenu/play-btn.png"),
				texture("custommenu/play-btn-h.png"),
				bookX + 20,
				bookY + 20,
				100,
				23,
				TCBSounds.CUSTOM_MENU_CLICK.value(),
				TCBSounds.CUSTOM_MENU_WOOD_CLICK.value(),
				() -> minecraft.setScreen(new JoinMultiplayerScreen(this))
		));

		this.buttons.add(new MenuButton(
				texture("custommenu/sing-btn.png"),
				texture("custommenu/sing-btn-h.png"),
				bookX + 20,
				bookY + 50,
				100,
				23,
				TCBSounds.CUSTOM_MENU_CLICK.value(),
				TCBSounds.CUSTOM_MENU_WOOD_CLICK.value(),
				() -> minecraft.setScreen(new SelectWorldScreen(this))
		));

		this.buttons.add(new MenuButton(
				texture("custommenu/opt-btn.png"),
				texture("custommenu/opt-btn-hover.png"),
				bookX + 20,
				bookY + 81,
				100,
				22,
				TCBSounds.CUSTOM_MENU_CLICK.value(),
				TCBSounds.CUSTOM_MENU_WOOD_CLICK.value(),
				() -> minecraft.setScreen(new OptionsScreen(this, minecraft.options))
		));

		// This action opens an external web page through the platform's URI handler instead of
		// switching screens.
		this.buttons.add(new MenuButton(
				texture("custommenu/store-btn.png"),
				texture("custommenu/store-btn-h.png"),
				bookX + 20,
				bookY + 111,
				100,
				22,
				TCBSounds.CUSTOM_MENU_SUCCESSFUL_HIT.value(),
				TCBSounds.CUSTOM_MENU_WOOD_CLICK.value(),
				() -> Util.getPlatform().openUri(URI.create("https://store.example/"))
		));

		this.buttons.add(new MenuButton(
				texture("custommenu/quit-btn.png"),
				texture("custommenu/quit-btn-h.png"),
				bookX + 20,
				bookY + 141,
				100,
				22,
				TCBSounds.CUSTOM_MENU_HIT2.value(),
				TCBSounds.CUSTOM_MENU_WOOD_CLICK.value(),
				() -> minecraft.stop()
		));
	}

	@Override
	public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Drawn first so every later layer covers it.
		PANORAMA.render(guiGraphics, this.width, this.height, 1.0F, partialTick);

		// Blending stays on for the book, logo and buttons so their transparent texture areas show
		// the panorama, and it is turned off before the text.
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Scales the whole 213 by 260 book texture down to 141 by 189 through the blit helper.
		this.blit(guiGraphics, BOOK, this.width / 2 - 191, this.height / 2 - 93, 141, 189, 213, 260);

		this.blit(guiGraphics, LOGO, this.width / 2 - 23, this.height / 2 - 68, 182, 121, 1536, 1024);

		for (MenuButton button : this.buttons) {
			button.render(guiGraphics, mouseX, mouseY);
		}

		RenderSystem.disableBlend();

		drawBottomText(guiGraphics);
	}

	private void drawBottomText(GuiGraphics guiGraphics) {
		// Greets the user by account name, drawn white with a shadow 23 pixels above the bottom
		// edge.
		String playerText = "Olá, " + Minecraft.getInstance().getUser().getName();
		guiGraphics.drawString(this.font, playerText, this.width / 2 - 46, this.height - 23, 0xFFFFFFFF, true);
	}

	/**
	 * Passes the texture size as both the sampled region and the full texture size, so the whole
	 * image is squeezed into width by height.
	 */
	private void blit(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width, int height,
					  int textureWidth, int textureHeight) {
		guiGraphics.blit(texture, x, y, width, height, 0.0F, 0.0F, textureWidth, textureHeight, textureWidth, textureHeight);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only the left button reaches the menu buttons. The first one containing the point acts
		// and ends the search; every other click goes to the base screen.
		if (button == 0) {
			for (MenuButton menuButton : this.buttons) {
				if (menuButton.mouseClicked(mouseX, mouseY)) {
					return true;
				}
			}
		}

		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	/**
	 * An inner class so it can use the screen's blit helper.
	 */
	private final class MenuButton {
		private final ResourceLocation normalTexture;
		private final ResourceLocation hoveredTexture;
		private final int x;
		private final int y;
		private final int width;
		private final int height;
		private final SoundEvent clickSound;
		private final SoundEvent hoverSound;
		private final Runnable action;
		/**
		 * Hover state from the previous frame; it changes only while the button is being rendered.
		 */
		private boolean wasHovered;

		private MenuButton(ResourceLocation normalTexture, ResourceLocation hoveredTexture, int x, int y,
						   int width, int height, SoundEvent clickSound, SoundEvent hoverSound, Runnable action) {
			this.normalTexture = normalTexture;
			this.hoveredTexture = hoveredTexture;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.clickSound = clickSound;
			this.hoverSound = hoverSound;
			this.action = action;
		}

		private void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
			boolean hovered = contains(mouseX, mouseY);
			// The hover sound plays only on the frame the cursor moves from outside to inside, not
			// while it stays there.
			if (hovered && !this.wasHovered) {
				play(this.hoverSound);
			}

			this.wasHovered = hovered;
			// Button textures are 817 by 191 and get scaled to the button's size, for example 100
			// by 23.
			blit(guiGraphics, hovered ? this.hoveredTexture : this.normalTexture, this.x, this.y,
					this.width, this.height, 817, 191);
		}

		private boolean mouseClicked(double mouseX, double mouseY) {
			if (!contains(mouseX, mouseY)) {
				return false;
			}

			// The click sound starts before the action, which may replace this screen.
			play(this.clickSound);
			this.action.run();
			return true;
		}

		/**
		 * Half-open bounds: for the first button, x from bookX + 20 up to but not including bookX
		 * + 120 counts as inside.
		 */
		private boolean contains(double mouseX, double mouseY) {
			return mouseX >= this.x && mouseX < this.x + this.width
					&& mouseY >= this.y && mouseY < this.y + this.height;
		}

		private void play(SoundEvent sound) {
			Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F));
		}
	}
}
