/*
 * Shows one fixed list of SubPiazza entries under a parent id passed in the intent, and opens a
 * tapped entry's URL in WebActivityWithJs. onCreate sets the title, reads parentId, then calls
 * init, which wires the adapter and click handling and then calls getNecessary. The single
 * request's response replaces the adapter data in httpOnNextListener. There is no paging or
 * refresh, and a separate button opens WantRecommendActivity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.SubPiazzaAdapter;
import com.mellavo.interlinking.entity.SubPiazza;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetSubPiazzaListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class NecessaryActivity extends BasicActivity {

    //@formatter:off
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv_list) RecyclerView rvList;
    //@formatter:on
    private List<SubPiazza> data = new ArrayList<>();
    private SubPiazzaAdapter subPiazzaAdapter;
    /**
     * Filled from the "parentId" extra in onCreate, with 0 if the extra is missing, before init
     * sends the request.
     */
    private Long parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_necessary);
        ButterKnife.bind(this);
        tvTitle.setText("微商必备");
        parentId = getIntent().getLongExtra("parentId", 0L);
        init();
    }


    private void init() {
        subPiazzaAdapter = new SubPiazzaAdapter(data);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(subPiazzaAdapter);
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard stops a tap from indexing into an empty data list; the entry's URL and
                // name travel as the web page and its title.
                if (adapter.getData().size() > 0) {
                    Intent intent = new Intent(context, WebActivityWithJs.class);
                    intent.putExtra("webUrl", subPiazzaAdapter.getData().get(position).getUrl());
                    intent.putExtra("webTitle", subPiazzaAdapter.getData().get(position).getName());
                    startActivity(intent);
                }
            }
        });
        getNecessary();
    }

    /**
     * Sends one request filtered by parentId; the result arrives in httpOnNextListener.
     */
    private void getNecessary() {
        GetSubPiazzaListApi getSubPiazzaListApi = new GetSubPiazzaListApi(httpOnNextListener, this);
        getSubPiazzaListApi.setParentId(parentId);
        HttpManager.getInstance().doHttpDeal(getSubPiazzaListApi);
    }

    private HttpOnNextListener<List<SubPiazza>> httpOnNextListener = new HttpOnNextListener<List<SubPiazza>>() {
        @Override
        public void onNext(List<SubPiazza> data) {
            // Each response fully replaces what the adapter shows.
            subPiazzaAdapter.setNewData(data);
        }
    };

    /**
     * The recommend button has no field; it is bound only for this click.
     */
    @OnClick(R.id.btn_recommend)
    void recommend() {
        startActivity(new Intent(context, WantRecommendActivity.class));
    }


}
