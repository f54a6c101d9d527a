/*
 * Shows a paged list of MicroPowder entries for the chosen city, with pull-to-refresh, load-more,
 * a city picker, login-gated publish and "mine" screens, and a QR popup for each entry. Every list
 * request goes through getMutualData, which sends the current cityId and pageNum. All responses
 * land in the one httpOnNextListener, which uses pageNum to decide whether to replace or append
 * the list. onRefresh, onLoadMoreRequested and the city result change pageNum before calling
 * getMutualData, so pageNum always names the page in flight. Saving a QR image asks for storage
 * permission first, then downloads it into the public Downloads folder.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MutualAdapter;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.MicroPowderGetDataApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.DividerItemDecoration;
import com.mellavo.interlinking.windows.QrCodePopuWindow;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 互粉
 */
public class MutualFansActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    //@formatter:off
    @BindView(R.id.left_imbt) TextView leftImbt;
    @BindView(R.id.tv_city) TextView tvCity;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.btn_publish) Button btnPublish;
    //@formatter:on
    private MutualAdapter mutualAdapter;
    /**
     * Backing list handed to the adapter; a page-1 response swaps in a new list, so this field and
     * the adapter keep sharing the same list.
     */
    private List<MicroPowder> data = new ArrayList<>();
    /**
     * One-based number of the page most recently requested; refresh resets it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private ImageView emptyIcon;
    private TextView emptyName;
    private View emptyView;
    /**
     * Stays 0 until a city is picked in CityActivity, and is sent with every list request.
     */
    private long cityId;
    /**
     * Item whose QR popup is open; it is kept in a field because the share callback runs after the
     * click handler has returned.
     */
    private MicroPowder shareMicroPowder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_fans);
        ButterKnife.bind(this);
        updateView();
    }

    @OnClick(R.id.tv_right)
    void mineMutual() {
        // userId and sessionId come from BasicActivity; both must be set to count as logged in,
        // otherwise the login screen opens instead.
        if (userId > 0 && !TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(context, MineMutualFansActivity.class));
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_city)
    void selectCity() {
        // The request code 20001 must match the check in onActivityResult, or the picked city is
        // ignored.
        startActivityForResult(new Intent(context, CityActivity.class), 20001);
    }

    @OnClick(R.id.btn_publish)
    void publish() {
        if (userId > 0 && !TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(context, PublishMutualActivity.class));
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }


    /**
     * The page counter is read when the response arrives, not when it is sent, so pageNum must not
     * change while a request is pending.
     */
    private HttpOnNextListener<List<MicroPowder>> httpOnNextListener = new HttpOnNextListener<List<MicroPowder>>() {
        @Override
        public void onNext(List<MicroPowder> data) {
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // On page 1 the results are copied into a fresh list, so older pages from before a
            // refresh or city change are dropped.
            if (pageNum == 1) {
                MutualFansActivity.this.data = new ArrayList<>();
                MutualFansActivity.this.data.addAll(data);
                mutualAdapter.setNewData(MutualFansActivity.this.data);

            } else {
                // Later pages are appended after the rows already shown.
                mutualAdapter.addData(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // A HttpTimeException with code -1 ends the adapter's load-more state. Other errors on
            // a later page step the page back and end the load-more state too.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                mutualAdapter.loadComplete();
            } else if (pageNum > 1) {
                // For example, if page 3 fails, pageNum drops back to 2, so the next load-more
                // asks for page 3 again instead of skipping it.
                pageNum--;
                mutualAdapter.loadComplete();
            }
        }
    };

    /**
     * Reads cityId and pageNum at call time; the response goes to httpOnNextListener.
     */
    private void getMutualData() {
        MicroPowderGetDataApi microPowderGetDataApi = new MicroPowderGetDataApi(httpOnNextListener, this);
        microPowderGetDataApi.setCityId(cityId);
        microPowderGetDataApi.setPageNumber(pageNum);
        HttpManager.getInstance().doHttpDeal(microPowderGetDataApi);
    }


    private void updateView() {
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        mutualAdapter = new MutualAdapter(data);
        mutualAdapter.setOnLoadMoreListener(this);
        // The parent is passed only to build layout params and the view is not attached here; the
        // adapter shows it while the list is empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) rvList.getParent(), false);
        emptyIcon = ViewHolder.get(emptyView, R.id.empty_icon);
        emptyName = ViewHolder.get(emptyView, R.id.empty_name);
        emptyIcon.setImageResource(R.drawable.icon_no_more_read);
        emptyName.setText("暂无数据");
        mutualAdapter.setEmptyView(emptyView);
        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard stops a tap from indexing into an empty data list.
                if (adapter.getData().size() > 0) {
                    Intent intent = new Intent(context, MutualDetailActivity.class);
                    intent.putExtra("extra_mutual_id", mutualAdapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().size() > 0) {
                    // The selected item is stored before the popup opens, so both popup callbacks
                    // work on the same entry.
                    shareMicroPowder = mutualAdapter.getData().get(position);
                    new QrCodePopuWindow(MutualFansActivity.this, rvList, shareMicroPowder.getQrCode(), new QrCodePopuWindow.OnSaveAndShareListener() {
                        @Override
                        public void onSaveImg(String url) {
                            saveImage(url);
                        }

                        @Override
                        public void onShareAddFriend() {
                            new SharePopupWindow(MutualFansActivity.this, rvList, false, false, false, shareMicroPowder.getQrCode(),
                                    shareMicroPowder.getNick(), "分享加好友", "");
                        }
                    });
                }
            }
        });
        rvList.setAdapter(mutualAdapter);
        // First load: pageNum is 1 and cityId is 0 at this point.
        getMutualData();
    }

    public void saveImage(String url) {
        checkWritePermission(url);
    }

    /**
     * If write permission is granted, the image at the given URL is downloaded into the public
     * Downloads directory; if it is denied, a toast explains why.
     */
    public void checkWritePermission(final String image) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The name comes from randomString(15) plus ".jpg", so each save writes a
                        // new file rather than overwriting an earlier one.
                        final File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), randomString(15) + ".jpg");
                        DownInfo downInfo = new DownInfo(image, new HttpProgressOnNextListener<DownInfo>() {

                            @Override
                            public void updateProgress(long readLength, long countLength) {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(DownInfo downInfo) {
                                // Asks the media scanner to index the new file so gallery apps can
                                // see it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(outputFile));
                                sendBroadcast(intent);
                                Toast.makeText(context, "图片保存在" + downInfo.getSavePath(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                SCToastUtil.showToast(context, "图片保存失败");
                            }
                        });
                        // The save path has to be set before startDown, because DownInfo was built
                        // with only the URL.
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

    @Override
    public void onRefresh() {
        // Page 1 is set before the request, so the response replaces the list; load-more is turned
        // back on and old footers are removed in case an earlier load reached the end.
        pageNum = 1;
        mutualAdapter.openLoadMore(10);
        mutualAdapter.removeAllFooterView();
        getMutualData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so httpOnNextListener treats the reply as an extra page to
        // append.
        pageNum++;
        getMutualData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are forwarded first, whatever the request code, so the share library gets
        // its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 20001) {
            // A missing cityId extra gives 0, the same value used before any city is picked.
            cityId = data.getLongExtra("cityId", 0L);
            String cityName = data.getStringExtra("cityName");
            tvCity.setText("[" + cityName + "]");
            // Reloads from page 1 so the list shows only entries for the new city.
            onRefresh();
        }
    }
}
