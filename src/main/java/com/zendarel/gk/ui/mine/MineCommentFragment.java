/*
 * Shows a paged list of evaluations for one user inside AgentDetailActivity, which the code casts
 * the host to in onCreate, refreshUI and stringMessageChanged. The first load runs when the
 * fragment becomes visible and no request has succeeded yet; footer triggers then ask for later
 * pages. Every reply goes through mResponseCallBack into refreshUI, which resets the list on
 * refresh, appends rows and switches between the list and an empty-state prompt. When an
 * evaluation's creator matches the current user, the activity's button is put into revise mode
 * with that evaluation's content.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.EvaluationVO;
import com.zendarel.gk.model.response.GetEvaluationsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.OnMessageChangedListener;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.util.ArrayList;

public class MineCommentFragment extends BaseFragment implements OnMessageChangedListener{
	
	/**
	 * This view belongs to the host activity, and refreshUI rewrites its text when the current
	 * user's own evaluation appears.
	 */
	private TextView beginComment;
	
	private boolean flag;
	
	@ViewInject(R.id.xlistView)
	public XListView xlistView;
	
	MineCommentListAdapter mAdapter;
	
	/**
	 * The same list instance is given to the adapter and then cleared, filled and passed back to
	 * setData by refreshUI.
	 */
	ArrayList<EvaluationVO> mEvaluationVOList = new ArrayList<EvaluationVO>();
	
	int followsNumber;
	
	private RelativeLayout rlNot;
	
	private RelativeLayout include;
	
	private TextView promptTv;
	
	@ViewInject(R.id.comments_text)
	TextView comments_text;
	
	/**
	 * Starts at 0; startRequest sets it to the page being requested.
	 */
	int pageNo;
	
	RequestMode currentRequestMode;
	
	/**
	 * Set on any request-13 success, including one whose body reports failure. It is never reset,
	 * so later visibility changes do not reload.
	 */
	boolean isRequestSuccess;
	
	String userId;
	public MineCommentFragment() {
	}

	public MineCommentFragment(String userId, int followsNumber) {
		this.userId = userId;
		this.followsNumber = followsNumber;
		// Kept as arguments too, so a fragment the system recreates gets them back in onCreate.
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putInt("followsNumber", followsNumber);
		setArguments(args);
		logger.e("================ MineCommentFragment userId: "+userId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requires the host to be AgentDetailActivity, otherwise the cast throws. The arguments
		// are read here, so both constructors need to have supplied them.
		beginComment = ((AgentDetailActivity)getActivity()).getBeginComment();
		flag = ((AgentDetailActivity)getActivity()).isReviseOrComment();
		userId = getArguments().getString("userId");
		followsNumber = getArguments().getInt("followsNumber");
		super.onCreate(savedInstanceState);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mine_comment, null);
		
		view.setFocusable(false);
		
		include = (RelativeLayout)view.findViewById(R.id.include);
		
		rlNot = (RelativeLayout)view.findViewById(R.id.Rl_not);
		
		rlNot.setVisibility(View.VISIBLE);
		
		promptTv = (TextView)view.findViewById(R.id.promptTv);
		
		// Fills the @ViewInject fields xlistView and comments_text, so it has to run before
		// xlistView is used just below.
		ViewUtils.inject(this, view);
		
		mAdapter = new MineCommentListAdapter(this, mEvaluationVOList,followsNumber);
		xlistView.setAdapter(mAdapter);
		
		// The header is hidden, so under normal use the footer's load-more trigger is the path
		// that fires; the refresh branch is still wired.
		xlistView.showHeader(false);
		xlistView.showFooter(true);
		XListView.Callback callback = new XListView.Callback() {
			
			@Override
			public void onHeaderTriggerd() {
				logger.e("====== onHeaderTriggerd");
				startRequest(RequestMode.REFRESH_MODE);
			}
			
			@Override
			public void onFooterTriggerd() {
				logger.e("====== onFooterTriggerd");
				startRequest(RequestMode.LOAD_MORE_MODE);
			}
		};
		xlistView.setCallback(callback);
		
		logger.e("================ onCreateView userId: "+userId);
		// A blank userId is replaced by a fixed default id before any request is made.
		if (Utils.isSpaceString(userId).length() == 0) {
			userId = "133";
		}
		
		// After registration, a string message arriving through stringMessageChanged reloads the
		// list from page 1.
		MessageTranslated.getInstance().setOnMessageChangedListener(this);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Needs both the visibility hint and a visible view. A hint that arrives before the view
		// exists requests nothing.
		if (isVisibleToUser && isVisible() && !isRequestSuccess) {
			
			startRequest(RequestMode.REFRESH_MODE);
			
		}
	}
	

	/**
	 * Refresh resets pageNo to 1 and load-more increments it, e.g. 1 becomes 2. A failed load-more
	 * rolls pageNo back.
	 */
	private void startRequest(RequestMode requestMode) {
		currentRequestMode = requestMode;
		
		switch (requestMode) {
		case REFRESH_MODE:
			pageNo = 1;
			break;
		case LOAD_MORE_MODE:
			pageNo ++;
			break;

		default:
			break;
		}
		
		requestGetEvaluations(userId, String.valueOf(pageNo));
	}
	
	/**
	 * Only request code 13, the code used by requestGetEvaluations, is handled; other codes are
	 * ignored.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		
		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 13:
				
				isRequestSuccess = true;
				
				GetEvaluationsResponse getProjectsResponse = JsonUtil.fromJson(result, GetEvaluationsResponse.class);
				
				if (getProjectsResponse != null && getProjectsResponse.isSuccess()) {
					refreshUI(currentRequestMode, getProjectsResponse);
				} else {
					// A reply that cannot be parsed gives null here, which showErrorMsg turns into
					// the fixed network message.
					showErrorMsg(getProjectsResponse);
				}
				break;

			default:
				break;
			}
			
		}
		
		@Override
		public void onStart(int requestCode) {
			
		}
		
		@Override
		public void onFailure(int requestCode, int errorCode) {
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
			// The page number is rolled back so that the next load-more asks for the same page
			// again.
			if (currentRequestMode == RequestMode.LOAD_MORE_MODE) {
				pageNo--;
			}
			// A null response still ends the header or footer state. After a failed refresh the
			// list has been cleared, so the empty-state prompt shows. After a failed load-more
			// with rows already present, an error toast shows instead.
			refreshUI(currentRequestMode, null);
			
		}
	};
	
	/**
	 *	评价列表
	 */
	public void requestGetEvaluations(String userId, String pageNo){
		logger.e("================ requestGetEvaluations userId: "+userId);
		
		RequestParams params = RequestParamBuilder.getEvaluations(userId, pageNo);
		// Request code 13 ties this reply to the case handled in mResponseCallBack.onSuccess.
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.site.example/gk/dc/getEvaluations",
				params, 13, mResponseCallBack);
	}
	
	private void showErrorMsg(GetEvaluationsResponse response) {
		showShortToast(response == null ? "网络异常，请稍后再试" : response.msg);
	}
	
	private void refreshUI(RequestMode requestMode, GetEvaluationsResponse getProjectsResponse) {
		
		switch (requestMode) {
		case REFRESH_MODE:
			xlistView.headerFinished(true);
			// Refresh clears the accumulated rows before new ones are appended, so page 1 replaces
			// the old contents.
			mEvaluationVOList.clear();
			mAdapter.setData(mEvaluationVOList);
			break;
		case LOAD_MORE_MODE:
			xlistView.footerFinished();
			break;

		default:
			break;
		} 
		
		if (getProjectsResponse != null && getProjectsResponse.data != null
				&& getProjectsResponse.data.rows != null
				&& getProjectsResponse.data.rows.size() != 0) {
			
			logger.e("====== response.data.rows: "+getProjectsResponse.data.rows.size()+" "+getProjectsResponse.data.rows.get(0).job);
			if(getProjectsResponse.data.rows.size() > 0){
				comments_text.setVisibility(View.VISIBLE);
				// The count is the number of rows in this page only; for example, a second page of
				// 10 rows shows 10.
				comments_text.setText(getProjectsResponse.data.rows.size()+"条评价");
			}
			mEvaluationVOList.addAll(getProjectsResponse.data.rows);
			include.setVisibility(View.GONE);
			xlistView.setVisibility(View.VISIBLE);
			// The whole accumulated list is scanned. Each match sets revise mode and the content,
			// so with several matches the last one wins. The creator id is compared as a string.
			for (int i = 0; i < mEvaluationVOList.size(); i++) {
				EvaluationVO entity  = mEvaluationVOList.get(i);
				if (AppUtils.getUserId(getActivity()).equals(entity.getCreatorId()+"")) {
					beginComment.setText("修改评论");
					((AgentDetailActivity)getActivity()).setReviseOrComment(true);
					((AgentDetailActivity)getActivity()).setContent(entity.getContent());
					
				}
			}
			mAdapter.setData(mEvaluationVOList);
			
			// When hasNext is false the footer is hidden, which stops further load-more triggers.
			if(!getProjectsResponse.data.hasNext) {
				xlistView.showFooter(false);
			}else {
				xlistView.showFooter(true);
			}
			
		} else {
			
			// The empty-state prompt appears only when nothing has been accumulated. A load-more
			// that returns no rows on top of existing rows shows the server's message instead.
			if (mEvaluationVOList.size() == 0) {
				include.setVisibility(View.VISIBLE);
				comments_text.setVisibility(View.GONE);
				promptTv.setText("天呀!这家伙都没有评论!");
				promptTv.setTextColor(getActivity().getResources().getColor(R.color.text_color_969696));
			} else {
				showErrorMsg(getProjectsResponse);
			}						
		}
		
	}


	@Override
	public void entityMessageChanged(Object object) {
		
	}


	@Override
	public void stringMessageChanged(String string) {
		
		// The new content is stored on the activity, and page 1 is reloaded so the list reflects
		// it.
		flag = true;
		
		((AgentDetailActivity)getActivity()).setContent(string);
		
		startRequest(RequestMode.REFRESH_MODE);
	}
	
}
