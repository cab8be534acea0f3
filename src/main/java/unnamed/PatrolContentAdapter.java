/*
 * Binds inspection items into rows where the user picks conclusions, edits a description, attaches
 * photos and saves each item on its own. The adapter never changes an item itself. Choices and
 * text edits go out as EventBus events that carry the row position. Photo picking and preview go
 * through the host activity's startActivityForResult with codes 100 and 101, after a position
 * event tells the page which row the result is for. The binding flag mutes these listeners while
 * onBindViewHolder fills views, so refilling a row does not echo its own data back as user edits.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.DeviceCheckContent;
import com.belnezo.application.bean.MessageEvent2List;
import com.belnezo.application.bean.MessageEventContent;
import com.belnezo.application.bean.MessageEventList;
import com.belnezo.application.bean.MessageEventLook;
import com.belnezo.application.bean.MessageEventPosstion;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检项列表：每条选结论（单选或多选）、写描述、加照片，点“保存”单独提交。
 * 选择、描述和正在编辑的条目通过 EventBus 告诉页面；选图片回到页面的 onActivityResult（100 添加，101 预览删除）
 */
public class PatrolContentAdapter extends RecyclerView.Adapter<PatrolContentAdapter.Holder> {

    public final Activity activity;
    public List<DeviceCheckContent.DataBean.ListBean> data = new ArrayList<>();
    /**
     * Optional; while it is null the save button does nothing.
     */
    public OnButClickListener onButClickListener;
    // 绑定数据时不发事件
    private boolean binding;

    public PatrolContentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void refresh(List<DeviceCheckContent.DataBean.ListBean> data) {
        // Keeps the caller's list as is; a null list gives zero rows through getItemCount.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnButClickListener(OnButClickListener onButClickListener) {
        this.onButClickListener = onButClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, not on every bind, and read
        // getAdapterPosition at event time so they follow whichever row the holder shows now.
        final Holder holder = new Holder(LayoutInflater.from(activity).inflate(R.layout.item_patrol_content, parent, false));
        holder.lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEventLook(holder.getAdapterPosition()));
            }
        });
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButClickListener != null) {
                    // Saving is left to the listener, which gets the row position; the button's
                    // label was set at bind time from isExamined.
                    onButClickListener.onButClick(holder.getAdapterPosition());
                }
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position event is posted before the picker opens so the page knows which row
                // the images returned with code 100 belong to.
                EventBus.getDefault().post(new MessageEventPosstion(holder.getAdapterPosition()));
                activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
            }
        });
        holder.describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made by setText during binding and changes on a row that has no
                // adapter position; otherwise every change posts the full current text.
                if (!binding && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    EventBus.getDefault().post(new MessageEventContent(s.toString(), holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Stays set for the whole bind, so setText, clearCheck and adding pre-checked buttons post
        // no events; it is cleared at the end.
        binding = true;
        final DeviceCheckContent.DataBean.ListBean item = data.get(position);
        // Rows are numbered from one: position 0 shows 1、 followed by the content.
        holder.contentView.setText((position + 1) + "、" + item.getContent());
        // isExamined 1 marks an item that was saved before, so the button reads 更新 instead of 保存.
        holder.saveButton.setText(item.getIsExamined() == 1 ? "更新" : "保存");
        holder.describeEdit.setText(item.getDescribe());

        // 结论：单选用 RadioButton，多选用 CheckBox
        holder.conclusionGroup.removeAllViews();
        // Old buttons are removed and the group's checked id is cleared because holders are reused
        // between rows.
        holder.conclusionGroup.clearCheck();
        // Null option or answer lists are treated as empty, which gives a row with no buttons, or
        // with nothing checked.
        List<String> options = item.getConclusiontwo() == null ? new ArrayList<String>() : item.getConclusiontwo();
        List<String> chosen = item.getConsequence() == null ? new ArrayList<String>() : item.getConsequence();
        for (int k = 0; k < options.size(); k++) {
            final int index = k;
            // isMultiple 1 gives check boxes and any other value gives radio buttons; the
            // RadioGroup keeps the radio buttons mutually exclusive.
            CompoundButton button = item.getIsMultiple() == 1 ? new CheckBox(activity) : new RadioButton(activity);
            // A fresh id for each button lets the RadioGroup track which radio button is checked.
            button.setId(View.generateViewId());
            button.setText(options.get(k));
            // An option is checked when the saved answers contain its exact text.
            button.setChecked(chosen.contains(options.get(k)));
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    if (binding) {
                        return;
                    }
                    // Single choice: only the newly checked button posts, with its option index,
                    // so unchecking the previous one sends nothing.
                    if (item.getIsMultiple() != 1) {
                        if (isChecked) {
                            EventBus.getDefault().post(new MessageEvent2List(holder.getAdapterPosition(), index));
                        }
                        return;
                    }
                    // Multiple choice: the full set of checked child indices is rebuilt and
                    // posted, and these match the option indices because buttons were added in
                    // order. Example: with options A, B and C, and A and C checked, the list
                    // posted is [0, 2].
                    List<Integer> selected = new ArrayList<>();
                    for (int i = 0; i < holder.conclusionGroup.getChildCount(); i++) {
                        if (((CompoundButton) holder.conclusionGroup.getChildAt(i)).isChecked()) {
                            selected.add(i);
                        }
                    }
                    EventBus.getDefault().post(new MessageEventList(selected, holder.getAdapterPosition()));
                }
            });
            holder.conclusionGroup.addView(button);
        }

        // 照片：点一张进入预览，可删除
        holder.pictureLayout.removeAllViews();
        final List<String> pictures = item.getPicture() == null ? new ArrayList<String>() : item.getPicture();
        // Thumbnail side is 64 dp converted to pixels; at density 3 that is 192 px, with a right
        // margin of 24 px.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (int k = 0; k < pictures.size(); k++) {
            final int index = k;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            holder.pictureLayout.addView(imageView, lp);
            // Glide shows the placeholder drawable until each picture has loaded.
            Glide.with(activity).load(pictures.get(k)).placeholder(R.drawable.ic_iamge_zhanwei).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the add button, the row position is posted first so the preview
                    // result with code 101 can be matched to this row.
                    EventBus.getDefault().post(new MessageEventPosstion(holder.getAdapterPosition()));
                    ArrayList<ImageItem> items = new ArrayList<>();
                    // The preview gets every picture of the row and opens at the tapped index.
                    for (String path : pictures) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = path;
                        items.add(imageItem);
                    }
                    Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", items);
                    intent.putExtra("selected_image_position", index);
                    intent.putExtra("extra_from_items", true);
                    activity.startActivityForResult(intent, 101);
                }
            });
        }
        // Cleared only after all views are filled, so any listener firing from now on reflects a
        // user action.
        binding = false;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnButClickListener {
        void onButClick(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView contentView, lookView;
        public final RadioGroup conclusionGroup;
        public final EditText describeEdit;
        public final LinearLayout pictureLayout;
        public final ImageView addView;
        public final Button saveButton;

        public Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            lookView = itemView.findViewById(R.id.tv_look);
            conclusionGroup = itemView.findViewById(R.id.rg_conclusion);
            describeEdit = itemView.findViewById(R.id.ed_describe);
            pictureLayout = itemView.findViewById(R.id.ll_picture);
            addView = itemView.findViewById(R.id.iv_add);
            saveButton = itemView.findViewById(R.id.but_save);
        }
    }
}
