package br.com.mirolio.stuff.api.audio;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

/**
 * Speaker handling data.
 */
public class SpeakerData {
    private final int id;
    private final Vec3 position;
    private final String audioUrl;
    private final float maxDistance;

    /**
     * Field order differs from constructor order. The constructor and codec both use id, position,
     * direction, audioUrl, maxDistance.
     */
    private final Vec3 direction;

    /**
     * @param id - The unique ID of the speaker.
     * @param position - The global position of the speaker.
     * @param direction - The direction of the speaker.
     * @param audioUrl - The URL of the audio stream.
     * @param maxDistance - The maximum range of the speaker that will be used over the audio stream.
     */
    public SpeakerData(int id, Vec3 position, Vec3 direction, String audioUrl, float maxDistance) {
        this.id = id;
        this.position = position;
        this.audioUrl = audioUrl;
        this.maxDistance = maxDistance;
        this.direction = direction;
    }

    public int getId() {
        return this.id;
    }

    public Vec3 getPosition() {
        return this.position;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public float getMaxDistance() {
        return this.maxDistance;
    }

    public Vec3 getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return "SpeakerData{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ", direction=" + direction +
                ", audioUrl='" + audioUrl + '\'' +
                ", maxDistance=" + maxDistance +
                '}';
    }

    /**
     * Each Vec3 is three 8-byte doubles, 24 bytes in all. Floats from parseSpeaker widen to double
     * without loss.
     */
    public static final StreamCodec<ByteBuf, Vec3> VEC3_STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vec3::x,
            ByteBufCodecs.DOUBLE, Vec3::y,
            ByteBufCodecs.DOUBLE, Vec3::z,
            (x, y, z) -> new Vec3(x, y, z)
    );

    /**
     * SpeakerData::new decodes, so this order must match the constructor. Fixed part: int 4 + 24 +
     * 24 + float 4 = 56 bytes, plus the length-prefixed URL.
     */
    public static final StreamCodec<ByteBuf, SpeakerData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SpeakerData::getId,
            VEC3_STREAM_CODEC, SpeakerData::getPosition,
            VEC3_STREAM_CODEC, SpeakerData::getDirection,
            ByteBufCodecs.STRING_UTF8, SpeakerData::getAudioUrl,
            ByteBufCodecs.FLOAT, SpeakerData::getMaxDistance,
            SpeakerData::new);

}
