/*
 * Stand-in for Huawei HMF tasks' Task, which no Maven registry serves (Huawei's repository only): a result that
 * completes once, with success or failure; listeners added before or after completion get the outcome.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners run on the thread that adds them or that calls finish, before that call returns,
 * whereas the real HMF Task hands results to listeners added without an executor on the main
 * thread.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnCompleteListener<T>> completeListeners = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                successListeners.add(listener);
            }
        }
        if (now && exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                failureListeners.add(listener);
            }
        }
        if (now && exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                completeListeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }

    void finish(T value, Exception error) {
        List<OnSuccessListener<? super T>> s;
        List<OnFailureListener> f;
        List<OnCompleteListener<T>> c;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            s = new ArrayList<>(successListeners);
            f = new ArrayList<>(failureListeners);
            c = new ArrayList<>(completeListeners);
            successListeners.clear();
            failureListeners.clear();
            completeListeners.clear();
        }
        if (error == null) {
            for (OnSuccessListener<? super T> l : s) {
                l.onSuccess(value);
            }
        } else {
            for (OnFailureListener l : f) {
                l.onFailure(error);
            }
        }
        for (OnCompleteListener<T> l : c) {
            l.onComplete(this);
        }
    }
}
