/*
 * Shows project records as swipeable list rows, each wrapped in a SlideView whose hidden action
 * buttons depend on the project's status and on which tab (mFragmentIndex) the adapter serves.
 * Data enters through the constructor, setData or addData, and getView binds one row from it.
 * getView first maps the status through toViewItemType to pick the buttons, then sets the status
 * badge, then lets one of the three init methods fill the text fields, and finally loads the cover
 * image. The rows share mLastSlideViewWithStatusOn, so opening one row closes the row that is
 * already open, and convertSlideView can close it from outside. Button taps and row taps are
 * passed to the OnSlideItemView listener with the row position.
 */
package com.zendarel.gk.ui.work;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.SlideView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommonListAdapter extends BaseAdapter {

    /**
     * Logger used only for the slide and button-tap traces in getView.
     */
    MyLogger logger = MyLogger.getLogger("adapter");

    /**
     * Receives button and row-tap callbacks; while it is null, all taps are silently ignored.
     */
    OnSlideItemView mOnSlideItemView;

    /**
     * Backing rows; stays null until a constructor or setData/addData supplies items, and getCount
     * reports 0 while it is null. getItem, getItemViewType and getView index it directly.
     */
    private ArrayList<ProjectVO> mDataList;

    /**
     * The row currently swiped open, if any: set when a row reports status 2 and cleared when that
     * same row reports 0 with no scroll. It is used to close the open row when another one opens
     * and by convertSlideView.
     */
    private SlideView mLastSlideViewWithStatusOn;

    /**
     * 0:参与的岗位，1:发布的岗位，2:草稿箱
     */
    int mFragmentIndex;

    /**
     * Used only to resolve the grey badge colour for cancelled projects; row inflation uses the
     * application instance instead.
     */
    Context ctx;

    /**
     * Leaves mDataList null, so the list is empty until setData or addData is called.
     */
    public CommonListAdapter(Context ctx, int fragmentIndex) {
        this.ctx = ctx;
        this.mFragmentIndex = fragmentIndex;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public CommonListAdapter(Context ctx, ArrayList<ProjectVO> arrayList, int fragmentIndex) {
        this.ctx = ctx;
        this.mDataList = arrayList;
        this.mFragmentIndex = fragmentIndex;
    }

    /**
     * Null or empty input clears the held list in place, which also empties a list that was handed
     * to the three-argument constructor. Other input is copied, so later changes to the caller's
     * list do not reach the rows.
     */
    public void setData(ArrayList<ProjectVO> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.clear();
            }
        } else {
            mDataList = new ArrayList<>(arrayList);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, creating it first if needed; null or empty input adds nothing but
     * still refreshes the list.
     */
    public void addData(ArrayList<ProjectVO> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            mDataList.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    /**
     * The position doubles as the id, so ids change whenever rows are inserted or removed ahead of
     * an item.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getItemViewType(int position) {
        return toViewItemType(mDataList.get(position).projectStatus);
    }

    /**
     * Maps a project status to a button layout: 1 gives 3, 2 gives 4, 3 gives 1, 6 gives 2, and 4,
     * 5 or any other value give 0. For example, status 3 gives type 1, which in the published tab
     * shows "cancel project" plus "view applicants".
     */
    private int toViewItemType(int projectStatus) {
        int type = 0;
        switch (projectStatus){
            /**
             * 1 - 审核中
             */
            case 1:
                type = 3;
                break;
            /**
             * 2 - 进行中
             */
            case 2:
                type = 4;
                break;
            /**
             * 3 - 筛选中
             */
            case 3:
                type = 1;
                break;
            /**
             * 4 - 已结束
             */
            case 4:
                type = 0;
                break;
            /**
             * 5 - 已取消
             */
            case 5:
                type = 0;
                break;
            /**
             * 6 - 被驳回
             */
            case 6:
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Collapses the remembered open row only while it is still scrolled; the reference itself is
     * kept.
     */
    public void convertSlideView() {
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() != 0) {
            mLastSlideViewWithStatusOn.shrink();
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Captured as final so the listeners below report the position this row was bound to.
        final int position = i;
        final ProjectVO project = mDataList.get(i);
        SlideView slideView;
        ViewHolder holder;
        slideView = (SlideView) view;

        // A new row inflates the item layout inside a fresh SlideView and stores the holder as its
        // tag. A recycled row reuses that tag, which assumes every convert view came from this
        // method.
        if (slideView == null) {
            View itemView = View.inflate(MyApplication.mInstance, R.layout.item_project, null);

            holder = new ViewHolder(itemView);
            slideView = new SlideView(MyApplication.mInstance);
            slideView.setContentView(itemView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Reset to the wide two-button width on every bind, because a recycled row may still carry
        // the narrow 75dp width; the type switch below narrows it again where only one button
        // shows.
        slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 140));
        // The project keeps a handle on its current row, and the row is collapsed so a recycled
        // view that was left open does not appear open at its new position.
        project.slideView = slideView;
        project.slideView.shrink();

        view = slideView;

        //侧滑菜单
        slideView.setOnSlideListener(new SlideView.OnSlideListener() {

            @Override
            public void onSlide(View view, int status) {
                // Status 2 remembers this row and sets CommonFragment.canItemClick to false;
                // nothing in this adapter sets it back to true. A status-0 report from the
                // remembered row with no scroll just forgets it. A status-0 report while another
                // row is remembered and unscrolled, or while no row is remembered, counts as a tap
                // on this row.
                logger.e("====== onSlide status: " + status);
                if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                    //打开状态 则先关闭
                    mLastSlideViewWithStatusOn.shrink();
                }

                // 2: 已展开，0: 已收起
                if (status == 2) {
                    mLastSlideViewWithStatusOn = (SlideView) view;
                    CommonFragment.canItemClick = false;
                }

                if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() == 0
                        && status == 0) {
                    if (mLastSlideViewWithStatusOn == view) {
                        mLastSlideViewWithStatusOn = null;
                    } else {
                        if (mOnSlideItemView != null) {
                            mOnSlideItemView.onSlideViewRowClick(position);
                        }
                    }
                } else if (mLastSlideViewWithStatusOn == null && status == 0) {
                    if (mOnSlideItemView != null) {
                        mOnSlideItemView.onSlideViewRowClick(position);
                    }
                }
            }


        });

        //取消
        TextView tvClick1 = (TextView) slideView.findViewById(R.id.tvClick1);
        // Visibility is reset here, and for tvClick2 below, because a recycled row may have been
        // set up by a type that hides tvClick2.
        tvClick1.setVisibility(View.VISIBLE);
        tvClick1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnSlideItemView != null) {
                    logger.e("======= onSlideClick position: " + position + " size: " + mDataList.size());
                    // which = 0 is the first button: delete, cancel or withdraw, depending on the
                    // type switch below.
                    mOnSlideItemView.onSlideViewClick(position, 0);
                }

            }
        });

        //查看申请人
        TextView tvClick2 = (TextView) slideView.findViewById(R.id.tvClick2);
        RelativeLayout workPeopleLayout = (RelativeLayout) slideView.findViewById(R.id.work_people_layout);

        tvClick2.setVisibility(View.VISIBLE);
        // The tap target is the whole layout around tvClick2, not the text view, and it reports
        // which = 1.
        workPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSlideItemView != null) {
                    mOnSlideItemView.onSlideViewClick(position, 1);
                }
            }
        });

        // Types 0 and 3, and types 1 and 4 in the joined tab (index 0), show one grey button in a
        // 75dp holder. Type 2, and types 1 and 4 in the other tabs, keep the 140dp holder and add
        // a coloured second action.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
                tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                tvClick1.setText("删除");
                tvClick2.setVisibility(View.GONE);
                break;
            case 1:
                if (mFragmentIndex == 0) {
                    slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
                    tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    tvClick1.setText("取消申请");
                    tvClick2.setVisibility(View.GONE);

                } else {
                    tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    tvClick1.setText("取消项目");

                    workPeopleLayout.setBackground(new ColorDrawable(Color.rgb(230, 140, 89)));
                    tvClick2.setText("查看申请人");
                }
                break;
            case 2:
                tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                tvClick1.setText("删除");

                workPeopleLayout.setBackground(new ColorDrawable(Color.rgb(147, 127, 95)));
                tvClick2.setText("重新编辑");
                break;
            case 3:
                slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
                tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                tvClick1.setText("撤回申请");
                tvClick2.setVisibility(View.GONE);
                break;
            case 4:
                if (mFragmentIndex == 0) {
                    slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
                    tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    tvClick1.setText("取消申请");
                    tvClick2.setVisibility(View.GONE);

                } else {
                    tvClick1.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    tvClick1.setText("取消项目");

                    workPeopleLayout.setBackground(new ColorDrawable(Color.rgb(103, 175, 113)));
                    tvClick2.setText("查看申请人");
                }
                break;
        }
        // The badge follows the raw status, not the mapped type. An unlisted status leaves the
        // badge from the recycled row, and status 5 uses a plain colour where the others use
        // drawables.
        switch (project.projectStatus) {
            case 1:
                holder.nuclearTv.setText("审核中");
                holder.nuclearTv.setBackgroundResource(R.drawable.work_icon_recruit_pull);
                break;
            case 2:
                holder.nuclearTv.setText("进行中");
                holder.nuclearTv.setBackgroundResource(R.drawable.work_icon_underway_pull);
                break;
            case 3:
                holder.nuclearTv.setText("筛选中");
                holder.nuclearTv.setBackgroundResource(R.drawable.work_icon_auditing_pull);
                break;
            case 4:
                holder.nuclearTv.setText("已结束");
                holder.nuclearTv.setBackgroundResource(R.drawable.work_icon_end_pull);
                break;
            case 5:
                holder.nuclearTv.setText("已取消");
                holder.nuclearTv.setBackgroundColor(ctx.getResources().getColor(R.color.text_color_969696));
                break;
            case 6:
                holder.nuclearTv.setText("被驳回");
                holder.nuclearTv.setBackgroundResource(R.drawable.work_icon_screening_pull);
                break;
        }

        if (project != null) {

            // An index outside 0..2 fills no fields, so the text from the recycled row stays.
            switch (mFragmentIndex) {
                case 0:
                    initJoinView(project, holder);
                    break;
                case 1:
                    initPublicView(project, holder);
                    break;
                case 2:
                    initDraftView(project, holder);
                    break;
                default:
                    break;
            }

            // The literal text "null" is treated the same as a missing cover. When no cover is
            // set, releaseImg shows the default image.
            if (project.cover != null && !project.cover.equals("null")) {
                // A single name is used as is; for a comma-separated value only the first entry is
                // shown, so "a.jpg,b.jpg" loads a.jpg.
                if (project.cover.indexOf(",") == -1) {
                    ImageHelper.getInstance().display(
                            holder.releaseImg,
                            "http://www.app-files.example/files/" + project.cover,
                            R.drawable.all_default_img);
                } else {
                    ImageHelper.getInstance().display(
                            holder.releaseImg,
                            "http://www.app-files.example/files/" + project.cover.split(",")[0], R.drawable.all_default_img);
                }
            } else {
                holder.releaseImg.setImageResource(R.drawable.all_default_img);
            }
        }
        return view;
    }


    /**
     * 我发布的
     */
    private void initPublicView(ProjectVO project, ViewHolder holder) {

        // This tab shows no secondary line, so the text is blanked here rather than left from an
        // earlier bind.
        holder.company_work.setText("");
        holder.attentionImg.setVisibility(View.VISIBLE);
        holder.dropImg.setVisibility(View.VISIBLE);
        holder.count2Tv.setVisibility(View.VISIBLE);
        holder.countTv.setVisibility(View.VISIBLE);

        // Counts above 9999 show as "9999+", so 12000 displays "9999+" and 9999 displays "9999".
        // If startTime is blank, publishTimeTv keeps its previous text. If it does not match
        // "yyyy-MM-dd HH:mm:ss", publishTimeTv is cleared.
        if (project != null) {
            //发布的时间
            if (Utils.isSpaceString(project.startTime).length() != 0) {

                // A new formatter is built per bind. twoDateDistance compares the parsed time with
                // the current time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date date1 = null;
                try {
                    date1 = df.parse(project.startTime);
                    Date date2 = new Date();
                    holder.publishTimeTv.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.publishTimeTv.setText("");
                }
            }
            //关注度的数量
            holder.count2Tv.setText(project.collections > 9999 ? "9999+" : project.collections + "");

            //点击关注度的数量
            holder.countTv.setText(project.browses > 9999 ? "9999+" : project.browses + "");

            //项目类型
            if (Utils.isSpaceString(project.projectTypeName).length() != 0) {
                // A missing type or name falls back to "未填写" (not filled in), the same as in the
                // other two tabs.
                holder.advertisingTv.setText(project.projectTypeName);
            } else {
                holder.advertisingTv.setText("未填写");
            }
            //项目名称
            if (Utils.isSpaceString(project.projectName).length() != 0) {
                holder.tilteTv.setText(project.projectName);
            } else {
                holder.tilteTv.setText("未填写");
            }
        }
    }

    /**
     * 我参与的
     */
    private void initJoinView(ProjectVO project, ViewHolder holder) {

        // Counts and icons are made visible because a recycled row may have been hidden by the
        // draft layout.
        holder.attentionImg.setVisibility(View.VISIBLE);
        holder.dropImg.setVisibility(View.VISIBLE);
        holder.count2Tv.setVisibility(View.VISIBLE);
        holder.countTv.setVisibility(View.VISIBLE);

        if (project != null) {
            //更新时间
            if (Utils.isSpaceString(project.updateTime).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date date1 = null;
                try {
                    date1 = df.parse(project.updateTime);
                    Date date2 = new Date();
                    holder.publishTimeTv.setText(Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //关注
            holder.count2Tv.setText(project.collections > 9999 ? "9999+" : project.collections + "");

            //点击
            holder.countTv.setText(project.browses > 9999 ? "9999+" : project.browses + "");

            //项目类型
            if (Utils.isSpaceString(project.projectTypeName).length() != 0) {
                holder.advertisingTv.setText(project.projectTypeName);
            } else {
                holder.advertisingTv.setText("未填写");
            }
            //项目名称
            if (Utils.isSpaceString(project.projectName).length() != 0) {
                holder.tilteTv.setText(project.projectName);
            } else {
                holder.tilteTv.setText("未填写");
            }

            //昵称
            if (Utils.isSpaceString(project.nickname).length() != 0) {
                holder.company_work.setText(project.nickname);
            }

        }
    }

    /**
     * 草稿箱
     */
    private void initDraftView(ProjectVO project, ViewHolder holder) {

        // Drafts have no view or favourite counts, so both counters and their icons are removed
        // from the layout.
        holder.attentionImg.setVisibility(View.GONE);
        holder.dropImg.setVisibility(View.GONE);
        holder.count2Tv.setVisibility(View.GONE);
        holder.countTv.setVisibility(View.GONE);

        if (project != null) {
            //最后编辑时间
            if (Utils.isSpaceString(project.updateTime).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date date1 = null;
                try {
                    date1 = df.parse(project.updateTime);
                    Date date2 = new Date();
                    // Prefixed with a "last edited" label; a parse failure or blank time leaves
                    // the previous text.
                    holder.publishTimeTv.setText("最后编辑:  " + Utils.twoDateDistance(date1, date2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //项目类型
            if (Utils.isSpaceString(project.projectTypeName).length() != 0) {
                holder.advertisingTv.setText(project.projectTypeName);
            } else {
                holder.advertisingTv.setText("未填写");
            }
            //项目名称
            if (Utils.isSpaceString(project.projectName).length() != 0) {
                holder.tilteTv.setText(project.projectName);
            } else {
                holder.tilteTv.setText("未填写");
            }

            //项目描述
            if (Utils.isSpaceString(project.description).length() != 0) {
                holder.company_work.setText(project.description);
            } else {
                holder.company_work.setText("未填写");
            }

        }
    }


    /**
     * Looks up the row's child views once per inflated layout, so rebinding avoids repeated
     * findViewById calls. Only the fields assigned in the constructor are set.
     */
    public class ViewHolder {
        ImageView releaseImg, attentionImg, dropImg;
        TextView tilteTv, advertisingTv, nuclearTv, countTv, count2Tv, publishTimeTv, company_work;

        ViewGroup scanHolder, deleteHolder;

        TextView tvLeft, tvRight, tvClick1, tvClick2;
        ImageView releaseLineImg;

        ViewHolder(View slideView) {

            releaseImg = (ImageView) slideView.findViewById(R.id.img_release_photo);
            attentionImg = (ImageView) slideView.findViewById(R.id.dynamic_attention_img);
            dropImg = (ImageView) slideView.findViewById(R.id.dynamic_drop_img);
            tilteTv = (TextView) slideView.findViewById(R.id.tv_companyname_work);
            advertisingTv = (TextView) slideView.findViewById(R.id.tv_advertising_work);
            nuclearTv = (TextView) slideView.findViewById(R.id.nuclear_tv);
            countTv = (TextView) slideView.findViewById(R.id.tv_dynamic_count_a);
            count2Tv = (TextView) slideView.findViewById(R.id.tv_dynamic_count2_a);
            publishTimeTv = (TextView) slideView.findViewById(R.id.tv_release_publishTime);
            company_work = (TextView) slideView.findViewById(R.id.company_work);
        }

    }

    /**
     * The callbacks read this field when a tap happens, so a listener set after rows are bound
     * still receives their taps.
     */
    public void setOnSlideItemView(OnSlideItemView onSlideItemView) {
        mOnSlideItemView = onSlideItemView;
    }

    /**
     * Positions are the adapter positions captured when the row was last bound.
     */
    public interface OnSlideItemView {
        /**
         * 侧滑 点击事件
         * 0 取消
         * 1 查看申请人
         */
        void onSlideViewClick(int position, int which);

        /**
         * 项目列表点击事件
         */
        void onSlideViewRowClick(int position);
    }

}
