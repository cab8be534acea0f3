/*
 * Lets a dispatcher confirm or postpone opening for the device passed in the "did" extra.
 * loadQuotation fills the list and greys out both action buttons once any record is marked open.
 * The confirm path either opens the image picker, whose chosen file is compressed with Luban,
 * uploaded, and whose returned id goes to submitOpen, or submits at once with no image. The
 * postpone path picks a reason from a popup and submits. The openFlag and remark fields carry the
 * user's choice across these asynchronous steps into submitOpen, whose success dialog reloads the
 * list.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.MixKaiPanBean;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AttendancePopupWindow;
import unnamed.BaseRecyclerAdapter;
import top.zibin.luban.OnCompressListener;
import unnamed.ConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.CreateOrderDialog;
import unnamed.DateTimeUtils;
import unnamed.DialogHandle;
import unnamed.DialogType;
import top.zibin.luban.Luban;
import com.lzy.imagepicker.ImagePicker;
import unnamed.JsonCallback;
import unnamed.ImageGridAdapter;
import unnamed.QuotationAdapter;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class KaiPanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The confirm and postpone buttons; loadQuotation can disable both.
     */
    public Button confrim, cancal;
    public String deviceId;
    public QuotationAdapter kaiPanAdapter;
    public RecyclerView recyglerView;
    public AlertDialog dialog;
    public TextView kaipan, jikaipan, cancalPop;
    /**
     * Text sent as openQuotationRemakr; it is set just before each submission path starts.
     */
    public String remark;
    /**
     * "1" means opening confirmed and "2" means postponed; submitOpen sends it and also picks its
     * success title from it.
     */
    public String openFlag;

    /**
     * Postponement reasons shown in the popup; the chosen string itself is sent as the remark.
     */
    public String[] option = {"现场存在问题,推迟", "其他原因"};
    /**
     * Used both as the picker's selection limit and by the image grid adapter, so at most one
     * photo is chosen and uploaded.
     */
    public int limit = 1;
    public ImageGridAdapter adapter;
    public ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_kai_pan;
    }

    @Override
    public void initData() {
        // The grid adapter starts with the empty images list; picker and preview results update it
        // later.
        adapter = new ImageGridAdapter(this, images, limit);
        deviceId = getIntent().getStringExtra("did");
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        // A placeholder title; loadQuotation replaces it with the dispatcher's name when records
        // exist.
        setCenterText("开盘确实");
        loadQuotation();
    }

    @Override
    public void initViews() {
        confrim = findViewById(R.id.but_confrim_kaipan);
        confrim.setOnClickListener(this);
        cancal = findViewById(R.id.but_cancal_kaipan);
        cancal.setOnClickListener(this);
        recyglerView = findViewById(R.id.recycler_kaipan);

        //底部弹窗
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_kaipan, null);
        // The bottom dialog is built once here and reused; onClick only shows it, sizes it and
        // dismisses it.
        dialog = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle).create();
        dialog.setView(contentView);
        kaipan = contentView.findViewById(R.id.tv_kaipan);
        jikaipan = contentView.findViewById(R.id.tv_jixukaipan);
        cancalPop = contentView.findViewById(R.id.tv_cancal);
        kaipan.setOnClickListener(this);
        jikaipan.setOnClickListener(this);
        cancalPop.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter receives the image base URL built from the same stored "mix" host as the API
        // calls.
        kaiPanAdapter = new QuotationAdapter(this, StringUtils.join(new String[]{getMix(), "/mix/file/img"}));
        recyglerView.setLayoutManager(layoutManager);
        recyglerView.setAdapter(kaiPanAdapter);
    }

    public final void loadQuotation() {
        // Posts Token and did; it uses confrim, cancal and kaiPanAdapter, so it relies on
        // initViews having run first.
        OkGo.<MixKaiPanBean>post(StringUtils.join(new String[]{getMix(), "/mix/orderProcess/getOpenQuotation"}))
                .params("Token", getToken2())
                .params("did", deviceId)
                .execute(new JsonCallback<MixKaiPanBean>(MixKaiPanBean.class, KaiPanActivity.this) {
                    @Override
                    public void onError(Response<MixKaiPanBean> response) {
                        super.onError(response);
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(Response<MixKaiPanBean> response) {
                        MixKaiPanBean.DataBean data = response.body().getData();
                        // A missing data object and an empty record list both end in the empty
                        // view.
                        if (data != null) {
                            List<MixKaiPanBean.DataBean.DxMixMsg0Bean> dxMixMsg0 = data.getDxMixMsg0();
                            if (dxMixMsg0.size() != 0) {
                                String openQuotationName = data.getOpenQuotationName();
                                setCenterText("调度员(" + openQuotationName + ")");
                                // 已开盘时禁用确认和推迟按钮
                                for (int i = 0; i < dxMixMsg0.size(); i++) {
                                    if (dxMixMsg0.get(i).getIsOpenQuotation().equals("1")) {
                                        confrim.setBackground(getDrawable(R.drawable.kaipan_no_gray_but));
                                        confrim.setTextColor(getColor(R.color.tv_999999));
                                        confrim.setClickable(false);
                                        cancal.setBackground(getDrawable(R.drawable.kaipan_no_gray_but));
                                        cancal.setTextColor(getColor(R.color.tv_999999));
                                        cancal.setClickable(false);
                                        break;
                                    }
                                }

                                // The list is filled whether or not the buttons were disabled.
                                kaiPanAdapter.setData(dxMixMsg0);
                            } else {
                                showEmptyView();
                            }
                        } else {
                            showEmptyView();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 with request 100 is the picker returning its selection under
        // "extra_result_items"; it replaces the stored images.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                this.images = images;
                if (this.images != null && this.images.size() > 0) {
                    List<File> files = new ArrayList<>();
                    for (ImageItem image : images) {
                        String path = image.path;
                        // Only paths not starting with "http" are treated as local files and
                        // compressed; remote entries are left out.
                        if (!path.startsWith("http")) {
                            files.add(new File(path));
                        }
                    }


                    Luban.with(this)
                            .load(files)
                            .ignoreBy(80)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each compressed file is uploaded on its own, and each
                                    // successful upload triggers its own submitOpen; with limit 1
                                    // that is a single submission.
                                    uploadFile(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                }
            }
        } else if (resultCode == 1005) {
            // Result code 1005 with request 101 brings back the preview's edited list, which
            // replaces both the field and the grid's images.
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) adapter.setImages(images);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_confrim_kaipan:
                // The dialog is shown before its window is adjusted, then widened to full width
                // and pinned to the bottom as an action sheet.
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
                break;
            case R.id.but_cancal_kaipan:
                // The postpone flag is set before the popup opens, so the submission from the item
                // click sends "2".
                openFlag = "2";
                List<String> list = Arrays.asList(option);
                AttendancePopupWindow popupWindow = new AttendancePopupWindow(KaiPanActivity.this);
                popupWindow.setData(list,"tckp");
                CreateOrderDialog remarkDialog = new CreateOrderDialog("tckp", KaiPanActivity.this, popupWindow);
                popupWindow.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
                popupWindow.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // The tapped position indexes the same option list shown in the popup. The
                        // reason becomes the remark, and submission goes ahead with no image id.
                        remark = list.get(position);
                        remarkDialog.dismiss();
                        submitOpen("");
                    }
                });
                remarkDialog.show(getSupportFragmentManager(), "s");
                break;
            case R.id.tv_kaipan:
                // Flag and remark are set before the picker opens, because the upload callback
                // later calls submitOpen and reads these fields.
                openFlag = "1";
                remark = "现场确认正常,请开盘";

                ImagePicker options = ImagePicker.getInstance();
                options.setSelectLimit(limit);
                options.setCrop(false);
                options.setMultiMode(true);

                Intent intent = new Intent(this, ImageGridActivity.class);
                // The grid's current images go to the picker as its starting selection; request
                // code 100 matches the branch in onActivityResult.
                intent.putExtra("IMAGES", (ArrayList<ImageItem>) adapter.getImages());
                startActivityForResult(intent, 100);

                dialog.dismiss();
                break;
            case R.id.tv_jixukaipan:
                // Confirms without a photo: same flag and remark as the photo path, but submitOpen
                // gets an empty image id.
                remark = "现场确认正常,请开盘";
                openFlag = "1";
                submitOpen("");
                dialog.dismiss();
                break;
            case R.id.tv_cancal:
                dialog.dismiss();
                break;
        }
    }

    /**
     * An empty imgId marks a submission without a photo; the timestamp comes from
     * DateTimeUtils.now() at the moment of sending.
     */
    public final void submitOpen(String imgId) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("did", deviceId);
        params.put("isOpenQuotation", openFlag);
        params.put("openQuotationRemakr", remark);
        params.put("fileId", imgId);
        params.put("time", DateTimeUtils.now());
        OkGo.<DataStringBean>post(StringUtils.join(new String[]{getMix(), "/mix/orderProcess/isOpenQuotations"}))
                .params(params).execute(new JsonCallback<DataStringBean>(DataStringBean.class, KaiPanActivity.this) {
            @Override
            public void onSuccess(Response<DataStringBean> response) {
                AlertDialogBuilder builder = new AlertDialogBuilder(KaiPanActivity.this, DialogType.SUCCESS);
                DialogHandle handle = builder.create();
                // Any flag other than "1" gets the postponement title.
                if (openFlag.equals("1")) {
                    builder.setTitle("开盘成功");
                } else {
                    builder.setTitle("推迟开盘成功");
                }
                builder.setMessage("");
                builder.setConfirmListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        handle.dismiss();
                        // Reloading after confirmation refreshes the list and, if a record is now
                        // open, greys out the buttons.
                        loadQuotation();
                    }
                });
                handle.show();
            }
        });
    }

    /**
     * Sends the file with the token and parses the string reply by hand, because the file id is
     * needed before submitOpen can run.
     */
    public final void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("file", file);
        OkGo.<String>post(StringUtils.join(new String[]{getMix(), "/mix/file/upload"}))
                .params(params).execute(new JsonCallback<String>(String.class, KaiPanActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only code "200" counts as success; any other code shows the server's msg and
                    // nothing is submitted.
                    if ("200".equals(code)) {
                        // The numeric data field is the stored file id, so a reply of
                        // {"code":"200","msg":"ok","data":57} leads to submitOpen("57").
                        int data = jsonObject.getInt("data");
                        String imgId = String.valueOf(data);
                        submitOpen(imgId);
                    } else {
                        ToastUtils.show(KaiPanActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed, or that lacks code, msg or data, ends here
                    // with a toast and no submission.
                    e.printStackTrace();
                    ToastUtils.show(KaiPanActivity.this, "网络解析异常，请稍后再试");

                }
            }
        });
    }

}
