/*
 * Application subclass that starts Crashlytics and opens the private "songcutter" preferences,
 * keeping them in static fields so any class can read and write two integer values through the
 * static accessors.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Preferencemanager extends Application {
    static SharedPreferences.Editor editor;
    static SharedPreferences sharedPreferences;
    final String prefsName = "songcutter";

    public Preferencemanager() {

    }

    /**
     * Returns 0 when the key was never stored; the static getters and setters work only after
     * onCreate has set the fields.
     */
    public static int getCounter() {
        return sharedPreferences.getInt("counter", 0);
    }

    public static void setCounter(int value) {
        editor.putInt("counter", value).commit();
    }

    public static int getToday() {
        return sharedPreferences.getInt("today", 0);
    }

    public static void setToday(int value) {
        editor.putInt("today", value).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        sharedPreferences = getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
