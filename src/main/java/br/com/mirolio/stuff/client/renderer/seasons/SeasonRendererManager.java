package br.com.mirolio.stuff.client.renderer.seasons;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.keksuccino.fancymenu.customization.customgui.CustomGuiBaseScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.ModListScreen;

public class SeasonRendererManager {
    public static final SeasonRenderer SPRING_RENDERER = new SpringRenderer();
    public static final SeasonRenderer AUTUMN_RENDERER = new AutumnRenderer();
    public static final SeasonRenderer SUMMER_RENDERER = new SummerRenderer();
    public static final SeasonRenderer WINTER_RENDERER = new WinterRenderer();

    /**
     * Static and shared across instances; stays null until updateSeason or setCurrentSeason runs,
     * and onScreenRender draws nothing while it is null. Volatile, as the fetch sets it off the
     * client thread.
     */
    private static volatile SeasonRenderer currentRenderer;
    private static final Gson gson = new Gson();

    // Contador para acompanhar os ticks
    private static int tickCounter = 0;
    // 30 minutos = 30 * 60 segundos * 20 ticks por segundo = 36000 ticks
    private static final int TICKS_PER_HALF_HOUR = 36000;
    private static final int TICKS_PER_UPDATE = TICKS_PER_HALF_HOUR;

    public SeasonRendererManager(){
        // Load initial season, off the client thread as the fetch may block
        CompletableFuture.runAsync(this::updateSeason);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event){
        tickCounter++;

        // The constructor already loaded once, so the first timed refresh comes a full 36000 ticks
        // later.
        if (tickCounter >= TICKS_PER_UPDATE) {
            tickCounter = 0; // Reset counter
            CompletableFuture.runAsync(this::updateSeason);  // Update season every 30 minutes, off the client thread
        }
    }

    @SubscribeEvent
    public void onScreenRender(ScreenEvent.Render.Post event) {
        // Check if the current screen is one where the season effect should be rendered
        if(this.shouldRender(event.getScreen()) && currentRenderer != null) {
            currentRenderer.render(
                    event.getGuiGraphics(),
                    event.getScreen().width,
                    event.getScreen().height
            );
        }
    }

    // Determine if rendering should occur for the current screen
    private boolean shouldRender(Screen screen) {
        // Only these screen types get the effect; any other screen, including null, fails every
        // instanceof check.
        return screen instanceof TitleScreen ||
                screen instanceof PauseScreen ||
                screen instanceof JoinMultiplayerScreen ||
                screen instanceof OptionsScreen ||
                screen instanceof ModListScreen||
                screen instanceof CustomGuiBaseScreen ||
                screen instanceof SelectWorldScreen;
    }

    /**
     * Names must match exactly in upper case; any other value throws IllegalStateException, and
     * null throws NullPointerException from the switch.
     */
    public static SeasonRenderer getRendererForSeason(String seasonName) {
        return switch (seasonName) {
            case "SPRING" -> SPRING_RENDERER;
            case "AUTUMN" -> AUTUMN_RENDERER;
            case "SUMMER" -> SUMMER_RENDERER;
            case "WINTER" -> WINTER_RENDERER;
            default -> throw new IllegalStateException("Unexpected value: " + seasonName);
        };
    }

    /**
     * Any failure (connection, non-200 status, bad JSON, missing "season" key, unknown name) is
     * caught here; the previous renderer is kept, and summer is used only if none was set yet.
     */
    public void updateSeason() {
        try {
            String currentSeasonName = fetchCurrentSeasonFromAPI();

            // Get the corresponding renderer
            SeasonRenderer newRenderer = getRendererForSeason(currentSeasonName);

            // Only update if the renderer has actually changed
            if (currentRenderer != newRenderer) {
                currentRenderer = newRenderer;
            }
        } catch (Exception e) {
            System.err.println("Failed to update season: " + e.getMessage());

            // Fallback to summer as default in case of error
            if (currentRenderer == null) {
                currentRenderer = SUMMER_RENDERER;
            }
        }
    }

    /**
     * Blocks for at most 5 s to connect and 5 s per read; returns the raw "season" string from a
     * JSON object body.
     */
    private String fetchCurrentSeasonFromAPI() throws Exception {
        String apiUrl = System.getProperty("techcraftbrasilmod.seasonApiUrl", "https://seasons.example/api/current-season");
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("HTTP error code: " + responseCode);
            }

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            // Parse JSON - expects a response like {"season": "SUMMER"}
            JsonObject jsonResponse = gson.fromJson(response.toString(), JsonObject.class);
            // A missing key gives null here and then a NullPointerException, which updateSeason
            // catches.
            return jsonResponse.get("season").getAsString();
        } finally {
            // Reader and connection are released on every path, including the non-200 throw.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {}
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // Helper method to get the current active season renderer
    public static SeasonRenderer getCurrentRenderer() {
        return currentRenderer;
    }

    // Method to manually set a season
    public static void setCurrentSeason(String seasonName) {
        // Throws for unknown names; the next timed update replaces this choice whenever the
        // fetched season differs.
        currentRenderer = getRendererForSeason(seasonName);
    }
}
