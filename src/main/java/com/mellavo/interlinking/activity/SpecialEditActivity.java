/*
 * Runs the screen for writing a new post or editing an existing one; a post is a title plus an
 * ordered list of text, image and product entries, shown in a RecyclerView with a title header and
 * an "add" footer. A nonzero "weiTalkId" extra switches to edit mode: the detail request fills the
 * title and entries, and each product entry triggers a second request that attaches its product
 * data. The popup callbacks insert new entries at a chosen index, and picked or captured images
 * are stored as local paths and registered with the PhotoManager. Saving validates the input and
 * uploads any pending photos. Once uploads succeed, local paths are swapped for web URLs, and the
 * list is serialized to a JSON array and sent as an insert or update. weiTalkInfoList is handed to
 * the adapter and edited in place, and each change is followed by an adapter refresh.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SpecialEditAdapter;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.entity.WeiTalkInfo;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetGoodApi;
import com.mellavo.interlinking.http.api.InsertWeiTalkApi;
import com.mellavo.interlinking.http.api.UpdateWeiTalkApi;
import com.mellavo.interlinking.http.api.WeiTalkDetailApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.RequestCodeConstant;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.mellavo.interlinking.windows.AddSpecialItemPopupWindow;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:
 * 说说发表/修改界面
 */
