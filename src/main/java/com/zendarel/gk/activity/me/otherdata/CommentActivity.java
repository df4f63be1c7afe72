/*
 * Lets the user write a review of up to 140 characters and posts it to the server. onCreate binds
 * the text box, reads the optional "data" extra and attaches a text watcher that keeps the counter
 * label current and cuts input past the limit. doClick either closes the screen or, when the text
 * has at least 4 characters, calls sendRequest. sendRequest sends the sender id (as an institution
 * or as an owner, depending on the login type), an optional friend id and the content. A reply
 * with status 0 sets result code 100 and closes the screen; any other reply or a failure leaves it
 * open.
 */
package com.zendarel.gk.activity.me.otherdata;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.my.MyApartmentVo;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价页面
 */

public class CommentActivity extends Activity {
    /**
     * Review text box, read by the watcher, by doClick and by sendRequest.
     */
    private EditText et;
    // 个人主页的页面数据
    private MyApartmentVo commentData;
    // 字数显示器
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);    // 设置沉浸状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_comment);
        // Added to the app-wide activity list here and removed in onDestroy, so each instance
        // enters the list once and leaves it once.
        MyApplication.getInstance().getActivites().add(this);
        et = (EditText) this.findViewById(R.id.et);
        // 得到上一个用户的绑定的数据
        if(getIntent().getSerializableExtra("data")!=null){
            commentData = (MyApartmentVo) getIntent().getSerializableExtra("data");
        }
        textView = (TextView) this.findViewById(R.id.tv_b);
        // Attached only after textView is found, because afterTextChanged writes to it.
        addEditTextLiatener();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(CommentActivity.this);
        super.onDestroy();
    }


    // 监听器
    private TextWatcher textWatcher = new TextWatcher() {
        // Sequence seen just before each edit; afterTextChanged uses its length for the counter
        // and for the limit check.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Cursor range after the edit, used to cut the character just before the cursor when
            // the text is over the limit.
            editStart = et.getSelectionStart();
            editEnd = et.getSelectionEnd();
            // Counter label, e.g. 12 characters show as "12/140".
            textView.setText(temp.length() + "/" + 140);
            // Over 140 characters, the character just before the cursor is removed. For example,
            // with 141 characters and the cursor at 141, the range 140..141 is deleted. Setting
            // the text again runs this watcher once more, and the cursor is then put back one
            // place to the left.
            if (temp.length() > 140) {
                Toast.makeText(CommentActivity.this, "你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                et.setText(editable);
                et.setSelection(tempSelection);
            }
        }
    };

    // 添加监听事件
    private void addEditTextLiatener() {
        et.addTextChangedListener(textWatcher);
    }

    /**
     * Button的点击事件
     * @param v
     */
    public void doClick(View v){
        switch (v.getId()) {
            case R.id.artist_back:  // 关闭这个界面
                this.finish();
                break;
            case R.id.commitBtn:    // 提交到服务器
                // Fewer than 4 characters (e.g. "abc") shows a dialog instead of sending; 4 or
                // more characters go to the server.
                if(et.getText().toString().length()<4){
                    DialogUtils.showCommentCountDialog(this);
                }else{
                    sendRequest();
                }
                break;
            default:
                break;
        }
    }

    // 网络请求将评论的信息添加到服务器那边
    private void sendRequest() {
        RequestParams params = new RequestParams();
        // Login type 0 sends the id as institutionId; every other type sends it as ownId.
        if(MyApplication.getInstance().getLogintype()==0){  // 机构
            params.put("institutionId", MyApplication.getInstance().getId());
        }else{  // 其他用户
            params.put("ownId", MyApplication.getInstance().getId());
        }
        // friendId is added only when a profile was passed in and its id, after
        // Utils.isSpaceString, is not empty.
        if(commentData!=null && Utils.isSpaceString(commentData.getId()).length()!=0){   // 好友的ID
            params.put("friendId",commentData.getId());
        }
        params.put("content",et.getText().toString());  // 评论内容
        WorkBiz biz = new WorkBiz();
        biz.projectTypePost(this, "http://203.0.113.10/gk/dc/addEvaluation", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Log.i("TAG", "评价成功哦"+new String(responseBody));
                    JSONObject object = new JSONObject(new String(responseBody));
                    // Only status 0 counts as success, and result code 100 tells the calling
                    // screen the review was saved. Other status values, or a body that is not
                    // JSON, leave the screen open; parse errors are only printed.
                    if(object.getInt("status")==0){
                        setResult(100);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }


}
