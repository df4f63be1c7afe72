/*
 * Shows the signed-in user's published projects in a pull-to-refresh list with swipe menus,
 * fetched from the server four rows per page. onCreateView requests page one, and
 * onActivityCreated wires the list view, the adapter and the listeners. Refresh and load-more each
 * wait two seconds on the shared Handler before requesting. Refresh replaces the shared contents
 * list, while load-more appends to it and advances page. A receiver, registered in onCreate and
 * unregistered in onDestroy, edits contents in place when projects are published, drafted or
 * deleted elsewhere, using the position of the last clicked row.
 */
package com.zendarel.gk.fragment.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.newproject.NewProjectActivity;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.activity.work.viewtheapplicant.ExamineApplicantActivity;
import com.zendarel.gk.adapter.work.WorkReleaseAdapter;
import com.zendarel.gk.biz.MainBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.parser.MainFoundParser;
import com.zendarel.gk.pulltorefresh.pulltorefresh.PullToRefreshSwipeMenuListView;
import com.zendarel.gk.pulltorefresh.pulltorefresh.RefreshTime;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenu;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuCreator;
import com.zendarel.gk.pulltorefresh.pulltorefresh.SwipeMenuItem;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class WorkReleasedFragment extends Fragment {

	private View view;
	private PullToRefreshSwipeMenuListView releasedListView;
	private Handler mHandler;
	/**
	 * Rows shown by the adapter; requests, swipe-menu dialogs and the receiver all edit this one
	 * list, and the receiver casts it to LinkedList for addFirst.
	 */
	private List<WorkPublishRowContent> contents;
	private WorkPublishRowContent content;
	private RelativeLayout releaseLayout, participationLayout;
	private WorkReleaseAdapter adapter;
	private int count = 1;
	/**
	 * Raw list position of the last clicked row; -1 until the first click, and while it is -1 the
	 * receiver's remove branches do nothing.
	 */
	private int pos = -1;
	private MyReceiver receiver;
	private int position;
	/**
	 * Holds the most recent load-more page; each successful load-more response reassigns it to the
	 * parser's list.
	 */
	private List<WorkPublishRowContent> datas;
	/**
	 * Last page requested: reset to 1 by a refresh, raised before each load-more, and lowered
	 * again when a page comes back empty.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An existing list is kept so the adapter and any dialogs holding it keep seeing the same
		// object.
		if (contents == null) {
			contents = new LinkedList<WorkPublishRowContent>();
		}

		datas = new LinkedList<WorkPublishRowContent>();

		// 只开一个广播接受不同的Action
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zendarel.PUBLISH");
		filter.addAction("com.zendarel.PUBLISH_A");
		filter.addAction("com.zendarel.PUBLISH_TO_DRAF");
		filter.addAction("com.zendarel.NewDraf");
		filter.addAction("com.delete.detail");
		// Registered on the host activity, so the receiver keeps updating contents from onCreate
		// until onDestroy, even while the view is gone.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The list view is still null until onActivityCreated, so a hint change before then does
		// nothing.
		if (releasedListView != null) {
			releasedListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		// A refresh or load-more still waiting on its two seconds is dropped with the screen.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated only once, and a later onCreateView returns the same widgets with
		// their listeners still attached.
		if (view == null) {
			view = inflater.inflate(R.layout.home_activity_fragment, container,
					false);
		}
		// Every onCreateView reloads page one; the response can arrive before onActivityCreated
		// builds the adapter, which is why the success handler checks the adapter for null.
		sendWorkModuleRequest();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		releasedListView = (PullToRefreshSwipeMenuListView) view
				.findViewById(R.id.home_refresh_activity_listView);
		releaseLayout = (RelativeLayout) view.findViewById(R.id.Rl_not);
		participationLayout = (RelativeLayout) view.findViewById(R.id.Rl_not_a);
		// The adapter is given contents itself, the list later edited by the requests and the
		// receiver before they notify it.
		adapter = new WorkReleaseAdapter(getActivity(), contents);
		releasedListView.setAdapter(adapter);
		releasedListView.setPullRefreshEnable(true);
		releasedListView.setPullLoadEnable(true);
		// Must follow the findViewById above, because setCreator does nothing while the list view
		// is null; it also creates mHandler, which the refresh and load-more callbacks post to.
		setCreator();
		releasedListView
				.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {

					@Override
					public void onRefresh() {

						// The request is only sent here; onLoad stops the spinner right after
						// sending, not when the response arrives.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								sendWorkModuleRequest();

								// Stores the current time in "MM-dd HH:mm" form, which onLoad
								// reads back at once to label the header.
								SimpleDateFormat df = new SimpleDateFormat(
										"MM-dd HH:mm", Locale.getDefault());// 设置日期格式
								RefreshTime.setRefreshTime(getActivity(),
										df.format(new Date()));

								onLoad(releasedListView);
							}
						}, 2000);

					}

					@Override
					public void onLoadMore() {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								sendLoadMoreRequest();

								onLoad(releasedListView);

							}
						}, 2000);

					}
				});
	}

	/**
	 * 请求工作模块发布服务
	 */
	public void sendWorkModuleRequest() {

		RequestParams params = new RequestParams();
		Log.i("TAG", "发请求前count的值" + count);
		// A login type of 1 sends the id as userId; any other type sends the same id as
		// institutionId.
		if (MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
		} else {
			params.put("institutionId", MyApplication.getInstance().getId());
		}

		// sendLoadMoreRequest sends the same status list and row count, so page n holds rows 4n-3
		// to 4n; after a refresh and two load-mores, contents holds at most 12 rows.
		params.put("projectStatus", "1,2,3,4,5,6");
		// 刷新从第一页开始，加载更多从这里继续
		page = 1;
		params.put("page", 1);
		params.put("rows", "4");
		Log.i("TAG", "发请求后count的值" + count);

		new MainBiz().requestWorkPublishModuleData(getActivity(),
				"http://203.0.113.1/gk/dc/getProjects", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// 加载数据
						String jsonString = new String(responseBody);
						Log.i("TAG", "工作模块的数据" + jsonString);

						try {
							JSONObject obj = new JSONObject(jsonString);
							// Cleared only after the JSON has parsed, so malformed text keeps the
							// old rows; if the parser throws after this, the list stays empty.
							contents.clear();

							contents.addAll(MainFoundParser
									.paserWorkPublish(obj).getContent());
							Log.i("TAG",
									"初始化数据" + contents.toString());

							// An empty first page shows the Rl_not placeholder; Rl_not_a is hidden
							// in both branches.
							if (contents.size() == 0) {
								releaseLayout.setVisibility(View.VISIBLE);
								participationLayout.setVisibility(View.GONE);
							} else {
								releaseLayout.setVisibility(View.GONE);
								participationLayout.setVisibility(View.GONE);
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							// Parse errors are only logged; the list and placeholders keep
							// whatever state they had reached.
							Log.e("TAG", "解析报错", e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request is only logged, and the rows already shown stay.
						Log.e("TAG", "解析报错", error);
					}
				});
	}

	/**
	 * Built once by setCreator and reused for every later call.
	 */
	SwipeMenuCreator creator;

	/**
	 * Sets up the swipe menus and click handlers on the list view; nothing happens until the list
	 * view exists.
	 */
	private void setCreator() {
		if (null != releasedListView) {

			if (mHandler == null) {
				mHandler = new Handler();
			}

			if (creator == null) {
				creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {

						// The adapter decides each row's view type. onMenuItemClick matches on the
						// view type and the button index, so the order of addMenuItem calls in
						// each case fixes index 0 and index 1. Types outside 0 to 4 get an empty
						// menu.
						switch (menu.getViewType()) {
							case 0:
								SwipeMenuItem item =
								new SwipeMenuItem(getActivity());
								item.setBackground(new ColorDrawable(Color
										.rgb(201, 201, 206)));
								item.setTitle("删除");
								item.setTitleSize(12);
								item.setWidth(160);
								item.setTitleColor(Color
										.WHITE);
								menu.addMenuItem(item);
								break;
							case 1:

								SwipeMenuItem deleteItem = new SwipeMenuItem(
										getActivity());
								// set item background
								deleteItem
										.setBackground(new ColorDrawable(Color
												.rgb(201, 201, 206)));
								// set item title
								deleteItem.setTitle("取消项目");
								// set item title fontsize
								deleteItem.setTitleSize(12);
								// set item title font color
								deleteItem.setWidth(160);
								deleteItem.setTitleColor(Color
										.WHITE);
								// add to menu

								menu.addMenuItem(deleteItem);

								// set item content
								SwipeMenuItem openItem = new SwipeMenuItem(
										getActivity());
								// set item background
								openItem.setBackground(new ColorDrawable(Color
										.rgb(230, 140, 89)));

								// set item title
								openItem.setTitle("查看申请人");
								// set item title fontsize
								openItem.setTitleSize(12);
								openItem.setWidth(160);
								// set item title font color
								openItem.setTitleColor(Color.WHITE);
								// add to menu
								menu.addMenuItem(openItem);
								break;
							case 2:

								SwipeMenuItem deleteItem2 = new SwipeMenuItem(
										getActivity());
								// set item background
								deleteItem2
										.setBackground(new ColorDrawable(Color
												.rgb(201, 201, 206)));
								// set item title
								deleteItem2.setTitle("删除");
								// set item title fontsize
								deleteItem2.setTitleSize(12);
								// set item title font color
								deleteItem2.setWidth(160);
								deleteItem2.setTitleColor(Color
										.WHITE);
								// add to menu
								menu.addMenuItem(deleteItem2);

								// set item content
								SwipeMenuItem openItem2 = new SwipeMenuItem(
										getActivity());
								// set item background
								openItem2.setBackground(new ColorDrawable(Color
										.rgb(147, 127, 95)));
								// set item title
								openItem2.setTitle("重新编辑");
								// set item title fontsize
								openItem2.setTitleSize(12);
								openItem2.setWidth(160);
								// set item title font color
								openItem2.setTitleColor(Color.WHITE);

								// add to menu
								menu.addMenuItem(openItem2);
								break;
							case 3:

								SwipeMenuItem item4 = new SwipeMenuItem(
										getActivity());
								item4.setBackground(new ColorDrawable(Color
										.rgb(201, 201, 206)));
								item4.setTitle("撤回申请");
								item4.setTitleSize(12);
								item4.setWidth(160);
								item4.setTitleColor(Color
										.WHITE);
								menu.addMenuItem(item4);
								break;
							case 4:

								SwipeMenuItem item5 = new SwipeMenuItem(
										getActivity());
								// set item background
								item5.setBackground(new ColorDrawable(Color
										.rgb(201, 201, 206)));
								// set item title
								item5.setTitle("取消项目");
								// set item title fontsize
								item5.setTitleSize(12);
								// set item title font color
								item5.setWidth(160);
								item5.setTitleColor(Color
										.WHITE);
								// add to menu
								menu.addMenuItem(item5);

								// set item content
								SwipeMenuItem item6 = new SwipeMenuItem(
										getActivity());
								// set item background
								item6.setBackground(new ColorDrawable(Color
										.rgb(103, 175, 113)));
								// set item title
								item6.setTitle("查看申请人");
								// set item title fontsize
								item6.setTitleSize(12);
								item6.setWidth(160);
								// set item title font color
								item6.setTitleColor(Color.WHITE);
								// add to menu
								menu.addMenuItem(item6);
								break;
							default:
								break;
						}
					}
				};

			}

			releasedListView.setMenuCreator(creator);

			releasedListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> pParent,
								View pView, int pPosition, long pId) {

							// getItemAtPosition resolves the row through the adapter view, while
							// pos keeps the raw position that the receiver later turns into a
							// contents index by subtracting one.
							WorkPublishRowContent content = (WorkPublishRowContent) pParent
									.getItemAtPosition(pPosition);

							// 标记点击的是哪一个位置的item
							pos = pPosition;

							Intent intent = new Intent(getActivity(),
									ProjectDetailsActivity.class);
							// With no id, the detail screen still opens but without the projectId
							// or entity extras. A non-numeric id makes Integer.parseInt throw
							// NumberFormatException here, and nothing catches it.
							if (content.getId() != null
									&& !content.getId().equals(null)) {

								// 传递自定义的projectId
								intent.putExtra("projectId",
										Integer.parseInt(content.getId()));

								// 传递entity
								intent.putExtra("contentReleased", content);
								Log.i("TAG", "从发布的调到项目详情id:  "
										+ content.getId());
							}
							getActivity().startActivity(intent);
						}
					});

			releasedListView
					.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {

						// Here position indexes contents directly with no offset, and each branch
						// tests one view-type and button-index pair built by the creator.
						@Override
						public void onMenuItemClick(int position,
								SwipeMenu menu, int index) {

							// 不同位置点击的是不同的状态item，也就是不同的按钮
							if (menu.getViewType() == 0 && index == 0) {
								// The dialog receives the row, the list, its position and the
								// adapter along with a new WorkBiz.
								DialogUtils.showDeleteDialog(getActivity(),
										(WorkPublishRowContent) contents
												.get(position),
										new WorkBiz(), contents, position,
										adapter);
							}
							if (menu.getViewType() == 2 && index == 0) {
								DialogUtils.showDeleteDialog(getActivity(),
										(WorkPublishRowContent) contents
												.get(position),
										new WorkBiz(), contents, position,
										adapter);
							}
							// 跳转取消项目
							if (menu.getViewType() == 4 && index == 0) {
								// Only the row is passed, so contents is not changed from here.
								DialogUtils
										.jumpCancelProjectDialog(getActivity(),
												(WorkPublishRowContent) contents
														.get(position));
							}
							// 撤回申请
							if (menu.getViewType() == 3 && index == 0) {
								DialogUtils
										.showDraftCancelDialog(getActivity(),
												(WorkPublishRowContent) contents
														.get(position),
												new WorkBiz(), contents,
												position, adapter);
							}
							// 查看申请人
							if (menu.getViewType() == 4 && index == 1) {

								// The fromReleaseList extra set to 1 and the row under content
								// open the applicant screen for this project.
								Intent intent = new Intent(menu.getContext(),
										ExamineApplicantActivity.class);
								intent.putExtra("fromReleaseList", 1);
								Log.i("TAG",
										"查看申请人："
												+ contents.get(position));
								intent.putExtra("content",
										(Serializable) contents.get(position));
								menu.getContext().startActivity(intent);
							}
							// 重新编辑
							if (menu.getViewType() == 2 && index == 1) {
								Intent intent = new Intent(menu.getContext(),
										NewProjectActivity.class);
								intent.putExtra("fromReleaseList", 1);
								// The row goes to the project editor under contentAgain, with
								// fromReleaseList set to 1.
								intent.putExtra("contentAgain",
										(Serializable) contents.get(position));
								menu.getContext().startActivity(intent);

							}
							// Both type-1 buttons open the applicant screen, each with its own set
							// of extras: choiceing 1 here, and fromReleaseList with the row under
							// projectId below.
							if (menu.getViewType() == 1 && index == 0) {

								Intent intent1 = new Intent(getActivity(),
										ExamineApplicantActivity.class);
								intent1.putExtra(
										"content",
										(Serializable) contents.get(position));
								intent1.putExtra("choiceing", 1);
								startActivity(intent1);

							}
							if (menu.getViewType() == 1 && index == 1) {
								Intent intent = new Intent(menu.getContext(),
										ExamineApplicantActivity.class);
								intent.putExtra("fromReleaseList", 1);
								intent.putExtra("projectId",
										(Serializable) contents.get(position));
								menu.getContext().startActivity(intent);
							}

						}
					});
		}
	}

	/**
	 * 加载完毕刷新时间
	 */
	private void onLoad(PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView) {

		// Reads back the time stored by the last refresh; a load-more stores none, so it shows
		// that earlier time.
		pullToRefreshSwipeMenuListView.setRefreshTime(
				RefreshTime.getRefreshTime(getActivity()));

		// Both are stopped because one method serves both gestures.
		pullToRefreshSwipeMenuListView.stopRefresh();
		pullToRefreshSwipeMenuListView.stopLoadMore();

	}

	// 加载更多的分支
	private void sendLoadMoreRequest() {

		RequestParams params = new RequestParams();
		Log.i("TAG", "发请求前count的值" + count);
		if (MyApplication.getInstance().getLogintype() == 1) {
			params.put("userId", MyApplication.getInstance().getId());
		} else {
			params.put("institutionId", MyApplication.getInstance().getId());
		}

		params.put("projectStatus", "1,2,3,4,5,6");
		// Pre-increment: the first load-more after a refresh asks for page 2.
		params.put("page", ++page);
		params.put("rows", "4");

		new MainBiz().requestWorkPublishModuleData(getActivity(),
				"http://203.0.113.1/gk/dc/getProjects", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// 加载数据
						String jsonString = new String(responseBody);
						Log.i("TAG", "工作模块的数据" + jsonString);

						// 追加到已有数据之后
						try {
							// Empties the previous page's list before datas points to the new one.
							datas.clear();
							JSONObject obj = new JSONObject(jsonString);
							datas = MainFoundParser.paserWorkPublish(obj)
									.getContent();

							if (datas == null || datas.size() == 0) {
								ToastUtils.showShortToast(getActivity(),
										"没有更多数据了哦");
								// Going back lets the next load-more ask for the same page again;
								// for example, page 2 comes back empty, page returns to 1, and the
								// next pull sends 2 again.
								page--;
							} else {

								// The JSON is parsed a second time here, and the new page is
								// appended after the rows already shown.
								contents.addAll(MainFoundParser
										.paserWorkPublish(obj).getContent());
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}

						} catch (Exception e) {
							Log.e("TAG", "解析报错", e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("TAG", "解析报错", error);
					}
				});
	}

	/**
	 * Keeps contents in step with changes made on other screens, always refreshing the adapter
	 * after an edit.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.zendarel.PUBLISH")) {
				// A PUBLISH intent without a flag extra makes this equals call throw
				// NullPointerException.
				if (intent.getStringExtra("flag").equals("publish")) {
					// A newly published project is placed at the top of the list.
					WorkPublishRowContent contentRefresh = (WorkPublishRowContent) intent
							.getSerializableExtra("entity");
					((LinkedList<WorkPublishRowContent>) contents)
							.addFirst(contentRefresh);
					if (adapter != null) {
						adapter.refresh(contents);
					}
				}
			} else if (intent.getAction().equals("com.zendarel.PUBLISH_A")) {
				if (intent.getStringExtra("flag").equals("publish")) {
					if (adapter != null) {
						adapter.refresh(contents);
					}
				}
			} else if (intent.getAction().equals(
					"com.zendarel.PUBLISH_TO_DRAF")) {
				// pos is the raw position of the last click, so contents index pos - 1 is removed;
				// a click at position 3 removes index 2, and pos stays set after the removal.
				if (pos != -1) {
					contents.remove(pos - 1);
					if (adapter != null) {
						adapter.refresh(contents);
					}
				}

			} else if (intent.getAction().equals("com.delete.detail")) {
				if (pos != -1) {
					contents.remove(pos - 1);
					if (adapter != null) {
						adapter.refresh(contents);
					}
				}

			} else if (intent.getAction().equals("com.zendarel.NewDraf")) {
				// A new draft is read from the content extra, not entity, and is also placed
				// first.
				WorkPublishRowContent contentRefresh = (WorkPublishRowContent) intent
						.getSerializableExtra("content");

				((LinkedList<WorkPublishRowContent>) contents)
						.addFirst(contentRefresh);

				if (adapter != null) {
					adapter.refresh(contents);
				}
			}
		}

	}
}
