/*
 * Checks the long mug item on the booted server player: its tooltip text and colours, and the
 * drink cycle from first use to the warmth effect and the empty mug that replaces it. The player
 * is shared across tests, and the main hand is emptied after each one.
 */
package br.com.mirolio.stuff.common.items;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.mirolio.stuff.common.registries.TCBItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import toughasnails.api.potion.TANEffects;

/** The long mug: its tooltip and what drinking it does. */
class LongMugItemTest {
    /**
     * One player is shared by all tests. It is set once in boot and its hand is reset after each
     * test.
     */
    private static ServerPlayer player;

    @BeforeAll
    static void boot() {
        TestHost.boot();
        player = Host.serverPlayer();
    }

    @AfterEach
    void emptyHand() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    @Test
    void tooltipShowsFourGreyLinesFromTheLangFile() {
        List<Component> lines = new ItemStack(TCBItems.LONG_MUG.get())
                .getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
        // The name line comes first, then three description lines, then the duration. 0:30
        // corresponds to the 600-tick effect checked below, at 20 ticks per second.
        assertEquals(List.of("Caneca Longa", "Uma bebida quente servida", "na caneca longa.", "Aquece o corpo por dentro.",
                "Duração: 0:30"), lines.stream().map(Component::getString).toList());
        // subList(1, 5) skips the name, so only the description and duration lines must be gray.
        for (Component line : lines.subList(1, 5)) {
            assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GRAY), line.getStyle().getColor());
        }
    }

    @Test
    void drinkingPlaysTheSoundEveryFourthTickThenWarmsAndLeavesARawMug() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TCBItems.LONG_MUG.get()));
        player.standInUseItem();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The host prints each played sound to System.out. That output is captured, then restored
        // in finally even if ticking throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // 31 ticks of use with a sound every fourth tick give floor(31 / 4) = 7 drink sounds,
            // and drinking is not yet finished.
            Host.tick(31);
        } finally {
            System.setOut(out);
        }
        String sounds = printed.toString(StandardCharsets.UTF_8);
        // split with limit -1 keeps a trailing empty piece, so the piece count minus one is the
        // exact number of occurrences.
        assertEquals(7, sounds.split("\\[sound\\] minecraft:entity.generic.drink", -1).length - 1, sounds);
        assertNull(player.getEffect(TANEffects.INTERNAL_WARMTH));
        assertEquals(TCBItems.LONG_MUG.get(), player.getMainHandItem().getItem());

        // The 32nd tick finishes drinking. The player gains warmth for 600 ticks, and the hand
        // holds a single raw mug.
        Host.tick(1);
        MobEffectInstance warmth = player.getEffect(TANEffects.INTERNAL_WARMTH);
        assertNotNull(warmth);
        assertEquals(600, warmth.getDuration());
        assertEquals(TCBItems.RAW_MUG.get(), player.getMainHandItem().getItem());
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
