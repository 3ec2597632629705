/*
 * Shows every entry of the folder named by the "filepath" extra in a four-column grid of images,
 * and labels the screen with that folder path. onCreate gathers the absolute paths of the folder's
 * entries without filtering by type, then hands the list to ImageGalleryAdapter, which decodes
 * each file when its cell is bound; the up button closes the activity.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;
import videoeditor.slowmotion.videotool.videtoAudioConverter.adapter.ImageGalleryAdapter;

public class PreviewImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(  R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        TextView textView = (TextView) findViewById(R.id.tvInstruction);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A fixed size tells the RecyclerView that item changes do not resize it, so it can skip a
        // full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // listFiles returns null when the filepath extra names no readable directory; the grid stays empty.
        String folderPath = getIntent().getStringExtra("filepath");
        ArrayList<String> imagePaths = new ArrayList<>();
        File folder = new File(folderPath);
        textView.setText("Images stored at path " + folderPath);
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            // Entries are added in the order listFiles returns them, which File does not
            // guarantee.
            for (File imageFile : listFiles) {
                imagePaths.add(imageFile.getAbsolutePath());
            }
        }
        recyclerView.setAdapter(new ImageGalleryAdapter(imagePaths));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
