/*
 * Lets an institution set its abbreviation. The edit box is capped at 8 characters with a live
 * counter, and the complete button posts the text with the institution id from MyApplication to
 * the updateInstitution endpoint. On a reply with status 0, the text goes back to the starting
 * activity with result code 2 and the screen closes. Any other status or an unreadable reply shows
 * a save-failed toast, and a network failure is only logged. The activity joins the application's
 * activity list in onCreate and leaves it in onDestroy.
 */
package com.zendarel.gk.activity.me.personalagentdata;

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
 * 机构的机构简称
 */
public class InstitutionalProfileActivity extends Activity {


    private EditText inputEd;
    private ImageView institutionsImg;
    private Button completeBtn;
    private TextView amountText;
    /**
     * The submitted text is kept in a field so the asynchronous success callback can read it when
     * returning the value.
     */
    private String dataEd;
    private MyBiz myBiz = new MyBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must be called before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_institutional_profile);
        MyApplication.getInstance().getActivites().add(this);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InstitutionalProfileActivity.this);
        super.onDestroy();
    }



    private void intiView() {
        //找到机构返回按钮控件
        institutionsImg = (ImageView) findViewById(R.id.institutionsImg);
        //找到完成按钮控件
        completeBtn = (Button) findViewById(R.id.institution_complete);
        //找到编辑框控件
        inputEd = (EditText) findViewById(R.id.title_input_box);
        //找到输入框监听编辑框的控件

        amountText = (TextView) findViewById(R.id.amount);
        //调用判断最大输入字符类，控制最大输入字符
        inputEd.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, inputEd, amountText, 8));
        //图片的点击事件
        institutionsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.institutionsImg:
                        finish();
                        break;
                }
            }
        });
        //机构资料完成按钮的点击事件
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.institution_complete:
                        snedInstitutionRequest();
                        break;
                }
            }
        });

    }

    /**
     * 请求机构简称提交的接口
     */
    private void snedInstitutionRequest() {
        // There is no emptiness check, so whatever the box holds, including an empty string, is
        // sent.
        dataEd = inputEd.getText().toString();
        RequestParams params = new RequestParams();
        params.put("institutionId", MyApplication.getInstance().getId());
        params.put("abbreviation", dataEd);
        Log.i("TAG", "机构简称 整个map里面的参数" + params);
        myBiz.myProjectPost(InstitutionalProfileActivity.this, "http://203.0.113.11/gk/dc/updateInstitution", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonIntroduction = new String(bytes);
                Log.i("TAG", " 机构简称  点击了完成 的接口   机构简称模块的数据" + jsonIntroduction);
                try {
                    JSONObject object = new JSONObject(jsonIntroduction);
                    int status = object.getInt("status");
                    // Result code 2 and the "abbreviation" extra are delivered to the activity
                    // that started this one for a result.
                    if (status == 0) {
                        Intent intent = new Intent(InstitutionalProfileActivity.this, MinePersonalDataActivity.class);
                        intent.putExtra("abbreviation", dataEd);
                        setResult(2, intent);
                        finish();

                    } else {
                        // A non-zero status keeps the screen open with a toast, so the user can
                        // press complete again.
                        Toast.makeText(InstitutionalProfileActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(InstitutionalProfileActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure is only logged; no toast is shown and the screen stays open.
                Log.i("TAG", " 机构简称  点击了完成的接口  机构简称完成的数据失败的Throwable" + throwable);
            }
        });
    }
}
