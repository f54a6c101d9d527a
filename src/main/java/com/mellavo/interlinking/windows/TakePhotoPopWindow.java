/*
 * Shows a bottom-anchored popup with camera, gallery and cancel entries and turns the chosen entry
 * into a request on the supplied TakePhoto instance. The constructor does everything: it inflates
 * and binds the layout, sizes the window, shows it at once and prepares a timestamped JPEG path on
 * external storage that camera capture writes to. TakePhotoConfig decides whether results are
 * cropped, how many images may be picked, and whether cropping uses an aspect ratio or a fixed
 * output size.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class TakePhotoPopWindow extends BasePopupWindow {


    @BindView(R.id.item_popupwindows_camera)
    TextView itemPopupwindowsCamera;
    @BindView(R.id.item_popupwindows_photo)
    TextView itemPopupwindowsPhoto;
    @BindView(R.id.item_popupwindows_cancel)
    TextView itemPopupwindowsCancel;

    private TakePhotoConfig mTakePhotoConfig;
    private TakePhoto mTakePhoto;

    /**
     * Constructing the object displays it right away, so the parent view must already be attached
     * to a window when this runs.
     */
    public TakePhotoPopWindow(Activity context,View parent,final TakePhoto takePhoto, TakePhotoConfig takePhotoConfig) {
        super(context);
        mTakePhotoConfig = takePhotoConfig;
        this.mTakePhoto = takePhoto;
        View view = View.inflate(context, R.layout.pw_take_photo, null);
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.Animation_Dialog);//设置加载动画
        // The width is the screen width minus 50, and the height follows the content.
        setWidth(DisplayUtils.getScreenWidth() - 50);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with the focusable and outside-touchable flags lets a
        // touch outside the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.7f);
        // The name comes from the current milliseconds, so each popup gets its own capture file;
        // mkdirs creates the temp folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        // The URI is built once per popup, so both capture branches write to the same file.
        final Uri imageUri = Uri.fromFile(file);
        itemPopupwindowsCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // getCropOptions is only reached here when cropping is enabled.
            if (mTakePhotoConfig.isCrop()){
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            }else {
                takePhoto.onPickFromCapture(imageUri);
            }
                dismiss();
            }
        });
        itemPopupwindowsPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxSize = mTakePhotoConfig.getMAX_SIZE();
                // A limit of one, zero or less falls back to picking a single image; for example,
                // a MAX_SIZE of 0 calls onPickMultiple(1).
                if (maxSize > 1) {
                    if (mTakePhotoConfig.isCrop()){
                        takePhoto.onPickMultipleWithCrop(maxSize,getCropOptions());
                    }else {
                        takePhoto.onPickMultiple(maxSize);
                    }

                } else{
                    if (mTakePhotoConfig.isCrop()){
                        takePhoto.onPickMultipleWithCrop(1,getCropOptions());
                    }else {
                        takePhoto.onPickMultiple(1);
                    }
                }
                // The popup closes once the request has been handed to TakePhoto.
                dismiss();
            }
        });
        itemPopupwindowsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /* 配置压缩参数 */
    private void configCompress() {
        // The size limit is 100 * 1024 = 102400, and the configured output width and height act as
        // the maximum dimensions.
        int maxSize = 100;
        int width = mTakePhotoConfig.getOutputX();
        int height = mTakePhotoConfig.getOutputY();
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize*1024)
                .create());
        config.enableReserveRaw(true);
        mTakePhoto.onEnableCompress(config,true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        mTakePhoto.setTakePhotoOptions(builder.create());
    }


    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // With scaling on, only the aspect ratio is set; otherwise the exact output size in pixels
        // is set.
        if(mTakePhotoConfig.isCrop()){
            if(mTakePhotoConfig.isScale()){
                builder.setAspectY(mTakePhotoConfig.getAspectY()).setAspectX(mTakePhotoConfig.getAspectX());
            }else {
                builder.setOutputX(mTakePhotoConfig.getOutputX()).setOutputY(mTakePhotoConfig.getOutputY());
            }
        }
        builder.setWithOwnCrop(false);
        return builder.create();
    }

}
