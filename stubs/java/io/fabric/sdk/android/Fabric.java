package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the crash-report start-up; it does nothing, no report is sent. */
public final class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
