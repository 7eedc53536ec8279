/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.rest.RequestQueue: carries requests out on worker threads
 * and hands the listener onStart, onSucceed or onFailed, and onFinish on the main looper. A cancelled
 * request delivers nothing more.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private final ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-worker");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled())
                    return;
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = request.execute();
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null)
                            listener.onSucceed(what, response);
                        else
                            listener.onFailed(what, response);
                        if (!request.isCanceled())
                            listener.onFinish(what);
                    }
                });
            }
        });
    }

    private static void post(final Request<?> request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled())
                    delivery.run();
            }
        });
    }
}
