package com.mellavo.interlinking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.model.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows topic words as TextViews scattered over the view. Each TextView carries its Topic under the
 * R.id.topic tag and is clicked through the listener set with setOnItemClickListener.
 */
public class KeywordsFlow extends FrameLayout {

	private long duration = 800;
	private View.OnClickListener itemClickListener;
	private List<Topic> keywords = new ArrayList<Topic>();
	private Random random = new Random();

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Length of the show animation in milliseconds. */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/** Replaces the words shown by the next go2Show. */
	public void feedKeyword(List<Topic> topics) {
		keywords = topics == null ? new ArrayList<Topic>() : new ArrayList<Topic>(topics);
	}

	/**
	 * Removes the words shown and lays out the fed ones at random places, growing in (animType 1)
	 * or fading in (any other value).
	 */
	public void go2Show(final int animType) {
		if (getWidth() == 0 || getHeight() == 0) {
			// Not laid out yet: show once the size is known.
			post(new Runnable() {
				@Override
				public void run() {
					go2Show(animType);
				}
			});
			return;
		}
		removeAllViews();
		for (Topic topic : keywords) {
			TextView tv = new TextView(getContext());
			tv.setText(topic.topicWord);
			tv.setTextSize(14 + random.nextInt(8));
			tv.setTag(R.id.topic, topic);
			tv.setOnClickListener(itemClickListener);
			tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = random.nextInt(Math.max(1, getWidth() - tv.getMeasuredWidth()));
			params.topMargin = random.nextInt(Math.max(1, getHeight() - tv.getMeasuredHeight()));
			addView(tv, params);

			AnimationSet anim = new AnimationSet(true);
			anim.addAnimation(new AlphaAnimation(0f, 1f));
			if (animType == 1) {
				anim.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			}
			anim.setDuration(duration);
			tv.startAnimation(anim);
		}
	}
}
