package app.nativeloader;

final class SyncNullHandler extends CallHandlers.Handler {
    public SyncNullHandler() {
    }

    @Override
    public final Object invoke(Object o, String s) throws Throwable {
        // Only waits until the lock is free
        synchronized (LockHolder.getLock()) {
        }
        return null;
    }

}
