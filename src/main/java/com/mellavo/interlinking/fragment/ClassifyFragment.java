/*
 * Shows one page of at most eight shop types from the application-wide list
 * MineApplication.mShopTypes in a four-column grid. The page index comes from the arguments set by
 * newInstance. onCreateView builds the view once and caches it behind a weak reference, reusing it
 * until it is collected. Tapping a cell opens ProductListActivity with the chosen ShopType.
 */
package com.mellavo.interlinking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ProductListActivity;
import com.mellavo.interlinking.adapter.ClassifyAdapter;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.ShopType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Classify Fragment
 */
public class ClassifyFragment extends BaseFragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Held weakly, so the cached view can be collected; once it is, the next onCreateView rebuilds
     * it from scratch.
     */
    protected WeakReference<View> mRootView;

    ClassifyAdapter classifyAdapter;
    RecyclerView mRvList;
    private int pageNo;

    /**
     * Build the fragment through this method, because onCreateView reads the page index from the
     * arguments, and getArguments() returns null when none were set.
     */
    public static ClassifyFragment newInstance(int sectionNumber) {
        ClassifyFragment fragment = new ClassifyFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassifyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = mRootView == null ? null : mRootView.get();
        if (rootView == null) {
            View contentView = inflater.inflate(R.layout.fragment_classify, container, false);
            mRvList = (RecyclerView) contentView.findViewById(R.id.rv_list);
            pageNo = getArguments().getInt(ARG_SECTION_NUMBER);

            if (MineApplication.mShopTypes != null && MineApplication.mShopTypes.size() > 0) {
                // page ends up as the index of the last page. With 19 types, 19/8-1 = 1 and the
                // remainder 3 raises it to 2, so pages 0 and 1 get eight items and page 2 gets
                // items 16 to 18. With 16 types, page is 1 and both pages are full.
                int page = MineApplication.mShopTypes.size() / 8 - 1;
                int remainder = MineApplication.mShopTypes.size() % 8;
                if (remainder > 0) {
                    page++;
                }

                List<ShopType> dataList;
                if (pageNo == page && remainder > 0) {
                    // pageNo must lie between 0 and page; any other value makes subList throw
                    // IndexOutOfBoundsException.
                    dataList = MineApplication.mShopTypes.subList(pageNo * 8, pageNo * 8 + remainder);
                } else {
                    dataList = MineApplication.mShopTypes.subList(pageNo * 8, pageNo * 8 + 8);
                }

                classifyAdapter = new ClassifyAdapter(dataList);
                mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                mRvList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The extra carries the item at the tapped position of this page's
                        // adapter, so the position counts from the start of the page, not of the
                        // whole list.
                        if (adapter.getData().size() > 0) {
                            Intent intent = new Intent(getActivity(), ProductListActivity.class);
                            intent.putExtra("GOOD_TYPE", classifyAdapter.getItem(position));
                            getActivity().startActivity(intent);
                        }
                    }
                });
                mRvList.setAdapter(classifyAdapter);
            }
            mRootView = new WeakReference<>(contentView);
            rootView = contentView;
        } else {
            // A reused view may still sit in the container of an earlier view creation, and a view
            // can have only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
