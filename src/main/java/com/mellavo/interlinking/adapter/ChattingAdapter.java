/*
 * Binds a one-to-one chat list in which each IMMessage is drawn with a left or right layout,
 * chosen by its message kind and by whether the current user sent it. The constructor, add,
 * setNewData and addData all run setItemType first, which writes that layout key into each
 * message. Only then do they pass the data to the base adapter, whose convert fills in the time
 * header, avatar and content. For a video message, convert looks up a ResCache row for its link;
 * if there is none, or its file is gone, downloadVideo fetches the file, records the row and shows
 * a thumbnail. Thumbnails come from showVideoBitmap, which keeps them in bitmapMap keyed by local
 * path.
 */
package com.mellavo.interlinking.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaiduMapActivity;
import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.activity.VideoPlayActivity;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.ResCacheDao;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.IMMessage;
import com.mellavo.interlinking.entity.ResCache;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.views.LodingCircleView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingAdapter extends BaseMultiItemQuickAdapter<IMMessage> {
    private FriendInfo friendInfo;
    private UserInfo mineInfo;
    /**
     * Built on the Realm from RealmDBManager; maps a video message's link to the path it was
     * downloaded to.
     */
    private ResCacheDao resCacheDao;
    /**
     * Video thumbnails keyed by local file path, filled by showVideoBitmap; nothing removes
     * entries after construction, so rebinding a row reuses the frame instead of decoding the file
     * again.
     */
    private Map<String, Bitmap> bitmapMap = new HashMap<>();


    public ChattingAdapter(List<IMMessage> data, FriendInfo friendInfo, UserInfo mineInfo) {
        super(data);
        bitmapMap.clear();
        this.friendInfo = friendInfo;
        this.mineInfo = mineInfo;
        // Types are assigned to the initial list here because the base constructor only received
        // the raw list.
        setItemTypeList(data);
        resCacheDao = new ResCacheDao(RealmDBManager.getRealm());

        //注册item TYpe（1-5 收到的消息，6-10 自己发送的消息）
        addItemType(1, R.layout.left_text);
        addItemType(6, R.layout.right_text);
        addItemType(7, R.layout.right_image);
        addItemType(2, R.layout.left_image);
        addItemType(3, R.layout.left_audio);
        addItemType(8, R.layout.right_audio);
        addItemType(10, R.layout.right_location);
        addItemType(5, R.layout.left_location);
        addItemType(4, R.layout.left_video);
        addItemType(9, R.layout.right_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        //显示消息时间
        int index = getData().indexOf(item);
        // The time label shows for index 0, for an index of -1 when the item is not found, and
        // whenever GetTime.isIn5mins is false for the previous message's creation date and this
        // one's; otherwise it is hidden, so a run of close messages shares one header.
        if (index <= 0 || !GetTime.isIn5mins(getData().get(index - 1).getCreationDate(), item.getCreationDate())) {
            helper.setText(R.id.time, GetTime.getTimeToToday(item.getCreationDate())).setVisible(R.id.time, true);
        } else {
            helper.setVisible(R.id.time, false);
        }
        //渲染用户头像
        if (item.getFromId().equals(mineInfo.getUserId())) {
            Glide.with(mContext).load(mineInfo.getImage().replace("YM0000", "240X240")).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.user_head));
        } else {
            Glide.with(mContext).load(friendInfo.getImage().replace("YM0000", "240X240"))
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.user_head));
        }
        //渲染资源内容
        switch (item.getMsgType()) {
            case 1://文字消息
                helper.setText(R.id.message, item.getStanza());
                break;
            case 2://图片消息
                ImageView imageView = helper.getView(R.id.image);
                // The row index plus _image, for example 3_image, gives each picture a distinct
                // transition name.
                ViewCompat.setTransitionName(imageView, String.valueOf(getData().indexOf(item)) + "_image");
                // Loading as a bitmap into a SimpleTarget lets the view be resized from the
                // bitmap's size before the bitmap is set.
                Glide.with(mContext).load(item.getResLink()).asBitmap().centerCrop().error(R.drawable.icon_image_loading).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Height follows the picture's aspect ratio at a fixed width: a 400 x 300
                        // bitmap gives rate 0.75, so if dip2px returns 200 for 100 the view
                        // becomes 200 x 150 pixels.
                        float rate = ((float) resource.getHeight()) / ((float) resource.getWidth());
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = DisplayUtils.dip2px(mContext, 100);
                        params.height = (int) (params.width * rate);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageDrawable(errorDrawable);

                    }
                });
                // Taps are reported through the base adapter's child click listener instead of
                // being handled here.
                helper.addOnClickListener(R.id.image);
                break;
            case 3: //音频消息
                RelativeLayout relativeLayout = helper.getView(R.id.layout_audio);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // Recycled rows keep the width set for an earlier message, so the width found on
                // first bind is saved in the view's tag and restored for short clips.
                if (relativeLayout.getTag(R.id.layout_audio) == null) {
                    relativeLayout.setTag(R.id.layout_audio, layoutParams.width);
                }
                // Width by duration: up to 2 keeps the saved width, 3 to 11 gives 20 per unit (5
                // gives dip2px of 100), and anything above 11 is capped at 220, the same as 11.
                if (item.getResTime() <= 2) {
                    layoutParams.width = (Integer) relativeLayout.getTag(R.id.layout_audio);
                    relativeLayout.setLayoutParams(layoutParams);
                } else {
                    if (item.getResTime() > 11) {
                        layoutParams.width = DisplayUtils.dip2px(mContext, 220);
                    } else {
                        layoutParams.width = DisplayUtils.dip2px(mContext, 20 * (item.getResTime()));
                    }
                    relativeLayout.setLayoutParams(layoutParams);
                }
                // The mark goes on opposite sides of the number for sent and received rows, for
                // example '' 5 against 5 ''.
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    helper.setText(R.id.tv_res_time, "'' " + item.getResTime());
                } else {
                    helper.setText(R.id.tv_res_time, item.getResTime() + " ''");
                }
                helper.addOnClickListener(R.id.layout_audio);
                break;
            case 4://视频
                helper.addOnClickListener(R.id.btn_play);
                // A video is downloaded only when no cache row exists for its link or the recorded
                // file no longer exists; otherwise its thumbnail is shown from disk.
                if (resCacheDao.getResCache(item.getResLink()) == null) {
                    downloadVideo((LodingCircleView) helper.getView(R.id.progress), (ImageView) helper.getView(R.id.image), (ImageView) helper.getView(R.id.btn_play), item.getResLink(), helper.getAdapterPosition());
                } else {
                    File file = new File(resCacheDao.getResCache(item.getResLink()).getPath());
                    if (file.exists()) {
                        showVideoBitmap((ImageView) helper.getView(R.id.image), (ImageView) helper.getView(R.id.btn_play), file.getAbsolutePath(), helper.getAdapterPosition());
                    } else {
                        downloadVideo((LodingCircleView) helper.getView(R.id.progress), (ImageView) helper.getView(R.id.image), (ImageView) helper.getView(R.id.btn_play), item.getResLink(), helper.getAdapterPosition());
                    }
                }
                break;
            case 5://位置信息
                try {
                    // A location stanza is JSON holding latitude, longitude and locationAddress;
                    // optDouble gives NaN and optString a default for a missing key, and invalid
                    // JSON is only logged.
                    JSONObject jsonObject = new JSONObject(item.getStanza());
                    final double latitude = jsonObject.optDouble("latitude");
                    final double longitude = jsonObject.optDouble("longitude");
                    final String locationAddress = jsonObject.optString("locationAddress");
                    helper.setText(R.id.msg_location, locationAddress);
                    ImageView view = helper.getView(R.id.image);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BaiduMapActivity.class);
                            intent.putExtra("mode", 0);
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("locationAddress", locationAddress);
                            mContext.startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void add(int position, IMMessage data) {
        // The layout key has to be written before the base class inserts and notifies, because
        // binding picks the layout by that key.
        setItemType(data);
        super.add(position, data);
    }

    private void setItemTypeList(List<IMMessage> dataList) {
        for (IMMessage imMessage : dataList) {
            setItemType(imMessage);
        }
    }

    @Override
    public void setNewData(List<IMMessage> data) {
        // Same ordering as add: types first, then the base class replaces the list and notifies.
        setItemTypeList(data);
        super.setNewData(data);
    }

    @Override
    public void addData(List<IMMessage> newData) {
        // Same ordering as add, applied to each appended message.
        setItemTypeList(newData);
        super.addData(newData);
    }

    /**
     * Maps a kind n from 1 to 5 to key n when another user sent it and to n + 5 when the current
     * user did, so a sent image (2) becomes 7; kind 100 keeps 100 whoever sent it, and any other
     * kind leaves the existing type untouched.
     */
    private void setItemType(IMMessage item) {
        switch (item.getMsgType()) {
            case 1:
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    item.setType(6);
                } else {
                    item.setType(1);
                }
                break;
            case 2:
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    item.setType(7);
                } else {
                    item.setType(2);
                }
                break;
            case 5:
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    item.setType(10);
                } else {
                    item.setType(5);
                }
                break;
            case 3:
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    item.setType(8);
                } else {
                    item.setType(3);
                }
                break;
            case 4:
                if (item.getFromId().equals(mineInfo.getUserId())) {
                    item.setType(9);
                } else {
                    item.setType(4);
                }
                break;
            case 100:
                item.setType(100);
                break;

        }
    }

    /**
     * Shows the thumbnail and play button for a file already on disk, extracting a MINI_KIND frame
     * only the first time a path is seen and reading it from bitmapMap after that.
     */
    private void showVideoBitmap(ImageView imageView, ImageView videoPlayBtn, String localUrl, int position) {
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap;
        if (!bitmapMap.containsKey(localUrl)) {
            bitmap = ThumbnailUtils.createVideoThumbnail(localUrl, MediaStore.Images.Thumbnails.MINI_KIND);
            imageView.setImageBitmap(bitmap);
            bitmapMap.put(localUrl, bitmap);
        } else {
            imageView.setImageBitmap(bitmapMap.get(localUrl));
        }

        // The position plus _video, for example 4_video, names the button for transitions; the
        // local path is also kept on it under tag key -100.
        ViewCompat.setTransitionName(videoPlayBtn, String.valueOf(position) + "_video");
        videoPlayBtn.setVisibility(View.VISIBLE);
        videoPlayBtn.setTag(-100, localUrl);

    }

    /**
     * 播放本地视频
     *
     * @param url
     */
    private void showLocalVideo(String url) {
        // Starts VideoPlayActivity with a path or link in the videoPath extra; only the play
        // button listener set in downloadVideo calls it.
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoPath", url);
        mContext.startActivity(intent);
    }

    /**
     * 下载视频
     *
     * @param url
     */
    private void downloadVideo(final LodingCircleView progressBar, final ImageView videoPlay, final ImageView videoPlayBtn, final String url, final int posotion) {
        // This one path serves both as the download's save path and as the path recorded in the
        // cache row, so later binds find the file under the link.
        String videoFile = BasicActivity.getAudioFile().getAbsolutePath();
        DownInfo downInfo = new DownInfo(url, new HttpProgressOnNextListener<DownInfo>() {
            @Override
            public void onNext(DownInfo o) {
                // Recording the link-to-path row is what sends convert down the show-from-disk
                // branch the next time this message is bound.
                ResCache resCache = new ResCache();
                resCache.setResLink(url);
                resCache.setPath(videoFile);
                resCacheDao.saveResCache(resCache);
                showVideoBitmap(videoPlay, videoPlayBtn, videoFile, posotion);
            }

            @Override
            public void onStart() {

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

                progressBar.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // Percent from bytes: 512 read of 2048 gives 25; a count of 0 gives Infinity or
                // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                int progress = (int) (readLength * 100.0 / countLength);
                progressBar.setProgerss(progress, true);
            }

            @Override
            public void onError(Throwable e) {
                // After a failure the play button becomes a retry control; a retry calls
                // downloadVideo again, which starts a new download and then sets a fresh play
                // listener.
                super.onError(e);
                progressBar.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.VISIBLE);
                videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadVideo(progressBar, videoPlay, videoPlayBtn, url, posotion);
                    }
                });
            }
        });
        downInfo.setSavePath(videoFile);
        HttpDownManager.getInstance().startDown(downInfo);
        // This listener passes the saved file path to the player once the download is recorded,
        // and the link until then.
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResCache done = resCacheDao.getResCache(url);
                showLocalVideo(done != null && videoFile.equals(done.getPath()) ? videoFile : url);
            }
        });
    }


}
