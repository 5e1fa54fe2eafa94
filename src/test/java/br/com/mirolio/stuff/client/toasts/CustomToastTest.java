/*
 * Sends a ToastPacket through NetworkHandler to the host's server player and checks that the
 * client shows a single CustomToast of the sent type, plays the in and out sounds once each, and
 * drops the toast after 100 ticks. The packet is also round-tripped through its STREAM_CODEC, and
 * toast width and height are checked against the text. Sound checks keep only ui.toast sounds
 * played after an index taken before sending, so sounds from earlier tests do not count.
 */
package br.com.mirolio.stuff.client.toasts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.network.packets.ToastPacket;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import testsupport.TestHost;

/** A toast sent by the server as ToastPacket, shown on the client as a CustomToast. */
class CustomToastTest {
    /**
     * The sound ids expected when the toast appears and when it hides.
     */
    private static final ResourceLocation IN = ResourceLocation.withDefaultNamespace("ui.toast.in");
    private static final ResourceLocation OUT = ResourceLocation.withDefaultNamespace("ui.toast.out");

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @Test
    void toastPacketShowsTheToastWithItsSoundsAndHidesAfterFiveSeconds() throws ReflectiveOperationException {
        Minecraft mc = Minecraft.getInstance();
        // Lets toasts left by earlier tests hide first, so only this one's sounds follow.
        for (int i = 0; i < 200 && !mc.getToasts().toasts().isEmpty(); i++) {
            Host.tick(1);
        }
        // A snapshot, so the new toast can be found by difference even if older toasts survive the
        // wait above.
        List<Toast> toastsBefore = new ArrayList<>(mc.getToasts().toasts());
        // The index in the played-sound list from which this test's sounds are read.
        int soundsBefore = mc.getSoundManager().playedSounds().size();

        NetworkHandler.sendToPlayer(Host.serverPlayer(),
                new ToastPacket(List.of(Component.literal("Compra concluída")), CustomToast.ToastType.SUCCESS));
        // One tick delivers the packet and adds the toast.
        Host.tick(1);
        List<Toast> added = new ArrayList<>(mc.getToasts().toasts());
        added.removeAll(toastsBefore);
        assertEquals(1, added.size());
        Toast toast = assertInstanceOf(CustomToast.class, added.get(0));
        // The field is private, so it is read by reflection.
        Field type = CustomToast.class.getDeclaredField("type");
        type.setAccessible(true);
        assertEquals(CustomToast.ToastType.SUCCESS, type.get(toast));
        // The screen description lists the toast as a line ending in ") " followed by its text.
        assertTrue(mc.describeScreen().stream().anyMatch(line -> line.endsWith(") Compra concluída")));

        // Shown on the first tick (time 0); each tick is 50 ms, so 5000 ms pass on the 101st.
        Host.tick(99);
        assertTrue(mc.getToasts().toasts().contains(toast));
        // After 100 ticks only the in sound has played.
        assertEquals(List.of(IN), sounds(soundsBefore));
        Host.tick(1);
        assertFalse(mc.getToasts().toasts().contains(toast));
        assertEquals(List.of(IN, OUT), sounds(soundsBefore));
        // Five further ticks add no sound, so the out sound plays only once.
        Host.tick(5);
        assertEquals(List.of(IN, OUT), sounds(soundsBefore));
    }

    @Test
    void typeAndLinesCrossTheWire() {
        // An empty registry lookup is enough, since the packet holds only literal components and
        // the type.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.create(Stream.empty()));
        ToastPacket.STREAM_CODEC.encode(buf, new ToastPacket(
                List.of(Component.literal("Compra concluída"), Component.literal("R$ 10,00")), CustomToast.ToastType.SUCCESS));
        ToastPacket got = ToastPacket.STREAM_CODEC.decode(buf);
        // The decoder consumed every byte the encoder wrote.
        assertEquals(0, buf.readableBytes());
        assertEquals(CustomToast.ToastType.SUCCESS, got.getType());
        assertEquals(List.of("Compra concluída", "R$ 10,00"), got.getMessages().stream().map(Component::getString).toList());
    }

    @Test
    void sizeFollowsTheTextWithinItsClamps() {
        // The stand-in font is 6 px a character with a line height of 9; padding is 10 on each side.
        assertSize(120, 30, List.of("curto"));
        // 26 characters give 26 × 6 + 20 = 176 px, inside the clamps; "curto" would give 5 × 6 +
        // 20 = 50 and is raised to 120, and 100 characters would give 620 and are cut to 300.
        assertSize(26 * 6 + 20, 30, List.of("x".repeat(26)));
        assertSize(300, 30, List.of("x".repeat(100)));
        // Three lines take 13 px each, the 9 px line height plus 4 of spacing, less the spacing
        // after the last: 3 × 13 − 4 + 20 = 55; one line would give 29, yet 30 is expected.
        assertSize(120, 3 * 13 - 4 + 20, List.of("a", "b", "c"));
    }

    private static void assertSize(int width, int height, List<String> lines) {
        CustomToast toast = new CustomToast(lines.stream().map(line -> (Component) Component.literal(line)).toList(),
                CustomToast.ToastType.INFO);
        assertEquals(List.of(width, height), List.of(toast.width(), toast.height()), lines.toString());
    }

    private static List<ResourceLocation> sounds(int from) {
        List<ResourceLocation> played = Minecraft.getInstance().getSoundManager().playedSounds();
        // Only ui.toast sounds count, so other sounds played in those ticks are ignored.
        return played.subList(from, played.size()).stream().filter(id -> id.getPath().startsWith("ui.toast")).toList();
    }
}
