/*
 * Builds the app's yes/no confirmation dialogs from one shared popup layout and runs whatever
 * action each confirm button triggers. Every show method first calls initView, which inflates a
 * fresh layout, stores its title, message and two buttons in static fields, and shows a new
 * AlertDialog holding that layout. The method then sets texts and click listeners on those fields.
 * The left button closes the dialog, sometimes with a toast. The right button closes it and then
 * edits a caller's list, opens another screen, or sends a request through a biz object whose
 * handler updates the list, adapter or activity once the server answers. Where the code checks the
 * reply, a JSON status of 0 marks success; other handlers act on any successful HTTP response, and
 * many methods cast the context to one activity class and must be called from it.
 */
package com.zendarel.gk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.login.ImmediatelyRegisteredActivity;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.activity.me.personalagentdata.ArtistActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeAgentStoreActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeFollowActivity;
import com.zendarel.gk.activity.me.personalpersondata.SubsidiaryOrganActivity;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.activity.work.viewtheapplicant.CancelProjectActivity;
import com.zendarel.gk.activity.work.viewtheapplicant.ExamineApplicantActivity;
import com.zendarel.gk.adapter.me.agent.MeAgentStroeAdapter;
import com.zendarel.gk.adapter.me.agent.MyFollowAdapter;
import com.zendarel.gk.adapter.work.WorkPatiPantAdapter;
import com.zendarel.gk.adapter.work.WorkRefreshListViewAdapter;
import com.zendarel.gk.adapter.work.WorkReleaseAdapter;
import com.zendarel.gk.biz.AgentDetailActivityBiz;
import com.zendarel.gk.biz.InstitutionsBiz;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.InviteCodeEntity;
import com.zendarel.gk.entity.home.ProjectDetail;
import com.zendarel.gk.entity.my.AgentPersonalVo;
import com.zendarel.gk.entity.my.MyAttentionEntity;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.entity.work.ProposerEntity;
import com.zendarel.gk.entity.work.WorkDraftEntity;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.entity.work.WorkPublishRows;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各模块通用的确认对话框
 *
 */
public class DialogUtils{

