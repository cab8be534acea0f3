/*
 * Collects a patch-attendance request made of a date, a type, an optional remark and at most one
 * photo, and posts it to the server. A date is shown only after checkAttendance's server call
 * accepts it, and the same call decides whether the confirm button is visible. The type list is
 * fetched once at start and later fed to a popup shown inside a dialog. On confirm, local images
 * are compressed with Luban and each compressed file is uploaded, and the file id the server
 * returns is then sent by submit; with no images, submit runs directly. initViews must run before
 * initData, because initData reads views that initViews assigns.
 */
package com.belnezo.application.ui.attendance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AttendancePathTypeBean;
import com.belnezo.application.bean.DataStringBean;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttendancePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.CreateOrderDialog;
import unnamed.DateTimeUtils;
import unnamed.DialogHandle;
import unnamed.AlertDialogBuilder;
import unnamed.DialogType;
import unnamed.ImageGridAdapter;
import com.lzy.imagepicker.ImagePicker;
import top.zibin.luban.Luban;
import unnamed.JsonCallback;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import unnamed.ToastUtils;
import top.zibin.luban.OnCompressListener;
import org.apache.commons.lang3.StringUtils;

public class PatchAttendanceApplyActivity  extends BaseActivity implements View.OnClickListener, ImageGridAdapter.OnItemClickListener {

    public ConstraintLayout dkfwLayout;
    public TextView timeValueText;
    public RecyclerView imageRecycler;
    public ImageGridAdapter imageAdapter;
    public Button confirmButton;
    public TextView patchTypeText;
    public ConstraintLayout typeLayout;
    public EditText remarkEdit;

