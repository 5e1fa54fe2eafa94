// Stand-in for Minecraft 1.21.1's ToastComponent: only what this mod calls.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Keeps the toasts added and renders them stacked down the top-right corner of the GUI. Each
 * toast's time runs from its first render on the component's own clock, which the client
 * advances by 50 ms a tick; a toast whose render answers HIDE is dropped.
 */
public class ToastComponent {
    private final Minecraft minecraft;
    private final List<ToastInstance> toasts = new ArrayList<>();
    private long clockMs;

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public void addToast(Toast toast) {
        toasts.add(new ToastInstance(toast));
    }

    /** Stand-in: moves the toasts' clock on (the client calls it each tick). */
    public void advanceTime(long millis) {
        clockMs += millis;
    }

    /** Renders every toast at its place and drops the ones that answer HIDE. */
    public void render(GuiGraphics guiGraphics) {
        int guiWidth = minecraft.getWindow().getGuiScaledWidth();
        int y = 0;
        for (ToastInstance instance : List.copyOf(toasts)) {
            if (instance.shownAt < 0) {
                instance.shownAt = clockMs;
            }
            guiGraphics.pose().pushPose();
            guiGraphics.pose().translate((float) (guiWidth - instance.toast.width()), (float) y, 800.0F);
            Toast.Visibility visibility = instance.toast.render(guiGraphics, this, clockMs - instance.shownAt);
            guiGraphics.pose().popPose();
            if (visibility == Toast.Visibility.HIDE) {
                toasts.remove(instance);
            } else {
                y += instance.toast.height();
            }
        }
    }

    /** Stand-in: the toasts still kept, oldest first. */
    public List<Toast> toasts() {
        return toasts.stream().map(instance -> instance.toast).toList();
    }

    private static final class ToastInstance {
        private final Toast toast;
        private long shownAt = -1;

        private ToastInstance(Toast toast) {
            this.toast = toast;
        }
    }
}
