/*
 * Lets the user cancel a project. Two tappable reason rows toggle check marks, and an edit box
 * takes free text. The confirm button posts the project id, the chosen reason texts, the free text
 * and a status of 4 through WorkBiz. On success it shows a toast, sets the passed-in project's
 * status to 4, raises the application's cancel-project flag and closes; on failure it only logs.
 * The activity adds itself to the application's activity list on create and removes itself on
 * destroy.
 */
package com.zendarel.gk.activity.work.viewtheapplicant;

import android.app.Activity;
import android.os.Bundle;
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
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkPublishRowContent;
import com.zendarel.gk.MyApplication;

import org.apache.http.Header;

/**
 * 取消项目
 */
public class CancelProjectActivity extends Activity {
    /**
     * Free-text reason, sent as otherReason.
     */
    private EditText et;
    /**
     * Check marks for the two preset reasons. Their visibility, VISIBLE or GONE, is the only
     * record of which reasons are chosen.
     */
    private ImageView iv, iv1;
    /**
     * Texts of the two preset reasons, joined into choiceReason according to which check marks are
     * visible.
     */
    private TextView tv1, tv2;
    private String data;
    /**
     * Project read from the intent extra "content" when confirm is pressed, kept so the success
     * callback can update its status.
     */
    private WorkPublishRowContent content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cancel_project);
        // Paired with the removal in onDestroy, so the shared list holds this activity only while
        // it exists.
        MyApplication.getInstance().getActivites().add(this);
        et = (EditText) findViewById(R.id.title_input_box);
        iv = (ImageView) findViewById(R.id.iv);
        iv1 = (ImageView) findViewById(R.id.iv_b);
        tv1 = (TextView) findViewById(R.id.sesion_a);
        tv2 = (TextView) findViewById(R.id.sesion_b);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(CancelProjectActivity.this);
        super.onDestroy();
    }

    /**
     * Handles clicks for several views by switching on the view id; ids not listed fall to default
     * and do nothing.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            //退出
            case R.id.tv_a:
                finish();
                break;
            //取消原因
            case R.id.RLL:
                // Tapping a reason row flips its check mark between VISIBLE and GONE, which is all
                // the state sendCancelReques reads.
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.RLLL:
                if (iv1.getVisibility() == View.VISIBLE) {
                    iv1.setVisibility(View.GONE);
                } else {
                    iv1.setVisibility(View.VISIBLE);
                }
                break;
            //确定
            case R.id.button:
                sendCancelReques();
                break;
            default:
                break;
        }
    }

    /**
     * 取消项目成功的请求
     */
    public void sendCancelReques() {
        //将status变为 4
        WorkBiz biz = new WorkBiz();
        RequestParams params = new RequestParams();
        // Without the extra, no projectId is sent and content stays null, so the success path
        // skips the local status update.
        if (getIntent().getSerializableExtra("content") != null) {
            content = (WorkPublishRowContent) getIntent().getSerializableExtra("content");
            params.put("projectId", content.getId());
        }
        // Both marks visible joins the two texts with no separator, so reasons "A" and "B" give
        // "AB". One visible mark gives its text alone, and neither gives an empty string.
        if (iv.getVisibility() == View.VISIBLE && iv1.getVisibility() == View.VISIBLE) {
            data = (String) tv1.getText() + (String) tv2.getText();
        } else if (iv.getVisibility() == View.VISIBLE && iv1.getVisibility() == View.GONE) {
            data = (String) tv1.getText();
        } else if (iv.getVisibility() == View.GONE && iv1.getVisibility() == View.VISIBLE) {
            data = (String) tv2.getText();
        } else {
            data = "";
        }
        params.put("choiceReason", data);
        params.put("otherReason", et.getText().toString());
        // The same value 4 is written to the local project object on success, keeping it in step
        // with what was sent.
        params.put("projectStatus", 4);
        biz.projectPublishDeletePost(CancelProjectActivity.this, "http://203.0.113.11/gk/dc/updateProjectStatus", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                Toast.makeText(CancelProjectActivity.this, "取消项目成功", Toast.LENGTH_LONG).show();
                Log.i("TAGG", "工作模块列表申请的取消项目请求" + res);
                // This only changes the object taken from the intent. The application-wide flag
                // set next is the shared record that a cancellation happened.
                if (content != null) {
                    content.setProjectStatus(4);
                }
                MyApplication.getInstance().setCancelProject(true);
                finish();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure nothing is shown to the user and the screen stays open, so confirm
                // can be pressed again.
                Log.e("TAGG", "工作模块列表申请的删除请求失败", throwable);
            }
        });
    }
}
