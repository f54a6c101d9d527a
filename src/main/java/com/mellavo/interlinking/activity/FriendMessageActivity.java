/*
 * Shows a two-page swipe container, with a message page and a friend page, and two tab buttons
 * whose selected state follows the visible page. onCreate binds the views, marks the message
 * button selected to match page 0, then updateView installs the adapter and a page listener.
 * Swiping reaches onPageSelected and tapping reaches selectType. Both paths set the same pair of
 * selected flags, so the buttons stay in step however the page changes.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.fragment.BaseFragment;
import com.mellavo.interlinking.fragment.FriendFragment;
import com.mellavo.interlinking.fragment.MessageFragment;

/**
 * 好友/消息列表主界面
 */

public class FriendMessageActivity extends BasicActivity {

    @BindView(R.id.btn_message)
    TextView btnMessage;
    @BindView(R.id.btn_friend)
    TextView btnFriend;

    @BindView(R.id.container)
    ViewPager container;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_message);
        ButterKnife.bind(this);
        // Page 0 is shown first, and the page listener is only added later in updateView, so the
        // starting button state has to be set here.
        btnMessage.setSelected(true);
        updateView();
    }

    private void updateView() {
        // FragmentPagerAdapter creates a fragment the first time a position is needed and then
        // keeps it in the fragment manager, so getItem is not called on every swipe.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MessageFragment();
                    case 1:
                        return new FriendFragment();
                    default:
                        // getCount returns 2, so the pager only asks for positions 0 and 1.
                        return new BaseFragment();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because the two buttons act as the tabs.
                return "";
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave both buttons unchanged.
                switch (position) {
                    case 0:
                        btnMessage.setSelected(true);
                        btnFriend.setSelected(false);
                        break;
                    case 1:
                        btnMessage.setSelected(false);
                        btnFriend.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_message, R.id.btn_friend})
    void selectType(View view) {
        switch (view.getId()) {
            case R.id.btn_message:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // flags are also set here to cover tapping the button of the page already shown.
                container.setCurrentItem(0);
                btnMessage.setSelected(true);
                btnFriend.setSelected(false);
                break;
            case R.id.btn_friend:
                container.setCurrentItem(1);
                btnMessage.setSelected(false);
                btnFriend.setSelected(true);
                break;
        }
    }

}
