/*
 * Shows a list of mixer-truck transport records in a RecyclerView, one row per page bean, with
 * plate, volume, driver contact, a chain of timestamps, a progress indicator and a status label.
 * The data list is supplied through setPages, which triggers a full refresh. onCreateViewHolder
 * inflates the row and records the parent's Context, which onBindItem later uses to load the
 * highlight drawable. Each PageViewHolder looks up its views once and keeps their original
 * status-icon backgrounds, so every bind can first restore them before highlighting the steps for
 * the current record.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.MixTransportProgressBean;

import java.util.List;

public class MixTransportAdapter extends BaseRecyclerAdapter<MixTransportAdapter.PageViewHolder> {

    /**
     * Backing data for the rows; may be null, which the adapter treats as an empty list.
     */
    public List<MixTransportProgressBean.DataBean.PageBean> pages;
    public OnItemClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder; onBindItem relies on it being set, which holds
     * because RecyclerView creates a holder before binding it.
     */
    public Context context;
    /**
     * Scratch field holding the label chosen for the row being bound; it is written in onBindItem
     * and read straight away for the same row.
     */
    public String dengdai;
    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        // Kept so onBindItem can call getDrawable without its own Context.
        context = p.getContext();
        View view = LayoutInflater.from(p.getContext()).inflate(R.layout.item_mix_transport, p, false);

        return new PageViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row; no item-level change is reported.
     */
    public void setPages(List<MixTransportProgressBean.DataBean.PageBean> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Fills one recycled row from the bean at the given position; every view is written on each
     * call so no data from a previous row survives.
     */
    @Override
    public void onBindItem(PageViewHolder holder, final int position) {
        MixTransportProgressBean.DataBean.PageBean bean = pages.get(position);

        holder.getPlateNumberText().setText(bean.getCarNumber());
        holder.getTransportAmountText().setText(String.valueOf(bean.getGearCube()));
        holder.getDriverPhoneText().setText(bean.getCarName()+"  "+bean.getCarPhone());
        holder.getOrderCreatedText().setText(bean.getOrderCreateTime());
        holder.getStartPourText().setText(bean.getPourStartTime());
        // The finish-pour text and the forecast time below both show the planned end-pour time,
        // and the scheduler time repeats the pour start time.
        holder.getFinishPourText().setText(bean.getPlanEndPourTime());
        holder.getTimeText().setText(bean.getStartMixTimeYyyyMMdd());
        holder.getOrderTimeText().setText(bean.getStartMixTime());
        holder.getTrialTimeText().setText(bean.getOutMixTime());
        holder.getSchedulerTimeText().setText(bean.getPourStartTime());
        holder.getForecastTimeText().setText(bean.getPlanEndPourTime());
        holder.getPourTimeText().setText(bean.getEndTime());
        // The phone icon is hidden when there is no phone number; both branches set visibility
        // because a recycled row may carry the other state.
        if (TextUtils.isEmpty(bean.getCarPhone())) {
            holder.getPhoneIcon().setVisibility(View.GONE);
        } else {
            holder.getPhoneIcon().setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, replacing the old one, and it passes the
        // position captured at bind time to the adapter's listener, if one is set.
        holder.getPhoneIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // Highlight the progress steps reached by the current order status
        holder.resetStatusIcons();
        // An empty or null order status leaves all icons at their defaults; a non-numeric value
        // would make Integer.parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(bean.getStatusOrder())){
            // Each case paints a prefix of the step icons with the highlight; for example "2"
            // highlights icons 2, 3 and 4, and "5" highlights icons 2 through 6.
            switch (Integer.parseInt(bean.getStatusOrder())){
                case 0:
                    holder.getStatusIcon2().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    break;
                case 1:
                    holder.getStatusIcon2().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon3().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    break;
                case 2:
                    holder.getStatusIcon2().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon3().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon4().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    break;
                case 3:
                    break;
                case 4:
                    holder.getStatusIcon2().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon3().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon4().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon5().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    break;
                case 5:
                    holder.getStatusIcon2().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon3().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon4().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon5().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    holder.getStatusIcon6().setBackground(context.getDrawable(R.drawable.blue665_circle));
                    break;
            }
        }
        // Maps the integer car status codes 0 to 14 to fixed display labels for the waiting text.
        switch (bean.getCarStatus()) {
            case 0:
                dengdai = "报废";
                break;
            case 1:
                dengdai = "到达浇筑地点";
                break;
            case 2:
                dengdai = "停止运输";
                break;
            case 3:
                dengdai = "运输完成";
                break;
            case 4:
                dengdai = "等待装车";
                break;
            case 5:
                dengdai = "内部调走";
                break;
            case 6:
                dengdai = "其他调走";
                break;
            case 7:
                dengdai = "该车拉取的方量搅拌完成";
                break;
            case 8:
                dengdai = "正在运输";
                break;
            case 9:
                dengdai = "空车返回";
                break;
            case 10:
                dengdai = "完成车辆安排";
                break;
            case 11:
                dengdai = "完成浇筑";
                break;
            case 12:
                dengdai = "到达拌和站";
                break;
            case 13:
                dengdai = "开始浇筑";
                break;
            case 14:
                dengdai = "开始拌和";
                break;
        }
        // Shows the label chosen above in the row's status text view.
        holder.getWaitingText().setText(dengdai);
    }

    /**
     * Callback for taps on a row's phone icon, given the adapter position of that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner class so it can be created from the adapter; holds direct references to the row's
     * views so binding avoids repeated findViewById lookups.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public ImageView phoneIcon;
        public TextView plateNumberText;
        public TextView waitingText;
        public TextView transportAmountText;
        public TextView driverPhoneText;
        public TextView orderCreatedText;
        public TextView startPourText;
        public TextView finishPourText;
        public TextView timeText;
        public ImageView statusIcon2;
        public ImageView statusIcon3;
        public ImageView statusIcon4;
        public ImageView statusIcon5;
        public ImageView statusIcon6;
        public TextView orderTimeText;
        public TextView trialTimeText;
        public TextView schedulerTimeText;
        public TextView forecastTimeText;
        public TextView pourTimeText;
        /**
         * The icons' backgrounds as inflated from the layout, in order for icons 2 to 6;
         * resetStatusIcons restores them.
         */
        private Drawable[] defaultIconBackgrounds;

        public PageViewHolder(View itemView) {
            super(itemView);

            // All view fields and the default backgrounds are ready once the constructor returns,
            // before the first bind.
            bindViews(itemView);
        }

        public TextView getPlateNumberText() {
            return plateNumberText;
        }

        public TextView getTransportAmountText() {
            return transportAmountText;
        }

        public TextView getForecastTimeText() {
            return forecastTimeText;
        }

        public TextView getPourTimeText() {
            return pourTimeText;
        }

        public ImageView getPhoneIcon() {
            return phoneIcon;
        }

        public ImageView getStatusIcon2() {
            return statusIcon2;
        }

        public ImageView getStatusIcon3() {
            return statusIcon3;
        }

        public ImageView getStatusIcon4() {
            return statusIcon4;
        }

        public ImageView getStatusIcon5() {
            return statusIcon5;
        }

        public ImageView getStatusIcon6() {
            return statusIcon6;
        }

        public TextView getWaitingText() {
            return waitingText;
        }

        public TextView getDriverPhoneText() {
            return driverPhoneText;
        }

        public TextView getOrderCreatedText() {
            return orderCreatedText;
        }

        public TextView getStartPourText() {
            return startPourText;
        }

        public TextView getFinishPourText() {
            return finishPourText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getOrderTimeText() {
            return orderTimeText;
        }

        public TextView getTrialTimeText() {
            return trialTimeText;
        }

        public TextView getSchedulerTimeText() {
            return schedulerTimeText;
        }

        /**
         * Array indexes 0 to 4 line up with icons 2 to 6, matching the order in which bindViews
         * filled the array.
         */
        private void resetStatusIcons() {
            statusIcon2.setBackground(defaultIconBackgrounds[0]);
            statusIcon3.setBackground(defaultIconBackgrounds[1]);
            statusIcon4.setBackground(defaultIconBackgrounds[2]);
            statusIcon5.setBackground(defaultIconBackgrounds[3]);
            statusIcon6.setBackground(defaultIconBackgrounds[4]);
        }

        /**
         * Final so that calling it from the constructor cannot dispatch to an override in a
         * subclass that is not yet initialised.
         */
        public final void bindViews(View itemView) {
            phoneIcon = itemView.findViewById(R.id.iv_phone);
            plateNumberText = itemView.findViewById(R.id.tv_chehao_value);
            waitingText = itemView.findViewById(R.id.tv_dengdai_value);
            transportAmountText = itemView.findViewById(R.id.tv_yunshuliang_value);
            driverPhoneText = itemView.findViewById(R.id.tv_sijidianhua_value);
            orderCreatedText = itemView.findViewById(R.id.tv_xiadanchenggong_value);
            startPourText = itemView.findViewById(R.id.tv_kaishijiaozhu_value);
            finishPourText = itemView.findViewById(R.id.tv_wanchengjiaozhu_value);
            timeText = itemView.findViewById(R.id.tv_time);
            statusIcon2 = itemView.findViewById(R.id.im2);
            statusIcon3 = itemView.findViewById(R.id.im3);
            statusIcon4 = itemView.findViewById(R.id.im4);
            statusIcon5 = itemView.findViewById(R.id.im5);
            statusIcon6 = itemView.findViewById(R.id.im6);
            // Read right after the icons are found and before any bind has changed them, so the
            // array holds the layout's own backgrounds; this must stay after the five lookups
            // above.
            defaultIconBackgrounds = new Drawable[]{statusIcon2.getBackground(), statusIcon3.getBackground(),
                    statusIcon4.getBackground(), statusIcon5.getBackground(), statusIcon6.getBackground()};

            // The timeline text views are not part of the reset and are overwritten on every bind.
            orderTimeText = itemView.findViewById(R.id.tv_xiadan_time);
            trialTimeText = itemView.findViewById(R.id.tv_shiyanshi_time);
            schedulerTimeText = itemView.findViewById(R.id.tv_diaoduyuan_time);
            forecastTimeText = itemView.findViewById(R.id.tv_yusnhu_time);
            pourTimeText = itemView.findViewById(R.id.tv_jiaozhu_time);
        }
    }
}
