/*
 * RecyclerView adapter for a grid of picked images. It holds an ImageItem list, adds one "add"
 * cell while there are fewer than maxCount images, loads each image's path with Glide, and
 * forwards taps to a single listener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 选中的图片宫格，不满 maxCount 张时最后一格是“添加”；点图片回调它的下标，点“添加”回调 -1
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    public final Activity activity;
    public final int maxCount;
    /**
     * Never null after construction, because setImages substitutes an empty list for null.
     */
    public ArrayList<ImageItem> images;
    /**
     * One listener at a time; null turns click callbacks off.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
        setImages(images);
    }

    public void setImages(ArrayList<ImageItem> images) {
        // The caller's list is kept by reference, so changes the caller makes later appear after
        // the next notify.
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three images give 4 cells with the last one being add, and nine images
        // give 9 cells with no add cell.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions past the last image can only be the add cell, which exists only while there
        // are fewer than maxCount images.
        final boolean add = position >= images.size();
        if (add) {
            holder.image.setImageResource(R.drawable.ic_add_image);
        } else {
            Glide.with(activity).load(images.get(position).path).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter position is read at tap time rather than bind time, so it
                    // follows the item if rows shift without a rebind.
                    listener.onItemClick(v, add ? -1 : holder.getAdapterPosition());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_grid_image);
        }
    }
}
