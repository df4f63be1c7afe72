/*
 * Lets the user edit their nickname, prefilled from the caller's "Nick" extra, with a live counter
 * against an 8-character limit. The save button posts the text with the user id. A status-0 reply
 * stores the nickname on the application object and returns it to the caller with result code 9.
 * The back icon also returns code 9, but with no data. Listeners are attached in onStart, after
 * onCreate has bound the views.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.MinePersonalDataActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 昵称
 */
public class NicknameActivity extends Activity {

    private ImageView saidButton;    // 第一个imagview
    private EditText saidInputEd;   // 输入框
    private Button saidBtn;
    private TextView saidPrompt;
    private MyBiz myBiz = new MyBiz(); //声明biz层


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nickname);
        //使用单例模式提供的ArrayList集合将每个Activity添加到该集合中，以方便管理
        MyApplication.getInstance().getActivites().add(this);
        intiView();
    }

    // 初始化控件
    private void intiView() {
        // The launching intent must carry a "Nick" string. Its length seeds the counter, so "Tom"
        // shows 3/8, and the cursor is placed after the last character.
        saidButton = (ImageView) findViewById(R.id.it_said_Button1);
        saidInputEd = (EditText) findViewById(R.id.it_said_input_box);
        //得到传递过来的昵称
        saidInputEd.setText(getIntent().getStringExtra("Nick"));
        //得到字符的长度
        int nameSize = getIntent().getStringExtra("Nick").length();
        //将游标移到最后
        saidInputEd.setSelection(saidInputEd.getText().toString().length());
        //设置显示的文字 以及最多输入的字符
        saidPrompt = (TextView) findViewById(R.id.it_said_prompt);
        //设置默认的字符个数和最多字符个数
        saidPrompt.setText(nameSize + "/8");
        saidBtn = (Button) findViewById(R.id.saidBtn);
        // Counter updates and the 8-character limit are handed to EditTextChangeUtil's watcher for
        // this field and prompt.
        saidInputEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, saidInputEd, saidPrompt, 8));
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(this);
        super.onDestroy();
    }

    /**
     * Listeners are set again on every start. setOnClickListener replaces the previous one, so
     * handlers do not stack.
     */
    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 添加监听
         */
        addListener();
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // 第一个按钮的点击事件
        saidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 第一个按钮，点击返回上一页
                    case R.id.it_said_Button1:
                        // Back returns result code 9 with no intent, so the caller receives null
                        // data.
                        setResult(9);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        });
        // 完成按钮的点击事件
        saidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交昵称
                sendCompleteRequest();
            }
        });

    }

    /**
     * 完成的接口
     */
    private void sendCompleteRequest() {
        final String dataEd = saidInputEd.getText().toString();
        // Only the exact empty string is rejected; text of spaces alone is submitted.
        if (dataEd.equals("")) {
            //提示输入昵称
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {

            //用于存储用户信息
            RequestParams params = new RequestParams();
            //将用户信息加入
            params.put("userId", MyApplication.getInstance().getId());
            //添加昵称
            params.put("nickname", dataEd);
            //添加日志
            Log.i("TAG", "呢称 整个map里面的参数" + params);
            //调用个人信息的网络请求
            myBiz.myProjectPost(NicknameActivity.this, "http://203.0.113.10/gk/dc/updateUser", params, new AsyncHttpResponseHandler() {
                // Runs after the POST returns. Only status 0 saves and closes; any other status or
                // a parse error keeps the screen open.
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    //得到json格式的数据
                    String jsonIntroduction = new String(bytes);
                    //添加日志
                    Log.i("TAG", "呢称  点击了完成 的接口   呢称模块的数据" + jsonIntroduction);
                    try {
                        JSONObject object = new JSONObject(jsonIntroduction);
                        //解析jsonObject的数据
                        int status = object.getInt("status");
                        //判断是否请求成功
                        if (status == 0) {

                            // The nickname is handed back in two places: as the intent's
                            // "nickname" extra and on the application object.
                            Intent intent = new Intent(NicknameActivity.this, MinePersonalDataActivity.class);
                            intent.putExtra("nickname", dataEd);
                            //使用单例模式提供的application类将数据传递给个人资料界面
                            ((MyApplication) NicknameActivity.this.getApplication()).setNickname(dataEd);

                            //返回结果并关闭界面
                            setResult(9, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failures are only logged; the user stays on the screen with the typed text
                // intact.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    //添加日志
                    Log.i("TAG", "呢称  点击了完成的接口   呢称 完成的数据失败的Throwable" + throwable);
                }
            });

        }
    }

}
