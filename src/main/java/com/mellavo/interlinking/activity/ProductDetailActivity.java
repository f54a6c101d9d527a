/*
 * Shows one product's detail screen. It reads a product id and a preview image URL from the
 * launching intent, shows the preview in a gallery, and asks the server for the product detail
 * through GoodDetailUIApi. When the reply arrives, update() copies the product, shop, visitor
 * records, price list and seller info into fields and fills the views. The click handlers for
 * sharing, chatting or sending a friend request, saving the seller's QR code, collecting the
 * product or shop, and calling all read those fields; while a field is still null they show a
 * toast and some of them request the detail again. The Realm-backed DAOs and the gallery made in
 * init() are closed or cleared in onDestroy().
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ProductDetailImageAdapter;
import com.mellavo.interlinking.adapter.TagAdapter;
import com.mellavo.interlinking.adapter.VisitorAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.LocalCollectionDao;
import com.mellavo.interlinking.db.ProvinceDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.LocalCollection;
import com.mellavo.interlinking.entity.Price;
import com.mellavo.interlinking.entity.ProductDetail;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.entity.ViewRecord;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.entity.YmShop;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CollectGoodApi;
import com.mellavo.interlinking.http.api.CollectShopApi;
import com.mellavo.interlinking.http.api.GoodDetailUIApi;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.views.FlowTagLayout;
import com.mellavo.interlinking.views.FullyLinearLayoutManager;
import com.mellavo.interlinking.views.ProductGrallery;
import com.mellavo.interlinking.windows.QrCodePopuWindow;
import com.mellavo.interlinking.windows.SharePopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 商品详细
 */
public class ProductDetailActivity extends BasicActivity {
    /**
     * Intent extra key for the product id; init() reads it as a long and gets 0 when the extra is
     * absent.
     */
    public static final String PRODUCT_ID = "product_id";

