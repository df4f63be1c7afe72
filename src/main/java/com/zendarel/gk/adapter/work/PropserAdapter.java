/*
 * Lists applicants (ProposerEntity) for ExamineApplicantActivity. Each row has a name, job, city,
 * register time, an avatar or organisation image, and a checkbox. The caller owns the flag array,
 * which holds the checked state per position, and the count TextView, which shows the total or the
 * selection tally; the adapter writes into both. The context must be an ExamineApplicantActivity,
 * whose isVisiable and isFlaging decide whether checkboxes show. Tapping a row flips its checkbox
 * and flag and updates the running tally in size.
 */
package com.zendarel.gk.adapter.work;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.viewtheapplicant.ExamineApplicantActivity;
import com.zendarel.gk.entity.work.ProposerEntity;
import com.zendarel.gk.utils.Utils;

import java.util.List;

public class PropserAdapter extends BaseAdapter {
    private Context context;
    private List<ProposerEntity> datas;
    private ViewHolder vh;
    /**
     * One CheckBox slot per position, sized from the list given to the constructor. A slot is
     * filled only when getView binds that position while isVisiable is true, and a null slot makes
     * taps on that row only reset count.
     */
    private CheckBox[] boxs;
    private boolean[] flag;
    /**
     * Running number of rows checked by tapping. It starts at zero and only the click handler
     * changes it, so rows checked through flag or status 4 are not added to it.
     */
    private int size;
    private TextView count;
    private ExamineApplicantActivity activity;

    /**
     * flag must be at least as long as datas, because getView indexes it by position. The context
     * is cast to ExamineApplicantActivity, so any other context throws ClassCastException here.
     */
    public PropserAdapter(Context context, List<ProposerEntity> datas, boolean[] flag, TextView count) {
        this.context = context;
        this.datas = datas;
        this.flag = flag;
        this.count = count;
        if (boxs == null) {
            boxs = new CheckBox[datas.size()];
        }
        activity = (ExamineApplicantActivity) context;

    }

    /**
     * Swaps the list and redraws; boxs, flag and size are left as they were.
     */
    public void refresh(List<ProposerEntity> datas) {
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
        // A fresh row is inflated on every call, ignoring convertView, so boxs always holds the
        // latest checkbox for each position.
        View view = View.inflate(context, R.layout.item_examine_application_listview, null);
        ViewHolder vh = new ViewHolder(view);
        // With selection visible, the checkbox is stored in boxs and shows the flag state.
        // Otherwise it is hidden and count shows only the total, e.g. "共5人" for five applicants.
        if (activity.isVisiable()) {
            boxs[position] = vh.box;
            vh.box.setChecked(flag[position]);
        } else {
            vh.box.setVisibility(View.GONE);
            count.setText("共" + datas.size() + "人");
        }
        // isFlaging hides the checkbox even when isVisiable is true. The box is already stored in
        // boxs by then, so taps still toggle it.
        if (activity.isFlaging()) {
            vh.box.setVisibility(View.GONE);
            count.setText("共" + datas.size() + "人");
        }

        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "点击了");

                // Example: with 5 rows, tapping two unchecked rows raises size to 2 and count
                // reads "已选2人/共5人"; tapping one of them again drops it to "已选1人/共5人".
                if (boxs[position] != null) {
                    if (flag[position]) {
                        boxs[position].setChecked(false);
                        flag[position] = false;
                        size--;
                    } else {
                        boxs[position].setChecked(true);
                        flag[position] = true;
                        size++;
                    }
                    count.setText("已选" + size + "人/共" + datas.size() + "人");
                } else {
                    count.setText("共" + datas.size() + "人");
                }
            }
        });

        if (datas != null) {
            ProposerEntity entity = datas.get(position);
            // Status 4 forces a stored checkbox visible and checked without changing flag or size.
            if (entity.getStatus() == 4) {
                if (boxs[position] != null) {
                    boxs[position].setVisibility(View.VISIBLE);
                    boxs[position].setChecked(true);
                }
            }
            // Each text field is set only when Utils.isSpaceString returns a non-empty result for
            // it; otherwise the freshly inflated view keeps its layout text.
            if (Utils.isSpaceString(entity.getRgisterTime()).length() != 0) {
                vh.time.setText(entity.getRgisterTime());
            }
            if (Utils.isSpaceString(entity.getJob()).length() != 0) {
                vh.work.setText(entity.getJob());
            }
            if (Utils.isSpaceString(entity.getCity()).length() != 0) {
                vh.address.setText(entity.getCity());
            }
            // Register time is set again whenever it is longer than 10 characters, even if the
            // check above has already set it.
            if (entity.getRgisterTime().length() > 10) {
                vh.time.setText(entity.getRgisterTime());
            }
            if (Utils.isSpaceString(entity.getNickname()).length() != 0) {
                vh.name.setText(entity.getNickname());
            }

            // Both images start invisible and only one is shown. "个人" rows show the avatar plus a
            // sex icon, where "0" picks female and any other value male. Other types show the
            // organisation image and hide the sex icon.
            vh.organization_img.setVisibility(View.INVISIBLE);
            vh.imageView.setVisibility(View.INVISIBLE);
            if (entity.getType().equals("个人")) {
                if (entity.getSex().equals("0")) {
                    vh.sexImg.setImageResource(R.drawable.work_icon_female);
                } else {
                    vh.sexImg.setImageResource(R.drawable.work_icon_male);
                }
                vh.imageView.setVisibility(View.VISIBLE);
                // Both image branches fall back to default_male_img when the load fails.
                Glide.with(context).load("http://203.0.113.11/gkfiles/" + entity.getHeadImage()).error(R.drawable.default_male_img)
                        .into(vh.imageView);
            } else {
                vh.organization_img.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://203.0.113.11/gkfiles/" + entity.getHeadImage()).error(R.drawable.default_male_img)
                        .into(vh.organization_img);
                vh.sexImg.setVisibility(View.GONE);

            }

        }
        return view;
    }


    class ViewHolder {
        ImageView sexImg;//性别头像
        ImageView organization_img;//头像
        TextView name;//姓名
        TextView work;//职业
        TextView address;//地区
        TextView time;//时间
        CheckBox box;
        ImageView imageView;
        CheckBox checkBox;
        RelativeLayout layout;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.touxiang_img);//图片
            organization_img = (ImageView) view.findViewById(R.id.organization_img);//头像
            sexImg = (ImageView) view.findViewById(R.id.sexImg);//适配器性别头像
            name = (TextView) view.findViewById(R.id.name);//姓名
            work = (TextView) view.findViewById(R.id.actor);//职业
            address = (TextView) view.findViewById(R.id.region);//地区
            time = (TextView) view.findViewById(R.id.time_a);//时间
            box = (CheckBox) view.findViewById(R.id.cx);//复选框
            layout = (RelativeLayout) view.findViewById(R.id.RLL);//布局
        }

    }

}
