/*
 * Runs a one-to-one chat screen with a single friend: it shows the message history, sends text,
 * image, voice, video and location messages, and plays voice and video items. onCreate builds the
 * database helpers, reads the friend id from the intent and starts three loads: looking up the
 * friend's IM account (which sets conversation), reading a cached page from the local database,
 * and paging through server history. Server history pages in one request at a time until a NO_DATA
 * error, then third-party history pages the same way, and each chain ends in a mark-as-read call.
 * Every send, including media after its upload, goes through sendChatMessage, which only sends
 * once conversation is set. Sent messages and broadcast incoming ones are inserted at adapter
 * position 0, which the reversed layout draws at the bottom.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ChattingAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.db.ConversationDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.IMMessageDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.AccountInfo;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.entity.CustomMessageBody;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.IMMessage;
import com.mellavo.interlinking.entity.ResourceUrl;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.HttpUploadManager;
import com.mellavo.interlinking.http.api.HistoryMsgListApi;
import com.mellavo.interlinking.http.api.OtherAccountInfoApi;
import com.mellavo.interlinking.http.api.ReadOverHistoryMsgApi;
import com.mellavo.interlinking.http.api.ThirdHistoryMsgListApi;
import com.mellavo.interlinking.http.api.ThirdReadChatApi;
import com.mellavo.interlinking.http.api.UploadSoundApi;
import com.mellavo.interlinking.http.api.UploadVideoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.DateUtil;
import com.mellavo.interlinking.utils.IMSampleHelper;
import com.mellavo.interlinking.utils.PackUtils;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.mellavo.interlinking.views.SoundView;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's load-more listener, so scrolling to the oldest loaded item pulls the
 * next page of locally cached messages.
 */
