package com.a.a.d.c;

import android.graphics.Bitmap;

/** Stand-in for the thumbnail loader's model loader (obfuscated as l): a frame for a model, or null. */
public interface l<T> {
    Bitmap a(T model);
}
