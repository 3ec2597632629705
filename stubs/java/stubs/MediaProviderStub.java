/*
 * Unlike Android's media provider, which answers from its indexed database, this stub rescans
 * external storage on every query and call. It ignores selection and selectionArgs and numbers _id
 * by path order, so ids shift as files are added. insert returns null, update and delete return 0,
 * and getType returns null, where the real provider writes rows and reports MIME types.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android's media provider, which Robolectric lacks. Registered for the authority
 * "media", it answers queries of MediaStore.Video.Media.EXTERNAL_CONTENT_URI with the video files
 * found under external storage: the columns _id, _data, _display_name and _size that are asked
 * for, in the order "column [ASC|DESC]" asked for. Its scan_file call, which Intent makes for a
 * camera's file:// output, gives a video file's content Uri.
 */
public class MediaProviderStub extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE);
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "mpeg", "mpg", "avi", "mov");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            return null;
        }
        List<File> videos = videos();
        List<Object[]> rows = new ArrayList<Object[]>();
        for (File video : videos) {
            rows.add(new Object[]{(long) rows.size() + 1, video.getAbsolutePath(), video.getName(), video.length()});
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            final int column = COLUMNS.indexOf(order[0]);
            final int sign = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
            Collections.sort(rows, new Comparator<Object[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Object[] a, Object[] b) {
                    return sign * ((Comparable<Object>) a[column]).compareTo(b[column]);
                }
            });
        }
        String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] projected = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                projected[i] = row[COLUMNS.indexOf(columns[i])];
            }
            cursor.addRow(projected);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        int index = videos().indexOf(new File(arg));
        if (method.equals("scan_file") && index >= 0) {
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, index + 1));
        }
        return out;
    }

    /** The video files under external storage, in path order; a file's _id is its place here plus one. */
    private static List<File> videos() {
        List<File> videos = new ArrayList<File>();
        collectVideos(Environment.getExternalStorageDirectory(), videos);
        return videos;
    }

    private static void collectVideos(File folder, List<File> videos) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collectVideos(file, videos);
            } else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1))) {
                videos.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
