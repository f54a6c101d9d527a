/*
 * Shows a list of video posts whose rows hold either a VideoPlayView or a WebView player, chosen
 * by each post's video type, and marks at most one row as playing. getView fills the shared text
 * and image views of a row and attaches a PlayClick built from that row's views. PlayClick passes
 * the row's player to the OnVideoChangeListener and records the row in currentPosition and
 * playingView. Later getView calls compare against these two fields to decide whether a row shows
 * its player or its cover, and whether the listener must be asked to close the video.
 */
package com.mellavo.interlinking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.VideoPlayView;

public class TestAdapter extends BaseListAdapter<YmVideoPost> {

    private Context context;

    /**
     * Position of the row whose player was last started, or -1 before any play click; getView
     * shows a player only for this position.
     */
    private int currentPosition = -1;

    /**
     * Receives the close, view and play calls from PlayClick; when it is null, play clicks do
     * nothing.
     */
    private VideoListAdapter.OnVideoChangeListener videoChangeListener;

    /**
     * The row view whose player was last handed to the listener, or null.
     */
    private View playingView;

    /**
     * The listener may be null because PlayClick checks it, and playingView is only ever set once
     * the listener is non-null, so the closeVieo call in getView only runs with a listener
     * present.
     */
    public TestAdapter(Context context, VideoListAdapter.OnVideoChangeListener videoChangeListener) {
        this.context = context;
        this.videoChangeListener = videoChangeListener;
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VideoPlayView playView = null;
        WebView youkuPlayerView = null;
        // The item's video type picks the layout: 0 takes the local layout and its VideoPlayView,
        // 1 takes the web layout and its WebView, so for these types only one of the two player
        // references is set for a row.
        switch (this.getItemViewType(position)) {
            case 0:
                if (view == null) {
                    // A non-null convertView is reused without inflating, so it is expected to
                    // already hold the layout for this type.
                    view = LayoutInflater.from(context).inflate(R.layout.item_video_local, null);
                }
                //视频播放组件
                playView = ViewHolder.get(view, R.id.video_play_view);
                break;
            case 1:
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_video_web, null);
                }

                youkuPlayerView = ViewHolder.get(view, R.id.yk_playview);
                break;
            default:
                break;
        }

        //用户名
        TextView tvName = ViewHolder.get(view, R.id.item_video_tv_name);
        //浏览量
        TextView tvReview = ViewHolder.get(view, R.id.item_video_tv_review);
        //评论量
        TextView tvComment = ViewHolder.get(view, R.id.item_video_tv_comment);
        //视频时长
        TextView tvTime = ViewHolder.get(view, R.id.tv_video_time);
        //内容
        TextView tvTitle = ViewHolder.get(view, R.id.item_video_tv_title);
        //头像
        ImageView ivCreatorImg = ViewHolder.get(view, R.id.iv_creator_img);
        //图片
        ImageView ivVideoImage = ViewHolder.get(view, R.id.iv_video_image);
        //播放按钮
        ImageView btnPlay = ViewHolder.get(view, R.id.play_btn);
        RelativeLayout infoLayout = ViewHolder.get(view, R.id.info_layout);
        FrameLayout showLayout = ViewHolder.get(view, R.id.show_layout);

        final YmVideoPost ymVideoPost = getItem(position);

        // The file length is split into whole minutes and leftover seconds; 125 gives minute 2 and
        // second 5, which the time text below pads to 02:05, while 6000 gives 100:00.
        long minute = ymVideoPost.getFileLength() / 60;
        long second = ymVideoPost.getFileLength() % 60;

        // Falls back to 匿名 when the user's nick is null or empty; getUser() itself must not be
        // null here.
        tvName.setText(!TextUtils.isEmpty(ymVideoPost.getUser().getNick()) ? ymVideoPost.getUser().getNick() : "匿名");
        tvReview.setText(ymVideoPost.getPageView() + "次播放");
        tvComment.setText(ymVideoPost.getReplayView() + "");
        tvTime.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
        tvTitle.setText(ymVideoPost.getSubject());

        // The avatar is cropped to a circle by GlideCircleTransform and uses mine_default_logo
        // both while loading and on failure.
        Glide.with(context).load(ymVideoPost.getUser().getImage()).transform(new GlideCircleTransform(context)).
                placeholder(R.drawable.mine_default_logo).error(R.drawable.mine_default_logo).into(ivCreatorImg);

        Glide.with(context).load(ymVideoPost.getVideoImage()).centerCrop().into(ivVideoImage);

        // A new PlayClick is attached on every bind, so a click always acts on the item and
        // position now shown in this row, not on those from an earlier use of the recycled view.
        btnPlay.setOnClickListener(new PlayClick(ymVideoPost, view, playView, youkuPlayerView, showLayout, btnPlay, position));

        // Only the row at currentPosition shows its player, and the type test picks whichever of
        // the two player references this row has.
        if (currentPosition == position) {
            if (ymVideoPost.getVideoType().intValue() == 0) {
                playView.setVisibility(View.VISIBLE);
            } else {
                youkuPlayerView.setVisibility(View.VISIBLE);
            }
        } else {

            // The video is closed only when the view holding its player is reused for another row.
            if (view == playingView) videoChangeListener.closeVieo();
            // Both checks are needed because one player reference stays null depending on the
            // row's type; every non-playing row gets its cover layout shown again.
            if (playView != null) playView.setVisibility(View.GONE);
            if (youkuPlayerView != null) youkuPlayerView.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Sets which row getView treats as playing; -1 marks none, and the change appears only as rows
     * are bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    /**
     * Play button handler that keeps the views and position captured when the row was bound,
     * because the click arrives after getView has returned.
     */
    public class PlayClick implements View.OnClickListener {

        YmVideoPost ymVideoPost;
        View convertView;
        VideoPlayView playView;
        WebView youkuPlayerView;
        FrameLayout showLayout;
        ImageView btnPlay;
        int position;

        public PlayClick(YmVideoPost ymVideoPost, View convertView, VideoPlayView playView, WebView youkuPlayerView, FrameLayout showLayout, ImageView btnPlay, int position) {
            this.ymVideoPost = ymVideoPost;
            this.convertView = convertView;
            this.playView = playView;
            this.youkuPlayerView = youkuPlayerView;
            this.showLayout = showLayout;
            this.btnPlay = btnPlay;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (videoChangeListener != null) {

                // The close is requested before the listener receives this row's views;
                // playingView is set right after, so getView can tell when this row's view is
                // reused for another item.
                videoChangeListener.closeVieo();
                videoChangeListener.setConvertView(convertView);
                playingView = convertView;

                // Type 0 passes the VideoPlayView, any other type passes the WebView; in both
                // cases the cover is hidden and the player shown before playback is requested.
                if (ymVideoPost.getVideoType().intValue() == 0) {
                    videoChangeListener.setPlayView(playView, position);
                    showLayout.setVisibility(View.GONE);
                    playView.setVisibility(View.VISIBLE);
                } else {
                    videoChangeListener.setYouKuPlayView(youkuPlayerView, position);
                    videoChangeListener.setConvertView(convertView);
                    showLayout.setVisibility(View.GONE);
                    youkuPlayerView.setVisibility(View.VISIBLE);
                }
                // playVideo comes last, once the listener has the row view and its player.
                videoChangeListener.playVideo(ymVideoPost);

                // Recording the position keeps this row showing its player instead of the cover
                // when it is bound again.
                currentPosition = position;
            }

        }
    }

    /**
     * Returns the post's video type as stored; getView's switch acts only on the values 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getVideoType();
    }
}
