/*
 * Drives HomeScreen through Robolectric and covers its startup effects, the rate prompt, the promo
 * grid, tile navigation, both exit paths, interstitial gating and the daily reminder. Promo data
 * comes from a local HTTP stub started once for the class. Each test resets the static AppState
 * flags so that one test's flags can't change another's resume behaviour. Started activities are
 * read one at a time from the application's queue.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PromoServer;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Await;
import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Videotools;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static HttpServer promoServer;
    private Application app;

    /**
     * One stub server serves the whole class, from the files under stubs/promo.
     */
    @BeforeClass
    public static void startPromoServer() throws Exception {
        promoServer = PromoServer.start(new File("stubs/promo"));
    }

    @AfterClass
    public static void stopPromoServer() {
        promoServer.stop(0);
    }

    @Before
    public void setUp() {
        // Sets http.proxyPort to the stub server's port before every test.
        // promoServerErrorShowsAToast overrides it with a closed port.
        System.setProperty("http.proxyPort", String.valueOf(promoServer.getAddress().getPort()));
        app = RuntimeEnvironment.getApplication();
        AppState.rateState = 0;
        AppState.showAd = 0;
    }

    /**
     * Pops the oldest started activity not yet read, or null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startCreatesFolderCountsOpenSchedulesAlarmAndClearsNotifications() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification with id 1 first, so the final check can show that starting the home
        // screen clears it.
        notifications.notify(1, new Notification.Builder(app).setSmallIcon(R.drawable.ic_notification).build());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).isDirectory());
        // In a fresh test the first open leaves the counter at 1 and stores today's day of month.
        assertEquals(1, Preferencemanager.getCounter());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Preferencemanager.getToday());
        // The repeating alarm must fire at 21:00 and recur every INTERVAL_DAY.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(0, shadowOf(notifications).size());
        // An ad object is created during startup even without any work done.
        assertTrue(home.ad != null);
    }

    @Test
    public void ratePromptShowsOnItsOpensAndLeadsToTheStore() {
        // Expects the prompt on opens 2 and 10 but not on 1, 8 or 9. The counter is set to open −
        // 1 because the activity's own increment turns it into the open number.
        int[] opens = {1, 2, 8, 9, 10};
        boolean[] shown = {false, true, false, false, true};
        for (int i = 0; i < opens.length; i++) {
            Preferencemanager.setCounter(opens[i] - 1);
            int before = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(HomeScreen.class).setup();
            assertEquals("open " + opens[i], shown[i], ShadowDialog.getShownDialogs().size() > before);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = (Button) dialog.findViewById(R.id.button);
        // The store button stays hidden until a rating is set; rating 4 reveals it.
        assertEquals(View.INVISIBLE, button.getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Show your love on Playstore", button.getText().toString());
        button.performClick();
        // Tapping it opens the store page for this package and dismisses the dialog.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next().getData());
        assertFalse(dialog.isShowing());

        // Pausing first lets the test set rateState before onResume runs. The prompt must show
        // again and rateState must drop back to 0.
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup().pause();
        int before = ShadowDialog.getShownDialogs().size();
        AppState.rateState = 1;
        controller.resume();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, AppState.rateState);
    }

    @Test
    public void promoGridKeepsOtherUninstalledSlotNineAppsAndOpensTheirListing() throws Exception {
        // Marks one promoted package as installed, so the grid must leave that app out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.videomerger";
        shadowOf(app.getPackageManager()).installPackage(installed);

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The grid fills in from background work, so the test waits for the first title.
        Await.until(() -> home.text11.getText().length() > 0);

        assertEquals("Audio Cutter", home.text11.getText().toString());
        assertEquals("Slow Motion", home.text12.getText().toString());
        assertEquals("Ringtone Maker", home.text13.getText().toString());
        // Only three apps remain, so every view of the second row stays invisible.
        for (View slot : new View[]{home.image21, home.text21, home.image22, home.text22, home.image23, home.text23}) {
            assertEquals(View.INVISIBLE, slot.getVisibility());
        }
        // Icons load after the titles, so the test waits separately for one of them.
        Await.until(() -> home.image13.getDrawable() != null);

        home.app12Frame.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.slowmotion"), next().getData());

        // With checkActivities on, starting an intent that no activity resolves throws. The market
        // link therefore fails, and only the registered browser can take the web link the tile
        // falls back to.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.audiocutter"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.app11Frame.performClick();
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void promoServerErrorShowsAToast() throws Exception {
        int closedPort;
        // Port 0 asks for a free port. The socket closes when the try block ends, so connecting to
        // that port later is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        Robolectric.buildActivity(HomeScreen.class).setup();
        // The toast is the only visible sign of the failed fetch. Await fails the test after 15
        // seconds without one.
        Await.until(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void tilesOpenTheirScreensAndPages() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        String pkg = app.getPackageName();

        home.shareFrame.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must mention the app and end with its store page link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("this Video To Audio app")
                && share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        home.galleryFrame.performClick();
        assertEquals(FileChooserActivity.class.getName(), next().getComponent().getClassName());
        home.cameraFrame.performClick();
        assertEquals(Videotools.class.getName(), next().getComponent().getClassName());
        home.myCollectionFrame.performClick();
        assertEquals(MyWork.class.getName(), next().getComponent().getClassName());
        home.rateFrame.performClick();
        assertEquals(Uri.parse("market://details?id=" + pkg), next().getData());
        home.moreFrame.performClick();
        // The more-apps tile opens the developer page, not this app's page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=developer"), next().getData());
        home.settingFrame.performClick();

        // The settings screen is built from the intent the tile started, then closed through the
        // up arrow.
        Setting setting = Robolectric.buildActivity(Setting.class, next()).setup().get();
        String saved = ((TextView) setting.findViewById(R.id.savedPaths)).getText().toString();
        assertTrue(saved.contains(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video To Audio"));
        assertTrue(saved.contains(FileChooserActivity.musicDirectory));
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenOnlineAndAsksOffline() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.onBackPressed();
        Intent exit = next();
        assertEquals(AdScreen.class.getName(), exit.getComponent().getClassName());

        // Each button is tested on a fresh AdScreen built from the same intent.
        AdScreen no = Robolectric.buildActivity(AdScreen.class, exit).setup().get();
        no.findViewById(R.id.noButton).performClick();
        assertTrue(no.isFinishing());
        assertFalse(home.isFinishing());

        AdScreen yes = Robolectric.buildActivity(AdScreen.class, exit).setup().get();
        yes.findViewById(R.id.yesButton).performClick();
        // Yes only posts message 111, so the main looper has to run before HomeScreen sees it and
        // finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(yes.isFinishing());
        assertTrue(home.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app offline, so Back shows a confirm dialog and starts
        // no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeScreen offline = Robolectric.buildActivity(HomeScreen.class).setup().get();
        offline.onBackPressed();
        assertEquals("Are you want to Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(next());
    }

    @Test
    public void interstitialLoadsOnResumeOnlyAfterWorkAndOnlyOnOneInThree() {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        // Every nextInt returns 1 whatever the bound, so the second resume depends only on showAd.
        home.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        };
        // With showAd 0, a resume must keep the ad object created at startup.
        Object first = home.ad;
        controller.pause().resume();
        assertSame(first, home.ad);

        AppState.showAd = 1;
        controller.pause().resume();
        // With showAd 1 and the fixed draw, a resume replaces the ad with a new one.
        assertNotSame(first, home.ad);
    }

    @Test
    public void dailyAlarmRemindsOnlyOnADayTheAppWasNotOpened() throws Exception {
        Robolectric.buildActivity(HomeScreen.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();

        // The first firing happens on the same day as the open, so no reminder is posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // Day of month runs from 1 to 31, so a stored 0 never matches and the next firing must
        // post.
        Preferencemanager.setToday(0);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder's title is the app name, and its tap intent targets HomeScreen.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Video To Audio", shadowOf(reminder).getContentTitle().toString());
        assertEquals(HomeScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
