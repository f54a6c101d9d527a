/*
 * Centered popup that shows the rows supplied by a caller's RecyclerView adapter in a vertical
 * list with dividers, and reports which row was tapped. The constructor attaches the adapter,
 * sizes and shows the window, then adds a touch listener. That listener passes the position to the
 * optional listener and dismisses. Only the position is reported, so the caller maps it back to
 * its own adapter data.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.DividerItemDecoration;

/**
 * 互联易
 * 选择字符串数组
 */
public class SelectStringPopupWindow extends BasePopupWindow {

    private OnItemSelectListener onItemSelectListner;

    public SelectStringPopupWindow(Activity context, View parent, RecyclerView.Adapter adapter,OnItemSelectListener onItemSelectListner) {
        super(context);
        this.onItemSelectListner = onItemSelectListner;
        View view = View.inflate(context, R.layout.pw_select_string, null);
        RecyclerView rvList = ViewHolder.get(view, R.id.rv_list);

        // Layout manager, adapter and divider are set before the window is shown, so the list is
        // filled on first display.
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.VERTICAL));

        //设置动画
        this.setAnimationStyle(R.style.Animation_Dialog);
        // Width is a fixed 300 dip converted to pixels for the screen; height follows the list
        // contents.
        this.setWidth(DisplayUtils.dip2px(context, 300.0f));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //背景半透明
        backgroundAlpha(0.4f);

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (SelectStringPopupWindow.this.onItemSelectListner != null)
                    SelectStringPopupWindow.this.onItemSelectListner.onItemSelect(position);
                dismiss();
            }
        });
    }



    public interface OnItemSelectListener {
        void onItemSelect(int num);
    }

}
