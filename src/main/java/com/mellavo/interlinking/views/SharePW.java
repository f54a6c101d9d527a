/*
 * Shows a full-screen share sheet as soon as it is constructed, with a grid of seven targets whose
 * cells are identified by icon resource ids. Tapping a cell dismisses the sheet and then does one
 * of two things. It either copies the share link to the clipboard, or it fills platform-specific
 * content on the shared BaseActivity.mController and posts it through postShare, which reports
 * start and result codes as toasts. The title, summary, image and absolute link are stored in
 * fields in the constructor, and the share branches read them.
 */
package com.mellavo.interlinking.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.adapter.ShareAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享底部弹出
 */
public class SharePW extends PopupWindow {
    /**
     * Activity used for the SSO handlers, the share post, the toasts and the clipboard service
     * lookup.
     */
    private Activity context;
    private String sharedName;
    private String sharedUrl;
    private UMImage umImage;
    private String content;

    /**
     * Labels parallel to indexs: entry i of each array describes the same grid cell, so both must
     * keep the same length and order. The click switch keys on the drawable id, not on the label
     * or the position.
     */
    private String names[] = {"微信", "微信朋友圈", "腾讯QQ", "QQ空间", "腾讯微博", "新浪微博", "复制链接"};
    private int indexs[] = {R.drawable.share_wx_ico,
            R.drawable.share_wxcircle_ico, R.drawable.share_qq_ico,
            R.drawable.share_qqzore_ico, R.drawable.share_tblog_ico,
            R.drawable.share_xblog_ico, R.drawable.share_copy_ico};

