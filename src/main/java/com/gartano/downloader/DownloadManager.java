/*
 * Collects per-URL download listeners and delivers throttled status snapshots of a DownloadTask to
 * them on the main thread. ProgressThrottler decides when to call update, which fills a pooled
 * PooledDownloadInfo from the task and posts a runnable that notifies listeners according to their
 * lifecycle owner's state. When a snapshot's status is an end state, the runnable calls
 * finishTask, which drops that URL's listeners and task entry, runs every ReleaseCallback, and
 * shuts the executor down once no tasks remain. The manager also observes each listener owner's
 * lifecycle, so ON_DESTROY removes that owner's listeners everywhere. getInstance lazily creates
 * and then returns a shared instance.
 */
package com.gartano.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gartano.downloader.core.DownloadTask;
import com.gartano.downloader.core.DownloadTask2;
import com.gartano.downloader.core.PooledDownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.DownloadListener;
import listener.ReleaseCallback;

public class DownloadManager implements LifecycleEventObserver {
  /**
   * Set only by getInstance, under the class lock.
   */
  public static DownloadManager instance;
  public final Context appContext;
  //同一个task可以有多个listener
  public final HashMap<String, Set<DownloadListener>> listeners = new HashMap<>();
  /**
   * Created in the constructor; finishTask shuts it down and sets it to null when the task map
   * empties, and nothing in this class creates it again.
   */
  public ExecutorService executor;
  public final HashMap<String, DownloadTask2> tasks = new HashMap<>();
  /**
   * Raw set that finishTask casts to ReleaseCallback; every callback is released whenever any task
   * finishes.
   */
  public final HashSet callbacks = new HashSet();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  private void update(DownloadTask task) {
    //从对象池取出或新建
    PooledDownloadInfo obtained;
    // The pool is a static queue shared by all callers, so taking an object from it and creating
    // or refilling it happen under the class lock.
    synchronized (PooledDownloadInfo.class) {
      obtained = PooledDownloadInfo.pool.poll();
      if (obtained == null) {
        obtained = new PooledDownloadInfo(task);
      } else {
        obtained.copyFrom(task);
      }
    }
    final PooledDownloadInfo info = obtained;
    // The info object goes back to the pool once this runs, so listeners must not keep it after
    // onStatusChanged.
    mainHandler.post(() -> {
      Set<DownloadListener> downloadListeners = listeners.get(info.url);
      if (downloadListeners != null) {
        synchronized (downloadListeners) {
          for (DownloadListener downloadListener : downloadListeners) {
            boolean shouldNotify;
            // Listeners without an owner always get the snapshot and RESUMED owners get every
            // snapshot. CREATED owners get only end states, so a task finishing while in the
            // background is not missed. Any other state is skipped.
            if (downloadListener.getLifecycleOwner() == null) {
              shouldNotify = true;
            } else if (downloadListener.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
              shouldNotify = true;
            } else if (downloadListener.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.CREATED &&
                info.status.isEnd()) {//生命周期处于CREATED时避免错过任务结束事件
              shouldNotify = true;
            } else shouldNotify = false;
            if (shouldNotify) downloadListener.onStatusChanged(info);
          }
        }
      } else Log.e("DownloadManager", "listeners is null,url=" + info.url);
      //回收
      if (info.status.isEnd()) finishTask(info.url);
      // Recycled only after every listener has run and finishTask has read info.url, because the
      // object may be handed to the next update at once.
      PooledDownloadInfo.recycle(info);
    });
  }

  public final void finishTask(String url) {
    removeListeners(url);
    tasks.remove(url);
    synchronized (callbacks) {
      for (ReleaseCallback callback : (HashSet<ReleaseCallback>) callbacks) {
        callback.release();
      }
    }
    // The null check keeps a second finish from calling shutdown on an executor already released.
    if (tasks.size() == 0 && executor != null) {
      executor.shutdown();
      executor = null;
    }
  }

  public final void addListener(String url, DownloadListener listener) {
    Set<DownloadListener> downloadListeners = listeners.get(url);
    if (downloadListeners == null) {
      downloadListeners = new HashSet<>();
      listeners.put(url, downloadListeners);
    }
    //观察owner的生命周期,销毁时移除其listener
    synchronized (downloadListeners) {
      // add returns false for a listener already in the set, so the manager registers as an
      // observer only on the first add.
      if (downloadListeners.add(listener)) {
        if (listener.getLifecycleOwner() != null) listener.getLifecycleOwner().getLifecycle().addObserver(this);
      }
    }
  }

  public final void removeListeners(String url) {
    synchronized (listeners) {
      Set<DownloadListener> remove = listeners.remove(url);
      // Clearing also empties the set for any code that still holds a reference to it.
      if (remove != null) remove.clear();
    }
  }

  @Override public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      synchronized (listeners) {
        for (Set<DownloadListener> downloadListeners : listeners.values()) {
          // Matches are collected first and removed after the scan, so the set is not changed
          // while it is being iterated; owners are compared by identity.
          HashSet<DownloadListener> toBeRemove = new HashSet<>();
          for (DownloadListener listener : downloadListeners) {
            if (listener.getLifecycleOwner() == source) toBeRemove.add(listener);
          }
          downloadListeners.removeAll(toBeRemove);
        }
      }
      source.getLifecycle().removeObserver(this);
    }
  }

  public DownloadManager(Context context) {
    // Only the application context is kept, so an Activity passed in is not retained.
    this.appContext = context.getApplicationContext();
    this.executor = Executors.newSingleThreadExecutor();
  }

  /**
   * The application context of the first call's context is kept for the life of the process.
   */
  public static synchronized DownloadManager getInstance(Context context) {
    if (instance == null) instance = new DownloadManager(context);
    return instance;
  }

  public final class ProgressThrottler {
    public long lastBytes = 0;
    public int skipCount = 0;
    public long stepBytes = 0;

    public final void onProgress(DownloadTask info) {
      // On the first call with totalSize 50 MB, 1% is 500 KB, capped to 307200 bytes. If totalSize
      // is 0, unknown or below 100, stepBytes stays 0, so this branch runs and notifies on every
      // call.
      if (stepBytes == 0) {
        if (info.progress.totalSize > 0) {
          stepBytes = info.progress.totalSize / 100;//以1%为单位
        }
        stepBytes = Math.min(stepBytes, 300 * 1024);//步长300k;
        lastBytes = info.progress.currentSize;
        update(info);
      } else {
        // Once a step is set, 100 calls are skipped and the 101st compares bytes; it notifies only
        // if more than stepBytes arrived since the last notification.
        if (skipCount < 100) {
          skipCount++;
        } else {
          skipCount = 0;
          if (info.progress.currentSize - lastBytes > stepBytes) {
            lastBytes = info.progress.currentSize;
            update(info);
          }
        }
      }
    }

    /**
     * Bypasses throttling, for updates that must reach listeners immediately.
     */
    public final void notifyNow(DownloadTask info) {
      update(info);
    }
  }
}
