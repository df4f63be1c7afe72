/*
 * Shows a paged list of another user's projects, using the id and type read from the host
 * AgentDetailActivity. Becoming visible, a header pull, or a scanProjectChanged notification
 * starts a refresh, and a footer pull starts load-more. startRequest stores the mode and the page,
 * requestGetProjectsForOrther sends a GET with request code 5, and the callback parses the reply
 * and hands the rows to setData. setData creates the adapter on the first non-empty result, then
 * replaces or appends rows according to the stored mode, or shows an empty prompt. The fragment
 * registers itself with MessageTranslated in onCreate and unregisters in onDestroy.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.response.GetProjectsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.OnScanOtherProjectListener;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

public class MineProjectFragment extends BaseFragment implements OnScanOtherProjectListener {
	MyLogger logger = MyLogger.getLogger("MeProjectFragment");
	//页面的属性参数
	private View view;

	private XListView rListView;

	private MineOthersProjectAdapter adapter;
	private RelativeLayout projectLayout;
	private RelativeLayout include;
    private TextView promptTv;
	boolean  isRequestSuccess;// 是否获取到项目的值
	private int page = 1;
	////当前的模式 是刷新还是加载
	private RequestMode currentRequestMode;
	
	private java.lang.String typeId;
	private int type;

    private TextView itemText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an AgentDetailActivity, otherwise both casts throw ClassCastException.
		typeId   =  ((AgentDetailActivity) getActivity()).getTypeId();

		type = (((AgentDetailActivity) getActivity()).getType());
		logger.e("====== typeId: " +typeId + " type: " + type);
		// Registers this fragment so that scanProjectChanged can trigger a refresh; onDestroy
		// clears the registration again.
		MessageTranslated.getInstance().setOnScanOtherProjectListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine_project,
				container, false);
		view.setFocusable(false);
		if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }

		include=(RelativeLayout) view.findViewById(R.id.include);
		include.setVisibility(View.VISIBLE);
		RelativeLayout rlNot = (RelativeLayout) view.findViewById(R.id.Rl_not);
		rlNot.setVisibility(View.VISIBLE);
		promptTv = (TextView) view.findViewById(R.id.promptTv);

		rListView = (XListView) view.findViewById(R.id.meWorksListView);

		rListView.setDividerHeight(0);
		// The header is hidden and the footer is shown; setData hides the footer once the server
		// reports no next page.
		rListView.showHeader(false);
		rListView.showFooter(true);// 底部提示样式的

		return view;
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		rListView.setCallback(new XListView.Callback() {
			@Override
			public void onHeaderTriggerd() {
				startRequest(RequestMode.REFRESH_MODE);
			}

			@Override
			public void onFooterTriggerd() {
				startRequest(RequestMode.LOAD_MORE_MODE);
			}
		});
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// rListView is null until onCreateView has run, so a visibility hint that arrives earlier
		// sends no request.
		if (isVisibleToUser && null != rListView) {

				startRequest(RequestMode.REFRESH_MODE);
			
		}
	}
	
	/**
	 * 区分是刷新还是加载更多的请求
	 * 
	 * @param requestMode
	 */
	private void startRequest(RequestMode requestMode) {
		currentRequestMode = requestMode; // 更新当前响应模式

		switch (requestMode) {
		case REFRESH_MODE:// 下拉刷新

			// Refresh restarts at page 1. Load-more asks for the page after the rows shown.
			page = 1;
			break;

		case LOAD_MORE_MODE:// 上拉加载
			// Example: with 25 rows shown and PAGE_SIZE 10, 25 / 10 + 1 gives page 3; with no
			// adapter yet, 0 / 10 + 1 gives page 1.
			page = (adapter == null ? 0 : adapter.getCount()) / Globals.PAGE_SIZE + 1;
			break;


		default:
			break;
		}
		requestGetProjectsForOrther(typeId,type,String.valueOf(page));
		
	}
	
	//获取项目列表的数据通过 接口
	public void requestGetProjectsForOrther(java.lang.String id,int type,java.lang.String page) {
		int count;
		// A refresh on page 1 asks for the whole pages already shown plus one page, so loaded
		// pages survive it. For example, with 25 rows shown and PAGE_SIZE 10, count is 30.
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			if (null != adapter && adapter.getCount() != 0) {
				count = adapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE + Globals.PAGE_SIZE;
			} else {
				count = Globals.PAGE_SIZE;
			}
		} else {
			// Load-more always asks for exactly one page.
			count = Globals.PAGE_SIZE;
		}
		RequestParams params = RequestParamBuilder.getProjectsForOrther(
                MyApplication.mInstance,id,type, page,String.valueOf(count));
		// Request code 5 is the only code that onSuccess handles.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk.example/gk/dc/getProjects",
				params, 5, mResponseCallBack);
	}

	// 处理返回的数据在ui界面
	ResponseCallBack<java.lang.String> mResponseCallBack = new ResponseCallBack<java.lang.String>() {
		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, java.lang.String result) {
			logger.i("他人查看的解析项目详情的数据999999999999"+result);
			switch (requestCode) {
			case 5: // 项目列表
				isRequestSuccess = true;// 成功了
				dismissCircleProgressDialog();
				logger.i("他人查看的解析项目详情的数据++-========" + result);
				GetProjectsResponse getProjectsResponse = JsonUtilWithAnnotation.fromJson(result, GetProjectsResponse.class);
				// A null response means the JSON did not parse, and the toast then shows a generic
				// network message; a failed response shows its own msg.
				if (getProjectsResponse != null	&& getProjectsResponse.isSuccess()) {
					// A successful response is expected to carry non-null data and rows, because
					// setData reads data.size() directly.
					setData(getProjectsResponse.data.rows,getProjectsResponse);
				} else {
					if (currentRequestMode == RequestMode.REFRESH_MODE) {
						rListView.headerFinished(false);
					} else {
						rListView.footerFinished();
					}
					showShortToast(getProjectsResponse == null ? "网络异常，请稍后再试"
							: getProjectsResponse.msg);
				}
				break;

			default:
				break;
			}
		}

		// A transport failure only stops the header or footer animation and shows no message.
		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			if (currentRequestMode == RequestMode.REFRESH_MODE) {
				rListView.headerFinished(false);
			} else {
				rListView.footerFinished();
			}
		}

	};
	
	
	
	/**
	 * 设置请求完成之后页面的变化--列表展示页面
	 */
	protected void setData(ArrayList<ProjectVO> data,GetProjectsResponse  response) {
		//rListView 为爱项目展示的xlistview
		if (data.size() == 0) {
			//如果集合为0 有可能是第一次进来，展现想添加一个项目  后期有值了 底部肯定就有了 就显示listview 所以这里需要全局的缓存去判断 是不是第一次进来 
			if(adapter==null){
				rListView.setVisibility(View.GONE);
				include.setVisibility(View.VISIBLE);
				promptTv.setText("天呀!这家伙都没有项目!");
				promptTv.setTextColor(promptTv.getContext().getResources().getColor(R.color.text_color_969696));
				promptTv.setGravity(Gravity.CENTER);
			}else{
				rListView.setVisibility(View.VISIBLE);
				include.setVisibility(View.GONE);
				if (currentRequestMode == RequestMode.REFRESH_MODE) {
					rListView.headerFinished(true);
				} else {
					rListView.footerFinished();
				}
			}
		} else {
				rListView.setVisibility(View.VISIBLE);
				include.setVisibility(View.GONE);
			// The first non-empty result creates the adapter with this fragment and the rows;
			// later results go through setData or addData.
			if (adapter == null) {
				adapter = new MineOthersProjectAdapter(this,  data);
				rListView.setAdapter(adapter);
			} else {
				if (currentRequestMode == RequestMode.REFRESH_MODE) {
					// A refresh replaces the rows with the larger page count computed in
					// requestGetProjectsForOrther, so loaded pages are kept.
					adapter.setData(data);
					rListView.headerFinished(true);
				} else {
					adapter.addData(data);
					rListView.footerFinished();
				}
			}
			// The footer is hidden only when the response explicitly says hasNext is false.
			if(response!=null && response.data!=null && response.data.hasNext==false){
				//没有更多数据时 禁止上拉加载功能
				rListView.showFooter(false);
			}
			
		}
		
		
		
		
	}

	@Override
	public void scanProjectChanged() {
		// The change notification from MessageTranslated is handled as a refresh.
		startRequest(RequestMode.REFRESH_MODE);
	}

	@Override
	public void onDestroy() {
		// Clears the listener before destruction so MessageTranslated no longer calls this
		// fragment.
		MessageTranslated.getInstance().setOnScanOtherProjectListener(null);
		super.onDestroy();
	}
}
