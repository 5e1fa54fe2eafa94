/*
 * Static shortcuts that wrap one or more text lines in a CustomToast of a given type and queue it
 * on the game's toast manager. The varargs and per-type methods all lead into the list-taking
 * showToast.
 */
package br.com.mirolio.stuff.client.toasts;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ToastHelper {

    public static void showToast(CustomToast.ToastType type, List<Component> messages) {
        Minecraft.getInstance().getToasts().addToast(
                new CustomToast(messages, type)
        );
    }

    /**
     * List.of makes an unmodifiable list from the array and throws on a null element. Passing no
     * messages gives an empty list, which CustomToast sizes to its minimum.
     */
    public static void showToast(CustomToast.ToastType type, Component ...messages) {
        showToast(type, List.of(messages));
    }

    public static void showSuccess(Component ...message) {
        showToast(CustomToast.ToastType.SUCCESS, message);
    }

    public static void showWarning(Component ...message) {
        showToast(CustomToast.ToastType.WARNING, message);
    }

    public static void showError(Component ...message) {
        showToast(CustomToast.ToastType.ERROR, message);
    }

    public static void showInfo(Component ...message) {
        showToast(CustomToast.ToastType.INFO, message);
    }
}
