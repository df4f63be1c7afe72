/*
 * Splash screen that waits three seconds and then picks a startup route from the "usertype" saved
 * in the "userInfo" preferences: registration, personal auto-login or institution auto-login. Both
 * logins post the saved phone, password and login type to the same endpoint. On status 0 they copy
 * the parsed profile into the MyApplication singleton and open MainActivity. Any other status, a
 * parse error or a network failure sends handler message 0, which opens the registration screen. A
 * successful login also signs into the Easemob chat server with the returned chat name and then
 * inserts or updates the user's nickname, job and avatar in the local ChatMSG table.
 */
package com.zendarel.gk.activity.login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.InstitutionsLoginEntity;
import com.zendarel.gk.entity.LoginEntity;
import com.zendarel.gk.parser.LoginParser;
import com.zendarel.gk.chat.utils.ContactInfoDBHelper;
import com.zendarel.gk.utils.MD5Utils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.ImmediatelyRegisteredActivity;
import com.zendarel.gk.ui.LoginActivity;
import com.zendarel.gk.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 启动页.
 */
public class AppNameActivity extends Activity {
    Timer timer = null;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    InstitutionsLoginEntity institutionsLoginEntity;
    private LoginEntity loginEntity;
    /**
     * Codes passed to MyApplication.setLogintype: INST (0) marks an institution session and USER
     * (1) a personal one.
     */
    public static int INST = 0;//机构
    public static int USER = 1;//个人
    private LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity, the
     * main thread, and can start activities from the delayed messages posted in onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 opens ImmediatelyRegisteredActivity and finishes the splash so Back does
            // not return to it; 1 and 2 start the personal and institution logins, passing the
            // type string sent as loginType.
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(AppNameActivity.this, ImmediatelyRegisteredActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    String loginType="个人";
                    dologin1(loginType);

                    break;
                case 2:
                    String loginType1="机构";
                    dologin10(loginType1);

                    break;
            }

        }
    };

    private String TAG = "AppNameActivity.this";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_app_name);

        sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Registers the activity in MyApplication's list; onDestroy removes it, keeping the list
        // paired with live instances.
        MyApplication.getInstance().getActivites().add(this);
        // When Utils.isSpaceString returns an empty string for the stored type, the user goes to
        // registration; only the exact value "个人" picks the personal login, so every other
        // non-empty value, not just "机构", takes the institution login.
        if (Utils.isSpaceString(sharedPreferences.getString("usertype", "")).length() == 0) {
            Message message = Message.obtain();
            message.what = 0;
            // Each route waits 3 * 1000 = 3000 ms so the splash layout stays visible; the activity
            // is finished only when the chosen route completes.
            handler.sendMessageDelayed(message, 3 * 1000);

        } else {
            if (sharedPreferences.getString("usertype", "").equals("个人")) {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessageDelayed(message, 3 * 1000);

            } else {
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessageDelayed(message, 3 * 1000);

            }

        }

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(AppNameActivity.this);
        super.onDestroy();
    }


    /**
     * 自动登陆机构
     */
    private void dologin10(String loginType) {
        ((MyApplication) getApplication()).setLogintype(INST);
        // Credentials come from the userphone1 and userpassword1 preferences; missing keys are
        // sent as empty strings.
        RequestParams params = new RequestParams();
        params.put("phone", sharedPreferences.getString("userphone1", ""));
        params.put("password", sharedPreferences.getString("userpassword1", ""));
        params.put("loginType",loginType);
        loginRegisterBiz.loginPost(this, "http://203.0.113.11/gk/dc/login", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonInstitutionData = new String(bytes);
                Log.i("TAG", "机构登录的请求成功=====" + jsonInstitutionData);
                try {
                    JSONObject object = new JSONObject(jsonInstitutionData);
                    int status = object.getInt("status");
                    // Status 0 is the only success value; the profile is parsed and copied into
                    // MyApplication before MainActivity starts.
                    if (status == 0) {
                        institutionsLoginEntity = LoginParser.InstitutionParser(object);
                        ((MyApplication) getApplication()).setLogintype(LoginActivity.INST);
                        String id = institutionsLoginEntity.getId();
                        // A non-numeric id makes parseInt throw; the catch below turns that into
                        // the registration route like any other failure.
                        int idd = Integer.parseInt(id);
                        ((MyApplication) getApplication()).setId(idd);
                        ((MyApplication) getApplication()).setPhone(institutionsLoginEntity.getPhone());
                        ((MyApplication) getApplication()).setNickname(institutionsLoginEntity.getAbbreviation());
                        Intent intent = new Intent(AppNameActivity.this, MainActivity.class);
                        intent.putExtra("institutionData", LoginParser.InstitutionParser(object));
                        // The chat login starts before startActivity and runs asynchronously, so
                        // its success callback may use this activity for runOnUiThread and the
                        // database helper after finish().
                        login2HuanXinServer(object);
                        startActivity(intent);
                        finish();
                    }

                    // A separate test rather than else; since status is not reassigned, exactly
                    // one of the two branches runs.
                    if (status != 0) {
                        Message message = Message.obtain();
                        message.what = 0;
                        handler.sendMessage(message);


                    }

                } catch (Exception e) {
                    // Covers JSON errors and parser failures, so a malformed response falls back
                    // to registration instead of leaving the splash on screen.
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i(TAG, "登录请求失败" + throwable);
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * 自动登陆个人
     */
    private void dologin1(String loginType) {
        ((MyApplication) getApplication()).setLogintype(USER);
        String address = "http://203.0.113.11/gk/dc/login";
        RequestParams params = new RequestParams();
        params.put("phone", sharedPreferences.getString("userphone1", ""));
        params.put("password", sharedPreferences.getString("userpassword1", ""));
        params.put("loginType", loginType);
        loginRegisterBiz.loginPost(this, address, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonData = new String(bytes);
                Log.i("TAG", "请求成功" + jsonData);
                try {
                    JSONObject object = new JSONObject(jsonData);
                    int result = object.getInt("status");
                    if (result == 0) {
                        Log.i("TAG", "TAG登录个人的信息" + object);
                        loginEntity = LoginParser.Parser(object);
                        ((MyApplication) getApplication()).setEntity(loginEntity);
                        // Only the personal path sets the static state flag to 1; the institution
                        // path leaves it unchanged.
                        MyApplication.state = 1;
                        ((MyApplication) getApplication()).setId(loginEntity.getId());
                        ((MyApplication) getApplication()).setJob(loginEntity.getJob());
                        ((MyApplication) getApplication()).setHeadImage(loginEntity.getHeadImage());
                        ((MyApplication) getApplication()).setNickname(loginEntity.getNickname());
                        ((MyApplication) getApplication()).setPhone(loginEntity.getPhone());
                        Intent intent = new Intent(
                                AppNameActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                        // Here the chat login starts after finish(), the reverse of the
                        // institution order; finish() does not end the method, so this call still
                        // runs.
                        login2HuanXinServer(object);
                    }
                    if (result != 0) {
                        Message message = Message.obtain();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown after finish() in the success branch must not open the
                    // registration screen over MainActivity, so the fallback is skipped once the
                    // activity is finishing.
                    if (!isFinishing()) {
                        Message message = Message.obtain();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i(TAG, "登录请求失败" + throwable);
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Posts message 1 (personal login) from the timer thread through the handler, which moves the
     * work to the main thread.
     */
    private class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * 登录环信服务器
     *
     * @param object
     */
    private void login2HuanXinServer(final JSONObject object) {
        String username = null;
        try {
            username = object.getJSONObject("data").getString("huanxinName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The chat name is lower-cased; updateMeInfo lowers the same value, so the ChatMSG row key
        // matches the account used here.
        String lowname = username.toLowerCase();
        Log.i("Huanxin", "username:" + lowname);
        // The chat password is getMD5String applied to a constant string, not the saved user
        // password.
        EMChatManager.getInstance().login(lowname, getMD5String("123456"), new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登陆成功
                AppNameActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        // 登陆聊天服务器成功，更新自己的个人信息用于个人聊天
                        Log.i("Huanxin", "登陆聊天服务器成功！");
                        updateMeInfo(object);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // Failure is only logged; there is no retry, and the user stays on MainActivity
            // without a chat session.
            @Override
            public void onError(int code, String message) {
                // 登陆失败
                Log.i("Huanxin", "登陆聊天服务器失败！");
                Log.i("Huanxin", "失败原因：" + message);
            }
        });
    }

    private String getMD5String(String str) {
        // Passes null through instead of handing it to MD5Utils.
        return str != null ? MD5Utils.encrypt(str) : null;
    }

    /**
     * Writes the logged-in user's chat profile into ChatMSG, keyed by the lower-cased huanxinName:
     * it queries for an existing row, inserts when none is found, and otherwise updates every row
     * with that key using the same values.
     */
    private void updateMeInfo(JSONObject obj) {
        JSONObject dataObject = null;
        String nickname = "";
        String headurl = "";
        String loginid = "";
        String job = "";
        // A missing key ends the try at that field; fields read earlier keep their values and the
        // rest stay empty, e.g. a missing job leaves loginid set while job, nickname and headurl
        // remain "".
        try {
            dataObject = obj.getJSONObject("data");
            loginid = dataObject.getString("huanxinName");
            job = dataObject.getString("job");
            nickname = dataObject.getString("nickname");
            headurl = dataObject.getString("headImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 实例化一个DataBaseHelper
        ContactInfoDBHelper msgdb = new ContactInfoDBHelper(this, "HuanXinDataBase", null, 1);
        loginid = loginid.toLowerCase();
        // 查询语句
        String sql = "select * from ChatMSG where _loginid=?";
        String selectionArgs[] = {
                loginid
        };
        ContentValues cv = new ContentValues();
        if (nickname != null) cv.put("_nickname", nickname);
        if (job != null) cv.put("_job", job);
        if (headurl != null) cv.put("_headurl", headurl);
        if (loginid != null) cv.put("_loginid", loginid);
        Cursor c = msgdb.query(sql, selectionArgs);
        // On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is true
        // exactly when no row exists for this login id.
        c.moveToFirst();
        if (c.isAfterLast()) {
            msgdb.insert("ChatMSG", cv);
            Log.i("Huanxin", "登录插入数据库");
        } else {
            // 更新语句
            String updatesql = "_loginid=?";
            // 更新的规则
            String updaterule[] = {
                    loginid
            };
            // The same ContentValues, including _loginid, overwrite every row whose key matches.
            msgdb.update("ChatMSG", cv, updatesql, updaterule);
            Log.i("Huanxin", "登录更新数据库");
        }
        // The cursor is closed before the helper that produced it.
        c.close();
        msgdb.close();
        Log.i("Huanxin", "登录时的cv：" + cv);
    }


}