    /** 标题 */
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /** 商品名称 */
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    /** 原价 */
    @BindView(R.id.tv_product_original_price)
    TextView mTvProductOriginalPrice;
    /** 送货 */
    @BindView(R.id.tv_support_send)
    TextView mTvSupportSend;
    /** 团购 */
    @BindView(R.id.tv_support_group)
    TextView mTvSupportGroup;
    @BindView(R.id.layout_support)
    LinearLayout mLayoutSupport;
    /** 店铺名称 */
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    /** 店铺地区 */
    @BindView(R.id.tv_city)
    TextView mTvCity;
    /** 开店时间 */
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;
    /** 店标 */
    @BindView(R.id.iv_shop_logo)
    ImageView mIvShopLogo;
    /** 商品详情图片列表 */
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    /** 价格列表 */
    @BindView(R.id.rv_list_prices)
    FlowTagLayout mRvListPrices;
    /** 商品数量 */
    @BindView(R.id.tv_product_all_num)
    TextView mTvProductAllNum;
    /** 店铺收藏数 */
    @BindView(R.id.tv_product_page_view)
    TextView mTvProductPageView;
    /** 商品介绍 */
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_product_desc)
    TextView mTvProductDesc;
    /** 浏览记录 */
    @BindView(R.id.rv_visitors)
    RecyclerView mRvVisitors;

    /** 浏览人数 */
    @BindView(R.id.tv_pageView)
    TextView mTvPageView;

    /**
     * ViewPager that ProductGrallery fills with product images; updateGallery() passes it in
     * together with mHomeAdsAddPic.
     */
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewpager;
    @BindView(R.id.home_ads_add_pic)
    LinearLayout mHomeAdsAddPic;

    /**
     * Its selected state marks the product as collected. update() sets it from the local
     * collection table, and collection() returns early while it is selected.
     */
    @BindView(R.id.btn_collect_product)
    TextView btnCollectionProduct;
    /**
     * Set to selected once the shop collect request succeeds.
     */
    @BindView(R.id.btn_collect)
    TextView btnCollectionShop;
    @BindView(R.id.btn_share)
    TextView mBtnShare;

    /**
     * Product id from the intent, sent with every detail request; 0 when the launching intent
     * carried no id.
     */
    private Long goodId;
    /**
     * Latest server reply. It stays null until the first onNext, and update() does nothing while
     * it is null.
     */
    private ProductDetail mProductDetail;
    /**
     * Visitor records from the reply, trimmed to at most six in update().
     */
    private List<ViewRecord> mViewRecords;
    /**
     * Price tags from the reply. update() replaces an empty or missing list with a single entry
     * holding the cheapest price.
     */
    private List<Price> mPrices;
    /**
     * Created lazily by updateGallery(), reused across calls and cleared in onDestroy().
     */
    private ProductGrallery mProductGrallery;
    private CityDao mCityDao;
    private ProvinceDao mProvinceDao;
    private TagAdapter mCheapPriceDetailAdapter;
    private FriendInfoDao friendInfoDao;
    /**
     * Friend-request dialog, built on the first editRemark() call and then reused.
     */
    private CustomDialog dialog;
    /**
     * Remark input inflated in init(); it is the dialog's content and sendApply() reads its text.
     */
    private EditText remarkView;
    private VisitorAdapter visitorAdapter;
    private LocalCollectionDao localCollectionDao;
    /**
     * Product, shop and seller fields are filled only by update(); the click handlers test them
     * for null before use.
     */
    private YmProduct mYmProduct;
    private YmShop mYmShop;

    private UserInfo mSaleInfo;

    /**
     * Puts the id and preview URL into the intent and starts the screen with a scale-up animation
     * that begins at the centre of the given view with zero size. For example, a 200×100 view
     * starts the animation at (100, 50). The context must be an Activity because it is cast before
     * starting.
     */
    public static void startAction(Context context, View view, Long productId, String imgUrl) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra("img_url", imgUrl);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
    }

    /**
     * Takes the new intent and runs init() again, which rebuilds the DAOs and adapters and requests
     * the detail of the product it names.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before init() so that getIntent() inside init() returns the new
        // extras; otherwise the old product would be loaded again.
        setIntent(intent);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // On API 21 and above, finishAfterTransition() plays the exit transition before closing.
        // Older versions lack that method and just call finish().
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        SetTranslanteBar();
        init();
    }


    /**
     * Called first with the single preview URL from the intent and later with the product's
     * comma-separated image string from update(); adForClass receives the raw string in both
     * cases.
     */
    private void updateGallery(String detail) {
        if (mProductGrallery == null) {
            mProductGrallery = new ProductGrallery(this, mHomeViewpager, mHomeAdsAddPic);
        }
        mProductGrallery.adForClass(detail);
    }

    /**
     * 初始化
     */
    private void init() {
        // A missing extra gives 0, which is still sent to the server as the good id.
        goodId = getIntent().getLongExtra(PRODUCT_ID, 0);
        // Shows the preview image at once, before the network reply arrives.
        updateGallery(getIntent().getStringExtra("img_url"));
        mToolbar.setTitle("商品详情");
        mToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        mToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        // Each DAO wraps the realm returned by RealmDBManager.getRealm(); onDestroy() closes each
        // one.
        mProvinceDao = new ProvinceDao(RealmDBManager.getRealm());
        mCityDao = new CityDao(RealmDBManager.getRealm());
        localCollectionDao = new LocalCollectionDao(RealmDBManager.getRealm());
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        // Inflated with no parent so that it can later be handed to the dialog as its content
        // view.
        remarkView = (EditText) getLayoutInflater().inflate(R.layout.input_layout, null);
        // The adapter starts with the current, usually empty, image list; update() later gives it
        // the parsed list through setNewData.
        mProductDetailImageAdapter = new ProductDetailImageAdapter(mProductImages);
        mRvImages.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvImages.setAdapter(mProductDetailImageAdapter);
        // Tapping a detail image opens ImageGalleryActivity at that position with the product's
        // image string. The adapter only has items after update() has set mYmProduct, and the size
        // check skips taps while it is empty.
        mRvImages.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().size() > 0) {
                    ImageGalleryActivity.startAction(ProductDetailActivity.this, view, mYmProduct.getGoodImages(), position);
                }
            }
        });
        getProductDetail();
    }

    /**
     * Sends the detail request; the reply reaches mProductDetailHttpOnNextListener, which stores
     * it and calls update(). init() calls it, and so do several click handlers when the data they
     * need is missing.
     */
    private void getProductDetail() {
        GoodDetailUIApi api = new GoodDetailUIApi(mProductDetailHttpOnNextListener, this);
        api.setGoodId(goodId);
        api.setUserId(userId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Fills every view from mProductDetail and caches its parts in fields for the click handlers.
     * Running it again rebuilds the visitor and price adapters and replaces the image list.
     */
    private void update() {
        if (mProductDetail != null) {
            mYmProduct = mProductDetail.getGoodInfo();
            mYmShop = mProductDetail.getShopInfo();
            mViewRecords = mProductDetail.getRecord();
            mPrices = mProductDetail.getJsonList();
            mSaleInfo = mProductDetail.getSaleInfo();
            mTvProductName.setText(mYmProduct.getGoodsName());
            mTvProductOriginalPrice.setText(getString(R.string.original_price, mYmProduct.getPrice()));
            mTvPageView.setText(getString(R.string.page_view_num, mYmProduct.getPageView()));
            // The support row appears when either flag is positive. For example, canOneBuy 1 with
            // fixBuyNumber 0 shows only the delivery label, while fixBuyNumber 5 shows the group
            // label with the min_num_support text for 5.
            if (mYmShop.getCanOneBuy() > 0 || mYmShop.getFixBuyNumber() > 0) {
                mLayoutSupport.setVisibility(View.VISIBLE);
                if (mYmShop.getCanOneBuy() > 0) {
                    mTvSupportSend.setVisibility(View.VISIBLE);
                }
                if (mYmShop.getFixBuyNumber() > 0) {
                    mTvSupportGroup.setVisibility(View.VISIBLE);
                    mTvSupportGroup.setText(getString(R.string.min_num_support, mYmShop.getFixBuyNumber()));
                }
            } else {
                mLayoutSupport.setVisibility(View.GONE);
            }
            mTvShopName.setText(mYmShop.getShopName());

            // Falls back to the nationwide text when seller info is missing or either id is 0.
            // Otherwise it shows the province name, a space and the short city name, looked up in
            // the local DAOs.
            if (mSaleInfo == null || mSaleInfo.getCityId() == 0 || mSaleInfo.getProvinceId() == 0) {
                mTvCity.setText("全国");
            } else {
                mTvCity.setText(mProvinceDao.getProvince(mSaleInfo.getProvinceId()).getProvinceName() + " " + mCityDao.getCity(mSaleInfo.getCityId()).getShortCityName());
            }
            // parse reads only the leading yyyy-MM-dd part and ignores any trailing text, so
            // formatting the result drops any time part. On a parse failure the error is logged
            // and the view keeps its earlier text.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mTvOpenTime.setText(format.format(format.parse(mYmShop.getCreateTime())));
            } catch (Exception e) {
                Log.d("ProductDetailActivity", e.toString());
            }
            // Swaps the YM0000 token in the shop image URL for 240X240 before loading, and crops
            // the logo to a circle.
            Glide.with(this).load(mYmShop.getImage().replace("YM0000", "240X240")).bitmapTransform(new GlideCircleTransform(this)).into(mIvShopLogo);
            // Appending an empty string turns the count into text; setText with a plain int would
            // treat it as a string resource id.
            mTvProductAllNum.setText(mYmShop.getGoodNum() + "");
            mTvProductPageView.setText(mYmShop.getCollectNum() + "");
            mTvProductDesc.setText(mYmProduct.getGoodsDesc());
            // 访客最多显示一行（6个）
            if (mViewRecords != null && mViewRecords.size() > 6) {
                mViewRecords = mViewRecords.subList(0, 6);
            }
            visitorAdapter = new VisitorAdapter(mViewRecords);
            // Six columns match the six-visitor limit above, so the visitors fill exactly one row.
            mRvVisitors.setLayoutManager(new GridLayoutManager(this, 6));
            mRvVisitors.setAdapter(visitorAdapter);
            // Tapping a visitor opens UserInfoActivity with that visitor's user id under
            // "other_user_id".
            mRvVisitors.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (adapter.getData().size() > 0) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("other_user_id", visitorAdapter.getItem(position).getUserId());
                        startActivity(intent);
                    }
                }
            });
            // A new TagAdapter is created on each update, so prices from an earlier reply are not
            // added twice.
            mCheapPriceDetailAdapter = new TagAdapter(this);
            mRvListPrices.setAdapter(mCheapPriceDetailAdapter);

            // With no price list, a single tag labelled as the lowest price shows the product's
            // cheapest price.
            if (mPrices == null || mPrices.size() == 0) {
                mPrices = new ArrayList<>();
                Price price = new Price();
                price.setPrice(mYmProduct.getCheapPrice());
                price.setDesc("最低价");
                mPrices.add(price);
            }
            mCheapPriceDetailAdapter.addDatas(mPrices);

            // Splits the comma-separated image string, so "a.jpg,b.jpg" gives two items. The old
            // list is cleared and then replaced with a new one, which setNewData hands to the
            // adapter.
            String[] images = mYmProduct.getGoodImages().split(",");
            mProductImages.clear();
            mProductImages = new ArrayList<>(Arrays.asList(images));
            updateGallery(mYmProduct.getGoodImages());
            mProductDetailImageAdapter.setNewData(mProductImages);
            mProductDetailImageAdapter.notifyDataSetChanged();

            // Type 1 marks product collections in the local table (collectShop() saves type 2). A
            // match keeps the collect button selected, so collection() will not send a second
            // request.
            btnCollectionProduct.setSelected(localCollectionDao.isHave(1, mYmProduct.getId()));
        }
    }

    /** 商品详情图片 */
    private List<String> mProductImages = new ArrayList<>();
    /**
     * Adapter for the detail image list; onDestroy() clears its bitmaps and drops it.
     */
    private ProductDetailImageAdapter mProductDetailImageAdapter;

    /** 获取商品详情数据 */
    private HttpOnNextListener<ProductDetail> mProductDetailHttpOnNextListener = new HttpOnNextListener<ProductDetail>() {
        @Override
        public void onNext(ProductDetail productDetail) {
            mProductDetail = productDetail;
            update();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            SCToastUtil.showToast(context, "对不起，商品不存在或已删除");
            // The screen is closed only when the error is an HttpTimeException with the NO_DATA
            // code. Other errors leave it open so that a later button tap can request the detail
            // again.
            if(e instanceof HttpTimeException){
                if(((HttpTimeException)e).getCode() == HttpTimeException.NO_DATA){
                    finish();
                }
            }
        }
    };


    /**
     * Opens the shop detail with the logo as the animated view and closes this screen. Nothing
     * happens until the shop has loaded.
     */
    @OnClick(R.id.layout_goto_shop)
    void goShop() {
        if(mYmShop != null) {
            ShopDetailActivity.startAction(this, mIvShopLogo, mYmShop, mYmShop.getImage());
            finish();
        }
    }

    /**
     * Without a loaded product, it shows a toast and asks for the detail again. Otherwise it
     * shares the product image, name, description and a page URL built as SERVER_URL + "good/" +
     * id + ".html", so id 42 gives SERVER_URL + "good/42.html".
     */
    @OnClick(R.id.btn_share)
    void share() {
        if (mYmProduct == null) {
            SCToastUtil.showToast(this, "分享信息获取失败，请刷新重试");
            getProductDetail();
            return;
        }
        new SharePopupWindow(this, mBtnShare, false, false, false,
                mYmProduct.getImage(), mYmProduct.getGoodsName(), mYmProduct.getGoodsDesc(),
                GlobalConfig.SERVER_URL + "good/" + mYmProduct.getId() + ".html");
    }

    /** 好友 */
    @OnClick(R.id.bnt_lianxi)
    void addLocalFriend() {
        // The checks run in order: with no product or owner, it refreshes; for the user's own
        // product, it refuses; for a known friend, it opens the chat; otherwise it asks for a
        // remark and sends a friend request.
        if (mYmProduct == null || mYmProduct.getUserId() == null) {
            SCToastUtil.showToast(this, "添加好友失败，请刷新重试");
            getProductDetail();
            return;
        }

        if (mYmProduct.getUserId().equals(userId)) {
            SCToastUtil.showToast(context, "无法添加自己好友");
            return;
        }

        if (friendInfoDao.isFriend(mYmProduct.getUserId())) {
            sendMessage(mYmProduct.getUserId());
        } else {
            editRemark(mYmProduct.getUserId());
        }
    }

    /** 查看用户信息 */
    @OnClick(R.id.btn_look)
    void seeUserInfo() {
        // Opens the seller's profile, or requests the detail again when the product has not loaded
        // yet.
        if (mYmProduct != null) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("other_user_id", mYmProduct.getUserId());
            startActivity(intent);
        } else {
            getProductDetail();
        }
    }

    /** 填写备注 */
    private void editRemark(Long otherUserId) {
        // Because the dialog is built only once, its confirm button keeps the otherUserId from the
        // first call; later calls show the same dialog again.
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context).setTitle("好友申请")
                    .setContentView(remarkView).
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendApply(otherUserId);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Sends a friend request with the current user, session, other user and the text typed into
     * remarkView. A toast reports success or failure.
     */
    private void sendApply(Long otherUserId) {
        RosterApplyApi api = new RosterApplyApi(new HttpOnNextListener() {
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
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setImPlatformType(2);
        api.setOtherUserId(otherUserId);
        api.setAskMark(remarkView.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Opens the chat with the other user, using a slide-in-from-left animation.
     */
    private void sendMessage(Long otherUserId) {
        /** 跳转聊天 */
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("otherUserId", otherUserId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }


    @OnClick(R.id.person_QR_code)
    void addWxFriend() {

        // Without seller info, it refreshes the detail; without a QR code, it only explains.
        // Otherwise it shows the QR popup anchored to the product collect button, whose save and
        // share callbacks are handled here.
        if(mSaleInfo == null){
            SCToastUtil.showToast(this,"添加微信好友失败，请刷新重试");
            getProductDetail();
            return;
        }

        if(TextUtils.isEmpty(mSaleInfo.getQrCode())) {
            SCToastUtil.showToast(this,"该店铺没有上传微信二维码无法添加好友");
            return;
        }

        new QrCodePopuWindow(this, btnCollectionProduct, mSaleInfo.getQrCode(), new QrCodePopuWindow.OnSaveAndShareListener() {
            @Override
            public void onSaveImg(String imgUrl) {
                saveImage(imgUrl);
            }

            @Override
            public void onShareAddFriend() {
                // Sharing reuses the share popup, passing the QR image and the seller's nickname
                // with an empty link.
                new SharePopupWindow(ProductDetailActivity.this, btnCollectionProduct,
                        false, false, false,
                        mSaleInfo.getQrCode(), mSaleInfo.getNick(),"分享加好友","");
            }
        });
    }

    /**
     * Saving always goes through the storage permission check first.
     */
    public void saveImage(final String url) {
        checkWritePermission(url);
    }

    /**
     * Asks for external storage write permission. When it is granted, it downloads the image into
     * the public Downloads folder under a random 15-character name ending in .jpg. When it is
     * denied, it shows the message_denied text filled in with the storage description.
     */
    public void checkWritePermission(final String image) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                final File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), randomString(15) + ".jpg");
                DownInfo downInfo = new DownInfo(image, new HttpProgressOnNextListener<DownInfo>() {
                    @Override
                    public void onNext(DownInfo downInfo1) {
                        // The media scanner broadcast registers the new file so that gallery apps
                        // can list it. The toast then shows the save path from the download info.
                        Intent scannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri uri = Uri.fromFile(outputFile);
                        scannerIntent.setData(uri);
                        sendBroadcast(scannerIntent);
                        Toast.makeText(context, "图片保存在" + downInfo1.getSavePath(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SCToastUtil.showToast(context, "图片保存失败");

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {

                    }
                });
                // The save path must be set before startDown so that the download writes to
                // outputFile, the same file the scanner broadcast names.
                downInfo.setSavePath(outputFile.getAbsolutePath());
                HttpDownManager.getInstance().startDown(downInfo);
            }

            @Override
            public void onDenied(String permission) {
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), "读写手机存储");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 收藏 */
    @OnClick(R.id.btn_collect_product)
    void collection() {

        // Returns when the product has not loaded or is already marked collected. On success it
        // selects the button and stores a type 1 LocalCollection keyed by the product id, with the
        // server's returned id, so isHave(1, id) in update() restores the selected state on later
        // visits.
        if (mYmProduct == null) {
            SCToastUtil.showToast(this, "收藏失败，请重试");
            return;
        }
        if (btnCollectionProduct.isSelected()) {
            return;
        }
        /** 商品收藏 */
        CollectGoodApi api = new CollectGoodApi(new HttpOnNextListener<Long>() {
            @Override
            public void onNext(Long aLong) {
                btnCollectionProduct.setSelected(true);
                SCToastUtil.showToast(context, "收藏成功");
                LocalCollection collection = new LocalCollection();
                collection.setType(1);
                collection.setMineUserId(userId);
                collection.setCollectionId(aLong);
                collection.setId(mYmProduct.getId());
                localCollectionDao.saveLocalCollection(collection);
            }
        }, this);
        api.setGoodId(mYmProduct.getId());
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /** 收藏商铺 */
    @OnClick(R.id.btn_collect)
    void collectShop() {
        // Returns when the shop has not loaded. On success it selects the shop button and stores a
        // type 2 LocalCollection keyed by the shop id, with the id the server returned.
        if (mYmShop == null) {
            SCToastUtil.showToast(this, "收藏失败，请重试");
            return;
        }
        /** 店铺收藏 */
        CollectShopApi api = new CollectShopApi(new HttpOnNextListener<Long>() {
            @Override
            public void onNext(Long aLong) {
                btnCollectionShop.setSelected(true);
                SCToastUtil.showToast(context, "收藏成功");
                LocalCollection collection = new LocalCollection();
                collection.setType(2);
                collection.setMineUserId(userId);
                collection.setCollectionId(aLong);
                collection.setId(mYmShop.getId());
                localCollectionDao.saveLocalCollection(collection);
            }
        }, this);
        api.setShopId(mYmShop.getId());
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /** 电话 */
    @OnClick(R.id.btn_call)
    void tel() {
        // Dials the seller's phone number once the seller info has loaded; otherwise it shows a
        // toast asking the user to reload.
        if (mSaleInfo == null) {
            SCToastUtil.showToast(this, "电话信息加载失败，请重新加载");
            return;
        }
        sendTel(mSaleInfo.getPhoneNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each DAO is closed and set to null, so the checks guard a second call.
        if (friendInfoDao != null) {
            friendInfoDao.close();
            friendInfoDao = null;
        }
        if (mCityDao != null) {
            mCityDao.close();
            mCityDao = null;
        }
        if (mProvinceDao != null) {
            mProvinceDao.close();
            mProvinceDao = null;
        }
        if (localCollectionDao != null) {
            localCollectionDao.close();
            localCollectionDao = null;
        }
        // The adapter and gallery are created in init(), which onCreate() always runs, so both
        // exist here before their bitmaps are cleared.
        mProductDetailImageAdapter.clearBitmap();
        mProductDetailImageAdapter = null;
        mProductDetailHttpOnNextListener = null;
        mProductGrallery.clear();
        mProductGrallery = null;
        context = null;
    }
}
