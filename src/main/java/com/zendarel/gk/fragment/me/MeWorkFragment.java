/*
 * Shows a paged list of another person's works inside AgentDetailActivity, which supplies the id
 * being viewed. Every load goes through sendOtherScanMeRequest: a refresh resets page to 1 and,
 * once the response arrives, clears rows before adding the new ones, while a load-more moves to
 * the next page and appends. Loads start when the fragment becomes visible (through a message to
 * handler) and from the list's pull-down and load-more callbacks. The fragment and MeWorkAdapter
 * hold the same rows list, so notifyDataSetChanged makes changes show. A response with no rows
 * shows a placeholder layout with a default image and text.
 */
package com.zendarel.gk.fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.adapter.me.otheradapter.MeWorkAdapter;
import com.zendarel.gk.biz.AgentDetaliBiz;
import com.zendarel.gk.entity.AgentDetailVo;
import com.zendarel.gk.entity.work.AgentDatailDataVo;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 查看他人作品界面的作品Fragment
 */
public class MeWorkFragment extends Fragment {
	private MianRefreshListView listView;
	private View 			view;
	/**
	 * Same list object the adapter reads; created in onCreate only if still null, so it survives a
	 * rebuilt view.
	 */
	private List<AgentDatailDataVo> rows;
	private MeWorkAdapter adapter;
	private AgentDetaliBiz agentDetaliBiz;
	/**
	 * 1-based index of the last requested page: starts at 1, a refresh sets it back to 1, a
	 * load-more adds one, and a failed load-more takes one off again.
	 */
	private int page;
	/**
	 * Last parsed response; replaced on every successful load.
	 */
	private MyBaseVo<AgentDetailVo> myBaseVo;
	/**
	 * Id of the person or institution being viewed, read from the host activity and sent as
	 * friendId or institutionFriendId.
	 */
	private String typeId;
	
	//个人主页作品布局
	private RelativeLayout projectLayout;
	private ImageView projectImageView;
	private TextView projectText;
	
