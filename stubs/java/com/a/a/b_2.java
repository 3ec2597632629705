package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.a.a.d.c.l;

import java.util.concurrent.Executor;

/**
 * Stand-in for the thumbnail loader's request (obfuscated as b_2): a(model) sets what to load,
 * a(ImageView) loads its frame off the main thread and shows it, unless the view has been handed
 * another model meanwhile.
 */
public class b_2<T> {
    private final l<T> loader;
    private final l<T> secondLoader;
    private final Handler handler;
    private final Executor executor;
    private T model;

    public b_2(Class<T> modelClass, l<T> loader, l<T> secondLoader, Context context, Object unusedD,
               Handler handler, Executor executor, Object unusedE) {
        this.loader = loader;
        this.secondLoader = secondLoader;
        this.handler = handler;
        this.executor = executor;
    }

    public b_2<T> a(T model) {
        this.model = model;
        return this;
    }

    public void a(final ImageView imageView) {
        final T requested = model;
        imageView.setImageDrawable(null);
        imageView.setTag(requested);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = loader == null ? null : loader.a(requested);
                if (frame == null && secondLoader != null) {
                    frame = secondLoader.a(requested);
                }
                final Bitmap bitmap = frame;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requested.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
