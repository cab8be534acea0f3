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

import java.util.ArrayList;
import java.util.List;

/**
 * 开盘确认的消息列表：标题、内容、时间，有图片时显示图片（imgUrl?fid=图片 id）
 */
public class QuotationAdapter extends RecyclerView.Adapter<QuotationAdapter.ViewHolder> {
    public final Activity activity;
    public final String imgUrl;
    public List<MixKaiPanBean.DataBean.DxMixMsg0Bean> list = new ArrayList<>();

    public QuotationAdapter(Activity activity, String imgUrl) {
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    public void setData(List<MixKaiPanBean.DataBean.DxMixMsg0Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_kaipan_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MixKaiPanBean.DataBean.DxMixMsg0Bean msg = list.get(position);
        holder.title.setText(msg.getTitle());
        holder.content.setText(msg.getMsg());
        holder.time.setText(msg.getCreateTime());
        if (TextUtils.isEmpty(msg.getImgId())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(imgUrl + "?fid=" + msg.getImgId()).into(holder.image);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, content, time;
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_quotation_title);
            content = itemView.findViewById(R.id.tv_quotation_msg);
            time = itemView.findViewById(R.id.tv_quotation_time);
            image = itemView.findViewById(R.id.iv_quotation);
        }
    }
}
