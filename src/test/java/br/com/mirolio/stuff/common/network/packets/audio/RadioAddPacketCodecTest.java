/*
 * Encodes a RadioAddPacket holding a radio with two speakers, decodes it, and checks that the id,
 * the URL and every speaker field come back equal with no bytes left over.
 */
package br.com.mirolio.stuff.common.network.packets.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.mirolio.stuff.api.audio.RadioData;
import br.com.mirolio.stuff.api.audio.SpeakerData;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RadioAddPacketCodecTest {
    @Test
    void radioWithSpeakersRoundTrips() {
        // The speakers use fractional and negative coordinates, a direction off the axes and a
        // distance of 0.5. The codec applies no range check of its own, unlike the command's
        // distance floor.
        List<SpeakerData> speakers = List.of(
                new SpeakerData(1, new Vec3(10.5, 64, -3.25), new Vec3(0, 0, 1), "radio.wav", 20f),
                new SpeakerData(2, new Vec3(-100, 70.125, 8), new Vec3(0.6, 0, -0.8), "http://127.0.0.1/r", 0.5f));
        RadioData radio = new RadioData(7, "https://example.org/stream.mp3", speakers);

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), HolderLookup.Provider.create(Stream.empty()));
        RadioAddPacket.STREAM_CODEC.encode(buf, new RadioAddPacket(radio));
        RadioData got = RadioAddPacket.STREAM_CODEC.decode(buf).getRadioData();

        // The decode must consume every byte the encode wrote.
        assertEquals(0, buf.readableBytes());
        assertEquals(radio.getId(), got.getId());
        assertEquals(radio.getUrl(), got.getUrl());
        assertEquals(speakers.size(), got.getSpeakers().size());
        for (int i = 0; i < speakers.size(); i++) {
            SpeakerData a = speakers.get(i);
            SpeakerData b = got.getSpeakers().get(i);
            // Vec3 and float values are compared with exact equality, so positions, directions and
            // distances must survive unrounded.
            assertEquals(List.of(a.getId(), a.getPosition(), a.getDirection(), a.getAudioUrl(), a.getMaxDistance()),
                    List.of(b.getId(), b.getPosition(), b.getDirection(), b.getAudioUrl(), b.getMaxDistance()));
        }
    }
}
