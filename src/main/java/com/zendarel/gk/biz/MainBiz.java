package com.zendarel.gk.biz;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zendarel.gk.net.NetRequestHelper;

/**
 * 主页业务类，其他关于主页的请求接口写在这里
 */
public class MainBiz {
	
	/**
	 * One client serves the banner, active and work publish requests from this instance.
	 */
	private AsyncHttpClient client;
	
	/**
	 * Client for found data, which keeps its own 60000 ms timeout.
	 */
	private AsyncHttpClient foundClient;
	
	public MainBiz(){
		client = new AsyncHttpClient();
		foundClient = new AsyncHttpClient();
		foundClient.setTimeout(60000);
	}
	
	/**
	 * 请求主页发现模块的数据
	 * @param context	上下文对象
	 * @param relativeUrl	请求 url
	 * @param params	请求参数
	 * @param responseHandler	响应处理器
	 */
	public void requestFoundModuleData(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		// The timeout is a setting on the client, so found data uses its own client, which
		// waits 60000 ms. The other modules wait 20000 ms on the shared client.
		foundClient.get(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	
	/**
	 * 查询首页轮播图片列表
	 * @param context
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public void requestBannerModuleData(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.setTimeout(20000);
		client.get(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	
	/**
	 * 查询首页活动模块
	 * @param context
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public void requestActiveModuleData(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.setTimeout(20000);
		client.get(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
	/**
	 * 查询作品发布模块
	 * @param context
	 * @param relativeUrl
	 * @param params
	 * @param responseHandler
	 */
	public void requestWorkPublishModuleData(Context context,String relativeUrl,RequestParams params,ResponseHandlerInterface responseHandler){
		client.setTimeout(20000);
		client.get(context, NetRequestHelper.toServer(relativeUrl), params, responseHandler);
	}
}
