/*
 * Adapter that renders Active items as rows showing an image, name, address, date range and a
 * collection toggle. Tapping the image opens ActivityDetailActivity with the item's detail image
 * address and name. Tapping the toggle area flips the item's flag and icon at once, then sends an
 * add request (code 14) or a cancel request (code 13). A reply with status 0 updates the item, and
 * the add reply stores the collection id that a later cancel sends.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListAdapter  extends BaseAdapter  {
	Context ctx;
	private ArrayList<Active> contents;
	private ActivityFragment fragment;

	/**
	 * This constructor leaves contents null; getCount then reports 0, but addData and getItem need
	 * a list first.
	 */
	public ActivityListAdapter(Context ctx){
		this.ctx = ctx;
	}

	public ActivityListAdapter(Context ctx,ArrayList<Active> contents,ActivityFragment fragment){
		this.ctx = ctx ;
        this.contents = contents;
        this.fragment = fragment;
	}
	
	/**
	 * A non-empty list is copied into a new ArrayList. A null or empty one clears the current list
	 * in place, so the screen empties.
	 */
	public void setData(ArrayList<Active> contents) {
		if (contents != null &&  contents.size() != 0) {
			this.contents = new ArrayList<Active>(contents);
		} else {
			if (this.contents != null && this.contents.size() > 0) {
				this.contents.clear();
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the list held now, which after the three-argument constructor is the same list
	 * object the fragment passed in.
	 */
	public void addData(ArrayList<Active> contents) {
		if (contents != null) {
			this.contents.addAll(contents);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}
	
	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder vh ;
		// Views are reused. The holder is built once per inflated row and found again through the
		// view's tag.
		if (convertView==null){
			 
				 convertView=LayoutInflater.from(ctx).inflate(R.layout.item_referesh_lv_activity,parent,false);	
				 vh = new ViewHolder(convertView);
				 convertView.setTag(vh);
		}else{
			vh= (ViewHolder) convertView.getTag();
		}
			
		  final Active content = contents.get(position);
		  // The icon and label are reset from the item on every bind, since a reused row still
		  // shows the previous item's state.
		  if(content.isCollection()){
			  vh.collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			  vh.cengText.setText("已收藏");
		  }else{
			  vh.collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
			  vh.cengText.setText("收藏");
		  }
		  ImageHelper.getInstance().display(vh.activityImg, "http://www.app.example/gkfiles/"+content.getPage(),R.drawable.all_default_img_a);	
		  // Final copy so both click listeners can reach the row's views.
		  final ViewHolder holder = vh;
		  vh.activityImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String detail_url = "http://www.app.example/gkfiles/"+content.getDetailpage();
				String name = content.getName();
				Intent intent = new Intent(ctx, ActivityDetailActivity.class);
        		Log.i("ACT", "img2:"+detail_url);
				intent.putExtra("url",detail_url);
				intent.putExtra("name",name);
				ctx.startActivity(intent);
				
				
			}
		});
		  vh.activityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()){
				  case R.id.activity_layout :
					  // When the application reports id -1, the no-account dialog is shown instead
					  // of changing the collection.
					  if(MyApplication.getInstance().getId()==-1){
						  DialogUtils.showNoAccountDialog(ctx);
						  
					  }else{
					    // The local flag and icon change before the network call. A failed or
					    // non-zero reply does not undo them.
					    if(content.isCollection()){
						  holder.collectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
						  content.setCollection(false);
						  holder.cengText.setText("收藏");
						  RemovefromCollection(content);
					  }else{
						  holder.collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
						  content.setCollection(true);
						  holder.cengText.setText("已收藏");
						  AddToCollection(content);
					  }
					  }
					break;
					default:
						break;
				}
			}
		});
		  // The else branches write empty text so a reused row does not keep an earlier item's
		  // name or address.
		  if (Utils.isSpaceString(content.getName()).length() != 0) {
				vh.activityDescription.setText(content.getName());
			} else {
				vh.activityDescription.setText("");
			}
		  String start = transTime(content.getStartTime());
		  String end = transTime(content.getEndTime());
		  if (Utils.isSpaceString(content.getAddress()).length() != 0) {
				vh.activityAddress.setText(content.getAddress());
			} else {
				vh.activityAddress.setText("");
			}
		if (Utils.isSpaceString(start+"至"+end).length() != 0) {
				vh.activityTime.setText(start+"至"+end);
			}

		return convertView;
	}
	
	protected void AddToCollection(final Active content) {
		if(content!=null){
			// The item id goes as a string together with type 2 for the add request.
			final RequestParams params = RequestParamBuilder.getAddCollectionResponse(ctx,""+content.getId(),2);
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app.example/gk/dc/addCollection", params,14, new ResponseCallBack<String>() { 

		 				@Override
	 					public void onStart(int requestCode) {
	 					}
	 					@Override
	 					public void onSuccess(int requestCode,String result) {
	 						Log.i("TAG", "活动收藏成功的数据："+result);
	 						try {
								JSONObject object = new JSONObject(result);
								// Status 0 counts as success. The integer in "data" becomes the
								// collectionId that RemovefromCollection later sends.
								if(object.getInt("status")==0){
									 content.setCollection(true);
									 content.setCollectionId(String.valueOf(object.getInt("data")));
								 }
							} catch (JSONException e) {
								e.printStackTrace();
							}
	 						
	 					}
	 				 	@Override
	 					public void onFailure(int requestCode, int errorCode) {
	 
	 					}

				 
	 				}); 
			
		}
	}
	protected void RemovefromCollection(final Active content){
		
		if(content!=null){
			// Sends the collectionId stored on the item, which a successful add reply fills in.
			final RequestParams params = RequestParamBuilder.getCancelCollectionResponse(content.getCollectionId());
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app.example/gk/dc/cancelCollection", params,13, new ResponseCallBack<String>() { 

		 				@Override
	 					public void onStart(int requestCode) {
	 					}
	 					@Override
	 					public void onSuccess(int requestCode,String result) {
	 						Log.i("TAG", "活动取消收藏的数据："+result);
	 						try {
								JSONObject object = new JSONObject(result);
								if(object.getInt("status")==0){
									 content.setCollection(false);
								 }
							} catch (JSONException e) {
								e.printStackTrace();
							}
	 						
	 					}
	 				 	@Override
	 					public void onFailure(int requestCode, int errorCode) {
	 
	 					}

				 
	 				}); 
			
		}
		
		
	}
	public class ViewHolder{
		 ImageView activityImg;
		 ImageView collectImg;
		 TextView cengText;
		 TextView activityDescription;
		 TextView activityTime;
		 TextView activityAddress;
		 RelativeLayout activityLayout;
		 ViewHolder(View view){
			 activityImg = (ImageView) view.findViewById(R.id.activity_img);
			//===========给活动图片设置比例
			 ViewGroup.LayoutParams lp=activityImg.getLayoutParams();
			 // Height follows the screen width. With mScreenWidth 1080, (1080−50)×0.53 = 545.9,
			 // truncated to 545.
			 lp.height = (int) ((Globals.mScreenWidth-50) * 0.53);
			 activityImg.setLayoutParams(lp);
			 activityLayout = (RelativeLayout) view.findViewById(R.id.activity_layout);
			 collectImg = (ImageView) view.findViewById(R.id.collect_activity);
			 cengText = (TextView) view.findViewById(R.id.activity_time_sc);
			 activityDescription = (TextView) view.findViewById(R.id.activity_description);
			 activityTime = (TextView) view.findViewById(R.id.activity_time);
			 activityAddress = (TextView) view.findViewById(R.id.activity_address);
		 }
	}
	/**
	 * Text longer than 10 characters is cut to its first 10 and split on "-". Three parts turn
	 * "YYYY-MM-DD hh:mm" into "MM月DD日"; any other number of parts returns the text unchanged. Text
	 * of 4 to 10 characters gives "", and shorter text is returned as is.
	 */
	private String transTime(String time) {
		String result = "";
		if (time.length() > 10) {
			String[] apdate = time.substring(0, 10).split("-");

			if(apdate.length == 3) {
				result = apdate[1] +"月"+ apdate[2];
				result += "日";
			} else {
				result = time;
			}
		} else {
			if (time.length() < 4) {
				result = time;
			}
		}
		return result;
	}

}
