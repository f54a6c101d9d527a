/*
 * Builds and at once shows a bottom PopupWindow from pw_delete_friend. Its delete button clears
 * one conversation from the history, chat and chat-date stores held by IMApplication and empties
 * its cached message list. It then dismisses the popup and calls OnItemBack.back(). Cancel only
 * dismisses.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.model.HistoryMsg;
import com.mellavo.interlinking.model.OneMessages;
import com.mellavo.interlinking.utils.ViewHolder;

/**
 * Bottom popup on a conversation: deletes it with its stored messages on this device, then calls
 * back so the list reloads.
 */
public class DeleteChatPW extends PopupWindow {

    public DeleteChatPW(Activity context, View parent, final HistoryMsg historyMsg, final OnItemBack onItemBack) {
        View view = View.inflate(context, R.layout.pw_delete_friend, null);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background, together with focusable and outside-touchable, is
        // the usual way to let a tap outside the popup or the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is shown from the constructor, so creating the object is enough. The click
        // listeners below are attached straight after, before the user can tap.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        ViewHolder.get(view, R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int id becomes a String by concatenation. The in-memory cache key is
                // recordType followed by that id, for example type T and id 12 give "T12".
                String mainId = historyMsg.mainId + "";
                String recordType = historyMsg.recordType;
                IMApplication.historyDbManager.deleteChatItem(mainId, recordType);
                OneMessages oneMessages = IMApplication.AllMessageMapData.get(recordType + mainId);
                // A missing cache entry is skipped. An existing one is emptied, not removed from
                // the map.
                if (oneMessages != null) {
                    oneMessages.chatMsgs.clear();
                }
                IMApplication.chatDbManager.deleteChatRecord(recordType, mainId);
                IMApplication.chatDateDbManager.deleteChatDateRecord(recordType, mainId);
                dismiss();
                // back() runs only after every store is cleared and the popup is dismissed, so a
                // list reloaded from the stores no longer contains the conversation. onItemBack
                // must not be null.
                onItemBack.back();
            }
        });
        ViewHolder.get(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Called after the conversation is deleted. */
    public interface OnItemBack {
        void back();
    }
}
