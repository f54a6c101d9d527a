/*
 * Lets the user report a post, or a video or VR item, to the server. onCreate reads the reported
 * item, its owner and a type from the intent. It then fetches the list of reasons, choosing the
 * request by whether type is above 0. The user picks a reason and may add up to 8 photos. On
 * submit, a report with no photos is sent at once. With photos, sending waits for photoManager to
 * upload them; the upload listener then joins their addresses and sends the same request. The
 * response re-enables the button and closes the screen on success.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.InformReasonAdapter;
import com.mellavo.interlinking.adapter.MainAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ComType;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ComplainComSubApi;
import com.mellavo.interlinking.http.api.ComplainComTypeApi;
import com.mellavo.interlinking.http.api.VideoComTypeApi;
import com.mellavo.interlinking.http.api.VideoComsubApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class InformActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_inform_reasons)
    RecyclerView lvInformReasons;
    @BindView(R.id.et_disc)
    EditText etDisc;
    @BindView(R.id.btn_inform)
    Button btnInform;

    //被投诉数据Id
    private long postId;
    //投诉用户的userId
    private long comUserId;
    //投诉数据类型，大于0时为VR和视频投诉
    private int type;

    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    private MainAdapter selectImageAdapter;
    //照片管理器
    private PhotoManager photoManager;
    //选择图片的本地路径
    private ArrayList<String> images = new ArrayList<>();
    //已经上传图片网址
    private String imageUrl;

    /**
     * Shared between the adapter and the reason click handler, so a click position indexes the
     * same list that is on screen.
     */
    private InformReasonAdapter adapter;
    private List<ComType> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.bind(this);
        tvTitle.setText("投诉");

        // Missing extras default to 0, and a type of 0 or below selects the post-report requests.
        postId = getIntent().getLongExtra("postId", 0);
        comUserId = getIntent().getLongExtra("comUserId", 0);
        type = getIntent().getIntExtra("type", 0);

        // On upload success, the uploaded addresses are joined with "," into imageUrl, then the
        // same type branch as clickInform sends the report. On failure only a toast appears, and
        // the button is still enabled because no request started.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                imageUrl = photoManager.jointWebUrl(",");
                if (type > 0) {
                    informVideo(); //视频或VR投诉
                } else {
                    inform(); //动态投诉
                }
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(InformActivity.this, "上传失败，请重试");
            }
        });

        // init runs before the reason request, so the adapter exists when comTypeNext calls
        // setNewData.
        init();
        if (type > 0) {
            getVideoComTypes(); //存在其它值则为VR和视频进行投诉
        } else {
            getComTypes();
        }

    }

    private void init() {
        //初始化投诉原因列表
        adapter = new InformReasonAdapter(data);
        lvInformReasons.setLayoutManager(new LinearLayoutManager(this));
        lvInformReasons.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));
        lvInformReasons.setAdapter(adapter);
        lvInformReasons.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field, hence the qualified name. The chosen
                // reason is stored in the adapter, where clickInform reads it back.
                InformActivity.this.adapter.setSelectComType(data.get(position));
            }
        });
        //初始化照片显示
        selectImageAdapter = new MainAdapter(this, images, new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the cell one past the last selected image opens the picker; taps on image
                // cells do nothing here.
                if (position == images.size()) {
                    TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
                    // This caps the total at 8: with 3 images chosen, the picker allows 5 more.
                    builder.setMaxSize(8 - images.size());
                    new TakePhotoPopWindow(InformActivity.this, rvImages, getTakePhoto(), builder.create());
                }
            }
        });
        // The grid shares the same PhotoManager that uploads the files.
        selectImageAdapter.setPhotoManager(photoManager);
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvImages.setAdapter(selectImageAdapter);
    }

    /**
     * 获取VR和视频投诉分类
     */
    public void getVideoComTypes() {
        // Both reason requests deliver to comTypeNext, so the list fills the same way for either
        // kind of report.
        VideoComTypeApi comTypeApi = new VideoComTypeApi(comTypeNext, this);
        comTypeApi.setUserId(userId);
        comTypeApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(comTypeApi);
    }

    /**
     * 获取动态投诉分类
     */
    public void getComTypes() {
        ComplainComTypeApi comTypeApi = new ComplainComTypeApi(comTypeNext, this);
        comTypeApi.setSessionId(sessionId);
        comTypeApi.setUserId(userId);
        HttpManager.getInstance().doHttpDeal(comTypeApi);
    }

    @OnClick(R.id.btn_inform)
    void clickInform(View view) {
        // A reason is required; without one, nothing is sent.
        if (adapter.getSelectComType() == null) {
            SCToastUtil.showToast(context, "举报原因不能为空");
            return;
        }
        // With no photos, imageUrl stays null and the report goes straight out.
        if (images == null || images.size() == 0) {
            if (type > 0) {
                informVideo();
            } else {
                inform();
            }
        } else {
            //需要先上传图片，上传成功后再投诉
            photoManager.reUploadByUnSuccess();
            // The report is not sent here. It is sent from the upload listener's onSuccess once
            // photoManager reports success.
            photoManager.setInstantUpload(true);
        }
    }

    //视频投诉
    private void informVideo() {
        // Disabled to block a second submission. A response re-enables it: a success just before
        // finishing, a failure for another try.
        btnInform.setEnabled(false);
        // Sends the selected reason's id, the reported user and item, type, description text and
        // imageUrl. getSelectComType must be non-null, which clickInform checks before either
        // path.
        VideoComsubApi comsubApi = new VideoComsubApi(comsubNext, this);
        comsubApi.setUserId(userId);
        comsubApi.setSessionId(sessionId);
        comsubApi.setComplainTypeId(adapter.getSelectComType().getId());
        comsubApi.setComUserId(comUserId);
        comsubApi.setPostId(postId);
        comsubApi.setType(type);
        comsubApi.setComText(etDisc.getText().toString());
        comsubApi.setImages(imageUrl);
        HttpManager.getInstance().doHttpDeal(comsubApi);
    }

    //动态投诉
    private void inform() {
        // Sends the same fields as informVideo through the post-report request, with the button
        // disabled the same way.
        btnInform.setEnabled(false);
        ComplainComSubApi comsubApi = new ComplainComSubApi(comsubNext, this);
        comsubApi.setUserId(userId);
        comsubApi.setSessionId(sessionId);
        comsubApi.setComplainTypeId(adapter.getSelectComType().getId());
        comsubApi.setComUserId(comUserId);
        comsubApi.setPostId(postId);
        comsubApi.setType(type);
        comsubApi.setComText(etDisc.getText().toString());
        comsubApi.setImages(imageUrl);
        HttpManager.getInstance().doHttpDeal(comsubApi);
    }

    /**
     * TakePhoto回调接口
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A null result adds nothing.
        if (result != null) {
            List<File> fileList = new ArrayList<>();
            // Each picked image goes both into images, for display, and as a File into
            // photoManager, in the same order.
            for (TImage image : result.getImages()) {
                images.add(image.getOriginalPath());
                fileList.add(new File(image.getOriginalPath()));
            }
            // Refreshing the grid moves the add cell after the new images.
            selectImageAdapter.setData(images);
            photoManager.addFiles(fileList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands cleanup of the selected files to photoManager when the screen is destroyed.
        photoManager.deleteAllFile();
    }

    private HttpOnNextListener<List<ComType>> comTypeNext = new HttpOnNextListener<List<ComType>>() {
        @Override
        public void onNext(List<ComType> comTypes) {
            // The field is replaced, not refilled, so the click handler's data.get(position)
            // matches what the adapter now shows.
            data = comTypes;
            adapter.setNewData(data);
        }
    };

    private HttpOnNextListener<BaseResultEntity> comsubNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity entity) {
            // On success the user gets a toast and the screen closes; the button is re-enabled
            // first.
            SCToastUtil.showToast(context, "举报成功");
            btnInform.setEnabled(true);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // On failure the button is re-enabled, so the user can send again.
            btnInform.setEnabled(true);
        }
    };

}
