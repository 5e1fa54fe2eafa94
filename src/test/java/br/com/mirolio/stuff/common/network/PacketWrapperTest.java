/*
 * Checks SimpleMessagePacket in two ways. First, a full send in each direction through
 * NetworkHandler, with the handler's log line captured from System.err. Second, a byte-level look
 * at the codec PacketWrapper provides: a present-flag and UUID for the request id, then a
 * present-flag and UUID for the original request id, then the message. The decode test confirms
 * that a request keeps a null original id and a response points back at its request.
 */
package br.com.mirolio.stuff.common.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.network.packets.SimpleMessagePacket;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;
import testsupport.TestHost;

/** SimpleMessagePacket between the two sides, and the ids PacketWrapper puts on the wire. */
class PacketWrapperTest {
    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    private static RegistryFriendlyByteBuf buffer() {
        // An empty registry lookup is enough because these codecs write only booleans, UUIDs and
        // strings.
        return new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.create(Stream.empty()));
    }

    /** What the mod logs (slf4j-simple writes to System.err) while the action runs. */
    private static String logged(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is swapped while the action runs and restored in finally, so a failing action
        // cannot leave it redirected.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void simpleMessageCrossesToEitherSideAndIsLogged() {
        String toClient = logged(() -> {
            NetworkHandler.sendToPlayer(Host.serverPlayer(), new SimpleMessagePacket("oi"));
            // One tick delivers the queued packet, so its handler logs before System.err is
            // restored.
            Host.tick(1);
        });
        assertTrue(toClient.contains("Received SimpleMessagePacket: oi"), toClient);
        String toServer = logged(() -> {
            NetworkHandler.sendToServer(new SimpleMessagePacket("olá servidor"));
            Host.tick(1);
        });
        assertTrue(toServer.contains("Received SimpleMessagePacket: olá servidor"), toServer);
    }

    @Test
    void idsGoOnTheWireBeforeTheInnerCodec() {
        SimpleMessagePacket request = new SimpleMessagePacket("oi");
        UUID original = UUID.randomUUID();
        SimpleMessagePacket response = new SimpleMessagePacket("resposta", original);

        RegistryFriendlyByteBuf buf = buffer();
        SimpleMessagePacket.STREAM_CODEC.encode(buf, request);
        // A request is written as true plus its request id, then false because it has no original
        // id, then the UTF-8 message.
        assertTrue(buf.readBoolean());
        assertEquals(request.getRequestId(), buf.readUUID());
        assertFalse(buf.readBoolean());
        assertEquals("oi", ByteBufCodecs.STRING_UTF8.decode(buf));
        // Nothing follows the message, so the wrapper writes no extra bytes.
        assertEquals(0, buf.readableBytes());

        // The buffer is reused. The request was fully read, so reading starts exactly at the
        // response.
        SimpleMessagePacket.STREAM_CODEC.encode(buf, response);
        assertTrue(buf.readBoolean());
        assertEquals(response.getRequestId(), buf.readUUID());
        // A response sets the second flag and writes the id of the request it answers before the
        // message.
        assertTrue(buf.readBoolean());
        assertEquals(original, buf.readUUID());
        assertEquals("resposta", ByteBufCodecs.STRING_UTF8.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void decodedPacketKeepsTheSentIds() {
        SimpleMessagePacket request = new SimpleMessagePacket("oi");
        SimpleMessagePacket response = new SimpleMessagePacket("resposta", request.getRequestId());

        RegistryFriendlyByteBuf buf = buffer();
        SimpleMessagePacket.STREAM_CODEC.encode(buf, request);
        // Two packets are written back to back. Decoding them in order only works if each decode
        // consumes exactly its own bytes.
        SimpleMessagePacket.STREAM_CODEC.encode(buf, response);
        SimpleMessagePacket gotRequest = SimpleMessagePacket.STREAM_CODEC.decode(buf);
        SimpleMessagePacket gotResponse = SimpleMessagePacket.STREAM_CODEC.decode(buf);

        assertEquals(request.getRequestId(), gotRequest.getRequestId());
        assertFalse(gotRequest.isResponse());
        // With the second flag false, the decoded original id stays null and the packet is not a
        // response.
        assertNull(gotRequest.getOriginalRequestId());
        assertEquals(response.getRequestId(), gotResponse.getRequestId());
        assertTrue(gotResponse.isResponse());
        assertEquals(request.getRequestId(), gotResponse.getOriginalRequestId());
        assertEquals("resposta", gotResponse.getMessage());
    }
}
