// Stand-in for Mojang DataFixerUpper's Codec: only what this mod and the stand-ins call.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Turns values to JSON (gson) and back; the stand-in knows JSON only. */
public interface Codec<A> {
    DataResult<JsonElement> encodeJson(A value);

    DataResult<A> parseJson(JsonElement json);

    /** A JSON array of the elements; the first failing element fails the whole. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public DataResult<JsonElement> encodeJson(List<A> values) {
                JsonArray array = new JsonArray();
                for (A value : values) {
                    DataResult<JsonElement> one = element.encodeJson(value);
                    if (!one.isSuccess()) {
                        return one;
                    }
                    array.add(one.getOrThrow());
                }
                return DataResult.success(array);
            }

            @Override
            public DataResult<List<A>> parseJson(JsonElement json) {
                if (!json.isJsonArray()) {
                    return DataResult.error(() -> "Not a list: " + json);
                }
                List<A> values = new ArrayList<>();
                for (JsonElement item : json.getAsJsonArray()) {
                    DataResult<A> one = element.parseJson(item);
                    if (!one.isSuccess()) {
                        return one.map(v -> null);
                    }
                    values.add(one.getOrThrow());
                }
                return DataResult.success(values);
            }
        };
    }
}
