/*
 * Loads and shows one of three project lists, picked by the index newInstance stores in the
 * arguments: 0 for projects the user takes part in, 1 for published projects, 2 for drafts.
 * Pull-to-refresh, load-more, being shown again and resuming all go through startRequest. It sets
 * currentRequestMode, pageNo and count, then sends that tab's GET with a fresh callback from
 * newResponseCallBack. Only the reply to the newest request reaches mResponseCallBack, which
 * parses it and hands it to refreshUI; take-in replies are first reshaped into a
 * GetProjectsResponse. refreshUI replaces or extends mProjectVOList and shows either rows or an
 * empty-state prompt, while row taps and slide buttons open detail, edit, applicant or dialog
 * screens.
 */
package com.zendarel.gk.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Project;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.response.GetProjectsResponse;
import com.zendarel.gk.model.response.GetTakeInProjectsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.mine.NewProjectActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtilWithAnnotation;
import com.zendarel.gk.widget.xlistview.RequestMode;
import com.zendarel.gk.widget.xlistview.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 项目列表的加载和显示，包括参与的项目、发布的项目和草稿
 */
public class CommonFragment extends BaseFragment {
	protected Context context;
	private XListView listView;
	private CommonListAdapter mAdapter;
	private RequestMode currentRequestMode;
	/**
	 * Static, so every instance shares it. A slide-row click sets it, and the next item click
	 * consumes it; item clicks are ignored while it is false.
	 */
	public static boolean canItemClick;
	/**
	 * Holds the last parsed project reply, which the take-in branch also fills with its converted
	 * reply; item clicks are ignored until it is non-null.
	 */
	GetProjectsResponse mGetProjectsResponse;
	private int pageNo = 0;

	/** 记录 CommonListAdapter 的显示内容 */
	private ArrayList<ProjectVO> mProjectVOList = new ArrayList<ProjectVO>();
	private RelativeLayout include;
	private RelativeLayout Rl_not;
	private TextView promptTv;
	private RelativeLayout prompt_text_layout;
	private TextView Tv_1;
	private TextView Tv_2;

	/** 判断是否请求成功 */
	private boolean isRequestSuccess = false;

	/**
	 * Stores the tab index under "fragment_index" for onCreateView to read back; without
	 * arguments, mFragmentIndex stays -1.
	 */
	public static CommonFragment newInstance(int no) {
		Bundle args = new Bundle();
		args.putInt("fragment_index", no);
		CommonFragment fragment = new CommonFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/** 0:参与的项目 1:发布的项目 2:草稿 */
	private int mFragmentIndex = -1;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_common, null);
		listView = (XListView) rootView.findViewById(R.id.lv_order);
		include=(RelativeLayout) rootView.findViewById(R.id.include);
		Rl_not=(RelativeLayout) rootView.findViewById(R.id.Rl_not);
		promptTv=(TextView) rootView.findViewById(R.id.promptTv);
		prompt_text_layout=(RelativeLayout) rootView.findViewById(R.id.prompt_text_layout);
		Tv_1=(TextView) rootView.findViewById(R.id.Tv_1);
		Tv_2=(TextView) rootView.findViewById(R.id.Tv_2);
		if (getArguments() != null) {
			mFragmentIndex = getArguments().getInt("fragment_index");
		}
		context = getActivity();
		// The adapter gets the same list object that refreshUI fills, plus the tab index.
		mAdapter = new CommonListAdapter(context, mProjectVOList,
				mFragmentIndex);

		listView.setAdapter(mAdapter);
		listView.showHeader(true);
		// The footer stays hidden until a reply reports hasNext.
		listView.showFooter(false);
		mAdapter.setOnSlideItemView(mOnSlideItemView);

