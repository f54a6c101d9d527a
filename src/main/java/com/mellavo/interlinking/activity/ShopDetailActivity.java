/*
 * Shows one shop's detail screen: a header with a blurred cover image, logo, name and counts sits
 * above a two-column, paged grid of the shop's products. The shop object arrives in the launching
 * intent from startAction and is shown at once; the shop-info request later replaces it. Product
 * pages are fetched by page number in pageNum, which onLoadMoreRequested raises and the product
 * listener's error branch lowers again. Buttons let the user collect or share the shop, open a
 * chat or send a friend request, save or share a QR code image, and call the shop; the Realm DAOs
 * opened in init are closed in onDestroy.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.LocalCollectionDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.LocalCollection;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.entity.YmShop;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CollectShopApi;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.http.api.ShopGetGoodListApi;
import com.mellavo.interlinking.http.api.ShopInfoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.windows.QrCodePopuWindow;
import com.mellavo.interlinking.windows.SharePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements the adapter's load-more callback, so scrolling to the end of the grid asks for the
 * next product page.
 */
public class ShopDetailActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key; the extra stored under it holds the whole serializable YmShop, not only an
     * id.
     */
    public static final String SHOP_ID = "shop_id";
    /**
     * Intent extra key for the cover image URL that is loaded blurred into the header.
     */
    public static final String IMG_URL = "img_url";

    /**
     * Header layout inflated in onCreate; its child views below are looked up from it rather than
     * bound by ButterKnife, and it joins the adapter only after the first product page arrives.
     */
    View headView;
    ImageView mNewsDetailPhotoIv;
    ImageView mIvShopLogo;
    TextView mTvShopName, mTvShopProductNum, mTvShopCollection, mTvWxNum;
    ImageView mBtnBack, mBtnShare;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.btn_add_local_friend)
    TextView mBtnAddLocalFriend;
    @BindView(R.id.btn_add_wx_friend)
    TextView mBtnAddWxFriend;
    @BindView(R.id.btn_tel)
    TextView mBtnTel;
    /**
     * Lives inside the header, so it exists only after the header is inflated in onCreate.
     */
    FloatingActionButton mFab;

    private ProductAdapter mProductAdapter;

    /**
     * Page of the product list last requested, starting at 1; raised before each load-more request
     * and lowered again when such a request fails.
     */
    private int pageNum = 1;

    private List<YmProduct> mYmProducts = new ArrayList<>();

    private YmShop mYmShop;

    /**
     * Keeps the header from being added a second time when later pages arrive.
     */
    private boolean isHasHead = false;
    private LocalCollectionDao localCollectionDao;
    private FriendInfoDao friendInfoDao;

    /**
     * Remark input inflated once and handed to the friend-request dialog; sendApply reads its text
     * when the request is sent.
     */
    private EditText remarkView;
    /**
     * Built on the first friend request and reused afterwards.
     */
    private CustomDialog dialog;

    /**
     * Opens this screen with a scale-up animation from the centre of imgView, e.g. a 200x100 view
     * starts the animation at 100,50; context must be an Activity because of the cast.
     */
    public static void startAction(Context context, View imgView, YmShop shopId, String imgUrl) {
        Intent shopDetailIntent = new Intent(context, ShopDetailActivity.class);
        shopDetailIntent.putExtra(SHOP_ID, shopId);
        shopDetailIntent.putExtra(IMG_URL, imgUrl);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(imgView, imgView.getWidth() / 2,
                imgView.getHeight() / 2, 0, 0);
        ActivityCompat.startActivity((Activity) context, shopDetailIntent, compat.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_detail);
        ButterKnife.bind(this);
        // The header's views must exist before mFab and the image views are used further down.
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.shop_head_info,
                    (ViewGroup) mRvList.getParent(), false);
            mTvShopProductNum = (TextView) ViewHolder.get(headView, R.id.tv_shop_product_num);
            mTvShopCollection = (TextView) ViewHolder.get(headView, R.id.tv_shop_collection);
            mFab = (FloatingActionButton) ViewHolder.get(headView, R.id.fab);
            mNewsDetailPhotoIv = (ImageView) ViewHolder.get(headView, R.id.news_detail_photo_iv);
            mIvShopLogo = (ImageView) ViewHolder.get(headView, R.id.iv_shop_logo);
            mTvShopName = (TextView) ViewHolder.get(headView, R.id.tv_shop_name);
            mTvWxNum = (TextView) ViewHolder.get(headView, R.id.tv_wx_num);
            mBtnBack = (ImageView) ViewHolder.get(headView, R.id.btn_back);
            mBtnShare = (ImageView) ViewHolder.get(headView, R.id.btn_share);
            mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        String shopImgUrl = getIntent().getStringExtra(IMG_URL);

        // mYmShop must be set here, before getShopDetail and init, because both read its id and
        // fields.
        mYmShop = (YmShop) getIntent().getSerializableExtra(SHOP_ID);
        // Loads the cover image blurred, with a placeholder drawable if loading fails.
        Glide.with(this)
                .load(shopImgUrl)
                .fitCenter()
                .error(R.drawable.icon_image_loading)
                .bitmapTransform(new BlurTransformation(this, 18, 4))
                .into(mNewsDetailPhotoIv);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectShop();
            }
        });
        // The detail request is asynchronous, so init first fills the screen from the intent's
        // copy of the shop.
        getShopDetail();
        init();
    }

    /**
     * Opens the Realm DAOs, sets up the product grid and its click handling, fills the header from
     * mYmShop and requests the first product page.
     */
    private void init() {
        localCollectionDao = new LocalCollectionDao(RealmDBManager.getRealm());
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());

        // Inflated without a parent because the dialog supplies its container.
        remarkView = (EditText) getLayoutInflater().inflate(R.layout.input_layout, null);

        //常见布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvList.setLayoutManager(gridLayoutManager);
        mProductAdapter = new ProductAdapter(mYmProducts);
        // Turns on the adapter's load-more with a page size of 10; reaching the end then calls
        // onLoadMoreRequested.
        mProductAdapter.openLoadMore(10);
        mProductAdapter.setOnLoadMoreListener(this);
        mRvList.setAdapter(mProductAdapter);
        // Nested scrolling is turned off for the grid.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only acts when the list has data; it opens the product's detail with the tapped
                // image as the animation origin and then finishes this screen.
                if (adapter.getData().size() > 0) {
                    ProductDetailActivity.startAction(ShopDetailActivity.this, view.findViewById(R.id.iv_product_image),
                            mProductAdapter.getData().get(position).getId(), mProductAdapter.getData().get(position)
                                    .getImage());
                    finish();
                }
            }
        });
        // Swaps the "YM0000" segment of the shop image URL for "240X240" and draws the result as a
        // circular logo.
        Glide.with(this)
                .load(mYmShop.getImage().replace("YM0000", "240X240"))
                .bitmapTransform(new GlideCircleTransform(this))
                .into(mIvShopLogo);
        mTvShopName.setText(mYmShop.getShopName());
        // Type 2 is the shop type in the local collection table, the same type collectShop saves,
        // so a shop collected earlier shows the button as selected.
        mFab.setSelected(localCollectionDao.isHave(2, mYmShop.getId()));
        mTvShopProductNum.setText(mYmShop.getGoodNum() + "");
        mTvShopCollection.setText(mYmShop.getCollectNum() + "");
        // First page request, with pageNum still 1.
        getProductList();
    }

    void back() {
        finish();
    }

    /**
     * Attaches the header once, no matter how many pages succeed.
     */
    private void addHeadView() {

        if (isHasHead) return;
        mProductAdapter.addHeaderView(headView);
        isHasHead = true;

    }

    /**
     * Shared by every product page request: each page's items are appended to the grid, and the
     * first success also attaches the header.
     */
    private HttpOnNextListener<List<YmProduct>> mYmProductHttpOnNextListener = new HttpOnNextListener<List<YmProduct>>
            () {
        @Override
        public void onNext(List<YmProduct> ymProducts) {
            mProductAdapter.addData(ymProducts);
            addHeadView();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Code -1 ends the load-more state. Other errors on a later page step the page back
            // and end the load-more state too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                mProductAdapter.loadComplete();
            } else if (pageNum > 1) {
                pageNum--;
                mProductAdapter.loadComplete();
            }
        }
    };

    /**
     * Fetches current shop info with the session's user and session ids and replaces mYmShop; only
     * mTvWxNum is refreshed from it, so the other header fields keep the intent's values.
     */
    private void getShopDetail() {
        ShopInfoApi shopInfoApi = new ShopInfoApi(new HttpOnNextListener<YmShop>() {
            @Override
            public void onNext(YmShop ymShop) {
                mYmShop = ymShop;
                mTvWxNum.setText(getString(R.string.wx_bum_and_ws_num, mYmShop.getWxNum(), mYmShop.getUserId() + ""));
            }

            @Override
            public void onError(Throwable e) {
                // Every error shows the not-found toast, but only the NO_DATA code closes the
                // screen.
                SCToastUtil.showToast(context, "对不起，店铺不存在或已删除");
                if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                    finish();
                }
            }
        }, this);
        shopInfoApi.setShopId(mYmShop.getId());
        shopInfoApi.setUserId(userId);
        shopInfoApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(shopInfoApi);
    }

    /**
     * Requests page pageNum for this shop; results and errors go to mYmProductHttpOnNextListener.
     */
    private void getProductList() {

        ShopGetGoodListApi shopGetGoodListApi = new ShopGetGoodListApi(mYmProductHttpOnNextListener, this);
        shopGetGoodListApi.setPageNumber(pageNum);
        shopGetGoodListApi.setShopId(mYmShop.getId());
        HttpManager.getInstance().doHttpDeal(shopGetGoodListApi);
    }


    /**
     * Asks the server to collect this shop for the signed-in user; on success the button turns
     * selected and the collection is stored locally.
     */
    private void collectShop() {
        CollectShopApi collectShopApi = new CollectShopApi(new HttpOnNextListener<Long>() {
            @Override
            public void onNext(Long collectionId) {
                mFab.setSelected(true);
                SCToastUtil.showToast(context, "收藏成功");
                // Saves type 2, the server's collection id and the shop id, which init's isHave
                // check later finds.
                LocalCollection localCollection = new LocalCollection();
                localCollection.setType(2);
                localCollection.setMineUserId(userId);
                localCollection.setCollectionId(collectionId);
                localCollection.setId(mYmShop.getId());
                localCollectionDao.saveLocalCollection(localCollection);
            }
        }, this);
        collectShopApi.setShopId(mYmShop.getId());
        collectShopApi.setUserId(userId);
        collectShopApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(collectShopApi);
    }

    /**
     * 分享事件
     */
    void share() {
        // The shared link is SERVER_URL followed by "shop/", the shop id and ".html", e.g. id 42
        // gives SERVER_URL plus "shop/42.html".
        new SharePopupWindow(this, mRvList, false, false, false,
                mYmShop.getImage(),
                mYmShop.getShopName(),
                mYmShop.getShopDesc(),
                GlobalConfig.SERVER_URL + "shop/" + mYmShop.getId() + ".html");
    }

    /**
     * Existing friends go straight to chat; anyone else gets the remark dialog that sends a friend
     * request.
     */
    @OnClick(R.id.btn_add_local_friend)
    void addLocalFriend() {
        if (mYmShop.getUserId() == null || mYmShop.getUserId() == null) {
            SCToastUtil.showToast(context, "店铺不存在，无法添加好友");
            return;
        }
        // Compares the shop owner's id with the signed-in userId so the user is not offered a
        // request to themselves.
        if (mYmShop.getUserId() == userId) {
            SCToastUtil.showToast(context, "无法添加自己好友");
            return;
        }
        if (friendInfoDao.isFriend(mYmShop.getUserId())) {
            sendMessage(mYmShop.getUserId());
        } else {
            editRemark(mYmShop.getUserId());
        }
    }

    /**
     * The dialog is created on the first call only, so its confirm button keeps the otherUserId
     * passed on that call.
     */
    private void editRemark(final Long otherUserId) {
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context)
                    .setTitle("好友申请")
                    .setContentView(remarkView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendApply(otherUserId);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * Sends a friend request to otherUserId with the typed remark and platform type 2; success and
     * failure each end in a toast.
     */
    private void sendApply(Long otherUserId) {
        RosterApplyApi rosterApplyApi = new RosterApplyApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "好友申请发送成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(context, "好友申请发送失败");
            }
        }, this);
        rosterApplyApi.setUserId(userId);
        rosterApplyApi.setSessionId(sessionId);
        rosterApplyApi.setImPlatformType(2);
        rosterApplyApi.setOtherUserId(otherUserId);
        rosterApplyApi.setAskMark(remarkView.getText().toString());
        HttpManager.getInstance().doHttpDeal(rosterApplyApi);
    }

    /**
     * Opens the chat screen, passing otherUserId under the "otherUserId" extra, with a slide
     * transition.
     */
    private void sendMessage(Long otherUserId) {
        Intent messageIntent = new Intent(context, ChattingActivity.class);
        messageIntent.putExtra("otherUserId", otherUserId);
        startActivity(messageIntent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Requires the shop to have a QR code; the popup then either saves the image or opens sharing
     * with it.
     */
    @OnClick(R.id.btn_add_wx_friend)
    void addWxFriend() {
        if (TextUtils.isEmpty(mYmShop.getQrCode())) {
            SCToastUtil.showToast(this, "该店铺没有上传微信二维码无法添加好友");
            return;
        }
        new QrCodePopuWindow(this, mBtnAddWxFriend, mYmShop.getQrCode(), new QrCodePopuWindow.OnSaveAndShareListener() {
            @Override
            public void onSaveImg(String imgUrl) {
                ShopDetailActivity.this.saveImage(imgUrl);
            }

            @Override
            public void onShareAddFriend() {
                new SharePopupWindow(ShopDetailActivity.this, mBtnAddWxFriend, false, false, false,
                        mYmShop.getQrCode(),
                        mYmShop.getShopName(),
                        "分享加好友",
                        "");
            }
        });
    }

    public void saveImage(String imgUrl) {
        checkWritePermission(imgUrl);
    }

    /**
     * Asks for external-storage write access; only when it is granted is imgUrl downloaded into
     * the public Downloads folder, named by randomString(15) plus ".jpg".
     */
    public void checkWritePermission(final String imgUrl) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest
                .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                final File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS), randomString(15) + ".jpg");
                DownInfo downInfo = new DownInfo(imgUrl, new HttpProgressOnNextListener<DownInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DownInfo downInfo) {
                        //扫描图片文件到图库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(outputFile);
                        intent.setData(uri);
                        sendBroadcast(intent);

                        Toast.makeText(context, "图片保存在" + downInfo.getSavePath(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SCToastUtil.showToast(context, "图片保存失败");
                    }
                });
                // Points the download at outputFile, the same file the media-scan broadcast names
                // on completion.
                downInfo.setSavePath(outputFile.getAbsolutePath());
                HttpDownManager.getInstance().startDown(downInfo);
            }

            @Override
            public void onDenied(String permission) {
                //permission denied, block the feature.
                String format = String.format(Locale.getDefault(), getString(R.string.message_denied), "读写手机存储");
                Toast.makeText(context, format, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_tel)
    void tel() {
        sendTel(mYmShop.getPhoneNum());
    }

    @Override
    public void onLoadMoreRequested() {

        pageNum++;
        getProductList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (friendInfoDao != null) {
            friendInfoDao.close();
            friendInfoDao = null;
        }
        if (localCollectionDao != null) {
            localCollectionDao.close();
            localCollectionDao = null;
        }
    }
}
