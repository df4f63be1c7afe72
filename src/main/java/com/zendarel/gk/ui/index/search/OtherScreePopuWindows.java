/*
 * Builds a full-screen filter popup for the search screen. The constructor records the fragment it
 * serves (101, 103 or 105) and a filter type. showPopuWindows then inflates the layout, wires the
 * list and loads the options. Fixed choices get a ProjectSearchAdapter at once, while types 10, 13
 * and 16 fetch their options over HTTP and build the adapter in mResponseCallBack. Tapping an
 * option passes its text and its position or an id to the matching fragment setter, then dismisses
 * the popup. The inner layout's bottom margin is kept at the value from Utils.hasVisible on each
 * global layout.
 */
package com.zendarel.gk.ui.index.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetMyProfessionalEntity;
import com.zendarel.gk.model.response.GetProjectTypeResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchInstitutionFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchPersonFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchProjectFragment;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

public class OtherScreePopuWindows extends PopupWindow implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private RelativeLayout layout;
	private ListView listview, lvCity;
	private View mMenuView;
	private Button btnBack;// 返回按钮
	private Button btnTitle;// 中间标题按钮
	private RelativeLayout genlayout;// popupWindow布局
	private IndexSearchProjectFragment projectFragment = null;// 项目筛选
	private IndexSearchPersonFragment personFragment = null;// 个人筛选
	private IndexSearchInstitutionFragment institutionFragment = null;// 机构筛选
	/**
	 * Only the one fragment field matching this code is set, so the click handler must use the
	 * fragment that belongs to it.
	 */
	private int comeFrom = -1;
	/**
	 * Types 10 to 12 belong to 101, 13 to 15 to 103, and 16 and 17 to 105; request and the click
	 * handler both branch on this pair.
	 */
	private int type = -1;
	/**
	 * Set once per popup, either in request for fixed lists or in the callback for fetched ones.
	 * The callback only notifies it if it already exists.
	 */
	private ProjectSearchAdapter otheradapter = null;// 适配器
	/**
	 * Kept so that a tap can map a list position back to a type id.
	 */
	private GetProjectTypeResponse projectTypeResponseentity = null;// 项目分类
	private GetMyProfessionalEntity institutionType = null;// 机构分类
	private View vLine;

	/**
	 * The cast follows comefrom, so the fragment passed must be the class that matches that code.
	 * Any other code leaves all three fragment fields null.
	 */
	public OtherScreePopuWindows(SearchActivity context, Fragment fragment,
			int comefrom, int type) {
		switch (comefrom) {
		case 101:// 项目
			this.projectFragment = (IndexSearchProjectFragment) fragment;
			break;
		case 103:// 个人
			this.personFragment = (IndexSearchPersonFragment) fragment;
			break;
		case 105:// 机构
			this.institutionFragment = (IndexSearchInstitutionFragment) fragment;
			break;
		}
		this.comeFrom = comefrom;
		this.context = context;
		this.type = type;

	}

	private SearchActivity context;

	/**
	 * Inflates a new layout on each call, so each call replaces the content view and wires the
	 * listeners and the request again.
	 */
	public void showPopuWindows(String title) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindows_scree_search_results,
				null);
		layout = (RelativeLayout) mMenuView.findViewById(R.id.llLayout1);
		genlayout = (RelativeLayout) mMenuView.findViewById(R.id.llLayout);
		// 初始化控件并设置监听
		intiView(mMenuView, title);
		// Must come after intiView because it uses btnBack and listview, which that call looks up.
		// It also runs request, so loading starts before the window settings below are applied.
		addListener();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听，触屏时销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the root view dismisses the popup. Returning false leaves
				// the event to the other handlers.
				if (isShowing()) {
					dismiss();
				}
				return false;
			}
		});

		// Applied once here, and again from onGlobalLayout, which is registered just below on
		// genlayout.
		setLayoutHeight();

		// 在跟布局添加监听
		genlayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

	}

	/**
	 * 设置布局高度
	 */
	private void setLayoutHeight() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
				.getLayoutParams();
		int bottom = Utils.hasVisible(context);
		// Only on a change, as setting the params lays the window out again.
		if (params.bottomMargin != bottom) {
			params.bottomMargin = bottom;
			layout.setLayoutParams(params);
		}
	}

	private void intiView(View mMenuView, String title) {
		btnBack = (Button) mMenuView.findViewById(R.id.btnBack);
		btnTitle = (Button) mMenuView.findViewById(R.id.btnTitle);
		listview = (ListView) mMenuView.findViewById(R.id.lvProvince);
		lvCity = (ListView) mMenuView.findViewById(R.id.lvCity);
		vLine = mMenuView.findViewById(R.id.vLine);
		btnTitle.setText(title);
		// Only the first list is used; the second list and its divider stay hidden.
		vLine.setVisibility(View.GONE);
		lvCity.setVisibility(View.GONE);
	}

	/**
	 * 监听
	 */
	private void addListener() {
		btnBack.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 对应显示到界面上
				TextView textview = (TextView) view
						.findViewById(R.id.tvScreeContent);
				// The tapped row's text goes to the fragment as the chosen label in every branch.
				String positionname = textview.getText().toString();
				switch (comeFrom) {
				case 101:// 项目
					if (type == 10) {
						// Position 0, or options not loaded yet, sends "-1". Otherwise position 1
						// maps to data index 0; for example, tapping position 2 sends
						// data.get(1).id.
						if (projectTypeResponseentity != null && position != 0) {
							String proid = projectTypeResponseentity.data
									.get(position - 1).id;
							projectFragment
									.setProjectType(positionname, proid);
						} else {
							projectFragment.setProjectType(positionname, "-1");
						}

					} else if (type == 11) {// 项目状态
						// Status and time/fans choices send the position itself, so the fragment
						// reads it against the array order in request.
						projectFragment.setProjectStatus(positionname,
								position);
					} else if (type == 12) {// 时间或粉丝
						projectFragment
								.setProjectTimeFans(positionname, position);
					}
					break;
				case 103:// 个人
					if (type == 13) {// 职业
						personFragment.setJobName(positionname);
					} else if (type == 14) {// 性别
						personFragment.setSexText(positionname);
					} else if (type == 15) {// 时间或粉丝
						personFragment.setPersonTimeFans(positionname, position);
					}
					break;
				case 105:// 机构
					if (type == 16) {// 机构分类
						// Same offset as for project types: position 0 or no data sends -1, and
						// position n sends the id at index n-1.
						if (institutionType != null && position != 0) {
							int proid = institutionType.data.get(position - 1)
									.getId();
							institutionFragment.setInstitutionType(
									positionname, proid);
						} else {
							institutionFragment.setInstitutionType(
									positionname, -1);
						}
					} else if (type == 17) {// 时间或粉丝
						institutionFragment.setInstitutionTimeFans(positionname,
								position);
					}
					break;
				}

				// Dismisses after every tap, including a comeFrom or type that has no branch.
				dismiss();
			}
		});
		request();

	}

	/**
	 * 根据需要请求相关的数据
	 * 
	 */
	private void request() {
		// Types 10, 13 and 16 leave otheradapter null until the reply arrives. The others build it
		// here from fixed arrays, and their order decides the position sent on a tap.
		switch (comeFrom) {
		case 101:// 项目
			// Request code 3 tells mResponseCallBack to parse the reply as GetProjectTypeResponse.
			if (type == 10) {
				// 项目分类
				NetRequestHelper.getInstance().sendHttpRequestWithGet(
						"http://www.app-host.example/api/dc/getProjectType", new RequestParams(),
						3, mResponseCallBack);
			} else if (type == 11) {// 项目状态
				String[] projectstatus = { "不限", "进行中", "筛选中", "已结束" };
				otheradapter = new ProjectSearchAdapter(context,
						101, projectFragment, this,
						projectstatus, 11);
				listview.setAdapter(otheradapter);
			} else if (type == 12) {// 时间或粉丝
				String[] timefans = { "按发布时间近到远", "按收藏数高到低", "按参与度高到低",
						"按申请截止日期近到远" };
				otheradapter = new ProjectSearchAdapter(context,
						101, projectFragment, this,
						timefans,
						12);
				listview.setAdapter(otheradapter);
			}
			break;
		case 103:// 个人
			// Request code 11 marks the job list reply, which the callback builds into a type 13
			// adapter.
			if (type == 13) {
				// 职业
				NetRequestHelper.getInstance().sendHttpRequestWithGet(
						"http://www.app-host.example/api/dc/getUserType", new RequestParams(),
						11, mResponseCallBack);
			} else if (type == 14) {// 性别
				String[] projectstatus = { "不限", "女", "男" };
				otheradapter = new ProjectSearchAdapter(context,
						103, personFragment, this,
						projectstatus,
						14);
				listview.setAdapter(otheradapter);
			} else if (type == 15) {// 时间或粉丝
				String[] timefans = { "按注册时间近到远", "按活跃度高到低",
						"按粉丝数高到低" };
				otheradapter = new ProjectSearchAdapter(context,
						103, personFragment, this,
						timefans, 15);
				listview.setAdapter(otheradapter);
			}
			break;
		case 105:// 机构
			// Request code 6 marks the institution type reply, which is stored in institutionType
			// for the click handler.
			if (type == 16) {
				// 机构分类
				NetRequestHelper.getInstance().sendHttpRequestWithGet(
						"http://www.app-host.example/api/dc/getInstitutionType", new RequestParams(),
						6, mResponseCallBack);
			} else if (type == 17) {// 时间或粉丝
				String[] timefans = { "按注册时间近到远", "按活跃度高到低", "按粉丝数高到低" };
				otheradapter = new ProjectSearchAdapter(context,
						105, institutionFragment,
						this, timefans,
						17);
				listview.setAdapter(otheradapter);
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any other id falls through.
		switch (v.getId()) {
		case R.id.btnBack:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 *  筛选数据网络回调
	 */
	ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onSuccess(int requestCode, String result) {
			// Each request code parses a different response. A null parse result does nothing, and
			// an unsuccessful one shows its msg through ToastView.
			switch (requestCode) {
			// 项目分类
			case 3:
				LogUtil.i("Code_getProjectType=", "Code_getProjectType="
						+ result);
				// Stored in the field so that the click handler can map positions to ids.
				projectTypeResponseentity = JsonUtil.fromJson(result,
						GetProjectTypeResponse.class);
				if (projectTypeResponseentity != null&&projectTypeResponseentity.isSuccess()) {
					if (otheradapter == null) {
						// Only comeFrom 101 builds the project type adapter here; any other
						// comeFrom leaves the list without one.
						switch (comeFrom) {
						case 101:// 项目
							otheradapter = new ProjectSearchAdapter(context,
									101,
									projectFragment, OtherScreePopuWindows.this,
									projectTypeResponseentity.data,
									10,
									"Code_getProjectType");
							listview.setAdapter(otheradapter);
							break;
						}
					} else {
						// An adapter that already exists is refreshed with notifyDataSetChanged
						// and keeps the data it was built with.
						otheradapter.notifyDataSetChanged();
					}
				}else if (projectTypeResponseentity != null) {
					ToastView.show(context, 0,projectTypeResponseentity.msg,1000);
				}
				break;
			// 机构分类
			case 6:
				institutionType = JsonUtil.fromJson(result,
						GetMyProfessionalEntity.class);
				if (institutionType != null&&institutionType.isSuccess()) {
					if (otheradapter == null) {
						otheradapter = new ProjectSearchAdapter(context,
								105,
								institutionFragment,
								OtherScreePopuWindows.this,
								institutionType.data,
								16);
						listview.setAdapter(otheradapter);
					} else {
						otheradapter.notifyDataSetChanged();
					}
				}else if (institutionType != null) {
					ToastView.show(context, 0,institutionType.msg,1000);
				}
				break;
			// 职业
			case 11:
				// The job list lives only in this local and in the adapter, so the click handler
				// passes just the label for type 13.
				GetMyProfessionalEntity prifessional = JsonUtil.fromJson(result,
						GetMyProfessionalEntity.class);
				if (prifessional != null&&prifessional.isSuccess()) {
					if (otheradapter == null) {
						otheradapter = new ProjectSearchAdapter(context,
								103, personFragment,
								OtherScreePopuWindows.this, prifessional.data,
								13);
						listview.setAdapter(otheradapter);
					} else {
						otheradapter.notifyDataSetChanged();
					}
				}else if (prifessional != null) {
					ToastView.show(context, 0,prifessional.msg,1000);
				}
				break;
			}
		}

		// Start and failure are ignored, so a failed request leaves the list as it was.
		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onFailure(int requestCode, int errorCode) {

		}
	};

	@Override
	public void onGlobalLayout() {
		// Runs on each layout pass of genlayout, so the margin follows any change after the popup
		// opens.
		setLayoutHeight();

	}

}
