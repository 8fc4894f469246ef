/*
 * Runs doInBackground with the given params on a thread from one static pool shared by all tasks,
 * then posts the result to the main looper so onPostExecute runs on the main thread. execute may
 * be called from any thread and returns at once.
 */
package com.easemob.chatui.video.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * Idle threads are reused and new ones made as needed, so tasks run side by side, not queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AsyncTask");
            // Daemon threads don't keep the process alive for a task still running.
            thread.setDaemon(true);
            return thread;
        }
    });

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                // Posting through the main handler lets onPostExecute touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        // Returned at once; the task may not have run yet.
        return this;
    }
}
