/*
 * Fetches the list of project types from the server and shows them as a single-choice list.
 * process triggers the GET with request code 3, and the callback hands the parsed list to
 * setDataForListView. Tapping an item finishes with result code 3 and returns that item's typeName
 * and numeric id. Cancel and back use goBackForResult instead, returning the type and position the
 * caller passed in. The "type" extra read in initPageView is also given to the adapter as the
 * current selection.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.work.WorkNewProjectTypeAdapter;
import com.zendarel.gk.model.response.GetProjectTypeResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.JsonUtil;

import java.util.ArrayList;

public class ProjectTypeActivity extends BaseActivity {

    private Button cancelbt;
    private Button mSaveBt;
    private TextView mTitle;
    private ListView listView;
    /**
     * Holds the caller's current type; it stays "" unless a non-empty "type" extra arrives, and it
     * is returned unchanged on cancel.
     */
    private String type = "";
    private WorkNewProjectTypeAdapter adapter;
    private boolean flaging;
    private int position;

    public boolean isFlaging() {
        return flaging;
    }

    public void setFlaging(boolean flaging) {
        this.flaging = flaging;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    /**
     * Only request code 3 is handled. A non-success response with a parsed body shows its msg, and
     * a null parse shows nothing.
     */
    private ResponseCallBack mResponseCallBack = new ResponseCallBack<String>(){

        @Override
        public void onStart(int requestCode) {}

        @Override
        public void onSuccess(int requestCode, String result) {

            switch (requestCode) {
                case 3: //获取项目类型
                    dismissCircleProgressDialog();
                    GetProjectTypeResponse entity = JsonUtil.fromJson(result, GetProjectTypeResponse.class);
                    if (entity != null && entity.isSuccess()) {
                        setDataForListView(entity.data);
                    } else if (entity != null) {
                        showShortToast(entity.msg);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            handleResponseFailure(errorCode);
        }
    };

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_project_type;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        requestGetUserById();
    }

    @Override
    protected void initPageView() {
        super.initPageView();
            // Only a non-empty extra replaces the "" default.
            if (!getIntent().getStringExtra("type").equals("")) {
                type = getIntent().getStringExtra("type");
            }
        mTitle = (TextView) findViewById(R.id.project_my_city);
        mSaveBt = (Button) findViewById(R.id.city_type_save);
        cancelbt = (Button) findViewById(R.id.city_type_cancel);

        cancelbt.setVisibility(View.VISIBLE);
        cancelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult();
            }
        });

        mTitle.setText("选择项目类型");
        mSaveBt.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.projectTypeListView);

    }

    /**
     * Shows the progress dialog and sends a parameterless GET for project types with request code
     * 3; the success handler dismisses the dialog.
     */
    private void requestGetUserById() {

        showCircleProgressDialog();

        RequestParams params = new RequestParams();
        NetRequestHelper.getInstance().sendHttpRequestWithGet("http://api.projectapp.example/dc/getProjectType",params,3,mResponseCallBack);
    }

    /**
     * The adapter is built once with the preselected type. Later calls only notify the existing
     * adapter and do not hand it the new list.
     */
    protected void setDataForListView(ArrayList<GetProjectTypeResponse.DataEntity> data) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        if(adapter == null) {
            adapter = new WorkNewProjectTypeAdapter(this,data,type);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The "position" extra carries the parsed type id, not the list index; for
                // example, an item with id "4" tapped at index 0 returns position 4.
                GetProjectTypeResponse.DataEntity itemAtPosition = (GetProjectTypeResponse.DataEntity)adapterView.getItemAtPosition(i);
                Log.i("TAG","当前的位置是："+i);
                Intent intent = new Intent();
                intent.putExtra("type", itemAtPosition.typeName);
                intent.putExtra("position", Integer.parseInt(itemAtPosition.id));
                Log.i("TAG", "选中的id:" + itemAtPosition.id);
                // The "state" extra tells the caller which field this result fills, matching
                // goBackForResult.
                intent.putExtra("state", NewProjectActivity.projectType);
                setResult(3, intent);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        goBackForResult();
        super.onBackPressed();
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.city_type_cancel:
                goBackForResult();
                break;
        }
    }

    /**
     * 返回上一页，并设置返回结果
     */
    private void goBackForResult(){
        // Returns the original selection untouched: the incoming type and the caller's own
        // "position" extra, or -1 if that extra is absent.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        intent.putExtra("state", NewProjectActivity.projectType);
        setResult(3, intent);
        finish();
    }

}
