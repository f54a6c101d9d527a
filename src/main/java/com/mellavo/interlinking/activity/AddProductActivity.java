/*
 * Form for creating a new product, or for editing one passed in under EXTRA_PRODUCT. The form
 * holds name, description, original and minimum price, category, a list of described wholesale
 * prices and images. onCreate binds the views and sets up PhotoManager, then updateView prefills
 * the form from the product when one is given. Saving runs check() and then asks PhotoManager to
 * upload pending images. Its success callback sends ShopAddGoodApi when no product was passed,
 * otherwise ShopUpdateGoodApi, and both responses finish with RESULT_OK. Shop categories are kept
 * in the static MineApplication.mShopTypes and fetched only when that list is empty.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.AddCheapPriceAdapter;
import com.mellavo.interlinking.adapter.MainAdapter;
import com.mellavo.interlinking.adapter.ShopTypeSelectAdapter;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.CheapPrice;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetShopTypesApi;
import com.mellavo.interlinking.http.api.ShopAddGoodApi;
import com.mellavo.interlinking.http.api.ShopUpdateGoodApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DecimalInputFilter;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.RecycleViewDivider;
import com.mellavo.interlinking.windows.SelectStringPopupWindow;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProductActivity extends BasicActivity {

    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    /**
     * Category chosen from the popup or matched from the edited product; check() refuses to save
     * while it is null.
     */
    private ShopType mShopType;
    @BindView(R.id.mine_original_price_edit)
    EditText mMineOriginalPrice;
    @BindView(R.id.mine_cheap_price)
    EditText mMineCheapPrice;
    @BindView(R.id.product_type_select)
    TextView mProductTypeSelect;
    @BindView(R.id.rv_list_prices)
    RecyclerView mRvListPrices;
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.et_product_name)
    EditText mEtProductName;
    @BindView(R.id.et_product_desc)
    EditText mEtProductDesc;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private AddCheapPriceAdapter mCheapPriceAdapter;
    /**
     * Local paths or existing addresses shown in the image grid; its size also sets how many more
     * images the camera may add.
     */
    private ArrayList<String> images = new ArrayList<>();
    private MainAdapter selectImageAdapter;
    private PhotoManager photoManager;
    /**
     * Wholesale price rows edited through mCheapPriceAdapter. updateView may replace this list
     * with the edited product's own list.
     */
    private List<CheapPrice> mCheapPrices = new ArrayList<>();
    /**
     * Null when creating a new product. Its presence decides both the prefill and whether saving
     * adds or updates.
     */
    private YmProduct mYmProduct;

    private ShopTypeSelectAdapter mShopTypeSelectAdapter;


    private HttpOnNextListener<List<ShopType>> mListHttpOnNextListener = new HttpOnNextListener<List<ShopType>>() {
        @Override
        public void onNext(List<ShopType> shopTypes) {
            // Stored application-wide, so later screens find the list filled and skip this
            // request.
            MineApplication.mShopTypes = shopTypes;
            mShopTypeSelectAdapter.setNewData(MineApplication.mShopTypes);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        ButterKnife.bind(this);
        mTvTitle.setText("编辑商品");
        mTvRight.setText("保存");
        mTvRight.setVisibility(View.VISIBLE);
        // Upload callbacks drive the save: only after the images succeed is the product request
        // sent, so jointWebUrl can supply the image list.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                if (mYmProduct == null) {
                    addProduct();
                }else {
                    updateProduct();
                }
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(AddProductActivity.this.context, "图片上传失败！");
            }
        });
        // Read before updateView, because the prefill and the add-or-update choice both depend on
        // it.
        mYmProduct = (YmProduct) getIntent().getSerializableExtra(EXTRA_PRODUCT);
        updateView();
    }

    private void updateView() {
        // Built before the categories are known. When the cached list is empty the request fills
        // this adapter later through mListHttpOnNextListener.
        mCheapPriceAdapter = new AddCheapPriceAdapter(mCheapPrices);
        mShopTypeSelectAdapter = new ShopTypeSelectAdapter(MineApplication.mShopTypes);
        if (MineApplication.mShopTypes == null || MineApplication.mShopTypes.size() == 0) {
            getGoodTypes();
        }
        // The price and image lists report no vertical scrolling of their own.
        mRvListPrices.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // getInputFilters builds a new array on each call, so the two price fields do not share
        // one filter array.
        mMineOriginalPrice.setFilters(getInputFilters());
        mMineCheapPrice.setFilters(getInputFilters());
        if (mYmProduct != null) {
            // Products without a goodImages value fall back to the single main image. Otherwise
            // the comma-separated list is split, matching the "," used by jointWebUrl when saving.
            if(TextUtils.isEmpty(mYmProduct.getGoodImages())){
                images.add(mYmProduct.getImage());
                // Each existing image is added both to the grid list and to photoManager through
                // addNotUpLoadFile.
                photoManager.addNotUpLoadFile(mYmProduct.getImage());
            }else{
                String[] photos = mYmProduct.getGoodImages().split(",");
                for (String s:photos){
                    images.add(s);
                    photoManager.addNotUpLoadFile(s);
                }
            }
            mEtProductName.setText(mYmProduct.getGoodsName());
            mEtProductDesc.setText(mYmProduct.getGoodsDesc());
            // Concatenating with "" turns the numeric price into field text. The minimum price is
            // set only when the product has one.
            mMineOriginalPrice.setText(mYmProduct.getPrice()+"");
            if (mYmProduct.getCheapPrice() != null){
                mMineCheapPrice.setText(mYmProduct.getCheapPrice()+"");
            }

            // The category name is matched against whatever list is cached at this moment, and the
            // loop stops at the first id that matches.
            for (ShopType shopType:MineApplication.mShopTypes){
                if (shopType.getId().equals(mYmProduct.getTypeId()) || shopType.getId() ==mYmProduct.getTypeId()){
                    mProductTypeSelect.setText(shopType.getTypeName());
                    mShopType = shopType;
                    break;
                }
            }
            // The product's own rows replace the list the adapter was built with; a product with
            // none gets one blank row.
            mCheapPrices = mYmProduct.getCheapPriceJson();
            if (mCheapPrices == null || mCheapPrices.size() == 0) {
                addPrice();
            }
        } else {
            addPrice();
        }
        mRvListPrices.setAdapter(mCheapPriceAdapter);
        // The adapter is given the current list here because mCheapPrices may have been replaced
        // after the adapter was built.
        mCheapPriceAdapter.setNewData(mCheapPrices);
        mRvListPrices.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DisplayUtils.dip2px(this, 10), getResources().getColor(R.color.bg_f5)));

        mRvListPrices.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // The delete button removes only that row, through the adapter.
                        mCheapPriceAdapter.remove(position);
                        break;
                }
            }
        });

        selectImageAdapter = new MainAdapter(this, images, new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap at position images.size(), one past the last image, opens the camera; taps
                // on images themselves do nothing here.
                if (position == images.size()) {
                    openCamera();
                }
            }
        });
        selectImageAdapter.setPhotoManager(photoManager);
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvImages.setAdapter(selectImageAdapter);
    }

    private InputFilter[] getInputFilters() {
        return new InputFilter[]{
                new DecimalInputFilter(8, 2)
        };
    }

    @OnClick(R.id.tv_right)
    void submit() {
        if (check()) {
            // Only a passing form starts the upload. The add or update request itself is sent from
            // the onSuccess callback set up in onCreate.
            photoManager.reUploadByUnSuccess();
        }
    }

    private boolean check() {
        if (TextUtils.isEmpty(mEtProductName.getText().toString())) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请填写商品名称");
            return false;
        }
        if (TextUtils.isEmpty(mEtProductDesc.getText().toString())) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请填写商品介绍");
            return false;
        }
        if (TextUtils.isEmpty(mMineOriginalPrice.getText().toString())) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请填写商品原价");
            return false;
        }
        if (TextUtils.isEmpty(mMineCheapPrice.getText().toString())) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请填写商品最低价");
            return false;
        }
        // Both fields are known non-empty here, so they are parsed and compared. For example,
        // original 50 with minimum 60 is refused, and equal values pass.
        if (Double.valueOf(mMineOriginalPrice.getText().toString()) < Double.valueOf(mMineCheapPrice.getText().toString())) {
            SCToastUtil.showToast(AddProductActivity.this.context, "商品最低价不能高于原价");
            return false;
        }
        if (mShopType == null) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请选择商品分类");
            return false;
        }
        if (TextUtils.isEmpty(mMineCheapPrice.getText().toString()) && getCheapPriceJson().length() == 0) {
            SCToastUtil.showToast(AddProductActivity.this.context, "商品最低价或者批发价至少填写一项");
            return false;
        }
        // checkJsonPrice shows its own toast, so no message is added here.
        if (!checkJsonPrice()) {
            return false;
        }
        if (images.size() <= 0) {
            SCToastUtil.showToast(AddProductActivity.this.context, "请至少上传一张商品图片");
            return false;
        }
        return true;
    }

    private boolean checkJsonPrice() {
        // An empty or missing price list fails without any toast.
        if (mCheapPrices == null || mCheapPrices.size() == 0) {
            return false;
        }
        boolean temp = false;
        Double d = null;
        // Rows are compared against the minimum price only when that field has text.
        if (!TextUtils.isEmpty(mMineCheapPrice.getText().toString())) {
            d = Double.valueOf(mMineCheapPrice.getText().toString());
        }
        // The first price that is neither incomplete nor below the minimum ends the check successfully
        for (CheapPrice cheapPrice : mCheapPrices) {
            if (TextUtils.isEmpty(cheapPrice.getDesc())
                    || cheapPrice.getPrice() == null) {
                SCToastUtil.showToast(AddProductActivity.this.context, "请填写完整的拿货价");
                temp = true;
            } else if (d != null && cheapPrice.getPrice() < d) {
                SCToastUtil.showToast(AddProductActivity.this.context, "拿货价不能低于最低价");
                temp = false;
            } else {
                return true;
            }

        }

        // With no row accepted, the result comes from the last row checked: true if it was
        // incomplete, false if it was below the minimum. For example, minimum 10 with rows priced
        // 8 and then blank returns true, after showing both toasts.
        return temp;
    }

    /**
     * No request parameters are set; the response stores the list globally and refreshes the
     * category popup's adapter.
     */
    private void getGoodTypes() {
        GetShopTypesApi getShopTypesApi = new GetShopTypesApi(mListHttpOnNextListener, this);
        HttpManager.getInstance().doHttpDeal(getShopTypesApi);
    }

    @OnClick(R.id.btn_add)
    void clickAdd() {
        addPrice();
    }

    /**
     * A new row starts with the current minimum price when that field has text, else with no
     * price. The list is created first if the edited product had none.
     */
    private void addPrice() {
        if (mCheapPrices == null) {
            mCheapPrices = new ArrayList<>();
        }
        CheapPrice cheapPrice = new CheapPrice();
        Double price = null;
        if (!TextUtils.isEmpty(mMineCheapPrice.getText().toString())) {
            price =  Double.valueOf(mMineCheapPrice.getText().toString());
        }
        cheapPrice.setPrice(price);
        mCheapPrices.add(cheapPrice);
        mCheapPriceAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.product_type_select)
    void selectShopType() {
        // The popup is anchored on the name field and shows the shared category adapter; picking
        // an entry stores both the ShopType and its name.
        new SelectStringPopupWindow(this, mEtProductName, mShopTypeSelectAdapter, new SelectStringPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                mShopType = mShopTypeSelectAdapter.getData().get(position);
                mProductTypeSelect.setText(mShopTypeSelectAdapter.getData().get(position).getTypeName());
            }
        });
    }


    /**
     * Relies on check() having refused empty fields and a null mShopType, so the parsing and getId
     * calls here have values to work on.
     */
    private void addProduct() {
        ShopAddGoodApi shopAddGoodApi = new ShopAddGoodApi(new HttpOnNextListener<BaseResultEntity>() {

            @Override
            public void onNext(BaseResultEntity baseEntity) {
                SCToastUtil.showToast(AddProductActivity.this, "发布成功");
                // RESULT_OK lets the calling screen know a product was saved before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(AddProductActivity.this.context, "添加失败");
            }
        }, this);
        shopAddGoodApi.setUserId(userId);
        shopAddGoodApi.setSessionId(sessionId);
        shopAddGoodApi.setGoodsName(mEtProductName.getText().toString());
        shopAddGoodApi.setGoodsDesc(mEtProductDesc.getText().toString());
        shopAddGoodApi.setPrice(Double.valueOf(mMineOriginalPrice.getText().toString()));
        shopAddGoodApi.setCheapPrice(Double.valueOf(mMineCheapPrice.getText().toString()));
        shopAddGoodApi.setCheapPriceJson(getCheapPriceJson().toString());
        shopAddGoodApi.setGoodTypeId(mShopType.getId());
        shopAddGoodApi.setGoodImages(photoManager.jointWebUrl(","));
        HttpManager.getInstance().doHttpDeal(shopAddGoodApi);
    }

    /**
     * Same fields as addProduct plus the edited product's id. Only success is handled here.
     */
    private void updateProduct() {
        ShopUpdateGoodApi api = new ShopUpdateGoodApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity baseEntity) {
                SCToastUtil.showToast(AddProductActivity.this, "修改成功");
                setResult(RESULT_OK);
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setGoodId(mYmProduct.getId());
        api.setSessionId(sessionId);
        api.setGoodsName(mEtProductName.getText().toString());
        api.setGoodsDesc(mEtProductDesc.getText().toString());
        api.setPrice(Double.valueOf(mMineOriginalPrice.getText().toString()));
        api.setCheapPrice(Double.valueOf(mMineCheapPrice.getText().toString()));
        api.setCheapPriceJson(getCheapPriceJson().toString());
        api.setGoodTypeId(mShopType.getId());
        api.setGoodImages(photoManager.jointWebUrl(","));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Only rows with a description and a price above zero are sent. A row with a blank
     * description, a null price or price 0 is dropped. For example, one row with desc "box" and
     * price 5.0 gives [{"desc":"box","price":5.0}].
     */
    private JSONArray getCheapPriceJson() {
        JSONArray array = new JSONArray();
        for (CheapPrice price : mCheapPrices) {
            if (!TextUtils.isEmpty(price.getDesc())) {
                if (price.getPrice() != null && price.getPrice() - 0 > 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("desc", price.getDesc());
                        object.put("price", price.getPrice());
                        array.put(object);
                    } catch (JSONException e) {
                        // A row that fails to serialize is left out after a toast, and the
                        // remaining rows are still collected.
                        SCToastUtil.showToast(context, "批发价设置出错！");
                    }
                }
            }
        }
        return array;
    }

    private void openCamera() {
        // closeImplicit is called on the name field before the photo window opens.
        closeImplicit(mEtProductName);

        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // The limit is 8 minus the images already present. For example, 3 images allow at most 5
        // more.
        builder.setMaxSize(8 - images.size());
        new TakePhotoPopWindow(this, mRvImages, getTakePhoto(), builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each picked image's original path goes into the grid list. The same paths are handed to
        // photoManager as files, to be uploaded when the user saves.
        super.takeSuccess(result);
        List<File> files = new ArrayList<>();
        // A null result changes nothing.
        if (result != null) {
            for (TImage image : result.getImages()) {
                images.add(image.getOriginalPath());
                files.add(new File(image.getOriginalPath()));
            }
            selectImageAdapter.setData(images);
            photoManager.addFiles(files);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deleteAllFile is called on photoManager when the screen is destroyed.
        photoManager.deleteAllFile();
    }
}
