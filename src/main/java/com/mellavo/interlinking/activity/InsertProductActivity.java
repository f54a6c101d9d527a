/*
 * Lets the user add a new product, edit an existing one, or import one from a web address, and
 * then saves it to the server. The integer extra "type" picks the mode; onCreate builds the
 * PhotoManager and init() sets up the screen for that mode. The picked image path, the saved
 * product, or the import response each fill the form fields and the image URL. clickPubish checks
 * the fields and sends a save or update request, and onNextListener then ends the screen with
 * RESULT_OK.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ImportProduct;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GoodByUrlApi;
import com.mellavo.interlinking.http.api.SaveGoodApi;
import com.mellavo.interlinking.http.api.UpdateGoodApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DecimalInputFilter;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsertProductActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.et_import_url)
    EditText importUrl;
    @BindView(R.id.btn_import)
    TextView btnImport;
    @BindView(R.id.layout_import)
    LinearLayout layoutImport;
    @BindView(R.id.iv_product_image)
    ImageView productImage;
    @BindView(R.id.et_product_name)
    EditText productName;
    @BindView(R.id.et_product_price)
    EditText productPrice;
    @BindView(R.id.et_product_url)
    EditText productUrl;
    @BindView(R.id.et_product_desc)
    EditText productDesc;
    @BindView(R.id.btn_publish_product)
    Button btnPublishProduct;
    @BindView(R.id.layout_product_info)
    LinearLayout layoutProductInfo;

    /**
     * Read once from the intent in onCreate; only the value 1 leads to an update request, so
     * import mode (2) saves through insertProduct like add mode.
     */
    private int type = 0;// 0添加商品 1更新商品 2导入商品

    /**
     * Filled only in update mode; updateProduct reads its id, so update mode relies on the
     * "product" extra being present.
     */
    private YmProduct product;
    /**
     * Image URL sent with the product; set from the edited product, the import response, or a
     * finished upload, and checkValues rejects publishing while it is empty.
     */
    private String image;
    PhotoManager photoManager;

    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_product);

        ButterKnife.bind(this);

        // A missing extra gives 0, which is add mode.
        type = getIntent().getIntExtra("type", 0);
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // Reads index 0 because uploadImage clears earlier files before adding the new
                // one.
                image = photoManager.getPhotoFiles().get(0).getWebUrl();
                Glide.with(context).load(image)
                        .centerCrop().dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(productImage);
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(context, "图片上传失败，请重试");
            }
        });
        init();

    }

    private void init() {
        productPrice.setFilters(new InputFilter[]{new DecimalInputFilter(8, 2)});
        // Import mode shows only the URL entry; the product form stays hidden until
        // importProductHttpOnNextListener gets a result.
        if (type == 2) {// 导入商品

            title.setText("导入商品");
            layoutImport.setVisibility(View.VISIBLE);
        } else {
            layoutProductInfo.setVisibility(View.VISIBLE);
            if (type == 1) {// 更新商品
                title.setText("更新商品");
                product = (YmProduct) getIntent().getSerializableExtra("product");
                if (product != null) {
                    // Keeping the current image lets the user save an edit without picking a new
                    // picture.
                    image = product.getImage();
                    productName.setText(product.getGoodsName());
                    productUrl.setText(product.getUrl());
                    // A price of 12.5 is shown as "12.5".
                    productPrice.setText(product.getPrice() + "");
                    productDesc.setText(product.getGoodsDesc());
                    Glide.with(this).load(product.getImage())
                            .centerCrop().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(productImage);
                }
            } else {// 添加商品
                title.setText("添加商品");
            }
        }
    }

    @OnClick(R.id.iv_product_image)
    void selectImage() {
        TakePhotoConfig.Builder configBuilder = new TakePhotoConfig.Builder();
        // One picture only, with cropping turned on; the result comes back through takeSuccess.
        configBuilder.setMaxSize(1).setCrop(true);
        new TakePhotoPopWindow(this, title, getTakePhoto(), configBuilder.create());
    }

    @OnClick(R.id.btn_publish_product)
    void clickPubish() {
        // Nothing is sent unless every field passes checkValues, which shows a toast for the first
        // one that fails.
        if (checkValues()) {
            if (type == 1) {// 更新商品
                updateProduct();
            } else {// 添加商品
                insertProduct();
            }
        }
    }

    @OnClick(R.id.btn_import)
    void importProduct() {
        // The empty check comes first so the user gets its own message instead of the format
        // message.
        if (TextUtils.isEmpty(importUrl.getText().toString())) {
            SCToastUtil.showToast(this, "请先输入商品网址");
        } else {
            if (checkUrl(importUrl.getText().toString())) {
                getGoodByUrl();
            } else {
                SCToastUtil.showToast(this, "请检查输入商品网址是否正确，或者格式是否正确");
            }
        }
    }

    /*获取导入商品信息*/
    private void getGoodByUrl() {
        GoodByUrlApi goodByUrlApi = new GoodByUrlApi(importProductHttpOnNextListener, this);
        goodByUrlApi.setUrl(importUrl.getText().toString());
        HttpManager.getInstance().doHttpDeal(goodByUrlApi);
    }

    /*检查url的正则表达式*/
    private boolean checkUrl(String url) {
        Pattern pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)((([A-Za-z0-9-~]++).)+([A-Za-z0-9-~\\/])+|[A-Za-z0-9-~][A-Za-z0-9-~\\/]{2,})$");
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /*检查输入的信息*/
    private boolean checkValues() {
        // Checks run in this order and stop at the first empty value, so only one toast appears
        // even if several fields are blank.
        if (TextUtils.isEmpty(productDesc.getText().toString())) {
            SCToastUtil.showToast(context, "请输入商品的详细说明");
            return false;
        }
        if (TextUtils.isEmpty(productName.getText().toString())) {
            SCToastUtil.showToast(context, "请输入商品的名称");
            return false;
        }
        if (TextUtils.isEmpty(productPrice.getText().toString())) {
            SCToastUtil.showToast(context, "请输入商品的价格");
            return false;
        }
        if (TextUtils.isEmpty(productUrl.getText().toString())) {
            SCToastUtil.showToast(context, "请输入商品的具体地址");
            return false;
        }
        if (TextUtils.isEmpty(image)) {
            SCToastUtil.showToast(context, "请输入商品的图片");
            return false;
        }
        return true;
    }

    /*更新商品*/
    private void updateProduct() {
        UpdateGoodApi api = new UpdateGoodApi(onNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setGoodId(product.getId());
        api.setGoodsName(productName.getText().toString());
        api.setImage(image);
        api.setGoodsDesc(productDesc.getText().toString());
        // The text is parsed as a double, so "12.50" is sent as 12.5.
        api.setPrice(Double.valueOf(productPrice.getText().toString()));
        api.setUrl(productUrl.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /*添加商品*/
    private void insertProduct() {
        SaveGoodApi api = new SaveGoodApi(onNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setGoodsName(productName.getText().toString());
        api.setImage(image);
        api.setGoodsDesc(productDesc.getText().toString());
        api.setPrice(Double.valueOf(productPrice.getText().toString()));
        api.setUrl(productUrl.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<ImportProduct> importProductHttpOnNextListener = new HttpOnNextListener<ImportProduct>() {
        @Override
        public void onNext(ImportProduct importProduct) {
            // Shows the form filled with the imported values so the user can edit them before
            // publishing.
            layoutProductInfo.setVisibility(View.VISIBLE);
            productDesc.setText(importProduct.getDesc());
            productName.setText(importProduct.getName());
            productPrice.setText(importProduct.getPrice() + "");
            // Storing the image URL here lets checkValues pass without a separate upload.
            image = importProduct.getImage();
            productUrl.setText(importProduct.getUrl());
            Glide.with(context).load(importProduct.getImage())
                    .centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(productImage);
        }
    };

    private void uploadImage(File file) {
        // Clearing first leaves the new file as the only entry, the one onSuccess reads at index
        // 0.
        photoManager.deleteAllFile();
        photoManager.addFile(file);
        photoManager.setInstantUpload(true);
    }

    private HttpOnNextListener<BaseResultEntity> onNextListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity o) {
            // Both save and update use this listener; the caller gets RESULT_OK and the screen
            // closes.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            // Uses the picture's original file path, not a cropped or compressed copy.
            uploadImage(new File(result.getImage().getOriginalPath()));
        }

    }
}
