/*
 * Turns the sample array into line segments that join each sample to the next, then draws them all
 * with one drawLines call. The points buffer is kept between draws and reallocated only when it is
 * too small.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

/**
 * Draws the Visualizer's waveform (unsigned 8-bit samples, 128 is silence) as a line across the
 * view's width, centred vertically. Nothing is drawn while bytes is null.
 */
public class VisualizerView extends View {
    public byte[] bytes;
    private float[] points;
    private Paint paint = new Paint();

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A segment needs two samples, so an array shorter than two draws nothing.
        if (bytes == null || bytes.length < 2) {
            return;
        }
        // Each segment takes four floats (x0, y0, x1, y1), so n samples need (n − 1) * 4. For
        // example, 1024 samples need 4092 floats.
        if (points == null || points.length < (bytes.length - 1) * 4) {
            points = new float[(bytes.length - 1) * 4];
        }
        float half = getHeight() / 2f;
        for (int i = 0; i < bytes.length - 1; i++) {
            // Dividing by n − 1 spreads the samples so the first lands at x 0 and the last at the
            // full width.
            points[i * 4] = getWidth() * i / (float) (bytes.length - 1);
            // Maps a byte to a height around the centre line. With a height of 200 (half is 100),
            // byte 192 gives 100 + 64 * 100 / 128 = 150, and 128 stays at 100.
            points[i * 4 + 1] = half + ((bytes[i] & 0xff) - 128) * half / 128;
            points[i * 4 + 2] = getWidth() * (i + 1) / (float) (bytes.length - 1);
            points[i * 4 + 3] = half + ((bytes[i + 1] & 0xff) - 128) * half / 128;
        }
        canvas.drawLines(points, paint);
    }
}
