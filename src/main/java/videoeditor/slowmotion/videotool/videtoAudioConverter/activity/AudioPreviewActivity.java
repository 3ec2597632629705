/*
 * Plays the audio file whose path arrives in the "filepath" extra, looping, while a Visualizer on
 * the player's audio session streams waveform bytes into a VisualizerView for drawing. onResume
 * builds the player and visualizer each time the activity comes to the front and onPause releases
 * both, so the two are created and freed together; the up button in the action bar closes the
 * activity.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.views.VisualizerView;

public class AudioPreviewActivity extends AppCompatActivity {
    private MediaPlayer player;
    Visualizer visualizer;

    VisualizerView visualizerView;

    @Override
    protected void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(  R.layout.activity_audio_preview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        this.visualizerView = (VisualizerView) findViewById(R.id.visualizerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Pressing up finishes the activity, and the item is still passed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases on every pause; onResume creates the player again.
        if (this.player != null) {
            // The visualizer is released before the player whose audio session it is attached to.
            this.visualizer.release();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The volume keys change media volume here.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        String audioPath = getIntent().getStringExtra("filepath");
        ((TextView) findViewById(R.id.tvInstruction)).setText("Audio stored at path " + audioPath);
        this.player = MediaPlayer.create(this, Uri.parse(audioPath));
        this.visualizer = new Visualizer(this.player.getAudioSessionId());
        // Index 1 of the range is the largest capture size, giving the most waveform samples per
        // capture.
        this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        this.visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

            @Override
            public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                // Each capture replaces the view's bytes, and invalidate schedules a redraw with
                // them.
                AudioPreviewActivity.this.visualizerView.bytes = waveform;
                AudioPreviewActivity.this.visualizerView.invalidate();
            }

            @Override
            public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        this.visualizer.setEnabled(true);
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                visualizer.setEnabled(false);
            }
        });
        this.player.start();
        // Loops until the activity pauses.
        this.player.setLooping(true);
    }
}
