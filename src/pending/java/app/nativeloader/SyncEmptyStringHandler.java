package app.nativeloader;

final class SyncEmptyStringHandler extends CallHandlers.Handler {
    public SyncEmptyStringHandler() {
    }

    @Override
    public final Object invoke(Object o, String s) throws Throwable {
        // Only waits until the lock is free
        synchronized (LockHolder.getLock()) {
        }
        return "";
    }
}
