/*
 * Binds rows of a media cursor to list items that show a video's display name and a Glide-loaded
 * thumbnail; the adapter starts with no cursor, so it shows no rows until one is given to it
 * through the CursorAdapter methods.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

public final class VideoCursorAdapter extends CursorAdapter {
    private Context context;
    private Cursor cursor;

    public VideoCursorAdapter(Context context) {
        super(context, null, 0);
        this.context = context;
        this.cursor = null;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ImageView imageView = (ImageView) view.findViewById(R.id.video_thumbnail);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the _data or
        // _display_name column, so the query must select both.
        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        ((TextView) view.findViewById(R.id.video_display_name)).setText(displayName);
        imageView.setContentDescription(displayName);
        // Loads the thumbnail of the video file into the image view.
        Glide.with(context).load(videoPath).into(imageView);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false because the list adds the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.video_item, viewGroup, false);
    }
}
