// Stand-in for Minecraft 1.21.1's ComponentSerialization: only what this mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceLocation;

/**
 * The JSON form of a component: {"text": ...} or {"translate": key, "fallback": ..., "with": [...]}, the style's
 * set parts ("color", "bold", "italic", "underlined", "strikethrough", "obfuscated", "font") and
 * the siblings in "extra". A bare string is a literal, an array is its first element with the
 * rest appended.
 */
public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public DataResult<JsonElement> encodeJson(Component value) {
            return DataResult.success(toJsonTree(value));
        }

        @Override
        public DataResult<Component> parseJson(JsonElement json) {
            try {
                return DataResult.success(fromJsonTree(json));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a component: " + json + " (" + e.getMessage() + ")");
            }
        }
    };

    private ComponentSerialization() {
    }

    static JsonElement toJsonTree(Component component) {
        if (!(component instanceof MutableComponent c)) {
            throw new IllegalArgumentException("Unknown component kind: " + component);
        }
        // Unlike Minecraft, which writes a plain literal with no style and no siblings as a bare
        // JSON string, this stub always writes an object.
        JsonObject json = new JsonObject();
        if (c.literalText() != null) {
            json.addProperty("text", c.literalText());
        } else {
            json.addProperty("translate", c.translationKey());
            if (c.translationFallback() != null) {
                json.addProperty("fallback", c.translationFallback());
            }
            if (c.translationArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : c.translationArgs()) {
                    if (arg instanceof Component argComponent) {
                        with.add(toJsonTree(argComponent));
                    } else if (arg instanceof Number number) {
                        with.add(number);
                    } else if (arg instanceof Boolean bool) {
                        with.add(bool);
                    } else {
                        with.add(String.valueOf(arg));
                    }
                }
                json.add("with", with);
            }
        }
        Style style = c.getStyle();
        if (style.getColor() != null) {
            json.addProperty("color", style.getColor().serialize());
        }
        addFlag(json, "bold", style.boldOrNull());
        addFlag(json, "italic", style.italicOrNull());
        addFlag(json, "underlined", style.underlinedOrNull());
        addFlag(json, "strikethrough", style.strikethroughOrNull());
        addFlag(json, "obfuscated", style.obfuscatedOrNull());
        if (style.fontOrNull() != null) {
            json.addProperty("font", style.fontOrNull().toString());
        }
        if (!c.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : c.getSiblings()) {
                extra.add(toJsonTree(sibling));
            }
            json.add("extra", extra);
        }
        return json;
    }

    private static void addFlag(JsonObject json, String name, Boolean value) {
        if (value != null) {
            json.addProperty(name, value);
        }
    }

    static MutableComponent fromJsonTree(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            MutableComponent first = fromJsonTree(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                first.append(fromJsonTree(array.get(i)));
            }
            return first;
        }
        JsonObject object = json.getAsJsonObject();
        MutableComponent component;
        if (object.has("text")) {
            component = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement arg = with.get(i);
                args[i] = arg.isJsonPrimitive() ? primitive(arg.getAsJsonPrimitive()) : fromJsonTree(arg);
            }
            String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
            component = MutableComponent.ofTranslation(object.get("translate").getAsString(), fallback, args);
        } else {
            // Only text and translate contents are read here. Minecraft also reads keybind, score,
            // selector and nbt contents, which this stub rejects with this exception.
            throw new IllegalArgumentException("No text or translate in " + json);
        }
        Style style = Style.EMPTY;
        if (object.has("color")) {
            style = style.withColor(TextColor.parseColor(object.get("color").getAsString()).getOrThrow());
        }
        style = style.withBold(flag(object, "bold"))
                .withItalic(flag(object, "italic"))
                .withUnderlined(flag(object, "underlined"))
                .withStrikethrough(flag(object, "strikethrough"))
                .withObfuscated(flag(object, "obfuscated"));
        if (object.has("font")) {
            style = style.withFont(ResourceLocation.parse(object.get("font").getAsString()));
        }
        component.setStyle(style);
        if (object.has("extra")) {
            for (JsonElement sibling : object.getAsJsonArray("extra")) {
                component.append(fromJsonTree(sibling));
            }
        }
        return component;
    }

    private static Object primitive(JsonPrimitive value) {
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        if (value.isNumber()) {
            return value.getAsNumber();
        }
        return value.getAsString();
    }

    private static Boolean flag(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsBoolean() : null;
    }
}
