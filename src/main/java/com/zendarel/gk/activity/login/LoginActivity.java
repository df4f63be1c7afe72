/*
 * Handles personal-user login by phone number and password: dologin validates the phone field,
 * sends the MD5 digest of the password to the login endpoint, and on a status of 0 saves the
 * account to the "userInfo" preferences, copies the parsed LoginEntity into MyApplication, opens
 * MainActivity and then signs in to the Easemob chat server. Each validation or server error shows
 * the error layout and disables the login button, then a Timer posts message 1 to the handler
 * after 3000 ms to hide the error and re-enable the button. After the chat login succeeds,
 * updateMeInfo inserts or updates this user's row in the local ChatMSG table.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.activity.login.institution.InstitutionActivity;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.entity.LoginEntity;
import com.zendarel.gk.parser.LoginParser;
import com.zendarel.gk.util.ContactInfoDBHelper;
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.util.MD5;
import com.zendarel.gk.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName LoginActivity.java
 * @description 登录页面
 */
public class LoginActivity extends Activity implements OnClickListener {
    private EditText phoneEt, PasswordEt;
    private Button forgot_password,agency_login;
    private ImageView returnImg;
    private RelativeLayout errorLoginLayout;
    private ImageView errorLoginImg;
    private TextView promptTV;
    private Button loginBt;
    /**
     * Opened as "userInfo" in intiView; it pre-fills the phone field there and is written only
     * after a successful login.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Set from LoginParser on status 0 and then copied field by field into MyApplication.
     */
    private LoginEntity loginEntity;
    private boolean isLogin;
    private String message;
    /**
     * Holds the digest from getMD5String, not the typed text; it is what gets sent and saved in
     * preferences.
     */
    String password;
    private TextView phoneTv;
    private TextView PasswordTv;
    private View view;
    private LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();
    private ImageView headImg;

    private static String TAG = "LoginActivity";
    /**
     * Login-type codes passed to MyApplication.setLogintype; this screen only ever sets USER.
     */
    public static int INST = 0, USER = 1;


    /**
     * Registers the activity in the application's activity list, which onDestroy undoes, and marks
     * the login type as USER before any click can happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Android requires requestWindowFeature before setContentView, so these two calls cannot
        // be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        //把当前Activity存到集合里
        MyApplication.getInstance().getActivites().add(this);
        //初始化控件
        intiView();
        //设置登录类型为普通用户
        ((MyApplication)getApplication()).setLogintype(USER);
    }

    /**
     * Removes the entry that onCreate added, so the shared activity list does not keep a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(LoginActivity.this);
        super.onDestroy();
    }

    //初始化控件
    private void intiView() {
        returnImg = (ImageView) findViewById(R.id.return_a);
        agency_login= (Button) findViewById(R.id.agency_login);
        phoneEt = (EditText) findViewById(R.id.account_phone);
        PasswordEt = (EditText) findViewById(R.id.login_psw);
        forgot_password = (Button) findViewById(R.id.login_forgot_password);
        errorLoginLayout = (RelativeLayout) findViewById(R.id.error_login_layout);
        errorLoginImg = (ImageView) findViewById(R.id.error_login_picture);//错误的提示图片
        promptTV = (TextView) findViewById(R.id.login_prompt_text);
        loginBt = (Button) findViewById(R.id.login_a);
        sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // "userphone1" is written only by a successful login, so the field starts empty on first
        // use and otherwise shows the last phone that logged in.
        String name = sharedPreferences.getString("userphone1", "");
        phoneEt.setText(name);


    }

    //触摸事件交给KeyBoardUtil处理软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gives KeyBoardUtil the event, the input method manager and the focused view, which can
        // be null when nothing has focus; the event still goes through normal dispatch and that
        // result is returned.
        InputMethodManager im = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Dispatches by view id; only the login button starts network work, and the other ids open
     * other screens or finish this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回按钮
            case R.id.return_a:
                finish();
                break;
            case R.id.agency_login:
                startActivity(new Intent(this,InstitutionActivity.class));
                break;
            //忘记密码
            case R.id.login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            //登陆
            case R.id.login_a:
                // dologin only starts an asynchronous request, so the two timestamps measure setup
                // time, not the server round trip.
                Log.i("TAG","TAG"+System.currentTimeMillis());
                dologin();
                Log.i("TAGAA","TAG"+System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
    
    
    /**
     * Returns null for null input; otherwise returns MD5.encrypt's result, so an empty password
     * still yields a digest.
     */
    private String getMD5String(String str) {
        String s = str;
        if (s != null) {
            s = MD5.encrypt(s);
        }
        return s;
    }

