package br.com.mirolio.stuff.api.chunk;

/**
 * This interface defines a handler for processing chunk requests.
 * It is a functional interface that can be implemented to handle specific chunk requests.
 */
@FunctionalInterface
public interface ChunkRequestHandler {
    void handle(ChunkRequest request);
}
