// Stand-in for Minecraft 1.21.1's Toast: only what this mod calls.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

/** A notification shown in the top-right corner until its render says HIDE. */
public interface Toast {
    /** Draws the toast at its corner (0, 0); the time is how long it has been shown, in ms. */
    Visibility render(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible);

    /** A short name for the kind of toast. */
    String name();

    default int width() {
        return 160;
    }

    default int height() {
        return 32;
    }

    enum Visibility {
        SHOW,
        HIDE
    }
}
