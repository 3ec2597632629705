/*
 * Builds an exit prompt and then an interstitial ad: the ad is created, asked to load, and shown
 * from its listener once loading completes, while the buttons work whether or not an ad ever
 * appears.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * Exit screen opened by Back on HomeScreen when online. Yes sends 111 to HomeScreen.handler, which
 * finishes the home screen, and closes this one; No only closes this one.
 */
public class AdScreen extends Activity {
    /**
     * Held in a field so the anonymous listener below can show the same instance it loaded.
     */
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad_screen);
        Button yesButton = (Button) findViewById(R.id.yesButton);
        Button noButton = (Button) findViewById(R.id.noButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on HomeScreen having already set its static handler; the message is
                // queued before finish() closes this screen.
                HomeScreen.handler.sendEmptyMessage(111);
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // Only onAdLoaded is overridden, so a load that fails shows nothing and leaves the prompt
        // as it is.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                AdScreen.this.interstitialAd.show();
            }
        });
    }
}
