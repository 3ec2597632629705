package com.a.a;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for the thumbnail loader's request manager (obfuscated as h_2): what a request needs,
 * the context (a), the background executor (b) and the main thread's handler (c). d and e are
 * handed on by the caller but this stand-in uses neither.
 */
public final class h_2 {
    public final Context a;
    public final Executor b = AsyncTask.THREAD_POOL_EXECUTOR;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Object d = null;
    public final Object e = null;

    h_2(Context context) {
        this.a = context;
    }
}
