/*
 * Covers the two preview screens, with Robolectric shadows standing in for playback and capture.
 * AudioPreviewActivity must loop its MediaPlayer, replace the player across pause and resume, copy
 * Visualizer waveforms into its view and clear the player on pause after Up. PreviewImageActivity
 * must list a folder's images in a four-column grid and show an empty grid for a missing folder.
 * DeviceVisualizer is installed through @Config so that the activity's Visualizer set-up sees
 * realistic ranges.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses.FileChooserActivity;
import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * The shadow listed here applies to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewActivitiesTest.DeviceVisualizer.class)
public class PreviewActivitiesTest {

    /** A Visualizer whose ranges answer like a device's (Robolectric's answer null and 0). */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // A {min, max} pair, the form Visualizer.getCaptureSizeRange returns.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // The rate is in millihertz, so 20000 means 20 captures per second.
            return 20000;
        }
    }

    @Test
    public void audioPreviewPlaysLoopingFeedsTheWaveformAndReleasesOnUp() throws Exception {
        String path = FileChooserActivity.musicDirectory + "/holiday.m4a";
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay, so preparing
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<AudioPreviewActivity> controller = Robolectric.buildActivity(AudioPreviewActivity.class,
                new Intent().putExtra("filepath", path)).setup();
        AudioPreviewActivity preview = controller.get();
        assertEquals("Audio stored at path " + path,
                ((TextView) preview.findViewById(R.id.tvInstruction)).getText().toString());
        // The player is private, so the test reads it through reflection.
        Field playerField = AudioPreviewActivity.class.getDeclaredField("player");
        playerField.setAccessible(true);
        MediaPlayer player = (MediaPlayer) playerField.get(preview);
        assertTrue(player.isPlaying() && player.isLooping());
        // Pausing should release the old player (END state) and resuming should build a new one.
        // That is why the field is read again before isPlaying is checked.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        player = (MediaPlayer) playerField.get(preview);
        assertTrue(player.isPlaying());

        shadowOf(preview.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // (byte) 200 wraps to -56. The assertion below casts the same way, so it compares
                // equal values.
                waveform[1] = (byte) 200;
                return Visualizer.SUCCESS;
            }
        });
        // Runs the capture listener at once with the source's waveform. The test expects it in
        // visualizerView.bytes.
        shadowOf(preview.visualizer).triggerDataCapture();
        assertEquals((byte) 200, preview.visualizerView.bytes[1]);

        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
        // Pausing a finishing screen must release the player and set the field to null.
        controller.pause();
        assertNull(playerField.get(preview));
    }

    @Test
    public void imagePreviewShowsTheFolderInFourColumns() throws Exception {
        // The same folder layout that frame extraction produces for trip.mp4.
        File folder = new File(Environment.getExternalStorageDirectory(), "Video To Audio/trip");
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "IMG_" + i + ".jpg"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent().putExtra("filepath", folder.getPath())).setup().get();

        assertEquals("Images stored at path " + folder.getPath(),
                ((TextView) preview.findViewById(R.id.tvInstruction)).getText().toString());
        RecyclerView grid = (RecyclerView) preview.findViewById(R.id.recycler_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // One grid item for each of the three JPEG files written above.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Expects the first cell's image to be loaded by the end of setup(), with no waiting.
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());

        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());

        // A folder that does not exist should give an empty grid rather than an error.
        preview = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent().putExtra("filepath", folder.getPath() + "/none")).setup().get();
        assertEquals(0, ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
