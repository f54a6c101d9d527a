/*
 * Wraps one IM conversation with another user, obtained or created at construction through
 * IMSampleHelper's core. apply sends a custom friend-request message from BasicActivity.userId to
 * that user and reports the result with a toast.
 */
package com.mellavo.interlinking.utils;

import android.content.Context;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.mellavo.interlinking.activity.BasicActivity;
import com.mellavo.interlinking.entity.CustomMessageBody;

/**
 * 会话工具类
 */
public class ConversationUtils {

	private YWConversation ywConversation;
	private Long otherUserId ;
	private Context context;
	/**
	 * 获取与某个用户的会话, 如果不存在，将会创建一个新的会话
	 */
	public ConversationUtils(Context context , Long otherUserID){
		this.otherUserId = otherUserID;
		this.context = context;
		// The conversation is keyed by the peer id's decimal string, and an existing one is
		// reused.
		this.ywConversation =  IMSampleHelper.getInstance().getYWIMCore().getConversationService().getConversationCreater().createConversationIfNotExist(otherUserID + "");
	}

	/**
	 * 发起好友申请
	 */
	public void apply(String mark) {
		CustomMessageBody body = new CustomMessageBody();
		body.setmFromId(BasicActivity.userId);
		body.setmToId(otherUserId);
		body.setAskMark(mark);
		body.setStatus(0);
		// pack runs only after sender, receiver, note and status 0 are set, so it sees all four.
		body.setContent(PackUtils.pack(body, 2));
		YWMessage message = YWMessageChannel.createCustomMessage(body);
		// The toasts in these callbacks use the context given at construction; progress callbacks
		// are ignored.
		ywConversation.getMessageSender().sendMessage(message, 10000L, new IWxCallback() {
			@Override
			public void onSuccess(Object... arg0) {
				SCToastUtil.showToast(context,"好友申请发送成功");
			}
			@Override
			public void onProgress(int arg0) {
			}
			@Override
			public void onError(int code, String info) {
				SCToastUtil.showToast(context,"好友申请发送失败");
			}
		});

	}

	/**
	 * 同意申请
	 */
	public void applyAgree(){

	}

	/**
	 * 拒绝申请
	 */
	public void applyDisAagree(){

	}

	/**
	 * 发送消息
	 */
	public void sendMessage(){

	}

}
