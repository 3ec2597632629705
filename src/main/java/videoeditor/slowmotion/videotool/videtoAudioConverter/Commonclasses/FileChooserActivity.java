/*
 * Lists the device's videos from MediaStore in a swipe-refreshable list and passes the chosen
 * video's file path to the Videotools screen. Each load runs a new VideoLoadTask. Its onPreExecute
 * builds a CursorLoader over external video media, sorted by display name descending, and
 * doInBackground runs that query. Its onPostExecute stores the cursor in the shared cursor field,
 * toggles the empty view and swaps the cursor into the adapter. The item click listener reads that
 * same field, so a tap depends on a finished load. On create, one launch in three also loads an
 * interstitial ad and shows it once it has loaded.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.Manifest;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Videotools;

public class FileChooserActivity extends AppCompatActivity {

    /**
     * Public path of the shared Music folder, resolved once when the class loads.
     */
    public static final String musicDirectory = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
    ListView videoList;
    TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private VideoCursorAdapter adapter;
    private VideoLoadTask loadTask;
    /**
     * Latest cursor delivered by VideoLoadTask; the click listener positions it on the tapped row,
     * and the adapter holds the same cursor.
     */
    Cursor cursor;

    private void stopRefreshing() {
        // Posted so setRefreshing(false) runs after the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_file_chooser);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Built but never requested
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        emptyView = (TextView) findViewById(R.id.video_list_empty_tv);
        videoList = (ListView) findViewById(R.id.video_list);
        adapter = new VideoCursorAdapter(this);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
                // List position maps straight to the cursor row because the adapter displays this
                // same cursor; this relies on at least one load having completed.
                cursor.moveToPosition(position);
                int nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                String selectedVideoPath = cursor.getString(nameCol);

                Intent intent=new Intent(FileChooserActivity.this,Videotools.class);

                // Both extras carry the DATA path; the first one passes it through File and
                // Uri.parse and back to a string.
                intent.putExtra("video_path",Uri.parse(new File(selectedVideoPath).toString()).toString());
                intent.putExtra("video_path2",selectedVideoPath);
                startActivity(intent);
                // Finishing removes the chooser from the back stack, so backing out of Videotools
                // does not return here.
                FileChooserActivity.this.finish();
            }
        });


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh_videos);
        // If the layout has no refresh view, only the menu action can reload the list.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Each refresh creates a new task because an AsyncTask instance can execute
                    // only once; doInBackground never reads the arguments (1, 0).
                    new VideoLoadTask().execute(1, 0);
                    // The spinner is cleared straight away rather than when the load finishes.
                    stopRefreshing();
                }
            });
            swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorHyperLink, R.color.colorAccent);
        }

        loadTask = new VideoLoadTask();
        loadTask.execute(1, 0);


        // nextInt(3) yields 0, 1 or 2, so only the value 1 loads an ad; for example, 0 and 2 skip
        // it.
        int random_number=new Random().nextInt(3);
        if (random_number==1){
            final InterstitialAd interstitialAd = new InterstitialAd(FileChooserActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called only after a successful load; if the request fails, nothing is shown.
                interstitialAd.show();
            }
        });
        }

    }

    public  boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_file_chooser, menu);
        return true;
    }

    public  boolean onOptionsItemSelected( MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Same reload as a swipe-refresh, including clearing the spinner.
            case R.id.action_refresh:
                new VideoLoadTask().execute(1, 0);
                stopRefreshing();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) closes the last cursor.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Raw AsyncTask, so params and result are Object and onPostExecute casts the result back to
     * Cursor.
     */
    public final class VideoLoadTask extends AsyncTask {
        private CursorLoader loader;
        String[] projection;

        public  Object doInBackground(Object[] params) {

            // Runs the query on the worker thread; the loader was built in onPreExecute on the
            // main thread, which always runs first.
            return this.loader.loadInBackground();
        }

        protected  void onPostExecute(Object result) {
            Cursor data = (Cursor) result;
            super.onPostExecute(data);

            cursor = data;
            if (emptyView != null) {
                // Shows the empty view when the query returned null or zero rows, for example a
                // cursor whose getCount() is 0.
                emptyView.setVisibility(data != null && data.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
            // changeCursor closes the cursor the adapter held before, so the previous field value
            // is no longer readable.
            adapter.changeCursor(data);
            adapter.notifyDataSetChanged();
        }

        protected  void onPreExecute() {
            loader = new CursorLoader(FileChooserActivity.this,
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DISPLAY_NAME + " DESC");
        }

        {
            // Instance initializer runs at construction, before onPreExecute reads projection; _ID
            // is included because cursor adapters require that column.
            projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE};
        }
    }


}
