/*
 * Adapter for inspection content rows. Each row shows a numbered standard, its expected conclusion
 * and a strip of photo thumbnails, each thumbnail with a delete label. Adding or deleting photos
 * isn't done here: clicks post the row position on EventBus, then either open the image picker or
 * post the index of the photo to delete, so the page and its subscribers carry out the change.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.AddDeviceCheckContent;
import com.belnezo.application.bean.DeletePosstion;
import com.belnezo.application.bean.MessageEventPosstion;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建巡检的检测内容：每条显示内容和标准结论，可加照片（回到页面的 onActivityResult，请求码 100）
 * 或删掉一张（EventBus 发 MessageEventPosstion 再发 DeletePosstion）
 */
public class DeviceContentAdapter extends RecyclerView.Adapter<DeviceContentAdapter.Holder> {

    public final Activity activity;
    /**
     * Starts as an empty list. setMapList may store null, which getItemCount reports as zero rows.
     */
    public List<AddDeviceCheckContent.DataBean.MapListBean> mapList = new ArrayList<>();

    public DeviceContentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMapList(List<AddDeviceCheckContent.DataBean.MapListBean> mapList) {
        this.mapList = mapList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(activity).inflate(R.layout.item_device_content, parent, false));
        // The listener is attached once per holder and reads getAdapterPosition when clicked, so
        // it still names the right row after the holder is reused for another position.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is posted before the picker opens, so a subscriber already knows
                // which row the result of request code 100 belongs to.
                EventBus.getDefault().post(new MessageEventPosstion(holder.getAdapterPosition()));
                activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AddDeviceCheckContent.DataBean.MapListBean item = mapList.get(position);
        // Rows are numbered from 1: position 0 shows "1、" before its content.
        holder.contentView.setText((position + 1) + "、" + item.getStandardContent());
        holder.conclusionView.setText("标准：" + item.getStandardConclu());
        // Recycled holders still carry the previous row's thumbnails, so they are removed before
        // this row's photos are added.
        holder.pictureLayout.removeAllViews();
        List<AddDeviceCheckContent.StringBean> pictures = item.getPicture();
        // A row whose picture list is null has no thumbnails, but its add button still works.
        if (pictures == null) {
            return;
        }
        // 64dp in pixels. Example: density 2.0 gives 128 px thumbnails with a 16 px right margin
        // (size / 8).
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (int k = 0; k < pictures.size(); k++) {
            // A final copy of k, so each delete listener keeps its own photo index.
            final int index = k;
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new LinearLayout.LayoutParams(size, size));
            Glide.with(activity).load(pictures.get(k).getPictureUrl()).placeholder(R.drawable.ic_iamge_zhanwei).into(imageView);
            TextView deleteView = new TextView(activity);
            deleteView.setText("删除");
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setTextColor(activity.getResources().getColor(R.color.test_red));
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is posted first and the photo index second, so a subscriber
                    // that uses both gets the row before the photo to delete.
                    EventBus.getDefault().post(new MessageEventPosstion(holder.getAdapterPosition()));
                    EventBus.getDefault().post(new DeletePosstion(index));
                }
            });
            cell.addView(deleteView, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = size / 8;
            holder.pictureLayout.addView(cell, lp);
        }
    }

    @Override
    public int getItemCount() {
        return mapList == null ? 0 : mapList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView contentView, conclusionView;
        public final LinearLayout pictureLayout;
        public final ImageView addView;

        public Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            conclusionView = itemView.findViewById(R.id.tv_conclusion);
            pictureLayout = itemView.findViewById(R.id.ll_picture);
            addView = itemView.findViewById(R.id.iv_add);
        }
    }
}
