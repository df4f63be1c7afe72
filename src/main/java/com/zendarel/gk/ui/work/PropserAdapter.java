/*
 * Fills the applicant list of ExamineApplicantActivity, which must be the context. The adapter
 * shares a per-position flag array and a count TextView with that activity. On every bind and tap
 * it reads the activity's modes (isVisiable, getFlaging, getChoiceing, isCleared). These decide
 * whether checkboxes appear, what the count text says, and whether a row tap toggles a selection
 * or opens AgentDetailActivity. The running selection total is kept in size, and that total is
 * reset when the activity reports it has been cleared.
 */
package com.zendarel.gk.ui.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetProjectShenQingRenResponse;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.ActivityManagerTool;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PropserAdapter extends BaseAdapter{
	private Context context;
	private List<GetProjectShenQingRenResponse> datas;
	/**
	 * Holds one slot per position of the list given to the constructor. A slot is filled only when
	 * its row is bound in selection mode.
	 */
	private CheckBox[] boxs;
	/**
	 * Number of selected rows shown in the "已选" text. Taps change it, and binding status 4 rows
	 * raises it.
	 */
	private int size;
	private ExamineApplicantActivity activity;
	/**
	 * Tap counter copied from the activity at construction and written back on every non-winner
	 * row tap.
	 */
	private int counts;
	private TextView count;
	/**
	 * Array owned by the caller and indexed by list position, so it must be at least as long as
	 * the list.
	 */
	private boolean [] flag;

	/**
	 * The context is cast to ExamineApplicantActivity, so any other context throws
	 * ClassCastException.
	 */
	public PropserAdapter(Context context, List<GetProjectShenQingRenResponse> datas,boolean [] flag, TextView count) {
		super();
		this.context = context;
		this.datas = datas;
		this.flag = flag;
		this.count = count;
		if (boxs == null) {
			boxs = new CheckBox[datas.size()];
		}
		activity = (ExamineApplicantActivity) context;
		counts = activity.getCounts();
	}

	/**
	 * Replaces only the list. The boxs, flag and size fields keep their current values.
	 */
	public void refresh(List<GetProjectShenQingRenResponse> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		ViewHolder vh;
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.item_examine_application_listview, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
	
		final GetProjectShenQingRenResponse entity = datas.get(position);
		if (activity.isVisiable()) {
			// Checkboxes are only recorded in selection mode. Taps on rows without a recorded box
			// show just the total. A recycled box takes this row's flag.
			boxs[position] = vh.box;
			vh.box.setChecked(flag[position]);
			
		} else {
			
			// Outside selection mode, choice mode 2 shows the winner count with the "中标人" prefix,
			// and any other mode shows the plain total.
			if (activity.getChoiceing()==2) {
				count.setText("中标人" + datas.size());
			}else {
				count.setText("共" + datas.size() + "人");
			}
			
			vh.box.setVisibility(View.GONE);
		}
		// This mode hides the box and rewrites the count text, even after the selection branch
		// above has run. Further down it also hides the time view.
		if (activity.getFlaging()) {
			vh.box.setVisibility(View.GONE);
			
			if (activity.getChoiceing()==2) {
				count.setText("中标人" + "  " + datas.size());
			}else {
				
				count.setText("共" + this.datas.size() + "人");
			}
			
			
		}
		vh.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (activity.getChoiceing() == 2) {// 中标人进入详情页
					Intent intent = new Intent(activity, AgentDetailActivity.class);
					if (entity.getType().equals("个人")) {
						intent.putExtra("userId", entity.getId());
						intent.putExtra("type", 0);
					} else {
						intent.putExtra("institutionId", entity.getId());
						intent.putExtra("type", 1);
					}

					context.startActivity(intent);
				} else {// 选中
					// The counter is raised on every such tap, even when no box is recorded for
					// the row.
					counts++;
					activity.setCounts(counts);
					// The cleared signal is consumed once and resets size. For example, after a
					// clear, a tap on an unchecked box gives size 1 and the text "已选1人/共N人".
					if (activity.isCleared()) {
						size = 0;
						activity.setIsCleared(false);
					}
					if (activity.getChoiceing() != 2) {

						// The box, flag and size are updated together, so when a recycled view is
						// rebound, setChecked(flag[position]) restores the same state.
						if (boxs[position] != null) {
							if (boxs[position].isChecked()) {
								boxs[position].setChecked(false);
								flag[position] = false;
								size--;

							} else {
								boxs[position].setChecked(true);
								flag[position] = true;
								size++;
							}
							count.setText("已选" + size + "人/" + "共" + datas.size() + "人");

						} else {
							count.setText("共" + datas.size() + "人");
						}
					}
				}
			}
		});
		
			// Status 4 rows are shown pre-ticked and added to size when bound while their flag is unset.
			if (entity.getStatus() == 4) {
			// When a status 4 row is first bound, its flag is false, so one is added. A rebind
			// adds nothing because the flag is now true. If a tap unticks the row, the next bind
			// ticks it again and adds one more.
			if (!flag[position]) {
				size++;
				flag[position] = true;
			}
			count.setText("已选" + size + "人/" + "共" + datas.size() + "人");
			if (boxs[position] != null) {
				boxs[position].setVisibility(View.VISIBLE);
				boxs[position].setChecked(true);
			}
		}
		if (activity.getFlaging()) {
			vh.time.setVisibility(View.GONE);
		} else {
			// Shows the time from registration to now, worked out by Utils.twoDateDistance. If
			// parsing fails, the view keeps its earlier text.
			if (Utils.isSpaceString(entity.getRgisterTime()).length() != 0) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date1;
				try {
					date1 = df.parse(entity.getRgisterTime());
					Date date2 = new Date();
					vh.time.setText(Utils.twoDateDistance(date1, date2));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			}
		}
		if (Utils.isSpaceString(entity.getJob()).length() != 0) {
			vh.work.setText(entity.getJob());
		}
		
		if (Utils.isSpaceString(entity.getCity()).length() != 0) {
			vh.address.setText(entity.getCity());
		}
		if(activity.getFlaging()) {
			vh.time.setVisibility(View.GONE);
		} else {
			// Parses with the same "yyyy-MM-dd HH:mm:ss" pattern, but only when the value is
			// longer than 10 characters.
			if (entity.getRgisterTime().length()>10) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date1;
				try {
					date1 = df.parse(entity.getRgisterTime());
					Date date2 = new Date();
					vh.time.setText(Utils.twoDateDistance(date1, date2));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		

		if (Utils.isSpaceString(entity.getNickname()).length() != 0) {
			vh.name.setText(entity.getNickname());
		}
		// The portrait is hidden first and then shown again in both branches below.
		vh.imgPortrait.setVisibility(View.INVISIBLE);
		
		// Rows of type "个人" show a sex icon: "0" gets the female icon and default image, and any
		// other value gets the male ones. Institutions get a rounded image with radius 4, or the
		// institution default when no head image is set.
		if (entity.getType().equals("个人")) {
			vh.imgPortrait.setVisibility(View.VISIBLE);
			vh.sexImg.setVisibility(View.VISIBLE);
			if (entity.getSex().equals("0")) {//"0":女
				vh.sexImg.setImageResource(R.drawable.work_icon_female);
				GlideUtil.load(context, "http://www.host.example/gkfiles/"+entity.getHeadImage(), R.drawable.default_female_img_a, vh.imgPortrait);
			} else {//"1", 男
				vh.sexImg.setImageResource(R.drawable.work_icon_male);
				GlideUtil.load(context, "http://www.host.example/gkfiles/"+entity.getHeadImage(), R.drawable.default_male_img, vh.imgPortrait);
			}
		} else {
			vh.imgPortrait.setVisibility(View.VISIBLE);
			vh.sexImg.setVisibility(View.GONE);
			if (Utils.isSpaceString(entity.getHeadImage()).length() != 0) {
				GlideUtil.loadRound(context, "http://www.host.example/gkfiles/" + entity.getHeadImage(), 4, vh.imgPortrait);
			} else {
				GlideUtil.loadRound(context, R.drawable.institution_default, 4, vh.imgPortrait);
			}

		}
		// Tapping the current user's own row sets "is_jump_mine" and finishes every tracked
		// activity except MainActivity. Any other row opens AgentDetailActivity, passing either
		// userId with type 0 or institutionId with type 1.
		vh.halfLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (entity.getId().equals(AppUtils.getUserId(activity))) {
					PreferenceUtils.setPrefBoolean(activity, "is_jump_mine", true);
					List<Activity> activities = ActivityManagerTool.getActivityManager().getActivities();
					for (int i = 0; i < activities.size(); i++) {
						Activity mActivity = activities.get(i);
						if (!(mActivity instanceof MainActivity)) {
							mActivity.finish();
						}
					}
				} else {
					Intent intent = new Intent(activity, AgentDetailActivity.class);
					if (entity.getType().equals("个人")) {
						intent.putExtra("userId", entity.getId());
						intent.putExtra("type", 0);
					} else {
						intent.putExtra("institutionId", entity.getId());
						intent.putExtra("type", 1);
					}
					context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * Stores the row's view lookups once per inflated row, and getView reuses it through the view
	 * tag.
	 */
	class ViewHolder {
		RelativeLayout halfLayout;
		ImageView imgPortrait, sexImg;
		TextView name, time, work, address;
		CheckBox box;
		RelativeLayout layout;
		ViewHolder(View convertView)  {
			halfLayout = (RelativeLayout) convertView.findViewById(R.id.layout_half);
			imgPortrait = (ImageView) convertView.findViewById(R.id.touxiang_img);
			sexImg = (ImageView) convertView.findViewById(R.id.sexImg);
			name = (TextView) convertView.findViewById(R.id.name);
			work = (TextView) convertView.findViewById(R.id.actor);
			address = (TextView) convertView.findViewById(R.id.region);
			time = (TextView) convertView.findViewById(R.id.time_a);
			box = (CheckBox) convertView.findViewById(R.id.cx);
			layout = (RelativeLayout) convertView.findViewById(R.id.RLL);
		}
	}
}
