/*
 * Hosts a tab bar over a ViewPager of video lists, one page per video theme fetched from the
 * server, plus a leading theme with id -1 named 推荐. onCreateView inflates the layout once, seeds
 * that leading theme and calls getThemeList. A successful reply rebuilds ymThemeList, stores the
 * server list in GlobalConfig.videoThemeList and calls updateTab, which installs a new pager
 * adapter and links the tabs to it. Each page is a MineVideoFragment whose section_number argument
 * is its theme id. Landscape hides the tab bar and portrait shows it again.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.YmVideoTheme;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.YmVideoThemeApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 	视频
 */
public class VideoFragment extends BaseFragment {
	/**
	 * A single shared instance is created when the class loads. newInstance always returns it, so
	 * every caller gets the same fragment and the same state.
	 */
	private static VideoFragment instance = new VideoFragment();
	private RxAppCompatActivity activity;
	private View rootView;
	@BindView(R.id.recycler_tab_layout)
	TabLayout recyclerTabLayout;
	@BindView(R.id.container)
	ViewPager container;

	private FragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * Themes shown as tabs, in order: entry i supplies tab i's title and the id for page i.
	 */
	private List<YmVideoTheme> ymThemeList = new ArrayList<>();
	
	public static VideoFragment newInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (RxAppCompatActivity) getActivity();
	}
	
	@Override
	public void onAttach(Context context) {
		activity = (RxAppCompatActivity) getActivity();
		super.onAttach(context);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frament_video, container, false);
			ButterKnife.bind(this, rootView);
			
			// The list holds the leading theme from the start, but the pager gets no adapter until
			// a successful reply reaches updateTab.
			YmVideoTheme all = new YmVideoTheme();
			all.setId(-1L);
			all.setName("推荐");
			ymThemeList.add(all);
			
			getThemeList();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	private void getThemeList() {
		YmVideoThemeApi api = new YmVideoThemeApi(new HttpOnNextListener<List<YmVideoTheme>>(){

			@Override
			public void onNext(List<YmVideoTheme> data) {
				if (ymThemeList != null) {
					// The list is cleared and rebuilt rather than appended to, so the leading
					// theme appears exactly once, followed by the server's themes in order.
					// Example: a reply of three themes gives four tabs, the first with id -1.
					ymThemeList.clear();
					YmVideoTheme all = new YmVideoTheme();
					all.setId(-1L);
					all.setName("推荐");
					ymThemeList.add(all);
					ymThemeList.addAll(data);
				}
				// GlobalConfig keeps the server list without the leading theme.
				GlobalConfig.videoThemeList = data;
				updateTab();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}
		}, activity);
		HttpManager.getInstance().doHttpDeal(api);
	}
	
	private void updateTab() {
		// A new adapter is built on every reply. FragmentPagerAdapter calls getItem only when the
		// child fragment manager has no fragment for that position yet.
		fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				MineVideoFragment fragment = new MineVideoFragment();
				Bundle bundle = new Bundle();
				// The theme id, -1 for the leading tab, reaches the page as section_number.
				bundle.putLong("section_number", ymThemeList.get(position).getId());
				fragment.setArguments(bundle);
				return fragment;
			}
			
			@Override
			public int getCount() {
				return ymThemeList.size();
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return ymThemeList.get(position).getName();
			}
		};
		container.setAdapter(fragmentPagerAdapter);
		// setupWithViewPager creates one tab per page, titled by getPageTitle.
		recyclerTabLayout.setupWithViewPager(container);
		fragmentPagerAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing rootView makes the next onCreateView inflate, seed and fetch again, instead of
		// reusing the old view.
		rootView = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The null checks cover a change that arrives before the views are bound or after
		// unbinding.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏时
			if (recyclerTabLayout != null) {
				recyclerTabLayout.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏时
			if (recyclerTabLayout != null) {
				recyclerTabLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
