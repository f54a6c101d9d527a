/*
 * Shows either a channel's post list or, for a fixed theme, the user's subscription accounts,
 * chosen by ymTheme.isFixed. onCreate reads the title, channel_id and theme from the arguments.
 * When the fragment becomes visible to the user, setUserVisibleHint sends SET_NEWSLIST to handler,
 * which attaches the matching adapter and click listener and loads the first page if that list is
 * empty. findPostListByThemeId and getSubscribes request pages of ten and broadcast
 * "com.yimi.toprefresh" with code 0 when page 1 starts; their callbacks broadcast code 1, stop the
 * indicator that matches pageNum, and append the results. onRefresh and onLoadMore branch on
 * isFixed the same way.
 */
package com.mellavo.interlinking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.activity.ForumDetailActivity;
import com.mellavo.interlinking.activity.UserMediaActivity;
import com.mellavo.interlinking.adapter.NewsAdapter;
import com.mellavo.interlinking.adapter.SubscribeAdapter;
import com.mellavo.interlinking.api.response.PostListResponse;
import com.mellavo.interlinking.api.response.SubscribeListResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.dao.CollectionHelper;
import com.mellavo.interlinking.model.Subscribe;
import com.mellavo.interlinking.model.YmPost;
import com.mellavo.interlinking.model.YmTheme;
import com.mellavo.interlinking.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {
	private static final String TAG = "NewsFragment";
	Activity activity;
	XListView mListView;
	ImageView detail_loading;
	NewsAdapter mAdapter;
	private SubscribeAdapter subscribeAdapter;
	String text;
	/**
	 * Kept for the fragment's whole life, so rows survive onDestroyView and are shown again when a
	 * new NewsAdapter is built on the same list.
	 */
	ArrayList<YmPost> newsList = new ArrayList<YmPost>();
	private RelativeLayout notify_view;
	private TextView notify_view_text;
	long channel_id;
	private boolean noData;
	private int pageNum = 1;
	private List<Subscribe> subscribes = new ArrayList<Subscribe>();

	// 增加排序
	private String currentOrderBy = "new_desc";

	public static final int SET_NEWSLIST = 0;
	private YmTheme ymTheme;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments the title is empty, channel_id is 0 and ymTheme is null.
		text = bundle != null ? bundle.getString("text") : "";
		channel_id = bundle != null ? bundle.getLong("id", 0) : 0;
		ymTheme = bundle != null ? (YmTheme) bundle.getSerializable("theme") : null;
		initData();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shared by every post-list request from findPostListByThemeId, whether a refresh or a
	 * load-more.
	 */
	private CallBackHandler callBackhandler = new CallBackHandler(getActivity()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stops here once the fragment is detached, because the steps below broadcast through
			// getActivity().
			if (getActivity() == null) {
				return;
			}
			refeshTop();
			// pageNum 1 means this reply answers a refresh or a first load; any higher page
			// answers a load-more.
			if (pageNum == 1) {
				mListView.stopRefresh();
			} else {
				mListView.stopLoadMore();
			}
			switch (msg.what) {
			case 1:
				PostListResponse response = (PostListResponse) msg.obj;
				newsList.addAll(response.result);

				// mAdapter is null between onDestroyView and the next SET_NEWSLIST. The rows still
				// go into newsList and appear once a new adapter is attached.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the fragment.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				detail_loading.setVisibility(View.GONE);
				// isFixed 1 selects the subscription list; any other value shows posts.
				if (ymTheme.isFixed == 1) {
					// The adapter is created once and reused, so each later visibility change only
					// reattaches it.
					if (subscribeAdapter == null) {
						subscribeAdapter = new SubscribeAdapter(activity);
						subscribeAdapter.setListData(subscribes);
					}
					mListView.setAdapter(subscribeAdapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 响应点击
							if (subscribeAdapter.getCount() > position - 1) {
								Intent intent = new Intent(activity, UserMediaActivity.class);
								Subscribe subscribe = subscribeAdapter.getItem(position-1);
								intent.putExtra("friendId", subscribe.userId);
								startActivity(intent);
							}
						}
					});
					if (subscribes.size() == 0) {
						getSubscribes();
					}
				} else {
					if (mAdapter == null) {
						mAdapter = new NewsAdapter(activity, newsList);
					}
					mListView.setAdapter(mAdapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 响应点击
							Intent intent = new Intent(activity,
									ForumDetailActivity.class);
							// In channel 3 a tap at position 0 is ignored. Other channels open
							// position - 1 without that check.
							if (channel_id == 3l) {
								if (position != 0) {
									intent.putExtra(
											"postId",
											mAdapter.getItem(position - 1).id
													+ "");
									startActivity(intent);
									activity.overridePendingTransition(
											R.anim.slide_in_from_right,
											R.anim.slide_out_to_left);
								}
							} else {
								intent.putExtra(
										"postId",
										mAdapter.getItem(position - 1).id + "");
								startActivity(intent);
								activity.overridePendingTransition(
										R.anim.slide_in_from_right,
										R.anim.slide_out_to_left);
							}

						}
					});
					// Loads only when empty, so coming back to a visible fragment keeps the rows
					// already loaded.
					if (newsList.size() == 0) {
						findPostListByThemeId(0);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (newsList == null || newsList.size() == 0) {
				// With an empty list, SET_NEWSLIST is sent from a new thread after a 2 ms sleep.
				// Either way the message is handled on the handler's looper.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						handler.obtainMessage(SET_NEWSLIST).sendToTarget();
					}
				}).start();
			} else {
				handler.obtainMessage(SET_NEWSLIST).sendToTarget();
			}

		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	public void findPostListByThemeId(int isTop) {
		// Code 0 marks the start of a first-page load. refeshTop sends code 1 when any reply
		// arrives.
		if (pageNum == 1) {
			Intent intent = new Intent("com.yimi.toprefresh");
			intent.putExtra("code", 0);
			getActivity().sendBroadcast(intent);
		}

		// channel_id -1 selects the home-page list instead of a single theme's posts.
		if (channel_id != -1) {
			CollectionHelper
					.getInstance()
					.getForumDao()
					.findPostListByThemeId(pageNum, 10, currentOrderBy,
							channel_id, 0, callBackhandler);
		} else {
			CollectionHelper
					.getInstance()
					.getForumDao()
					.homePagePostListNoContent(currentOrderBy, pageNum, 10,
							callBackhandler);
		}
	}

	public void refeshTop() {
		Intent intent = new Intent("com.yimi.toprefresh");
		intent.putExtra("code", 1);
		getActivity().sendBroadcast(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_fragment, null);
		mListView = (XListView) view.findViewById(R.id.mListView);
		TextView item_textview = (TextView) view.findViewById(R.id.item_textview);
		detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
		notify_view = (RelativeLayout) view.findViewById(R.id.notify_view);
		notify_view_text = (TextView) view.findViewById(R.id.notify_view_text);
		item_textview.setText(text);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		return view;
	}

	private void initData() {

	}

	// 延时显示更新提示，两秒后隐藏
	private void initNotify() {
		// After one second the notice shows the update pattern formatted with 10, and it is hidden
		// two seconds after that.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				notify_view_text.setText(String.format(
						getString(R.string.ss_pattern_update), 10));
				notify_view.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						notify_view.setVisibility(View.GONE);
					}
				}, 2000);
			}
		}, 1000);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView", "channel_id = " + channel_id);
		// Only the post adapter is dropped here. The next SET_NEWSLIST builds a new one over the
		// retained newsList.
		mAdapter = null;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "channel_id = " + channel_id);

	}

	@Override
	public void onRefresh() {
		// The list is cleared and reset to page 1 before requesting, so old rows are not followed
		// by a second copy of page 1.
		if (ymTheme.isFixed == 0) {
			pageNum = 1;
			newsList.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			findPostListByThemeId(0);
		} else {
			pageNum = 1;
			subscribes.clear();
			if (subscribeAdapter != null) {
				subscribeAdapter.notifyDataSetChanged();
			}
			getSubscribes();
		}
	}

	@Override
	public void onLoadMore() {
		// When noData is true, no request is sent and only the load-more indicator is stopped.
		if (!noData) {
			if (ymTheme.isFixed == 0) {
				pageNum++;
				findPostListByThemeId(0);
			} else {
				pageNum++;
				getSubscribes();
			}
		} else {
			mListView.stopLoadMore();
		}
	}

	// 获取订阅号
	private void getSubscribes() {
		// Requests run only when BaseActivity has a non-empty sessionId and a non-zero userId.
		// Otherwise the branches below stop the indicator without sending anything.
		if (!TextUtils.isEmpty(BaseActivity.sessionId)
				&& BaseActivity.userId!=0l) {
			if (pageNum == 1) {
				Intent intent = new Intent("com.yimi.toprefresh");
				intent.putExtra("code", 0);
				getActivity().sendBroadcast(intent);
			}
			CollectionHelper
					.getInstance()
					.getSubscribeDao()
					.subscribeList(BaseActivity.userId, BaseActivity.sessionId, pageNum, 10,
							new CallBackHandler(activity) {

								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									refeshTop();
									if (pageNum == 1) {
										mListView.stopRefresh();
									} else {
										mListView.stopLoadMore();
									}
									switch (msg.what) {
									case 1:
										SubscribeListResponse response = (SubscribeListResponse) msg.obj;
										subscribes.addAll(response.result);
										subscribeAdapter.notifyDataSetChanged();
										// Each received subscription is also passed to
										// IMApplication.subscribeManager.saveSubscribe.
										for(Subscribe s:response.result ){
											IMApplication.subscribeManager.saveSubscribe(s);
										}
										break;
									default:
										break;
									}

								}
							
							});
		} else if (pageNum == 1) {
			mListView.stopRefresh();
		} else {
			// Undoes the increment from onLoadMore, since no request was sent for that page.
			pageNum--;
			mListView.stopLoadMore();
		}
	}

	// 初始化城市频道
	public void initCityChannel() {

	}
}
