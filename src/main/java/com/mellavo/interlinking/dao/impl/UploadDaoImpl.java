/*
 * Uploads files to resource servers and fetches the launch image. The three upload methods share
 * one shape: check the File is non-null and exists, fill a RequestParams with the file, its name
 * and a content type, then POST to a resource base from GlobalConfig plus a service path, with the
 * handler wrapped to read a ResourcesUrlResponse. When the file check fails they make no request
 * and only send empty message 10 to the handler. getLaunchImage instead posts an empty body to the
 * main API server.
 */
package com.mellavo.interlinking.dao.impl;

import com.mellavo.interlinking.api.response.LaunchImageResponse;
import com.mellavo.interlinking.api.response.ResourcesUrlResponse;
import com.mellavo.interlinking.callback.CallBackHandler;
import com.mellavo.interlinking.callback.CustomRequestCallBack;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.dao.UploadDao;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UploadDaoImpl extends BaseDaoImpl implements UploadDao {

	/**
	 * These service paths are appended to SERVER_CHAT_RES or SERVER_IMAGE instead of SERVER_URL,
	 * and carry no "api/" prefix.
	 */
	public static String API_IMAGE_SERVICE = "YmUpload_image";
	public static String API_SOUND_SERVICE = "YmUpload_soundFile";
	public static String API_VIDEO_SERVICE = "YmUpload_videoFile";
	
	public static String GETLAUNCHIMAGE = "api/Bbs_getLaunchImage";
	
	/**
	 * Values for upload's type argument; any other value falls to the default branch.
	 */
	public static final int SOUND = 1;
	public static final int VIDEO = 2;

	@Override
	public void upload(File file, int type, CallBackHandler handler) {
		// The null test comes first, so file.exists() is never called on null.
		if (file != null && file.exists()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", file);
			params.addBodyParameter("fileFileName", file.getName());
			String UplodUrl = GlobalConfig.SERVER_CHAT_RES;
			// For type 1 the content type is "audio/amr" and the URL becomes SERVER_CHAT_RES +
			// "YmUpload_soundFile"; for any value other than 1 or 2 no content type is added and
			// the request goes to the bare SERVER_CHAT_RES.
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
					new CustomRequestCallBack<ResourcesUrlResponse>(handler,
							ResourcesUrlResponse.class));
		} else {
			// missing file: notify the handler with message 10
			handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void uploadImage(File file, int isCompre, int isCutImage,
			CallBackHandler handler) {
		if (file != null && file.exists()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", file);
			// The int flags are sent as strings, so 1 becomes "1".
			params.addBodyParameter("isCompre", String.valueOf(isCompre));
			params.addBodyParameter("isCutImage", String.valueOf(isCutImage));
			params.addBodyParameter("fileFileName", file.getName());
			params.addBodyParameter("fileContentType", "image/png");
			httpClient
					.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_IMAGE
							+ API_IMAGE_SERVICE, params,
							new CustomRequestCallBack<ResourcesUrlResponse>(handler,
									ResourcesUrlResponse.class));
		} else {
			handler.sendEmptyMessage(10);
		}
	}
	
	@Override
	public void uploadChatImage(File file, int isCompre, int isCutImage,
			CallBackHandler handler) {
		if (file != null && file.exists()) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", file);
			params.addBodyParameter("isCompre", String.valueOf(isCompre));
			params.addBodyParameter("isCutImage", String.valueOf(isCutImage));
			params.addBodyParameter("fileFileName", file.getName());
			params.addBodyParameter("fileContentType", "image/png");
			// Identical to uploadImage except the base URL: SERVER_CHAT_RES here, SERVER_IMAGE
			// there.
			httpClient
					.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_CHAT_RES
							+ API_IMAGE_SERVICE, params,
							new CustomRequestCallBack<ResourcesUrlResponse>(handler,
									ResourcesUrlResponse.class));
		} else {
			handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void getLaunchImage(CallBackHandler handler) {
		// An empty RequestParams is passed, so the request carries no fields.
		RequestParams params = new RequestParams();
		httpClient.send(HttpRequest.HttpMethod.POST, GlobalConfig.SERVER_URL+GETLAUNCHIMAGE, params, new CustomRequestCallBack<LaunchImageResponse>(handler, LaunchImageResponse.class));
	}

}
