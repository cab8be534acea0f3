/*
 * Lets the user create or edit a saved location made of a name, a coordinate picked on a map
 * screen and at most one photo. Intent extras prefill the fields, and a tag of "updata" puts the
 * screen into edit mode. On commit, submitLocation compresses a local photo with Luban and uploads
 * it, storing the returned id in imgId, then sends the form through updateSite in edit mode or
 * addSite otherwise; a photo that is already remote skips the upload. In create mode a dialog
 * first asks for the collection name, and a successful add opens CreateOrderActivity with the
 * returned location data. The picker, preview and map screens report back through
 * onActivityResult.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AddLocationBean;
import com.belnezo.application.bean.DataStringBean;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import top.zibin.luban.OnCompressListener;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import top.zibin.luban.Luban;
import com.lzy.imagepicker.ImagePicker;
import unnamed.JsonCallback;
import unnamed.ImageGridAdapter;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class AddLocationActivity extends BaseActivity implements ImageGridAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Coordinate and place name returned by the map screen; they are copied into the two inputs as
     * soon as they arrive.
     */
    public String mapCoordinate;
    public String mapLocationName;

    public EditText nameInput;
    public EditText coordinateInput;
    public RecyclerView photoRecycler;
    public ImageView mapEnterView;
    public Button commitButton;
    /**
     * Mode flag from the intent. "updata" means edit an existing site: commit skips the name
     * dialog and calls updateSite. Any other non-empty value only changes what the map screen is
     * given.
     */
    public String tag;
    /**
     * Maximum photos, used for both the adapter and the picker, so the grid holds one image at
     * most.
     */
    public int selectLimit = 1;
    /**
     * The list the adapter displays. onActivityResult replaces this reference with the picker's
     * result, and submitLocation reads it to decide whether to upload.
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public ImageGridAdapter photoAdapter;

    //弹窗控件
    public TextView alertTitle;
    public EditText alertContent;
    public Button alertCancelButton;
    public View alertLine;
    public Button alertOkButton;
    public AlertDialog dialog;


    public String emptyText = "";
    /**
     * Fallback file id for addSite. It is never assigned here except to be normalised to "" when
     * empty.
     */
    public String fileId;
    /**
     * Server id of the photo. It comes from the intent when editing and is overwritten by
     * uploadFile after a successful upload.
     */
    public String imgId;
    public String coordinate;
    public String coordinateName;
    public String siteId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_location;
    }

    @Override
    public void initData() {
        // Reads every extra before the views are filled, so it relies on initViews having already
        // bound nameInput, coordinateInput and photoRecycler.
        imgId = getIntent().getStringExtra("imgId");
        coordinate = getIntent().getStringExtra("xy");
        coordinateName = getIntent().getStringExtra("xyName");
        siteId = getIntent().getStringExtra("siteId");
        tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(coordinate)) {
            coordinateInput.setText(coordinate);
        }
        if (!TextUtils.isEmpty(coordinateName)) {
            nameInput.setText(coordinateName);
        }
        // An existing photo is shown as a server URL built from the base address plus
        // "/mix/file/img?fid=" and the id. Its "http" prefix is what later tells submitLocation
        // that no upload is needed.
        if (!TextUtils.isEmpty(imgId)) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = StringUtils.join(getMix(), "/mix/file/img", "?fid=" + imgId);
            imageItems.add(imageItem);
        }
        // A single-column grid. Nested scrolling is turned off so the list scrolls with the
        // surrounding layout.
        final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1);
        photoRecycler.setLayoutManager(gridLayoutManager1);
        photoAdapter = new ImageGridAdapter(this, imageItems, selectLimit);
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setNestedScrollingEnabled(false);
        photoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initViews() {
        setCenterText("新增位置");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setRightText("位置收藏");
        nameInput = (EditText) findViewById(R.id.tv_location_name_value);
        coordinateInput = (EditText) findViewById(R.id.tv_location_zb_value);
        photoRecycler = (RecyclerView) findViewById(R.id.recycler_photo);
        mapEnterView = (ImageView) findViewById(R.id.iv_enter);
        mapEnterView.setOnClickListener(this);
        coordinateInput.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.btn_conmit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        startActivityWithAnim(LocationCollectionActivity.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position of -1 stands for the add cell. Any other position opens the
        // preview-and-delete screen with request code 101, and the add cell opens the picker with
        // request code 100. Both results come back in onActivityResult.
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) photoAdapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            view.requestFocus();
            ImagePicker imagePickerOptions = ImagePicker.getInstance();
            imagePickerOptions.setSelectLimit(selectLimit);
            imagePickerOptions.setMultiMode(false);
            imagePickerOptions.setShowCamera(true);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", (ArrayList<ImageItem>) photoAdapter.getImages());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Entry point for saving. It takes "ok" from the dialog's confirm button, "cancle" from its
     * cancel button, or "updata" from commit in edit mode.
     */
    public final void submitLocation(final String action) {
        // Only the confirmed dialog needs a name. "cancle" continues and saves with empty name
        // fields.
        if (action.equals("ok")) {
            if (TextUtils.isEmpty(alertContent.getText().toString())) {
                ToastUtils.show(this, "收藏位置名称不能为空");
                return;
            }

        }
        // Only the first item is checked. For example, a photo prefilled from imgId has a path
        // starting with "http", so the upload is skipped and the existing imgId is sent as is.
        if (imageItems.size() > 0 && !imageItems.get(0).path.startsWith("http")) {
            List<File> fileList = new ArrayList<>();
            for (ImageItem item : imageItems) {
                if (!item.path.startsWith("http")) {
                    fileList.add(new File(item.path));
                }
            }
            // Luban skips compressing files under 80 KB. Each compressed file it reports to
            // onSuccess is uploaded, and that upload's success goes on to the save request.
            Luban.with(this).load(fileList).ignoreBy(80).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final File file) {
                    uploadFile(file, action);
                }

                @Override
                public void onError(Throwable e) {

                }
            }).launch();
        } else {
            if (!TextUtils.isEmpty(action) && action.equals("updata")) {
                updateSite();
            } else {
                addSite(action);
            }

        }
    }

    /**
     * 上传图片
     */
    public final void uploadFile(final File orgFiles, final String action) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2(), new boolean[0]);
        params.put("file", orgFiles);
        OkGo.<String>post(StringUtils.join(getMix(), "/mix/file/upload")).params(params).execute(new JsonCallback<String>(String.class, this) {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String resultCode = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("200".equals(resultCode)) {
                        int imgId = jsonObject.getInt("data");
                        AddLocationActivity.this.imgId = String.valueOf(imgId);
                        if (!TextUtils.isEmpty(action) && action.equals("updata")) {
                            updateSite();
                        } else {
                            addSite(action);
                        }

                    } else {
                        ToastUtils.show(AddLocationActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(AddLocationActivity.this, "网络解析异常，请稍后再试");
                }
            }
        });
    }

    /**
     * 修改位置
     */
    public final void updateSite() {
        // Token and base address are read from stored preferences under "Token" and "mix" rather
        // than through getToken2 and getMix.
        String token = SpHelper.getString(this, "Token");
        String mix = SpHelper.getString(this, "mix");
        HttpParams params = new HttpParams();
        params.put("Token", token, new boolean[0]);
        // The trimmed name is sent as both site and siteDetails, and the coordinate field supplies
        // siteXy.
        params.put("site", nameInput.getText().toString().trim(), new boolean[0]);
        params.put("siteId", siteId, new boolean[0]);
        params.put("siteXy", coordinateInput.getText().toString().trim(), new boolean[0]);
        params.put("siteDetails", nameInput.getText().toString().trim(), new boolean[0]);
        // An empty photo list sends an empty fileId, which lets an edit drop the photo. Otherwise
        // the current imgId is sent.
        params.put("fileId", imageItems.isEmpty() ? "" : imgId, new boolean[0]);

        OkGo.<DataStringBean>post(StringUtils.join(mix, "/mix/trunk/upSite"))
                .params(params)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        // Broadcasts the string event "sx" to any EventBus subscriber before
                        // showing success and closing this screen.
                        EventBus.getDefault().post("sx");
                        ToastUtils.show(AddLocationActivity.this, "位置修改成功");
                        finish();

                    }
                });
    }

    /**
     * 添加地点
     */
    public final void addSite(final String action) {
        // Sets fileId to "" so that the fallback on the fileId line never sends null.
        if (TextUtils.isEmpty(fileId)) {
            fileId = "";
        }
        HttpParams params = new HttpParams();
        params.put("siteXy", coordinateInput.getText().toString().trim(), new boolean[0]);
        // Only a confirmed dialog supplies the name, and it is sent as both site and siteDetails.
        // After cancel both are empty.
        if (action.equals("ok")) {
            params.put("siteDetails", alertContent.getText().toString(), new boolean[0]);
            params.put("site", alertContent.getText().toString(), new boolean[0]);
        } else {
            params.put("siteDetails", "", new boolean[0]);
            params.put("site", "", new boolean[0]);
        }
        // An uploaded or prefilled imgId wins. Without one the request carries fileId, which is ""
        // at this point.
        params.put("fileId", TextUtils.isEmpty(imgId) ? fileId : imgId, new boolean[0]);
        params.put("Token", getToken2(), new boolean[0]);
        OkGo.<AddLocationBean>post(StringUtils.join(getMix(), "/mix/trunk/addAfterGetStie")).params(params).execute(new JsonCallback<AddLocationBean>(AddLocationBean.class, this) {
            @Override
            public void onSuccess(Response<AddLocationBean> response) {
                // The dialog exists only if it was shown, so it is dismissed only when not null.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(action) && action.equals("updata")) {
                    startActivityWithAnim(LocationCollectionActivity.class);
                    finish();
                } else {
                    // The server's data object is passed to CreateOrderActivity under "beanAddre".
                    // This screen stays open underneath.
                    AddLocationBean.DataBean data = response.body().getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("beanAddre", data);
                    startActivityWithBundle(CreateOrderActivity.class, bundle);
                }


            };
        });
    }

    public final void showAddressDialog() {

        // Rebuilt on every commit in create mode, which replaces the alert fields that the dialog
        // buttons and submitLocation read.
        dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_collection_address, null);
        alertTitle = (TextView) view.findViewById(R.id.tv_alert_title);
        alertContent = (EditText) view.findViewById(R.id.tv_alert_content);
        alertCancelButton = (Button) view.findViewById(R.id.btn_alert_cancel);
        alertCancelButton.setOnClickListener(this);
        alertLine = (View) view.findViewById(R.id.v_alert_line);
        alertOkButton = (Button) view.findViewById(R.id.btn_alert_ok);
        alertOkButton.setOnClickListener(this);
        // Prefills the collection name with the current location name.
        alertContent.setText(nameInput.getText().toString());
        // The custom view is set on the window after show. Clearing FLAG_ALT_FOCUSABLE_IM lets the
        // EditText in the dialog bring up the soft keyboard.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 pairs with picker request 100 and reads "extra_result_items". Result
        // code 1005 pairs with preview request 101 and reads "extra_image_items". In both cases
        // the returned list becomes imageItems and is handed to the adapter.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null) {
                    photoAdapter.setImages(imageItems);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (imageItems != null) {
                    photoAdapter.setImages(imageItems);
                }
            }
        }
        // A confirmed map pick overwrites both inputs with the chosen coordinate and place name.
        if (requestCode == CreateMapLocationActivity.RESULT_LOCATION_CODE && resultCode == RESULT_OK) {
            mapCoordinate = data.getStringExtra("xy");
            mapLocationName = data.getStringExtra("locationName");
            nameInput.setText(mapLocationName);
            coordinateInput.setText(mapCoordinate);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_conmit:
                // Edit mode saves straight away without the coordinate check or the name dialog.
                // Create mode requires a coordinate before asking for a name.
                if (!TextUtils.isEmpty(tag) && tag.equals("updata")) {
                    submitLocation("updata");
                } else {
                    if (TextUtils.isEmpty(coordinateInput.getText().toString())) {
                        ToastUtils.show(this, "坐标不能为空");
                        return;
                    }
                    showAddressDialog();
                }

                break;
            case R.id.iv_enter:
            case R.id.tv_location_zb_value:
                // With a tag, the map screen gets the intent's original coordinate, name and tag.
                // Otherwise it opens empty. Both ways use the same request code, which
                // onActivityResult checks.
                if (!TextUtils.isEmpty(tag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("address", coordinate);
                    bundle.putString("addressName", coordinateName);
                    bundle.putString("tag", tag);
                    startActivityForResultWithBundle(CreateMapLocationActivity.class, bundle, CreateMapLocationActivity.RESULT_LOCATION_CODE);
                } else {
                    startActivityForResultWithAnim(CreateMapLocationActivity.class, CreateMapLocationActivity.RESULT_LOCATION_CODE);
                }

                break;
            case R.id.btn_alert_cancel:
                // Cancelling the dialog still saves the location, just without a name.
                dialog.dismiss();
                submitLocation("cancle");
                break;
            case R.id.btn_alert_ok:
                submitLocation("ok");
                break;
        }
    }
}
