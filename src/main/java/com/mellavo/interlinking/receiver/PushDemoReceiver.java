/*
 * Handles broadcasts from the push SDK and dispatches on the integer "action" extra. A payload
 * action parses the bytes as JSON and posts a notification. The fields open_type and
 * custom_content decide what a tap on it opens. A client-id action stores the id in preferences
 * under "channelId". The static payloadData buffer and the nId counter keep their values across
 * broadcasts for the life of the process.
 */
package com.mellavo.interlinking.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.NotifivationIntentUtils;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * 累计收到的透传数据
     */
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Incremented once for each payload that parses as JSON, and each notification is posted under
     * the new value, so consecutive notifications get distinct ids and do not replace one another.
     */
    public static int nId;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Bundle.getInt returns 0 when "action" is absent, which matches neither case, so such a
        // broadcast is only logged.
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");

                // These ids go back to the push SDK as a feedback receipt before the payload is
                // examined, so the receipt is sent even when the payload is null or not valid
                // JSON.
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    String data = new String(payload);

                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    // Each payload is appended with a trailing newline, whether or not it parses
                    // afterwards.
                    payloadData.append(data);
                    payloadData.append("\n");
                    // 发送通知
                    NotificationManager notificationManager =
                            (NotificationManager) context.
                                    getSystemService(Context.NOTIFICATION_SERVICE);

                    try {
                        // Any exception in this block, including a JSON parse failure, is caught
                        // below, so a malformed payload posts no notification.
                        JSONObject data1 = new JSONObject(data);
                        JSONObject customContent = data1.optJSONObject("custom_content");
                        // optInt gives 0 when open_type is missing or not numeric, which takes the
                        // else branch; optString likewise gives an empty title or description.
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
                        // open_type 1 opens the payload's url field through a VIEW intent, and the
                        // system picks the app that handles it.
                        if (openType == 1) {
                            Intent notificationIntent = new Intent("android.intent.action.VIEW", Uri.parse(data1.optString("url")));
                            PendingIntent intent2 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            notification.setContentIntent(intent2);
                            Notification notification2 = notification.build();
                            notificationManager.notify(nId, notification2);
                        } else {
                            if (customContent == null) {//跳转至App主页
                                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent2.setClass(context, MainActivity.class);
                                // These are the flags a launcher tap uses, so an existing task for
                                // the app is brought forward instead of a new one being started.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                PendingIntent pi = PendingIntent.getActivity(context, 0,
                                        intent2, 0);
                                notification.setContentIntent(pi);
                                Notification notification2 = notification.build();
                                notificationManager.notify(nId, notification2);

                            } else {
                                // userId is 0 when custom_content has no numeric userId. The
                                // "Activity" object, which may be null, goes to
                                // NotifivationIntentUtils.getIntent to build the intent for the
                                // target screen.
                                long userId = data1.optJSONObject("custom_content").optLong("userId");
                                final JSONObject customContent1 = data1.optJSONObject("custom_content").optJSONObject("Activity");
                                // A payload meant for a user other than the one stored under
                                // "userId" is dropped with no notification, after nId has already
                                // been incremented.
                                if (userId != PreferenceUtil.readLongValue(context, "userId")) {
                                    return;
                                }
                                Intent[] intents = new Intent[2];
                                // makeRestartActivityTask roots a fresh task at MainActivity and
                                // the second intent starts on top of it, so leaving the target
                                // screen returns to MainActivity.
                                intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
                                intents[1] = NotifivationIntentUtils.getIntent(context, customContent1);
                                // Using nId as the request code keeps each notification's
                                // PendingIntent separate. With a shared code, FLAG_UPDATE_CURRENT
                                // would overwrite the extras of earlier notifications whose
                                // intents match.
                                PendingIntent intent1 = PendingIntent.getActivities(context, nId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                                notification.setContentIntent(intent1);
                                Notification notification2 = notification.build();
                                notificationManager.notify(nId, notification2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d("GetuiSdkDemo", "clientid=" + cid);
                // The same key is written by PushIntentService.onReceiveClientId.
                PreferenceUtil.saveStringValue(context, "channelId", cid);
                break;
        }
    }

}