    /**
     * Holds the server id of the chosen type as a string. It stays null until an item is picked in
     * the type popup, and submit refuses to send while it is empty.
     */
    public String attType;
    public AttendancePopupWindow typeSelector;
    /**
     * Created anew on each click of the type row, so the popup's item listener dismisses whichever
     * dialog is currently shown.
     */
    public CreateOrderDialog typeDialog;
    public String initialTime;
    /**
     * Filled asynchronously by loadPatchTypes, and null until that request succeeds.
     */
    public List<AttendancePathTypeBean.DataBean> patchTypes;
    /**
     * Sets both the picker's selection limit and the grid adapter's slot count.
     */
    public int maxSelectCount = 1;
    /**
     * Replaced rather than changed in place by onActivityResult. The adapter receives each new
     * list through setImages, and the confirm button reads this field.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public String selectedDate;
    /**
     * Holds the id returned by the upload endpoint, which submit sends as fid. It stays null when
     * no image has been uploaded.
     */
    public String fileId;
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_attendance_apply;
    }

    @Override
    public void initData() {
        // Both extras are optional. Without user_id, submit sends an empty userId; without time,
        // the date stays blank until the picker is used.
        userId = getIntent().getStringExtra("user_id");
        initialTime = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(initialTime)) {
            // The time is shown at once and then checked. The check sets the same text again on
            // success and otherwise only hides the confirm button.
            timeValueText.setText(initialTime);
            checkAttendance(initialTime);
        }


        loadPatchTypes();

        //初始化适配器
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        imageRecycler.setLayoutManager(lm);
        imageAdapter = new ImageGridAdapter(this, selectedImages, maxSelectCount);
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setNestedScrollingEnabled(false);
        imageAdapter.setOnItemClickListener(this);

        typeSelector = new AttendancePopupWindow(this);
        typeSelector.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        typeSelector.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes patchTypes, the same list that was handed to the popup by
                // setData when the type row was clicked.
                String patchTypeName = patchTypes.get(position).getAtt_name();
                attType = String.valueOf(patchTypes.get(position).getId());
                patchTypeText.setText(patchTypeName);
                typeDialog.dismiss();
            }
        });

    }

    @Override
    public void initViews() {
        //标题样式在activity中
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("补卡申请");
        setLeftIcon(R.drawable.ic_back);


        dkfwLayout = (ConstraintLayout)findViewById(R.id.cl_dkfw);
        dkfwLayout.setOnClickListener(this);
        //时间选择
        timeValueText = (TextView) findViewById(R.id.ed_timefw_value);

        imageRecycler = (RecyclerView)findViewById(R.id.cl_rcy_iv);

        confirmButton = (Button)findViewById(R.id.but_confrim);
        confirmButton.setOnClickListener(this);
        patchTypeText = (TextView)findViewById(R.id.ed_patch_value);
        typeLayout = (ConstraintLayout)findViewById(R.id.cl_type);
        typeLayout.setOnClickListener(this);

        remarkEdit = (EditText)findViewById(R.id.ed_ramark);

    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == -1) { //添加按钮被点击
            view.requestFocus();
            // These settings are applied to the shared ImagePicker instance before every launch.
            ImagePicker options = ImagePicker.getInstance();
            options.setSelectLimit(maxSelectCount);
            options.setShowCamera(false);
            options.setMultiMode(true);
            Intent intent = new Intent(this, ImageGridActivity.class);
            // The current images are passed in as the existing selection. Request code 100 routes
            // the result to the first branch of onActivityResult.
            intent.putExtra("IMAGES", (ArrayList<ImageItem>) imageAdapter.getImages());
            startActivityForResult(intent, 100);
        } else {
            // Any other position opens the preview at that index, where images can be deleted.
            // Request code 101 routes the result to the second branch of onActivityResult.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 图片选择结果
        if (resultCode == 1004) {
            // Result 1004 is honoured only for request 100, and result 1005 only for request 101;
            // any other pairing leaves the selection unchanged.
            if (intent != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");
                // The returned list becomes the one the confirm button reads. The adapter gets it
                // only when it is non-null.
                selectedImages = images;

                if (images != null) {
                    imageAdapter.setImages(images);
                }
            }
        } else if (resultCode == 1005) { // 图片预览返回
            if (intent != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
                // The preview returns the list after any deletions, so a photo removed there is
                // also left out of the upload.
                selectedImages = images;

                if (images != null) {
                    imageAdapter.setImages(images);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_dkfw:
                showDatePicker();
                break;
            case R.id.cl_type:
                // Each click wraps the shared popup in a new dialog. setData refills the popup
                // from whatever patchTypes holds at that moment.
                typeDialog = new CreateOrderDialog("patch", this, typeSelector);
                typeSelector.setData(patchTypes, "patch");
                typeDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.but_confrim:
                // When images are selected, submit runs only from the upload callback after
                // compression. With no images, it runs here directly.
                if (selectedImages.size() > 0) {
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        ImageItem imageItem = selectedImages.get(i);
                        String path = imageItem.path;
                        // Paths starting with http are already remote, so they are neither
                        // compressed nor uploaded. Only local files reach Luban.
                        if (!path.startsWith("http")) {
                            files.add(new File(path));
                        }
                    }
                    // Luban reports each compressed file through onSuccess, and each one starts
                    // its own upload. Files at or below the ignoreBy size of 80 KB are passed on
                    // without compression.
                    Luban.with(this).load(files).ignoreBy(80).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadFile(file);
                        }

                        // A compression failure stops the chain here: nothing is uploaded and
                        // submit is not called.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();

                } else {
                    // With no images, fid is sent as the current fileId, which is null unless an
                    // earlier upload set it.
                    submit();
                }
            default:
                break;
        }
    }

    public final void submit() {
        // The checks run in order, date first and then type. The first one that fails shows a
        // toast and returns before any request is built.
        if (TextUtils.isEmpty(timeValueText.getText().toString())) {
            ToastUtils.show(PatchAttendanceApplyActivity.this, "请选择补卡时间");
            return;
        }
        if (TextUtils.isEmpty(attType)) {
            ToastUtils.show(PatchAttendanceApplyActivity.this, "请选择补卡类型");
            return;
        }
        HttpParams params = new HttpParams();
        // Each empty boolean array fills the isReplace varargs of OkGo's HttpParams.put, which
        // leaves its default handling of a repeated key.
        params.put("Token", getToken2(), new boolean[0]);
        if (TextUtils.isEmpty(userId)) {
            params.put("userId", "", new boolean[0]);
        } else {
            params.put("userId", userId, new boolean[0]);
        }
        params.put("remark", remarkEdit.getText().toString(), new boolean[0]);
        params.put("reissTime", timeValueText.getText().toString(), new boolean[0]);
        params.put("attType", attType, new boolean[0]);
        // On the image path, submit is called only from uploadFile after fileId has been set.
        params.put("fid",fileId, new boolean[0]);
        // StringUtils.join concatenates getFinance's base with the endpoint path, adding no
        // separator between them.
        OkGo.<DataStringBean>post(StringUtils.join(getFinance(), "/finance/appatt/insertReissuecard"))
                .params(params)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        // On success the user confirms a dialog, which then closes this screen.
                        // There is no onError override here.
                        AlertDialogBuilder builder = new AlertDialogBuilder(PatchAttendanceApplyActivity.this, DialogType.SUCCESS);
                        final DialogHandle handle = builder.create();
                        builder.setTitle("提示");
                        builder.setMessage("补卡申请提交成功!");
                        builder.setConfirmListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                handle.dismiss();
                                finish();
                            }
                        });
                        handle.show();
                    }
                });
    }

    public final void loadPatchTypes() {
        OkGo.<AttendancePathTypeBean>get(StringUtils.join(getFinance(), "/finance/appatt/findAllAttBase"))
                .params("Token", getToken2(), new boolean[0])
                .execute(new JsonCallback<AttendancePathTypeBean>(AttendancePathTypeBean.class, this) {
                    @Override
                    public void onSuccess(Response<AttendancePathTypeBean> response) {
                        // Stores the list for the type popup, which later clicks on the type row
                        // read.
                        patchTypes = response.body().getData();
                    }
                });
    }

    public final void showDatePicker() {
        // The same instant is both the preselected value and the upper bound of the range, so
        // future dates cannot be picked.
        long currentMills = System.currentTimeMillis();
        TimePicker dialog = new TimePicker.Builder(this, 7, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker dialog, Date time) {
                // Only the day part is kept, so a pick at any hour of a day becomes that day's
                // yyyy-MM-dd string. The label changes only if checkAttendance then succeeds.
                selectedDate = DateTimeUtils.format(time.getTime(), "yyyy-MM-dd");
                checkAttendance(selectedDate);
            }
        })
                .setSelectedDate(currentMills)
                .setRangDate(DateTimeUtils.parse("yyyy-MM-dd HH:mm", "2019-01-01 00:00"), currentMills)
                .setTimeMinuteOffset(1)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams lp) {
                        // Each wheel shows three rows.
                        pickerView.setVisibleItemCount(3);
                    }
                }).create();
        dialog.show();
    }


    /**
     * If the check succeeds, the date is shown. If it fails, the confirm button is hidden until
     * a later check succeeds.
     */
    public final void checkAttendance(final String time) {
        // An empty time falls back to the label's current text as the year_quarter value.
        HttpParams params = new HttpParams();
        params.put("Token", getToken2(), new boolean[0]);
        if (TextUtils.isEmpty(time)) {
            params.put("year_quarter", timeValueText.getText().toString(), new boolean[0]);
        } else {
            params.put("year_quarter", time, new boolean[0]);
        }

        OkGo.<DataStringBean>get(StringUtils.join(getFinance(), "/finance/appatt/isTrueAttendance"))
                .params(params)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {

                        // The label is set from the argument, so it changes only for dates the
                        // server accepts.
                        timeValueText.setText(time);
                        confirmButton.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Response<DataStringBean> response) {
                        super.onError(response);
                        confirmButton.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * 上传图片
     */

    public final void uploadFile(File file) {
        // Sends the file alongside the token. The reply is read as raw text and parsed by hand
        // below.
        HttpParams params = new HttpParams();
        params.put("Token", getToken2(), new boolean[0]);
        params.put("file", file);
        OkGo.<String>post(StringUtils.join(getFinance(), "/finance/file/upload"))
                .params(params)
                .execute(new JsonCallback<String>(String.class, this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String bodyString = response.body();
                        try {
                            JSONObject json = new JSONObject(bodyString);
                            // A missing code, msg or data key throws JSONException and ends in the
                            // generic parse-error toast.
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            if ("200".equals(code)) {
                                // data is read as an int and kept as its decimal string, so 57
                                // becomes "57", before submit sends it as fid.
                                int data = json.getInt("data");
                                fileId = String.valueOf(data);
                                submit();
                            } else {
                                ToastUtils.show(PatchAttendanceApplyActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(PatchAttendanceApplyActivity.this, "网络解析异常，请稍后再试");
                        }
                    }

                });

    }

}
