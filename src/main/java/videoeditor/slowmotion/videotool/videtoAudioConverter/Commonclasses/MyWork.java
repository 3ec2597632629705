/*
 * Lists the .mp4 and .mpeg files found in a folder on external storage named after the app's name
 * string, and opens a tapped file in whatever activity handles video viewing. onCreate does all
 * the work in one pass: it reads the folder, filters the names by extension, feeds the kept names
 * to a ListView and wires a click listener that rebuilds the full path from the same filtered
 * list. It may also load an interstitial ad that shows itself once loaded, and it fills an info
 * label with the folder path.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

public class MyWork extends Activity {
    private static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    protected Context context;
    public InterstitialAd interstitialAd;
    int index = 0;

    /**
     * Returns the text after the last dot, which the caller compares case-sensitively;
     * "clip.final.mp4" gives "mp4", and a name with no dot gives the whole name because
     * lastIndexOf yields -1 and the substring starts at 0.
     */
    private static String getFileExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = 0;
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = getApplicationContext();
        setContentView(R.layout.activity_video_list);
        String[] fileNames = new String[0];
        final String folderName = getResources().getString(R.string.app_name);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/");
        // A missing folder, or list returning null, leaves the empty array, so the list shows no
        // rows.
        if (file.isDirectory()) {
            String[] names = file.list();
            if (names != null) {
                fileNames = names;
            }
        }
        int i2 = 0;
        while (i2 < fileNames.length) {
            new StringBuilder(">>>Video:").append(i2).append(" File name = ").append(fileNames[i2]);
            i2++;
        }
        final ArrayList<String> videoNames = new ArrayList<String>();
        for (String fileName : fileNames) {
            if (getFileExtension(fileName).equals("mp4") || getFileExtension(fileName).equals("mpeg")) {
                videoNames.add(fileName);
            }
        }
new StringBuilder(">>>VIDEO ...allfiles  = ").append(videoNames);
// Copying videoNames in order keeps each row position equal to its index in videoNames, which the
// click listener relies on.
fileNames = new String[videoNames.size()];
while (i < videoNames.size()) {
    fileNames[i] = videoNames.get(i);
    i++;
}
ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.video_listview, fileNames);
ListView listView = (ListView) findViewById(R.id.videolistview);
listView.setAdapter(arrayAdapter);
listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/"
                + videoNames.get(position);
        File file = new File(absolutePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is fixed to video/mp4 for both accepted extensions.
        intent.setDataAndType(Uri.fromFile(file), "video/mp4");
        MyWork.this.startActivity(intent);
    }
});
// Shows an interstitial ad on roughly half of the launches.
if (new Random().nextInt(2) != 1) {
    this.interstitialAd = new InterstitialAd(this);
    this.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
    AdRequest adRequest = new AdRequest.Builder().build();
    this.interstitialAd.loadAd(adRequest);
    // onAdLoaded shows the ad as soon as it arrives, so no other code needs to call show.
    this.interstitialAd.setAdListener(new AdListener() {
        @Override
        public final void onAdLoaded() {
            MyWork.this.interstitialAd.show();
        }
    });
}
TextView textView_Save = (TextView) findViewById(R.id.info);
String appName = getResources().getString(R.string.app_name);
String absolutePath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/";
String s2 = "(Video Saved at: ";

        textView_Save.setText(s2 + absolutePath2);
    }
}
