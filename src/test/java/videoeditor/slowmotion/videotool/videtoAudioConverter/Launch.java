/*
 * Boots the app under Robolectric on a 360x640dp xhdpi screen the way a device launch would, with
 * the manifest's Application first and then whatever activity the package manager reports as the
 * launcher. The promo server and the media provider stub are set up before the activity is built,
 * because setup() runs the activity's creation and any requests it makes then. After the first
 * home-screen image slot receives a drawable, the test prints the visible view tree and renders
 * the whole window to a PNG file.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.MediaProviderStub;
import stubs.PromoServer;

/**
 * The start: mvn -B test -Dtest=Launch. Starts the promo server and media provider stand-ins,
 * then the app as Android does (the manifest's Application, then its launcher activity), prints
 * what the screen shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        HttpServer server = PromoServer.start(new File("stubs/promo"));
        // Registered under the "media" authority so that media queries made during launch reach
        // the stub.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        Application application = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity that the manifest declares; with no such activity
        // this is null and the next statement throws.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        ImageView firstSlot = (ImageView) activity.findViewById(R.id.image11);
        // Waits for the first slot's image so that the printout and the picture show the loaded
        // screen rather than empty slots.
        Await.until(() -> firstSlot.getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(screen);
        // The decor view was laid out by setup() for the configured qualifiers, so at xhdpi (2x)
        // the bitmap is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home-screen.png");
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Walks the view tree depth-first. A view that is not shown is skipped together with its whole
     * subtree, and a line "id: text" is printed only when the view has a resource id or non-empty
     * text; "-" is printed when there is no id.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // getId() > 0 leaves out NO_ID (-1) and 0, for which no resource entry name exists.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // An ImageView that has an id reports whether a drawable is set, in place of text.
        if (view instanceof ImageView && id != null) {
            text = ((ImageView) view).getDrawable() == null ? "(no image)" : "(image)";
        }
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println("  " + (id == null ? "-" : id) + ": " + (text == null ? "" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
