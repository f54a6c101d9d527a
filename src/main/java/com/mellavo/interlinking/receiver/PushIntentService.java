/*
 * Receives the push SDK's events through GTIntentService callbacks, one method for each event
 * type, and handles them as PushDemoReceiver does. A client id is saved under "channelId". A
 * transmitted payload is acknowledged, appended to payloadData, parsed as JSON and posted as a
 * notification whose tap target comes from open_type and custom_content. The static payloadData
 * and nId here are separate from the receiver's fields of the same names. Command results and
 * online-state changes arrive but are ignored.
 */
package com.mellavo.interlinking.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.NotifivationIntentUtils;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

public class PushIntentService extends GTIntentService {
    /**
     * 累计收到的透传数据
     */
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Counter for notification ids; it is bumped before each notification is built so that
     * successive notifications do not overwrite one another.
     */
    public static int nId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GTIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("GetuiSdkDemo", "clientid=" + clientid);
        PreferenceUtil.saveStringValue(context, "channelId", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // 获取透传（payload）数据
        byte[] payload = msg.getPayload();

        // The receipt is sent for every message, including one with a null payload.
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

        if (payload != null) {
            // Decoded with the platform default charset and kept in payloadData even if parsing
            // then fails.
            String data = new String(payload);

            Log.d("GetuiSdkDemo", "receiver payload : " + data);
            payloadData.append(data);
            payloadData.append("\n");
            // 发送通知
            NotificationManager notificationManager =
                    (NotificationManager) context.
                            getSystemService(Context.NOTIFICATION_SERVICE);

            try {
                JSONObject data1 = new JSONObject(data);
                JSONObject customContent = data1.optJSONObject("custom_content");
                // A missing open_type reads as 0, and missing title or description fields read as
                // empty strings.
                int openType = data1.optInt("open_type");
                nId++;
                String description = data1.optString("description");
                String title = data1.optString("title");
                android.support.v4.app.NotificationCompat.Builder notification =
                        new NotificationCompat.Builder(context);
                notification.setContentTitle(title)
                        .setContentText(description)
                        .setTicker("您有未读消息")
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.ic_launcher);
                // Type 1 routes the tap to the url field through a VIEW intent.
                if (openType == 1) {
                    Intent notificationIntent = new Intent("android.intent.action.VIEW", Uri.parse(data1.optString("url")));
                    PendingIntent intent2 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.setContentIntent(intent2);
                    Notification notification2 = notification.build();
                    notificationManager.notify(nId, notification2);
                } else {
                    // With no custom_content, the tap relaunches the app the way its launcher icon
                    // does.
                    if (customContent == null) {//跳转至App主页
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent2.setClass(context, MainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        PendingIntent pi = PendingIntent.getActivity(context, 0,
                                intent2, 0);
                        notification.setContentIntent(pi);
                        Notification notification2 = notification.build();
                        notificationManager.notify(nId, notification2);

                    } else {
                        long userId = data1.optJSONObject("custom_content").optLong("userId");
                        final JSONObject customContent1 = data1.optJSONObject("custom_content").optJSONObject("Activity");
                        // A push carrying another user's id, or no id (read as 0) while a nonzero
                        // id is stored, is discarded silently.
                        if (userId != PreferenceUtil.readLongValue(context, "userId")) {
                            return;
                        }
                        Intent[] intents = new Intent[2];
                        // The back stack is MainActivity under the screen that
                        // NotifivationIntentUtils builds from the "Activity" object.
                        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
                        intents[1] = NotifivationIntentUtils.getIntent(context, customContent1);
                        // A distinct request code for each notification keeps the extras of older
                        // notifications from being replaced under FLAG_UPDATE_CURRENT.
                        PendingIntent intent1 = PendingIntent.getActivities(context, nId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.setContentIntent(intent1);
                        Notification notification2 = notification.build();
                        notificationManager.notify(nId, notification2);
                    }
                }
            } catch (Exception e) {
                // A JSON error only prints a stack trace, and no notification is shown.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }
}
