package br.com.mirolio.stuff.common.network;

import java.util.UUID;

/**
 * A packet that can answer another one: it has its own request id and, when it is a response,
 * the id of the request it answers.
 */
public interface ResponsePacket {
    UUID getRequestId();

    void setRequestId(UUID id);

    boolean isResponse();

    UUID getOriginalRequestId();

    void setOriginalRequestId(UUID id);
}
