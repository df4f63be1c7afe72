/*
 * Binds a list of ProjectVO items to rows of the item_dynamic_text_pic layout, inside a fragment
 * whose host activity is an AgentDetailActivity. setData and addData change the backing list and
 * then call notifyDataSetChanged, so the list asks getCount and getView again. getView reuses
 * recycled rows through a ViewHolder stored in the row tag. It fills in the name, description,
 * counts, relative update time, images and collection icon. It also attaches click listeners that
 * open ProjectDetailsActivity, raise the item's view count and report it through
 * BrowserRequestUtil.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings({"ALL", "SingleStatementInBlock"})
public class MineOthersProjectAdapter extends BaseAdapter {
	MyLogger logger = MyLogger.getLogger("MineOthersProjectAdapter");

	private static final String TAG = "MeProjectAdapter";
	private AgentDetailActivity agentDetailActivity;
	private Context context;
	private Fragment fragment;
	// Backing list. The constructor keeps the caller's list object itself, so clearing it in
	// setData or appending in addData also changes that caller's list.
	private ArrayList<ProjectVO> datas;


	private String job;
	private String sbcontent, sburl, sbimage;
	private RelativeLayout chatLayout;

	// The fragment should already be attached, because getActivity() supplies the context used for
	// inflating rows, reading preferences and starting activities.
	public MineOthersProjectAdapter(Fragment fragment, ArrayList<ProjectVO> datas) {
		this.fragment = fragment;
		this.datas = datas;
		this.context = fragment.getActivity();
		this.job=job;
		// The cast throws ClassCastException if the fragment is hosted by any activity other than
		// AgentDetailActivity.
		this.agentDetailActivity= (AgentDetailActivity) context;

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of failing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// A null or empty argument clears the current list in place and keeps the same object. A
	// non-empty argument is copied, so later changes to the caller's list do not reach the
	// adapter. Example: with three rows, setData(null) leaves getCount at 0.
	public void setData(ArrayList<ProjectVO> datas) {
		if (datas == null || datas.size() == 0) {
			if (this.datas != null && this.datas.size() > 0) {
				this.datas.clear();
			}
		} else {
			this.datas = new ArrayList<ProjectVO>(datas);
		}
		notifyDataSetChanged();
	}

	// Appends to the current list. Nothing is added while that list is null, and a null argument
	// makes addAll throw NullPointerException.
	public void addData(ArrayList<ProjectVO> datas) {
		if (this.datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder vh;

		// Only a fresh row inflates the layout and looks up its views. A recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dynamic_text_pic, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ProjectVO content = datas.get(position);
		// getNickname() must not be null here. An empty name sets empty text, so a recycled row
		// does not keep the previous name.
		if (!content.getNickname().isEmpty()) {
			vh.personalName.setText(datas.get(position).getNickname());
		} else {
			vh.personalName.setText("");
		}
		if(content.getCollections()!=0){
			vh.tv_dynamic_shoucang.setText(""+content.getCollections());
		} else {
			vh.tv_dynamic_shoucang.setText("0");
		}

		/**
		 * 正文
		 */
		if(Utils.isSpaceString(content.getDescription()).length()==0){
			vh.describeTV.setText("");
		}else {
			vh.describeTV.setText(content.getDescription());
		}

		/**
		 * 浏览次数
		 */
		if(Utils.isSpaceString(content.browses+"").length()==0){
			vh.tv_dynamic_count.setText("0");
		}else {
			vh.tv_dynamic_count.setText(content.browses+"");
		}

		/**
		 * 更新时间
		 */
		vh.tv_dynamic_publishTime.setText("");
		if(Utils.isSpaceString(content.getUpdateTime()).length() != 0){
			// A time not in this exact pattern throws ParseException. The exception is logged and
			// the time text stays cleared.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			try {
				Date date1 = df.parse(content.getUpdateTime());
				Date date2 = new Date();
				vh.tv_dynamic_publishTime.setText(Utils.twoDateDistance(date1, date2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (content != null) {
			// The avatar shape and the label source depend on the application-wide type, not on
			// the item. A type equal to "机构" gets a rounded avatar, and any other type gets a
			// plain one.
			if (MyApplication.getInstance().getType().equals("机构")) {
				if(Utils.isSpaceString(content.getHeadImage()).length() ==0){
					// The 4 passed to loadRound is the corner value for the rounded avatar. The
					// same value is used for a loaded URL.
					GlideUtil.loadRound(context, fragment, R.drawable.all_default_img, 4, vh.othersProjectImg);
				}else{
					GlideUtil.loadRound(context, fragment, "http://files.example/upload/" + content.getHeadImage(), 4, vh.othersProjectImg);
				}
				// The label comes from a stored preference rather than from the item, so every row
				// shows the same text for a given preference value.
				String InstitutionType = PreferenceUtils.getPrefString(context, "InstitutionType", "null");
				if (Utils.isSpaceString(InstitutionType).length() != 0) {
					vh.type.setText(InstitutionType);
				}
			} else {
				if(Utils.isSpaceString(content.getHeadImage()).length() ==0){
					GlideUtil.load(context, fragment, R.drawable.all_default_img, vh.othersProjectImg);
				}else{
					GlideUtil.load(context, fragment, "http://files.example/upload/" + content.getHeadImage(), vh.othersProjectImg);
				}
				String job = PreferenceUtils.getPrefString(context, "job", "null");
				if (Utils.isSpaceString(job).length() != 0) {
					vh.type.setText(job);
				}
			}
		}

		if (content.getCover() != null) {
			// Cover holds one file name or a comma-separated list. For "a.jpg,b.jpg" only "a.jpg"
			// is loaded, with pic_video shown on error instead of default_img.
			if (content.getCover().indexOf(",") == -1) {
				Glide.with(fragment).load("http://files.example/upload/" + content.getCover()).error(R.drawable.default_img).into(vh.imageView);
			} else {
				Glide.with(fragment).load("http://files.example/upload/" + content.getCover().split(",")[0]).error(R.drawable.pic_video).into(vh.imageView);
			}
		} else {
			Glide.with(fragment).load(R.drawable.default_img).into(vh.imageView);
		}
		/**
		 * 收藏的状态
		 */
		if (content.isCollection) {
			logger.i("第" + position + "的收藏状态" + content.isCollection());
			vh.storeProjectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
		} else {
			vh.storeProjectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
			logger.i("第" + position + "的收藏状态" + content.isCollection());
		}
		/**
		 * 分享出去的状态
		 */
		if (content.getProjectStatus() == 2 || content.getProjectStatus() == 3
				|| content.getProjectStatus() == 4) {
			vh.shareProjectImg.setVisibility(View.VISIBLE);
			vh.shareProjectImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			// The icon is hidden explicitly because a recycled row may still show it from an
			// earlier item.
			vh.shareProjectImg.setVisibility(View.GONE);
		}

		// Final copy of the holder for the click listeners, which update this row's count text.
		final ViewHolder holder = vh;

		vh.headLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProjectDetailsActivity.class);
				String id = content.id;
				// content.id must be numeric text, otherwise Integer.parseInt throws
				// NumberFormatException and nothing is opened or counted.
				int ids = Integer.parseInt(id);
				intent.putExtra("othersProject", ids);
				logger.i("------------------------------id::::" + ids);
				context.startActivity(intent);
				// The count rises only in the local model and the visible text. Example: browses 7
				// becomes 8, the row shows "8", and "8" is sent with the id.
				content.browses = content.browses + 1;
				holder.tv_dynamic_count.setText("" + content.browses);
				BrowserRequestUtil.addBrowserRequest(context, content.id, "" + content.browses);
			}
		});

		//点击图片即可进入详情页
		vh.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the cover opens details only when the video URL is null or the text
				// "null"; otherwise nothing happens.
				if (content.getVideoUrl() == null || content.getVideoUrl().equals("null")) {
					Intent intent = new Intent(context, ProjectDetailsActivity.class);
					String id = content.id;
					int ids = Integer.parseInt(id);
					intent.putExtra("othersProject", ids);
					logger.i("==============================id::::" + ids);
					context.startActivity(intent);
					content.browses = content.browses + 1;
					holder.tv_dynamic_count.setText("" + content.browses);
					BrowserRequestUtil.addBrowserRequest(context, content.id, "" + content.browses);
				}
			}
		});

		vh.storeProjectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (content.isCollection()) {
					holder.storeProjectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
				} else {
					holder.storeProjectImg.setImageResource(R.drawable.home_activity_p_icon_collection);
				}
			}
		});
		return convertView;
	}


	// Holds the row's views so getView does not search the layout again for each bind.
	class ViewHolder {
		RelativeLayout headLayout;

		ImageView othersProjectImg, storeProjectImg, whatProjectImg, shareProjectImg;
		TextView tv_dynamic_publishTime, tv_dynamic_count, tv_dynamic_shoucang;
		TextView personalName;
		TextView type;
		ImageView imageView;
		TextView describeTV;

		public ViewHolder(View itemView) {
			// Each new row hides the rltopR block and sets the RRL background before the other
			// views are looked up.
			RelativeLayout rltopR = (RelativeLayout) itemView.findViewById(R.id.rltopR);
			rltopR.setVisibility(View.GONE);
			RelativeLayout RRL = (RelativeLayout) itemView.findViewById(R.id.RRL);
			RRL.setBackgroundResource(R.drawable.login_verification_fensi_2);
			headLayout = (RelativeLayout) itemView.findViewById(R.id.ll_head);
			othersProjectImg = (ImageView) itemView.findViewById(R.id.img_jigou_photo);
			storeProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_drop);
			whatProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_what);
			shareProjectImg = (ImageView) itemView.findViewById(R.id.img_dynamic_share);
			personalName = (TextView) itemView.findViewById(R.id.tv_personal_name);
			imageView = (ImageView) itemView.findViewById(R.id.img_dynamic_workPhoto);
			describeTV = (TextView) itemView.findViewById(R.id.img_dynamic_tv);
			tv_dynamic_count = (TextView) itemView.findViewById(R.id.tv_dynamic_count);
			type = (TextView) itemView.findViewById(R.id.tv_personal_work);

			tv_dynamic_shoucang = (TextView) itemView.findViewById(R.id.tv_dynamic_count2);
			tv_dynamic_publishTime=(TextView)itemView.findViewById(R.id.c);

		}
	}

}
