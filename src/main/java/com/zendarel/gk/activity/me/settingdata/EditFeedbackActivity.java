/*
 * Feedback form opened from FeedbackAcitivity: the "type" extra picks the title and hint, a text
 * watcher keeps a live character count, and submitFeedback posts the text to the feedback
 * endpoint. The count flows from afterTextChanged into textLength, then through handler message 1
 * to the counter label. The category sent to the server is the title text shown on screen, not the
 * extra's key. A reply with status 0 closes the screen.
 */
package com.zendarel.gk.activity.me.settingdata;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditFeedbackActivity extends Activity implements View.OnClickListener {
    ImageView mainMeReturnButton1;
    private TextView tvTitle;
    TextView mainMeSettingOpposeAppCommit;//提交反馈
    EditText mainMeSettingOpposeAppEdit;//要反馈的数据
    TextView mainMeSettingOpposeAppTextCount;// 反馈 的数据字数

    /**
     * Written by the text watcher and read by the handler; both run on the main thread.
     */
    private int textLength = 0;// 反馈内容的长度

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may update the counter view. Only what == 1 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows "37/140" for 37 characters. The 140 is only displayed; nothing in this
                    // class stops input beyond it.
                    mainMeSettingOpposeAppTextCount.setText(textLength + "/140");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_me_setting_oppose_app);
        MyApplication.getInstance().getActivites().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(EditFeedbackActivity.this);
        super.onDestroy();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.Tv_title);
        mainMeReturnButton1 = (ImageView) findViewById(R.id.main_me_return_Button1);
        mainMeSettingOpposeAppCommit = (TextView) findViewById(R.id.main_me_setting_oppose_app_commit);
        mainMeSettingOpposeAppEdit = (EditText) findViewById(R.id.main_me_setting_oppose_app_edit);
        mainMeSettingOpposeAppTextCount = (TextView) findViewById(R.id.main_me_setting_oppose_app_text_count);
        // getStringExtra returns null when no "type" extra is present, and str.equals would then
        // throw. FeedbackAcitivity always supplies one of the four keys below. An unknown key
        // leaves the layout's own title and hint.
        String str = getIntent().getStringExtra("type");
        if (str.equals("TU_CAO")) {
            tvTitle.setText(R.string.oppose);
            mainMeSettingOpposeAppEdit.setHint("请输入吐槽语言");
        } else if (str.equals("CHENG_XU")) {
            tvTitle.setText(R.string.oppose1);
            mainMeSettingOpposeAppEdit.setHint("请输入程序问题");
        } else if (str.equals("CHAN_PIN")) {
            tvTitle.setText(R.string.oppose3);
            mainMeSettingOpposeAppEdit.setHint("请输入产品问题");
        } else if (str.equals("JIE_MIAN")) {
            tvTitle.setText(R.string.oppose2);
            mainMeSettingOpposeAppEdit.setHint("请输入界面问题");
        }
        mainMeReturnButton1.setOnClickListener(this);
        mainMeSettingOpposeAppCommit.setOnClickListener(this);
        // The edit box and the counter are registered too, but onClick has no case for them, so
        // their taps fall through to default.
        mainMeSettingOpposeAppEdit.setOnClickListener(this);
        mainMeSettingOpposeAppTextCount.setOnClickListener(this);
        mainMeSettingOpposeAppEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println(s + " 字符 " + start + " 开始    " + before + "  before    " + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the whole text after every edit, so typing, pasting and deleting are
                // counted the same way. It then posts message 1 to refresh the label.
                textLength = mainMeSettingOpposeAppEdit.getText().toString().length();
                handler.sendEmptyMessage(1);

            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.main_me_return_Button1:
                finish();
                break;

            // 提交反馈
            case R.id.main_me_setting_oppose_app_commit:
                submitFeedback();
                break;


            default:
                break;
        }
    }

    /**
     * 上传服务器
     */
    private MyBiz myBiz = new MyBiz();

    /**
     * 用户 反馈的意见 通过 网络请求给 服务器
     */
    private void submitFeedback() {
        final String content = mainMeSettingOpposeAppEdit.getText().toString();
        final String name = MyApplication.getInstance().getNickname();
        // The visible title, already set from the type extra, becomes the "style" parameter.
        String type = tvTitle.getText().toString();
        // An empty result from Utils.isSpaceString blocks submission with a prompt. The original
        // content, not that result, is what gets sent.
        if (Utils.isSpaceString(content).length() == 0) {
            Toast.makeText(this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("style", type); // 反馈类型
            params.put("comment", content);
            params.put("name", name);
            Log.i("TAG", "反馈参数========" + params);
            // Posted through MyBiz without waiting. The screen stays open until a reply with
            // status 0 arrives.
            myBiz.myProjectPost(EditFeedbackActivity.this, "http://203.0.113.11/gk/dc/feedback", params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            Log.i("TAG", "反馈参数的接口  反馈模块的数据" + new String(bytes));
                            String data = new String(bytes);
                            try {
                                // A non-JSON body or a missing integer status throws and is
                                // reported as a failure, the same way as any non-zero status.
                                JSONObject jsonObject = new JSONObject(data);
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    Log.i("TAG", "反馈上传服务器成功" + data);
                                    ToastUtils.showShortToast(EditFeedbackActivity.this, "意见反馈成功");
                                    finish();
                                } else {// status=0
                                    ToastUtils.showShortToast(EditFeedbackActivity.this, "意见反馈失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShortToast(EditFeedbackActivity.this, "意见反馈失败");
                            }

                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // A network failure keeps the typed text, so the user can submit it
                            // again.
                            ToastUtils.showShortToast(EditFeedbackActivity.this, "意见反馈失败");
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
