/*
 * Tracks download workers and listener sets keyed by URL, and delivers progress to listeners on
 * the main thread. update snapshots a task into a pooled DownloadTaskCache, posts it to the main
 * looper, notifies that URL's listeners according to their lifecycle state, tears the task down
 * once its status has ended, and returns the snapshot to the pool. As a lifecycle observer it
 * drops a destroyed owner's listeners from every key. removeTask clears a key's listeners and
 * worker, cancels every registered Cancellable, and shuts the single-thread executor down once no
 * workers remain.
 */
package com.brivaza.downloader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import listener.UpdateListener;

import listener.Cancellable;

import com.brivaza.downloader.core.DownloadTask;
import com.brivaza.downloader.core.DownloadWorker;
import com.brivaza.downloader.core.DownloadTaskCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements LifecycleEventObserver {
    @SuppressLint("StaticFieldLeak")
    public static DownloadManager instance;
    public final HashMap<String, Set<UpdateListener>> listenersByKey = new HashMap<>();
    public final HashMap<String, DownloadWorker> tasksByKey = new HashMap<>();
    public final HashSet<Cancellable> cancelables = new HashSet<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void removeTask(String s) {
        removeListeners(s);
        DownloadWorker worker = tasksByKey.remove(s);
        synchronized (cancelables) {
            for (Cancellable cancellable : cancelables) {
                cancellable.cancel();
            }
        }
        // Once no workers remain, the executor is shut down and set to null; the null check stops
        // a second shutdown.
        if (tasksByKey.size() == 0 && executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public final void removeListeners(String s) {
        synchronized (listenersByKey) {
            Set<UpdateListener> removeSet = listenersByKey.remove(s);
            if (removeSet != null) {
                // Clearing the removed set also empties it for any code that still holds a
                // reference to it.
                removeSet.clear();
            }
        }
    }

    private void update(DownloadTask task) {
        ConcurrentLinkedQueue<DownloadTaskCache> pool = DownloadTaskCache.pool;
        DownloadTaskCache cache;
        // Reuse a pooled snapshot of the task when one is available.
        synchronized (DownloadTaskCache.class) {
            cache = DownloadTaskCache.pool.poll();
            if (cache == null) {
                cache = new DownloadTaskCache(task);
            } else {
                cache.copyFrom(task);
            }
        }
        final DownloadTaskCache taskCache = cache;
        // Posting to the main-looper Handler runs notification, removal and recycling on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Set<UpdateListener> listeners = listenersByKey.get(taskCache.url);
                if (listeners != null) {
                    synchronized (listeners) {
                        for (UpdateListener listener : listeners) {
                            // A listener without an owner is always notified. One with an owner is
                            // notified when its owner is RESUMED, or when it is CREATED and the
                            // status has ended, so a listener whose owner is STARTED gets nothing,
                            // even at the end.
                            if (listener.getLifecycleOwner() == null) {
                                listener.onUpdate();
                            } else if (listener.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                                listener.onUpdate();
                            } else if ((listener.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.CREATED) && taskCache.status.isEnd()) {
                                listener.onUpdate();
                            }
                        }
                    }
                }

                // An ended status removes the whole task, which cancels every Cancellable and may
                // stop the executor.
                if (taskCache.status.isEnd()) {
                    removeTask(taskCache.url);
                }

                // Recycling comes last because the removeTask call above still reads
                // taskCache.url.
                DownloadTaskCache.recycle(taskCache);
            }
        });
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            synchronized (listenersByKey) {
                for (Set<UpdateListener> listeners : listenersByKey.values()) {
                    // Matches are gathered first and removed after the loop, because removing
                    // while iterating would throw ConcurrentModificationException.
                    HashSet<UpdateListener> removeSet = new HashSet<>();
                    for (UpdateListener listener : listeners) {
                        if (listener.getLifecycleOwner() == lifecycleOwner) {
                            removeSet.add(listener);
                        }
                    }
                    listeners.removeAll(removeSet);
                }
            }

            // Unregisters from the destroyed owner so this manager stops receiving its events.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
