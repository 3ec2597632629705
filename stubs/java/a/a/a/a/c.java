package a.a.a.a;

import android.content.Context;

/** Stand-in for the crash-report start-up (obfuscated as c); it does nothing, no report is sent. */
public final class c {
    public static void a(Context context, Object... kits) {
    }
}
