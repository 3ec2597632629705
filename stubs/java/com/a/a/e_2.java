package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.a.a.d.c.l;

/**
 * Stand-in for the thumbnail loader's entry point (obfuscated as e_2). Its loaders take a video
 * file's path (String models only, else null) and hand on to the platform: ThumbnailUtils first,
 * MediaMetadataRetriever second.
 */
public final class e_2 {

    public static h_2 b(Context context) {
        return new h_2(context.getApplicationContext());
    }

    public static l a(Class<?> modelClass, Context context) {
        if (modelClass != String.class) {
            return null;
        }
        return new l<String>() {
            @Override
            public Bitmap a(String path) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }
        };
    }

    public static l b(Class<?> modelClass, Context context) {
        if (modelClass != String.class) {
            return null;
        }
        return new l<String>() {
            @Override
            public Bitmap a(String path) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    return retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    return null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // nothing left to free
                    }
                }
            }
        };
    }
}
