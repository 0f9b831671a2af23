/*
 * Handler that returns a new random version 4 UUID string on each call, ignoring its arguments.
 */
package app.nativeloader;

import java.util.UUID;

final class UuidGenerator extends CallHandlers.Handler {
    public UuidGenerator() {
    }

    @Override
    public final Object invoke(Object o, String method) throws Throwable {
        return UUID.randomUUID().toString();
    }
}