    /**
     * Builds and shows the sheet at once, then stores the share data. mBitmap is passed to UMImage
     * as a string, title becomes the share title, personalitySign the summary and url a path
     * appended to the server address.
     */
    public SharePW(final Activity context, View parent, String mBitmap, String title, String personalitySign, String url) {
        this.context = context;

        View view = View.inflate(context, R.layout.pws_share, null);
        // The root fades in while the inner panel ll_popup slides up from the bottom, so the
        // backdrop and the sheet animate separately.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outside-touchable lets outside taps
        // and the back key dismiss the popup on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // MATCH_PARENT in both directions makes the window cover the screen, so parent only
        // supplies the window to attach to.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
        update();

        // No separator is inserted: a url of "s/12" yields SERVER_URL immediately followed by
        // "s/12".
        sharedUrl = GlobalConfig.SERVER_URL + url;
        sharedName = title;
        umImage = new UMImage(context, mBitmap);
        content = personalitySign;
        GridView shareGrid = ViewHolder.get(view, R.id.share_grid);
        // The adapter receives the icon ids and labels; the switch below compares the int from
        // getItem(position) with those icon ids.
        final ShareAdapter adapter = new ShareAdapter(context, indexs, names);
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before any share is posted, and clearing the panel animation
                // stops it if it is still running.
                SharePW.this.dismiss();
                ll_popup.clearAnimation();
                switch (adapter.getItem(position)) {
                    case R.drawable.share_copy_ico:
                        copy(sharedUrl);
                        break;
                    // QQ, QZone and both WeChat branches share one pattern: register an SSO
                    // handler with the SDK, fill a structured content object with summary, title,
                    // image and link, set it as the controller's media, then post.
                    case R.drawable.share_qq_ico:
                        // 添加QQ支持
                        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                        qqSsoHandler.addToSocialSDK();
                        QQShareContent qqShareContent = new QQShareContent();
                        qqShareContent.setShareContent(content);
                        qqShareContent.setTitle(sharedName);
                        qqShareContent.setShareImage(umImage);
                        qqShareContent.setTargetUrl(sharedUrl);
                        BaseActivity.mController.setShareMedia(qqShareContent);
                        postShare(SHARE_MEDIA.QQ);
                        break;
                    case R.drawable.share_qqzore_ico:
                        // 添加QQ Zone支持
                        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                        qZoneSsoHandler.addToSocialSDK();
                        QZoneShareContent qzone = new QZoneShareContent();
                        qzone.setShareContent(content);
                        qzone.setTargetUrl(sharedUrl);
                        qzone.setTitle(sharedName);
                        qzone.setShareImage(umImage);
                        BaseActivity.mController.setShareMedia(qzone);
                        postShare(SHARE_MEDIA.QZONE);
                        break;
                    // Tencent Weibo and Sina receive one plain text with the link embedded, and
                    // the image is set as separate media. For example, title "A" and summary "B"
                    // give "A\nB，" followed by sharedUrl. Their SSO handlers go on the
                    // controller's config instead of through addToSocialSDK.
                    case R.drawable.share_tblog_ico:
                        // 添加腾讯微博
                        BaseActivity.mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
                        BaseActivity.mController.setShareContent(sharedName + "\n" + content + "，" + sharedUrl);
                        BaseActivity.mController.setShareMedia(umImage);
                        postShare(SHARE_MEDIA.TENCENT);
                        break;
                    case R.drawable.share_wx_ico:
                        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                        wxHandler.addToSocialSDK();
                        WeiXinShareContent weixinContent = new WeiXinShareContent();
                        weixinContent.setShareContent(content);
                        weixinContent.setTitle(sharedName);
                        weixinContent.setTargetUrl(sharedUrl);
                        weixinContent.setShareImage(umImage);
                        BaseActivity.mController.setShareMedia(weixinContent);
                        postShare(SHARE_MEDIA.WEIXIN);
                        break;
                    case R.drawable.share_wxcircle_ico:
                        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                        // setToCircle(true) directs this handler to the WeChat moments feed
                        // instead of a chat. Here both the title and the text hold the title, a
                        // newline and the summary.
                        wxCircleHandler.setToCircle(true);
                        wxCircleHandler.addToSocialSDK();
                        // 支持微信朋友圈
                        CircleShareContent circleMedia = new CircleShareContent();
                        circleMedia.setShareContent(sharedName + "\n" + content);
                        circleMedia.setTitle(sharedName + "\n" + content);
                        circleMedia.setShareImage(umImage);
                        circleMedia.setTargetUrl(sharedUrl);
                        BaseActivity.mController.setShareMedia(circleMedia);
                        postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.drawable.share_xblog_ico:
                        // 添加新浪SSO授权
                        BaseActivity.mController.getConfig().setSsoHandler(new SinaSsoHandler());
                        BaseActivity.mController.setShareContent(sharedName + "\n" + content + "，" + sharedUrl);
                        BaseActivity.mController.setShareMedia(umImage);
                        postShare(SHARE_MEDIA.SINA);
                        break;
                    default:
                        break;
                }
            }
        });
        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePW.this.dismiss();
                ll_popup.clearAnimation();
                // Clears listeners from the controller config. The controller is static on
                // BaseActivity and is reused by every share.
                BaseActivity.mController.getConfig().cleanListeners();
            }
        });
    }

    /**
     * Posts whatever content was last set on the shared controller to the given platform. The
     * listener only reports through toasts: a start notice, success on code 200, and failure on
     * any other code.
     */
    private void postShare(SHARE_MEDIA mediaName) {
        BaseActivity.mController.postShare(context, mediaName, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                SCToastUtil.showToast(context, "开始分享.");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    SCToastUtil.showToast(context, "分享成功.");
                } else {
                    // Suffix for failure codes other than -101; for example, code 5000 produces
                    // the failure text followed by a plain period, while -101 adds the
                    // no-authorization hint.
                    String eMsg = ".";
                    if (eCode == -101) {
                        eMsg = ",没有授权.";
                    }
                    SCToastUtil.showToast(context, "分享失败 " + eMsg);
                }
            }
        });
    }

    /**
     * Writes the trimmed link to the clipboard through the android.text ClipboardManager API and
     * always confirms with a toast. The parameter shadows the content field.
     */
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        SCToastUtil.showToast(context, "复制成功.");
    }
}
