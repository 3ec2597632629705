/*
 * The screen gets its video path in onCreate, or, after a recording, in onActivityResult. Each
 * button click then runs a ConvertTask whose flag picks the audio or the image extractor. The task
 * reads videoPath on a background thread and records a failure reason in its error field.
 * onPostExecute, back on the main thread, either shows that reason in a toast or opens the
 * matching preview screen with the output path.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

import videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses.AppState;
import videoeditor.slowmotion.videotool.videtoAudioConverter.Commonclasses.FileChooserActivity;
import videoeditor.slowmotion.videotool.videtoAudioConverter.activity.AudioPreviewActivity;
import videoeditor.slowmotion.videotool.videtoAudioConverter.activity.PreviewImageActivity;

/**
 * Converter screen. FileChooserActivity opens it with the chosen video (video_path2 is the raw
 * path); the Camera tile opens it with none, and then the camera app records one into the app
 * folder first. Video to audio copies the audio track into the music folder; Video to images saves
 * a frame a second into a folder named after the video inside the app folder.
 */
public class Videotools extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int CAMERA_REQUEST = 1;
    /**
     * Holds the source video, either from the intent or from cameraFile once recording succeeds.
     * Both extractors read it from the task's background thread.
     */
    String videoPath;
    /**
     * Set only when no path came in; the camera app writes the recording here through
     * EXTRA_OUTPUT.
     */
    File cameraFile;
    TextView videoPathText;
    Button videoToAudio, videoToImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videotools);
        videoPathText = (TextView) findViewById(R.id.videoPath);
        videoToAudio = (Button) findViewById(R.id.videoToAudio);
        videoToImages = (Button) findViewById(R.id.videoToImages);
        videoToAudio.setOnClickListener(this);
        videoToImages.setOnClickListener(this);
        // The chooser sends the same path as both video_path and video_path2; only video_path2 is
        // read.
        videoPath = getIntent().getStringExtra("video_path2");
        if (videoPath != null) {
            videoPathText.setText(videoPath);
        } else {
            // The current time in milliseconds keeps each recording's file name distinct from
            // earlier ones.
            cameraFile = new File(appFolder(), "VID_" + System.currentTimeMillis() + ".mp4");
            // Makes sure the app folder exists before the camera tries to write into it. If it
            // already exists, mkdirs just returns false.
            cameraFile.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            // Without a camera app this screen has no video to work on, so it shows a toast and
            // closes.
            try {
                startActivityForResult(intent, CAMERA_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are passed to super and otherwise ignored.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                videoPath = cameraFile.getPath();
                videoPathText.setText(videoPath);
            } else {
                // A cancelled or failed recording leaves no video, so the screen closes.
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view picks the mode: videoToAudio gives true, and anything else extracts
        // images. Each click starts a fresh task.
        new ConvertTask(view == videoToAudio).execute();
    }

    private File appFolder() {
        return new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
    }

    /** The video's file name without its extension. */
    private String videoName() {
        String name = new File(videoPath).getName();
        // Requiring the dot at an index above 0 keeps a leading-dot name such as ".clip" whole.
        // Only the last extension is dropped, so "clip.v1.mp4" becomes "clip.v1".
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /**
     * A raw AsyncTask whose result is the output path as a String, or null on any failure.
     */
    public final class ConvertTask extends AsyncTask {
        private final boolean toAudio;
        /**
         * The fallback message for failures that set no specific reason. It is written on the
         * background thread and read in onPostExecute, which runs after doInBackground returns.
         */
        private String error = "Can't read this video";

        ConvertTask(boolean toAudio) {
            this.toAudio = toAudio;
        }

        public Object doInBackground(Object[] params) {
            try {
                return toAudio ? extractAudio() : extractImages();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(Object result) {
            // A null result means no output was produced, so the rate and ad flags stay untouched.
            if (result == null) {
                Toast.makeText(Videotools.this, error, Toast.LENGTH_LONG).show();
                return;
            }
            // HomeScreen's onResume then offers the rate prompt and, one time in three, an ad.
            AppState.rateState = 1;
            AppState.showAd = 1;
            // The result is the .m4a file for audio, or the frame folder for images, and it is
            // handed on as "filepath".
            Intent intent = new Intent(Videotools.this, toAudio ? AudioPreviewActivity.class : PreviewImageActivity.class);
            intent.putExtra("filepath", (String) result);
            startActivity(intent);
        }

        /** Copies the first audio track, without re-encoding, into an .m4a in the music folder. */
        private String extractAudio() throws IOException {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(videoPath);
                int track = -1;
                // The `track < 0` condition stops the loop at the first track whose MIME type
                // starts with "audio/". Later audio tracks are ignored.
                for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        track = i;
                    }
                }
                // A video without sound gets its own message instead of the generic one.
                if (track < 0) {
                    error = "This video has no audio track";
                    return null;
                }
                MediaFormat format = extractor.getTrackFormat(track);
                File folder = new File(FileChooserActivity.musicDirectory);
                folder.mkdirs();
                // The output name comes from the video name, so converting the same video again
                // writes to the same .m4a path.
                File audioFile = new File(folder, videoName() + ".m4a");
                // The extractor's MediaFormat is passed to addTrack unchanged, so the compressed
                // samples are copied into an MPEG-4 container without decoding.
                MediaMuxer muxer = new MediaMuxer(audioFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                try {
                    // The track must be added before start(). Selecting only the audio track makes
                    // readSampleData return nothing from the video track.
                    int audioTrack = muxer.addTrack(format);
                    muxer.start();
                    extractor.selectTrack(track);
                    // Sized from the format's largest expected sample when the track declares one.
                    // Otherwise it uses 1024 * 1024 = 1,048,576 bytes.
                    ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    while (true) {
                        // Resets the position and limit so each read fills the buffer from offset
                        // 0.
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no samples left.
                        if (size < 0) {
                            break;
                        }
                        // Copies the sample's presentation time (in microseconds) and flags, such
                        // as key-frame marks, so the muxer keeps the original timing.
                        info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(audioTrack, buffer, info);
                        extractor.advance();
                    }
                    // stop() finishes the container. release() runs in finally whether or not the
                    // copy succeeded.
                    muxer.stop();
                } finally {
                    muxer.release();
                }
                // The path is returned only after stop() has completed without throwing.
                return audioFile.getPath();
            } finally {
                extractor.release();
            }
        }

        /** Saves one JPEG a second of the video into a folder named after it in the app folder. */
        private String extractImages() throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                // Duration comes back as milliseconds in a String. A null value means it is
                // unknown, and the generic error is shown.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration == null) {
                    return null;
                }
                long length = Long.parseLong(duration);
                File folder = new File(appFolder(), videoName());
                folder.mkdirs();
                int saved = 0;
                // Takes one frame per whole second inside the duration. For example, 2,500 ms
                // gives ms values 0, 1000 and 2000, so three images, IMG_0000 to IMG_0002.
                for (long ms = 0; ms < length; ms += 1000) {
                    // getFrameAtTime takes microseconds, hence ms * 1000. OPTION_CLOSEST asks for
                    // the frame nearest that time rather than the nearest sync frame.
                    Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    // A second whose frame can't be decoded is skipped, which leaves a gap in the
                    // numbering.
                    if (frame == null) {
                        continue;
                    }
                    FileOutputStream out = new FileOutputStream(new File(folder,
                            String.format(Locale.US, "IMG_%04d.jpg", ms / 1000)));
                    try {
                        // Saved as JPEG at quality 90 of 100.
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    saved++;
                }
                // A readable duration with no decodable frame still counts as a failure, with its
                // own message.
                if (saved == 0) {
                    error = "No frame of this video could be read";
                    return null;
                }
                // Returns the folder rather than a single image, because the preview screen
                // receives every saved frame's location.
                return folder.getPath();
            } finally {
                retriever.release();
            }
        }
    }
}
