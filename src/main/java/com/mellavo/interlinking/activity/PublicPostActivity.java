/*
 * Lets the user write a new article, or edit one passed in as the "post" extra, attach photos,
 * pick a board and submit it through the forum DAO. Attached photos live in the static
 * ImageChooseBaseActivity.checkList, which the grid adapter, the chooser popup, the camera result
 * and the upload loop all read and write, and which onDestroy empties. Pressing send first uploads
 * each local photo in list order, one asynchronous request at a time, collecting remote URLs in
 * uploadUrl. Only when every item has a URL does check() run and pubPost or editPost send the
 * comma-joined URLs with the text and themeId. Boards arrive asynchronously from
 * getCanPublishTheme and fill themeNames, which the wheel popup in clickTheme needs before it
 * opens.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PhotoGridAdapter;
import com.mellavo.interlinking.api.response.ResourcesUrlResponse;
import com.mellavo.interlinking.api.response.ThemeListResponse;
import com.mellavo.interlinking.bean.Photo;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.model.YmTheme;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.TakePhotoUtils;
import com.mellavo.interlinking.views.MyGridView;
import com.mellavo.interlinking.views.WheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文章 发布
 *
 */
@ContentView(R.layout.ac_pub_post)
public class PublicPostActivity extends BaseActivity {

    /**
     * Intent extra key under which the photo list is handed to ImagesActivity; the result key
     * below is the same string.
     */
    public static final String ARG_PHOTO_LIST = "my.android.app.chooseimages.PHOTO_LIST";
    public static final String RES_PHOTO_LIST = ARG_PHOTO_LIST;
    public final static int RESULT_CHANGE = 10010;
    public static int MAX_SIZE = 10;

    @ViewInject(R.id.title_name)
    TextView title;

    @ViewInject(R.id.et_post_title)
    EditText postTitle;

    @ViewInject(R.id.et_post_content)
    EditText postContent;

    @ViewInject(R.id.mine_theme_edit)
    TextView postTheme;

    @ViewInject(R.id.title_save)
    TextView btnPost;

    @ViewInject(R.id.iv_upload)
    MyGridView imageUpload;
    private PhotoGridAdapter mainAdapter;

    /**
     * Rebuilt by pubPost and editPost as the comma-joined uploaded URLs, e.g. ["a","b"] gives
     * "a,b"; it stays empty when there are no photos.
     */
    private String image = "";
    /**
     * File the current upload request sends; after recompression it points to the cache copy
     * instead of the selected photo.
     */
    private File uploadFile = null;

    private YmPost post = null;
    /**
     * Index into themes (and themeNames) of the current theme, without the wheel's offset of 2.
     */
    private int selectIndex = 0;
    /**
     * Id of the chosen board. Zero means none is chosen, and check() rejects that. It is set from
     * the edited post in update() or from the wheel selection.
     */
    private long themeId;
    private List<YmTheme> themes = new ArrayList<YmTheme>();
    /**
     * Position in checkList of the next item to upload. clickPost resets it to 0, and it advances
     * once per item, whether that item was already remote or was just uploaded.
     */
    private int uploadIndex = 0;
    /**
     * Remote URLs in checkList order, one per finished item, so its size tells check() how many
     * photos are done.
     */
    private List<String> uploadUrl = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onPageStart("PublicPostActivity");
        // Injection must run before any @ViewInject field is used; the annotated views are null
        // until then.
        ViewUtils.inject(this);
        // A non-null post puts the screen in edit mode: update() fills the fields and the send
        // paths call editPost instead of pubPost.
        post = (YmPost) getIntent().getSerializableExtra("post");
        title.setText("发文章");
        btnPost.setText("发表");
        // The adapter wraps the shared static list itself, so any change to checkList appears
        // after notifyDataSetChanged.
        mainAdapter = new PhotoGridAdapter(context, R.layout.i_main, ImageChooseBaseActivity.checkList);
        imageUpload.setAdapter(mainAdapter);

        imageUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // A position equal to checkList.size() is one past the last photo and opens the
                // camera/album chooser; lower positions preview that photo. With 3 photos,
                // position 3 opens the chooser and positions 0 to 2 preview.
                if (arg2 == ImageChooseBaseActivity.checkList.size()) {
                    new PopupWindows(PublicPostActivity.this, imageUpload);
                } else {
                    Photo photo = ImageChooseBaseActivity.checkList.get(arg2);
                    Intent intent = new Intent(PublicPostActivity.this, PhotoPreviewActivity.class);
                    intent.putExtra("images", photo.imgPath);
                    startActivity(intent);
                }
            }
        });

        // Runs before the board request, so in edit mode themeId already holds the post's board
        // when the names arrive and the label can be matched.
        update();

        getCanPublishTheme();
    }

    /**
     * 更新数据
     */
    public void update() {
        // Only acts in edit mode. The image string is split on commas, the same separator the send
        // methods use when joining, so "u1,u2" becomes two Photo entries that replace whatever
        // checkList held. A post without images leaves checkList untouched.
        if (null != post) {
            postTitle.setText(post.subject);
            postContent.setText(post.content);
            themeId = post.themeId;
            if (!TextUtils.isEmpty(post.image) && post.image != "") {
                ImageChooseBaseActivity.checkList.clear();
                String[] strings = post.image.split(",");
                for (String string : strings) {
                    Photo photo = new Photo();
                    photo.imgPath = string;
                    ImageChooseBaseActivity.checkList.add(photo);
                }
                mainAdapter.notifyDataSetChanged();
                mainAdapter.setDeleteFlag(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Redraws the grid from checkList when returning from the chooser, preview or camera
        // screens, which can change what the list holds.
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("PublicPostActivity");
        // checkList is static, so clearing it here keeps this post's photos out of the next
        // compose screen.
        ImageChooseBaseActivity.checkList.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.title_back)
    void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private String[] themeNames;

    @OnClick(R.id.mine_theme_edit)
    void clickTheme(View v) {
        // themeNames is filled only after the board list loads with at least one entry; until then
        // a tap does nothing.
        if (themeNames == null) {
            return;
        }
        final PopupWindow window = new PopupWindow(this);
        View outerView = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        outerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) outerView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        TextView btnOK = (TextView) outerView.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });
        wv.setOffset(2);
        wv.setItems(Arrays.asList(themeNames));
        wv.setSeletion(selectIndex);
        wv.setBackgroundColor(Color.WHITE);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                // The wheel was given an offset of 2, so the reported index is reduced by 2 to get
                // a position in themes; a reported 4 selects themes.get(2) and stores selectIndex
                // 2.
                selectIndex = selectedIndex - 2;
                themeId = themes.get(selectedIndex - 2).id;
                postTheme.setText(item);
            }
        });
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A non-null background is what lets the outside-touch setting above dismiss the popup on
        // older Android releases.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setContentView(outerView);
        window.showAtLocation(postTheme, Gravity.RIGHT, 0, 0);
        window.update();
    }

    @OnClick(R.id.title_save)
    void clickPost(View v) {
        // With photos attached, uploads come first and pubPost or editPost is called from the end
        // of the upload chain. The adapter's delete flag stays off until a completion handler or
        // stopUpload turns it back on. Without photos the post is sent directly, and check() does
        // all the validation.
        if (ImageChooseBaseActivity.checkList.size() > 0) {
            startProgress(this);
            mainAdapter.setDeleteFlag(false);
            mainAdapter.notifyDataSetChanged();

            uploadUrl.clear();
            uploadIndex = 0;
            uploadImageList();
        } else {
            if (post == null) {
                pubPost();
            } else {
                editPost();
            }
        }
    }

    @OnClick(R.id.iv_upload)
    void clickUpload(View v) {
        new PopupWindows(PublicPostActivity.this, imageUpload);
    }

    /**
     * 获取可以发布文章的板块
     */
    private void getCanPublishTheme() {
        // Reply code 1 carries a ThemeListResponse. Any other code leaves themes and themeNames as
        // they were, so the theme wheel stays closed if nothing loaded before.
        CollectionHelper.getInstance().getForumDao().getCanPublishYmTheme(new CallBackHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        ThemeListResponse response = (ThemeListResponse) msg.obj;
                        themes = response.result;
                        if (themes != null && themes.size() > 0) {
                            // themeNames is kept index-parallel to themes, which the wheel's
                            // onSelected relies on.
                            themeNames = new String[themes.size()];
                            for (int i = 0; i < themes.size(); i++) {
                                themeNames[i] = themes.get(i).name;
                                // The label is set to the board whose id matches the edited post's
                                // themeId, or the current themeId; post.themeId is a boxed Long,
                                // so it is unboxed for the comparison.
                                if (post != null) {
                                    if (post.themeId.longValue() == themes.get(i).id) {
                                        postTheme.setText(themes.get(i).name);
                                    }
                                }

                                if (themeId != 0) {
                                    if (themeId == themes.get(i).id) {
                                        postTheme.setText(themes.get(i).name);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 发表文章
     */
    public void pubPost() {
        // Validation runs here as well, because clickPost reaches this method directly when there
        // are no photos. Each URL is appended with a trailing comma and the last character is cut:
        // ["x","y"] becomes "x,y," and then "x,y".
        if (check()) {
            image = "";
            if (uploadUrl.size() > 0) {
                for (String url : uploadUrl) {
                    image += url + ",";
                }
                image = image.substring(0, image.length() - 1);
            }
            CollectionHelper.getInstance().getForumDao().pubPost(userId, sessionId, postTitle.getText().toString(), postContent.getText().toString(), image, themeId, new CallBackHandler(PublicPostActivity.this) {
                @Override
                public void handleMessage(Message msg) {
                    // Every reply, success or not, turns the delete flag back on and dismisses the
                    // progress. Only code 1 shows a toast, sets RESULT_OK and closes the screen.
                    mainAdapter.setDeleteFlag(true);
                    mainAdapter.notifyDataSetChanged();
                    cancleProgress();
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1: {
                            SCToastUtil.showToast(PublicPostActivity.this, "发布成功");
                            setResult(RESULT_OK);
                            finish();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 修改文章
     */
    private void editPost() {

        // Builds image the same way pubPost does and also passes post.id. It relies on post being
        // non-null, which holds because clickPost and uploadImageList call this method only when
        // post is set.
        if (check()) {
            image = "";
            if (uploadUrl.size() > 0) {
                for (String url : uploadUrl) {
                    image += url + ",";
                }
                image = image.substring(0, image.length() - 1);
            }
            CollectionHelper.getInstance().getForumDao().editPost(userId, sessionId, post.id, postTitle.getText().toString(), postContent.getText().toString(), image, themeId, new CallBackHandler(PublicPostActivity.this) {
                @Override
                public void handleMessage(Message msg) {
                    mainAdapter.setDeleteFlag(true);
                    mainAdapter.notifyDataSetChanged();
                    cancleProgress();
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1: {
                            SCToastUtil.showToast(PublicPostActivity.this, "修改成功");
                            setResult(RESULT_OK);
                            finish();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The checks run in order and stop at the first failure, each failure showing a toast. They
     * reject a title over 125 characters, empty content, content over 1000 characters, fewer URLs
     * than photos (uploads unfinished) and a missing board. The method returns true only if every
     * check passes.
     */
    public boolean check() {
        boolean flag = false;
        if (postTitle.length() > 125) {
            SCToastUtil.showToast(PublicPostActivity.this, "标题最大长度为125个字符");
        } else if (TextUtils.isEmpty(postContent.getText().toString())) {
            SCToastUtil.showToast(PublicPostActivity.this, "请输入内容");
        } else if (postContent.length() > 1000) {
            SCToastUtil.showToast(PublicPostActivity.this, "帖子内容最大长度为1000个字符");
        } else if (ImageChooseBaseActivity.checkList.size() > uploadUrl.size()) {
            SCToastUtil.showToast(PublicPostActivity.this, "图片还在上传中");
        } else if (themeId == 0) {
            SCToastUtil.showToast(PublicPostActivity.this, "没有栏目能发布新闻");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 图片上传
     */
    public void uploadImageList() {
        if (ImageChooseBaseActivity.checkList.size() > 0 && uploadIndex < ImageChooseBaseActivity.checkList.size()) {
            if (ImageChooseBaseActivity.checkList.get(uploadIndex).imgPath.contains("http://")) {
                uploadUrl.add(ImageChooseBaseActivity.checkList.get(uploadIndex).imgPath);
                uploadIndex++;
                uploadImageList();
                return;
            } else {
                uploadFile = new File(ImageChooseBaseActivity.checkList.get(uploadIndex).imgPath);
                int maxSize = 100;
                int size = 100;
                int pcent = size * 100 / maxSize;
                // pcent is 100*100/100 = 100, so filesize is simply the size in whole KB. For
                // example, 250,000 bytes gives 250000/1024 = 244, which exceeds maxSize and
                // triggers compression. The integer division drops the remainder before rounding.
                int filesize = Math.round(uploadFile.length() / 1024 * 100 / pcent);
                // Recompress images larger than 100 KB before uploading
                if (filesize > maxSize) {
                    // One cache file per list position, e.g. upload_3.jpg for the fourth photo; a
                    // later send reuses and overwrites the same name.
                    File compressed = new File(getCacheDir(), "upload_" + uploadIndex + ".jpg");
                    FileOutputStream fos = null;
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(uploadFile.getAbsolutePath());
                        // Writes a quality-50 JPEG copy to the cache, leaving the selected file
                        // untouched. If this fails, the exception is ignored and the file is
                        // uploaded as it is.
                        fos = new FileOutputStream(compressed);
                        boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.close();
                        fos = null;
                        // The decoded full-size bitmap is released once its compressed copy has
                        // been written.
                        bitmap.recycle();
                        if (ok) {
                            uploadFile = compressed;
                        }
                    } catch (Exception e) {

                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                uploadImage();
            }
        }
        // Reached when the list is exhausted, because uploadIndex equals checkList.size() only
        // after every item has added its URL. The uploadIndex > 0 guard stops an empty list from
        // posting. If check() fails, the progress is stopped instead.
        if (uploadIndex > 0 && uploadIndex == ImageChooseBaseActivity.checkList.size()) {
            if (!check()) {
                stopUpload();
            } else if (post == null) {
                pubPost();
            } else {
                editPost();
            }
        }
    }


    /**
     * A null or missing file stops the chain. Reply code 1 with a result records the URL and moves
     * on to the next item. Any other code, or a null result, stops the chain with uploadIndex
     * still on the failed item; the next press of send restarts from 0 with uploadUrl cleared.
     */
    public void uploadImage() {
        if (uploadFile != null && uploadFile.exists()) {
            CollectionHelper.getInstance().getUploadDao().uploadImage(uploadFile, 1, 1, new CallBackHandler(PublicPostActivity.this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1: {
                            ResourcesUrlResponse res = (ResourcesUrlResponse) msg.obj;
                            if (res.result != null) {
                                uploadUrl.add(res.result.url);
                                uploadIndex++;
                                uploadImageList();
                            } else {
                                stopUpload();
                            }
                            break;
                        }
                        default:
                            stopUpload();
                            break;
                    }
                }
            });

        } else {
            stopUpload();
        }
    }

    /**
     * Ends an upload attempt without posting by turning the delete flag back on and dismissing the
     * progress. uploadUrl and uploadIndex keep their values until clickPost resets them.
     */
    private void stopUpload() {
        mainAdapter.setDeleteFlag(true);
        mainAdapter.notifyDataSetChanged();
        cancleProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 100 is the camera case: the path held in TakePhotoUtils.path is
                // appended to checkList as a new Photo. Other codes, including request 1 started
                // by the album button, are ignored here.
                case 100:
                    Photo photo = new Photo();
                    photo.imgPath = TakePhotoUtils.path;
                    ImageChooseBaseActivity.checkList.add(photo);
                    mainAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Chooser popup that shows itself from its constructor, centered over the given parent, so
     * callers only create it with new. Camera calls TakePhotoUtils.photo, album opens
     * ImagesActivity with the current checkList, and cancel dismisses the popup.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context context, View parent) {

            View view = View.inflate(context, R.layout.image_pws, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            update();

            Button btnCamera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btnAlbum = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            btnCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TakePhotoUtils.photo(context);
                    dismiss();
                }
            });
            btnAlbum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PublicPostActivity.this, ImagesActivity.class);
                    intent.putExtra(PublicPostActivity.ARG_PHOTO_LIST, ImageChooseBaseActivity.checkList);
                    startActivityForResult(intent, 1);

                    ImagesActivity.MAX_SIZE = 20;
                    overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    dismiss();
                    ll_popup.clearAnimation();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
}