public class SpecialEditActivity extends BasicActivity implements AddSpecialItemPopupWindow.OnAddItemSelectListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The header holds the title input; the footer opens the add popup with the current list size,
     * so anything added from it goes at the end.
     */
    private View addHeaderView, footerView;

    //专题标题
    private EditText specialTitle;

    private SpecialEditAdapter adapter;

    /**
     * Tracks every local image file picked or captured here; if it holds any files, save uploads
     * them before submitting.
     */
    private PhotoManager photoManager;

    //专题id
    private long weiTalkId = 0;
    //专题详情
    private WeiTalk weiTalkDetail = null;
    //专题子标题对象
    private List<WeiTalkInfo> weiTalkInfoList = new ArrayList<>();
    //缓存图片
    private ArrayList<String> images = new ArrayList<>();

    /**
     * The JSON array string that submit builds and the insert or update request sends as the post
     * body.
     */
    private String content = "";

    //新增item的位置
    private int imageIndex;

    /**
     * List index where the product chosen in ProductManagerActivity is inserted once its result
     * returns.
     */
    private int productIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_edit);
        ButterKnife.bind(this);
        // On upload success, every entry is compared with every photo file, and an entry whose
        // value equals that photo's local source path gets the web URL instead; entries with a
        // null value are skipped, so submit only sees URLs for uploaded images.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                for (WeiTalkInfo talkInfo : weiTalkInfoList) {
                    for (PhotoFile photoFile : photoManager.getPhotoFiles()) {
                        if (talkInfo.getValue() != null && talkInfo.getValue().equals(photoFile.getSrcFilePath())) {
                            talkInfo.setValue(photoFile.getWebUrl());//把本地图片路径替换成网络图片URL
                        }
                    }
                }

                //所有图片上传完成，提交表单
                submit();
            }

            @Override
            public void onError(PhotoFile photoFile) {
                // Nothing is submitted here; pressing save again calls reUploadByUnSuccess to
                // retry.
                SCToastUtil.showToast(context, "图片上传失败！");
            }
        });

        // A missing extra gives 0, which means create mode; the same check later picks insert over
        // update in submit.
        weiTalkId = getIntent().getLongExtra("weiTalkId", 0);
        tvTitle.setText(weiTalkId == 0 ? "发表说说" : "修改说说");
        tvRight.setText(weiTalkId == 0 ? "发布" : "更新");
        tvRight.setVisibility(View.VISIBLE);

        // initView runs after this call, and the detail callback uses specialTitle and adapter,
        // which initView creates.
        if (weiTalkId != 0) {
            getWeiTalkDetail();
        }
        initView();
    }

    private void initView() {

        //添加标题头View
        addHeaderView = getLayoutInflater().inflate(R.layout.item_special_header, (ViewGroup) rvList.getParent(), false);

        //专题标题
        specialTitle = ViewHolder.get(addHeaderView, R.id.et_title);

        footerView = getLayoutInflater().inflate(R.layout.item_special_footrer, (ViewGroup) rvList.getParent(), false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeImplicit(specialTitle);
                new AddSpecialItemPopupWindow(SpecialEditActivity.this, v, SpecialEditActivity.this, weiTalkInfoList.size());
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpecialEditAdapter(this, weiTalkInfoList);
        adapter.addHeaderView(addHeaderView);//添加标题View
        adapter.addFooterView(footerView);
        rvList.setAdapter(adapter);
        // The 10 dp gap is converted to pixels for the divider between rows.
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(this, 10), 0));

        //RecycleView通过OnItemTouchListener触发OnItemChildClickListener事件
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
            }

            // i is a data position, not counting the header. Delete removes that entry, and for an
            // image entry (type 2) it first deletes its source file. Insert passes i + 1, so
            // clicking insert on entry 0 puts the new item at index 1.
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (baseQuickAdapter.getData().size() > 0) {
                    switch (view.getId()) {
                        case R.id.btn_delete_item://删除item内容
                            //删除草稿文件
                            if (weiTalkInfoList.get(i).getType() == 2) {
                                photoManager.deleteSrcFile(weiTalkInfoList.get(i).getValue());
                            }
                            baseQuickAdapter.remove(i);
                            break;
                        case R.id.btn_insert_item://添加item内容
                            new AddSpecialItemPopupWindow(SpecialEditActivity.this, view, SpecialEditActivity.this, i + 1);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Order matters: validation runs first. If the photo manager holds any files, uploads run and
     * submission continues in the upload listener's onSuccess; otherwise submit is called at once,
     * for example when editing a post whose images are all existing URLs.
     */
    @OnClick(R.id.tv_right)
    void save() {
        // 验证输入内容
        if (!validateInput()) {
            return;
        }

        //上传图片
        if (photoManager.getPhotoFiles().size() > 0) {
            photoManager.reUploadByUnSuccess();
        } else {
            submit();
        }
    }

    private void submit() {
        // Builds one {type, value} object per entry, in list order, so a text entry followed by an
        // image gives a two-element array. A product entry's value is already a JSON string, so it
        // is nested as an escaped string. An entry that throws JSONException is left out.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < weiTalkInfoList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", weiTalkInfoList.get(i).getType());
                jsonObject.put("value", weiTalkInfoList.get(i).getValue());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        content = jsonArray.toString();

        if (weiTalkId == 0) {
            insertWeiTalk();
        } else {
            updateWeiTalk();
        }
    }

    private void insertWeiTalk() {
        InsertWeiTalkApi insertWeiTalkApi = new InsertWeiTalkApi(onNextListener, this);
        insertWeiTalkApi.setUserId(userId);
        insertWeiTalkApi.setSessionId(sessionId);
        // The title is read from the header input at send time, not cached.
        insertWeiTalkApi.setTitle(specialTitle.getText().toString());
        insertWeiTalkApi.setContent(content);

        HttpManager.getInstance().doHttpDeal(insertWeiTalkApi);
    }

    private void updateWeiTalk() {
        UpdateWeiTalkApi updateWeiTalkApi = new UpdateWeiTalkApi(onNextListener, this);
        updateWeiTalkApi.setUserId(userId);
        updateWeiTalkApi.setSessionId(sessionId);
        updateWeiTalkApi.setTitle(specialTitle.getText().toString());
        updateWeiTalkApi.setContent(content);
        // Update differs from insert only by carrying the post id.
        updateWeiTalkApi.setId(weiTalkId);

        HttpManager.getInstance().doHttpDeal(updateWeiTalkApi);
    }

    /**
     * Requires a non-empty title (whitespace counts) and at least one entry; the contents of the
     * entries are not checked.
     */
    protected boolean validateInput() {
        if (specialTitle.getText().toString().length() == 0) {
            SCToastUtil.showToast(context, "请编辑说说标题");
            return false;
        } else if (weiTalkInfoList.size() == 0) {
            SCToastUtil.showToast(context, "请编辑说说内容");
            return false;
        }

        return true;
    }

    /**
     * Shared by insert and update: on success the starting activity gets RESULT_OK and this screen
     * closes; errors go only to the base listener.
     */
    private HttpOnNextListener<BaseItem> onNextListener = new HttpOnNextListener<BaseItem>() {

        @Override
        public void onNext(BaseItem weiTalk) {
            SCToastUtil.showToast(context, "发布成功");

            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

        }
    };

    //-------------------- 通信 --------------------

    /**
     * 获取说说详情
     */
    private void getWeiTalkDetail() {
        WeiTalkDetailApi api = new WeiTalkDetailApi(weiTalkHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(weiTalkId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<WeiTalk> weiTalkHttpOnNextListener = new HttpOnNextListener<WeiTalk>() {

        // Fills the header title and appends each detail entry in order. The list starts empty at
        // this point, so index i in the detail list matches the same index in weiTalkInfoList,
        // which getProductDetail relies on for product entries (type 3).
        @Override
        public void onNext(WeiTalk weiTalk) {
            weiTalkDetail = weiTalk;
            specialTitle.setText(weiTalkDetail.getTitle());

            for (int i = 0; i < weiTalkDetail.getWeiTalkInfos().size(); i++) {
                WeiTalkInfo weiTalkInfo = weiTalkDetail.getWeiTalkInfos().get(i);

                weiTalkInfoList.add(weiTalkInfo);
                if (weiTalkInfo.getType() == 3) {//商品详情
                    getProductDetail(i, weiTalkInfo);
                }
            }
            adapter.setNewData(weiTalkInfoList);
        }
    };

    /**
     * Parses the entry's value as JSON and reads goodId (optLong gives 0 if it is absent). The
     * product response attaches the product to the entry and writes it back at index i. If the
     * value cannot be parsed, the exception is caught and the entry keeps no product data.
     */
    private void getProductDetail(int i, WeiTalkInfo weiTalkInfo) {
        try {
            JSONObject jsonObject = new JSONObject(weiTalkInfo.getValue());

            GetGoodApi getGoodDetail = new GetGoodApi(new HttpOnNextListener<YmProduct>() {
                @Override
                public void onNext(YmProduct data) {
                    weiTalkInfo.setYmProduct(data);
                    weiTalkInfoList.set(i, weiTalkInfo);
                    adapter.setNewData(weiTalkInfoList);
                }

            }, this);
            getGoodDetail.setGoodId(jsonObject.optLong("goodId"));
            getGoodDetail.setUserId(userId);
            getGoodDetail.setSessionId(sessionId);
            HttpManager.getInstance().doHttpDeal(getGoodDetail);
        } catch (Exception e) {

        }
    }

    //-------------------- 事件 --------------------
    @Override
    public void onSelectText(int index) {
        // A new text entry (type 1) starts with no value, which the upload listener's null check
        // and submit both allow.
        WeiTalkInfo talkInfo = new WeiTalkInfo();
        talkInfo.setType(1);
        weiTalkInfoList.add(index, talkInfo);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectImage(int index) {
        // Remembers where the picked images go and opens the multi-picker with 8 as its limit; the
        // picks arrive in takeSuccess.
        this.imageIndex = index;
        getTakePhoto().onPickMultiple(8);
    }

    @Override
    public void onSelectCamera(int index) {
        this.imageIndex = index;
        // The capture target is a file named by the current time in milliseconds under a "temp"
        // folder on external storage; parent folders are created first, and the photo comes back
        // through takeSuccess at imageIndex.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    public void onSelectProduct(int index) {
        this.productIndex = index;
        Intent intent = new Intent(context, ProductManagerActivity.class);
        intent.putExtra("type", 1);
        // The request code SELECT_PRODUCT is matched in onActivityResult to read back "productItem".
        startActivityForResult(intent, RequestCodeConstant.SELECT_PRODUCT);
    }

    /**
     * A product entry (type 3) keeps its goodId/name/image/price JSON as its value for submit, and
     * the product object for display.
     */
    private void addProduct(YmProduct product, String json) {
        WeiTalkInfo talkInfo = new WeiTalkInfo();
        talkInfo.setType(3);
        talkInfo.setValue(json);
        talkInfo.setYmProduct(product);
        weiTalkInfoList.add(productIndex, talkInfo);

        adapter.notifyDataSetChanged();
    }

    /**
     * For each picked image, the inner loop stops at the first entry whose value equals the
     * image's path. Only when no entry matches is a type-2 entry inserted at imageIndex, and the
     * index is then advanced so picks keep their order: with index 2 and picks A and B, A goes to
     * 2 and B to 3. Every picked file, including one already listed, is added to the photo
     * manager.
     */
    private void addImageItems(List<TImage> images) {
        for (TImage tImage : images) {
            boolean ischeck = false;
            for (WeiTalkInfo weiTalkInfo : weiTalkInfoList) {
                if (weiTalkInfo.getValue() != null) {
                    ischeck = weiTalkInfo.getValue().equals(tImage.getOriginalPath());
                }
                if (ischeck) {
                    break;
                }
            }
            if (!ischeck) {
                WeiTalkInfo talkInfo = new WeiTalkInfo();
                talkInfo.setType(2);
                talkInfo.setValue(tImage.getOriginalPath());
                weiTalkInfoList.add(imageIndex, talkInfo);
                imageIndex++;
            }

            photoManager.addFile(new File(tImage.getOriginalPath()));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before any request code is checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1000:
                break;
            case RequestCodeConstant.SELECT_PRODUCT:
                // If a JSONException occurs, the object holds only the fields put before it, and
                // the product is still added.
                YmProduct product = (YmProduct) data.getSerializableExtra("productItem");
                if (null != product) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("goodId", product.getId());
                        jsonObject.put("name", product.getGoodsName());
                        jsonObject.put("image", product.getImage());
                        jsonObject.put("price", product.getPrice());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    addProduct(product, jsonObject.toString());
                }
                break;
        }

    }

    @Override
    public void takeSuccess(TResult result) {//获取图片
        // Images from both the picker and the camera arrive here; a null result adds nothing.
        super.takeSuccess(result);
        if (null != result) {
            addImageItems(result.getImages());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoManager.deleteAllFile();
    }
}