    /**
     * The button is disabled first so repeated taps cannot send several requests; every path that
     * does not end in success re-enables it only through the 3000 ms timer and the handler.
     */
    private void dologin() {

        loginBt.setEnabled(false);
        final String phone = phoneEt.getText().toString();
        String pasd = PasswordEt.getText().toString();
        password = getMD5String(pasd);

        // The three checks run in order: "" fails here, "1380013800" fails the length check (10
        // characters), "1380013800a" passes the length but fails the digit check, and
        // "13800138000" reaches the request.
        if (phone.equals("")) {
            loginBt.setEnabled(false);
            errorLoginLayout.setVisibility(View.VISIBLE);
            promptTV.setText("请输入正确的手机号");
            promptTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);


        } else if (phone.length() != 11) {
            loginBt.setEnabled(false);
            errorLoginLayout.setVisibility(View.VISIBLE);
            promptTV.setText("请输入正确的手机号");
            promptTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        } else if (!TextUtils.isDigitsOnly(phone)) {//判断字符串是否为数字
            loginBt.setEnabled(false);
            errorLoginLayout.setVisibility(View.VISIBLE);
            promptTV.setText("请输入正确的手机号");
            promptTV.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new MyTimeTask(), 3000);
        } else {

            Log.i("TAGG", "登录前");
            //设置登录类型
            ((MyApplication) getApplication()).setLogintype(USER);
            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("password", password);
            params.put("loginType", "个人");
            // The request carries the phone, the digest and the personal login type; the callbacks
            // run later, after dologin has already returned.
            loginRegisterBiz.loginPost(LoginActivity.this,
                    "http://203.0.113.11/gk/dc/login", params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // Statuses 0 and 1 are handled below; a missing "status" or malformed
                            // JSON falls into the catch and is shown as a network error.
                            String jsonData = new String(responseBody);
                            Log.i("TAG", "请求成功" + jsonData);
                            try {
                                JSONObject object = new JSONObject(jsonData);
                                int result = object.getInt("status");
                                // Example success body: {"status":0,"data":{...}}; LoginParser
                                // builds the entity from the whole object, and login2HuanXinServer
                                // later reads its "data" part.
                                if (result == 0) {
                                    loginEntity = LoginParser
                                            .Parser(object);
                                    // Stores the phone for pre-filling, the password digest, the
                                    // user id and the user type; commit writes synchronously
                                    // before the app state is set.
                                    editor = sharedPreferences.edit();
                                    editor.putString("userphone1", phone);
                                    editor.putString("userpassword1",
                                            password);
                                    editor.putInt("userid1",
                                            loginEntity.getId());
                                    editor.putString("usertype", "个人");
                                    editor.commit();
                                    Log.i("TAG", "TAG登录个人的信息" + object);
                                    //设置登录成功工共享数据
                                    ((MyApplication) getApplication()).setEntity(loginEntity);
                                    MyApplication.state=1;
                                    ((MyApplication) getApplication()).setId(loginEntity.getId());
                                    ((MyApplication) getApplication()).setJob(loginEntity.getJob());
                                    ((MyApplication) getApplication()).setHeadImage(loginEntity.getHeadImage());
                                    ((MyApplication) getApplication()).setNickname(loginEntity.getNickname());
                                    ((MyApplication) getApplication()).setPhone(loginEntity.getPhone());
                                    ((MyApplication) getApplication()).setPsd(PasswordEt.getText().toString());

                                    // MainActivity is started before the chat login, which is
                                    // asynchronous, and finish closes this screen without waiting
                                    // for that login's callback.
                                    Intent intent = new Intent(LoginActivity.this,
                                            MainActivity.class);
                                    startActivity(intent);
                                    //登陆环信服务器
                                    login2HuanXinServer(object);
                                    finish();
                                    loginBt.setEnabled(true);

                                }
                                // With status 1 an empty password field gets the password-length
                                // prompt; any other input gets the wrong user name or password
                                // prompt.
                                if (result == 1) {
                                    if (PasswordEt.getText().toString().equals("")) {
                                        loginBt.setEnabled(false);
                                        errorLoginLayout
                                                .setVisibility(View.VISIBLE);
                                        promptTV.setText("密码输入不能小于6位");
                                        promptTV.setVisibility(View.VISIBLE);
                                        timer = new Timer();
                                        timer.schedule(new MyTimeTask(), 3000);
                                    } else {
                                        loginBt.setEnabled(false);
                                        errorLoginLayout
                                                .setVisibility(View.VISIBLE);
                                        promptTV.setText("用户名或密码错误");
                                        promptTV.setVisibility(View.VISIBLE);
                                        timer = new Timer();
                                        timer.schedule(new MyTimeTask(), 3000);
                                    }
                                }
                            } catch (Exception e) {
                                // The button was disabled at the start of dologin, so it stays
                                // disabled until the timer's message re-enables it.
                                e.printStackTrace();
                                errorLoginLayout.setVisibility(View.VISIBLE);
                                promptTV.setText("网络异常");
                                promptTV.setVisibility(View.VISIBLE);
                                timer = new Timer();
                                timer.schedule(new MyTimeTask(), 3000);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // Transport failures and non-2xx responses land here and show the same
                            // network-error prompt and 3000 ms timer as parse errors.
                            loginBt.setEnabled(false);
                            Log.i(TAG, "登录请求失败" + error);
                            errorLoginLayout.setVisibility(View.VISIBLE);
                            promptTV.setText("网络异常");
                            promptTV.setVisibility(View.VISIBLE);
                            timer = new Timer();
                            timer.schedule(new MyTimeTask(), 3000);
                        }
                    });
        }
    }
    //登陆环信即时通讯服务器
    private void login2HuanXinServer(final JSONObject object) {
        // Takes the chat account name from data.huanxinName in the same response that the login
        // succeeded with.
        String username = null;
        try {
            username = object.getJSONObject("data").getString("huanxinName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Lower-casing here matches the lower-cased _loginid that updateMeInfo stores, so both
        // refer to the same account.
        String lowname = username.toLowerCase();
        // The chat password is the digest of a fixed string, not the user's password, so every
        // account signs in to chat the same way.
        Log.i("Huanxin", "username:" + lowname);

        //调用环信即时通讯SDK登陆环信即时通讯服务器
        EMChatManager.getInstance().login(lowname, getMD5String("HUANXIN_PASSWORD_PLACEHOLDER"), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK callback can arrive off the main thread, so loading groups and
                // conversations and writing the database are posted to the UI thread.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.i("Huanxin", "登陆聊天服务器成功！");
                        //登陆成功向数据库插入或更新用户的个人信息
                        updateMeInfo(object);

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // A chat login failure is only logged; the user is already on MainActivity and sees
            // nothing from this screen.
            @Override
            public void onError(int code, String message) {
                Log.i("Huanxin", "登陆聊天服务器失败！");
                Log.i("Huanxin", "失败原因：" + message);
            }
        });
    }

    /**
     * Upserts one ChatMSG row keyed by the lower-cased huanxinName, holding the nickname, job and
     * head image URL from the login response.
     */
    private void updateMeInfo(JSONObject obj) {
        String loginId = "";
        String job = "";
        String nickname = "";
        String head = "";
        // Fields are read in order, so if one key is missing, that value and every one after it
        // stay "".
        try {
            JSONObject object1 = obj.getJSONObject("data");
            loginId = object1.getString("huanxinName");
            job = object1.getString("job");
            nickname = object1.getString("nickname");
            head = object1.getString("headImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContactInfoDBHelper msgdb = new ContactInfoDBHelper(this,
                "HuanXinDataBase", null, 1);
        // The same lower-casing as in login2HuanXinServer keeps the lookup key consistent with the
        // chat user name.
        loginId = loginId.toLowerCase();
        String sql = "select * from ChatMSG where _loginid=?";
        String[] selectionArgs = {loginId};
        ContentValues cv = new ContentValues();
        if (nickname != null) {
            cv.put("_nickname", nickname);
        }
        if (job != null) {
            cv.put("_job", job);
        }
        if (head != null) {
            cv.put("_headurl", head);
        }
        if (loginId != null) {
            cv.put("_loginid", loginId);
        }
        // moveToFirst on an empty result leaves the cursor after the last row, so isAfterLast
        // tells whether a row already exists for this id.
        Cursor c = msgdb.query(sql, selectionArgs);
        c.moveToFirst();
        if (c.isAfterLast()) {
            msgdb.insert("ChatMSG", cv);
            Log.i("Huanxin", "登录插入数据库");
        } else {
            // Updates every row with this _loginid; the values include _loginid itself, so the key
            // stays the same.
            String updatesql = "_loginid=?";
            String[] updaterule = {loginId};
            msgdb.update("ChatMSG", cv, updatesql, updaterule);
            Log.i("Huanxin", "登录更新数据库");
        }
        Log.i("Huanxin", "登录时的cv：" + cv);
        c.close();
        msgdb.close();

    }






    /**
     * Built on the main thread as a field initializer, so messages from the Timer thread are
     * handled on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    errorLoginLayout.setVisibility(View.GONE);
                    // A Timer is never equal to a String, so this test is false and the else
                    // branch cancels and clears the timer and re-enables the login button.
                    if (timer.equals("")) {
                        loginBt.setEnabled(false);
                    } else {
                        timer.cancel();
                        timer = null;
                        loginBt.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * Replaced by a new Timer on each error display and set back to null by the handler once its
     * single task has fired.
     */
    Timer timer = null;

    /**
     * Runs once on the Timer's own thread 3000 ms after scheduling and only posts message 1,
     * leaving all view changes to the handler.
     */
    private class MyTimeTask extends TimerTask {

        @Override
        public void run() {

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }
}
