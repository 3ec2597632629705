/*
 * Runs the app's home screen: a full-screen menu of tiles that open the editing, file-picking,
 * saved-work and settings screens, share the app or open store pages, plus up to six promoted-app
 * tiles filled from a JSON feed. onCreate wires the tiles to the single onClick dispatcher, bumps
 * a launch counter that decides when the rating dialog appears, schedules a daily 21:00 broadcast
 * to AlarmReceiver, starts an interstitial ad and, when a network is up, fetches the promotion
 * feed with Volley. The feed response fills three parallel lists that the tile views and onClick
 * both index by slot number. onResume reopens the rating dialog or an interstitial depending on
 * flags kept in the shared AppState.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Videotools;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so it is readable without a HomeScreen reference; it holds the
     * connectivity state sampled when onCreate last ran.
     */
    public static boolean isOnline = false;
    /**
     * Replaced on every onCreate. A message whose what is 111 finishes this screen, so code
     * holding this static reference can close the home screen.
     */
    public static Handler handler;
    private static int rateMinOpens = 1;
    private static int rateMaxOpens = 2;
    LinearLayout app11Frame, app12Frame, app13Frame, app21Frame, app22Frame, app23Frame, app31Frame, app32Frame, app33Frame, moreFrame, settingFrame;
    LinearLayout adFrame;
    LinearLayout cameraFrame, galleryFrame;
    LinearLayout shareFrame;
    LinearLayout myCollectionFrame;
    LinearLayout rateFrame;
    private String permissionTag = "Marshmallow Permission";
    Random random = new Random();
    /**
     * Holds the last draw from random in onResume; only the value 1 triggers an interstitial.
     */
    int randomValue = 0;
    boolean initialized = false;
    AppState appState = AppState.getInstance();
    //app icon and name
    ImageView[] appImageViews = new ImageView[6];
    ImageView image11, image12, image13, image21, image22, image23;
    TextView[] appTextViews = new TextView[6];
    TextView text11, text12, text13, text21, text22, text23;
    String[] appLabels = new String[6];
    /**
     * Filled only by the feed response, where all three lists are appended in the same branch.
     * Index i in each therefore describes the same promoted app and maps to the i-th entry of
     * appImageViews and appTextViews and to the matching app frame in onClick.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> appUrls = new ArrayList<String>();
    private String categoryUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?product&id=";
    String imageBaseUrl = "http://www.promo-server.example/Adminpanel/image/";
    private String adUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?adz";
    private String storeUrl = "https://play.google.com/store/apps/details?id=";
    private int adColumns = 3;
    /**
     * Only feed entries whose sloatid equals this value become promotion tiles.
     */
    int adSlotId = 9;
    private AdView adView;
    private RequestQueue requestQueue;
    public InterstitialAd ad;

    /**
     * Tries the store app's market: scheme first and falls back to the web listing when no
     * activity handles it. NO_HISTORY keeps the opened store page off the back stack once the user
     * leaves it. MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task. The outer catch
     * swallows any other failure, including one from the fallback.
     */
    private void openStoreListing(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            intent.addFlags(flags);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only path to false.
     */
    private boolean isInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Checks only that an active network exists and reports itself connected, not that a server is
     * reachable. In airplane mode the active network is null, giving false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Each call builds a new InterstitialAd and replaces the ad field. The listener shows the ad
     * as soon as it finishes loading, so calling this both fetches and displays an interstitial.
     */
    private void loadInterstitialAd() {
        ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_ad));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
            public final void onAdLoaded() {
                ad.show();
            }
        });
    }

    private Dialog createRateDialog() {
        // Cleared whenever a dialog is built, so the rateState check in onResume cannot open a
        // second dialog for the same request.
        AppState.rateState = 0;
        //create dialog
        final Dialog rateDialog = new Dialog(HomeScreen.this);
        try {
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams attr = rateDialog.getWindow().getAttributes();
            attr.gravity = Gravity.CENTER;
            rateDialog.getWindow().setAttributes(attr);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateDialog.getWindow().setGravity(Gravity.CENTER);
            rateDialog.setCanceledOnTouchOutside(true);
            try {
                rateDialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rateDialog.setCancelable(true);
            rateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //create rate view
        RatingBar rate = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        // A RatingBar's progress drawable is a LayerDrawable with layer 0 for the background, 1
        // for secondary progress and 2 for progress. The tints below follow that order.
        LayerDrawable stars = (LayerDrawable) rate.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP); // for empty stars
        final boolean[] rated = new boolean[1];
        rated[0] = false;
        final Button rateButton = (Button) rateDialog.findViewById(R.id.button);
        // Single-element arrays let the anonymous listeners write to locals that Java requires to
        // be effectively final.
        final float[] rating = {0};
        rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The button becomes visible on the first rating change. Its click opens the store
                // for any rating chosen, then closes the dialog.
                rateButton.setVisibility(View.VISIBLE);
                rating[0] = v;
                rateButton.setText("Show your love on Playstore");
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
                rateDialog.dismiss();
            }
        });
        return rateDialog;
    }


    /**
     * Uses the same market:-then-web fallback as openStoreListing, but for this app's own package
     * and with no extra intent flags.
     */
    protected final void rateApp() {
        final String appName = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appName));
            startActivity(rateIntent);
        }
    }


    /**
     * When online, Back opens AdScreen without finishing this screen. Offline, it asks for
     * confirmation instead.
     */
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            Intent i = new Intent(this, AdScreen.class);
            startActivity(i);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(true);
            alertDialog.setMessage("Are you want to Exit?");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    // killProcess after finish ends the whole app process, not just this activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Tiles are matched by reference against the fields bound in onCreate, so each frame needs
        // its own branch here.
        if (view == shareFrame) {
            String text = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, text);

            startActivity(Intent.createChooser(share, "Share via..."));
        } else if (view == galleryFrame) {
            Intent i = new Intent(this, FileChooserActivity.class);
            startActivity(i);
        } else if (view == cameraFrame) {
            Intent i = new Intent(this, Videotools.class);
            startActivity(i);
        } else if (view == moreFrame) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (view == myCollectionFrame) {
            Intent i = new Intent(this, MyWork.class);
            startActivity(i);
        } else if (view == rateFrame) {
            rateApp();

        } else if (view == settingFrame) {
            Intent i = new Intent(this, Setting.class);
            startActivity(i);
        } else if (view == app11Frame) {
            // Slot order is row by row: app11 to app13 are indices 0 to 2, and app21 to app23 are
            // 3 to 5. The catch absorbs the IndexOutOfBoundsException raised when the feed has not
            // answered or returned fewer apps than this slot, so tapping an empty tile does
            // nothing.
            try {
                openStoreListing(appUrls.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == app12Frame) {
            try {
                openStoreListing(appUrls.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == app13Frame) {
            try {
                openStoreListing(appUrls.get(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == app21Frame) {
            try {
                openStoreListing(appUrls.get(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == app22Frame) {
            try {
                openStoreListing(appUrls.get(4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == app23Frame) {
            try {
                openStoreListing(appUrls.get(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated into a full-screen
        // window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_screen);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 111) {
                    finish();
                }
                return false;
            }
        });
        cameraFrame = (LinearLayout) findViewById(R.id.cameraFrame);
        galleryFrame = (LinearLayout) findViewById(R.id.galleryFrame);
        moreFrame = (LinearLayout) findViewById(R.id.moreFrame);
        settingFrame = (LinearLayout) findViewById(R.id.settingFrame);
        rateFrame = (LinearLayout) findViewById(R.id.rateFrm);
        shareFrame = (LinearLayout) findViewById(R.id.shareFrame);
        myCollectionFrame = (LinearLayout) findViewById(R.id.mycollectionfrm);


        cameraFrame.setOnClickListener(this);
        galleryFrame.setOnClickListener(this);
        moreFrame.setOnClickListener(this);
        settingFrame.setOnClickListener(this);
        rateFrame.setOnClickListener(this);
        shareFrame.setOnClickListener(this);
        myCollectionFrame.setOnClickListener(this);

        // The promotion area and its caption are hidden offline, matching the later skip of the
        // feed request when there is no network.
        adFrame = (LinearLayout) findViewById(R.id.adframe2);
        TextView infoText = (TextView) findViewById(R.id.infoText);
        if (isNetworkAvailable()) {
            infoText.setVisibility(View.VISIBLE);
            adFrame.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
            adFrame.setVisibility(View.GONE);

        }
        //for adview or promotion
        app11Frame = (LinearLayout) findViewById(R.id.app11);
        app12Frame = (LinearLayout) findViewById(R.id.app12);
        app13Frame = (LinearLayout) findViewById(R.id.app13);
        app21Frame = (LinearLayout) findViewById(R.id.app21);
        app22Frame = (LinearLayout) findViewById(R.id.app22);
        app23Frame = (LinearLayout) findViewById(R.id.app23);
        app31Frame = (LinearLayout) findViewById(R.id.app31);
        app32Frame = (LinearLayout) findViewById(R.id.app32);
        app33Frame = (LinearLayout) findViewById(R.id.app33);

        image11 = (ImageView) findViewById(R.id.image11);
        image12 = (ImageView) findViewById(R.id.image12);
        image13 = (ImageView) findViewById(R.id.image13);

        image21 = (ImageView) findViewById(R.id.image21);
        image22 = (ImageView) findViewById(R.id.image22);
        image23 = (ImageView) findViewById(R.id.image23);

        text11 = (TextView) findViewById(R.id.text11);
        text12 = (TextView) findViewById(R.id.text12);
        text13 = (TextView) findViewById(R.id.text13);

        text21 = (TextView) findViewById(R.id.text21);
        text22 = (TextView) findViewById(R.id.text22);
        text23 = (TextView) findViewById(R.id.text23);

        app11Frame.setOnClickListener(this);
        app12Frame.setOnClickListener(this);
        app13Frame.setOnClickListener(this);

        app21Frame.setOnClickListener(this);
        app22Frame.setOnClickListener(this);
        app23Frame.setOnClickListener(this);
        // The arrays are rebuilt in the same slot order onClick uses, so appImageViews[i] and
        // appTextViews[i] sit in the frame that opens appUrls.get(i).
        appImageViews = new ImageView[]{image11, image12, image13, image21, image22, image23};
        appTextViews = new TextView[]{text11, text12, text13, text21, text22, text23};
        //for promotion
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in AppState for other screens. The feed icons below use width / 5, e.g. a 1080 px
        // wide screen gives 216 px square icons.
        AppState.screenWidth = displayMetrics.widthPixels;
        AppState.screenHeight = displayMetrics.heightPixels;
        // The persisted launch count is incremented before it is read, so the first launch reads
        // 1.
        Preferencemanager.setCounter(1 + Preferencemanager.getCounter());
        int nomOfTimeAppOpen = Preferencemanager.getCounter();
        // The dialog shows on launches 2 through 7. It then shows on later launches where the
        // count leaves remainder 1 when divided by 3, i.e. 10, 13, 16 and 19. Launches 1, 8, 9 and
        // 20 onward never show it here.
        if (nomOfTimeAppOpen > 1 && nomOfTimeAppOpen < 8) {
            final Dialog rateDialog = createRateDialog();
            rateDialog.show();
        } else if (nomOfTimeAppOpen > 8 && nomOfTimeAppOpen < 20 && nomOfTimeAppOpen % 3 == 1) {
            final Dialog rateDialog = createRateDialog();
            rateDialog.show();
        }

        // Reset on each creation, so the interstitial branch in onResume runs only after something
        // else sets showAd to 1.
        AppState.showAd = 0;
        isOnline = isNetworkAvailable();
        Calendar cal = Calendar.getInstance();  // Creates calendar
        int date = cal.get(Calendar.DAY_OF_MONTH);
        // Only the day of the month is stored. Two dates with the same day number in different
        // months compare as equal.
        if (Preferencemanager.getToday() != date) {
            Preferencemanager.setToday(date);
            new StringBuilder(">>>>>alarm....get date of saved in shared preferences =").append(Preferencemanager.getToday());
        }
        // Start is the next 21:00:00 local time: today's, or tomorrow's once that hour has passed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent1 = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch.
        // AlarmManager replaces an alarm set with an equal PendingIntent, so repeated launches
        // reschedule a single alarm rather than stacking new ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
// Getting the alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long start = calendar.getTimeInMillis();
// Creating time interval (here, 24 hour)
        long interval = 1000 * 60 * 60 * 24;
// Repeating the alarm for every 24 hour
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start, interval, pendingIntent);
        loadInterstitialAd();

        String appName = getResources().getString(R.string.app_name);
        // Creates a folder named after the app at the root of external storage if it is absent.
        // mkdirs also creates any missing parents.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + appName);
        new StringBuilder("FOLDER_SAVED_AT....path = ").append(f);
        if (!f.exists()) {
            f.mkdirs();

        }

        //for remove unused notification
        NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted each time the home screen is created.
        notificationManager.cancelAll();
        boolean isNetwork = isNetworkAvailable();
        if (isNetwork) {
            StringRequest request = new StringRequest(adUrl, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String json = (String) response;
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            new StringBuilder("JSON...i = ").append(i).append(" jsonobject  = ").append(jsonObject.toString());
                            // An entry is kept only when it does not point at this app itself,
                            // belongs to slot adSlotId and names a package not installed on the
                            // device. Kept entries are appended to all three lists in feed order.
                            if(!jsonObject.getString("url").equals(getPackageName())) {
                                if (jsonObject.getInt("sloatid") == adSlotId) {
                                    boolean isInstalled = isInstalled(jsonObject.getString("url"));
                                    if (!isInstalled) {
                                        appNames.add(jsonObject.getString("name"));
                                        imageUrls.add(imageBaseUrl + jsonObject.getString("image"));
                                        appUrls.add(jsonObject.getString("url"));
                                    }
                                }
                            }
                        }
                        // Six slots are filled whatever the list size. When fewer apps qualify,
                        // the get call throws on the first missing index, and every later slot is
                        // hidden the same way. For example, four kept apps fill slots 0 to 3 and
                        // hide slots 4 and 5.
                        for (int i = 0; i < 6; i++) {
                            try {
                                // a missing entry hides this slot
                                ImageView imageView = appImageViews[i];
                                String imageUrl = imageUrls.get(i);
                                try {
                                    // Icons are cropped to a square of one fifth of the screen
                                    // width. onlyScaleDown leaves smaller source images at their
                                    // own size. The callbacks are empty, so a failed load just
                                    // leaves the slot's existing image.
                                    Picasso.with(HomeScreen.this)
                                            .load(imageUrl)
                                            .resize(AppState.screenWidth / 5, AppState.screenWidth / 5).centerCrop().onlyScaleDown().noFade()
                                            .into(imageView, new Callback() {
                                                @Override
                                                public final void onSuccess() {
                                                }

                                                @Override
                                                public final void onError() {
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                TextView textView = appTextViews[i];
                                String appName = appNames.get(i);
                                try {
                                    textView.setText(appName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                try {
                                    // Invisible, not gone, so an empty slot keeps its space in the
                                    // grid instead of collapsing.
                                    appImageViews[i].setVisibility(View.INVISIBLE);
                                    appTextViews[i].setVisibility(View.INVISIBLE);
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    // If even hiding a slot fails, the remaining slots are left as
                                    // they are and the handler stops.
                                    return;
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // Any Volley failure, such as a timeout or an HTTP error, is shown to the user
                    // as a long toast with the error's message.
                    Toast.makeText(HomeScreen.this, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            // The queue is kept in a field so onDestroy can stop it.
            requestQueue = Volley.newRequestQueue(HomeScreen.this);
            requestQueue.add(request);
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks skip the cleanup while the object was never created. Stopping the queue
        // halts its dispatchers, so requests still queued are not processed after the activity is
        // gone.
        if (adView != null) {
            adView.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // The banner is paused before the activity pauses and resumed after it resumes,
            // keeping the ad's refresh tied to visibility.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Only within the first 20 launches, and only while AppState.rateState is 1, the rating
        // dialog is reopened on resume. Building it clears rateState again. Because onCreate's
        // dialog clears the flag before the first onResume, that first resume does not double the
        // prompt.
        int nomOftimeOpen = Preferencemanager.getCounter();
        if (nomOftimeOpen <= 20) {
            if (AppState.rateState == 1) {
                new StringBuilder(">>RateUs..1....rateVariable = ").append(AppState.rateState).append(" nomOftimeOpen = ").append(nomOftimeOpen);
                final Dialog rateDialog = createRateDialog();
                rateDialog.show();
            } else {
                new StringBuilder(">>RateUs..2....rateVariable = ").append(AppState.rateState).append(" nomOftimeOpen = ").append(nomOftimeOpen);
            }
        } else {
            new StringBuilder(">>RateUs..3....rateVariable = ").append(AppState.rateState).append(" nomOftimeOpen = ").append(nomOftimeOpen);
        }
        //for interstitial ad
        if (AppState.showAd == 1) {
            // nextInt(3) returns 0, 1 or 2, so when showAd is 1 roughly one resume in three loads
            // and shows an interstitial.
            randomValue = random.nextInt(3);
            if (randomValue == 1) {
                loadInterstitialAd();
            }
        }
    }
}