	private static Context context;
	/**
	 * Views of the layout inflated by the latest initView call. Each show method overwrites them,
	 * and the click handlers read them when clicked, so they always refer to the most recently
	 * built dialog.
	 */
	private static TextView tvTitle;
	private static TextView tvContent;
	/**
	 * Left button, looked up by R.id.dialog_said; the cancel side of every dialog.
	 */
	private static Button btScan;
	/**
	 * Right button, looked up by R.id.dialog_now; the switch statements in the handlers test for
	 * this id.
	 */
	private static Button btGO;
	/**
	 * The dialog initView created last; every handler calls dismiss on whatever this field holds
	 * at click time.
	 */
	private static AlertDialog dialog;
	private InviteCodeEntity inviteCodeEntity=new InviteCodeEntity();
	//显示添加的对话框
	public static void showUpdateDialog(Context context,final FragmentTabHost mTabHost) {
		// The cast requires the caller to pass a MainActivity; any other context throws
		// ClassCastException before the dialog is built.
		final MainActivity activity = (MainActivity) context;
		// initView must run before the listener calls below, since it replaces the static views
		// they use.
		initView(context);
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// btGO was looked up by R.id.dialog_now, so this case is taken on every click. Tab
				// index 3 is the fourth tab of the host passed in.
				switch (v.getId()) {
				case R.id.dialog_now:
					mTabHost.setCurrentTab(3);
					break;

				default:
					break;
				}
			}
		});
	}
	//取消关注
	public static void showAttentionDialog(Context context,final RequestParams requestParams,final String url,
			final TextView me_agent_fellow_button,final TextView textFans,final ImageView attention_img,final AgentDetailActivityBiz agentDetailActivityBiz) {
		// Requires an AgentDetailActivity, which holds the fan count and follow flag that the
		// response handler updates.
		final AgentDetailActivity activity = (AgentDetailActivity) context;
		initView(context);
		tvTitle.setText("是否取消关注此人");
		tvContent.setText("取消关注后将不再更新ta的动态");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				                // The url argument is appended to the fixed base address, so
				                // callers pass only the endpoint path. The dialog is already
				                // closed before the request goes out.
				                agentDetailActivityBiz.AgentactivityGet(context,"http://203.0.113.11/gk/dc/"+url, requestParams, new AsyncHttpResponseHandler(){

									@Override
									public void onSuccess(int statusCode,Header[] headers,byte[] responseBody) {
										String jsonAttention=new String(responseBody);
										Log.i("TAG", "取消关注成功返回的数据"+jsonAttention);
										try {
											JSONObject jsonObject=new JSONObject(jsonAttention);
											 int status=jsonObject.getInt("status");
											// Only a status of 0 changes the screen. Any other
											// status, or a body that is not JSON or lacks status,
											// leaves the button, icon and count as they were.
											if(status==0){
												Log.i("TAG", "取消关注成功");
												me_agent_fellow_button.setText("关注");
												attention_img.setImageResource(R.drawable.me_icon_follow);
												Log.i("TAG", "取消粉丝数："+activity.getFanStatus());
												// The count kept in the activity drops by one and is
												// written back before the label is set; for example,
												// 10 fans becomes 9 and the label ends in 9.
												int fans=activity.getFanStatus()-1;
												activity.setFanStatus(fans);
												textFans.setText("粉丝    "+fans);
												// Clearing the flag records in the activity that the
												// user no longer follows this agent.
												activity.setFlag(false);
											}
										}catch(Exception e){
											Log.i("TAG", "解析异常");
											e.printStackTrace();
										}
									}
									@Override
									public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable throwable) {
										// A network failure is only logged; nothing on screen
										// changes.
										Log.i("TAG", "取消关注失败"+throwable);
									}
                 });
			}
		});
	}

    //提示去注册或登录的对话框
	public static void showNoAccountDialog(Context context) {
		// Requires a MainActivity. It is finished after the registration screen starts, so going
		// back does not return to it.
		final MainActivity activity = (MainActivity) context;
		initView(context);
		tvTitle.setText("现在就去注册或登录？");
		tvContent.setText("注册或登录后您可以查看更多有趣的内容");
		btScan.setText("我再看看");
		btGO.setText("现在就去");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					Intent intent = new Intent(activity,
							ImmediatelyRegisteredActivity.class);
					activity.startActivity(intent);
					// finish runs after startActivity so the new screen is launched from a live
					// activity.
					activity.finish();
					break;
				default:
					break;
				}
			}
		});
	}
	
	//从艺人列表中删除条目的确认对话框
	public static void showAdapterUpdateDialog(Context context,final List<String> list,final int position,final BaseAdapter adapter) {
		// Requires an ArtistActivity, which is used only as the context for the cancel toast.
		final ArtistActivity activity = (ArtistActivity) context;
		initView(context);
		// position must be a valid index into list, or get throws before the dialog appears.
		String title=list.get(position);
		tvTitle.setText("你确定要从你的一人列表中\n删除“"+title+"”吗？ ");
		tvContent.setText("删除后，“"+title+"”将不再隶属于“示例传媒”机构");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancelling closes the dialog and shows a long toast naming the entry.
				Toast.makeText(activity, "您取消了对"+title+"的操作", Toast.LENGTH_LONG).show();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					// The entry is removed only from the in-memory list and no request is sent.
					// The adapter then redraws from the changed list.
					list.remove(position);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 删除收藏条目的确认对话框
	 * @param context
	 */
	public static void showAdapterAgentUpdateDialog(Context context,final List<MyCollectionEntity> list,final int position,final BaseAdapter adapter) {
		// Requires a MeAgentStoreActivity; the entry's nickname fills both lines of text.
		final MeAgentStoreActivity activity = (MeAgentStoreActivity) context;
		initView(context);
		String title=list.get(position).getNickname();
		tvTitle.setText("你确定要从你的一人列表中\n删除“"+title+"”吗？ ");
		tvContent.setText("删除后，“"+title+"”将不再隶属于“示例传媒”机构");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(activity, "您取消了对"+title+"的操作", Toast.LENGTH_LONG).show();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					Log.i("TAG", "diag position:"+position);
					
					Log.i("TAG", "diag position:"+list.size());
					// Removal is handed to canclecollection, which removes the entry only after
					// the server confirms it.
					canclecollection(context,list,position,adapter);
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * @param context
	 * @param follows
	 * @param adapter
	 * @param pos 选择的条目位置
	 * @param seletype 为1时从列表中移除该条目
	 */
	public static void showCancleFocusDialog(final Context context,final List<MyAttentionEntity> follows,
			final Adapter adapter,final int pos,final int seletype) {
		// Requires a MeFollowActivity, whose sendCancleFocusRequest sends the unfollow request.
		final MeFollowActivity activity = (MeFollowActivity) context;
		initView(context);
		tvTitle.setText("是否取消关注此人");
		tvContent.setText("取消关注后将不再更新ta的动态");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The entity is read before any removal so the request refers to the entry the
					// user picked. The row is updated without waiting for a reply.
					activity.sendCancleFocusRequest(follows.get(pos));
					// With seletype 1 the row disappears at once, before the server answers. Any
					// other value keeps the row and only redraws it.
					if(seletype==1){
					follows.remove(pos);
					}
				((MyFollowAdapter)adapter).notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

/**
 * 我的个人中心删除收藏艺人取消收藏
 */

	public static void canclecollection(Context mcontext, final List<MyCollectionEntity> list,final int position,final BaseAdapter adapter){
		// Removes one collection entry on the server and, when the server reports success, from
		// the caller's list too.
		MyBiz myBiz=new MyBiz();
		RequestParams requestParams=new RequestParams();
		final Context context=mcontext;
		
		// The chosen entry's collection id is the only parameter.
		requestParams.put("collectionId", list.get(position).getId());
		Log.i("TAG", "删除收藏要求参数"+requestParams);
		Log.i("TAG", "删除收藏要求参数 collected ID"+list.get(position).getId());
		myBiz.myProjectGet(context, "http://203.0.113.11/gk/dc/cancelCollection", requestParams, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonAttention=new String(responseBody);
				Log.i("TAG", "删除收藏返回的数据"+jsonAttention);
				try {
					JSONObject jsonObject=new JSONObject(jsonAttention);
					 int status=jsonObject.getInt("status");
					// Status 0 means the server removed the entry, and only then is the list
					// changed, so a failed request keeps the row.
					if(status==0){
						Log.i("TAG", "删除收藏成功");	
						// position is the index captured when the dialog opened; it must still
						// point at the same entry when the reply arrives.
						list.remove(position);
						// After notifying, the adapter is cast to MeAgentStroeAdapter to refresh
						// its title. A failed cast, like a parse error, lands in the catch below
						// and is only logged.
						adapter.notifyDataSetChanged();
						((MeAgentStroeAdapter)adapter).setTitleTextView();
						
					}
				}catch (Exception e) {
					Log.i("TAG", "解析异常");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				// A failed request is only logged, and the list stays as it was.
				Log.i("TAG", "收藏信息失败"+throwable);
			}
	 });
		
	}
	
	/**
	 * 显示短评论字数不能少于四个字
	 */
	public static void showCommentCountDialog(Context context){
		// initView inflates fresh views on each call, so hiding the title and the left button here
		// affects only this dialog.
		initView(context);
		tvTitle.setVisibility(View.GONE);
		tvContent.setText("评价字数不能小于四个字");
		// With the left button gone, the confirm button is the only button left to close the
		// dialog.
		btScan.setVisibility(View.GONE);
		btGO.setText("确定");
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Inflates popup_dialog without a parent, stores its four views in the static fields, and
	 * shows a new AlertDialog carrying that layout.
	 */
	private static void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog,
				null);
		tvTitle = (TextView) view.findViewById(R.id.dialog_title);
		tvContent = (TextView) view.findViewById(R.id.dialog_message);
		btScan = (Button) view.findViewById(R.id.dialog_said);
		btGO = (Button) view.findViewById(R.id.dialog_now);
		// A new dialog is created on each call. A previous one that is still open is not touched,
		// and the static field no longer points at it.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// setContentView comes after show because AlertDialog builds its own layout the first time
		// it is shown, which would replace a view set earlier.
		dialog.setContentView(view);
	}
	
	//机构模块dialog
	//申请加入其他机构
	public static void DeterminedJoinDialog(Context context,final Button btn,final AgentPersonalVo AgentpersonalVo,final InstitutionsBiz institutionsBiz,final List<AgentPersonalVo> mDatas) {
		initView(context);
		// The chosen institution's name goes into the title.
		tvTitle.setText("你确定要申请加入"+AgentpersonalVo.getName()+"嘛?");
		tvContent.setText("申请后，你仍可以取消这次申请，尝试加入其他的机构。");
		btScan.setText("取消");
		btGO.setText("确定");
		btScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btGO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.dialog_now:
					RequestParams requestParams=new RequestParams();
					// The user id comes from the application singleton and is sent as a string,
					// along with the institution id and an applyStatus of 2.
					requestParams.put("userId", ""+MyApplication.getInstance().getId());
					requestParams.put("instutionId", AgentpersonalVo.getId());
					requestParams.put("applyStatus", 2);
					Log.i("TAG","TAG申请加入机构的===="+"参数"+requestParams);
					institutionsBiz.AgentactivityGet(context, "http://203.0.113.11/gk/dc/applyInstitution", requestParams, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							System.out.println("申请状态    "+new String(responseBody));
							String jsonIntroduction=new String(responseBody);
							try {
								JSONObject jsonObject=new JSONObject(jsonIntroduction);
								Log.i("TAG","TAG点击了确定的按钮的数据++++++++++++++++"+jsonObject);
									int status=jsonObject.getInt("status");
									// On status 0 the button is disabled and relabelled, so the
									// same application cannot be sent again from it.
									if(status==0){
										btn.setText("申请成功");
										btn.setBackgroundResource(R.drawable.round_b);
										btn.setEnabled(false);
										// The toast and the close wait two seconds on the main looper, not in a sleep.
										new Handler().postDelayed(new Runnable() {
										public void run() {
										// After 2000 ms the toast appears and the screen is
										// finished; the context is expected to be a
										// SubsidiaryOrganActivity.
										ToastView.showToast(context,R.drawable.toast_img, "认证已发送");
										
										SubsidiaryOrganActivity subsidiaryOrganActivity=null;
										if(context instanceof SubsidiaryOrganActivity){
											subsidiaryOrganActivity=(SubsidiaryOrganActivity)context;
										 }
										
										subsidiaryOrganActivity.finish();
										}
										}, 2000);
										
									}
							} catch (Exception e) {
								// A body that is not JSON or has no status is only printed, and
								// the button keeps its old state.
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
							Log.i("TAG", "TAG申请加入的失败的原因"+throwable);
						}
				     });
						break;
					default:
						break;
					}
			}	
		});
	}
	//放弃申请加入机构
			public static void AbandonApplicationDialog(Context context) {
				initView(context);
				tvTitle.setText("你确定要放弃申请加入“示\n\t\t\t例传媒”吗？ ");
				tvContent.setText("放弃申请后，你仍可以尝试加入此机\n\t\t\t\t\t\t构和其他的机构。");
				btScan.setText("取消");
				btGO.setText("确定");
				btScan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btGO.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						switch (v.getId()) {
						case R.id.dialog_now:
							break;
						default:
							break;
						}
					}
				});
			}

			//发布模块dialog
			
			/**未到预设截止日时提前完成筛选，
			 * 完成筛选后将无法更改
			 * @param context
			 */
	public static void ProCompleteCelectDialog(Context context,final String projectId,final Map<Integer, ProposerEntity> testMap,final String what) {
				initView(context);			
				tvTitle.setText("未到预设截止日,确定要提\n\t\t前完成筛选吗? ");
				tvContent.setText("完成筛选后将无法更改");
				btScan.setText("取消");
				btGO.setText("确定");
				btScan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btGO.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						switch (v.getId()) {
						case R.id.dialog_now:
			               RequestParams paramps=new RequestParams();
			               // projectId must be a decimal number; otherwise Long.parseLong throws
			               // NumberFormatException on the click.
			               long   projectUserId=Long.parseLong(projectId);;
			                paramps.put("projectId",projectUserId);
			               // Each selected applicant's project-user id is joined with a trailing
			               // comma; ids 11 and 12 give "11,12,", and an empty map gives an empty
			               // string. The order follows the map's key iteration.
			               Set<Integer> keySet=testMap.keySet();
			               StringBuilder sb=new StringBuilder();
			               for (Integer integer : keySet) {
							ProposerEntity entity = testMap.get(integer);
							sb.append(entity.getProjectUserId()+",");
			               }
			               paramps.put("projectUserId",sb.toString());
			               // what must not be null. "shaiXuan" sends status 2, and any other value
			               // sends status 4.
			               if(what.equals("shaiXuan")){
			               paramps.put("status",2);}else {
			            	   paramps.put("status",4);
			               }
			               Log.i("TAG", "用户的id:"+sb.toString());
			               new WorkBiz().projectTypeGet(context, "http://203.0.113.11/gk/dc/screening", paramps, new AsyncHttpResponseHandler(){
			            	   @Override
			            	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			            		   Log.i("TAG",new String(responseBody));
			            		   JSONObject object=null;
								try {
									object = new JSONObject(new String(responseBody));
									int status=object.getInt("status");
			            		    if(status==0){
			            			// On status 0 the same what value picks the outcome:
			            			// "shaiXuan" sets the activity's flag and keeps the screen
			            			// open, and any other value closes it. The context must be an
			            			// ExamineApplicantActivity.
			            			if(what.equals("shaiXuan")){
			            				((ExamineApplicantActivity)context).setFlaging(true);
			            			}else {
			            				((ExamineApplicantActivity)context).finish();
			            			}
			            		}
								} catch (JSONException e) {
									// Only JSONException is caught, and the failure handler is
									// empty, so on error the screen stays as it is.
									e.printStackTrace();
								}     
			            	}
			            	@Override
			            	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			            			Throwable throwable) {}
			               });
						  break;
						default:
							break;
						}
					}
				});
			}
			/**未到预设截止日,确定要提
			 * 前完成筛选吗？
			 * @param context
			 */
			public static void ExmineApplicationDialog(Context context) {
				initView(context);
				tvTitle.setText("未到预设截止日,确定要提\n\t\t\t\t\t\t前完成筛选吗？ ");
				tvContent.setText("完成筛选后将无法更改。");
				btScan.setText("取消");
				btGO.setText("确定");
				btScan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btGO.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						switch (v.getId()) {
						case R.id.dialog_now:
							break;
						default:
							break;
						}
					}
				});
			}
			/**
			 * 工作模块页面适配器删除草稿箱时弹出的对话
			 * 删除成功后从列表中移除该条目并刷新
			 * @param context
			 */
		public  static void draftDeleteDialog(Context context,final WorkDraftEntity content,final WorkBiz biz,final List<WorkDraftEntity> contents,final int position,final WorkRefreshListViewAdapter adapter) {
			initView(context);
			tvTitle.setText("确定删除此草稿吗?");
			// Title and message are centred for this dialog only, since the views are freshly
			// inflated.
			tvTitle.setGravity(Gravity.CENTER);
			tvContent.setText("草稿删除后,数据将无法恢复。");
			tvContent.setGravity(Gravity.CENTER);
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// The draft's id is the only parameter; no status is sent with it.
						params.put("projectId",content. getId());
						biz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								// Any successful HTTP response counts as deleted: the body is
								// logged but not checked before the row is removed.
								Toast.makeText(context, "删除项目成功", Toast.LENGTH_LONG).show();
								// position must still index the same draft when the reply arrives.
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 确认后跳转到取消项目页面
		 * @param context
		 */
		public static void jumpCancelProjectDialog(Context context,final WorkPublishRowContent content) {
			initView(context);
			tvTitle.setText("你确定取消此项目吗？ ");
			tvContent.setText("项目取消后,将驳回所有用户申请,\n\t\t\t可能影响后续项目招募。");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						Intent intent=new Intent(context,CancelProjectActivity.class);
						// This putExtra call compiles only because WorkPublishRowContent is
						// Serializable or Parcelable; the row travels under the key "content".
						intent.putExtra("content", content);
						// This dialog sends no request; it only opens CancelProjectActivity with
						// the row.
						context.startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 工作模块列表中的删除项目
		 * @param context
		 * @param content
		 */
		public static void showDeleteDialog(Context context,final WorkPublishRowContent content,final WorkBiz biz,final List<WorkPublishRowContent> contents,final int position,final WorkReleaseAdapter adapter) {
			initView(context);
			tvTitle.setText("你确定删除此项目吗？ ");
			tvContent.setText("项目删除后将无法恢复");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// This is the same request as the draft version, carrying only the project
						// id, and the row is dropped on any HTTP success without reading the body.
						params.put("projectId",content. getId());
						biz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								Toast.makeText(context, "删除项目成功", Toast.LENGTH_LONG).show();
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 草稿列表中的删除项目
		 * @param context
		 */
		public static void showDeleteDialog(Context context,final WorkDraftEntity content,final WorkBiz biz,final List<WorkDraftEntity> contents,final int position,final WorkRefreshListViewAdapter adapter) {
			initView(context);
			tvTitle.setText("你确定删除此项目吗？ ");
			tvContent.setText("项目删除后将无法恢复");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						params.put("projectId",content. getId());
						// Logs the id and position before sending; that position is the row
						// dropped on success.
						Log.i("TAGG", "工作模块草稿申请的删除请求"+content.getId()+"posotion使："+position);
						biz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块草稿申请的删除请求"+json);
								Toast.makeText(context, "删除项目成功", Toast.LENGTH_LONG).show();
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 参与项目列表中取消申请或删除项目
		 * @param context
		 */
		public static void showDeleteDialog(Context context,final WorkPublishRowContent content,final WorkBiz biz,final List<WorkPublishRows> contents,final int position,final WorkPatiPantAdapter adapter) {
			initView(context);
			// Project status 4 or 5 shows the delete wording, and every other status shows the
			// withdraw-application wording. Both confirm with the same endpoint.
			if(content.getProjectStatus()==4||content.getProjectStatus()==5){
				tvTitle.setText("\t\t确定删除此项目吗？ ");
				tvContent.setText("项目删除后，数据将无法恢复");
			}else{
			tvTitle.setText("\t\t确定取消申请吗？ ");
			tvContent.setText("取消申请后，您不在参与此项目的竞争。");}
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// The id sent is the project-user id of the row at position in contents,
						// not the id of content.
						params.put("projectUserId",contents.get(position). getId());
						// Only status 4 adds status=4. For status 5 and every other status the
						// request carries just the id; for example, status 5 sends projectUserId
						// alone.
						if(content.getProjectStatus()==4){
						params.put("status",4);
						}
						biz.projectTypeGet(context, "http://203.0.113.11/gk/dc/cancelProject", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表的删除请求"+json);
								Toast.makeText(context, "删除项目成功", Toast.LENGTH_LONG).show();
								// The row is removed on any HTTP success, whatever the body says.
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 取消申请项目
		 * @param context
		 * @param content
		 */
		public static void showDraftCancelDialog(final Context context,final WorkPublishRowContent content,final WorkBiz biz,final List<WorkPublishRows> contents,final int position,final WorkPatiPantAdapter adapter) {
			initView(context);
			tvTitle.setText("确定取消申请此项目吗？ ");
			tvContent.setText("取消申请后,你将不再出现在申请\n\t\t\t\t\t人列表中");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// Withdraws the user's application using the project-user id of the row at
						// position.
						params.put("projectUserId",contents.get(position). getId());
						biz.projectTypeGet(context, "http://203.0.113.11/gk/dc/cancelProject", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								Toast.makeText(context, "取消申请项目成功", Toast.LENGTH_LONG).show();
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 撤回已发布的项目
		 * @param context
		 * @param content
		 */
		public static void showDraftCancelDialog(final Context context,final WorkPublishRowContent content,final WorkBiz biz,final List<WorkPublishRowContent> contents,final int position,final WorkReleaseAdapter adapter) {
			initView(context);
			tvTitle.setText("确定撤回此项目吗？ ");
			tvContent.setText("项目撤回后,可以在草稿箱找到");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// projectStatus 0 is sent with the id as a string, and the row leaves this
						// list on any HTTP success.
						params.put("projectId",""+ content.getId());
						params.put("projectStatus",0);
						biz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								Toast.makeText(context, "取消申请项目成功", Toast.LENGTH_LONG).show();
								contents.remove(position);
								Intent  intent=new Intent();
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 撤回项目工作模块的撤回
		 * @param context
		 * @param content
		 */
		public static void showCancelDialog(final Context context,final WorkPublishRowContent content,final WorkBiz biz,final List<WorkPublishRowContent> contents,final int position,final WorkReleaseAdapter adapter) {
			initView(context);
			tvTitle.setText("你确定撤回此项目吗？ ");
			tvContent.setText("项目撤回后可以在草稿箱找到");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// Here the id is parsed to a long, so a non-numeric id throws
						// NumberFormatException on the click.
						params.put("projectId",Long.parseLong(content.getId()));
						params.put("projectStatus",0);
						biz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Toast.makeText(context, "撤回申请成功", Toast.LENGTH_LONG).show();
								Log.i("TAGG", "工作模块列表的撤回申请项目请求"+json);
								// The row is removed from the caller's list on any HTTP success.
								contents.remove(position);
								adapter.notifyDataSetChanged();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表撤回申请的删除请求失 败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 项目详情页撤回项目
		 * @param context
		 * @param data
		 */
		public static void showDraftCancelDialog(final Context context,final ProjectDetail.Data data,final WorkBiz workBiz) {
			initView(context);
			tvTitle.setText("你确定撤回此项目吗？ ");
			tvContent.setText("项目撤回后可以在草稿箱找到");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// This is the same withdraw request as the list version, built from the
						// detail data; a non-numeric id throws when parsed.
						params.put("projectId", Long.parseLong(data.getId()));
						params.put("projectStatus", 0);
						workBiz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Toast.makeText(context, "撤回申请成功", Toast.LENGTH_LONG).show();
								Log.i("TAGG", "工作模块列表的撤回申请项目请求"+json);
								// The broadcast goes out before finish, so any receiver registered
								// for this action hears of it before the detail screen closes. The
								// context must be a ProjectDetailsActivity.
								Intent intent=new Intent("com.delete.detail");
								((ProjectDetailsActivity)context).sendBroadcast(intent);
								((ProjectDetailsActivity)context).finish();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表撤回申请的删除请求失 败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 取消正在申请工作模块
		 * @param context
		 */
		public static void showCancelDialog(final Context context,final ProjectDetail.Data data,final WorkBiz workBiz) {
			initView(context);
			tvTitle.setText("确定取消此项目吗？ ");
			tvContent.setText("项目取消后，将驳回所有用户申请，可能\n影响后续项目招募。");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// Only the project id is sent, as a string, with no projectStatus.
						params.put("projectId", ""+ data.getId());
						workBiz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								// On any HTTP success the toast shows and the detail screen
								// closes; the context must be a ProjectDetailsActivity.
								Toast.makeText(context, "取消申请项目成功", Toast.LENGTH_LONG).show();
								((ProjectDetailsActivity)context).finish();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		/**
		 * 取消申请工作模块
		 * @param context
		 * @param data
		 */
		public static void showCancelDetailDialog(final Context context,final ProjectDetail.Data data,final WorkBiz workBiz) {
			initView(context);
			tvTitle.setText("确定取消申请吗？ ");
			tvContent.setText("取消申请后，您不再参与此项目的竞争。");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// Sends the project-user id held in the detail data to the cancel
						// endpoint.
						params.put("projectUserId", ""+ data.getProjectUserId());
						Log.i("TAG","取消已执行"+ data.getProjectUserId());
						workBiz.projectTypeGet(context, "http://203.0.113.11/gk/dc/cancelProject", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Toast.makeText(context, "取消参与成功", Toast.LENGTH_LONG).show();
								// The detail screen stays open; this broadcast tells any
								// registered receiver that the user withdrew.
								Intent  intent=new Intent("com.detail.parting");
								context.sendBroadcast(intent);
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								// Failures are printed and logged only.
								throwable.printStackTrace();
								Log.e("TAGG", "工作模块列表申取消参与失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}	
		/**
		 * 删除工作项目
		 * @param context
		 * @param data
		 */
		public static void showDeleteProjectDialog(final Context context,final ProjectDetail.Data data,final WorkBiz workBiz) {
			initView(context);
			tvTitle.setText("你确定删除此项目吗？ ");
			tvContent.setText("项目删除后将无法恢复");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// Deletes by project id. On any HTTP success the detail screen is closed,
						// so the context must be a ProjectDetailsActivity.
						params.put("projectId", data. getId());
						workBiz.projectPublishDeletePost(context, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String json=new String(responseBody);
								Log.i("TAGG", "工作模块列表申请的删除请求"+json);
								Toast.makeText(context, "删除项目成功", Toast.LENGTH_LONG).show();
								((ProjectDetailsActivity)context).finish();
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
		
		/**
		 * 收藏模块收藏删除功能
		 */
		public static void showCollectionDialog(final Context context,final WorkBiz workBiz,final List<MyCollectionEntity> list,
				final MyCollectionEntity myCollectionEntity,final MeAgentStroeAdapter adapter,final int position) {
			initView(context);
			tvTitle.setText("你确定要从你的收藏列表中删除“”这条动态吗？ ");
			tvContent.setText("删除后，你依然可以再次选择收藏此动态");
			btScan.setText("取消");
			btGO.setText("确定");
			btScan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btGO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					switch (v.getId()) {
					case R.id.dialog_now:
						RequestParams params=new RequestParams();
						// The id comes from myCollectionEntity, while removal uses position in
						// list, so both must refer to the same entry.
						params.put("collectionId", myCollectionEntity.getId());
						Log.i("TAG","TAG收藏删除的数据======="+params);
						workBiz.projectTypeGet(context, "http://203.0.113.11/gk/dc/cancelCollection", params, new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String dataJson=new String(responseBody);
								Log.i("TAGG", "收藏模块列表申请的删除请求===="+dataJson);
								try{
									JSONObject jsonObject=new JSONObject(dataJson);
									int status=jsonObject.getInt("status");
									// Only status 0 removes the row and shows the success toast. A
									// parse error is printed, and the list stays unchanged.
									if(status==0){
										Log.i("TAG","删除收藏成功===========");
										Toast.makeText(context, "收藏删除成功", Toast.LENGTH_LONG).show();
										list.remove(position);
										adapter.notifyDataSetChanged();
								     }
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
								Log.e("TAGG", "收藏模块列表申请的删除请求失败", throwable);
							}
						});
						break;
					default:
						break;
					}
				}
			});
		}
	}