	public MeWorkFragment() {
		super();
		myBaseVo = new MyBaseVo<AgentDetailVo>();
		 page = 1;
	}
	/**
	 * Captures the full generic type MyBaseVo<AgentDetailVo> so Gson builds the nested data
	 * objects; a plain class literal would lose the type argument.
	 */
	final Type type = new TypeToken<MyBaseVo<AgentDetailVo>>() {
	}.getType();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取所查看对象的id
		typeId = ((AgentDetailActivity)getActivity()).getTypeId();
		if (rows == null) {
			rows = new ArrayList<AgentDatailDataVo>();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_me_fragment_viewpager_works_fragment, container, false);
		if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();  
            if (parent != null) {  
                parent.removeAllViews();  
            }  
        }
		
		listView = (MianRefreshListView) view.findViewById(R.id.meWorksListView);
        // Zero divider height draws list items with no separator lines.
        listView.setDividerHeight(0);
        return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(listView!=null)
    {
    }
    // Becoming visible triggers a load, but through the handler, so the request runs later from
    // the message queue rather than inside this callback.
    if(isVisibleToUser){
    	handler.sendEmptyMessage(2);
    }
    }
	private Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
		if(msg.what==2){
			// The visibility hint can arrive before onCreateView has built the list; then the
			// message is dropped and nothing loads.
			if(listView!=null){
				
				// Reloads from the first page, so rows shown before are replaced, not repeated.
				sendOtherScanMeRequest(true,false);
			}
		}
		}
		
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up here because view is only set once onCreateView has run.
		projectLayout = (RelativeLayout) view.findViewById(R.id.a_project_layout);
		projectImageView = (ImageView) view.findViewById(R.id.a_project_img);
		projectText = (TextView) view.findViewById(R.id.a_project_text);
		// The adapter gets the same rows list the request callback fills.
		adapter = new MeWorkAdapter(getActivity(),rows);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				sendOtherScanMeRequest(
						 false
						,true);
				
			}
			
			@Override
			public void onDownPullRefresh() {
				sendOtherScanMeRequest(
						 true
						,false);
				
			}
		});
	}
	

    /**
     * 发送请求获取新的数据
     * @param isRefresh 是否是下拉刷新
     * @param isLoadMore 是否是上拉加载更多
     */
	 private void sendOtherScanMeRequest(boolean isRefresh,boolean isLoadMore) {
		 // Example: the first visible load gives page 1, two load-mores give 2 then 3, and a
		 // failed third load-more returns it to 2.
		 if(isRefresh){
			 page = 1;
		 }
		 if(isLoadMore){
			 page++;
		 }
		RequestParams params = new RequestParams();
        params.put("page", page);
        // Six works are requested per page.
        params.put("rows", "6");
        // Login type 1 sends the current id as userId, otherwise as institutionId; access type 1
        // sends the viewed id as friendId, otherwise as institutionFriendId, giving four parameter
        // combinations.
        if(MyApplication.getInstance().getLogintype()==1){
        if(MyApplication.getInstance().getAccessType()==1){
        params.put("userId", MyApplication.getInstance().getId());
        params.put("friendId", typeId);
        }else {
        params.put("userId", MyApplication.getInstance().getId());
        params.put("institutionFriendId", typeId);
        }
        }else{
        	if(MyApplication.getInstance().getAccessType()==1){
		        params.put("institutionId", MyApplication.getInstance().getId());
		        params.put("friendId", typeId);
		        }else {
		        params.put("institutionId", MyApplication.getInstance().getId());
		        params.put("institutionFriendId", typeId);
		        }  
        }
        // A new biz object is made for every request.
        agentDetaliBiz = new AgentDetaliBiz();
        //GET请求，异步请求数据
         agentDetaliBiz.AgentGet(
                  getActivity(),
                  "http://203.0.113.11/gk/dc/getWorks",
                  params,
                  new AsyncHttpResponseHandler() {
                      @Override
                      public void onSuccess(int i, Header[] headers,
                              byte[] bytes) {
                          Log.i("TAG","他人查看的===="+"作品的数据"+ new String(bytes));                           
                          // Rows are cleared only once the response has arrived, so the old items
                          // stay visible while a refresh is in flight.
                          if(isRefresh){
                          rows.clear();
                          listView.hideHeaderView();
                          }
                          if(isLoadMore)
                          {
                        	  listView.hideFooterView();
                          }
                          myBaseVo = new Gson().fromJson(new String(bytes),
                                  type);
                          // The check looks only at this response's rows, not at the accumulated
                          // list.
                          if(myBaseVo.getData().getRows().size() != 0){
                        	  projectLayout.setVisibility(View.GONE);
                        	  projectText.setVisibility(View.GONE);
                          }else{
                        	  projectLayout.setVisibility(View.VISIBLE);
                        	  projectText.setVisibility(View.VISIBLE);
                        	  projectImageView.setBackgroundResource(R.drawable.all_default_img);
                        	  projectText.setText("天呀!这家伙都没有作品!");
                        	  projectText.setGravity(Gravity.CENTER);
                          }
                          // After a refresh this fills the just-cleared list; after a load-more it
                          // appends to the rows already shown.
                          rows.addAll(myBaseVo.getData().getRows());
                          // The adapter is null if a response arrives before onActivityCreated has
                          // created it.
                          if(adapter!=null)
                        	  adapter.notifyDataSetChanged();
                      }

                      @Override
                      public void onFailure(int i, Header[] headers,
                              byte[] bytes, Throwable throwable) {
                          System.out.println("agentdetail sssss" + throwable);
                          // On failure the loading indicators are dismissed and rows are left
                          // unchanged; a failed load-more steps the page back.
                          if(isRefresh){
                              listView.hideHeaderView();	                        	  
                          }
                          if(isLoadMore){		
                        	  listView.hideFooterView();
                        	  page--;
                          }                          
                      }
                  });
	}

}
