// Stand-in for Minecraft 1.21.1's Language: only what the stand-ins call.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

/** English names and lines: every assets/NAMESPACE/lang/en_us.json on the classpath, read once. */
public final class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            // The instance is built on first call and kept for the run, so this stub always gives
            // en_us text. In the game the client swaps in another instance when the chosen
            // language or resource packs load.
            instance = new Language(load());
        }
        return instance;
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /** The text for key, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    private static Map<String, String> load() {
        Map<String, String> entries = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    readDirectory(Path.of(root.toURI()), entries);
                } else if ("jar".equals(root.getProtocol())) {
                    readJar(((JarURLConnection) root.openConnection()).getJarFile(), entries);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return entries;
    }

    private static void readDirectory(Path assets, Map<String, String> entries) throws IOException {
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
            for (Path namespace : namespaces) {
                Path file = namespace.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(file)) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in, entries);
                    }
                }
            }
        }
    }

    private static void readJar(JarFile jar, Map<String, String> entries) throws IOException {
        Enumeration<JarEntry> jarEntries = jar.entries();
        while (jarEntries.hasMoreElements()) {
            JarEntry entry = jarEntries.nextElement();
            if (LANG_FILE.matcher(entry.getName()).matches()) {
                try (InputStream in = jar.getInputStream(entry)) {
                    read(in, entries);
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> entries) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Values are kept exactly as written here, whereas the game rewrites %d and %f
                // style format specifiers to %s while loading them.
                entries.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
