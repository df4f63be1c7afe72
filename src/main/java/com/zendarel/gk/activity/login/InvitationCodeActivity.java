/*
 * Collects an applicant's phone, email, job and description, posts them to the apply endpoint, and
 * shows a toast for the server's answer. onClick sends the return image to finish and the apply
 * button to nowApply. On status 0 the screen closes; on status 1 it stays open so the user can
 * complete the form. Like the other login screens, it stays in MyApplication's shared activity
 * list while alive.
 */
package com.zendarel.gk.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.LoginRegisterBiz;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 邀请码的界面
 */
public class InvitationCodeActivity extends Activity {
    private ImageView return_img;
    private boolean isFtrue;
    private boolean isFirstInvitecode;

    private EditText describeEd;
    private Button applyBtn;
    private EditText linkEdit;
    private TextView applyText;

    private EditText phoneEditText;
    private EditText emailAddressEd;
    private EditText writerEditText;
    private String profession;
    private String phone;
    private String describe;
    private String email;
   /**
    * Sends the POST; its callbacks show the toasts and close the screen below.
    */
   private LoginRegisterBiz loginRegisterBiz = new LoginRegisterBiz();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invitation_code);
        MyApplication.getInstance().getActivites().add(this);
        isFtrue=getIntent().getBooleanExtra("isFtrue",false);
        isFirstInvitecode = getIntent().getBooleanExtra(MyApplication.isFirstInvitationCode,false);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(this);
        super.onDestroy();
    }

    private void intiView() {
        return_img= (ImageView) findViewById(R.id.return_invite_code);
        phoneEditText = (EditText) findViewById(R.id.phone_editText);
        emailAddressEd = (EditText) findViewById(R.id.email_address_ed);
        writerEditText = (EditText) findViewById(R.id.writer_editText);
        describeEd = (EditText) findViewById(R.id.describeEd);
        applyText = (TextView) findViewById(R.id.apply_text);
        // The watcher receives this activity, the description field, the applyText view and the
        // number 50.
        describeEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(InvitationCodeActivity.this,describeEd,applyText,50));
        linkEdit = (EditText) findViewById(R.id.link_edit);
        applyBtn = (Button) findViewById(R.id.apply_btn);
    }

    /**
     * Handles only the return image and apply button ids; other views do nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.return_invite_code:
                if(isFirstInvitecode){
                    finish();
                }else {
                    finish();
                }
                break;
                case R.id.apply_btn:
                // 申请
                nowApply();
                break;
        }
    }

    /**
     * Sends the four fields as typed with no checks on this side, so empty inputs go out as empty
     * strings and the server's status decides the outcome.
     */
    private void nowApply() {
        phone = phoneEditText.getText().toString();
        email = emailAddressEd.getText().toString();
        profession = writerEditText.getText().toString();
        describe = describeEd.getText().toString();
        // Map keys are the server's parameter names; the text of writerEditText is sent as job.
        Map<String,String> map = new HashMap<String,String>();
        map.put("phone",phone);
        map.put("email",email);
        map.put("job",profession);
        map.put("description",describe);
        RequestParams params = new RequestParams(map);
        String applyUrl = "http://203.0.113.10/gk/dc/apply";

        loginRegisterBiz.nowApplyPost(InvitationCodeActivity.this, applyUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonNowApply = new String(bytes);
                Log.i("TAG","TAG请求成功");
                Log.i("TAG","jsonNowApply现在申请的数据"+jsonNowApply);
                try {
                    JSONObject object = new JSONObject(jsonNowApply);
                    int status = object.getInt("status");
                    // Status 0 closes the form after the success toast, status 1 keeps it open
                    // with the complete-the-form prompt, and any other status shows nothing.
                    if(status==0){
                        ToastView.showToast(getApplicationContext(),R.drawable.toast_img,"申请成功");
                        finish();
                    }
                    if(status==1){
                        ToastView.showToast(getApplicationContext(),R.drawable.toast_img,"请填写完整的信息");
                    }

                } catch (Exception e) {
                    // A body that is not JSON or lacks status ends here with the apply-failed
                    // toast.
                    e.printStackTrace();
                    ToastView.showToast(getApplicationContext(),R.drawable.toast_img,"申请失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failures are only logged; the form stays open with no toast.
                Log.i("TAG","TAG失败"+throwable);

            }
        });


    }
}
