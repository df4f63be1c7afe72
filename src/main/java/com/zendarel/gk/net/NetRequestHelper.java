/*
 * Sends HTTP POST and GET requests through one shared xUtils HttpUtils client and turns each
 * outcome into a call on a ResponseCallBack. That call carries the caller's request code with
 * either the response body or one of the ERROR_CODE values. Callers get the single instance from
 * getInstance. The three JSON POST methods all go through sendPostRequest, which builds the body
 * and auth headers, while the RequestParams POST and the GET pass the caller's parameters straight
 * through. Every address passes through toServer, and the handler of the latest request is kept
 * for cancelHttp.
 */
package com.zendarel.gk.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.MyLogger;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestHelper {

	MyLogger logger = MyLogger.getLogger("NetRequestHelper");

	public static final int ERROR_CODE_CANCEL = 110;

	public static final int ERROR_CODE_EXCEPTION = 111;

	public static final int ERROR_CODE_TIMEOUT = 112;

	public static final int ERROR_CODE_DISCONNECT = 113;
	public static final int ERROR_CODE_EMPTY_DATA = 114;
	
	private static final int NET_DISCONNECT = 1001;

	private static NetRequestHelper mInstance = null;

	private HttpUtils mHttpUtils = null;

	/**
	 * Replaced by every send except uploadPhoto, so cancelHttp reaches only the most recent such
	 * request; earlier ones keep running.
	 */
	private HttpHandler mHttpHandler;

	private NetRequestHelper() {
		// Both the constructor argument and configTimeout use 10000 milliseconds. Response text is
		// decoded as UTF-8, and the cache expiry is set to zero.
		mHttpUtils = new HttpUtils(10000);
		mHttpUtils.configTimeout(10000);
		mHttpUtils.configResponseTextCharset("UTF-8");
		mHttpUtils.configCurrentHttpCacheExpiry(0);
	}

	/**
	 * The server setting: the system property "gk.server" (for example http://127.0.0.1:8080), when
	 * set, takes the place of the scheme, host and port of every address requested. Without it the
	 * given address stays as it is.
	 */
	public static String toServer(String url) {
		String server = System.getProperty("gk.server");
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}

	public static NetRequestHelper getInstance() {
		if (null == mInstance) {
			mInstance = new NetRequestHelper();
		}
		return mInstance;
	}

	/**
	 * Sends jsonParam as a raw application/json body and passes the response text on unchanged.
	 */
	public void sendHttpRequestWithPost(String serverUrl, String jsonParam, final int requestCode,
			final ResponseCallBack<String> callBack) {

		sendPostRequest(serverUrl, jsonParam, requestCode, callBack, false, false);

	}

	/**
	 * Sends the JSON fields as a form-encoded body instead of JSON.
	 */
	public void sendOAuthHttpPost(String serverUrl, String jsonParam, final int requestCode,
			final ResponseCallBack<String> callBack) {
		sendPostRequest(serverUrl, jsonParam, requestCode, callBack, true, false);
	}

	/**
	 * Like sendOAuthHttpPost, but on success the body's top-level "d" object, when present, is
	 * handed to the callback in place of the whole response.
	 */
	public void sendOAuthHttpPostIngoreD(String serverUrl, String jsonParam, final int requestCode,
			final ResponseCallBack<String> callBack) {
		sendPostRequest(serverUrl, jsonParam, requestCode, callBack, true, true);
	}

	/**
	 * When jsonParam is null or empty, no body and no auth headers are attached, and a bare POST
	 * is sent. An exception raised before send is printed and swallowed, so the callback then
	 * receives no call at all.
	 */
	private void sendPostRequest(String serverUrl, String jsonParam, final int requestCode,
			final ResponseCallBack<String> callBack, boolean isAddOAuthHead, final boolean isIgnore) {
		logger.e("====== serverUrl: " + serverUrl + " jsonParam: " + jsonParam);
		final int code = requestCode;
		try {
			RequestParams params = new RequestParams();
			if (null != jsonParam && !"".equals(jsonParam)) {
				if (isAddOAuthHead) {
					String utf8JsonParam = new String(jsonParam.getBytes(), "UTF-8");
					Map<String, Object> oauthParams = JsonUtil.fromJson(utf8JsonParam, Map.class);
					StringBuilder builder = new StringBuilder();
					// Keys are written as they are and only values are URL-encoded: a value whose
					// text is x y becomes x+y, giving a=x+y. Pairs are joined with &.
					for (Map.Entry<String, Object> entry : oauthParams.entrySet()) {
						builder.append(entry.getKey()).append("=")
								.append(URLEncoder.encode(JsonUtil.paramValue2String(entry.getValue()), "UTF-8"))
								.append("&");
					}
					// Drops the trailing & left by the loop. With no entries the builder is empty
					// and this substring throws, and the outer catch absorbs it, so no request is
					// sent.
					StringEntity entity = new StringEntity(builder.substring(0, builder.length() - 1), "UTF-8");
					entity.setContentEncoding("UTF-8");
					params.setBodyEntity(entity);
					// Removes every occurrence of /App/1.0/ from the address, on this form-encoded
					// path only, before toServer is applied.
					serverUrl = serverUrl.replace("/App/1.0/", "");
				} else {
					StringEntity entity = new StringEntity(jsonParam, "UTF-8");
					entity.setContentEncoding("UTF-8");
					entity.setContentType("application/json;charset=utf-8");
					params.setBodyEntity(entity);
				}

				// ====== auth headers
				String timeTick = String.valueOf(System.currentTimeMillis());
				// A new header pair is made for each request: the current time in milliseconds,
				// and MD5Utils.compute over that time followed by a fixed suffix.
				String md5Str = MD5Utils.compute(timeTick + "AUTH_SALT_PLACEHOLDER");
				params.addHeader("AuthTimeTick", timeTick);
				params.addHeader("AuthToken", md5Str);

			}
			mHttpHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, toServer(serverUrl), params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							callBack.onStart(code);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Only status 200 counts as success here, while the two RequestParams
							// methods also accept 0. An empty body is reported as
							// ERROR_CODE_EMPTY_DATA. The "d" unwrapping applies only when isIgnore
							// is true.
							if (null != responseInfo && responseInfo.statusCode == 200) {
								if (TextUtils.isEmpty(responseInfo.result)) {
									// 请求返回数据为空
									callBack.onFailure(code, ERROR_CODE_EMPTY_DATA);
								} else {
									logger.e("===== code: " + code + " result: " + responseInfo.result);
									callBack.onSuccess(code, getResult(isIgnore, "d", responseInfo.result));
								}
							} else if (null != responseInfo && responseInfo.statusCode == 408) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}

						@Override
						public void onCancelled() {
							callBack.onFailure(code, ERROR_CODE_CANCEL);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							logger.e("====== onFailure getExceptionCode: " + error.getExceptionCode() + " msg: " + msg);
							// Checks run in order on the message text, so a socket or connect
							// timeout wins over a host-connect failure. Next, exception code 502
							// or 0 is treated as a lost connection, and anything else as a general
							// exception.
							if (!TextUtils.isEmpty(msg)
									&& (msg.indexOf("SocketTimeoutException") != -1 || msg
											.indexOf("ConnectTimeoutException") != -1)) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else if (!TextUtils.isEmpty(msg) && msg.indexOf("HttpHostConnectException") != -1) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else if (error.getExceptionCode() == 502 || error.getExceptionCode() == 0) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendHttpRequestWithPost(String serverUrl, RequestParams params, final int requestCode,
			final ResponseCallBack<String> callBack) {
		// Reads only the query-string parameters, and only for the log line; params goes to send
		// unchanged.
		List<NameValuePair> nameValuePair = params.getQueryStringParams();
		StringBuilder builder = new StringBuilder();
		for (NameValuePair nv : nameValuePair) {
			builder.append(nv.getName() + ": " + nv.getValue() + " ");
		}
		logger.e("====== request requestCode: " + requestCode + " serverUrl: " + serverUrl + " params: "
				+ builder.toString());
		final int code = requestCode;
		try {
			mHttpHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, toServer(serverUrl), params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							callBack.onStart(code);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (null != responseInfo
									&& (responseInfo.statusCode == 200 || responseInfo.statusCode == 0)) {
								if (TextUtils.isEmpty(responseInfo.result)) {
									// 请求返回数据为空
									callBack.onFailure(code, ERROR_CODE_EMPTY_DATA);
								} else {
									logger.e("===== code: " + code + " result: " + responseInfo.result);
									callBack.onSuccess(code, responseInfo.result);
								}
							} else if (null != responseInfo && responseInfo.statusCode == 408) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}

						@Override
						public void onCancelled() {
							logger.e("====== onCancelled ");
							callBack.onFailure(code, ERROR_CODE_CANCEL);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							logger.e("====== onFailure getExceptionCode: " + error.getExceptionCode() + " msg: " + msg);
							if (!TextUtils.isEmpty(msg)
									&& (msg.indexOf("SocketTimeoutException") != -1 || msg
											.indexOf("ConnectTimeoutException") != -1)) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else if (!TextUtils.isEmpty(msg) && msg.indexOf("HttpHostConnectException") != -1) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else if (error.getExceptionCode() == 502 || error.getExceptionCode() == 0) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendHttpRequestWithGet(String serverUrl, RequestParams params, final int requestCode,
			final ResponseCallBack<String> callBack) {
		// params may be null for a GET; the log line is then skipped and null is handed to send.
		if (null != params && null != params.getQueryStringParams()) {
			List<NameValuePair> nameValuePair = params.getQueryStringParams();
			StringBuilder builder = new StringBuilder();
			for (NameValuePair nv : nameValuePair) {
				builder.append(nv.getName() + ": " + nv.getValue() + " ");
			}
			logger.e("====== request requestCode: " + requestCode + " serverUrl: " + serverUrl + " params: "
					+ builder.toString());
		}
		final int code = requestCode;
		try {
			mHttpHandler = mHttpUtils.send(HttpRequest.HttpMethod.GET, toServer(serverUrl), params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							callBack.onStart(code);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (null != responseInfo
									&& (responseInfo.statusCode == 200 || responseInfo.statusCode == 0)) {
								if (TextUtils.isEmpty(responseInfo.result)) {
									// 请求返回数据为空
									callBack.onFailure(code, ERROR_CODE_EMPTY_DATA);
								} else {
									callBack.onSuccess(code, responseInfo.result);
								}
							} else if (null != responseInfo && responseInfo.statusCode == 408) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}

						@Override
						public void onCancelled() {
							logger.e("====== onCancelled ");
							callBack.onFailure(code, ERROR_CODE_CANCEL);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							logger.e("====== onFailure getExceptionCode: " + error.getExceptionCode() + " msg: " + msg);
							if (!TextUtils.isEmpty(msg)
									&& (msg.indexOf("SocketTimeoutException") != -1 || msg
											.indexOf("ConnectTimeoutException") != -1)) {
								callBack.onFailure(code, ERROR_CODE_TIMEOUT);
							} else if (!TextUtils.isEmpty(msg) && msg.indexOf("HttpHostConnectException") != -1) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else if (error.getExceptionCode() == 502 || error.getExceptionCode() == 0) {
								callBack.onFailure(code, ERROR_CODE_DISCONNECT);
							} else {
								callBack.onFailure(code, ERROR_CODE_EXCEPTION);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing before the first stored request.
	 */
	public void cancelHttp() {
		if (null != mHttpHandler) {
			mHttpHandler.cancel(true);
		}
	}

	/**
	 * Returns null after printing the exception when parsing fails, so callers must check for
	 * null.
	 */
	public <T> T getResponseValue(String jsonString, Class<T> responseClass) {
		T responseInfo = null;
		try {
			responseInfo = JsonUtil.fromJson(jsonString, responseClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseInfo;
	}

	/**
	 * With isIgnore set, returns the JSON text of the top-level ignoreString member when it is an
	 * object, so {"d":{"x":1}} gives {"x":1}. A body that is not a JSON object, or a member that
	 * is not an object, raises a JSONException that is caught. In those cases, and when the member
	 * is missing, the whole body is returned.
	 */
	private String getResult(boolean isIgnore, String ignoreString, String jsonString) {
		if (isIgnore && !TextUtils.isEmpty(ignoreString)) {
			String str = "";
			JSONObject object;
			try {
				object = new JSONObject(jsonString);
				if (null != object) {
					if (object.has(ignoreString)) {
						str = object.getJSONObject(ignoreString).toString();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(str)) {
				return str;
			} else {
				return jsonString;
			}
		} else {
			return jsonString;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
		}
	};
	/**
	 * Passes the caller's own xUtils callback straight through, so no status or error-code mapping
	 * applies. The handler is not stored, so cancelHttp cannot stop an upload.
	 */
	public void uploadPhoto(RequestParams requestParams, String url, RequestCallBack callBack) {
		mHttpUtils.send(HttpRequest.HttpMethod.POST, toServer(url), requestParams, callBack);
	}

}
