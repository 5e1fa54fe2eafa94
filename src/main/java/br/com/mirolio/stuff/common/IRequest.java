/*
 * Callback contract for a user-keyed request that starts, then succeeds or fails, with untyped
 * arguments.
 */
package br.com.mirolio.stuff.common;

import java.util.UUID;

public interface IRequest {
    void onRequest(UUID userId, Object... args);

    void onSuccess(UUID userId, Object... args);
    
    void onError(UUID userId, Object... args);
}
