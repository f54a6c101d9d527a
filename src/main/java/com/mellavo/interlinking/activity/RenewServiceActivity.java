/*
 * Lets the user pick a renewal period for an existing service, submits the renewal and passes the
 * returned order to PayActivity. onCreate reads the service from the intent, builds the period
 * grid and requests the period list. The response fills the adapter and preselects a period.
 * selectMutiOpen is shared by the adapter's selection callback, that response and the publish
 * button. A renewal is sent only when both it and microPowder are set. A pay result of 2 is passed
 * back to this activity's caller.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MutualOpenTypeAdapter;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.MutiOpen;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetMutiOpenListApi;
import com.mellavo.interlinking.http.api.RenewalsServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.ServiceTypeConstant;

import java.util.ArrayList;
import java.util.List;

public class RenewServiceActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.service_time_select)
    TextView serviceTimeSelect;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    private MutualOpenTypeAdapter mutualAdapter;
    /**
     * Starts empty and is the list the adapter is constructed with.
     */
    private List<MutiOpen> mutiOpens = new ArrayList<>();
    /**
     * Period chosen for renewal; it stays null until the user picks one or the list response
     * preselects one, and renewService sends nothing while it is null.
     */
    private MutiOpen selectMutiOpen = null;

    /**
     * Service being renewed, read from the "extra_mutual" extra; when absent it is null, which
     * makes the first period the default and blocks renewal.
     */
    private MicroPowder microPowder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_service);
        ButterKnife.bind(this);
        tvTitle.setText("续费服务");

        microPowder = (MicroPowder) getIntent().getSerializableExtra("extra_mutual");
        initAdapter();
        // This can run from onCreate because mutiOpenListener is a field initializer and is
        // already set before onCreate is called.
        getOpenTypes();
    }

    private void initAdapter() {
        mutualAdapter = new MutualOpenTypeAdapter(mutiOpens);

        // Called by the adapter with a period; keeps selectMutiOpen and the summary text in step
        // with the grid.
        mutualAdapter.setmOpenTypeSelectListener(new MutualOpenTypeAdapter.OpenTypeSelectListener() {
            @Override
            public void OnOpenTypeSelect(MutiOpen mutiOpen) {

                selectMutiOpen = mutiOpen;

                // For a period with desc "12个月" and price 99 the summary reads "12个月(￥ 99元)".
                serviceTimeSelect.setText("" + selectMutiOpen.getDesc() + "(￥ " + selectMutiOpen.getPrice() + "元)");
            }
        });

        // Lays the period cards out in two columns.
        rvList.setLayoutManager(new GridLayoutManager(context, 2));

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // This handler only moves the adapter's index; selectMutiOpen changes only in
                // OnOpenTypeSelect or in the list response.
                mutualAdapter.setSelectIndex(position);
            }
        });

        rvList.setAdapter(mutualAdapter);
    }

    private void getOpenTypes() {
        // Asks for the periods of the MUTUAL service type; the result arrives in mutiOpenListener.
        GetMutiOpenListApi getMutiOpenListApi = new GetMutiOpenListApi(mutiOpenListener, this);
        getMutiOpenListApi.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(getMutiOpenListApi);
    }

    private HttpOnNextListener<List<MutiOpen>> mutiOpenListener = new HttpOnNextListener<List<MutiOpen>>() {
        @Override
        public void onNext(List<MutiOpen> mutiOpens) {
            // Preselects the period whose type equals the existing opening type. If none matches,
            // selectMutiOpen keeps its previous value, which is null on the first load, and no
            // period is summarized.
            if (microPowder != null) {
                for (MutiOpen mutiOpen :
                        mutiOpens) {
                    if (mutiOpen.getType().equals(microPowder.getOpeningType())) {
                        selectMutiOpen = mutiOpen;
                        break;
                    }
                }
            } else {
                // With no existing service, the first returned period is the default.
                selectMutiOpen = mutiOpens.get(0);
            }

            if (mutualAdapter != null) {
                mutualAdapter.addData(mutiOpens);

                // indexOf returns -1 when selectMutiOpen is null or not in the data, and Math.max
                // turns that into 0, so the first card is highlighted; a match at position 2
                // highlights index 2.
                mutualAdapter.setSelectIndex(Math.max(0, mutualAdapter.getData().indexOf(selectMutiOpen)));
            }

            // The summary is left unchanged when no period was chosen.
            if (selectMutiOpen != null) {
                serviceTimeSelect.setText("" + selectMutiOpen.getDesc() + "(￥ " + selectMutiOpen.getPrice() + "元)");
            }
        }
    };

    @OnClick(R.id.btn_publish)
    void publish() {
        renewService();
    }

    private void renewService() {

        // Returns without a request or a message if the service extra was missing or no period is
        // chosen.
        if (microPowder == null || selectMutiOpen == null) {
            return;
        }
        RenewalsServiceApi renewalsServiceApi = new RenewalsServiceApi(tranOrderHttpOnNextListener, this);

        // The renewal names the existing service id and the chosen period type, and it carries
        // userId and sessionId from BasicActivity.
        renewalsServiceApi.setId(microPowder.getId());
        renewalsServiceApi.setUserId(userId);
        renewalsServiceApi.setSessionId(sessionId);
        renewalsServiceApi.setServiceType(ServiceTypeConstant.MUTUAL);
        renewalsServiceApi.setOpenningPeriodType(selectMutiOpen.getType());

        HttpManager.getInstance().doHttpDeal(renewalsServiceApi);
    }

    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder subData) {
            // The returned order travels as the "tranOrder" extra, and request code 11 is the one
            // onActivityResult checks.
            Intent payIntent = new Intent(RenewServiceActivity.this.context, PayActivity.class);
            payIntent.putExtra("tranOrder", subData);
            startActivityForResult(payIntent, 11);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 11 is forwarded: the same code is set for this activity's
        // caller before it closes. Any other result keeps the screen open so the user can try
        // again.
        if (requestCode == 11 && resultCode == 2) {
            setResult(2);
            finish();
        }
    }
}
