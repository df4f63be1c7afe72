/*
 * Binds feed entries to list rows. Each row shows an author or institution avatar, a cover or
 * video placeholder, title text, a relative post time, and browse and collection counts, and its
 * taps lead to detail, profile, video, share and collection actions. getView takes the entry at
 * the position and reuses the row's ViewHolder through the view tag. Because rows are recycled
 * across entries, it resets every view it touches and replaces the click listeners. Collection
 * taps call sendCollectionRequest or sendCancelCollectionRequest, whose callbacks change the entry
 * object itself, so the new state survives a later rebind. The share handler fills the three sb
 * fields before it builds the share popup.
 */
package com.zendarel.gk.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListAdapter extends BaseAdapter {
	/**
	 * Entries shown in order. The three-argument constructor keeps the caller's list itself, so
	 * addData also grows that list, while setData swaps in a copy.
	 */
	private ArrayList<GetMainDynamicDataResponse.DataEntity> datas;// 数据源
	/**
	 * Used to inflate rows, load images and start every screen the row's taps open.
	 */
	Activity ctx;// 为了传入上下文和引用其他的的activity的变量
	private boolean isCollection = false;
	private int data;
	/**
	 * Tab button that is checked when the tapped avatar belongs to the signed-in user, in place of
	 * opening a profile.
	 */
	private RadioButton rbMine;
	/**
	 * Leaves datas null, so getCount reports zero until setData supplies entries.
	 */
	public DynamicListAdapter(Activity ctx) {
		super();
		this.ctx = ctx;
	}
	
	public DynamicListAdapter(Activity activity,
			ArrayList<GetMainDynamicDataResponse.DataEntity> dataMains,RadioButton rbMine) {
		super();
		ctx = activity;
		datas = dataMains;
		this.rbMine = rbMine;
	}


	/**
	 * Non-empty input is copied into a new list. Null or empty input clears the current list
	 * instead. Both cases end in a refresh.
	 */
	public void setData(ArrayList<GetMainDynamicDataResponse.DataEntity> datas) {
		if (datas != null && datas.size() != 0) {
			this.datas = new ArrayList<GetMainDynamicDataResponse.DataEntity>(datas);
		} else if (this.datas != null && this.datas.size() > 0) {
			this.datas.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing entries, so earlier rows stay in place. Null input only triggers
	 * a refresh.
	 */
	public void addData(ArrayList<GetMainDynamicDataResponse.DataEntity> datas) {
		if (datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) { // 返回指定item项的数据
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) { // 返回指定item项的id
		// The position doubles as the id, so an entry's id changes when entries before it are
		// inserted or removed.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { // 返回指定item的视图
		final GetMainDynamicDataResponse.DataEntity item = datas.get(position);
		ViewHolder mHolder = null;
		final ViewHolder holder;
		// Inflation and view lookups run only for new rows. A recycled row carries its ViewHolder
		// in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.item_dynamic_text_pic, parent, false);

			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		holder = mHolder;
		
			// With an empty cover, the big image is shown only when there is a video, and then
			// only as the video placeholder. Otherwise it is hidden.
			if (Utils.isSpaceString(item.getCover()).length()==0) {
				// A recycled row may have hidden the image for an earlier entry, so visibility is
				// restored before this entry decides.
				if (holder.bigImage.getVisibility() == View.GONE) {
					holder.bigImage.setVisibility(View.VISIBLE);
				}
				if (Utils.isSpaceString(item.getVideoUrl()).length()==0) {
					holder.bigImage.setVisibility(View.GONE);
				}else {
					holder.bigImage.setImageResource(R.drawable.pic_video);
				}
			}else {
				if (holder.bigImage.getVisibility() == View.GONE) {
					holder.bigImage.setVisibility(View.VISIBLE);
				}
				// A video takes precedence over any cover image and shows the placeholder.
				if (Utils.isSpaceString(item.getVideoUrl()).length()>0) {
					holder.bigImage.setImageResource(R.drawable.pic_video);
				}else {
					// The cover may hold several comma-separated names, and only the first is
					// shown. For example, "a.jpg,b.jpg" loads a.jpg.
					if (item.getCover().indexOf(",")==-1) {
						ImageHelper.getInstance().display(holder.bigImage, "http://www.app-server.example/gkfiles/" + item.getCover(), R.drawable.default_img);
					}else {
						java.lang.String[] strArray = item.getCover().split(",");
						// A cover made only of commas, such as ",", splits into zero parts and
						// gets the default image.
						if (strArray.length == 0) {
							holder.bigImage.setImageResource(R.drawable.default_img);
						}else {
							ImageHelper.getInstance().display(holder.bigImage, "http://www.app-server.example/gkfiles/" + strArray[0], R.drawable.default_img);
						}
					}
				}
			}
			
			// 个人和机构的头像展示
			if (Utils.isSpaceString(item.getInstitutionId()).length()==0) {
				// No institution id means a personal author, so the person avatar is shown and the
				// institution one hidden. A blank head image falls back to a drawable.
				holder.imagePhoto.setVisibility(View.VISIBLE);
				holder.img_jigou_photo.setVisibility(View.GONE);
				if (Utils.isSpaceString(item.getHeadImage()).length()==0) {
					
					GlideUtil.load(ctx,R.drawable.default_male_img,holder.imagePhoto);
				}else {
					GlideUtil.load(ctx,"http://www.app-server.example/gkfiles/" + item.getHeadImage(),holder.imagePhoto);
				}
			}else {
				// Institution entries use their own image view, with a corner value of 4 passed to
				// GlideUtil.loadRound.
				holder.imagePhoto.setVisibility(View.GONE);
				holder.img_jigou_photo.setVisibility(View.VISIBLE);
				if (Utils.isSpaceString(item.getHeadImage()).length()==0) {
					GlideUtil.loadRound(ctx,R.drawable.institution_default,4,holder.img_jigou_photo);
				}else {
					GlideUtil.loadRound(ctx,"http://www.app-server.example/gkfiles/" + item.getHeadImage(),4,holder.img_jigou_photo);
				}
			}
			
			// 标题和概述的显示
			if (item.getType() == 1) {
				// Type 1 puts the project name in the abstract line and the project content in the
				// main text. Type 2 hides the abstract and puts the project name in the main text.
				// Any other type leaves both views as the recycled row had them.
				holder.tvdynamicAbstract.setVisibility(View.VISIBLE);
				holder.tvdynamicAbstract.setText(item.getProjectName());
				if (Utils.isSpaceString(item.getProjectContent()).length()==0) {
					holder.tvWorkName.setText("");
				}else {
					holder.tvWorkName.setText(item.getProjectContent());
				}
				
			}else if (item.getType() == 2) {
				holder.tvdynamicAbstract.setVisibility(View.GONE);
				if (Utils.isSpaceString(item.getProjectName()).length()==0) {
					holder.tvWorkName.setText("");	
				}else {
					holder.tvWorkName.setText(item.getProjectName());
				}
			}
			
			// Both icons are set in each branch, so a recycled row never keeps the previous
			// entry's highlight. Only imageStore switches to the highlighted icon.
			if (item.isCollection()) {
				holder.imageStore.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
			}else {
				holder.imageStore.setImageResource(R.drawable.home_activity_icon_collection);
				holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
			}
			
			if (Utils.isSpaceString(item.getNickName()).length()==0) {
				holder.tvNickName.setText("");
			}else {
				holder.tvNickName.setText(item.getNickName());
			}
			
			if (Utils.isSpaceString(item.getJob()).length()==0) {
				holder.tvPersonal.setText("");
			}else {
				holder.tvPersonal.setText(item.getJob());
			}
			
			if (Utils.isSpaceString(item.getCollections()+"").length()==0) {
				holder.tvStoreCount.setText("0");
			}else {
				holder.tvStoreCount.setText(item.getCollections()+"");
			}
			
			// Created time must match "yyyy-MM-dd HH:mm:ss" and is shown relative to now. A parse
			// failure is only logged and the time text is left blank.
			holder.tvWorkTime.setText("");
			if (Utils.isSpaceString(item.getCreated()).length()==0) {
			}else {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d;
				try {
					d = df.parse(item.getCreated());
					Date nw = new Date();
					holder.tvWorkTime.setText(Utils.twoDateDistance(d, nw));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			if (Utils.isSpaceString(item.getBrowses()).length()==0) {
				holder.tvFellowCount.setText("0");
				// Writing "0" back into the entry means later reads of its browse count see a
				// number rather than a blank.
				item.setBrowses("0");
			}else {
				holder.tvFellowCount.setText(item.getBrowses()+"");
			}
			
			// Each bind installs a new listener that captures this entry and holder, replacing the
			// one left by the row's previous entry.
			holder.ll_head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = null;
					if (item.getType()==1) {
						 intent = new Intent(ctx,ProjectDetailsActivity.class);
					}else if (item.getType()==2) {
						 intent = new Intent(ctx,DynamicActivity.class);
					}
					intent.putExtra("row", item);
					ctx.startActivity(intent);
					// Sent after the detail screen starts, with the browse count text currently
					// shown.
					BrowserRequestUtil.addBrowserRequest(ctx, item, holder.tvFellowCount.getText().toString());
				}
			});
			//个人展示头像和机构的显示
			if (holder.imagePhoto.getVisibility() == View.VISIBLE) {
				holder.imagePhoto.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping your own avatar switches to the mine tab. Anyone else's opens
						// AgentDetailActivity with type 0 and the user id.
						if (AppUtils.getUserId(ctx).equals(item.getUserId())) {
							rbMine.setChecked(true);
						}else {
							Intent intent = new Intent(ctx, AgentDetailActivity.class);
							intent.putExtra("userId", item.getUserId());
							intent.putExtra("type", 0);
							ctx.startActivity(intent);
						}
					}
				});
			}else {
				holder.img_jigou_photo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The institution id is compared with the signed-in user id. A match means
						// the user is that institution.
						if (AppUtils.getUserId(ctx).equals(item.getInstitutionId())) {
							rbMine.setChecked(true);
						}else {
							Intent intent = new Intent(ctx, AgentDetailActivity.class);
							intent.putExtra("institutionId", item.getInstitutionId());
							intent.putExtra("type", 1);
							ctx.startActivity(intent);
						}
					}
				});
			}
			
			holder.bigImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//判断点击的是否是视频类型的作品
					if (item.getType() == 1) {
						//项目
						Intent intent = new Intent(ctx,ProjectDetailsActivity.class);
						intent.putExtra("row", item);
						ctx.startActivity(intent);
					}
					if (item.getType() == 2) {
						// A video URL counts only when it is not blank and not the literal text
						// "null"; then it opens in WebActivity under the key "VEDIO_URL".
						if (Utils.isSpaceString(item.getVideoUrl()).length()>0) {
							Intent intent = new Intent(ctx,WebActivity.class);
							intent.putExtra("VEDIO_URL", item.getVideoUrl());
							ctx.startActivity(intent);
						}else {
							//作品
							Intent intent = new Intent(ctx,DynamicActivity.class);
							intent.putExtra("row", item);
							ctx.startActivity(intent);
						}
					}
					// Recorded for every tap, whatever the type, after the screen is started.
					BrowserRequestUtil.addBrowserRequest(ctx, item, holder.tvFellowCount.getText().toString());
				}
			});
			
			holder.tvWorkName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//作品
					if (item.getType() == 2) {
						// Only works (type 2) react to a title tap, and project titles do nothing.
						Intent intent = new Intent(ctx,DynamicActivity.class);
						intent.putExtra("row", item);
						ctx.startActivity(intent);
						BrowserRequestUtil.addBrowserRequest(ctx, item, holder.tvFellowCount.getText().toString());
					}
				}
			});
			
			
			holder.imageStore.setOnClickListener(new View.OnClickListener() {//收藏按钮
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					//判断是否是我自己，如果是我自己我不用去往收藏操作
					if (item.getCollectionId() != null) {
						// Personal users (type 0) cannot collect their own posts, matched by user
						// id. Other user types are matched against the institution id, and entries
						// without one can always be collected.
						if (AppUtils.getUserType(ctx) == 0) {
							if (Integer.parseInt(item.getUserId()) == Integer.parseInt(AppUtils.getUserId(ctx))) {
							}else {
								Log.i("TAG", "isCollection的值："+isCollection);
								// Icons flip at once. The entry's flag, id and count change only
								// in the request callback, when the server answers with status 0.
								if (item.isCollection()) {
									holder.imageStore.setImageResource(R.drawable.home_activity_icon_collection);
									holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
									sendCancelCollectionRequest(item, holder.tvStoreCount);
									
					        	}else{	
					        		holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
									holder.imageStore.setImageResource(R.drawable.home_acti_icon_collection_highlight);
									sendCollectionRequest(item,holder.tvStoreCount);
					        	}
							}
						}else {
							if (Utils.isSpaceString(item.getInstitutionId()).length()==0||Integer.parseInt(item.getInstitutionId()) != Integer.parseInt(AppUtils.getUserId(ctx))) {
								Log.i("TAG", "isCollection的值："+isCollection);
								if (item.isCollection()) {
									holder.imageStore.setImageResource(R.drawable.home_activity_icon_collection);
									holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
									sendCancelCollectionRequest(item, holder.tvStoreCount);
					        	}else{	
					        		holder.storeImage1.setImageResource(R.drawable.home_activity_icon_collection);
									holder.imageStore.setImageResource(R.drawable.home_acti_icon_collection_highlight);
									sendCollectionRequest(item,holder.tvStoreCount);
					        	}
							}
						}
					}
				}
			});
			
			//跳转到动态的详情页面
			holder.imageComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Always opens DynamicActivity, for projects as well as works.
					Intent intent = new Intent(ctx,DynamicActivity.class);
					intent.putExtra("row", item);
					ctx.startActivity(intent);
				}
			});
			
			holder.imageShared.setVisibility(View.VISIBLE);
			// The share title comes from the nickname and the text from the project name. The
			// image is the first cover name or a fixed fallback, chosen the same way as for
			// bigImage. The link is a detail page keyed by commonId.
			holder.imageShared.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//调用友盟分享
					sbcontent = item.getProjectName();
					if (Utils.isSpaceString(item.getCover()).length()==0) {
						sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else {
						if (item.getCover().indexOf(",")==-1) {
							sbimage = "http://www.app-server.example/gkfiles/" + item.getCover();
						}else {
							java.lang.String[] strArray = item.getCover().split(",");
							if (strArray.length == 0) {
								sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
							}else {
								sbimage = "http://www.app-server.example/gkfiles/" + strArray[0];
							}
						}
					}
					// Type 2 links to the works detail page in both branches. Every other type
					// links to the project detail page.
					if (item.getType() == 2) {
						if (item.getVideoUrl()!= null&& !item.getVideoUrl().equals("null")) {
							sburl = "http://www.app-server.example/gk/worksDeatil?id="+item.getCommonId();
						}else {
							sburl = "http://www.app-server.example/gk/worksDeatil?id="+item.getCommonId();
						}
					}else {
						sburl = "http://www.app-server.example/gk/projectDeatil?id="+item.getCommonId();
					}
					java.lang.String sbtitle = item.getNickName();
					ShareBroad sb=new ShareBroad(ctx,sbtitle,sbcontent,sbimage,sburl);
					sb.ShareBroad();
					// The popup is anchored to the share view and placed at the bottom centre.
					sb.showAtLocation(holder.imageShared, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		return convertView;
	}
    
    /**
     * Overwritten on each share tap and read once to build ShareBroad.
     */
    private java.lang.String sbcontent;
    private java.lang.String sburl;
    private java.lang.String sbimage;

    /**
     * Holds the row's views so recycled rows skip lookups. The constructor also hides the rltopR
     * block and sets the row background, once per inflated view.
     */
    public class ViewHolder {
		ImageView imagePhoto,img_jigou_photo;
		ImageView bigImage;
		TextView tvNickName;
		TextView tvPersonal;
		TextView tvWorkName;
		TextView tvStoreCount;
		TextView tvFellowCount;
		ImageView imageStore;
		ImageView imageComment;
		ImageView imageShared;
		TextView tvWorkTime;
		ImageView storeImage1;
		RelativeLayout ll_head;
		TextView tvdynamicAbstract;

		ViewHolder(View convertView) {
			((RelativeLayout) convertView
					.findViewById(R.id.rltopR))
					.setVisibility(View.INVISIBLE);
			((RelativeLayout) convertView
					.findViewById(R.id.RRL))
					.setBackgroundResource(R.drawable.home_page_round);
			storeImage1 = (ImageView) convertView.findViewById(R.id.img_dynamic_drop);
			ll_head = (RelativeLayout) convertView.findViewById(R.id.ll_head);
			 imagePhoto = (ImageView) convertView.findViewById(R.id.img_dynamic_photo);
			 img_jigou_photo = (ImageView) convertView.findViewById(R.id.img_jigou_photo);
			 imageStore = (ImageView) convertView.findViewById(R.id.img_dynamic_store);
			 imageComment = (ImageView) convertView.findViewById(R.id.img_dynamic_what);
			 imageShared = (ImageView) convertView.findViewById(R.id.img_dynamic_share);
			 bigImage = (ImageView) convertView.findViewById(R.id.img_dynamic_workPhoto);
			 tvNickName = (TextView) convertView.findViewById(R.id.tv_personal_name);
			 tvPersonal = (TextView) convertView.findViewById(R.id.tv_personal_work);
			 tvWorkName = (TextView) convertView.findViewById(R.id.img_dynamic_tv);
			 tvWorkName.setBackgroundResource(R.color.text_color_ffffff);			 
			 tvStoreCount = (TextView) convertView.findViewById(R.id.tv_dynamic_count2);
			 tvFellowCount = (TextView) convertView.findViewById(R.id.tv_dynamic_count);
			 tvWorkTime = (TextView) convertView.findViewById(R.id.c);
			 tvdynamicAbstract = (TextView) convertView.findViewById(R.id.dynamic_abstract_tv);
		}
	}

    
  	/**
  	 * Adds the entry to the user's collections with a GET request. The last builder argument is 0
  	 * for works (type 2) and 1 otherwise, and 14 is the request type handed to the callbacks.
  	 */
  	protected void sendCollectionRequest(
  			final GetMainDynamicDataResponse.DataEntity item, final TextView tvStoreCount) {
  		if (item != null) {
  			RequestParams params = RequestParamBuilder.getAddCollectionResponse(
  					ctx, (item.getCommonId()) + "",(item.getType() == 2?0:1));
  			NetRequestHelper.getInstance().sendHttpRequestWithGet(
  					"http://www.app-server.example/gk/dc/addCollection", params, 14,
  					new ResponseCallBack<java.lang.String>() {
  						@Override
  						public void onStart(int requestType) {
  						}
  						
  						@Override
  						public void onSuccess(int requestType,
  								java.lang.String entity) {
  							Log.i("TAG", "活动收藏成功的数据："+entity);
  							try {
  								JSONObject jsonObject = new JSONObject(entity);
  								int status = jsonObject.getInt("status");
  								// Other statuses, and JSON that fails to parse, leave the entry
  								// unchanged.
  								if (status == 0) {
  									ToastView.showCommentToast(ctx, 0, "收藏成功");
  									// The returned data value becomes the collection id that
  									// sendCancelCollectionRequest later sends. The shown count
  									// then rises, for example from 5 to 6.
  									item.setCollectionId(jsonObject.getInt("data") + "");
  									item.setCollection(true);
  									item.setCollections(item.getCollections()+1);
  									tvStoreCount.setText(item.getCollections()+"");
  									Log.i("TAG", "收藏成功后返回的收藏码"+data);
  								}
  							} catch (JSONException e) {
  								e.printStackTrace();
  							}	
  						}

  						@Override
  						public void onFailure(
  								int requestType, int errorCode) {
  						}
  					});

  		}
  	}
  	
  	/**
  	 * Cancels by the collection id stored on a successful add, using request type 13.
  	 */
  	protected void sendCancelCollectionRequest(
  			final GetMainDynamicDataResponse.DataEntity item, final TextView tvStoreCount) {
  		if (item != null) {
  			RequestParams params = RequestParamBuilder.getCancelCollectionResponse(item.getCollectionId());
  			NetRequestHelper.getInstance().sendHttpRequestWithGet(
  					"http://www.app-server.example/gk/dc/cancelCollection", params, 13,
  					new ResponseCallBack<java.lang.String>() {
  						@Override
  						public void onStart(int requestType) {
  						}
  						
  						@Override
  						public void onSuccess(int requestType,
  								java.lang.String entity) {
  							Log.i("TAG", "活动取消收藏的数据："+entity);
  							try {
  								JSONObject jsonObject = new JSONObject(entity);
  								int status = jsonObject.getInt("status");
  								if (status == 0) {
  									ToastView.showCommentToast(ctx, 0, "取消收藏成功");
  									// On success the count drops, for example from 6 to 5, and the
  									// label is updated from the entry.
  									item.setCollections(item.getCollections()-1);
  									tvStoreCount.setText(item.getCollections() + "");
  									// Reset to an empty string rather than null, so the tap
  									// handler's null check still lets the user collect again.
  									item.setCollectionId("");
  									item.setCollection(false);
  								}
  							} catch (JSONException e) {
  								e.printStackTrace();
  							}	
  						}

  						@Override
  						public void onFailure(
  								int requestType, int errorCode) {
  						}
  					});
  		} 
  	}
  			
}
