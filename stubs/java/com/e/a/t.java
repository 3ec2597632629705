package com.e.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the image loader (obfuscated as t); it hands on to Picasso 2.5.2, which downloads,
 * resizes and shows the image.
 */
public final class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Starts a request for the image at url. */
    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static final class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** Resizes to width x height. */
        public Request a(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        /** Crops to fill the size. */
        public Request c() {
            creator.centerCrop();
            return this;
        }

        /** Never scales up. */
        public Request a() {
            creator.onlyScaleDown();
            return this;
        }

        /** Shows the image without fading in. */
        public Request b() {
            creator.noFade();
            return this;
        }

        /** Loads into imageView; callback.a() runs on success. */
        public void a(ImageView imageView, final e callback) {
            creator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    callback.a();
                }

                @Override
                public void onError() {
                }
            });
        }
    }
}
