/*
 * Gathers a complaint report about a video post and submits it through HttpService.videoComsub.
 * The report covers the reporter, session, post, reported user, type, text, images and complaint
 * category. Each setter only stores its value, and nothing is checked before the Observable is
 * built.
 */
package com.mellavo.interlinking.http.api;

import com.mellavo.interlinking.entity.BaseEntity;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpService;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * 视频小视频举报保存
 *
 */
public class VideoComsubApi extends BaseEntity<BaseResultEntity> {

	Long userId;
	String sessionId;
	Long postId;
	Long comUserId;
	Integer type;
	String comText;
	String images;
	Long complainTypeId;

	public VideoComsubApi(HttpOnNextListener listener, RxAppCompatActivity context) {
		super(listener, context);
		// The list and ad requests in this package switch both settings off, but this submission
		// turns on the cancel flag and the progress display.
		setCancel(true);
		setShowProgress(true);
	}

	public void setComplainTypeId(Long complainTypeId) {
		this.complainTypeId = complainTypeId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	public void setComUserId(Long comUserId) {
		this.comUserId = comUserId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setComText(String comText) {
		this.comText = comText;
	}

	public void setImages(String images) {
		this.images = images;
	}

	@Override
	public Observable getObservable(HttpService apiService) {
		// complainTypeId goes first in the call even though it is declared last, and images is
		// passed as a single String.
		return apiService.videoComsub(complainTypeId, userId, sessionId, postId, comUserId, type, comText, images);
	}
}
