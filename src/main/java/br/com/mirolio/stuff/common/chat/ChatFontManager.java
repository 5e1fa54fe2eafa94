/*
 * Static registry that maps numeric ids to chat fonts; TextFormatter looks ids up here through
 * getFont when it reads "@f:<id>" tokens. The static initializer fills the table once, so it is
 * complete before first use. Ids are not contiguous: gaps such as 13 to 15 have no font, and
 * getFont returns empty for them. Because the map is a LinkedHashMap, getFonts lists fonts in
 * registration order.
 */
package br.com.mirolio.stuff.common.chat;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Gerencia as fontes disponíveis para formatação de mensagens no chat.
 */
public final class ChatFontManager {
    /**
     * Written only during class initialization, which the JVM completes before any other thread
     * can read the map.
     */
    private static final Map<Integer, ChatFontOption> FONTS = new LinkedHashMap<>();

    static {
        register(0, "chat/jmh_typewriter_black");
        register(1, "chat/jmh_typewriter_bold");
        register(2, "chat/jmh_typewriter");
        register(3, "chat/mathreal");
        register(4, "chat/melted_monster");
        register(5, "chat/press_start_2p");
        register(6, "chat/roboto_mono");
        register(7, "chat/shifa_rame");
        register(8, "chat/vampire_wars_italic");
        register(9, "chat/vampire_wars");
        register(10, "chat/varsity_regular");
        register(11, "chat/british_letter");
        register(12, "chat/burkhan");
        register(16, "chat/dalek_pinpoint_bold");
        register(17, "chat/dalgona");
        register(18, "chat/golden_hills_demo");
        register(19, "chat/grime_slime_dripping_regular");
        register(20, "chat/grime_slime_regular");
        register(21, "chat/hidayatullah_demo");
        register(23, "chat/impact_label_reversed");
        register(27, "chat/jraot_regular");
        register(28, "chat/kg_chasing_cars");
        register(29, "chat/kg_wake_me_up");
        register(30, "chat/king_jack_style");
        register(34, "chat/master_of_comics_personal_use");
        register(35, "chat/mega_surprise");
        register(36, "chat/milky_bun");
        register(38, "chat/race1_brannt_chiseled_ncv");
        register(39, "chat/race1_brannt_ncv");
        register(40, "chat/race1_brannt_plus_chiseled_ncv");
        register(41, "chat/race1_brannt_plus_ncv");
        register(42, "chat/snowmi");
        register(43, "chat/split_on");
        register(44, "chat/steak_house");
        register(45, "chat/super_beatpop");
        register(46, "chat/super_meatball");
        register(47, "chat/super_shake");
        register(48, "chat/those_glitch_regular");
        register(49, "chat/tt_modernoir_trial_bold");
        register(50, "chat/tt_modernoir_trial_demi_bold");
    }

    private ChatFontManager() {
    }

    private static void register(int id, String path) {
        // Every path is placed under the "techcraftbrasilmod" namespace, so id 5 becomes
        // techcraftbrasilmod:chat/press_start_2p. Registering an id a second time replaces the
        // earlier entry.
        FONTS.put(id, new ChatFontOption(id, ResourceLocation.fromNamespaceAndPath("techcraftbrasilmod", path)));
    }

    public static Collection<ChatFontOption> getFonts() {
        // Returns the map's live values view rather than a copy.
        return FONTS.values();
    }

    public static Optional<ChatFontOption> getFont(int id) {
        // An id that was never registered, including the -1 that TextFormatter uses for an id it
        // cannot parse, gives Optional.empty().
        return Optional.ofNullable(FONTS.get(id));
    }
}
