/*
 * Binds follow or fan entries to rows that each hold two layouts, one for a person (an entry with
 * userVO) and one for an institution (an entry without). Each row shows the layout that fits and
 * hides the other. selectstatus, set by the activity, says which list is shown, and 1 makes every
 * row count as already followed. A row's button either opens the cancel dialog or asks the owning
 * MineFollowersActivity to follow the entry, and a tap on the row opens AgentDetailActivity. The
 * list is held by reference and replaced by upDateList, so a caller must notify the adapter after
 * a swap.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetFansResponse;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.util.ArrayList;

public class MineFollowersAdapter extends BaseAdapter {
	private MineFollowersActivity context;
	private ArrayList<GetFansResponse.DataEntity> follows;
	/**
	 * 1 for the follows list, in which every row is treated as followed; any other value reads
	 * each entry's own follow flag.
	 */
	private int selectstatus;
	private MineFragment mainMeFragment;

	/**
	 * The context must be a MineFollowersActivity, because the cast below throws
	 * ClassCastException otherwise; the follow requests and the count lookup go through it.
	 */
	public MineFollowersAdapter(Context context, ArrayList<GetFansResponse.DataEntity> followlist) {
		this.context = (MineFollowersActivity) context;
		this.follows = followlist;
		mainMeFragment = new MineFragment();
	}

	@Override
	public int getCount() {
		return follows.size();
	}

	public void upDateFlag(int selectstatus) {
		this.selectstatus = selectstatus;
	}

	/**
	 * Only swaps the reference; nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void upDateList(ArrayList<GetFansResponse.DataEntity> follows) {
		this.follows = follows;
	}

	@Override
	public Object getItem(int position) {
		return follows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String name;
	private String id;
	private int logintype;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder vh;
		// Inflates and caches the child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			view = View.inflate(context, R.layout.item_me_follow_listview, null);
			vh = new ViewHolder();
			vh.artistPhoto = (ImageView) view.findViewById(R.id.me_artistPhoto);
			vh.artistName = (TextView) view.findViewById(R.id.me_artist_name);
			vh.artistWork = (TextView) view.findViewById(R.id.me_artist_work);
			vh.attentionBtn = (Button) view.findViewById(R.id.attention_btn);
			vh.insiPhoto = (ImageView) view.findViewById(R.id.me_insi_Photo);
			vh.insiName = (TextView) view.findViewById(R.id.me_insi_name);
			vh.insiWork = (TextView) view.findViewById(R.id.me_insi_work);
			vh.attentioninsiBtn = (Button) view.findViewById(R.id.attention_insi_btn);
			vh.rl_art = (RelativeLayout) view.findViewById(R.id.me_artist_RL);
			vh.rl_insi = (RelativeLayout) view.findViewById(R.id.me_insi_RL);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		String name;
		// An entry without userVO is bound as an institution; a missing institutionVO gives empty
		// text instead of a crash.
		if (follows.get(position).userVO == null) {   //判断为院团的时候
			if (follows.get(position).institutionVO == null) {
				name = "";
			} else {
				name = follows.get(position).institutionVO.getAbbreviation();
			}
		} else {	//艺人
			if (follows.get(position).userVO == null) {
				name = "";
			} else {
				name = follows.get(position).userVO.getNickname();
			}
		}
		String url;
		if (follows.get(position).userVO == null) {  //院团头像
			if (follows.get(position).institutionVO == null) {
				url = "";
			} else {
				url = follows.get(position).institutionVO.getHeadImage();
			}
		} else {
			if (follows.get(position).userVO == null) {   //艺人头像
				url = "";
			} else {
				url = follows.get(position).userVO.getHeadImage();
			}
		}
		//专业
		String job;
		if (follows.get(position).userVO == null) {
			if (follows.get(position).institutionVO == null) {
				job = "";
			} else {
				job = follows.get(position).institutionVO.getInstitutionType();
			}
		} else {
			if (follows.get(position).userVO == null) {
				job = "";
			} else {
				job = follows.get(position).userVO.getJob();
			}
		}

		if (follows.get(position).userVO != null) {
			follows.get(position).userVO.getSex();
		}
		// 0 marks a person row and 1 an institution row. Both layouts have their visibility set on
		// every bind, so a recycled row never keeps the other kind's layout.
		logintype = follows.get(position).userVO == null ? 1 : 0;
		if (logintype == 0) { // 艺人
			vh.rl_art.setVisibility(View.VISIBLE);
			vh.rl_insi.setVisibility(View.GONE);
			if (Utils.isSpaceString(name).length() != 0) {
				vh.artistName.setText(name);
			} else {
				vh.artistName.setText("");
			}
			if (Utils.isSpaceString(job).length() != 0) {
				vh.artistWork.setText(job);
			} else {
				vh.artistWork.setText("");
			}
			String imgUrl = "http://www.appserver.example/gkfiles/" + url;
			// Without a head image the default avatar follows sex: blank gives the male image, "0"
			// the female image, and any other value the male image.
			if (Utils.isSpaceString(follows.get(position).userVO.getHeadImage()).length() == 0) {
				if (Utils.isSpaceString(follows.get(position).userVO.getSex()).length() == 0) {
					GlideUtil.load(context, R.drawable.default_male_img, vh.artistPhoto);
				} else {
					// 0:女 1:男
					if (follows.get(position).userVO.getSex().equals("0")) {
						GlideUtil.load(context, R.drawable.default_female_img_a, vh.artistPhoto);
					} else {
						GlideUtil.load(context, R.drawable.default_male_img, vh.artistPhoto);
					}
				}
			} else {
				GlideUtil.load(context, "http://www.appserver.example/gkfiles/" + follows.get(position).userVO.getHeadImage(),
						vh.artistPhoto);
			}
			// Taken as a final value for this bind, so the click listener below acts on the state
			// shown now; listeners are reattached on every bind.
			final Boolean isfollow = follows.get(position).userVO == null ? (selectstatus == 1 ? true
					: follows.get(position).institutionVO.getFollow()) : (selectstatus == 1 ? true
					: follows.get(position).userVO.getFollow());
			String follow;
			if (!isfollow) {
				follow = "关注";
			} else {
				follow = "取消关注";
			}
			vh.attentionBtn.setText(follow);
			vh.rl_art.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AgentDetailActivity.class);
					intent.putExtra("type", follows.get(position).userVO == null ? 1 : 0);
					intent.putExtra(
							"userId",
							follows.get(position).userVO == null ? follows.get(position).institutionVO.id
									: follows.get(position).userVO.id);
					intent.putExtra("followsNumber",context.getfollowsNumber());
					intent.putExtra("flag", true);
					intent.putExtra("isFromMine", true);
					context.startActivity(intent);
				}
			});
			vh.attentionBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A followed entry opens the cancel dialog, which gets the list, this adapter,
					// the position and the mode; the empty-list check keeps it from opening with
					// no entries.
					if (isfollow) {
						if (follows.size() != 0) {
							DialogUtils.showCancleFocusDialog(context, follows, MineFollowersAdapter.this, position,
									selectstatus);
						}
					} else {
						// The toast is shown as soon as the request is sent, before any response
						// comes back.
						context.sendFocusRequest(follows.get(position), position);
						toast();
					}
				}
			});
		} else {
			vh.rl_art.setVisibility(View.GONE);
			vh.rl_insi.setVisibility(View.VISIBLE);
			if (Utils.isSpaceString(name).length() != 0) {
				vh.insiName.setText(name);
			} else {
				vh.insiName.setText("");
			}
			if (Utils.isSpaceString(job).length() != 0) {
				vh.insiWork.setText(job);
			} else {
				vh.insiWork.setText("");
			}
			String imgUrl = "http://www.appserver.example/gkfiles/" + url;
			if (Utils.isSpaceString(url).length() == 0) {
				// An institution without an image gets the default picture with rounded corners of
				// radius 4.
				GlideUtil.loadRound(context, R.drawable.all_default_img, 4, vh.insiPhoto);
			} else {
				GlideUtil.loadRound(context, imgUrl, 4, vh.insiPhoto);
			}
			// selectstatus为1时一律为已关注，否则取对应对象的关注状态，对象为空时为未关注
			final Boolean isfollow = follows.get(position).userVO == null ? selectstatus == 1
					? true : (follows.get(position).institutionVO == null ? false
							: follows.get(position).institutionVO.getFollow())
					: selectstatus == 1 ? true : (follows.get(position).userVO == null ? false :
					follows.get(position).userVO.getFollow());
			String follow;
			if (!isfollow) {
				follow = "关注";
			} else {
				follow = "取消关注";
			}
			vh.attentioninsiBtn.setText(follow);
			vh.rl_insi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AgentDetailActivity.class);
					intent.putExtra("type", follows.get(position).userVO == null ? 1 : 0);
					intent.putExtra(
							"institutionId",
							follows.get(position).userVO == null ? follows.get(position).institutionVO.id
									: follows.get(position).userVO.id);
					intent.putExtra("followsNumber",context.getfollowsNumber());
					intent.putExtra("isFromMine", true);
					// Institution rows start the detail screen for a result (request 901), while
					// person rows use plain startActivity; both return through the activity's
					// onRestart reload.
					context.startActivityForResult(intent, 901);
				}
			});
			vh.attentioninsiBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isfollow) {
						if (follows.size() != 0) {
							DialogUtils.showCancleFocusDialog(context, follows, MineFollowersAdapter.this, position,
									selectstatus);
						}
					} else {
						if(follows.get(position).userVO== null){
							// Marks the entry as followed locally before sending the request, so
							// the next bind shows the cancel text without waiting for the reload.
							follows.get(position).institutionVO.setFollow(true);
						}else{
							follows.get(position).userVO.setFollow(true);
						}
						context.sendFocusRequest(follows.get(position), position);
					}
				}
			});
		}
		return view;
	}



	private void toast() {
		ToastView.showCommentToast(context, R.drawable.toast_img, "关注成功");
	}

	/**
	 * Holds two sets of views, one for person rows and one for institution rows; getView shows
	 * only one set at a time.
	 */
	class ViewHolder {
		private ImageView artistPhoto; // 艺人头像
		private TextView artistName; // 艺人名字
		private TextView artistWork; // 专业
		private Button attentionBtn;
		private ImageView insiPhoto; // 院团头像
		private TextView insiName; // 院团名字
		private TextView insiWork; // 院团专业
		private Button attentioninsiBtn;
		private RelativeLayout rl_art;
		private RelativeLayout rl_insi;
	}

}
