/*
 * RecyclerView adapter that shows a list of image file paths, one decoded bitmap per cell, with an
 * inner view holder that caches the cell's ImageView.
 */
package videoeditor.slowmotion.videotool.videtoAudioConverter.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import videoeditor.slowmotion.videotool.videtoAudioConverter.R;

public final class ImageGalleryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy; the item count and bindings read it directly.
     */
    private ArrayList<String> paths;

    public ImageGalleryAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    // Number of images.
    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    // Creates a holder for one gallery item.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    // Shows the image at the given position.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // decodeFile loads the image at full size on every bind and returns null for a file it
        // cannot decode, which leaves the cell blank.
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(position)));

        }
        public final class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ImageViewHolder(View view) {
                super(view);
                // The lookup happens once per holder, so binding needs no findViewById call.
                imageView = (ImageView) view.findViewById(R.id.ivPhoto);
            }
        }
    }
