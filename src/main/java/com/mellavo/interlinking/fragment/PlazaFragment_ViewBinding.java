/*
 * Looks up PlazaFragment's view pager, ad indicator container, ad layout and list in the given
 * view and stores them on the fragment. unbind clears those four fields once. None of these views
 * gets a click listener here, so unbind only has to null fields.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class PlazaFragment_ViewBinding implements Unbinder {
    private PlazaFragment target;

    @UiThread
    public PlazaFragment_ViewBinding(PlazaFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class. The
        // description string only labels that error.
        target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
        target.homeAdsAddPic = Utils.findRequiredViewAsType(source, R.id.home_ads_add_pic, "field 'homeAdsAddPic'", LinearLayout.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlazaFragment target = this.target;
        // Because target is nulled right after this check, a second unbind throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeViewpager = null;
        target.homeAdsAddPic = null;
        target.layoutAd = null;
        target.rvList = null;
    }
}
