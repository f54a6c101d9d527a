/*
 * Shows a full-width popup at the bottom of parent that offers four kinds of item to add (text,
 * image, camera, product) and a dismiss button, and reports the choice to a listener supplied by
 * the caller. The constructor inflates the layout, binds the five button fields through
 * ButterKnife, then sets up and immediately shows the window. It then registers the popup itself
 * as the click handler for every button. onClick sends each button to the matching listener
 * method, passing the index given at construction, and dismisses the popup after any tap.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;

/**
 * 选择圈子特殊消息（如文字、图片、拍照、商品）
 */
public class AddSpecialItemPopupWindow extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.btn_add_text)
    TextView btnAddText;
    @BindView(R.id.btn_add_image)
    TextView btnAddImage;
    @BindView(R.id.btn_add_camera)
    TextView btnAddCamera;
    @BindView(R.id.btn_add_product)
    TextView btnAddProduct;
    @BindView(R.id.btn_dismiss)
    TextView btnDismiss;

    private OnAddItemSelectListener onAddItemSelectListener;
    /**
     * Handed back unchanged in every listener call; the popup never reads or changes it.
     */
    private int index;

    public AddSpecialItemPopupWindow(Activity context, View parent, OnAddItemSelectListener onItemSelectListener, int index) {
        super(context);
        this.onAddItemSelectListener = onItemSelectListener;
        this.index = index;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pw_add_special_item, null);
        // Binding must come before the setOnClickListener calls below, because it fills the button
        // fields that those calls dereference.
        ButterKnife.bind(this, view);
        //设置动画
        this.setAnimationStyle(R.style.Animation_Dialog);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Constructing the object shows it; there is no separate show call.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);   //透明度

        btnAddText.setOnClickListener(this);
        btnAddImage.setOnClickListener(this);
        btnAddCamera.setOnClickListener(this);
        btnAddProduct.setOnClickListener(this);
        btnDismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_dismiss has no case here. Tapping it, or tapping any button while the listener is
        // null, only reaches dismiss().
        switch (v.getId()) {
            case R.id.btn_add_text:
                if (onAddItemSelectListener != null)
                    onAddItemSelectListener.onSelectText(index);
                break;
            case R.id.btn_add_image:
                if (onAddItemSelectListener != null)
                    onAddItemSelectListener.onSelectImage(index);
                break;
            case R.id.btn_add_camera:
                if (onAddItemSelectListener != null)
                    onAddItemSelectListener.onSelectCamera(index);
                break;
            case R.id.btn_add_product:
                if (onAddItemSelectListener != null)
                    onAddItemSelectListener.onSelectProduct(index);
                break;
        }
        dismiss();
    }

    /**
     * Every method receives the index that was passed to the constructor, called just before the
     * popup dismisses itself.
     */
    public interface OnAddItemSelectListener {
        void onSelectText(int index);

        void onSelectImage(int index);

        void onSelectCamera(int index);

        void onSelectProduct(int index);
    }
}
