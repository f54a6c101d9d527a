/*
 * Multi-type list adapter for video posts that maps item type 0 to the local video layout and type
 * 1 to the web video layout, so the base class chooses each row's layout from its item's type. It
 * also declares OnVideoChangeListener, the callback through which TestAdapter's play handler
 * drives playback.
 */
package com.mellavo.interlinking.adapter;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.views.VideoPlayView;

import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<YmVideoPost> {

    private YmVideoPost currentVideoPost;
    private int configuration = Configuration.ORIENTATION_PORTRAIT;
    private OnVideoChangeListener videoChangeListener;



    public VideoListAdapter(List<YmVideoPost> data) {
        super(data);
        addItemType(0, R.layout.item_video_local);
        addItemType(1, R.layout.item_video_web);

    }

    /**
     * Stores the screen orientation value; it starts as portrait.
     */
    public void setConfiguration(int configuration) {
        this.configuration = configuration;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions) {

        super.onBindViewHolder(holder, positions);

    }

    @Override
    protected void convert(BaseViewHolder helper, YmVideoPost item) {



    }

    /**
     * TestAdapter calls these in this order on a play click: closeVieo, setConvertView, then
     * setPlayView for type 0 or setYouKuPlayView otherwise, and finally playVideo with the post.
     */
    public interface OnVideoChangeListener {

        void closeVieo();
        void setConvertView(View convertView);

        void playVideo(YmVideoPost item);

        /**
         * position is the list row that owns the player view passed in.
         */
        void setPlayView(VideoPlayView playView, int position);

        void setYouKuPlayView(WebView youKuPlayView, int position);

    }
}
