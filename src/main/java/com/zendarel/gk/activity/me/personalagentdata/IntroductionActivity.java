/*
 * Edits the introduction text for either a user account or an institution account. intiView loads
 * the current text from the "strIntroduce" extra with a 500-character counter. onClick handles the
 * save button id: it calls introductionSaveRequest when MyApplication reports login type 1 and
 * introductionSaveRequestt otherwise. The two requests differ only in the id key and endpoint,
 * userId to updateUser versus institutionId to updateInstitution. On status 0 both send a
 * "GET_MESSAGE" broadcast and close, rather than returning a result. dispatchTouchEvent passes
 * every touch to KeyBoardUtil before normal dispatch.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.zendarel.gk.utils.KeyBoardUtil;
import com.zendarel.gk.MyApplication;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改简介的界面
 */
public class IntroductionActivity extends Activity {

    private ImageView fanhuiImg;
    private TextView digitalTv;
    private EditText titleInputEd;
    private TextView fanhuiTv;
    private Button describeSaveBtn;
    private MyBiz myBiz = new MyBiz();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduction2);
        MyApplication.getInstance().getActivites().add(this);
        intiView();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(IntroductionActivity.this);
        super.onDestroy();
    }

    private void intiView() {
        //图形返回的控件
        fanhuiImg = (ImageView) findViewById(R.id.introductionImg);
        //显示输入字数的控件
        digitalTv = (TextView) findViewById(R.id.brief_introduction);
        //编辑框输入的控件
        titleInputEd = (EditText) findViewById(R.id.title_input_project);
        // The cursor stays hidden while the text is filled in and is shown again once the
        // selection has been moved to the end.
        titleInputEd.setCursorVisible(false);
        // The extra must be present, since trim is called on it directly. Leading and trailing
        // spaces are dropped before both display and counting.
        String str = getIntent().getStringExtra("strIntroduce").trim();
        // Both branches leave the trimmed text in the box, because the empty case sets the same
        // empty string.
        if (!str.equals("")) {
            titleInputEd.setText(getIntent().getStringExtra("strIntroduce").trim());
        } else {
            titleInputEd.setText("");
        }
        describeSaveBtn = (Button) findViewById(R.id.describe_type_saves);
        // The counter uses the trimmed length. For example, "  hello " gives "5/500".
        digitalTv.setText(str.length() + "/500");
        //调用判断最大输入字符串类。控制输入字符个数
        titleInputEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, titleInputEd, digitalTv, 500));
        titleInputEd.setCursorVisible(true);
        titleInputEd.setSelection(titleInputEd.getText().toString().length());
        //点击简介返回按钮推出该页面
        fanhuiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 请求后台接口借口
     *
     * @param view
     */
    public void onClick(View view) {
        // Only the save button id is handled. Login type 1 goes to the user request, and any other
        // value goes to the institution request.
        switch (view.getId()) {
            case R.id.describe_type_saves:
                if (MyApplication.getInstance().getLogintype() == 1) {
                    introductionSaveRequest();
                } else {
                    introductionSaveRequestt();
                }
                break;
        }
    }

    //机构简介保存按钮 按钮的点击事件
    private void introductionSaveRequestt() {

        String dataEd = titleInputEd.getText().toString();
        Log.i("xxx", "------------输入内容------------" + dataEd);
        RequestParams params = new RequestParams();
        params.put("institutionId", MyApplication.getInstance().getId());
        // An empty box is detected from the counter text rather than the box itself. When the
        // counter reads "0/500", a single space is sent as the introduction; otherwise the trimmed
        // text is sent, which can be empty if the box held only spaces.
        if (digitalTv.getText().toString().equals("0/500")) {
            params.put("introduction", " ");
        } else {
            dataEd = dataEd.trim();
            params.put("introduction", dataEd);
        }
        Log.i("xxx", "简介 整个map里面的参数" + params);
        myBiz.myProjectPost(IntroductionActivity.this, "http://203.0.113.11/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonIntroduction = new String(bytes);
                Log.i("xxx", "简介  点击了完成 的接口   简介模块的数据" + jsonIntroduction);

                try {
                    JSONObject object = new JSONObject(jsonIntroduction);
                    int status = object.getInt("status");
                    if (status == 0) {
                        // Success is announced by a "GET_MESSAGE" broadcast with no extras instead
                        // of setResult, so the refresh depends on whatever receiver listens for
                        // that action.
                        Intent intent = new Intent("GET_MESSAGE");
                        sendBroadcast(intent);
                        finish();

                    } else {
                        // A non-zero status keeps the screen open with a toast, so the save can be
                        // retried.
                        Toast.makeText(IntroductionActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(IntroductionActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("xxx", "简介  点击了完成的接口   简介 完成的数据失败的Throwable" + throwable);
            }
        });
    }

    //个人简介保存按钮 按钮的点击事件
    private void introductionSaveRequest() {

        String dataEd = titleInputEd.getText().toString();
        Log.i("xxx", "------------输入内容------------" + dataEd);
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getId());
        // Applies the same counter-based empty rule as the institution variant: a single space is
        // sent when the counter reads "0/500".
        if (digitalTv.getText().toString().equals("0/500")) {
            params.put("introduction", " ");
        } else {
            dataEd = dataEd.trim();
            params.put("introduction", dataEd);
        }
        Log.i("xxx", "简介 整个map里面的参数" + params);
        myBiz.myProjectPost(IntroductionActivity.this, "http://203.0.113.11/gk/dc/updateUser", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonIntroduction = new String(bytes);
                Log.i("xxx", "简介  点击了完成 的接口   简介模块的数据" + jsonIntroduction);

                try {
                    JSONObject object = new JSONObject(jsonIntroduction);
                    int status = object.getInt("status");
                    if (status == 0) {
                        // Same broadcast as the institution path, so listeners cannot tell which
                        // account type was updated.
                        Intent intent = new Intent("GET_MESSAGE");
                        sendBroadcast(intent);
                        finish();

                    } else {
                        Toast.makeText(IntroductionActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(IntroductionActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("xxx", "简介  点击了完成的接口   简介 完成的数据失败的Throwable" + throwable);
            }
        });
    }

    /**
     * 隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch, KeyBoardUtil is constructed with the event, the input method manager and
        // the focused view, which is null when nothing has focus. The event then continues through
        // super, so normal touch handling is unchanged.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //1、获取明确当前view有焦点的edittext
        View v = getCurrentFocus();
        //2、调用KeyBoardUtils类
        new KeyBoardUtil(ev, im, v);
        return super.dispatchTouchEvent(ev);
    }
}
