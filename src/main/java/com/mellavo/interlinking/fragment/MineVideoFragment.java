/*
 * Shows a paged, pull-to-refresh list of video posts for one theme and plays at most one video
 * inline at a time. Pages of ten posts are requested through HttpManager, and the shared listener
 * replaces the list on page 1 and appends on later pages, rolling pageNum back on failure and
 * setting noData when the server reports no data. Tapping an item's play button either starts that
 * row's VideoPlayView in place (video type 0) or opens VideoDetailActivity. currentPosition,
 * currentItemView, playView and isPlaying track the playing row, and closeVideo resets the
 * position and playing flag and drops the active player. Scrolling the row away, hiding the page,
 * pausing, destroying or a player error ends playback, and the player's expand and shrink
 * callbacks rotate the activity so onConfigurationChanged can resize the playing row.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.VideoDetailActivity;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.YmVideoPostListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.views.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the player's listener (error, expand, shrink), as the list's scroll listener for
 * load-more and off-screen stopping, and as the refresh listener.
 */
public class MineVideoFragment extends BaseFragment implements VideoPlayView.MediaPlayerImpl, AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener{
    // the fragment initialization parameter
    public static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Read from the arguments in onCreate and sent with every page request.
     */
    private Long themeId;
    public static final int SET_NEWSLIST = 0;
    // 记录当前播放视频的itemView
    private View currentItemView;
    // 当前正在播放的VideoPlayView
    private VideoPlayView playView;
    private Activity activity;
    private WebView playWebView;
    // 记录当前播放视频的item位置
    private int currentPosition = -1;
    ListView videoList;
    private MyAdapter adapter;
    private List<String> path;
    // 当前是否正在播放视频
    private boolean isPlaying;
    /**
     * Mirrors setUserVisibleHint; onVisible loads only when this is true and the view exists, so
     * the first load works whichever of the two arrives first.
     */
    private boolean isVisible = false;
    /**
     * Inflated once and reused by later onCreateView calls, so the list, adapter and loaded posts
     * survive view recreation.
     */
    private View rootView;
    private View emptyView;
    private WebChromeClient.CustomViewCallback mCallBack;
    private FrameLayout mVideoContainer;

    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The same list the adapter reads; a page-1 response replaces it with a new list, later pages
     * append to it.
     */
    private List<YmVideoPost> data = new ArrayList<YmVideoPost>();
    /**
     * 1-based page to request; onLoadMore increments it first, and a failed request decrements it
     * again.
     */
    private int pageNum = 1;

    /**
     * onCreate reads the theme id back from these arguments, so the fragment needs this argument
     * set or getArguments() returns null there.
     */
    public static MineVideoFragment newInstance(Long sectionNumber) {
        MineVideoFragment fragment = new MineVideoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        // Cached before super so the adapter and the system-UI methods can use the activity.
        this.activity = getActivity();
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible triggers the first load; becoming hidden stops any active inline or web
        // player.
        if(isVisibleToUser){
            isVisible = true;
            onVisible();
        }else{
            isVisible = false;
            if(playView!=null || playWebView !=null){
                closeVideo();
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void onVisible(){
        // The hint can arrive before onCreateView has built the views; onCreateView calls this
        // again once they exist.
        if(!isVisible || rootView == null){
            return;
        }

        // Only loads when nothing is shown yet, so returning to the page does not refetch; refresh
        // and load-more have their own paths.
        if (data.size() == 0) {
            findPostListByThemeId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and wires the views; later calls return the cached rootView.
        if(rootView == null){
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_video, null);
            videoList = (ListView) rootView.findViewById(R.id.mListView);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefreshView);
            mVideoContainer = (FrameLayout) rootView.findViewById(R.id.video_fullView);
            emptyView = rootView.findViewById(R.id.layout_empty);
            swipeRefreshLayout.setOnRefreshListener(this);
            videoList.setOnScrollListener(this);

            // The adapter is kept across view recreation and is bound to the fragment's data list.
            if(adapter==null){
                // 设置适配器
                adapter = new MyAdapter(activity);
                adapter.setData(data);
            }
            videoList.setAdapter(adapter);
            onVisible();
        }
        // The cached view can still be attached to the previous container, and returning a view
        // that already has a parent makes the framework throw.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = getArguments().getLong(ARG_SECTION_NUMBER);
    }

    private void findPostListByThemeId(){
        // One page: pageNum, ten per page, the given ordering and the theme; the result arrives
        // through httpOnNextListener.
        YmVideoPostListApi ymVideoPostListApi = new YmVideoPostListApi(httpOnNextListener,null);
        ymVideoPostListApi.setPageNumber(pageNum);
        ymVideoPostListApi.setPageSize(10);
        ymVideoPostListApi.setOrderBy("new_desc");
        ymVideoPostListApi.setThemeId(themeId);
        HttpManager.getInstance().doHttpDeal(ymVideoPostListApi);
    }

    // 设置VideoPlayView
    public void setPlayView(VideoPlayView playView) {
        // Registers this fragment for the player's callbacks. MyClick sets currentItemView before
        // calling here, which the screen-location lookup below depends on.
        this.playView = playView;
        this.playView.setMediaPlayerListenr(this);
        Log.i("XX", currentPosition + "");
        // getLocationOnScreen fills [x, y]; only the row's y coordinate is logged.
        int a[] = new int[2];
        currentItemView.getLocationOnScreen(a);
        Log.i("TAG", a[1] + "");

    }

    /**
     * Only stores the web view; closeVideo and the lifecycle methods act on it whenever no
     * playView is set.
     */
    public void setPlayWebView(WebView webView){
        this.playWebView = webView;
    }

    private int scrollDistance;
    /**
     * Recorded by onExpend when the player goes full screen.
     */
    private int firstVisiblePosition;
    /**
     * Index of the last visible row, updated in onScroll and checked when scrolling stops.
     */
    private int lastItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when scrolling stops with the last row visible. Example: 10 items
        // give itemsLastIndex 9; if lastItem is 9 and the state is idle, onLoadMore runs.
        int itemsLastIndex = adapter.getCount() - 1;
        if (lastItem == itemsLastIndex && scrollState == SCROLL_STATE_IDLE) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.i("EE", "当前" + currentPosition);
        Log.i("EE", "可见的第一个" + videoList.getFirstVisiblePosition());
        // Stops only in portrait: in landscape the playing row is resized to the screen height and
        // reselected, and that scroll must not end playback.
        if (currentPosition < videoList.getFirstVisiblePosition() || currentPosition > videoList.getLastVisiblePosition()) {
            // 不可见，停止播放视频
            if (isPlaying) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    closeVideo();
                }
            }
        }

