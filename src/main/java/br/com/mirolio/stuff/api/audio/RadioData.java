package br.com.mirolio.stuff.api.audio;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Radio handling data.
 */
public class RadioData {
    private final int id;
    private final String url;
    /**
     * The list is kept as passed, so later changes by the caller show through getSpeakers.
     */
    private final List<SpeakerData> speakers;

    /**
     * 
     * @param id - The unique ID of the radio.
     * @param url - The URL of the radio audio stream.
     * @param speakers - List of speakers that will be playing the radio stream.
     */
    public RadioData(int id, String url, List<SpeakerData> speakers) {
        this.id = id;
        this.url = url;
        this.speakers = speakers;
    }

    public int getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public List<SpeakerData> getSpeakers() {
        return speakers;
    }


    @Override
    public String toString() {
        return "RadioData{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", speakers=" + speakers +
                '}';
    }

    /**
     * Wire order is id, url, then the speaker list. RadioData::new is the decoder, so field order
     * here and constructor parameter order must change together.
     */
    public static final StreamCodec<ByteBuf, RadioData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, RadioData::getId,
            ByteBufCodecs.STRING_UTF8, RadioData::getUrl,
            SpeakerData.STREAM_CODEC.apply(ByteBufCodecs.list()), RadioData::getSpeakers,
            RadioData::new);

}
