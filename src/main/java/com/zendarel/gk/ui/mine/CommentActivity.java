/*
 * Lets the user write a text evaluation for the user record passed in the launching intent, and
 * posts it to the server. intView fills the editor from the intent extras and attaches a watcher
 * that updates a counter and trims input past 140 characters. doClick either returns with flag
 * true, or calls sendRequest when the text has at least 4 characters. The callback for request 22
 * hands the text to MessageTranslated and returns with flag false only when the JSON status is 0.
 * Each of the three exits sets result code 100.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.widget.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity{
    private EditText et;
    private TextView textView;
    /**
     * Set from the "data" extra; sendRequest reads its id, so committing needs the launching
     * intent to carry that extra.
     */
    private GetUserByIdResponse.DataEntity commentData;
    private String type = "";
    /**
     * Initial editor text; it stays empty when no "data" extra is given, so the cursor is then
     * placed at index 0.
     */
    private String content = "";

    protected int initPageLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        intView() ;
    }

    private void intView() {
        et = (EditText)findViewById(R.id.et) ;
        // The "comment" and "content" extras are read only when "data" is present.
        if (getIntent().getSerializableExtra("data") != null) {
            commentData = (GetUserByIdResponse.DataEntity) getIntent().getSerializableExtra("data");
            type = getIntent().getStringExtra("comment");
            content = getIntent().getStringExtra("content");
        }
        et.setText(content);
        // Places the cursor after the pre-filled text; with 12 characters of content the caret
        // sits at index 12.
        et.setSelection(content.length());
        textView = (TextView)findViewById(R.id.tv_b) ;
        // The watcher is attached after setText, so the pre-filled text does not pass through the
        // counter and limit logic.
        et.addTextChangedListener(textWatcher);
    }

    public void doClick (View view){
        switch (view.getId()) {
            case R.id.artist_back:
                Intent intent = new Intent();
                intent.putExtra("flag", true);
                setResult(100, intent);
                finish();
                break;
            case R.id.commitBtn :
                // Fewer than 4 characters opens a dialog instead of posting; "abc" (3) is rejected
                // and "abcd" (4) is sent.
                if ((et.getText().toString()).length() < 4) {
                    DialogUtils.showCommentCountDialog(CommentActivity.this);
                }else {
                    sendRequest() ;
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // the result must be set before the activity finishes, or it is not delivered
        Intent intent = new Intent();
        intent.putExtra("flag", true);
        setResult(100, intent);
        super.onBackPressed();
        finish();
    }
    private void sendRequest() {
        // Posts the current editor text together with commentData.id; identifier 22 routes the
        // reply to the matching case in onSuccess.
        RequestParams params = RequestParamBuilder.addEvaluation(this, et.getText().toString(),commentData.id);
        NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.media-portal.example/gk/dc/addEvaluation", params, 22, mResponseCallBack);
    }
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
        @Override
        public void onStart(int identifier) {

        }

        @Override
        public void onSuccess(int identifier, String method) {
            switch (identifier){
                case 22:
                    dismissCircleProgressDialog();
                    logger.i("他人查看的解析作品的数据11111111111-========"+method);
                    try {
                        LogUtil.i("TAG","评价成功哦"+method);
                        // Only status 0 closes the screen; any other status, or a reply that is
                        // not valid JSON, leaves the editor open.
                        if (new JSONObject(method).getInt("status") == 0 ) {
                            // The committed text goes to MessageTranslated before the result
                            // intent is built, and flag false marks a successful commit.
                            MessageTranslated.getInstance().SMessageChanged(et.getText().toString());
                            Intent intent = new Intent();
                            intent.putExtra("flag", false);
                            setResult(100, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        @Override
        public void onFailure(int identifier, int errorCode) {
            dismissCircleProgressDialog();

        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 140;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart =et.getSelectionStart();
            editEnd   =et.getSelectionEnd();
            // The counter shows the current length over a fixed 140, for example "57/140".
            textView.setText(temp.length() + "/" + "140");
            // On overflow the range from editStart-1 to editEnd is deleted and the caret moves
            // back one place; with 141 characters and the caret at 141, the character at index 140
            // is removed, leaving 140.
            if (temp.length() > charMaxNum) {
                ToastView.showCommentToast(CommentActivity.this,0,"你输入的字数已经超过了限制！");
                s.delete(editStart -1, editEnd);
                int tempSelection = editStart - 1;
                // setText runs this watcher again, which recomputes the counter from the shortened
                // text.
                et.setText(s);
                et.setSelection(tempSelection);
            }
        }
    };
}
