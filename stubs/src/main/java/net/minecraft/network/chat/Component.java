// Stand-in for Minecraft 1.21.1's Component: only what this mod calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.core.HolderLookup;

/** A styled text (literal or translated) followed by its siblings, which inherit its style. */
public interface Component extends FormattedText {
    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslation(key, null, new Object[0]);
    }

    /** Shows fallback instead of the key when no language file has the key. */
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.ofTranslation(key, fallback, new Object[0]);
    }

    /** Args fill %s / %1$s in the translation; a Component arg keeps its own style. */
    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslation(key, null, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }

    /** The JSON text form (gson). */
    class Serializer {
        private Serializer() {
        }

        public static String toJson(Component component, HolderLookup.Provider registries) {
            return ComponentSerialization.toJsonTree(component).toString();
        }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return ComponentSerialization.fromJsonTree(com.google.gson.JsonParser.parseString(json));
        }
    }
}
