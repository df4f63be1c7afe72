/*
 * Binds a list of published works into rows of a list view. Each row is inflated once from
 * item_work_released and recycled through a ViewHolder kept in the view's tag. getView fills the
 * cover, title, type, browse and collection counts and start time, using fallbacks for missing
 * values. It then sets a status label and background from the work's project status. refresh swaps
 * in a new list and redraws; getItemViewType maps the same status onto five view types.
 */
package com.zendarel.gk.adapter.work;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.work.WorkPublishRowContent;

import java.util.List;

/**
 * 发布作品adapter
 */
public class WorkReleaseAdapter extends BaseAdapter{
	
    /**
     * A WorkBiz is built per adapter, so each adapter gets its own HTTP client with a 20000 ms
     * timeout.
     */
    private WorkBiz biz;
	/**
	 * Named view types that getItemViewType returns for statuses 4 and 3; the other statuses
	 * return bare numbers from the same 0 to 4 range.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	//此处的作品的内容
	List<WorkPublishRowContent> contents;
	
	private Context context;

	public WorkReleaseAdapter(Context context, List<WorkPublishRowContent> contents) {
		this.context = context;
		this.contents = contents;
        biz = new WorkBiz();
	}
	
	/**
	 * Only the list reference is replaced, so later edits to the caller's list also show here;
	 * notifyDataSetChanged makes the list view call getCount and getView again.
	 */
	public void refresh(List<WorkPublishRowContent> contents){
		this.contents = contents;
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than every value getItemViewType returns; the highest it returns is 4,
		// so 5 types cover 0 to 4.
		return 5;
	}

	
	@Override
	public int getItemViewType(int position) {
		Log.i("TAG", "contentsd的长度: "+contents.size());
		// Status maps to a type, for example 1 gives 3, 2 gives 4, 3 gives 1 and 6 gives 2, while
		// 4, 5 and any unknown status give 0.
		int type = contents.get(position).getProjectStatus();
		switch (type) {
		case 1:
			return 3;
		case 2:
			return 4;
		case 3:
			return TYPE_FOOTER;
		case 4:
			return TYPE_ITEM;
		case 5:
			return 0;
		case 6:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItemViewType are not called for it.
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

		ViewHolder vh  ;
		// Inflate and look up child views only when no recycled row is offered; otherwise reuse
		// the holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_work_released,
					null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		WorkPublishRowContent content = contents.get(position);
		
		if(content!=null){
			
			// Both null and the literal text "null" mean no cover. In that case the image view
			// shows the default image.
			if(content.getCover()!=null&&!content.getCover().equals("null")){
				//项目图片，多张时取第一张
				Log.i("cover", content.getCover());
				// A cover may hold several file names separated by commas; only the first is
				// loaded. For "a.jpg,b.jpg" the request is the base path plus "a.jpg".
				if(content.getCover().indexOf(",") == -1){
					Glide.with(context).load("http://203.0.113.11/gkfiles/"+content.getCover()).error(R.drawable.all_default_img).into(vh.releaseImg);
				}else{
					Glide.with(context).load("http://203.0.113.11/gkfiles/"+content.getCover().split(",")[0]).error(R.drawable.all_default_img).into(vh.releaseImg);
				}
			}else{
				// Loading the default image also replaces any picture left over from the recycled
				// row.
				Glide.with(context).load(R.drawable.all_default_img).into(vh.releaseImg);
			}
			
			
			// A missing or "null" name shows the placeholder text instead.
			if(content.getProjectName()==null||content.getProjectName().equals("null")){
				vh.tilteTv.setText("未填写");
			} else{
				vh.tilteTv.setText(content.getProjectName());
			}
			
			if(content.getProjectTypeName()==null||content.getProjectTypeName().equals("null")){
				vh.advertisingTv.setText("未填写");
			} else{
				vh.advertisingTv.setText(content.getProjectTypeName());
			}
			
			if(content.getBrowses()==null||content.getBrowses().equals("null")){
				vh.countTv.setText("0");
			}else{
				vh.countTv.setText(content.getBrowses());
			}
			
			// The collection count is numeric and is shown as text; zero shows "0".
			if(content.getCollections()==0){
				vh.count2Tv.setText("0");
			}else{
				vh.count2Tv.setText(content.getCollections()+"");
			}
			
			if(content.getStartTime()==null||content.getStartTime().equals("null")){
				vh.publishTimeTv.setText("未填写");
			}else{
				vh.publishTimeTv.setText(content.getStartTime());
			}
			
		}
		// Statuses 1 to 6 each set their own label and background; any other status leaves the
		// label as the recycled row had it.
		switch (content.getProjectStatus()) {
		case 1:
			vh.nuclearTv.setText("审核中");
			vh.nuclearTv.setBackgroundResource(R.drawable.work_icon_recruit_pull);
			break;
		case 2:
			vh.nuclearTv.setText("进行中");
			vh.nuclearTv.setBackgroundResource(R.drawable.work_icon_underway_pull);
			break;
		case 3:
			vh.nuclearTv.setText("筛选中");
			vh.nuclearTv.setBackgroundResource(R.drawable.work_icon_auditing_pull);
			break;
		case 4:
			vh.nuclearTv.setText("已结束");
			vh.nuclearTv.setBackgroundResource(R.drawable.work_icon_end_pull);
			break;
		case 5:
			vh.nuclearTv.setText("已取消");
			// The cancelled status uses a plain color background instead of a drawable.
			vh.nuclearTv.setBackgroundColor(context.getResources().getColor(R.color.color_d));
			break;
		case 6:
			vh.nuclearTv.setText("被驳回");
			vh.nuclearTv.setBackgroundResource(R.drawable.work_icon_screening_pull);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder {
		//布局显示所需条件
		ImageView releaseImg;
		ImageView attentionImg;
		ImageView dropImg;
		TextView tilteTv;
		TextView advertisingTv;
		TextView nuclearTv;
		TextView countTv;
		TextView count2Tv;
		TextView publishTimeTv;
		ViewGroup deleteHolder;
		ViewGroup scanHolder;
		TextView tvLeft;
		TextView tvRight;
		ImageView releaseLineImg;
		/**
		 * 布局绑定对象
		 */
		ViewHolder(View slideView) {
			//条目文字图片绑定
			releaseImg = (ImageView) slideView.findViewById(R.id.img_release_photo);
			attentionImg = (ImageView) slideView.findViewById(R.id.dynamic_attention_img);
			dropImg = (ImageView) slideView.findViewById(R.id.dynamic_drop_img);
			
			tilteTv = (TextView) slideView.findViewById(R.id.tv_companyname_work);
			advertisingTv = (TextView) slideView.findViewById(R.id.tv_advertising_work);
			nuclearTv = (TextView) slideView.findViewById(R.id.nuclear_tv);
			countTv = (TextView) slideView.findViewById(R.id.tv_dynamic_count_a);
			count2Tv = (TextView) slideView.findViewById(R.id.tv_dynamic_count2_a);
			publishTimeTv = (TextView) slideView.findViewById(R.id.tv_release_publishTime);
			deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
			scanHolder = (ViewGroup) slideView.findViewById(R.id.holder_b);
			tvLeft = (TextView) slideView.findViewById(R.id.delete);
			tvRight = (TextView) slideView.findViewById(R.id.fenxiang);
			// getView also stores this holder as the tag right after construction, so either call
			// alone would be enough for the lookup on reuse.
			slideView.setTag(this);
		}
	}
}
