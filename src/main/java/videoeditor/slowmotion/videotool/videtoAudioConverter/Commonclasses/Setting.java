/*
 * Builds the text once, in onCreate, from two sources: the external storage root joined with the
 * app name, and FileChooserActivity's music directory. It closes from the action bar's up arrow.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * Shows where the app saves its work: videos and image folders in the app folder, audio in the
 * music folder.
 */
public class Setting extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // Built the same way as Videotools.appFolder, so the text names the folder that videos and
        // image folders are written to.
        String appFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name);
        ((TextView) findViewById(R.id.savedPaths)).setText("Videos are saved at: " + appFolder
                + "\n\nAudio is saved at: " + FileChooserActivity.musicDirectory
                + "\n\nImages are saved at: " + appFolder + "/<video name>");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow reports android.R.id.home. It finishes this screen rather than
        // navigating to a declared parent.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