public class ChattingActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra key under which callers pass the friend's user id as a long.
     */
    public static final String FRIEND_ID = "otherUserId";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.layout_audio_anim)
    FrameLayout layoutAudioAnim;
    @BindView(R.id.btn_switch_speak)
    TextView btnSwitchSpeak;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.audio_btn)
    ImageView audioBtn;
    @BindView(R.id.audio_status)
    TextView audioStatus;
    @BindView(R.id.input_message)
    EditText inputMessage;
    @BindView(R.id.btn_speak)
    TextView btnSpeak;
    @BindView(R.id.btn_more_input)
    TextView btnMoreInput;
    @BindView(R.id.right_imbt)
    ImageView rightImbt;


    /**
     * Comes from the FRIEND_ID extra and is 0 when the extra is absent; it keys every DAO lookup
     * and every API call on this screen.
     */
    private Long otherUserId;
    private IMMessageDao imMessageDao;
    private ConversationDao conversationDao;
    private FriendInfoDao friendInfoDao;
    private FriendInfo friendInfo;//聊天对象信息
    private UserInfo mineInfo;//我的信息
    /**
     * History list that the two server paging callbacks grow by putting each new page in front and
     * then handing the combined list to the adapter.
     */
    private List<IMMessage> data;
    /**
     * Send timeout in milliseconds passed to the IM message sender, so 10000 is ten seconds.
     */
    private int timeout = 10000;//消息发送超时时间
    private NewMessageReceiver newMessageReceiver;//新消息回调
    private ChattingAdapter mQuickAdapter;
    private IYWConversationService mConversationService;//IM会话服务
    /**
     * Stays null until the friend's IM account has been fetched and initIM runs, and
     * sendChatMessage refuses to send while it is null.
     */
    private YWConversation conversation;//IM会话
    private IYWMessageListener messageListener;//IM消息监听
    private PhotoManager photoManager;
    private ArrayList<String> images = new ArrayList<>();
    String imagePath = "";
    private SoundView soundView;//声音管理类
    /**
     * Its tag under key -1 holds the sender id, which clearLastPlayingView reads back to pick the
     * matching still icon.
     */
    private ImageView lastPlayingView;//最后一次播放的声音项
    private AnimationDrawable drawable;//语音播放动画
    /**
     * Receives events from the SoundView recorder and player: a finished recording is uploaded and
     * sent, the end of playback resets the animated icon, and the end of recording releases the
     * pressed look of the speak button.
     */
    private SoundView.CallBack callBack = new SoundView.CallBack() {
        @Override
        public void sendSoundBack(int resTime, String path) {
            //发送语音
            sendSound(resTime, path);
        }

        @Override
        public void playEndBack(View view) {
            clearLastPlayingView();
        }

        @Override
        public void soundEnd() {
            btnSpeak.setPressed(false);
        }
    };

    //图片上传监听
    private PhotoManager.OnUpLoadImageListener onUpLoadImageListener = new PhotoManager.OnUpLoadImageListener() {
        // Walks every file the PhotoManager holds and sends one image message (type 2) for each
        // file marked STATUS_SUCCESS, using its uploaded web URL as the resource link.
        @Override
        public void onSuccess() {
            List<PhotoFile> files = photoManager.getPhotoFiles();
            for (PhotoFile file : files) {
                if (file.getUploadStatus() == PhotoFile.STATUS_SUCCESS) {
                    //图片消息
                    sendChatMessage(2, "", file.getWebUrl(), 0, userId, otherUserId,"");
                }
            }
        }

        @Override
        public void onError(PhotoFile failFile) {
            SCToastUtil.showToast(context, "图片发送失败");
        }
    };

    /**
     * Sends the input text as a type 1 message; the send button is shown only while the input has
     * text (see the TextWatcher in initAdapter).
     */
    @OnClick(R.id.btn_send)
    void clickSendMsg(View view) {
        //文本消息
        sendChatMessage(1, inputMessage.getText().toString(), "", 0, userId, otherUserId,"");
    }

    @OnClick(R.id.btn_more_input)
    void moreInput() {
        // Toggles the extra-input panel: visible becomes GONE and anything else becomes VISIBLE.
        layoutMore.setVisibility(layoutMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.right_imbt)
    void userInfo() {
        Intent userIntent = new Intent(this, UserInfoActivity.class);
        userIntent.putExtra("other_user_id", otherUserId);
        startActivity(userIntent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 切换录音和键盘输入
     */
    @OnClick(R.id.btn_switch_speak)
    void switchSpeak(View view) {
        closeImplicit(inputMessage);
        layoutMore.setVisibility(View.GONE);
        // The selected state of the switch button tracks the mode: selected means voice mode, so a
        // click while selected returns to the keyboard.
        if (view.isSelected()) {
            //键盘输入
            inputMessage.setVisibility(View.VISIBLE);
            btnSpeak.setVisibility(View.GONE);
            view.setSelected(false);
            // Clears leftover text and reopens the keyboard on the input so typing can start at
            // once.
            inputMessage.setText("");
            inputMessage.requestFocus();
            showImplicit(inputMessage);
        } else {
            //录音
            inputMessage.setVisibility(View.GONE);
            btnSpeak.setVisibility(View.VISIBLE);
            view.setSelected(true);
        }
    }


    @OnClick({R.id.btn_more_image, R.id.btn_more_camera, R.id.btn_more_video, R.id.btn_more_location})
    void more(View view) {
        switch (view.getId()) {
            case R.id.btn_more_image:
                // Opens the picker with a limit of one image; the result arrives in takeSuccess.
                getTakePhoto().onPickMultiple(1);
                break;
            case R.id.btn_more_camera:
                // Builds a capture target under external storage in /temp, named by the current
                // time in milliseconds, and creates the folder first so the camera has a place to
                // write.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.btn_more_video:
                // Video recording needs audio, camera and storage permissions, so the recorder
                // screen opens only after they are granted.
                checkRecordPermission();
                break;
            case R.id.btn_more_location:
                Intent intent = new Intent(this, BaiduMapActivity.class);
                intent.putExtra("mode", 1);
                // Request code 101 marks a location pick; onActivityResult reads latitude,
                // longitude and address from the result.
                startActivityForResult(intent, 101);
                break;
        }
    }


    /**
     * 检查录音权限
     */
    private void checkRecordPermission() {
        // If all four permissions are already held, onGranted runs straight away; otherwise it
        // runs after the user answers the system dialog. A single denied permission shows a toast
        // and does not start the recorder.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(context, RecordVideoActivity.class);
                startActivityForResult(intent, 10002);
            }

            @Override
            public void onDenied(String permission) {
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), "读写手机存储或者录音");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionsManager so the pending PermissionsResultAction from
        // checkRecordPermission gets called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //位置信息
                case 101:
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String address = data.getStringExtra("address");
                    // A pick without an address is rejected, even if coordinates came back;
                    // missing coordinates default to 0.
                    if (address == null || address.equals("")) {
                        SCToastUtil.showToast(context, "无法获取到您的位置信息！");
                        return;
                    }
                    sendLocationMsg(latitude, longitude, address);
                    break;
                //录制视频返回
                case 10002:
                    // A missing duration extra gives 0; sendVideo itself checks that the file has
                    // content.
                    sendVideo(data.getStringExtra("videoPath"), data.getIntExtra("resTime", 0));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Clears earlier files so the upload listener only finds this capture, then uploads it at
        // once; onUpLoadImageListener sends it when the upload finishes.
        photoManager.deleteAllFile();
        photoManager.addFile(new File(result.getImage().getOriginalPath()));
        photoManager.reUploadByUnSuccess();
        photoManager.setInstantUpload(true);
    }

    private void sendLocationMsg(double latitude, double longitude, String address) {
        // Packs the location as JSON with the keys latitude, longitude and locationAddress, and
        // sends the JSON string as the text of a type 5 message.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("locationAddress", address);
        } catch (JSONException e) {
            Toast.makeText(this, "无法获取到您的位置信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        //位置消息
        sendChatMessage(5, jsonObject.toString(), "", 0, userId, otherUserId,"[位置]");
    }

    /**
     * 发送视频消息
     *
     * @param videoPath
     * @param resTime
     */
    private void sendVideo(String videoPath, int resTime) {
        File file = new File(videoPath);
        // File.length() returns 0 for a missing file as well as an empty one, so both cases stop
        // here with a prompt to record first.
        if (file.length() == 0) {
            SCToastUtil.showToast(context, "请先录制视频");
            return;
        }
        UploadVideoApi uploadVideoApi = new UploadVideoApi(new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                //视频消息
                sendChatMessage(4, "", resourceUrl.getUrl(), resTime, userId, otherUserId,"[视频]");
            }
        }, this);
        uploadVideoApi.setFile(file);
        uploadVideoApi.setShowProgress(true);
        uploadVideoApi.setCancel(true);
        HttpUploadManager.getInstance().doHttpDeal(uploadVideoApi);
    }

    /**
     * 清空最后一次播放的声音动画
     */
    private void clearLastPlayingView() {
        // Restores the still voice icon of the item that was animating: right-side when the stored
        // sender id equals the current user's id, left-side otherwise.
        if (lastPlayingView != null) {
            //自己发送的语音显示右侧图标，否则显示左侧图标
            if (((Long) lastPlayingView.getTag(-1)).equals(mineInfo.getUserId())) {
                lastPlayingView.setImageResource(R.drawable.voice_chat_right_3);
            } else {
                lastPlayingView.setImageResource(R.drawable.voice_chat_left_3);
            }
        }
        // Cleared in every case, so a later call with nothing playing does nothing.
        lastPlayingView = null;
    }

    /**
     * 发送声音
     *
     * @param resTime
     * @param path
     */
    private void sendSound(int resTime, String path) {
        // Uploads the recording first, then sends a type 3 message whose link is the returned URL
        // and whose duration is resTime.
        File file = new File(path);
        UploadSoundApi uploadApi = new UploadSoundApi(new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                //语音消息
                sendChatMessage(3, "", resourceUrl.getUrl(), resTime, userId, otherUserId,"【语音】");
            }
        }, this);
        uploadApi.setFile(file);
        HttpUploadManager.getInstance().doHttpDeal(uploadApi);
    }

    /**
     * 获取对方IM信息
     */
    private void getOtherUserIM() {
        // The answer holds the friend's IM account, which initIM needs before any message can be
        // sent.
        OtherAccountInfoApi otherAccountInfoApi = new OtherAccountInfoApi(new HttpOnNextListener<AccountInfo>() {
            @Override
            public void onNext(AccountInfo accountInfo) {
                initIM(accountInfo);
            }
        }, this);
        otherAccountInfoApi.setUserId(userId);
        otherAccountInfoApi.setSessionId(sessionId);
        otherAccountInfoApi.setOtherUserId(otherUserId);
        // Platform type 2 is also sent by getThirdMsgList, so both requests target the same IM
        // platform.
        otherAccountInfoApi.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(otherAccountInfoApi);
    }

    private void initIM(AccountInfo accountInfo) {
        mConversationService = IMSampleHelper.getInstance().getYWIMCore().getConversationService();
        // Reuses an existing conversation with the friend's IM user id under the app key, and
        // creates one only when the lookup returns null.
        conversation = mConversationService.getConversationByUserId(accountInfo.getImUserId(), GlobalConfig.IM_APP_KEY);
        if (conversation == null) {
            IYWContact userContact = YWContactFactory.createAPPContact(accountInfo.getImUserId(), GlobalConfig.IM_APP_KEY);
            conversation = mConversationService.getConversationCreater().createConversationIfNotExist(userContact);
        }
        // The listener's callbacks are empty; it is kept in a field so onDestroy can remove the
        // same instance from the message loader.
        messageListener = new IYWMessageListener() {
            @Override
            public void onItemUpdated() {
            }

            @Override
            public void onInputStatus(byte b) {
            }

            @Override
            public void onItemComing() {
            }
        };
        // Registered after conversation is known to be non-null, because both branches above leave
        // it set.
        conversation.getMessageLoader().addMessageListener(messageListener);
        // Marks the IM conversation as read as soon as the screen has it.
        mConversationService.markReaded(conversation);
    }

    /**
     * 获取本地消息列表缓存
     */
    private void getLocalMstList() {
        //按本地缓存分页码读取
        final List<IMMessage> data = imMessageDao.getIMMessageList(otherUserId, localPageNo);
        // A page shorter than IMMessageDao.PAGE_SIZE, or null, means the cache has no more rows,
        // so later load-more calls stop after this page.
        if (data == null || data.size() < IMMessageDao.PAGE_SIZE)
            noLocalData = true;
        // Adds the page after a 300 ms delay on the main thread. The list here is the local page
        // read above, not the data field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mQuickAdapter.addData(data);
                // Only the first page scrolls to position 0, which the reversed layout shows at
                // the bottom, so older pages do not move the view.
                if (localPageNo == 1) {
                    rvList.scrollToPosition(0);
                }
                // loadComplete is called once the cache has run out, so the adapter stops asking
                // for more.
                if (noLocalData)
                    //加载完成
                    mQuickAdapter.loadComplete();
            }
        }, 300);
    }

    /**
     * 获取服务器历史消息
     */
    private void getHistoryMsgList() {
        // Requests page hisPageNo; historyMsgListNext asks for the next page after each success,
        // so pages are fetched one after another, never in parallel.
        HistoryMsgListApi historyMsgListApi = new HistoryMsgListApi(historyMsgListNext, this);
        historyMsgListApi.setUserId(userId);
        historyMsgListApi.setSessionId(sessionId);
        historyMsgListApi.setOtherUserId(otherUserId);
        historyMsgListApi.setPageNo(hisPageNo);
        HttpManager.getInstance().doHttpDeal(historyMsgListApi);
    }

    private void readOverMsg() {
        ReadOverHistoryMsgApi readOverApi = new ReadOverHistoryMsgApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
            }
        }, this);
        readOverApi.setUserId(userId);
        readOverApi.setSessionId(sessionId);
        readOverApi.setOtherUserId(otherUserId);
        // Reports the largest message id stored locally for this friend, which is read after the
        // fetched history pages were saved.
        readOverApi.setMessageId(imMessageDao.getMaxMessageId(otherUserId));
        HttpManager.getInstance().doHttpDeal(readOverApi);
    }

    /**
     * 获取第三方云服务消息
     */
    private void getThirdMsgList() {
        // Pages through third-party history starting at thirdPageNo; thirdMsgNext chains the
        // following pages.
        ThirdHistoryMsgListApi thirdHistoryMsgListApi = new ThirdHistoryMsgListApi(thirdMsgNext, this);
        thirdHistoryMsgListApi.setUserId(userId);
        thirdHistoryMsgListApi.setSessionId(sessionId);
        thirdHistoryMsgListApi.setOtherUserId(otherUserId);
        thirdHistoryMsgListApi.setImPlatformType(2);
        thirdHistoryMsgListApi.setPageNo(thirdPageNo);
        HttpManager.getInstance().doHttpDeal(thirdHistoryMsgListApi);
    }

    /**
     * Current page of the local cache. It starts at 1 for the first load, and each load-more
     * raises it before reading.
     */
    private int localPageNo = 1;
    Handler handler = new Handler();
    /**
     * Set once the cache returns a short page and never reset while this screen lives.
     */
    private boolean noLocalData = false;

    @Override
    public void onLoadMoreRequested() {
        // Raise first, then read, so the first load-more reads page 2 and page 1 is not read
        // again.
        localPageNo++;
        getLocalMstList();
    }


    /**
     * 发送消息
     */
    private void sendChatMessage(final int msgType, final String stanza, final String resLink, final int resTime,
                                 final long fromId, final long toId, final String sub) {
        // msgType picks the kind of message: 1 text, 2 image, 3 voice, 4 video, 5 location. stanza
        // holds the text or JSON, resLink the uploaded file URL, resTime the media duration, and
        // sub the preview label.
        CustomMessageBody customMessageBody = new CustomMessageBody(msgType, stanza, resLink, resTime, fromId, toId,sub);
        // Stores the body's own summary back through the setter before the body is packed with
        // PackUtils.pack and made into a custom IM message.
        customMessageBody.setSummary(customMessageBody.getSummary());
        // 设置自定义消息体内容
        customMessageBody.setContent(PackUtils.pack(customMessageBody, 1));
        // 以自定义消息体创建 YWMessage 消息
        YWMessage message = YWMessageChannel.createCustomMessage(customMessageBody);
        // A send before initIM has run, or after the account lookup failed, ends in the failure
        // toast with nothing sent.
        if (conversation != null) {
            // 会话已建立，发送消息
            conversation.getMessageSender().sendMessage(message, timeout, new IWxCallback() {
                // Runs only after the IM service accepts the message; a failed send leaves the
                // input text and panels as they were so the user can retry.
                @Override
                public void onSuccess(Object... objects) {
                    // 消息发送成功
                    mQuickAdapter.add(0, new IMMessage(userId, otherUserId, DateUtil.now_yyyy_MM_dd_HH_mm_ss(), stanza, msgType, "", resLink, resTime));
                    // Position 0 is the bottom row in the reversed layout, so this brings the new
                    // message into view.
                    rvList.scrollToPosition(0);
                    //保存会话记录到本地
                    Conversation conv = new Conversation(otherUserId, friendInfo.getNick(),
                            friendInfo.getImage(), DateUtil.now_yyyy_MM_dd_HH_mm_ss(),
                            stanza, msgType, 0);
                    // Saves a conversation summary with this message's text and type, and an
                    // unread count of 0 because the user sent it.
                    saveConversation(conv);
                    inputMessage.setText("");
                    layoutMore.setVisibility(View.GONE);
                    // Resets the recorder's last duration so it does not carry over into the next
                    // message.
                    if (soundView != null) {
                        soundView.setResTime(0);
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int errCode, String description) {
                    // 消息发送失败
                    SCToastUtil.showToast(context, "消息发送失败");
                }

            });
        } else {
            // Same toast as a send error, because without a conversation there is nowhere to send.
            SCToastUtil.showToast(context, "消息发送失败");
        }
    }

    /**
     * 保存会话记录到本地和通知
     *
     * @param conversation 会话记录信息
     */
    private void saveConversation(Conversation conversation) {
        conversationDao.saveConversation(conversation);
        // Broadcasts the updateConversation action so any screen listening for it can reload the
        // saved summary.
        sendBroadcast(new Intent("updateConversation"));
    }

    /**
     * 消息列表控制类
     */
    private void initAdapter() {
        // The adapter is built with the friend's and the current user's info so it can tell both
        // sides of the chat apart.
        mQuickAdapter = new ChattingAdapter(data, friendInfo, mineInfo);
        //打开上拉加载功能
        mQuickAdapter.openLoadMore(20);
        // Load-more requests come back to onLoadMoreRequested on this activity.
        mQuickAdapter.setOnLoadMoreListener(this);
        // The loading row is inflated with the list's parent as layout parameters but not
        // attached, so the adapter can add it itself.
        mQuickAdapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.loading_message, (ViewGroup) rvList.getParent(), false));
        rvList.setAdapter(mQuickAdapter);
        //子控件点击
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes the adapter's current data, so it picks the message whose
                // child view was tapped.
                IMMessage message = mQuickAdapter.getData().get(i);
                String resLink = message.getResLink();
                switch (view.getId()) {
                    //图片
                    case R.id.image:
                        ImagePreviewActivity.startActtion(ChattingActivity.this, view, resLink);
                        break;
                    //语音播放
                    case R.id.layout_audio:
                        //清空最后一次播放的声音动画
                        clearLastPlayingView();
                        //清空播放控制器
                        clearAudioPlayer();
                        // Only one voice item animates at a time: the previous icon is reset and
                        // the player stopped before this one starts.
                        ImageView ivAudio = ViewHolder.get(view, R.id.msg_speech);
                        if (message.getFromId().equals(mineInfo.getUserId())) {
                            ivAudio.setImageResource(R.drawable.voice_cha_right_anim);
                        } else {
                            ivAudio.setImageResource(R.drawable.voice_cha_left_anim);
                        }
                        // Keeps the sender id on the icon so clearLastPlayingView can pick left or
                        // right later without the message.
                        ivAudio.setTag(-1, message.getFromId());
                        // The cast works because the drawables set just above are frame
                        // animations.
                        drawable = (AnimationDrawable) ivAudio.getDrawable();
                        drawable.start();
                        lastPlayingView = ivAudio;
                        // Plays the clip at resLink; when it ends, callBack.playEndBack resets the
                        // icon.
                        soundView.soundPlayer(resLink, ivAudio);
                        break;
                    case R.id.btn_play:
                        // The play button's tag under key -100 holds the video path handed to the
                        // player.
                        String filePath = view.getTag(-100).toString();
                        // Shared-element transitions need Lollipop (API 21) or later; older
                        // devices start the player with no transition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent(ChattingActivity.this, VideoPlayActivity.class);
                            intent.putExtra("arg_image_path", filePath);
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ChattingActivity.this, view, "video").toBundle());
                        } else {
                            Intent intent = new Intent(ChattingActivity.this, VideoPlayActivity.class);
                            intent.putExtra("arg_image_path", filePath);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //整体控件点击
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard and the extra-input panel.
                inputMessage.clearFocus();
                closeImplicit(inputMessage);
                layoutMore.setVisibility(View.GONE);
                // Returning false leaves the touch for the list, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        inputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while the input has text: "hi" shows it, and deleting
                // back to "" hides it.
                if (s.length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

        inputMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scrolls to the newest message 300 ms after the input gains focus, giving the
                    // keyboard time to open.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvList.scrollToPosition(0);
                        }
                    }, 300);
                    layoutMore.setVisibility(View.GONE);
                }
            }
        });
        btnSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold recording: down starts recording, upward movement toggles cancel,
                // and release stops recording, which either sends or discards the recording.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下录音
                        layoutAudioAnim.setVisibility(View.VISIBLE);
                        btnSpeak.setPressed(true);
                        soundView.start();
                        // Stores where the press began; only downY is used, to measure upward drag
                        // in MOVE.
                        downX = event.getX();
                        downY = event.getY();
                        // Returning true on DOWN claims the gesture so the MOVE and UP events
                        // reach this listener.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // Dragging up more than 100 pixels from the press point marks the
                        // recording as cancelled: with downY 500, a move to 380 gives 120 and
                        // cancels, while a move to 450 gives 50 and keeps it.
                        if ((downY - moveY) > 100) {
                            soundView.setCancel(true);
                            audioStatus.setText(getString(R.string.cancel_audio_2));
                            audioStatus.setBackgroundResource(R.drawable.bg_red_d23b3b);
                        } else {
                            soundView.setCancel(false);
                            audioStatus.setText(getString(R.string.cancel_audio));
                            audioStatus.setBackgroundResource(R.color.transparent);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //松开结束录音
                        layoutAudioAnim.setVisibility(View.GONE);
                        audioBtn.setVisibility(View.GONE);
                        audioStatus.setText(getString(R.string.cancel_audio));
                        audioStatus.setBackgroundResource(R.color.transparent);
                        soundView.stop();
                        break;
                }
                // MOVE and UP return false after their handling; only DOWN claims the event.
                return false;
            }
        });
    }

    /**
     * 将第三方云消息服务中的未读消息标记为已读
     */
    private void clearThirdRead() {
        // Last step of the third-party history chain: it marks that service's unread messages for
        // this friend as read and ignores the reply.
        ThirdReadChatApi thirdReadApi = new ThirdReadChatApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {

            }
        }, this);
        thirdReadApi.setUserId(userId);
        thirdReadApi.setSessionId(sessionId);
        thirdReadApi.setOtherUserId(otherUserId);
        HttpManager.getInstance().doHttpDeal(thirdReadApi);

    }

    /**
     * 接收IM服务接口发来的消息
     */
    public class NewMessageReceiver extends BroadcastReceiver {
        /**
         * Action string for which onCreate registers this receiver, with
         * GlobalConfig.BROADCAST_PERMISSION as the permission senders must hold.
         */
        public static final String ACTION = "NewMessageReceiver";

        public NewMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the incoming message body from the ymMessage extra and adds it as a new row at
            // position 0, with the local time as its timestamp.
            final CustomMessageBody ywMessage = (CustomMessageBody) intent.getSerializableExtra("ymMessage");
            mQuickAdapter.add(0, new IMMessage(ywMessage.getmFromId(), ywMessage.getmToId(),
                    DateUtil.now_yyyy_MM_dd_HH_mm_ss(), ywMessage.getmStanza(), ywMessage.getmMsgType(), "",
                    ywMessage.getmResLink(), ywMessage.getmResTime()));
            rvList.scrollToPosition(0);
            // The screen is open, so this friend's unread count is cleared right away.
            conversationDao.clearUnRead(otherUserId);
        }
    }

    /**
     * 历史消息回调
     */
    private int hisPageNo = 1;
    /**
     * Each page is saved locally, put in front of the current list and shown, and then the next
     * page is requested. The chain stops on the first error.
     */
    private HttpOnNextListener<List<IMMessage>> historyMsgListNext = new HttpOnNextListener<List<IMMessage>>() {
        @Override
        public void onNext(List<IMMessage> imMessageList) {
            Log.e("historyMsgListNext", imMessageList.toString());
            imMessageDao.saveIMMessageList(imMessageList);
            // The fetched page comes first and the older items follow, so the new page takes the
            // low positions drawn nearest the bottom.
            imMessageList.addAll(data);
            data = imMessageList;
            mQuickAdapter.setNewData(data);
            hisPageNo++;
            getHistoryMsgList();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // NO_DATA means the server has no more pages; any other error ends the chain without
            // starting the third-party load.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                getThirdMsgList();
                // hisPageNo above 1 means at least one page arrived, for example 3 after two
                // pages. Only then is the read mark sent and the list shown again.
                if (hisPageNo > 1) {
                    readOverMsg();
                    mQuickAdapter.setNewData(data);
                }
            }
        }
    };

    /**
     * 第三方云服务消息回调
     */
    private int thirdPageNo = 1;
    /**
     * Same paging pattern as historyMsgListNext, but pages are not saved to the local database.
     */
    private HttpOnNextListener<List<IMMessage>> thirdMsgNext = new HttpOnNextListener<List<IMMessage>>() {
        @Override
        public void onNext(List<IMMessage> imMessages) {
            // Puts the new page in front of everything loaded so far, then requests the next page.
            imMessages.addAll(data);
            data = imMessages;
            mQuickAdapter.setNewData(data);
            thirdPageNo++;
            getThirdMsgList();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A NO_DATA answer ends the paging and marks the third-party messages as read; other
            // errors end it with no read mark.
            if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                //标记第三方消息列表已读
                clearThirdRead();
            }
        }
    };

    /**
     * 录音按下时用户坐标
     */
    float downX = 0;
    /**
     * Press point of the current recording gesture, set on ACTION_DOWN and read on ACTION_MOVE.
     */
    float downY = 0;

    public void clearAudioPlayer() {
        // Guards against a missing SoundView and stops whatever clip is playing.
        if (soundView != null) {
            soundView.stopPlayer();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        ButterKnife.bind(this);
        rightImbt.setImageResource(R.drawable.icon_user_info);
        rightImbt.setVisibility(View.VISIBLE);
        soundView = new SoundView(this, audioBtn);
        soundView.setCallBack(callBack);
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        conversationDao = new ConversationDao(RealmDBManager.getRealm());
        imMessageDao = new IMMessageDao(RealmDBManager.getRealm());
        photoManager = new PhotoManager(this, onUpLoadImageListener);
        // The friend id must be read before the friend lookup, the title and every later request
        // that depends on it.
        otherUserId = getIntent().getLongExtra(FRIEND_ID, 0);
        friendInfo = friendInfoDao.getFriendInfo(otherUserId);
        // Uses the friend record saved locally for this id as the title source.
        tvTitle.setText(friendInfo.getNick());
        this.mineInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom and stack-from-end fills from the bottom, so
        // position 0 is always the newest visible message.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        rvList.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        newMessageReceiver = new NewMessageReceiver();
        // Registered before any load starts, so messages arriving during setup reach the list;
        // onDestroy unregisters it.
        registerReceiver(newMessageReceiver, new IntentFilter(NewMessageReceiver.ACTION), GlobalConfig.BROADCAST_PERMISSION, null);

        // The adapter must exist before the loads below, whose callbacks add to it.
        initAdapter();
        // The IM lookup, local page and server history start together, and their results arrive
        // independently.
        getOtherUserIM();
        getLocalMstList();
        getHistoryMsgList();
    }


    @Override
    protected void onDestroy() {
        // Stops playback, releases the SoundView cache and unregisters the receiver before
        // dropping its reference.
        super.onDestroy();
        clearAudioPlayer();
        soundView.closeResCache();
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
        }
        newMessageReceiver = null;
        if (conversation != null) {
            // Removes the same listener instance that initIM added, only when a conversation was
            // set up.
            conversation.getMessageLoader().removeMessageListener(messageListener);
        }
        // Clears the friend's unread count a last time so messages that arrived while the screen
        // was open do not stay unread.
        conversationDao.clearUnRead(otherUserId);
        friendInfoDao = null;
        imMessageDao = null;
    }
}
