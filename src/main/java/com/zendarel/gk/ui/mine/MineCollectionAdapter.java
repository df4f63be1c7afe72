/*
 * Backs a list of collected items. Each row's inflated layout is wrapped in a SlideView that
 * reveals one action button when swiped. getView reuses a SlideView and its ViewHolder through the
 * view tag, fills in the relative time and wires the slide listener and button, then chooses the
 * filler for the item's vo type: 1, 2 or 3. mLastSlideViewWithStatusOn tracks the open row so
 * other rows can be closed when one slides. Row taps and button clicks reach the host through
 * OnSlideItemView.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.MyCollectionEntity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.SlideView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineCollectionAdapter extends BaseAdapter {
	
	MyLogger logger = MyLogger.getLogger("adapter");
	private Context context;
	/**
	 * Stays null when the one-argument constructor is used until setData or addData fills it;
	 * getCount treats null as zero rows.
	 */
	private List<MyCollectionEntity> mDataList;
	
	private TextView tv_index;
	
	public MineCollectionAdapter(Context context,List<MyCollectionEntity> mDataList) {
		this.context = context;
		this.mDataList = mDataList;
	}
	
	public MineCollectionAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * A non-empty list is copied into a new ArrayList, so later changes to the caller's list do
	 * not show here. A null or empty list clears the held list in place, and that is the caller's
	 * own list if it came from the two-argument constructor.
	 */
	public void setData(List<MyCollectionEntity> dataList) {
		if (dataList != null && dataList.size() != 0) {
			mDataList = new ArrayList<MyCollectionEntity>(dataList);
		} else {
			if (mDataList != null && mDataList.size() > 0) {
				mDataList.clear();
			}			
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to whatever list is held and creates one if none exists yet. A null argument only
	 * triggers a redraw.
	 */
	public void addData(List<MyCollectionEntity> dataList) {
		if (dataList != null) {
			if (mDataList == null) {
				mDataList = new ArrayList<MyCollectionEntity>();
			}
			mDataList.addAll(dataList);
		} 
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one view type, so the type == 0 branch in getView runs for every row.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	/**
	 * The row that most recently reported the open status 2, or null once it has reported closing.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	
	/**
	 * Closes the remembered row only while its scroll offset is nonzero, which means it is still
	 * at least partly open. The reference itself is kept.
	 */
	public void convertSlideView() {
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() != 0) {
			mLastSlideViewWithStatusOn.shrink();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// The cast works because every row this adapter creates is a SlideView.
		SlideView slideView = (SlideView) convertView;
		ViewHolder vh;
		if (slideView == null) {
			
			// Inflated with the application context and no parent; the SlideView becomes the row's
			// root.
			View itemView = View.inflate(MyApplication.mInstance, R.layout.item_me_store_multi_pic, null);
			
			slideView = new SlideView(MyApplication.mInstance);
			slideView.setContentView(itemView);
			
			// The holder searches inside slideView, which now contains itemView, so it finds the
			// layout's children. Storing it as the tag means the lookups run only on first
			// inflation.
			vh = new ViewHolder(slideView);
			slideView.setTag(vh);
		} else {
			vh = (ViewHolder)slideView.getTag();
		}
		
		MyCollectionEntity store = mDataList.get(position);		
		
		
		// The time label is cleared, then set only when created is non-blank and parses as
		// "yyyy-MM-dd HH:mm:ss". A parse failure is logged and leaves the label empty.
		vh.tvTime.setText("");
		if(Utils.isSpaceString(store.getCreated()).length() != 0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
	        try {
	        	Date date =sdf.parse(store.getCreated());
	        	Date curDate = new Date();//获取当前时间 
	        	vh.tvTime.setText(Utils.twoDateDistance(date, curDate)); 
	        	
	        } catch (ParseException e) {
	        	e.printStackTrace();
	        }	
		}
        
	        
		StoresVo vo = store.getVos();	
		
		slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
		
		// The entity keeps a reference to the row now showing it. Shrinking on every bind stops a
		// recycled row that was left open from appearing open for another item.
		store.slideView = slideView;
		
		store.slideView.shrink();
		
		view = slideView;
		
		// A new listener is set on each bind so that it captures this bind's position.
		slideView.setOnSlideListener(new SlideView.OnSlideListener() {
			
			@Override
			public void onSlide(View view, int status) {
				logger.e("====== onSlide status: "+status);
				
				// Sliding a different row closes the previously open one, which keeps at most one
				// row open.
				if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
					mLastSlideViewWithStatusOn.shrink();
				}
				// 2: 滑开, 0: 收起
				if (status == 2) {
					mLastSlideViewWithStatusOn = (SlideView) view;
					MineCollectionActivity.canItemClick = false;
				}
				
				
				
				// Status 0 from the remembered row after it has scrolled back to zero clears the
				// reference. Status 0 from any other row, or while no row is remembered, is
				// forwarded as a row click for this position. For example, with nothing open, a
				// status 0 from row 3 calls onSlideViewRowClick(3).
				if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() ==0
						&& status == 0) {
					
					if (mLastSlideViewWithStatusOn == view) {
						mLastSlideViewWithStatusOn = null;
					}else {
						if (mOnSlideItemView !=null) {
							mOnSlideItemView.onSlideViewRowClick(position);
						}
					}

				}else if (mLastSlideViewWithStatusOn == null 
						&& status == 0){
					if (mOnSlideItemView != null) {
						mOnSlideItemView.onSlideViewRowClick(position);
					}	
				}
				
			}
		});
		
		// Lives in the row layout; its clicks are reported with button index 0.
		TextView tvClick1 = (TextView) slideView.findViewById(R.id.tvClick1);
		tvClick1.setVisibility(View.VISIBLE);
		tvClick1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnSlideItemView != null) {
					mOnSlideItemView.onSlideViewClick(position,0);
				}
			}
		});
		
		int type = getItemViewType(position);
		if (type == 0) {
			slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
			// Styled on every bind, because the single view type always takes this branch.
			tvClick1.setBackground(new ColorDrawable(Color.rgb(230, 140, 89)));
			tvClick1.setText("删除");
		} 
		
		// Any other type falls through to default and leaves the recycled views showing whatever
		// they held before.
		switch (vo.getType()) {
		case 1:
			// 项目
			setProjectData(vh ,vo);
			break;
		case 2:
			// 活动
			setActiveData(vh, vo);
			break;
		case 3:
			// 作品
			setWorkData(vh, vo);
			break;

		default:
			break;
		}
		
		
		return view;
	}
	/**
	 * 	作品
	 */
	private void setWorkData(ViewHolder vh ,StoresVo vo){
		// Nickname and type text are written only when non-blank. A blank value leaves the text
		// empty.
		vh.tvNickName.setText("");
		if(Utils.isSpaceString(vo.getNickname()).length() != 0){
			vh.tvNickName.setVisibility(View.VISIBLE);
			vh.tvNickName.setText(vo.getNickname());
		}		
		// Visibility here is only ever switched to VISIBLE. A nickname or type view hidden by
		// setActiveData on a recycled row stays hidden when the new value is blank.
		vh.tvProjectName.setVisibility(View.GONE);
		vh.tvProjectType.setText("");
		if(Utils.isSpaceString(vo.getProjectTypeName()).length() != 0){
			vh.tvProjectType.setVisibility(View.VISIBLE);
			vh.tvProjectType.setText(vo.getProjectTypeName());				
		}
		if(vh.picture.getVisibility() == View.GONE){
			vh.picture.setVisibility(View.VISIBLE);
		}
		// Without a userId the avatar is loaded with rounded corners of 4 and the institution
		// default image; with a userId it loads unrounded with the general default image.
		if(Utils.isSpaceString(vo.getUserId()).length() == 0){
			if (Utils.isSpaceString(vo.getHeadImage()).length() == 0) {
				GlideUtil.loadRound(context, R.drawable.institution_default, 4, vh.imgPhoto);
			} else {
				GlideUtil.loadRound(context, "http://www.site.example/files/"+vo.getHeadImage(), 4, vh.imgPhoto);
			}
			
		}else {
			if(Utils.isSpaceString(vo.getHeadImage()).length() == 0){
				GlideUtil.load(context, R.drawable.all_default_img, vh.imgPhoto);
			} else {
				GlideUtil.load(context, "http://www.site.example/files/"+vo.getHeadImage(), vh.imgPhoto);
			}			
		}
		
		if(vh.picture.getVisibility() == View.GONE){
			vh.picture.setVisibility(View.VISIBLE);
		}
		
		// A non-blank video URL takes precedence and shows the video placeholder. Otherwise only
		// the first comma-separated cover entry is shown; for example, "a.jpg,b.jpg" displays
		// "a.jpg". With neither a cover nor a video the picture is hidden.
		if(Utils.isSpaceString(vo.getCover()).length() != 0){
			if(Utils.isSpaceString(vo.getVideoUrl()).length() != 0) {
				vh.picture.setImageResource(R.drawable.pic_video);
			}else {
				if (vo.getCover().indexOf(",") == -1) {
					ImageHelper.getInstance().display(vh.picture, "http://www.site.example/files/" + vo.getCover(), R.drawable.all_default_img);
				} else {
					String[] path = vo.getCover().split(",");
					
					Log.i("TAG", "数组的长度: "+path.length);
					ImageHelper.getInstance().display(vh.picture, "http://www.site.example/files/" + path[0], R.drawable.all_default_img);
				}
				
			}
		
		}else {
			if(Utils.isSpaceString(vo.getVideoUrl()).length() != 0) {
				vh.picture.setImageResource(R.drawable.pic_video);
			}else {
				vh.picture.setVisibility(View.GONE);
			}
		
		}
	}
	/**
	 * 活动
	 */
	private void setActiveData(ViewHolder vh ,StoresVo vo){
		
		// All three text views are hidden and the avatar is always the default. The picture is
		// shown with the default image, replaced by the cover when the cover is non-blank.
		vh.tvProjectType.setVisibility(View.GONE);
		
		vh.tvProjectName.setVisibility(View.GONE);
		
		vh.tvNickName.setVisibility(View.GONE);
	
		GlideUtil.loadRound(context, R.drawable.all_default_img, 4, vh.imgPhoto);
		// Loading the default first keeps a recycled row from showing another item's picture when
		// this cover is blank.
		GlideUtil.load(context, R.drawable.all_default_img, vh.picture);

		
		if(vh.picture.getVisibility() == View.GONE){
			vh.picture.setVisibility(View.VISIBLE);
		}
		
		if(Utils.isSpaceString(vo.getCover()).length() != 0){
			ImageHelper.getInstance().display(vh.picture, "http://www.site.example/files/" + vo.getCover(), R.drawable.all_default_img);
		}
	}
	/**
	 * 	项目
	 */
	private void setProjectData(ViewHolder vh ,StoresVo vo){
		vh.tvNickName.setText("");
		if(Utils.isSpaceString(vo.getNickname()).length() != 0){
			vh.tvNickName.setVisibility(View.VISIBLE);
			vh.tvNickName.setText(vo.getNickname());
		}
		// The project name view is always made visible, even when the name is blank. tvProjectType
		// is made visible when it gets text.
		if(vh.tvProjectName.getVisibility() == View.GONE){
			vh.tvProjectName.setVisibility(View.VISIBLE);
		}
		vh.tvProjectName.setText("");
		if(Utils.isSpaceString(vo.getProjectName()).length() != 0){
			vh.tvProjectName.setText(vo.getProjectName());
		}
		vh.tvProjectType.setText("");
		if(Utils.isSpaceString(vo.getProjectTypeName()).length() != 0){
			vh.tvProjectType.setVisibility(View.VISIBLE);
			vh.tvProjectType.setText(vo.getProjectTypeName());
		}
		if(vh.picture.getVisibility() == View.GONE){
			vh.picture.setVisibility(View.VISIBLE);
		}
		
		// Uses the same avatar rule as setWorkData: rounded institution default when there is no
		// userId, plain general default otherwise.
		if(Utils.isSpaceString(vo.getUserId()).length() == 0){
			if(Utils.isSpaceString(vo.getHeadImage()).length() == 0){
				GlideUtil.loadRound(context, R.drawable.institution_default, 4, vh.imgPhoto);
			} else {
				GlideUtil.loadRound(context, "http://www.site.example/files/"+vo.getHeadImage(), 4, vh.imgPhoto);
			}
			
		}else {
			if(Utils.isSpaceString(vo.getHeadImage()).length() == 0){
				GlideUtil.load(context, R.drawable.all_default_img, vh.imgPhoto);
			} else {
				GlideUtil.load(context, "http://www.site.example/files/"+vo.getHeadImage(), vh.imgPhoto);
			}			
		}
		
		// The default is loaded before the cover so that a blank cover never leaves a recycled
		// row's old picture in place.
		GlideUtil.load(context, R.drawable.all_default_img, vh.picture);
		if(Utils.isSpaceString(vo.getCover()).length() != 0){
			ImageHelper.getInstance().display(vh.picture, "http://www.site.example/files/" + vo.getCover(), R.drawable.all_default_img);
		}
	}
	/**
	 * onSlideViewClick receives the row position and the button index, which is always 0 here.
	 * onSlideViewRowClick is called from the slide listener when a status 0 is treated as a tap.
	 */
	public static interface OnSlideItemView {
		public void onSlideViewClick(int position, int buttonIndex);
		public void onSlideViewRowClick(int position);
	}
	
	private OnSlideItemView mOnSlideItemView;
	
	public void setOnSlideItemView(OnSlideItemView listener) {
		this.mOnSlideItemView = listener;
	}
	
	/**
	 * Caches the row's child views so that rebinding does not repeat findViewById.
	 */
	class ViewHolder{
		RelativeLayout layout;
		
		ImageView picture;
		
		TextView tvNickName;
		
		TextView tvProjectName;
		
		ImageView imgPhoto;
		
		TextView tvProjectType;
		
		TextView tvTime;
		
		ViewHolder(View view){

			layout = (RelativeLayout)view.findViewById(R.id.line_layout);
			
			picture = (ImageView)view.findViewById(R.id.dynamic_activity_img_aa);
			
			tvNickName = (TextView)view.findViewById(R.id.tv_personal_name);
			
			tvProjectName = (TextView)view.findViewById(R.id.dynamic_activity_tv);
			
			imgPhoto = (ImageView)view.findViewById(R.id.img_dynamic_photo);
			
			tvProjectType = (TextView)view.findViewById(R.id.dynamic_activity_tv_a);
			
			tvTime = (TextView)view.findViewById(R.id.tv_a);
		}
	}

}
