package com.mellavo.interlinking.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ApplyActivity;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.RosterApplay;
import com.mellavo.interlinking.swipe.SimpleSwipeListener;
import com.mellavo.interlinking.swipe.SwipeLayout;
import com.mellavo.interlinking.swipe.adapters.BaseSwipeAdapter;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.List;

import org.jivesoftware.smack.packet.ApplyExt;

/**
 * Swipe list of friend applications. State 0 shows an agree button, 1 a red "agreed" label and 2 a
 * grey "refused" label; swiping reveals a refuse menu.
 */
public class SwipeApplyAdapter extends BaseSwipeAdapter {
	
	private List<RosterApplay> data;
	private ApplyActivity context;
	
	public SwipeApplyAdapter(ApplyActivity context) {
		this.context = context;
	}

	/**
	 * Does not notify the list; the caller refreshes after setting data.
	 */
	public void setData(List<RosterApplay> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public RosterApplay getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// generateView only builds the view and wires listeners, while fillValues binds the row's
		// data.
		final View v  = LayoutInflater.from(context).inflate(R.layout.item_swipe_apply, parent, false);
		
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});
		swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
			}
		});
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A refusal is sent only for state 0, with action 2 and refuse status; any other
				// state gets a toast saying it was already agreed or refused. The swipe closes
				// either way.
				RosterApplay rosterApplay = getItem(position);
				if (rosterApplay.state == 0) {
					context.friendAction(rosterApplay, 2, ApplyExt.ApplyStatus.refuse);
				}else{
					SCToastUtil.showToast(context, "你已经同意或拒绝！");
				}
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		ImageView applayLogo = ViewHolder.get(convertView, R.id.applay_logo);
		TextView name = ViewHolder.get(convertView, R.id.apply_user_name);
		TextView askMark = ViewHolder.get(convertView, R.id.applay_ask_mark);
		TextView yes = ViewHolder.get(convertView, R.id.apply_yes);
		TextView state = ViewHolder.get(convertView, R.id.apply_state);
		
		final RosterApplay item = getItem(position);
		
		// Both controls start hidden because the view is reused; only the branch for this state
		// shows one.
		yes.setVisibility(View.GONE);
		state.setVisibility(View.GONE);
		
		IMApplication.bitmapUtils.display(applayLogo, item.image.replace("YM0000", "100X100"));
		
		// nick must not be null; an empty nick falls back to userId.
		if (!item.nick.equals("")) {
			name.setText(item.nick);
		}else {
			name.setText(item.userId + "");
		}
		
		askMark.setText(item.askMark);
		if (item.state == 0) {
			yes.setVisibility(View.VISIBLE);
			// The listener is set again on each bind so it acts on the current row's item, with
			// action 1 and agree status.
			yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.friendAction(item, 1, ApplyExt.ApplyStatus.agree);
				}
			});
		}else if (item.state == 1) {
			state.setVisibility(View.VISIBLE);
			state.setText("已同意");
			state.setTextColor(Color.rgb(251, 70, 52));
		}else if (item.state == 2) {
			state.setVisibility(View.VISIBLE);
			state.setText("已拒绝");
			state.setTextColor(Color.rgb(153, 153, 153));
		}
	}

}
