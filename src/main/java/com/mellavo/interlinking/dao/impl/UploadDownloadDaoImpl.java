/*
 * Sends media files to the server as multipart POST bodies and pulls audio and video down to local
 * files, all through the inherited httpClient. Each upload builds a RequestParams body and picks a
 * base server and endpoint. It then hands the reply to a CustomRequestCallBack, together with the
 * caller's handler and the expected response class. Downloads write to a path from BaseActivity,
 * record the source URL and local path in IMApplication.resCacheDbManager, then message the
 * handler. In the upload methods a missing file, and in the download methods a failed transfer, is
 * reported as an empty message with what code 10; a finished download sends what 1.
 */
package com.mellavo.interlinking.dao.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mellavo.interlinking.activity.BaseActivity;
import com.mellavo.interlinking.api.response.LaunchImageResponse;
import com.mellavo.interlinking.api.response.ResourcesUrlResponse;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.UploadDownloadDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UploadDownloadDaoImpl extends BaseDaoImpl implements
		UploadDownloadDao {
	/**
	 * Endpoint names appended to a base server URL; the image one is used with both SERVER_IMAGE
	 * and SERVER_CHAT_RES.
	 */
	public static String API_IMAGE_SERVICE = "YmUpload_image";
	public static String API_SOUND_SERVICE = "YmUpload_soundFile";
	public static String API_VIDEO_SERVICE = "YmUpload_videoFile";
	public static String GETLAUNCHIMAGE = "api/Bbs_getLaunchImage";
	/**
	 * Values for the type argument of upload; they choose both the endpoint and the content type
	 * sent.
	 */
	public static final int SOUND = 1;
	public static final int VIDEO = 2;

	@Override
	public void uploadImage(File file, int isCompre, int isCutImage,
			CallBackHandler handler) {
		// A null or absent file is refused before any request is built, so the handler gets code
		// 10 and no network call is made.
		if (file == null || !file.exists()) {
			handler.sendEmptyMessage(10);
			return;
		}
		final RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		params.addBodyParameter("isCompre", String.valueOf(isCompre));
		params.addBodyParameter("isCutImage", String.valueOf(isCutImage));
		params.addBodyParameter("fileFileName", file.getName());
		// The content type is always sent as image/png, whatever the file's actual format.
		params.addBodyParameter("fileContentType", "image/png");

		// Differs from uploadChatImage only in the base server, which is SERVER_IMAGE here.
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_IMAGE
				+ API_IMAGE_SERVICE, params, new CustomRequestCallBack(
				handler, ResourcesUrlResponse.class));
	}

	@Override
	public void upload(File file, int type, int transposeVersion,
			int transpose, CallBackHandler handler) {
		if (file == null || !file.exists()) {
			handler.sendEmptyMessage(10);
			return;
		}
		final RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		params.addBodyParameter("fileFileName", file.getName());
		// Zero means not set, so the field is left out of the body; a value such as 3 is sent as
		// "3".
		if (transposeVersion != 0) {
			params.addBodyParameter("transposeVersion",
					String.valueOf(transposeVersion));
		}
		if (transpose != 0) {
			params.addBodyParameter("transpose", String.valueOf(transpose));
		}
		// The URL starts as the chat resource base and gains the sound or video endpoint; any
		// other type leaves it as the bare base and adds no fileContentType.
		String UplodUrl = GlobalConfig.SERVER_CHAT_RES;
		switch (type) {
		case SOUND:
			params.addBodyParameter("fileContentType", "audio/amr");
			UplodUrl += API_SOUND_SERVICE;
			break;
		case VIDEO:
			params.addBodyParameter("fileContentType", "video/mp4");
			UplodUrl += API_VIDEO_SERVICE;
			break;
		default:
			break;
		}
		httpClient.send(HttpRequest.HttpMethod.POST, UplodUrl, params,
				new CustomRequestCallBack(handler, ResourcesUrlResponse.class));
	}

	@Override
	public void uploadChatImage(File file, int isCompre, int isCutImage,
			CallBackHandler handler) {
		if (file == null || !file.exists()) {
			handler.sendEmptyMessage(10);
			return;
		}
		final RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		params.addBodyParameter("isCompre", String.valueOf(isCompre));
		params.addBodyParameter("isCutImage", String.valueOf(isCutImage));
		params.addBodyParameter("fileFileName", file.getName());
		params.addBodyParameter("fileContentType", "image/png");

		// Same body as uploadImage, but posted to the chat resource server.
		httpClient.send(HttpRequest.HttpMethod.POST,
				GlobalConfig.SERVER_CHAT_RES + API_IMAGE_SERVICE, params,
				new CustomRequestCallBack(handler, ResourcesUrlResponse.class));
	}

	@Override
	public void downloadAuido(final String url, final Handler handler) {
		// The target path is fixed before the download starts so that onFailure deletes the same
		// file the download was writing.
		final String filePath = BaseActivity.getAudioFile().getAbsolutePath();
		httpClient.download(url, filePath, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> file) {
				// The cache entry is written before the handler is told, and the local path goes
				// to the handler in obj with what 1.
				IMApplication.resCacheDbManager.insert(url,
						file.result.getAbsolutePath());
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = file.result.getAbsolutePath();
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// Removes whatever part of the file was written, then reports code 10.
				File file = new File(filePath);
				file.delete();
				handler.sendEmptyMessage(10);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Progress is only logged; the handler receives nothing until the download ends.
				super.onLoading(total, current, isUploading);
				Log.d("process", "total = " + total + "   current = " + current);
			}
		});

	}

	@Override
	public void downloadVideo(final String url, final Handler handler) {
		// Same flow as downloadAuido, with the target path taken from
		// BaseActivity.getSurfaceFile().
		final String filePath = BaseActivity.getSurfaceFile().getAbsolutePath();
		httpClient.download(url, filePath, new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> file) {
				Log.d("onSuccess", "onSuccess");
				IMApplication.resCacheDbManager.insert(url,
						file.result.getAbsolutePath());
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = file.result.getAbsolutePath();
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Log.d("onFailure", "onFailure");
				File file = new File(filePath);
				file.delete();
				handler.sendEmptyMessage(10);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				Log.d("process", "total = " + total + "   current = " + current);
			}
		});

	}

	@Override
	public void getLaunchImage(CallBackHandler handler) {
		// No body fields are sent; the reply is expected as a LaunchImageResponse.
		RequestParams params = new RequestParams();
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL
				+ GETLAUNCHIMAGE, params, new CustomRequestCallBack(handler,
				LaunchImageResponse.class));
	}
}
