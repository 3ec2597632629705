package videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b_2;
import com.a.a.d.c.l;
import com.a.a.e_2;
import com.a.a.h_2;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * Built with a null cursor, so it shows no rows until it is given one.
 */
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
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no _data or
        // _display_name column, so the query must select both.
        String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        String string2 = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        ((TextView) view.findViewById(R.id.video_display_name)).setText(string2);
        imageView.setContentDescription(string2);
        // Loads the thumbnail of the video file into the image view.
        h_2 manager = e_2.b(context);
        l loader = e_2.a(String.class, manager.a);
        l secondLoader = e_2.b(String.class, manager.a);
        // Throws only when both lookups for String return null. One non-null result is enough to
        // go on.
        if (loader == null && secondLoader == null) {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(String.class)
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        ((b_2) ((b_2) new b_2<>(String.class, loader, secondLoader, manager.a, manager.d, manager.c, manager.b, manager.e)).a(string)).a(imageView);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false because the list view attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.video_item, viewGroup, false);
    }
}