        // Example: first visible 5 with 3 rows visible gives lastItem 7.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inline player resumes with play(); otherwise the web view is resumed.
        if(playView!=null) {
            playView.play();
        }else if(playWebView !=null){
            playWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The inline player only pauses and keeps its state, while a web player is closed
        // entirely.
        if(playView!=null) {
            playView.pause();
        }else if(playWebView!=null){
            closeVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("VideoFragment", "onDestroy");
        // The inline player is stopped directly; a web player goes through closeVideo.
        if(playView!=null) {
            playView.stop();
        }else if(playWebView!=null){
            closeVideo();
        }
    }

    // 关闭视频
    private void closeVideo() {
        try {
            // Reset first so that the redraw below treats no row as current and every row hides
            // its player and shows its preview.
            currentPosition = -1;
            isPlaying = false;
            if (playView != null) {
                playView.stop();
                adapter.notifyDataSetChanged();
                currentItemView = null;
                playView = null;
            }else if (playWebView != null) {
                Log.i("closeVideo","text/html; charset=UTF-8");
                // Loading empty HTML replaces the page and its playing content before the web view
                // is paused and released.
                playWebView.loadData("", "text/html; charset=UTF-8", null);
                playWebView.onPause();
                playWebView = null;
                adapter.notifyDataSetChanged();
                currentItemView = null;
            }
        } catch (Exception e) {
            // Any failure while stopping is only logged; the state reset above has already run.
            Log.d("Exception", e.getMessage());
        }

    }
    // 全屏
    private void fullScreen() {
        // Flips the requested orientation: portrait becomes landscape, anything else becomes
        // portrait.
        final int cur = getResources().getConfiguration().orientation;
        // 竖屏时切换为横向
        if (cur == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else { // 否则切换为竖向
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reacts while a player is active; this callback arrives only when the activity
        // handles orientation changes itself instead of being recreated.
        if((playView != null || playWebView!=null) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Sets the playing row's height to the display height so it fills the screen, and
            // hides its info area.
            currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getActivity().getWindowManager().getDefaultDisplay().getHeight())));
            MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) currentItemView.getTag();
            holder.infoLayout.setVisibility(View.GONE);
            // Posted so the selection runs after layout with the new row size, bringing the
            // playing row to the top.
            videoList.post(new Runnable() {
                @Override
                public void run() {
                    videoList.requestFocusFromTouch();
                    videoList.setSelection(currentPosition);
                }
            });
            // 隐藏底部虚拟按键
            this.hideBottomUIMenu();
            Log.i("XX", "横屏");

        }else if((playView != null || playWebView!=null) && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("MM", currentPosition + "竖屏");
            // Restores the normal row height from item_video_height and shows the info area again.
            currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.item_video_height)));
            MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) currentItemView.getTag();
            holder.infoLayout.setVisibility(View.VISIBLE);
            videoList.post(new Runnable() {
                @Override
                public void run() {
                    videoList.requestFocusFromTouch();
                    videoList.setSelection(currentPosition);
                }
            });
            // 显示底部导航栏
            this.showBottomUIMenu();
            Log.i("XX", "竖屏");
        }
    }
    //隐藏虚拟按键，并且全屏
    protected void hideBottomUIMenu() {
        // API 12–18 only hides the navigation bar, which the system brings back on the next touch;
        // API 19 and later add fullscreen with sticky immersive mode. Below 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = this.activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    //显示虚拟按键
    protected void showBottomUIMenu(){
        //保持布局状态
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.activity.getWindow().getDecorView();
            // View.VISIBLE is 0, so this clears every system UI flag.
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = this.activity.getWindow().getDecorView();
            // LAYOUT_STABLE alone clears the hide, fullscreen and immersive flags set by
            // hideBottomUIMenu.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onError() {
        // A player error is handled like a user stop.
        closeVideo();
    }

    @Override
    public void onExpend() {
        // Forcing landscape leads to onConfigurationChanged, which enlarges the playing row.
        firstVisiblePosition = videoList.getFirstVisiblePosition();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onShrik() {
        // Back to portrait, where onConfigurationChanged restores the row height.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        // After the server reports NO_DATA, further pages are skipped until a pull-to-refresh
        // clears noData.
        if (!noData) {
            pageNum++;
            findPostListByThemeId();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The response to page 1 replaces the list, so stale posts vanish.
        pageNum = 1;
        noData = false;
        findPostListByThemeId();
    }

    private boolean noData = false;

    private HttpOnNextListener<List<YmVideoPost>> httpOnNextListener = new HttpOnNextListener<List<YmVideoPost>>() {
        @Override
        public void onNext(List<YmVideoPost> list) {
            // The spinner is stopped on both success and error.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Page 1 hands the adapter a new list; later pages append to the same list, e.g. page
            // 2 adds up to ten posts after the first ten.
            if(pageNum == 1){
                data = new ArrayList<>();
                data.addAll(list);
                adapter.setData(data);
            }else {
                data.addAll(list);
                adapter.setData(data);
            }
            // Any success hides the empty view, even when the returned list is empty.
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The empty view appears only when page 1 reports NO_DATA; other errors leave it
            // unchanged.
            if(e instanceof HttpTimeException){
                if(((HttpTimeException)e).getCode() == HttpTimeException.NO_DATA){
                    noData = true;
                    if(pageNum == 1){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Undoes onLoadMore's increment so the next attempt asks for the same page. Example:
            // page 3 fails, pageNum returns to 2, and the next load-more requests 3 again.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    };

    /**
     * Holds a reference to the fragment's list rather than a copy, so appended posts show after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<YmVideoPost> videoPaths;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;

        }

        public void setData(List<YmVideoPost> videoPaths){
            this.videoPaths = videoPaths;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return videoPaths != null && videoPaths.size() > 0 ? videoPaths.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return videoPaths != null && videoPaths.size() > 0 ? videoPaths.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // them.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                convertView = layoutInflater.inflate(R.layout.video_play_items, parent, false);
                holder = new ViewHolder();
                holder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
                holder.show_layout = (FrameLayout) convertView.findViewById(R.id.show_layout);
                holder.play_view = (VideoPlayView) convertView.findViewById(R.id.video_play_view);
                holder.creator_image = (ImageView) convertView.findViewById(R.id.iv_creator_img);
                holder.video_image = (ImageView) convertView.findViewById(R.id.iv_video_image);
                holder.creator_name = (TextView) convertView.findViewById(R.id.item_video_tv_name);
                holder.video_title = (TextView) convertView.findViewById(R.id.item_video_tv_title);
                holder.video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                holder.comment_count = (TextView) convertView.findViewById(R.id.item_video_tv_comment);
                holder.page_count = (TextView) convertView.findViewById(R.id.item_video_tv_review);
                holder.infoLayout = (LinearLayout)convertView.findViewById(R.id.info_layout);
                holder.youkuPlayerView = (WebView)convertView.findViewById(R.id.yk_playview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows past the list's end are returned without binding.
            if (position >= videoPaths.size()) {
                return convertView;
            }
            final YmVideoPost post = videoPaths.get(position);

            // A new listener per bind ties the click to this position and this row's views, so a
            // recycled row acts for the post it currently shows.
            holder.play_btn.setOnClickListener(new MyClick(position,holder.play_view,holder.show_layout,convertView,holder.youkuPlayerView));
            holder.video_title.setText(post.getSubject());
            // Example: 99999 shows in full; 150000 shows as 150000 / 10000 = 15 followed by
            // "W+次播放".
            if(post.getPageView()< 100000) {
                holder.page_count.setText(post.getPageView() + "次播放");
            }else {
                holder.page_count.setText(post.getPageView()/10000+"W+次播放");
            }
            holder.comment_count.setText(post.getReplayView()+"");


            // An empty nickname shows the fixed fallback name.
            if (TextUtils.isEmpty(post.getUser().getNick())) {
                holder.creator_name.setText("匿名");
            } else {
                holder.creator_name.setText(post.getUser().getNick());
            }

            // The length is split into minutes and seconds, each zero-padded below 10: 125 gives 2
            // and 5, shown as "02:05".
            long min = post.getFileLength() / 60;
            long sec = post.getFileLength() % 60;

            holder.video_time.setText((min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec));

            // Opening the detail page first stops any playback in the list.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeVideo();
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("post", post);
                    getActivity().startActivity(intent);

                }
            });

            // The thumbnail is center-cropped; the avatar is drawn through the circle transform,
            // with the default logo while loading and on failure.
            Glide.with(getActivity()).load(post.getVideoImage()).centerCrop().into(holder.video_image);
            Glide.with(getActivity()).load(post.getUser().getImage())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.mine_default_logo)
                    .error(R.drawable.mine_default_logo)
                    .into(holder.creator_image);

            // Only type-0 posts show the inline player on the current row. Other rows stop their
            // player and show the preview, because a recycled row may still carry a player from
            // another position.
            if (currentPosition == position) {
                // 当前播放的item显示播放控件
                if(post.getVideoType()==0) {
                    holder.play_view.setVisibility(View.VISIBLE);
                    holder.youkuPlayerView.setVisibility(View.GONE);
                }
            } else {
                holder.play_view.stop();
                holder.play_view.setVisibility(View.GONE);
                holder.youkuPlayerView.setVisibility(View.GONE);
                //如果展示图的父控件的visibility为gone,则里面的所有控件的visibility属性为gone,这个处理与adapter的回收无关
                holder.show_layout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Click handler for a row's play button, bound to the position and views the row had when
         * it was bound.
         */
        class MyClick implements View.OnClickListener {

            private int position;
            private VideoPlayView playView;
            private FrameLayout show_layout;
            private View convertView;
            private WebView playerView;

            public MyClick(int position, VideoPlayView playView, FrameLayout show_layout, View convertView,WebView youkuPlayerView) {
                this.position = position;
                this.show_layout = show_layout;
                this.playView = playView;
                this.convertView = convertView;
                this.playerView = youkuPlayerView;
            }

            @Override
            public void onClick(View v) {
                // Any playing video is closed first, so at most one plays.
                if (isPlaying) {
                    closeVideo();
                }
                final YmVideoPost post = videoPaths.get(position);
                // currentItemView must be set before setPlayView, which reads its screen location;
                // the URL must be set before openVideo.
                if(post.getVideoType()==0) {
                    currentPosition = position;
                    show_layout.setVisibility(View.GONE);
                    currentItemView = convertView;
                    playView.setVisibility(View.VISIBLE);
                    playView.setUrl(videoPaths.get(position).getVideoUrl());
                    setPlayView(playView);
                    playView.openVideo();
                    isPlaying = true;
                    // Rebinding keeps this row's player visible and resets the others through
                    // getView.
                    notifyDataSetChanged();
                } else {
                    // Other video types are not played inline; the post is passed to the detail
                    // page instead.
                    closeVideo();
                    Intent intent = new Intent(getActivity(),VideoDetailActivity.class);
                    intent.putExtra("post",post);
                    getActivity().startActivity(intent);
                }
            }
        }

        /**
         * Per-row view cache stored as the row's tag; onConfigurationChanged also reads it to
         * toggle infoLayout.
         */
        private class ViewHolder {
            private ImageView play_btn;
            private FrameLayout show_layout;
            private VideoPlayView play_view;
            private ImageView video_image;
            private ImageView creator_image;
            private TextView creator_name;
            private TextView video_title;
            private TextView video_time;
            private TextView comment_count;
            private TextView page_count;
            private LinearLayout infoLayout;
            private WebView youkuPlayerView;
        }
    }
}
