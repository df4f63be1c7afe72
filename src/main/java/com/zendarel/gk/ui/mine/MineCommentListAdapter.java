/*
 * Binds a list of EvaluationVO comments into item_mine_comment_listview rows for a fragment,
 * showing nickname, job, relative time and content, and loads the author's avatar through
 * GlideUtil tied to that fragment. The list can come from a constructor, be replaced by setData or
 * be extended by addData, and each of these data calls ends with notifyDataSetChanged. Tapping an
 * avatar takes one of two paths. If the author is the logged-in user, every tracked activity other
 * than MainActivity is finished. Otherwise AgentDetailActivity opens with the author's id and type
 * and the adapter's followsNumber.
 */
package com.zendarel.gk.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.model.EvaluationVO;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.utils.ActivityManagerTool;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineCommentListAdapter extends BaseAdapter {
    /**
     * Supplies the Activity for image loading, preferences and launching, so the fragment must be
     * attached while rows are bound or clicked.
     */
    Fragment mFragment;
    /**
     * Stays null with the one-argument constructor; getCount then returns 0, and addData adds
     * nothing until setData gives a non-empty list.
     */
    private ArrayList<EvaluationVO> mDataList;
    /**
     * Only the three-argument constructor sets this; it is forwarded unchanged as the
     * "followsNumber" extra on each avatar click.
     */
    int followsNumber = 0;

    public MineCommentListAdapter(Fragment fragment) {
        super();
        this.mFragment = fragment;
    }

    public MineCommentListAdapter(Fragment fragment,
                                  ArrayList<EvaluationVO> list) {
        super();
        this.mFragment = fragment;
        this.mDataList = list;
    }

    public MineCommentListAdapter(Fragment fragment,
                                  ArrayList<EvaluationVO> mEvaluationVOList, int followsNumber) {
        super();
        this.mFragment = fragment;
        mDataList = mEvaluationVOList;
        this.followsNumber = followsNumber;
    }

    /**
     * Non-empty input is copied into a new ArrayList, so later changes to the caller's list don't
     * reach the adapter. Null or empty input instead clears the held list in place, and with the
     * two- or three-argument constructor that is the same list object the caller passed.
     */
    public void setData(ArrayList<EvaluationVO> list) {
        if (list == null || list.size() == 0) {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.clear();
            }
        } else {
            this.mDataList = new ArrayList<EvaluationVO>(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; when no list is held yet, the call only notifies.
     */
    public void addData(ArrayList<EvaluationVO> list) {
        if (mDataList != null) {
            mDataList.addAll(list);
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
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final EvaluationVO content = mDataList.get(position);

        // A new row is inflated once and its ViewHolder stored as the tag; recycled rows reuse
        // that holder and skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.mInstance,
                    R.layout.item_mine_comment_listview, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, and the row view is returned as it is.
        if (content != null) {

            vh.niceName.setText(content.nickname);

            if (TextUtils.isEmpty(content.job)) {
                vh.working.setText("");
            } else {
                vh.working.setText(content.job);
            }

            // The time is shown only for a non-blank created value in "yyyy-MM-dd HH:mm:ss" form.
            // On a parse failure, the time text is cleared.
            if (Utils.isSpaceString(content.created).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date1 = df.parse(content.created);
                    Date date2 = new Date();

                    // twoDateDistance gets the parsed creation time and the current time, so the
                    // text is worked out again on every bind.
                    vh.time.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                    vh.time.setText("");
                }

            } else {
                vh.time.setText("");
            }

            vh.content.setText(content.content);
            // Declared final so the click listener below can read it.
            final int finaltype;
            // A blank type gets the default image. "机构" gets rounded corners of
            // radius 4 and the institution placeholder; other types load unrounded.
            if (Utils.isSpaceString(content.type).length() != 0) {

                if (content.type.equals("机构")) {

                    if (Utils.isSpaceString(content.headImage).length() == 0) {
                        GlideUtil.loadRound(mFragment.getActivity(), mFragment,
                                R.drawable.institution_default, 4, vh.photo);
                    } else {
                        GlideUtil.loadRound(mFragment.getActivity(), mFragment,
                                "http://www.app-host.example/files/" + content.headImage, 4, vh.photo);
                    }
                } else {

                    if (Utils.isSpaceString(content.headImage).length() == 0) {
                        GlideUtil.load(mFragment.getActivity(), mFragment,
                                R.drawable.all_default_img, vh.photo);
                    } else {
                        GlideUtil.load(mFragment.getActivity(), mFragment,
                                "http://www.app-host.example/files/" + content.headImage, vh.photo);

                    }
                }

            } else {
                GlideUtil.load(mFragment.getActivity(), mFragment,
                        R.drawable.all_default_img, vh.photo);
            }
            // "个人" maps to 0; anything else, including "机构" or no type, maps to 1.
            if ("个人".equals(content.getType())) {
                finaltype = 0;
            } else {
                finaltype = 1;
            }
            // The listener captures this row's entry and type, and it is set again on every bind,
            // so a recycled photo view acts on the entry it now shows.
            vh.photo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // creatorId is turned into a String so it can be compared with the stored user
                    // id.
                    if (String.valueOf(content.creatorId).equals(
                            AppUtils.getUserId(mFragment.getActivity()))) {

                        PreferenceUtils.setPrefBoolean(mFragment.getActivity(), "is_jump_mine", true);

                        // The "is_jump_mine" flag is written first. Then every tracked activity
                        // that isn't a MainActivity is finished, leaving MainActivity instances
                        // open.
                        List<Activity> activities = ActivityManagerTool.getActivityManager().getActivities();
                        for (int i = 0; i < activities.size(); i++) {

                            if (!(activities.get(i) instanceof MainActivity)) {
                                activities.get(i).finish();
                            }
                        }

                    } else {
                        Intent intent = new Intent(mFragment.getActivity(), AgentDetailActivity.class);
                        intent.putExtra("type", finaltype);
                        // The key depends on type, and both keys hold creatorId as a String. For
                        // example, creatorId 42 with type "机构" gives finaltype 1 and the extra
                        // institutionId="42"; type "个人" would send userId="42".
                        intent.putExtra(finaltype == 0 ? "userId" : "institutionId", String.valueOf(content.creatorId));
                        intent.putExtra("followsNumber", followsNumber);
                        intent.putExtra("isFromMine", true);
                        mFragment.getActivity().startActivity(intent);
                    }

                }
            });

        }

        return convertView;
    }

    /**
     * Looks up the row's views once at inflate time so later binds avoid findViewById.
     */
    class ViewHolder {
        TextView niceName;
        ImageView photo;
        TextView working;
        TextView time;
        TextView content;

        public ViewHolder(View itemView) {
            niceName = (TextView) itemView.findViewById(R.id.tv_personal_name);
            photo = (ImageView) itemView.findViewById(R.id.img_dynamic_photo);
            working = (TextView) itemView.findViewById(R.id.tv_personal_work);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.dynamic_list_view_layout_tv);
        }
    }
}