		XListView.Callback callback = new XListView.Callback() {
			@Override
			public void onHeaderTriggerd() {
				logger.e("====== onHeaderTriggerd");
				/** 刷新 */
				startRequest(RequestMode.REFRESH_MODE);
			}

			@Override
			public void onFooterTriggerd() {
				logger.e("====== onFooterTriggerd");
				/** 加载更多 */
				startRequest(RequestMode.LOAD_MORE_MODE);
			}
		};
		listView.setCallback(callback);
		listView.setOnItemClickListener(mOnItemClickListener);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// onResume also starts a refresh, so the first show sends two. The serial check lets only
		// the later reply fill the list, and the earlier one just closes the header.
		startRequest(RequestMode.REFRESH_MODE);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Hiding calls the adapter's convertSlideView; showing again reloads page 1.
		if (hidden) {
			if (mAdapter != null) {
				mAdapter.convertSlideView();
			}
		} else {
			startRequest(RequestMode.REFRESH_MODE);
		}
	}


	@Override
	public void onResume() {
		startRequest(RequestMode.REFRESH_MODE);

		super.onResume();
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {

			logger.e("======= onItemClick  canItemClick: " + canItemClick);

			// A tap counts only after onSlideViewRowClick set canItemClick. The tap clears the
			// flag, so the next one needs another row click first.
			if (mGetProjectsResponse != null && canItemClick) {

				canItemClick = false;

				final ProjectVO projectVO = (ProjectVO) arg0
						.getItemAtPosition(arg2);
				Intent intent = new Intent();

				switch (mFragmentIndex) {

					// 参与的项目
					case 0:
						intent.setClass(getActivity(), ProjectDetailsActivity.class);

						// Tab 0 passes the id as "partIn" and tab 1 as "projectId". Both use
						// Integer.parseInt, which throws NumberFormatException on an id that is
						// not a decimal int.
						intent.putExtra("partIn", Integer.parseInt(projectVO.id));

						BrowserRequestUtil.addBrowserRequest(getActivity(), projectVO.id, "project");
						break;

					case 1:

						intent.setClass(getActivity(), ProjectDetailsActivity.class);
						intent.putExtra("projectId", Integer.parseInt(projectVO.id));
						BrowserRequestUtil.addBrowserRequest(getActivity(), projectVO.id, "project");
						break;

					case 2:// 草稿列表
						// Drafts are copied field by field into a Project and handed to
						// NewProjectActivity as "draf"; a null row yields an empty Project.
						Project resource = new Project();
						if (projectVO != null) {
							resource.setId(projectVO.id);
							resource.setCity(projectVO.city);
							resource.setProjectTypeId(projectVO.projectTypeId);
							resource.setDescription(projectVO.description);
							resource.setProjectTypeName(projectVO.projectTypeName);
							resource.setCover(projectVO.cover);
							resource.setProjectName(projectVO.projectName);
							resource.setMaxBudge(projectVO.maxBudge);
							resource.setMinBudge(projectVO.minBudge);
							resource.setShaixuanEndTime(projectVO.shaixuanEndTime);
							resource.setShenqingEndTime(projectVO.shenqingEndTime);
							resource.setTakeIn(projectVO.takeIn);
							resource.setStartTime(projectVO.startTime);
							resource.setIsOpen(projectVO.isOpen);
							resource.setInstitutionId(projectVO.institutionId);
							resource.setUserId(projectVO.userId);
						}
						intent.setClass(getActivity(), NewProjectActivity.class);
						intent.putExtra("draf", resource);
						break;
					default:
						break;
				}

				getActivity().startActivity(intent);

			}

		}
	};

	CommonListAdapter.OnSlideItemView mOnSlideItemView = new CommonListAdapter.OnSlideItemView() {

		@Override
		public void onSlideViewClick(int position, int index) {

			logger.e("======= onSlideViewClick  position: " + position
					+ " index: " + index);

			// type is the adapter's view type for this row, and index tells which slide button was
			// hit; together they choose the action below.
			int type = mAdapter.getItemViewType(position);

			final ProjectVO projectVO = mProjectVOList.get(position);
			Project content = new Project();
			if (projectVO != null) {
				// cancelId, set from the take-in entity id in the code-6 reply, becomes the
				// part-in id.
				content.setProjectPartInId(projectVO.cancelId);
				content.setId(projectVO.id);
				content.setCity(projectVO.city);
				content.setProjectTypeId(projectVO.projectTypeId);
				content.setDescription(projectVO.description);
				content.setProjectTypeName(projectVO.projectTypeName);
				content.setCover(projectVO.cover);
				content.setProjectName(projectVO.projectName);
				content.setMaxBudge(projectVO.maxBudge);
				content.setMinBudge(projectVO.minBudge);
				content.setShaixuanEndTime(projectVO.shaixuanEndTime);
				content.setShenqingEndTime(projectVO.shenqingEndTime);
				content.setTakeIn(projectVO.takeIn);
				content.setStartTime(projectVO.startTime);
				content.setIsOpen(projectVO.isOpen);
				content.setInstitutionId(projectVO.institutionId);
				content.setUserId(projectVO.userId);
			}

			switch (mFragmentIndex) {


				case 0:


					// On the take-in tab, types 1 and 4 open the cancel dialog and type 0 opens
					// the delete dialog. index is not checked here, so every button on the row
					// does the same.
					if (type == 1 || type == 4) {
						DialogUtils.showCancelListDialog(getActivity(),projectVO, mAdapter, mProjectVOList);
					} else if(type == 0) {
						DialogUtils.showPartDeleteDialog(getActivity(), projectVO, mProjectVOList, position, mAdapter);
					}
					break;


				case 1:


					// Published rows dispatch on the pair. Index 0 deletes types 0 and 2, cancels
					// types 1 and 4, and opens the draft-cancel dialog for type 3. Index 1
					// republishes type 2 and opens the applicant list for types 1 and 4.
					if (type == 0 && index == 0) {
						DialogUtils.showDeleteDialog(getActivity(), projectVO, mProjectVOList, position, mAdapter);
					}
					if (type == 2 && index == 0) {
						DialogUtils.showDeleteDialog(getActivity(), projectVO, mProjectVOList, position, mAdapter);
					}
					if (type == 2 && index == 1) {
						// 发布再来一次
						Intent intent = new Intent(getActivity(),
								NewProjectActivity.class);
						intent.putExtra("fromReleaseList", 1);
						intent.putExtra("contentAgain", content);
						startActivity(intent);
					}
					if (type == 3 && index == 0) {
						DialogUtils.showDraftCancelDialog(getActivity(),
								projectVO, mProjectVOList, position, mAdapter);
					}
					if (type == 4 && index == 0) {
						// 取消项目
						DialogUtils.jumpCancelProjectDialog(getActivity(),
								projectVO);
					}
					if (type == 4 && index == 1) {
						Intent intent = new Intent(getActivity(),
								ExamineApplicantActivity.class);
						intent.putExtra("content", content);
						startActivity(intent);
					}
					if (type == 1 && index == 0) {

						// 取消项目
						DialogUtils.jumpCancelProjectDialog(getActivity(),
								mProjectVOList.get(position));

					}
					if (type == 1 && index == 1) {
						// 查看项目的申请人
						Intent intent = new Intent(getActivity(),
								ExamineApplicantActivity.class);
						intent.putExtra("fromReleaseList", 1);
						intent.putExtra("content", content);
						startActivity(intent);
					}

					break;

				// Every slide button on a draft row opens the delete-draft dialog.
				case 2:
					DialogUtils.showDeleteDraftDialog(getActivity(), projectVO,
							mProjectVOList, position, mAdapter);
					break;


				default:
					break;
			}

		}

		@Override
		public void onSlideViewRowClick(int position) {
			logger.e("====== onSlideViewRowClick");
			canItemClick = true;
		}
	};

	Boolean isFen = true;

	/**
	 * The published tab sends status "1,2,3,4,5,6" and the drafts tab sends "0". Request code 5
	 * routes the reply to the GetProjectsResponse branch, and count is whatever startRequest last
	 * set.
	 */
	public void requestGetProjects(String projectStatusString, String pageNumber) {

		RequestParams requestParams = RequestParamBuilder.getProjectsForCommon(
				getActivity(), projectStatusString, pageNumber, count
						+ "", isFen);

		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.gk-api.example/gk/dc/getProjects",
				requestParams, 5,
				newResponseCallBack());

	}

	/**
	 * @param pageNumber
	 *            1开始
	 */
	public void requestGetTakeInProjects(String pageNumber) {

		RequestParams requestParams = RequestParamBuilder.getTakeInProjects(
				getActivity(), pageNumber, count + "");

		// Request code 6 routes the reply to the branch that reshapes take-in entities.
		NetRequestHelper.getInstance().sendHttpRequestWithGet(
				"http://www.gk-api.example/gk/dc/getTakeInProjects", requestParams,
				6, newResponseCallBack());
	}

	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String content) {

			// Set for any reply that arrives, even one whose body reports failure; onFailure
			// clears it.
			isRequestSuccess = true;

			switch (requestCode) {
				case 5:

					// A reply that parses but is not a success only shows its msg as a toast; the
					// list, header and footer are left as they were.
					mGetProjectsResponse = JsonUtilWithAnnotation.fromJson(
							content, GetProjectsResponse.class);
					if (mGetProjectsResponse != null
							&& mGetProjectsResponse.isSuccess()) {
						refreshUI(currentRequestMode, mGetProjectsResponse);
					} else {
						showErrorMsg(mGetProjectsResponse);
					}
					break;
				case 6:
					GetTakeInProjectsResponse getTakeInProjectsResponse = JsonUtilWithAnnotation
							.fromJson(content, GetTakeInProjectsResponse.class);

					if (getTakeInProjectsResponse != null
							&& getTakeInProjectsResponse.isSuccess()) {
						// Each entity's projectVO is stamped with the entity id as cancelId. The
						// rows are then wrapped in a GetProjectsResponse with the same hasNext, so
						// refreshUI and item clicks handle both tabs alike. Null or empty rows
						// pass through as an empty list.
						GetProjectsResponse mGetProjectsResponse2 = new GetProjectsResponse();
						GetProjectsResponse.DataEntity data = new GetProjectsResponse.DataEntity();
						data.rows = new ArrayList<ProjectVO>();
						ArrayList<ProjectVO> temp = new ArrayList<ProjectVO>();
						if (getTakeInProjectsResponse.data.rows != null
								&& getTakeInProjectsResponse.data.rows.size() > 0) {
							for (GetTakeInProjectsResponse.ProjectEntity en : getTakeInProjectsResponse.data.rows) {
								en.projectVO.cancelId = en.id;
								temp.add(en.projectVO);
							}
						}

						data.rows.addAll(temp);
						data.hasNext = getTakeInProjectsResponse.data.hasNext;

						mGetProjectsResponse2.data = data;
						mGetProjectsResponse = mGetProjectsResponse2;
						refreshUI(currentRequestMode, mGetProjectsResponse2);

					} else {
						showShortToast((null == getTakeInProjectsResponse ? "网络异常，请稍后再试"
								: getTakeInProjectsResponse.msg));
					}
					break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			isRequestSuccess = false;

			handleResponseFailure(errorCode);

			printErrorCodeMsg(errorCode);

			// With a null response, refreshUI still closes the header or footer. A failed refresh
			// has already cleared the list and so shows the empty prompt; a failed load-more with
			// rows on screen shows the network-error toast.
			refreshUI(currentRequestMode, null);
		}
	};

	private int requestSerial = 0;

	private ResponseCallBack<String> newResponseCallBack() {
		// Each call bumps requestSerial and captures it with the current mode. A reply whose
		// serial is no longer the newest is dropped, and finishStale only closes its spinner.
		// Example: a refresh gets serial 1, then a load-more gets serial 2. If serial 1 answers
		// last, it only finishes the header, and serial 2's reply is the one that updates the
		// list.
		final int serial = ++requestSerial;
		final RequestMode mode = currentRequestMode;
		return new ResponseCallBack<String>() {
			@Override
			public void onStart(int requestCode) {
				mResponseCallBack.onStart(requestCode);
			}

			@Override
			public void onSuccess(int requestCode, String content) {
				if (serial == requestSerial) {
					mResponseCallBack.onSuccess(requestCode, content);
				} else {
					finishStale(mode);
				}
			}

			@Override
			public void onFailure(int requestCode, int errorCode) {
				if (serial == requestSerial) {
					mResponseCallBack.onFailure(requestCode, errorCode);
				} else {
					finishStale(mode);
				}
			}
		};
	}

	/**
	 * Closes the header for a refresh and the footer for a load-more, without touching the rows.
	 */
	private void finishStale(RequestMode mode) {
		if (mode == RequestMode.REFRESH_MODE) {
			listView.headerFinished(true);
		} else if (mode == RequestMode.LOAD_MORE_MODE) {
			listView.footerFinished();
		}
	}

	/**
	 * A null reply gets the fixed network-error text; otherwise the server's msg is shown.
	 */
	private void showErrorMsg(GetProjectsResponse mGetProjectsResponse) {
		showShortToast(null == mGetProjectsResponse ? "网络异常，请稍后再试"
				: mGetProjectsResponse.msg);
	}

	/**
	 * Row count to request, recomputed by every startRequest.
	 */
	int count = 0;

	/**
	 * 启动请求的时候进行的处理
	 *
	 * @param requestMode
	 *            请求类型（刷新/加载更多）
	 */
	private void startRequest(RequestMode requestMode) {
		// refreshUI later reads this field; replies to older requests are not applied.
		currentRequestMode = requestMode;

		switch (requestMode) {
			case REFRESH_MODE:
				pageNo = 1;
				break;

			case LOAD_MORE_MODE:
				// Rounds a partial page up, then asks for the next page: with a page size of 10,
				// 30 rows ask for page 4 and 35 rows ask for page 5.
				pageNo = (mAdapter.getCount() + Globals.PAGE_SIZE - 1) / Globals.PAGE_SIZE + 1;
				break;
			default:
				break;
		}

		// A refresh asks for page 1 sized to cover the whole pages shown, plus one page, and a
		// load-more the page after the rows shown, a page that lost a row on screen included. With
		// 30 or 35 rows loaded and a page size of 10, count is 40.
		if (currentRequestMode == RequestMode.REFRESH_MODE) {
			if (mAdapter == null || mAdapter.getCount() == 0) {
				count = Globals.PAGE_SIZE;
			} else {
				count = Globals.PAGE_SIZE + mAdapter.getCount() / Globals.PAGE_SIZE * Globals.PAGE_SIZE;
			}
		} else {
			count = Globals.PAGE_SIZE;
		}

		// An index outside 0 to 2, such as the -1 left when no arguments were set, sends no
		// request.
		switch (mFragmentIndex) {
			case 0:

				requestGetTakeInProjects(pageNo + "");

				break;
			case 1:

				requestGetProjects("1,2,3,4,5,6", pageNo + "");
				break;
			case 2:
				logger.e("======111111 request FRAGMENT_INDEX_Draft");
				requestGetProjects("0", pageNo + "");
				break;

			default:
				break;
		}

	}

	private void refreshUI(RequestMode currentRequestMode,
						   GetProjectsResponse getProjectsResponse) {
		// A refresh clears mProjectVOList before appending, so page 1 replaces everything; a
		// load-more appends to the rows already held.
		switch (currentRequestMode) {
			case REFRESH_MODE:
				listView.headerFinished(true);
				mProjectVOList.clear();
				break;
			case LOAD_MORE_MODE:
				listView.footerFinished();
				break;
			default:
				break;
		}

		// With rows present, the empty-state view is hidden, the rows are appended, and the
		// load-more footer shows only when hasNext is true.
		if (getProjectsResponse != null && getProjectsResponse.data != null
				&& getProjectsResponse.data.rows != null
				&& getProjectsResponse.data.rows.size() != 0 ) {


			if(include.getVisibility()==View.VISIBLE){
				include.setVisibility(View.GONE);
			}

			listView.setVisibility(View.VISIBLE);
			mProjectVOList.addAll(getProjectsResponse.data.rows);/*不为空显示数据*/
			mAdapter.setData(mProjectVOList);

			logger.e("=======getProjectsResponse"
					+ " rows: " + getProjectsResponse.data.rows.size()
					+ " mProjectVOList size: " + mProjectVOList.size());
			// 如果“没有更多数据了” 进行相关处理
			if (!getProjectsResponse.data.hasNext) {// true 表示还有， false 表示没有更多数据了
				listView.showFooter(false);
			} else {
				listView.showFooter(true);
			}
		} else {
			// No rows and nothing held gives a per-tab prompt and hides the list. No rows while
			// rows are already held, as when a load-more comes back empty, only shows a toast.
			if(mProjectVOList.size()==0){
				switch (mFragmentIndex) {
					case 0:
						include.setVisibility(View.VISIBLE);/*没有显示数据*/
						promptTv.setText("快点来参与项目吧~");
						prompt_text_layout.setVisibility(View.VISIBLE);
						Tv_1.setText("点击下方“首页”按钮，在热");
						Tv_2.setText("门项目里找一个看看");
						break;
					case 1:
						include.setVisibility(View.VISIBLE);/*没有显示数据*/
						promptTv.setText("快点来发布项目吧~");
						prompt_text_layout.setVisibility(View.VISIBLE);
						Tv_1.setText("点击上方“+”按钮建立一个");
						Tv_2.setText("项目试试看看");
						break;
					case 2:
						include.setVisibility(View.VISIBLE);/*没有显示数据*/
						promptTv.setText("太好了，所有的草稿都完成了~");
						// Only the drafts tab recolours promptTv and hides the two-line hint.
						promptTv.setTextColor(getResources().getColor(R.color.text_color_969696));
						prompt_text_layout.setVisibility(View.GONE);
						break;
				}
				listView.setVisibility(View.GONE);
			}else {
				showErrorMsg(getProjectsResponse);
			}
		}
	}

	private int getRealIndex(int position) {
		// Maps a list-view position to a row index by subtracting the header views, with 0 or
		// below mapping to 0. For example, position 3 with one header gives 2.
		if (position <= 0) {
			return 0;
		}
		return position - listView.getHeaderViewsCount();
	}

	/**
	 * 通过反射清空 mChildFragmentManager
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private mChildFragmentManager by reflection after
		// detaching. If the field cannot be found or set, the exception is rethrown as a
		// RuntimeException and detaching fails.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
