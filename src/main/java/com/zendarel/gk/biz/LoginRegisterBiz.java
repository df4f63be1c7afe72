/*
 * Sends the login, registration, invite, nickname-check, password and application requests to
 * server-relative URLs, each through a client made fresh for that call. Results go only to the
 * handler the caller passes. Nothing is kept between calls, so no method depends on another having
 * run first.
 */
package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.net.NetRequestHelper;

/**
 * 登录/注册
 */
public class LoginRegisterBiz {
/**
 * Sends the login parameters as a POST.
 */
public void loginPost(Context context, String url, RequestParams loginParams, AsyncHttpResponseHandler loginHandler) {
		AsyncHttpClient loginClient = new AsyncHttpClient();
		loginClient.post(context, NetRequestHelper.toServer(url), loginParams, loginHandler);
	}

/**
 * Despite its name, this sends the registration parameters as a GET, so they go in the query
 * string.
 */
public void registPost(Context context, String url, RequestParams registParams, AsyncHttpResponseHandler registHandler) {
	AsyncHttpClient loginClient = new AsyncHttpClient();
	loginClient.get(context, NetRequestHelper.toServer(url), registParams, registHandler);
}

/**
 * Also sent as a GET despite the name.
 */
public void invitePost(Context context, String url, RequestParams inviteParams, AsyncHttpResponseHandler inviteHandler) {
	AsyncHttpClient inviteClient = new AsyncHttpClient();
	inviteClient.get(context, NetRequestHelper.toServer(url), inviteParams, inviteHandler);
}

//昵称校验接口
public void nickNamePost(Context context, String url, RequestParams postparams, AsyncHttpResponseHandler posthandler) {
	// The nickname check is sent as a POST.
	AsyncHttpClient nickNameClient = new AsyncHttpClient();
	nickNameClient.post(context, NetRequestHelper.toServer(url), postparams, posthandler);
}
//忘记密码
public void forgotPasswordGet(Context context, String url, RequestParams GetforgotPasswordparams, AsyncHttpResponseHandler forgotPasswordhandler) {
	// The forgot-password step is a GET.
	AsyncHttpClient forgotPasswordClient = new AsyncHttpClient();
	forgotPasswordClient.get(context, NetRequestHelper.toServer(url), GetforgotPasswordparams, forgotPasswordhandler);
}

//新密码
public void newPasswordGet(Context context, String url, RequestParams GetnewPasswordparams, AsyncHttpResponseHandler newPasswordhandler) {
	// The new-password step is a GET, while setting the new password below is a POST.
	AsyncHttpClient newPasswordClient = new AsyncHttpClient();
	newPasswordClient.get(context, NetRequestHelper.toServer(url), GetnewPasswordparams, newPasswordhandler);
}
//设置新密码
public void setNewPasswordPost(Context context, String url, RequestParams PostnewPasswordParams, AsyncHttpResponseHandler PostnewPasswordhandler) {
	AsyncHttpClient setNewPasswordClient = new AsyncHttpClient();
	// Each call builds its own client, so these requests cannot be cancelled through this class
	// and use the library's default timeout.
	setNewPasswordClient.post(context, NetRequestHelper.toServer(url), PostnewPasswordParams, PostnewPasswordhandler);
}


// 企业提交申请
public void nowApplyPost(Context context, String url, RequestParams PostnewParams, AsyncHttpResponseHandler PostnewHandler) {
	// The company application is sent as a POST.
	AsyncHttpClient nowApplyClient = new AsyncHttpClient();
	nowApplyClient.post(context, NetRequestHelper.toServer(url), PostnewParams, PostnewHandler);
}

}
