/*
 * Shows the project types fetched from getProjectType and returns the chosen one to the caller
 * with result code 3 and NewProjectActivity.projectType as "state". A list click returns the
 * entry's name as "type" and its id as "position" and finishes. Back instead echoes the incoming
 * "position" and adds the name of the fetched entry whose id matches it, if the list has arrived.
 */
package com.zendarel.gk.activity.work.newproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.work.WorkNewProjectTypeAdapter;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkNewProjectTypeEntity;
import com.zendarel.gk.parser.WorkPaser;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.MyApplication;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProjectTypeActivity extends Activity {
	/**
	 * flaging, position and type have accessors; in this class type is set only from the intent,
	 * and flaging is only logged.
	 */
	private boolean flaging;
	@Bind(R.id.projectTypeListView)
	ListView listView;
	//适配器
	private WorkNewProjectTypeAdapter adapter; 
	//实体类的
	private List<WorkNewProjectTypeEntity> entities;
	private boolean flag;

	public boolean isFlaging() {
		return flaging;
	}

	public void setFlaging(boolean flaging) {
		this.flaging = flaging;
	}

	private int position;
	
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

	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏透明
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_type);
		MyApplication.getInstance().getActivites().add(this);
		// Binding runs after setContentView so that projectTypeListView exists; the request is
		// sent last, and listView has no adapter until it returns.
		ButterKnife.bind(this);
		setData();
		sendProjectTypeRequest();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(ProjectTypeActivity.this);
		super.onDestroy();
	}
	private void setData() {
		// The caller must pass a "type" extra; a missing one makes equals throw. An empty one
		// keeps type as "".
		if(!getIntent().getStringExtra("type").equals("")){
			type = getIntent().getStringExtra("type");
		}
	}

	//网络
	private void sendProjectTypeRequest(){
		//参数
		RequestParams params = null;
		//接口
		String url = "http://203.0.113.11/gk/dc/getProjectType";
		WorkBiz workBiz = new WorkBiz();
		// params is null, so the request carries no parameters.
		workBiz.projectTypeGet(this, url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String json = new String(responseBody);
				Log.d("TAG", "工作新增项目模块请求成功\n"+json);
				
				try {
					//转为实体类
					JSONObject rootJSON = new JSONObject(json);
					Log.d("TAG", "工作新增项目模块请求成功\n"+WorkPaser.paserWorkNewProjectTypeEntity(rootJSON));
					// entities is set before initView; onBackPressed reads it, so backing out
					// before this point returns no "type".
					entities = WorkPaser.paserWorkNewProjectTypeEntity(rootJSON);
					//初始化
					initView(entities);
				} catch (Exception e) {
					Log.e("TAG", "解析错误",e);
					ToastUtils.showLongToast(ProjectTypeActivity.this, "数据解析错误");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// On failure the list stays empty and only a long toast is shown.
				Log.e("TAG", "失败",error);
				ToastUtils.showLongToast(ProjectTypeActivity.this, "网络请求失败");
			}
			
		});
		
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		if (entities != null) {
			Log.i("TAG", "onBackPressed" + getIntent().getIntExtra("position", -1));
			// The incoming "position" is a type id: the entry with that id gives the name.
			for (WorkNewProjectTypeEntity ent : entities) {
				// Example: incoming position 4 matches the entity whose id is "4"; with no
				// "position" extra the default -1 is compared as "-1". With duplicate ids the last
				// match wins.
				if (ent.getId().equals(getIntent().getIntExtra("position", -1) + "")) {
					intent.putExtra("type", ent.getTypeName());
				}
			}
		}
		// Back returns the int it received as "position", while a click returns ent.getId().
		intent.putExtra("position", getIntent().getIntExtra("position", -1));
		intent.putExtra("state", NewProjectActivity.projectType);
		setResult(3, intent);
		super.onBackPressed();
	}
    
	private void initView(List<WorkNewProjectTypeEntity> entities){

		//设置ListView可以单独选择item
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		//初始化适配器
		adapter = new WorkNewProjectTypeAdapter(this, entities);
		listView.setAdapter(adapter);
		Log.i("TAG", "实体类的长度"+entities.size());
		
		Log.i("TAG", "flaging的值："+flaging);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//得到了项目类型名字
				WorkNewProjectTypeEntity ent = (WorkNewProjectTypeEntity) parent.getItemAtPosition(position);
				ToastUtils.showLongToast(ProjectTypeActivity.this, "点击了"+ent.getTypeName());
		        Log.i("TAG", "当前的位置是："+position);
		        Intent intent = new Intent();
		        intent.putExtra("type", ent.getTypeName());
		        intent.putExtra("position", ent.getId());
		        intent.putExtra("state", NewProjectActivity.projectType);
				setResult(3, intent);
		        finish();
			}
			
		});

	}
}
