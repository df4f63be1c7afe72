/*
 * Lets a user search institutions by abbreviation and apply to join one. onCreate creates the biz
 * object, the result holder and the dialog helper. intiView then finds the views, reads the
 * "status" extra, binds an adapter over a local string list and installs the listeners. The search
 * image calls httpasy, which fetches matching institutions and hands them, with Status, to the
 * adapter. The keyboard send or Enter action instead appends a fixed entry to the local list when
 * the text equals texta. HttpApplyInstitution sends an application, sets
 * MyApplication.abbervisonStatus to "2" on success and finishes.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.me.personal.AgentOfPersonalAdapter;
import com.zendarel.gk.biz.InstitutionsBiz;
import com.zendarel.gk.entity.my.AgentPersonalVo;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.util.MyDialogUtils;
import com.zendarel.gk.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 个人页面 下的申请加入机构
 */
public class SubsidiaryOrganActivity extends Activity implements View.OnClickListener {
    private InstitutionsBiz institutionsBiz;
    private ImageView deleteImg, image_search;
    private ImageView introductionImg;//返回按钮
    private EditText searchEd;//搜索的筐
    private ListView subsidiaryOrganList;//加入机构的列表
    /**
     * Overwritten by each search response in httpasy before it is read there.
     */
    private MyBaseVo<List<AgentPersonalVo>> myBaseVo;//我的抽象基类
    private Type typeGson = new TypeToken<MyBaseVo<List<AgentPersonalVo>>>() {
    }.getType(); // 依据list<?>/bean的模式构造type，或者直接传入class
    /**
     * Status passed in by the launching screen and forwarded to the adapter with each search
     * result.
     */
    private String Status;
    private AgentOfPersonalAdapter adapter;
    /**
     * Text that triggers the local entry in the editor listener; it is compared with equals,
     * without trimming, so it must match exactly.
     */
    String texta = "移";
    /**
     * Backing list of the adapter created in intiView; the editor action appends to it.
     */
    private List<String> datas;//模拟的数据
    private MyDialogUtils myDialogUtils;//Dialog工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subsidiary_organ);
        MyApplication.getInstance().getActivites().add(this);


        institutionsBiz = new InstitutionsBiz();
        myBaseVo = new MyBaseVo<>();
        myDialogUtils = new MyDialogUtils();
        intiView(); //加载各种控件

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(SubsidiaryOrganActivity.this);
        super.onDestroy();
    }

    private void intiView() {

        introductionImg = (ImageView) findViewById(R.id.introductionImg);
        searchEd = (EditText) findViewById(R.id.search_edit_text);
        image_search = (ImageView) findViewById(R.id.search_view_img);
        deleteImg = (ImageView) findViewById(R.id.poor_delete_img);
        subsidiaryOrganList = (ListView) findViewById(R.id.subsidiary_organ_list);
        deleteImg.setOnClickListener(this);


        // The box is read right after layout inflation; only the else branch sets up the search
        // listener, Status, the adapter and the remaining listeners.
        if (!searchEd.getText().toString().equals("")) {//搜索框已有内容时禁用搜索按钮
            image_search.setEnabled(false);

        } else {
            image_search.setOnClickListener(this);
            // Requires the launching intent to carry extras; getExtras() returns null otherwise,
            // and this line throws.
            Status = getIntent().getExtras().getString("status");
            if (datas == null) datas = new ArrayList<>();

            adapter = new AgentOfPersonalAdapter(SubsidiaryOrganActivity.this, datas);
            subsidiaryOrganList.setAdapter(adapter);
            addListener();

        }
    }

    /**
     * 当输入法调起后监听 软键盘的监听事件处理请求
     */
    private void addListener() {
        introductionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch matches only the back image, the one view this listener is attached
                // to.
                switch (v.getId()) {
                    case R.id.introductionImg:

                        finish();
                        break;
                }
            }
        });
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires for the IME send action or an Enter key event; event can be null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (searchEd.getText().toString().equals(texta)) {
                        datas.add("示例传媒");
                        adapter.notifyDataSetChanged();
                    }
                }

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        subsidiaryOrganList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    // 加载该页面的后台申请机构的接口
    // 三个参数，用户的ID，机构的ID，申请的状态
    private void HttpApplyInstitution(String instutionId, String status) {
        RequestParams requestParams = new RequestParams();
        // Concatenating with an empty string turns the id into a String whatever its type.
        requestParams.put("userId", "" + MyApplication.getInstance().getId());
        requestParams.put("instutionId", instutionId);
        requestParams.put("applyStatus", status);
        Log.i("TAG", "TAG申请加入机构的====参数" + requestParams);
        // The dialog opens before the request, and onSuccess closes it.
        myDialogUtils.appearDialog(SubsidiaryOrganActivity.this); //拿动画开启
        institutionsBiz.AgentactivityGet(SubsidiaryOrganActivity.this, "http://203.0.113.10/gk/dc/applyInstitution", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                myDialogUtils.disappearDialog();
                Gson gson = new Gson();
                System.out.println("申请状态    " + new String(bytes));

                // Success is decided by the HTTP callback alone; the body is only printed, and the
                // status is set to "2" before the screen finishes.
                MyApplication.abbervisonStatus = "2"; // 申请后的状态
                finish();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("TAG", "TAG申请加入的失败的原因" + throwable);
            }
        });

    }

    /**
     * 各种button 的监听事件，各种的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (searchEd != null) {
            switch (v.getId()) {
                // Search text is trimmed before sending, unlike the exact comparison in the editor
                // listener.
                case R.id.search_view_img://搜索按钮
                    httpasy(searchEd.getText().toString().trim());
                    break;
                case R.id.poor_delete_img:
                    if (searchEd != null)
                        searchEd.setText("");
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 进入搜索模式后的var 可传的字符串 查询状态
     */

    private void httpasy(String searchvalue) {

        // A loading dialog is shown for the length of the search, and both callbacks dismiss it.
        myDialogUtils.appearDialog(SubsidiaryOrganActivity.this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("abbreviation", searchvalue);
        Log.i("TAG", "TAG拿申请机构的列表的参数" + requestParams);
        institutionsBiz.AgentactivityGet(SubsidiaryOrganActivity.this, "http://203.0.113.10/gk/dc/getInstitutions", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                System.out.println("进入所属机构的申请加入的列表的参数 请求成功   " + new String(bytes));
                Gson gson = new Gson();
                // Dismissing before parsing closes the dialog even if the body cannot be parsed.
                myDialogUtils.disappearDialog();

                // The TypeToken type makes Gson build a List<AgentPersonalVo> inside MyBaseVo.
                myBaseVo = gson.fromJson(new String(bytes), typeGson);

                // RefreshData receives the new rows together with Status, and notifyDataSetChanged
                // then redraws the list.
                adapter.RefreshData(SubsidiaryOrganActivity.this, myBaseVo.getData(), Status);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                myDialogUtils.disappearDialog();
                System.out.println("所属机构的申请加入的列表异常原因是   " + throwable);
            }
        });
    }
}
