/*
 * Holds request-tracking state for ResponsePacket implementations: its own request id, the id of
 * the request it answers, and a flag marking it as a response.
 */
package br.com.mirolio.stuff.common.network.packets;

import br.com.mirolio.stuff.common.network.ResponsePacket;

import java.util.UUID;

public abstract class SimpleResponsePacket implements ResponsePacket {
    /**
     * Starts as null in both constructors and is filled only through setRequestId.
     */
    private UUID requestId;
    private UUID originalRequestId;
    private boolean isResponse;

    public SimpleResponsePacket() {
        this.isResponse = false;
    }

    /**
     * The flag is set to true here even if the id passed is null, whereas setOriginalRequestId
     * derives the flag from whether the id is null.
     */
    public SimpleResponsePacket(UUID originalRequestId) {
        this.isResponse = true;
        this.originalRequestId = originalRequestId;
    }

    @Override
    public UUID getRequestId() {
        return this.requestId;
    }

    @Override
    public void setRequestId(UUID id) {
        this.requestId = id;
    }

    @Override
    public boolean isResponse() {
        return this.isResponse;
    }

    @Override
    public UUID getOriginalRequestId() {
        return this.originalRequestId;
    }

    @Override
    public void setOriginalRequestId(UUID id) {
        this.originalRequestId = id;
        this.isResponse = (id != null);
    }

    /**
     * Marca este pacote como uma resposta
     */
    protected void markAsResponse(UUID originalRequestId) {
        this.originalRequestId = originalRequestId;
        this.isResponse = true;
    }
}
