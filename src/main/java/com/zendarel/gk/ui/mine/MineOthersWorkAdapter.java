/*
 * Binds a list of WorkVO items to rows of the item_dynamic_text_pic layout, shown in a fragment
 * whose host activity is an AgentDetailActivity. setData and addData change the backing list and
 * call notifyDataSetChanged, which makes the list call getCount and getView again. getView reuses
 * recycled rows through a ViewHolder kept in the row tag. For each non-null item it fills in the
 * avatar, name, content, counts, job label, relative creation time and a work preview, then
 * attaches click listeners. Taps on the header or the text open DynamicActivity with the item. A
 * tap on the preview opens either WebActivity for a video or DynamicActivity. Each of these taps
 * raises the view count and reports it with BrowserRequestUtil.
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

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.index.WebActivity;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings({"SizeReplaceableByIsEmpty", "PointlessBooleanExpression"})
public class MineOthersWorkAdapter extends BaseAdapter {
	MyLogger logger = MyLogger.getLogger("MineOthersWorkAdapter");
	private RequestParams params;
	private ArrayList<WorkVO> datas;
	private Fragment fragment;
	private Context context;
	private AgentDetailActivity agentDetailActivity;

	// The fragment should already be attached, because getActivity() supplies the context used for
	// inflating rows, loading images and starting activities.
	public MineOthersWorkAdapter(Fragment fragment, ArrayList<WorkVO> datas) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.datas = datas;
		// The cast throws ClassCastException if the host activity is not an AgentDetailActivity.
		this.agentDetailActivity= (AgentDetailActivity) context;

	}

	// A null or empty argument clears the current list in place and keeps the same object, which
	// may be the list given to the constructor. A non-empty argument is copied into a new list.
	// Example: with five rows, setData(new ArrayList()) leaves getCount at 0.
	public void setData(ArrayList<WorkVO> datas) {
		if (datas == null || datas.size() == 0) {
			if (this.datas != null && this.datas.size() > 0) {
				this.datas.clear();
			}
		} else {
			this.datas = new ArrayList<WorkVO>(datas);
		}
		notifyDataSetChanged();
	}

	// Appends to the current list, which is skipped when that list is null. A null argument makes
	// addAll throw NullPointerException.
	public void addData(ArrayList<WorkVO> datas) {
		if (this.datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// Only a fresh row inflates the layout and builds a holder. A recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dynamic_text_pic, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		final WorkVO data = datas.get(position);
		// Binding and listeners are set only for a non-null item.
		if (data != null) {

			// An application type equal to "机构" gets a rounded avatar with radius value 4. Other
			// types get a plain one. Both use all_default_img when the head image is blank and as
			// the error image when loading a URL.
			if (MyApplication.getInstance().getType().equals("机构")) {
				if(Utils.isSpaceString(data.getHeadImage()).length() ==0){
					GlideUtil.loadRound(context, fragment, R.drawable.all_default_img, 4, vh.imgDynamicPhoto);
				}else{
					GlideUtil.loadRound(context, fragment, "http://files.example/upload/" + data.getHeadImage(), R.drawable.all_default_img, 4, vh.imgDynamicPhoto);
				}
			} else {
				if(Utils.isSpaceString(data.getHeadImage()).length() ==0){
					GlideUtil.load(context, fragment, R.drawable.all_default_img, vh.imgDynamicPhoto);
				}else{
					GlideUtil.load(context, fragment, "http://files.example/upload/" + data.getHeadImage(), R.drawable.all_default_img, vh.imgDynamicPhoto);
				}
			}
			vh.title.setText(data.getNickname());

			/**
			 * 正文
			 */
			if(Utils.isSpaceString(data.getContent()).length()==0){
				vh.workName.setText("");
			}else {
				vh.workName.setText(data.getContent());
			}


			/**
			 * 浏览次数
			 */
			if(Utils.isSpaceString(data.getBrowses()+"").length()==0){
				vh.browsesText.setText("0");
				data.setBrowses(0);
			}else {
				vh.browsesText.setText(data.getBrowses()+"");
			}

			/**
			 * 收藏执行时的状态
			 */
			if (data.isCollection()) {
				logger.i("第" + position + "的收藏状态" + data.isCollection());
				vh.othersImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			} else {
				vh.othersImg.setImageResource(R.drawable.home_activity_p_icon_collection);
				logger.i("第" + position + "的收藏状态" + data.isCollection());
			}
			vh.collecText.setText(data.getCollections() + "");

			/**
			 * 机构的分类
			 */
			if (Utils.isSpaceString(data.getJob()).length() != 0) {
				vh.institutionTypeText.setText(data.getJob());
			} else {
				vh.institutionTypeText.setText("");
			}
            /**
             * 作品的发布时间
             */
            vh.workTextTime.setText("");
            // The time text is cleared first, and a creation time that fails to parse is logged
            // and leaves it empty.
            if(Utils.isSpaceString(data.getCreateTime()).length() != 0){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                try {
                    Date date1 = df.parse(data.getCreateTime());
                    Date date2 = new Date();
                    vh.workTextTime.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

			// 加载作品展示
			if (Utils.isSpaceString(data.getPictures()).length() == 0) {
				// The preview is made visible again first, because a recycled row may have hidden
				// it for an earlier item.
				if (vh.dynamicWorkPhotoImg.getVisibility() == View.GONE) {
					vh.dynamicWorkPhotoImg.setVisibility(View.VISIBLE);
				}
				if (Utils.isSpaceString(data.getVideoUrl()).length() == 0) {
					vh.dynamicWorkPhotoImg.setVisibility(View.GONE);
				} else {
					vh.dynamicWorkPhotoImg.setImageResource(R.drawable.pic_video);
				}
			} else {
				if (vh.dynamicWorkPhotoImg.getVisibility() == View.GONE) {
					vh.dynamicWorkPhotoImg.setVisibility(View.VISIBLE);
				}
				if (Utils.isSpaceString(data.getVideoUrl()).length()>0) {
					vh.dynamicWorkPhotoImg.setImageResource(R.drawable.pic_video);
				} else {
					// A single file name with no comma is loaded after the upload prefix, with
					// default_img as the fallback.
					if (data.getPictures().indexOf(",") == -1) {
						ImageHelper.getInstance().display(vh.dynamicWorkPhotoImg,"http://files.example/upload/" + data.getPictures(), R.drawable.default_img);
					} else {
						String[] pictureUrls = data.getPictures().split(",");
						// split drops trailing empty strings, so a pictures value of "," gives an
						// empty array and the row falls back to default_img.
						if (pictureUrls.length == 0){
							vh.dynamicWorkPhotoImg.setImageResource(R.drawable.default_img);
						}else {
							ImageHelper.getInstance().display(vh.dynamicWorkPhotoImg, "http://files.example/upload/" + pictureUrls[0], R.drawable.default_img);
						}
					}
				}
			}
			// Final copy of the holder for the click listeners, which update this row's count
			// text.
			final ViewHolder holder = vh;
			vh.headLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The model count rises before DynamicActivity starts, so the item passed
					// under "othersWork" already carries the new count.
					data.setBrowses(data.getBrowses() + 1);
					Intent intent = new Intent(context, DynamicActivity.class);
					intent.putExtra("othersWork", data);
					logger.i("DEV==从他人查看的数据过去" + data.toString());
					context.startActivity(intent);
					// The visible count is read back from the TextView and raised by one, for
					// example "12" becomes "13". Integer.parseInt throws NumberFormatException if
					// the text is not a number.
					holder.browsesText.setText((Integer.parseInt(holder.browsesText.getText().toString()) + 1) + "");
					// The report sends the item id with the tag "workOther" instead of the count.
					BrowserRequestUtil.addBrowserRequest(context, data.id, "workOther");
				}
			});

			// A tap on the content text does the same as a tap on the header.
			vh.workName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					data.setBrowses(data.getBrowses() + 1);
					Intent intent = new Intent(context, DynamicActivity.class);
					intent.putExtra("othersWork", data);
					logger.i("DEV==从他人查看的数据过去" + data.toString());
					context.startActivity(intent);
					holder.browsesText.setText((Integer.parseInt(holder.browsesText.getText().toString()) + 1) + "");
					BrowserRequestUtil.addBrowserRequest(context, data.id, "workOther");
				}
			});
			vh.dynamicWorkPhotoImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data.getVideoUrl() == null || data.getVideoUrl().equals("null")) {
						data.setBrowses(data.getBrowses() + 1);
						Intent intent = new Intent(context, DynamicActivity.class);
						intent.putExtra("othersWork", data);
						context.startActivity(intent);
						holder.browsesText.setText((Integer.parseInt(holder.browsesText.getText().toString()) + 1) + "");
						BrowserRequestUtil.addBrowserRequest(context, data.id, "workOther");
					}
				}
			});

			// A video URL other than null, the text "null" or a blank string opens WebActivity under the key
			// "VEDIO_URL", and anything else opens the detail screen. The model count and the
			// report happen in both cases. The visible count changes only on the detail path.
			vh.dynamicWorkPhotoImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					data.setBrowses(data.getBrowses() + 1);
					if (data.getVideoUrl() != null && !data.getVideoUrl().equals("null") && Utils.isSpaceString(data.getVideoUrl()).length() > 0) {
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("VEDIO_URL", data.getVideoUrl());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, DynamicActivity.class);
						intent.putExtra("othersWork", data);
						context.startActivity(intent);
						holder.browsesText.setText((Integer.parseInt(holder.browsesText.getText().toString()) + 1) + "");
					}
					BrowserRequestUtil.addBrowserRequest(context, data.id, "workOther");
				}
			});
		}
		return convertView;
	}

	// Holds the row's views so getView does not search the layout again for each bind. The ids are
	// the same as those the project adapter uses for this layout.
	class ViewHolder {

		RelativeLayout headLayout, RRL;
		ImageView othersImg;
		ImageView dynamicWhatImg;
		ImageView imgDynamicPhoto;
		ImageView img_dynamic_share;
		TextView workTextTime;//动态发布的时间
		TextView title;
		TextView workName;
		TextView collecText;
		TextView institutionTypeText;
		ImageView dynamicWorkPhotoImg;
		TextView browsesText;

		public ViewHolder(View itemView) {
			// Each new row hides the rltopR block and sets the RRL background once, when the
			// holder is built.
			RelativeLayout rltopR = (RelativeLayout) itemView.findViewById(R.id.rltopR);
			rltopR.setVisibility(View.GONE);
			this.RRL = (RelativeLayout) itemView.findViewById(R.id.RRL);
			RRL.setBackgroundResource(R.drawable.login_verification_fensi_2);
			headLayout = (RelativeLayout) itemView.findViewById(R.id.ll_head);
			othersImg = (ImageView) itemView.findViewById(R.id.img_dynamic_drop);
			dynamicWhatImg = (ImageView) itemView.findViewById(R.id.img_dynamic_what);
			imgDynamicPhoto = (ImageView) itemView.findViewById(R.id.img_jigou_photo);
			img_dynamic_share = (ImageView) itemView.findViewById(R.id.img_dynamic_share);
			workTextTime=(TextView)itemView.findViewById(R.id.c);

			dynamicWorkPhotoImg = (ImageView) itemView.findViewById(R.id.img_dynamic_workPhoto);
			title = (TextView) itemView.findViewById(R.id.tv_personal_name);
			browsesText = (TextView) itemView.findViewById(R.id.tv_dynamic_count);
			collecText = (TextView) itemView.findViewById(R.id.tv_dynamic_count2);
			workName = (TextView) itemView.findViewById(R.id.img_dynamic_tv);
			institutionTypeText = (TextView) itemView.findViewById(R.id.tv_personal_work);

		}
	}

}
