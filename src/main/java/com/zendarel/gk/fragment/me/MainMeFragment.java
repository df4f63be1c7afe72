/*
 * Shows the profile screen for the logged-in account and opens the detail screens from it. Login
 * type 0 inflates one layout, any other type inflates the second. The screen loads in this order:
 * onActivityCreated calls sedMyRequest, its onSuccess parses the reply into myBaseVo, and
 * initViewRefresh fills the views. initViewRefresh also caches the counts and the introduction,
 * which meDispatch later puts into intents. A GET_MESSAGE broadcast repeats the fetch. When the
 * view is destroyed, the loaded nickname, job and head image are saved to a local ChatMSG table.
 */
package com.zendarel.gk.fragment.me;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.me.personalagentdata.IntroductionActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeAgentStoreActivity;
import com.zendarel.gk.activity.me.personalagentdata.MeFollowActivity;
import com.zendarel.gk.activity.me.personalagentdata.MePersonalDataActivity;
import com.zendarel.gk.activity.me.personalagentdata.PersonalEvaluationActivity;
import com.zendarel.gk.activity.me.personalagentdata.ProjectActivity;
import com.zendarel.gk.activity.me.personalagentdata.WorksActivity;
import com.zendarel.gk.activity.me.personalpersondata.PersonalDataActivity;
import com.zendarel.gk.activity.me.settingdata.SettingActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.InstitutionsLoginEntity;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.entity.my.MyEntity;
import com.zendarel.gk.util.ContactInfoDBHelper;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.util.MyDialogUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainMeFragment extends Fragment {
	@Bind(R.id.me_layout_a)
	LinearLayout meLayoutA;
	@Bind(R.id.me_layout_b)
	LinearLayout meLayoutB;
	@Bind(R.id.me_layout_c)
	LinearLayout meLayoutC;
	@Bind(R.id.me_layout_d)
	LinearLayout meLayoutD;
	@Bind(R.id.me_layout_e)
	LinearLayout meLayoutE;
	@Bind(R.id.me_layout_f)
	LinearLayout meLayoutF;
	@Bind(R.id.me_layout_g)
	LinearLayout meLayoutG;

	@Bind(R.id.followers)
	TextView followers;
	@Bind(R.id.fans)
	TextView fans;
	@Bind(R.id.user_name)
	TextView userName;
	@Bind(R.id.user_profession)
	TextView userProfession;
	@Bind(R.id.user_photo)
	ImageView userPhoto;	
	@Bind(R.id.Iv_authStatus)
	ImageView authStatus ;
	@Bind(R.id.my_xn)
	ImageView userSexPhoto;
	@Bind(R.id.my_type)
	TextView userType;
	@Bind(R.id.works)
	TextView works;
	@Bind(R.id.projects)
	TextView projects;
	@Bind(R.id.collections)
	TextView collections;
	@Bind(R.id.artists)
	TextView artists;
	/**
	 * Set only in meDispatch. It stays null until a click sees apply status 0 or 2.
	 */
	private String intStatus;
	private MyEntity myEntity = new MyEntity();
	private MyBiz myBiz;
	/**
	 * The anonymous TypeToken subclass keeps the generic argument, so Gson builds a MyBaseVo
	 * holding a MainMeFragementVo instead of a raw map.
	 */
	private Type typeGson = new TypeToken<MyBaseVo<MainMeFragementVo>>() {
	}.getType();
	private Type typeGson2 = new TypeToken<MyBaseVo<InstitutionsLoginEntity>>() {
	}.getType();
	InstitutionsLoginEntity institutionsLoginEntity = new InstitutionsLoginEntity();
	/**
	 * Replaced by each successful response. meDispatch and updateDataToDB both read getData() from
	 * it and must cope with null data.
	 */
	private MyBaseVo<MainMeFragementVo> myBaseVo;
	private MyBaseVo<InstitutionsLoginEntity> myBasevO;
	private String introductionContent, strIntroduce;
	private String url = "";
	/**
	 * Users count for login type 0 and evaluations count otherwise. It stays 0 until a response
	 * arrives, or when evaluations is null.
	 */
	private int shu;
	private int ProjectShu,worksShu;
	/**
	 * Mirrors the login type at inflation: 0 for login type 0, 1 for any other. It is passed on to
	 * the project and evaluation screens.
	 */
	private int type;
	private ContactInfoDBHelper msgdb;
	/**
	 * Kept as a field so onDestroy can close the cursor left open by the last save.
	 */
	private Cursor c;
	/**
	 * Sent as the "key" extra, so the single follow screen knows whether to show follows (1) or
	 * fans (2).
	 */
	public static final int CLICK_FOLLOW = 0x01, CLICK_FANS = 0x02;
	private String status;
	private boolean flag =true;
	private MyDialogUtils myDialogUtils;
	/**
	 * 入口
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {	
		View view = null;
		if(MyApplication.getInstance().getLogintype()==0) {
			view = View.inflate(getActivity(), R.layout.me_scan_me_agent_layout, null);	
			type=0;
		} else {
			view = View.inflate(getActivity(), R.layout.me_scan_me_layout, null);	
			type=1;
		}
		
		// Both layouts must contain all nineteen bound ids, because the binder fails on any
		// missing one.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
		 * 注册广播，收到后重新请求个人信息
		 */
		receiver = new MyReceiver();
		// Registered on the host activity, not on the fragment. It has to be paired with the
		// unregister in onDestroy, or the activity leaks the receiver.
		getActivity().registerReceiver(receiver,new IntentFilter("GET_MESSAGE"));
	}
	
	MyReceiver receiver;
	class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("AAA", "进入MyReceiver-------------1111111111111111111");
			// It re-fetches with the current login id and type, so a profile edited elsewhere
			// shows up here.
			sedMyRequest();
		}
	
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();			
		getActivity().unregisterReceiver(receiver);
		if(c!=null){
			c.close();
		}else if(msgdb!=null){
			msgdb.close();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a MainActivity or this cast throws. The empty MyBaseVo objects let
		// meDispatch's null-data check work before the first reply arrives.
		myBiz = ((MainActivity) getActivity()).getMyBiz();
		myBaseVo = new MyBaseVo<>();
		myBasevO = new MyBaseVo<>();
		myDialogUtils = new MyDialogUtils();

		sedMyRequest();
	}

	/*
	 * 个人主页页面跳转
	 */
	@OnClick({ R.id.followers, R.id.fans, R.id.me_layout_a, R.id.me_layout_b,
			R.id.me_layout_c, R.id.me_layout_d, R.id.me_layout_e,
			R.id.me_layout_f, R.id.me_layout_g })
	public void meDispatch(View v) {
		Intent intent = null;
		// Each case sets intent, or leaves it null so that nothing is started.
		switch (v.getId()) {
		case R.id.followers: // 关注数
			intent = new Intent(getActivity(), MeFollowActivity.class);
			// The global sa is set alongside the key extra, before the follow screen starts.
			MyApplication.sa=3;
			intent.putExtra("key", CLICK_FOLLOW);
			break;
		case R.id.fans: // 粉丝数
			intent = new Intent(getActivity(), MeFollowActivity.class);
			intent.putExtra("key", CLICK_FANS);
			MyApplication.sa=4;
			break;
		case R.id.me_layout_a: // 个人介绍
			intent = new Intent(getActivity(), IntroductionActivity.class);
			// This is null until the first load. After a load it is a single space when the
			// introduction is blank.
			intent.putExtra("strIntroduce",strIntroduce);
			break;
		case R.id.me_layout_b: // 个人作品
			intent = new Intent(getActivity(), WorksActivity.class);
			intent.putExtra("shu",worksShu);
			break;			
		case R.id.me_layout_c: // 个人项目
			intent = new Intent(getActivity(), ProjectActivity.class);	
			intent.putExtra("shu",ProjectShu);
			intent.putExtra("type",type);
			break;
		case R.id.me_layout_d: //个人评价
			intent = new Intent(getActivity(), PersonalEvaluationActivity.class);
			Log.i("TAG", "shu qian:"+shu);
			intent.putExtra("AA", shu);
			intent.putExtra("type", type);
			break;
		case R.id.me_layout_e: //我的保存
			intent = new Intent(getActivity(), MeAgentStoreActivity.class);
			break;
		case R.id.me_layout_f: //个人的资料	
				// Until the profile has loaded there is nothing to show.
				if(myBaseVo.getData()==null) {
					break;
				}
				// Only statuses 0 and 2 assign values. Any other status keeps intStatus and status
				// from an earlier click, or null.
				if(myBaseVo.getData().getApplyStatus()==0) {
						intStatus="0";
						status="未认证";
				} else if(myBaseVo.getData().getApplyStatus()==2) {
					intStatus="2";
					status="已认证";
				}
			
			// These globals have to be set before the data screen starts.
			MyApplication.abbervisonStatus = intStatus;	
			MyApplication.abbervisonTime=myBaseVo.getData().getRgisterTime();
			MyApplication.AbbervisonType=myBaseVo.getData().getType();
			MyApplication.TrueAbbervisonName=myBaseVo.getData().getAbbreviation();
			// Both branches attach the same profile object under "status". They differ only in
			// which data screen opens.
			if(MyApplication.getInstance().getLogintype() ==0) {
				intent = new Intent(getActivity(),MePersonalDataActivity.class);
				intent.putExtra("status",myBaseVo.getData());	
			} else {
				intent = new Intent(getActivity(),PersonalDataActivity .class);				
				intent.putExtra("status",myBaseVo.getData());	
			}			
			break;
		case R.id.me_layout_g: //设置	
			intent = new Intent(getActivity(), SettingActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	/*
	 * 个人信息界面请求数据
	 */

	private void sedMyRequest() {
		RequestParams params = new RequestParams();
		// The server expects institutionId for login type 0 and userId otherwise. The endpoint
		// chosen below follows the same split.
		if (MyApplication.getInstance().getLogintype() == 0) {
			params.put("institutionId", MyApplication.getInstance().getId());
		} else {
			params.put("userId", MyApplication.getInstance().getId());
		}
			
		Log.i("TAG", "TAG是机构登录，还是个人登录的参数"+params);
		Log.i("AAA", "------------返回来时重新调用接口----------2222222222222222222");
		if (MyApplication.getInstance().getLogintype() == 0) {
			url = "getInstitutionById";
		} else {
			url = "getUserById";
		}
		new MyBiz().myProjectGet(getActivity(), "http://203.0.113.11/gk/dc/"+ url,
				params, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// An answer that comes after the fragment has left its activity is dropped.
						if (getActivity() == null) {
							return;
						}

						Gson gson = new Gson();
						String data = new String(responseBody);
						Log.i("TAG", "TAG机构登录的时候JSON数据========" + data);
						// This replaces the previous result. A reply with no data leaves getData
						// null, and initViewRefresh then does nothing.
						myBaseVo = gson.fromJson(data, typeGson);
						Log.i("TAG", "TAG 机构登录MainMeFragment的解析的数据"+ myBaseVo.toString());
						Log.i("AAA", "------------返回来时重新调用接口----------33333333333333333333");
						initViewRefresh(myBaseVo.getData());
						Log.i("TAG", "TAG机构登录MainMeFragment的解析的数据" + data);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("TAG", "ATG机构登录我的请求的失败的Throwable" + error);
					}
				});
	}

	/**
	 * 个人页面初始数据
	 * 
	 * */

	private void initViewRefresh(MainMeFragementVo mainMeFragementVo) {
		
		Log.i("AAA", "------------返回来时重新调用接口----------4444444444444444444");
		if(mainMeFragementVo!=null) {
		// It mirrors the profile into the application's shared entity only when the global state
		// is 1.
		if(MyApplication.state==1){			
		MyApplication.getInstance().getEntity().setJob(mainMeFragementVo.getJob());
		MyApplication.getInstance().getEntity().setHeadImage(mainMeFragementVo.getHeadImage());
		MyApplication.getInstance().getEntity().setNickname(mainMeFragementVo.getNickname());
		MyApplication.getInstance().getEntity().setPhone(mainMeFragementVo.getPhone());
		MyApplication.getInstance().getEntity().setAuthStatus(mainMeFragementVo.getAuthStatus());
		}
		
		Log.i("AAA", "------------返回来时重新调用接口----------55555555555");
		MyApplication.authStatus = mainMeFragementVo.getAuthStatus();	
		// Only auth status 2 shows the badge. Any other value hides it.
		if (mainMeFragementVo.getAuthStatus() != 2) {

			authStatus.setVisibility(View.GONE);
		} else {
			authStatus.setVisibility(View.VISIBLE);
		}

			int sex = mainMeFragementVo.getSex();	
			Log.i("XXX", "----------sex------------"+ sex);	
			// Sex 1 gets the male icon. Any other value, including 0, gets the female one.
			if (sex == 1) {
				userSexPhoto.setImageResource(R.drawable.work_icon_male);
			} else {
				userSexPhoto.setImageResource(R.drawable.work_icon_female);
			}
			
			if(type==0){
					userType.setText(mainMeFragementVo.getSignature());						
			} else {
					userType.setText(mainMeFragementVo.getSignature());
			}		
			
			strIntroduce=mainMeFragementVo.getIntroduction();
			// A blank or whitespace-only introduction becomes " ", so IntroductionActivity always
			// receives a non-empty string.
			if(Utils.isSpaceString(strIntroduce).length()==0){
				strIntroduce=" ";
			} 
			
			Log.i("AAA", "strIntroduce = " + strIntroduce);			
			
			// The head image is loaded into userPhoto, and the fallback image on error depends on
			// sex.
			if (sex == 1) {
				Glide.with(getActivity()).load("http://203.0.113.11/gkfiles/"+ mainMeFragementVo.getHeadImage())
						.error(R.drawable.personal_default).into(userPhoto);
			} else {
				Glide.with(getActivity()).load("http://203.0.113.11/gkfiles/"+ mainMeFragementVo.getHeadImage())
						.error(R.drawable.default_female_img).into(userPhoto);
			}
			
			Log.i("AAA", "------------返回来时重新调用接口----------66666666666666");
			if (type == 0) {
				userName.setText(mainMeFragementVo.getAbbreviation());
			} else {
				userName.setText(mainMeFragementVo.getNickname());
			}
			
			// The job comes from the application-wide login data, not from this reply, while the
			// city comes from the reply.
			String job=MyApplication.getInstance().getJob();	
			String strCity= mainMeFragementVo.getCity();
			
			// Empty parts are dropped. For example, city "Paris" with a blank job shows "Paris",
			// and with job "Dancer" it shows "Paris  |  Dancer".
			if(Utils.isSpaceString(strCity).length()==0 && Utils.isSpaceString(job).length()==0){
				userProfession.setText("");
			} else if(Utils.isSpaceString(strCity).length()==0 && Utils.isSpaceString(job).length()>0){
				userProfession.setText(MyApplication.getInstance().getJob());
			} else if(Utils.isSpaceString(strCity).length()>0 && Utils.isSpaceString(job).length()==0){
				userProfession.setText(mainMeFragementVo.getCity());
			} else{
				userProfession.setText(mainMeFragementVo.getCity()
					+ "  |  " + MyApplication.getInstance().getJob());	
			}
			followers
					.setText("关注  " + mainMeFragementVo.getFollows() + " | ");
			fans.setText("粉丝  " + mainMeFragementVo.getFans());
			works.setText(mainMeFragementVo.getWorks() + "个作品");
			// The counts are cached for meDispatch, which passes them to the works and project
			// screens.
			worksShu=mainMeFragementVo.getWorks();
			projects.setText(mainMeFragementVo.getProjectNums() + "个项目");		
			ProjectShu=mainMeFragementVo.getProjectNums();
			String strWork, strEve;
			if (MyApplication.getInstance().getLogintype() == 0) {
				strWork = "个艺人";
			} else {
				strWork = "条评价";
			}

			if (MyApplication.getInstance().getLogintype() == 0) {
				shu = mainMeFragementVo.getUsers();
			} else {
				strEve = mainMeFragementVo.getEvaluations();
				// evaluations arrives as a string. Both null and the text "null" leave shu at its
				// earlier value.
				if (strEve != null
						&& !strEve.equals("null")) {
					shu = Integer.parseInt(mainMeFragementVo.getEvaluations());
				}
			}
			if (MyApplication.getInstance().getLogintype() == 0) {
				// The suffix chosen above labels this count as artists for institutions or as
				// evaluations for users.
				artists.setText(mainMeFragementVo.getUsers()
						+ strWork);
			} else {
				artists.setText(mainMeFragementVo.getEvaluations()
						+ strWork);
			}

			collections.setText(mainMeFragementVo.getCollections() + "条收藏");

		}
	}

	/**
	 * Fills the header from a MyEntity, with fixed separators and no blank checks.
	 */
	private void initView(MyEntity myEntity) {
		userName.setText(myEntity.getNickname());
		userProfession.setText(myEntity.getCity() + " | " + myEntity.getJob());
		followers.setText("关注数 " + myEntity.getFollows() + " | ");
		fans.setText("粉丝数 " + myEntity.getFans());
		works.setText(myEntity.getWorks() + "个作品");
		artists.setText(myEntity.getEvaluations() + "个艺人");
		collections.setText(myEntity.getCollections() + "个收藏");

	}

	// 点击关注的方法返回接口
	private void focusClickRequest() {
		RequestParams params = new RequestParams();
		// This request always sends userId, whatever the login type.
		params.put("userId", MyApplication.getInstance().getId());

		new MyBiz().myProjectGet(getActivity(), "http://203.0.113.11/gk/dc/"
						+ "getFollows", params, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String jsonFocus = new String(responseBody);
						Log.i("TAG", "点击了关注的接口   关注模块的数据" + jsonFocus);
						try {
							JSONObject json = new JSONObject(jsonFocus);
							// status is read from the reply. A malformed body lands in the catch
							// and is only printed.
							int status = json.getInt("status");

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("TAG", "点击了关注的接口   关注模块的数据失败的Throwable" + error);
					}
				});
	}

	/*
	 * 得到搞活圈的个人介绍
	 */
	private String content;

	/**
	 * Reads the introduction saved in the "introduction" preferences file. It returns "" when
	 * nothing was saved.
	 */
	private String getContent() {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("introduction", Context.MODE_PRIVATE);
		content = sharedPreferences.getString("introduction", "");
		return content;
	}
