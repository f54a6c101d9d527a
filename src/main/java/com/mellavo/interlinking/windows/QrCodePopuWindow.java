/*
 * Centered popup that displays an image loaded from the qrCode string and offers save and share
 * actions. The constructor binds the three view fields through ButterKnife and shows the window at
 * the center of parent. It then loads the image with Glide and wires both buttons to the optional
 * listener. Saving hands the same qrCode string back and leaves the popup open; sharing calls
 * onShareAddFriend and then dismisses.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;

/**
 * 显示我自己的二维码
 */
public class QrCodePopuWindow extends BasePopupWindow {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.btn_save_img)
    TextView btnSaveImg;
    @BindView(R.id.btn_share_add_friend)
    TextView btnShareAddFriend;

    private OnSaveAndShareListener onSaveAndShareListener;

    public QrCodePopuWindow(Activity activity, View parent, final String qrCode, OnSaveAndShareListener onSaveAndShareListener) {
        super(activity);
        this.onSaveAndShareListener = onSaveAndShareListener;
        View view = View.inflate(activity, R.layout.pw_qrcode, null);
        ButterKnife.bind(this, view);
        //设置动画
        this.setAnimationStyle(R.style.Animation_Dialog);
        // Both dimensions wrap content, unlike the full-width bottom popups, so the layout's own
        // size sets how large the card appears.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //背景半透明
        backgroundAlpha(0.4f);

        // centerCrop fills the ImageView and trims any overflow, and a failed load shows
        // icon_image_loading instead. Glide loads asynchronously after the window is already
        // showing.
        Glide.with(activity).load(qrCode).centerCrop().error(R.drawable.icon_image_loading).into(ivQrCode);
        btnSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the user can save and then still share from the
                // same popup.
                if (QrCodePopuWindow.this.onSaveAndShareListener != null)
                    QrCodePopuWindow.this.onSaveAndShareListener.onSaveImg(qrCode);
            }
        });
        btnShareAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QrCodePopuWindow.this.onSaveAndShareListener != null)
                    QrCodePopuWindow.this.onSaveAndShareListener.onShareAddFriend();
                dismiss();
            }
        });
    }

    public interface OnSaveAndShareListener {
        void onSaveImg(String img);

        void onShareAddFriend();
    }

}
