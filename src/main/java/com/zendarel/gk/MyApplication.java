/*
 * Acts as the app-wide Application object: on start it stores itself as the static instance, sends
 * two startup analytics events, installs a crash handler, sets up the chat SDK with its own
 * notification text and click routing, and creates the cache folders. Screens then reach it
 * through getInstance to share login details, counters, location text, bitmaps and screen size,
 * mostly plain fields with getters and setters. signIn reads the stored login from preferences,
 * sets id and logintype, and logs into chat, recording the outcome in a preference flag.
 */
package com.zendarel.gk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;

import com.nordetra.analytics.ClientAgent;
import com.baidu.location.LocationClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.entity.LoginEntity;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.message.DialogRoomActivity;
import com.zendarel.gk.utils.CrashHandler;
import com.zendarel.gk.utils.FileUtils;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application{

	/**
	 * Assigned at the start of onCreate; getInstance returns null before that.
	 */
	public  static MyApplication mInstance;
	private EMChatOptions chatOptions;
	private  Boolean isFirst=true;
	private int  followersChange=0;
	public  EMChatOptions getChatOptions() {
		return chatOptions;
	}
   
	public void setProjectisChange(boolean b) {
		this.projectisChange=b;

	}
	/**
	 * Adds to the running count, while reProjectSize replaces it: size 3, setProjectSize(2) gives
	 * 5, then reProjectSize(0) gives 0.
	 */
	public void setProjectSize(int a) {
		this.projectsize=this.projectsize+a;

	}
	public void reProjectSize(int a) {
		this.projectsize=a;

	}
	public void setFollowersChange(int a) {
		this.projectsize=this.projectsize+a;

	}
	public void reFollowersChange(int a) {
		this.projectsize=a;

	}
	public  Boolean getProgectisChage() {
		return this.projectisChange;
	}
	public  Boolean getisFirst() {
		return this.isFirst;
	}
	public  void setisFirst(boolean isFirst) {
		this.isFirst=isFirst;
        }
        //是否项目有变化
	private Boolean projectisChange=false;
	private int projectsize=0;
	public int getProgectsize() {
		return this.projectsize;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}
	public void setId(int i) {
		this.id = i;
	}
	private String type;
	private int id;

	// The screens that register themselves, and the kind of account as the older
	// activity/login/LoginActivity counts it (1 person, 0 institution).
	private List<Activity> activites = new ArrayList<Activity>();
	/**
	 * Set by signIn from the stored login type, inverted as described above.
	 */
	private int logintype;

	public List<Activity> getActivites() {
		return activites;
	}

	public int getLogintype() {
		return logintype;
	}

	public void setLogintype(int logintype) {
		this.logintype = logintype;
	}

	// Intent extra keys shared by the screens that start each other.
	public static final String isFirstInvitation = "isFirsts";
	public static final String isFirstInvitationCode = "register";
	public static final String isFirstApply = "isFirstApply";

	// State the older screens share: "true"/"false" flags, the account's review states.
	public static String isReferToYou;
	public static String isCareYou;
	public static String isRecommendFirstPager;
	public static int state;
	public static int authStatus;
	public static String abbervisonStatus;

	// The logged-in account as the older screens keep it.
	private LoginEntity entity;
	private String phone;
	private String nickname;
	private String job;
	private String headImage;
	private String usersId;
	private String sysCode;

	public void setEntity(LoginEntity entity) {
		this.entity = entity;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setUsersId(String usersId) {
		this.usersId = usersId;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public static MyApplication getInstance(){
		return mInstance;
	}
	//定位所在城市 用于上传用户 聊天室哟用的着
	public String BDlocationText = "定位";
	public String BDCityName="";
	public String getBDlocationText() {
		return BDlocationText;
	}
	public String getBDCityName() {
		return BDCityName;
	}
	public void setBDlocationText(String lang,String cityname) {
		BDlocationText = lang;
		BDCityName=cityname;
	}

	private ClientAgent clientAgent;
 
	/**
	 * Wraps the single event map in a list, which stays empty when the map is null, and passes it
	 * with the device IMEI and a fixed 1; nothing is sent while clientAgent is null.
	 */
	public void ClientAgentsendData(int eventType, Map<String, String> DataEvent) {
		List<Map<String, String>> LDataEvent = new ArrayList<Map<String, String>>();
		if (DataEvent != null)
			LDataEvent.add(DataEvent);
		if (clientAgent != null)
			clientAgent.sendData(1,Utils.getIMEI(),eventType, LDataEvent);
    }
	
	/*
	 * 百度地图-定位listener
	 */  
	public LocationClient mLocationClient;

	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set before anything else so that code run later, such as the notification click handler,
		// can reach this object through getInstance.
		mInstance = this;
		
		//以下代码是关于运营统计的
		Map<String, Object> config = new HashMap<String, Object>();
		// The agent is built from this map of client id, ping address and channel, read from the
		// analytics channel config.
		config.put("clientID", Utils.getIMEI());
	    config.put("pingUrl", "http://www.baidu.com/");
		config.put("channelID", "ID:" + AnalyticsConfig.getChannel(this));
		clientAgent = ClientAgent.getInstance(this, config);
		
		// One map carrying a single timestamp is reused for both startup events, 24 then 15.
		Map<String, String> DataEvent = new HashMap<String, String>();
		DataEvent.put("timestamp", Utils.getSystemTime());
		ClientAgentsendData(24, DataEvent);
		
		ClientAgentsendData(15, DataEvent);
		
		/*
		 * 捕获全局异常
		 */
		CrashHandler catchHandler = CrashHandler.getInstance(); 
		catchHandler.init(getApplicationContext());

		// 环信初始化
		// 设置debug模式
		EMChat.getInstance().init(this);
		// Chat is set up after EMChat init, and setOwnNotificationStyle runs after it because it
		// reads the options from EMChatManager.
		EMChatManager.getInstance().setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
		EMChat.getInstance().setDebugMode(false);
		setOwnNotificationStyle();

		//創建  緩存 文件夾
		createCacheFolder();
		
		

	}

	private void setOwnNotificationStyle(){
		// Kept in the field so getChatOptions returns these same options; it is null until
		// onCreate has run.
		chatOptions = EMChatManager.getInstance().getChatOptions();

		//设置在后台时显示通知
		chatOptions.setShowNotificationInBackgroud(true);
		// 设置通知的文字
		chatOptions.setNotifyText(new OnMessageNotifyListener() {

			@Override
			public String onNewMessageNotify(EMMessage message) {
				//可以根据消息的类型提示不同的内容，当然你也可以按照原方式直接使用username:content
				return "你的好基友" + message.getFrom() + "发来了一条消息哦";

			}

			/**
			 * 当提示两条以上消息时的文字
			 */
			@Override
			public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
				// Example: 3 senders and 5 messages give "3个基友，发来了5条消息".
				return fromUsersNum + "个基友，发来了" + messageNum + "条消息";
			}

			@Override
			public String onSetNotificationTitle(EMMessage message) {
				return "G客通知";// 修改标题
			}

			@Override
			public int onSetSmallIcon(EMMessage message) {
				return R.drawable.log_icon;
			}

		});

		//设置点击通知栏跳转事件
		chatOptions.setOnNotificationClickListener(new OnNotificationClickListener() {

			@Override
			public Intent onNotificationClick(EMMessage message) {
				// Every click opens DialogRoomActivity; the chat id, user id and type extras are
				// added only for one-to-one chats, so other chat types open it with no extras.
				Intent intent = new Intent(MyApplication.getInstance(), DialogRoomActivity.class);
                EMMessage.ChatType cht= message.getChatType();
                String userImHxId =message.getUserName();//单人聊天的是userhxId 聊天室的是groupid
                if(cht== EMMessage.ChatType.Chat){
                intent.putExtra("id", userImHxId);
                // The user id is the text after the first underscore of the sender name, e.g.
                // "abc_42" gives "42"; a name with no underscore throws here.
                intent.putExtra("userId", userImHxId.split("_")[1]);
                intent.putExtra("type", 0);//聊天类型1：聊天室聊天 0：单聊
                }
                return intent;
			}
		});

	}
	/**
	 * 創建 緩存圖片文件夾
	 */
	private void createCacheFolder() {
		// Each folder is created only when missing; this runs once, from onCreate.
		File CacheFile = new File(FileUtils.CACHE_PATH);
		if (!CacheFile.exists()) {
			FileUtils.createFolder(FileUtils.CACHE_PATH);
		}

		File imageFile = new File(FileUtils.imageFolderPath);
		if (!imageFile.exists()) {
			FileUtils.createFolder(FileUtils.imageFolderPath);
		}
	}

	/**
	 * 獲得 本地 緩存文件夾 ，如果不存在 ，就 創建一個
	 * @return path of  always save file
	 */
	public String getImageCachePath() {
		// Creates the folder again if it was removed after startup, so callers get a path that
		// exists.
		File imageFile = new File(FileUtils.imageFolderPath);
		if (!imageFile.exists()) {
			FileUtils.createFolder(FileUtils.imageFolderPath);
		}
		return FileUtils.imageFolderPath;
	}
	public int getLoginUserType()
	{
		// Reads the stored login type, 0 when none was saved; signIn maps 0 to logintype 1 and any
		// other value to 0.
		return PreferenceUtils.getPrefInt(this, "personalLogin", 0);
	}
	public GetUserByIdResponse getUserInfo()
	{
		return PreferenceUtils.getPrefObject(this, "userinfo", GetUserByIdResponse.class);
	}

	/**
	 * The login stored by LoginActivity / InstitutionActivity / RegistNicknameActivity becomes the
	 * account: its id, its logintype as the older screens count it (1 person, 0 institution), and its
	 * chat login, as the older LoginActivity does on success.
	 */
	public void signIn() {
		// Parses the stored id; if none was saved, the empty default makes parseInt throw and
		// sign-in stops before the chat login.
		setId(Integer.parseInt(PreferenceUtils.getPrefString(this, "newId", "")));
		setLogintype(getLoginUserType() == 0 ? 1 : 0);
		// Logs into chat with the lower-cased chat name from the stored user info.
		EMChatManager.getInstance().login(getUserInfo().data.huanxinName.toLowerCase(),
				MD5Utils.compute("HUANXIN_PASSWORD_PLACEHOLDER"), new EMCallBack() {
			@Override
			public void onSuccess() {
				// Groups and conversations are loaded only after a successful login, then the flag
				// is set true; onError sets it false.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				PreferenceUtils.setPrefBoolean(MyApplication.this, "is_success_load_huanxin", true);
			}

			@Override
			public void onError(int code, String message) {
				PreferenceUtils.setPrefBoolean(MyApplication.this, "is_success_load_huanxin", false);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	//单地影像的 bitmap get set
	private Bitmap bitmap;

	public void setBitmap(Bitmap bitmap){
		this.bitmap =bitmap;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}

	//根据进程号查找进程名
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			// If the label lookup throws, for example for a process name that is not a package
			// name, that entry is skipped; since pids are unique the result is then null.
			try {
				if (info.pid == pID) {
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	//百度位置获取的 用户头像

	Bitmap drawable;
	public void setHeadImageBD(Bitmap Headdrawable){
		this.drawable =Headdrawable;
	}
	public Bitmap getHeadImageBD() {
		return drawable;
	}
	//获得屏幕外观尺寸
	public void getWindowsWH(Activity mActiviy){
		// Stores the default display's width and height in pixels in the static Globals fields
		// shared by other screens.
		Display display = mActiviy.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		Globals.mScreenWidth = displayMetrics.widthPixels;
		Globals.mScreenHeight = displayMetrics.heightPixels;
	}
}
