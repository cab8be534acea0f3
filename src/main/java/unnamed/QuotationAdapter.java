/*
 * Shows market-opening records in a RecyclerView: setData swaps the list and redraws everything,
 * and each row binds a title, a message, a time and an optional image. Glide loads the image from
 * imgUrl with the record's imgId as the fid query parameter. The row hides the image when the
 * record has no image id.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.MixKaiPanBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 开盘记录：标题、内容、时间，有图片时按 imgUrl?fid=imgId 显示
 */
public class QuotationAdapter extends BaseRecyclerAdapter<QuotationAdapter.QuotationViewHolder> {
    public final Activity activity;
    /**
     * Base image address. Each record's id is appended to it as ?fid=<id>.
     */
    public final String imgUrl;
    /**
     * Rows are read straight from this list. It is null until setData is called.
     */
    public List<MixKaiPanBean.DataBean.DxMixMsg0Bean> data;

    public QuotationAdapter(Activity activity, String imgUrl) {
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    /**
     * The list is held rather than copied, and notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<MixKaiPanBean.DataBean.DxMixMsg0Bean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so nothing is bound before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public QuotationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_quotation, parent, false));
    }

    @Override
    public void onBindItem(QuotationViewHolder holder, int position) {
        MixKaiPanBean.DataBean.DxMixMsg0Bean item = data.get(position);
        holder.titleText.setText(item.getTitle());
        holder.msgText.setText(item.getMsg());
        holder.timeText.setText(item.getCreateTime());
        // Both branches set the visibility, so a recycled row never keeps an image from the record
        // it showed before. Empty and null image ids both hide the image.
        if (TextUtils.isEmpty(item.getImgId())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // With imgUrl "base" and imgId "42", the request goes to "base?fid=42".
            Glide.with(activity).load(imgUrl + "?fid=" + item.getImgId()).into(holder.image);
        }
    }

    public static class QuotationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, msgText, timeText;
        public ImageView image;

        public QuotationViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_quotation_title);
            msgText = itemView.findViewById(R.id.tv_quotation_msg);
            timeText = itemView.findViewById(R.id.tv_quotation_time);
            image = itemView.findViewById(R.id.iv_quotation_img);
        }
    }
}
