/*
 * Drives the Videotools screen through its three actions: audio extraction, frame extraction and
 * camera recording. Robolectric shadows supply fake media for a one-byte placeholder file.
 * ShadowMediaExtractor gives its tracks, ShadowMediaMetadataRetriever gives its duration and
 * frames, and MediaProviderStub lists it as a video on storage. Each test checks the activity
 * started next, the files left on disk and, where it matters, the AppState counters or the toast
 * shown.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.MediaProviderStub;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses.AppState;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses.FileChooserActivity;
import videoeditor.slowmotion.videotool.videtoAudioConverter.activity.AudioPreviewActivity;
import videoeditor.slowmotion.videotool.videtoAudioConverter.activity.PreviewImageActivity;

@RunWith(RobolectricTestRunner.class)
public class VideotoolsTest {
    /**
     * The folder where the app puts camera recordings and per-video frame folders; the tests look
     * here for output.
     */
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), "Video To Audio");

    /**
     * Writes a one-byte file under Movies so that the provider stub finds a real video file and
     * the shadows have a path to key on. The content is irrelevant because the shadows answer by
     * data source or path. mkdirs creates Movies when it is missing, which the write needs.
     */
    private static File video(String name) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0});
        return video;
    }

    /**
     * Unlike peekNextStartedActivity, this removes the intent from Robolectric's queue. It returns
     * null when no activity was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the only video in the chooser, as the user does, and opens the tools screen it starts. */
    private static Videotools chooseVideo() throws Exception {
        // The chooser lists videos through the "media" provider, so the stub must be registered
        // before the chooser is built.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        Activity chooser = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.video_list);
        // Waits until the list holds exactly the one placeholder video, so that position 0 is that
        // video.
        Await.until(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Passes the intent the chooser started, so that Videotools gets whatever extras the
        // chooser put on it.
        return Robolectric.buildActivity(Videotools.class, nextStarted()).setup().get();
    }

    @Test
    public void videoToAudioCopiesTheAudioTrackIntoTheMusicFolderAndOpensThePreview() throws Exception {
        DataSource source = DataSource.toDataSource(video("holiday.mp4").getPath());
        byte[] samples = {10, 20, 30, 40, 50};
        // Track 0 is video and track 1 is audio. The test expects only the audio track's samples
        // in the output, byte for byte.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{1, 1});
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), samples);

        chooseVideo().videoToAudio.performClick();
        // Peeks rather than consumes, so that nextStarted() below still returns the preview
        // intent.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The output name comes from the video's base name, so holiday.mp4 becomes holiday.m4a in
        // the music directory.
        File audio = new File(FileChooserActivity.musicDirectory, "holiday.m4a");
        Intent preview = nextStarted();
        assertEquals(AudioPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(audio.getPath(), preview.getStringExtra("filepath"));
        assertArrayEquals(samples, Files.readAllBytes(audio.toPath()));
        // Expects the conversion to leave both AppState counters at 1.
        assertEquals(1, AppState.rateState);
        assertEquals(1, AppState.showAd);
    }

    @Test
    public void videoWithoutAudioTrackOpensNothingAndWritesNothing() throws Exception {
        DataSource source = DataSource.toDataSource(video("silent.mp4").getPath());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{1, 1});

        chooseVideo().videoToAudio.performClick();
        // With no audio track the only visible result is a toast, so the test waits for it before
        // checking.
        Await.until(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("This video has no audio track", ShadowToast.getTextOfLatestToast());
        // No activity should have been started, so the queue is empty and nextStarted() gives
        // null.
        assertNull(nextStarted());
        assertFalse(new File(FileChooserActivity.musicDirectory, "silent.m4a").exists());
    }

    @Test
    public void videoToImagesSavesAFrameASecondAndOpensTheImagePreview() throws Exception {
        String path = video("trip.mp4").getPath();
        // A duration of 3000 ms with frames at 0, 1,000,000 and 2,000,000 microseconds gives one
        // frame per second at 0, 1 and 2 s. That is why the frame folder is expected to hold 3
        // files.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (long second = 0; second < 3; second++) {
            ShadowMediaMetadataRetriever.addFrame(path, second * 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // Skips the chooser and builds the intent directly, with the same path under both extra
        // keys.
        Intent intent = new Intent().putExtra("video_path", path).putExtra("video_path2", path);
        Videotools tools = Robolectric.buildActivity(Videotools.class, intent).setup().get();

        tools.videoToImages.performClick();
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // Frames go to a folder named after the video's base name, so trip.mp4 gives "trip" inside
        // the app folder.
        File folder = new File(appFolder, "trip");
        Intent preview = nextStarted();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(folder.getPath(), preview.getStringExtra("filepath"));
        assertEquals(3, folder.list().length);
    }

    @Test
    public void cameraRecordsIntoTheAppFolderAndACancelClosesTheScreen() throws Exception {
        // Needed because the camera's output Uri is obtained from the provider.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        // Built without any video extra, the screen asks the camera for a recording during setup.
        Videotools tools = Robolectric.buildActivity(Videotools.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Intent hands the camera the media provider's Uri of the new file in the app folder.
        assertEquals("media", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The app has already created the target file before the camera runs; the test takes it
        // from the app folder.
        File recorded = appFolder.listFiles()[0];
        assertTrue(recorded.getName().matches("VID_\\d+\\.mp4"));
        // Gives the file content, as a finished recording would, before the OK result is
        // delivered.
        Files.write(recorded.toPath(), new byte[]{0});
        shadowOf(tools).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(recorded.getPath(), tools.videoPath);
        assertFalse(tools.isFinishing());

        // A second screen, whose capture request is answered with RESULT_CANCELED; the test
        // expects it to finish.
        Videotools cancelled = Robolectric.buildActivity(Videotools.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
