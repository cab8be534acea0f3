/*
 * RecyclerView adapter that shows order rows, each inflated from item_order_list. setRows replaces
 * the backing list and refreshes every row. onBindItem fills the text fields, computes a progress
 * percentage of cube over planned cube, maps the numeric status to a label and wires three click
 * areas to listeners that receive the bound position. The three listeners are set after
 * construction through their setters and may stay null, in which case clicks do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.MixOrderListBean;
import com.belnezo.application.widget.ProgressView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Each listener is read when a click happens, not at bind time, so setting one later still
     * affects rows already bound.
     */
    public ClickListener clickListener;
    public ContentClickListener contentClickListener;
    public DeleteListener deleteListener;
    public Context mContext;

    /**
     * Null until setRows is called; getItemCount reports 0 for null, so no bind runs before data
     * arrives.
     */
    public List<MixOrderListBean.DataBean.RowsBean> mList;

    public interface ClickListener {
        void onItemClick(int position);
    }

    public interface ContentClickListener {
        void onContentClick(int position);
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    public OrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only for layout parameters.
        return new OrderViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_order_list, viewGroup, false));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OrderViewHolder) {
            // A new blinking animation is made on every bind: alpha from 0.1 to 1 over 500 ms,
            // repeating forever (-1) and reversing each cycle (mode 2 is REVERSE).
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(500L);
            alphaAnimation.setRepeatCount(-1);
            alphaAnimation.setRepeatMode(2);
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            holder.ivItemOrderCenter.setAnimation(alphaAnimation);
            alphaAnimation.start();
            // The adapter position indexes mList directly, so the list must hold at least position
            // + 1 rows.
            MixOrderListBean.DataBean.RowsBean rowsBean = this.mList.get(position);
            holder.orderCode.setText(rowsBean.getNumber());
            holder.place.setText(rowsBean.getPartName());
            holder.partName.setText("技术员:" + rowsBean.getDutyPerson());
            holder.planFangliNum.setText(String.valueOf(rowsBean.getPlanCube()));
            holder.jiaozhuNum.setText(String.valueOf(rowsBean.getCube()));
            holder.shengyuNum.setText(String.valueOf(rowsBean.getRemain()));
            holder.orderSuccessTime.setText(rowsBean.getOrderCreateTime());
            holder.startJiaozhuTime.setText(rowsBean.getPourStartTime());
            holder.successJiaozhuTime.setText(rowsBean.getPlanEndPour());
            BigDecimal bigDecimal = new BigDecimal(rowsBean.getPlanCube());
            BigDecimal bigDecimal2 = new BigDecimal(rowsBean.getCube());
            // A zero plan short-circuits to 0, because BigDecimal.divide throws
            // ArithmeticException when dividing by zero. The ratio is rounded half-up to two
            // places before the multiplication by 100, so progress moves in whole percents: cube
            // 25 of plan 40 gives 0.625 → 0.63 → 63.
            BigDecimal multiply = bigDecimal.signum() == 0 ? BigDecimal.ZERO : bigDecimal2.divide(bigDecimal, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
            // The label joins the two values with a slash and no spaces, for example 25/40.
            holder.progressBar.setProgress(multiply.intValue(), StringUtils.join(bigDecimal2, "/", bigDecimal));
            // Hidden on every bind so a rebound view does not keep it from an earlier status.
            holder.completeIcon.setVisibility(View.GONE);
            // A status outside 0 to 10 matches no case and leaves the label with whatever text it
            // already had.
            switch (rowsBean.getStatus()) {
                case 0:
                    holder.centerIcon.setText("下单成功");
                    break;
                case 1:
                    holder.centerIcon.setText("开盘");
                    break;
                case 2:
                    holder.centerIcon.setText("待装车");
                    break;
                case 3:
                    holder.centerIcon.setText("配合比完成");
                    break;
                case 4:
                    holder.centerIcon.setText("正在运输");
                    break;
                case 5:
                    holder.centerIcon.setText("等待配合比");
                    break;
                case 6:
                    holder.centerIcon.setText("运输完成");
                    break;
                case 7:
                    holder.centerIcon.setText("完成车辆安排");
                    break;
                case 8:
                    holder.centerIcon.setText("不开盘");
                    break;
                case 9:
                    holder.centerIcon.setText("确认浇筑完成");
                    // Status 9 is the only status that shows the complete icon.
                    holder.completeIcon.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    holder.centerIcon.setText("取消订单");
                    break;
            }
            // frameLayoutDetail forwards to the delete listener, framelayoutContent to the content
            // listener and openLayout to the item listener, each with the position captured at
            // this bind.
            holder.frameLayoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OrderListAdapter.this.deleteListener != null) {
                        OrderListAdapter.this.deleteListener.onDelete(position);
                    }
                }
            });
            holder.framelayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OrderListAdapter.this.contentClickListener != null) {
                        OrderListAdapter.this.contentClickListener.onContentClick(position);
                    }
                }
            });
            holder.openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OrderListAdapter.this.clickListener != null) {
                        OrderListAdapter.this.clickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        List<MixOrderListBean.DataBean.RowsBean> list = this.mList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setRows(List<MixOrderListBean.DataBean.RowsBean> list) {
        // Keeps the given list object itself rather than a copy, then redraws every row; passing
        // null empties the view.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * All child views are looked up once when the holder is created, so each bind only sets values
     * on the stored references.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public FrameLayout frameLayoutDetail;
        public SwipeMenuLayout swipeLayout;
        public FrameLayout framelayoutContent;
        public RelativeLayout openLayout;
        public ProgressView progressBar;
        public ImageView completeIcon;
        public ImageView ivItemOrderCenter;
        public View successStatus;
        public View successStatusLine;
        public View startStatus;
        public View startStatusLine;
        public View overStatus;
        public RelativeLayout zhuangTai;
        public TextView jihua;
        public TextView planFangliNum;
        public TextView jiaozhu;
        public TextView jiaozhuNum;
        public TextView shengyu;
        public TextView shengyuNum;
        public TextView orderSuccess;
        public TextView orderSuccessTime;
        public TextView startJiaozhu;
        public TextView startJiaozhuTime;
        public TextView successJiaozhu;
        public TextView successJiaozhuTime;
        public RelativeLayout skj;
        public TextView centerIcon;
        public ImageView ivOrderCenter;
        public TextView place;
        public TextView partName;
        public TextView partOrder;
        public TextView orderCode;

        public OrderViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        public final void bindViews(View view) {
            // Each cast must match the element type used in item_order_list, or the holder
            // constructor throws ClassCastException.
            this.swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.orderdetail);
            this.frameLayoutDetail = (FrameLayout) view.findViewById(R.id.frameLayoutDetail);
            this.framelayoutContent = (FrameLayout) view.findViewById(R.id.framelayout_content);
            this.ivItemOrderCenter = (ImageView) view.findViewById(R.id.iv_item_order_center);
            this.progressBar = (ProgressView) view.findViewById(R.id.progress_bar);
            this.successStatus = view.findViewById(R.id.success_status);
            this.successStatusLine = view.findViewById(R.id.success_status_line);
            this.startStatus = view.findViewById(R.id.start_status);
            this.startStatusLine = view.findViewById(R.id.start_status_line);
            this.overStatus = view.findViewById(R.id.over_status);
            this.zhuangTai = (RelativeLayout) view.findViewById(R.id.zhuang_tai);
            this.jihua = (TextView) view.findViewById(R.id.jihua);
            this.planFangliNum = (TextView) view.findViewById(R.id.jihuafangli_num);
            this.jiaozhu = (TextView) view.findViewById(R.id.jiaozhu);
            this.jiaozhuNum = (TextView) view.findViewById(R.id.jiaozhu_num);
            this.shengyu = (TextView) view.findViewById(R.id.shengyu);
            this.shengyuNum = (TextView) view.findViewById(R.id.shengyu_num);
            this.orderSuccess = (TextView) view.findViewById(R.id.order_success);
            this.orderSuccessTime = (TextView) view.findViewById(R.id.order_success_time);
            this.startJiaozhu = (TextView) view.findViewById(R.id.start_jiaozhu);
            this.startJiaozhuTime = (TextView) view.findViewById(R.id.start_jiaozhu_time);
            this.successJiaozhu = (TextView) view.findViewById(R.id.success_jiaozhu);
            this.successJiaozhuTime = (TextView) view.findViewById(R.id.success_jiaozhu_time);
            this.skj = (RelativeLayout) view.findViewById(R.id.skj);
            this.centerIcon = (TextView) view.findViewById(R.id.orderstatus);
            this.ivOrderCenter = (ImageView) view.findViewById(R.id.iv_item_order_center);
            this.place = (TextView) view.findViewById(R.id.place);
            this.partName = (TextView) view.findViewById(R.id.detail_part_name);
            this.partOrder = (TextView) view.findViewById(R.id.part_order);
            this.orderCode = (TextView) view.findViewById(R.id.order_code);
            this.divider = view.findViewById(R.id.fenggexian);
            this.openLayout = (RelativeLayout) view.findViewById(R.id.rl_kaipan_order);
            // Stays visible only for status 9; onBindItem hides it before checking the status.
            this.completeIcon = (ImageView) view.findViewById(R.id.iv_complete);
        }
    }

    /**
     * Listener for taps on openLayout.
     */
    public void setOnClicker(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * Listener for taps on frameLayoutDetail, the area handled by the delete callback.
     */
    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
