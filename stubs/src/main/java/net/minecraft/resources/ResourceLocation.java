// Stand-in for Minecraft 1.21.1's ResourceLocation: only what this mod calls.
package net.minecraft.resources;

/** A "namespace:path" id; the namespace takes [a-z0-9_.-], the path also '/'. */
public final class ResourceLocation {
    private static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation id = tryBuild(namespace, path);
        if (id == null) {
            // Minecraft throws ResourceLocationException for a bad id; this stub throws
            // IllegalArgumentException instead, which a catch of the former would not take.
            throw new IllegalArgumentException("Non [a-z0-9_.-/] character in resource location: " + namespace + ":" + path);
        }
        return id;
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    /** Parses "ns:path" (or "path" in the minecraft namespace); throws on a bad id. */
    public static ResourceLocation parse(String text) {
        ResourceLocation id = tryParse(text);
        if (id == null) {
            // As in fromNamespaceAndPath, this stub throws IllegalArgumentException where
            // Minecraft throws ResourceLocationException.
            throw new IllegalArgumentException("Bad resource location: " + text);
        }
        return id;
    }

    /** As parse, but null for a bad id. */
    public static ResourceLocation tryParse(String text) {
        if (text == null) {
            return null;
        }
        int colon = text.indexOf(':');
        if (colon < 0) {
            return tryBuild(DEFAULT_NAMESPACE, text);
        }
        String namespace = colon == 0 ? DEFAULT_NAMESPACE : text.substring(0, colon);
        return tryBuild(namespace, text.substring(colon + 1));
    }

    /** Null when either part holds a character not allowed there. */
    public static ResourceLocation tryBuild(String namespace, String path) {
        if (namespace == null || path == null || namespace.isEmpty() || !valid(namespace, false) || !valid(path, true)) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    private static boolean valid(String text, boolean slashAllowed) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-'
                    || (slashAllowed && c == '/');
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
