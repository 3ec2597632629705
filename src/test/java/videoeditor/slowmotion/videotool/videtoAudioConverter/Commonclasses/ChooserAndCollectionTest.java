/*
 * Robolectric tests for the video chooser and the app-folder list. They create empty files on the
 * emulated external storage and read them back through the screens. The chooser's media queries go
 * to a stub content provider, and its background load is awaited through Await before the test
 * checks its list.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MediaProviderStub;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Await;
import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Videotools;

@RunWith(RobolectricTestRunner.class)
public class ChooserAndCollectionTest {

    /**
     * Creates an empty file along with any missing parent folders. Only the name and location
     * matter to the screens tested here.
     */
    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * setup() runs the whole lifecycle, but the cursor arrives later from background work, so the
     * test waits until it is set.
     */
    private static FileChooserActivity loadedChooser() throws Exception {
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        Await.until(() -> chooser.cursor != null);
        return chooser;
    }

    @Test
    public void chooserListsVideosByNameDescendingAndOpensTheToolsOnTheTappedOne() throws Exception {
        // Registering the stub under the "media" authority makes the chooser's queries reach it.
        // With no files created yet, the list must be empty.
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        assertEquals(0, loadedChooser().videoList.getCount());

        file("Movies/beach.mp4");
        File chosen = file("DCIM/city.3gp");
        file("Movies/alps.mp4");
        // The text file is not a video, so three rows are expected, not four.
        file("Movies/notes.txt");
        FileChooserActivity chooser = loadedChooser();
        ListAdapter rows = chooser.videoList.getAdapter();
        assertEquals(3, rows.getCount());
        // Descending by name puts city before beach before alps, regardless of their folders.
        String[] names = {"city.3gp", "beach.mp4", "alps.mp4"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getView(i, null, chooser.videoList);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.video_display_name)).getText().toString());
            // The thumbnail's content description carries the file name too.
            assertEquals(names[i], row.findViewById(R.id.video_thumbnail).getContentDescription());
        }

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) chooser.findViewById(R.id.swipe_to_refresh_videos);
        // Forcing the spinner on shows that the refresh menu action turns it off once the reload
        // returns.
        swipe.setRefreshing(true);
        assertTrue(shadowOf(chooser).clickMenuItem(R.id.action_refresh));
        Await.until(() -> !swipe.isRefreshing());

        // Row 0 is city.3gp. Tapping it must pass its path in both extras and close the chooser.
        chooser.videoList.performItemClick(null, 0, 0);
        Intent tools = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Videotools.class.getName(), tools.getComponent().getClassName());
        assertEquals(chosen.getPath(), tools.getStringExtra("video_path"));
        assertEquals(chosen.getPath(), tools.getStringExtra("video_path2"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void myWorkListsTheAppFolderVideosAndPlaysTheTappedOne() throws Exception {
        MyWork empty = Robolectric.buildActivity(MyWork.class).setup().get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.videolistview)).getCount());

        // "Video To Audio" is the app folder name, taken from the app_name string.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video To Audio/";
        // Only one.mp4 and two.mpeg are expected. three.MP4 is left out as well, so extension
        // matching is case-sensitive.
        for (String name : new String[]{"one.mp4", "two.mpeg", "three.MP4", "song.mp3", "notes.txt"}) {
            file("Video To Audio/" + name);
        }
        MyWork myWork = Robolectric.buildActivity(MyWork.class).setup().get();
        ListView list = (ListView) myWork.findViewById(R.id.videolistview);
        // Collected into a set because the list order is not asserted.
        HashSet<Object> shown = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        assertEquals(new HashSet<Object>(Arrays.asList("one.mp4", "two.mpeg")), shown);
        // Expected exactly as written, starting with "(" and ending in the folder path with its
        // trailing slash.
        assertEquals("(Video Saved at: " + folder, ((TextView) myWork.findViewById(R.id.info)).getText().toString());

        list.performItemClick(null, 0, 0);
        // The player start is recorded on the application, not the MyWork activity.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(Uri.fromFile(new File(folder + list.getItemAtPosition(0))), player.getData());
        assertEquals("video/mp4", player.getType());
    }
}
