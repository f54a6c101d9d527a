/*
 * Base fragment that keeps the host context and the logged-in user's id and session id from
 * PreferenceUtil, for subclasses to pass into API requests. It also reports page start and end to
 * MobclickAgent as the fragment resumes and pauses.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mellavo.interlinking.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    public static final int SELECT_CITY            =  10001;

    public Context mContext;

    public String sessionId;
    public long userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;


        userId = PreferenceUtil.readLongValue(getActivity(),"userId");
        sessionId = PreferenceUtil.readStringValue(getActivity(),"sessionId");
    }

    /** 每个fragment事件统计*/

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");

        // Re-read on every resume so a login or logout done in another screen is seen before the
        // next request.
        userId = PreferenceUtil.readLongValue(getActivity(),"userId");
        sessionId = PreferenceUtil.readStringValue(getActivity(),"sessionId");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