@Override
	public void onDestroyView() {
		// The save runs before super, while getActivity is still usable to open the database.
		updateDataToDB();
		super.onDestroyView();
	}

	/*
	 * 更新个人资料到本地数据库
	 */
	private void updateDataToDB() {


		// Nothing is saved until a response with data has arrived.
		if (myBaseVo != null && myBaseVo.getData() != null) {
			String loginid = "";
			if (MyApplication.getInstance().getLogintype() == 0) {
				// The row key combines a prefix for the login type with the account id. For
				// example, user id 42 gives "gkuser_42".
				loginid = "gkinstitution_" + MyApplication.getInstance().getId();
			} else {
				loginid = "gkuser_"+ MyApplication.getInstance().getId();}
			msgdb = new ContactInfoDBHelper(getActivity(), "HuanXinDataBase",
					null, 1);
			String sql = "select * from ChatMSG where _loginid=?";
			String[] selectionArgs = { loginid };

			ContentValues cv = new ContentValues();
			// Null fields are left out of cv, so an update keeps the values already stored in
			// those columns.
			if (myBaseVo.getData().getNickname() != null) {
				cv.put("_nickname", myBaseVo.getData().getNickname());
			}
			if (myBaseVo.getData().getJob() != null) {
				cv.put("_job", myBaseVo.getData().getJob());
			}
			if (myBaseVo.getData().getHeadImage() != null) {
				cv.put("_headurl", myBaseVo.getData().getHeadImage());
			}
			cv.put("_loginid", loginid);

			c = msgdb.query(sql, selectionArgs);
			// On an empty result moveToFirst finds no row and isAfterLast is true. This picks
			// insert over update.
			c.moveToFirst();
			if (c.isAfterLast()) {
				// 没有可更新的数据即插入记录
				msgdb.insert("ChatMSG", cv);
			} else { // 有就更新
				String updatesql = "_loginid=?";
				String[] updaterule = { loginid };
				// It updates every row whose _loginid matches, with only the columns present in
				// cv.
				msgdb.update("ChatMSG", cv, updatesql, updaterule);
			}
		}
		
	}
}
