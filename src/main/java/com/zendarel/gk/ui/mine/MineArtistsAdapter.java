/*
 * Supplies list rows of artists, each an inflated item layout wrapped in a SlideView whose holder
 * travels as the view's tag so recycled rows are rebound rather than rebuilt. When the adapter's
 * type is 1, every row also gets a swipe-revealed button. The adapter remembers at most one opened
 * row, closes it when another opens, and reports plain row taps and button taps through
 * OnSlideItemView. Tapping an avatar either drops back to MainActivity, when the artist is the
 * signed-in user, or opens AgentDetailActivity with the artist's id and the current follows count.
 */
package com.zendarel.gk.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.model.ArtistVO;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.utils.ActivityManagerTool;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.SlideView;

import java.util.ArrayList;
import java.util.List;

public class MineArtistsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArtistVO> artistDatas;
    private MineEvaluationArtistsActivity activity;
    /**
     * The row currently slid open; it is set when a row reports status 2 and cleared when that
     * same row reports closing, so only one row stays open at a time.
     */
    private SlideView mLastSlideViewWithStatusOn;
    private OnSlideItemView mOnSlideItemView;
    /**
     * Passed as an extra to the detail screen on every avatar tap; setFollowsNumber updates it
     * without rebinding rows.
     */
    private int followsNumber = 0;
    /**
     * Only the value 1 turns on the slide setup in getView; any other value leaves rows without
     * the revealed button.
     */
    private int type;

    public MineArtistsAdapter(Context context, ArrayList<ArtistVO> data, int followsNumber, int type) {
        this.context = context;
        this.artistDatas = data;
        this.followsNumber = followsNumber;
        this.type = type;
    }

    /**
     * When a list already exists it is cleared and refilled in place, so a list handed to the
     * constructor by the caller changes too; data must be non-null because both branches copy from
     * it.
     */
    public void refresh(ArrayList<ArtistVO> data) {
        if (artistDatas != null) {
            artistDatas.clear();
            artistDatas.addAll(data);
        } else {
            artistDatas = new ArrayList<>(data);
        }
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return artistDatas == null ? 0 : artistDatas.size();
    }

    public void setOnSlideItemView(OnSlideItemView listener) {
        mOnSlideItemView = listener;
    }

    /**
     * Closes the remembered open row only if it is actually scrolled (scrollX not 0), so a host
     * can call this freely, for example before the list scrolls.
     */
    public void convertSlideView() {
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() != 0) {
            mLastSlideViewWithStatusOn.shrink();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list was ever given; an out-of-range position still fails in
        // get.
        return artistDatas == null ? null : artistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always SlideViews built below, so the cast holds for views this
        // adapter created.
        SlideView slideView = (SlideView) convertView;

        ViewHolder vh = null;
        if (slideView == null) {
            View itemView = View.inflate(MyApplication.mInstance, R.layout.item_dynamic_list_view, null);
            vh = new ViewHolder(itemView);
            slideView = new SlideView(MyApplication.mInstance);
            slideView.setContentView(itemView);
            slideView.setTag(vh);
        } else {
            vh = (ViewHolder) slideView.getTag();
        }
        // Hidden on every bind so no row ever shows this text view, recycled or new.
        vh.dynamicTv.setVisibility(View.GONE);
        final ArtistVO artistData = artistDatas.get(position);
        if (type == 1) {
            setUpSlideView(slideView, artistData, position);
        }

        setListViewData(vh, artistData);


        return slideView;
    }


    /**
     * Both sex branches load the same server path when headImage is non-blank; sex only picks the
     * fallback image, 0 giving the female default and any other value the male default.
     */
    private void setListViewData(ViewHolder vh, final ArtistVO artistData) {
        if (artistData != null) {
            int sex = artistData.getSex();
            if (sex == 0) {
                if (Utils.isSpaceString(artistData.headImage).length() != 0) {

                    GlideUtil.load(context, "http://app.example/gkfiles/" + artistData.headImage, vh.dynamicPhotoImg);
                } else {

                    GlideUtil.load(context, R.drawable.default_female_img_a, vh.dynamicPhotoImg);
                }
            } else {
                if (Utils.isSpaceString(artistData.headImage).length() != 0) {

                    GlideUtil.load(context, "http://app.example/gkfiles/" + artistData.headImage, vh.dynamicPhotoImg);
                } else {

                    GlideUtil.load(context, R.drawable.default_male_img, vh.dynamicPhotoImg);
                }
            }
            // Blank names and jobs are set to empty text rather than skipped, so a recycled row
            // never keeps the previous artist's text.
            if (Utils.isSpaceString(artistData.getNickname()).length() == 0) {
                vh.personalNameText.setText("");
            } else {
                vh.personalNameText.setText(artistData.getNickname());
            }
            if (Utils.isSpaceString(artistData.getJob()).length() != 0) {
                vh.personalWorkText.setText(artistData.getJob());
            } else {
                vh.personalWorkText.setText("");
            }


            // A type string equal to 个人 maps to 0 and sends the id under userId; anything else
            // maps to 1 and sends it under institutionId.
            int type;
            if (artistData.getType().equals("个人")) {
                type = 0;
            } else {
                type = 1;
            }
            final int finaltype = type;
            vh.dynamicPhotoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the signed-in user's own avatar, the flag is stored and every tracked
                    // activity except MainActivity is finished, leaving MainActivity on top.
                    if (artistData.id.equals(AppUtils.getUserId(context))) {
                        PreferenceUtils.setPrefBoolean(context, "is_jump_mine", true);
                        List<Activity> activities = ActivityManagerTool.getActivityManager().getActivities();
                        for (int i = 0; i < activities.size(); i++) {
                            if (!(activities.get(i) instanceof MainActivity)) {
                                activities.get(i).finish();
                            }

                        }
                    } else {
                        Intent intent = new Intent(context, AgentDetailActivity.class);
                        intent.putExtra("type", finaltype);
                        intent.putExtra(finaltype == 0 ? "userId" : "institutionId", artistData.id);
                        intent.putExtra("followsNumber", followsNumber);
                        intent.putExtra("isFromMine", true);
                        context.startActivity(intent);
                    }
                }

            });

        }
    }

    /**
     * Binds the view to this artist and shrinks it so a recycled row that was open in another
     * position starts closed.
     */
    private void setUpSlideView(SlideView slideView, final ArtistVO artistData, final int position) {
        slideView.setHolderWidth(AppUtils.dip2px(context, 75));
        artistData.slideView = slideView;
        artistData.slideView.shrink();
        slideView.setOnSlideListener(new SlideView.OnSlideListener() {
            @Override
            public void onSlide(View view, int status) {

                // Any other open row is closed first; status 2 then records this row as the open
                // one and blocks the activity's item click.
                if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                    mLastSlideViewWithStatusOn.shrink();
                }
                // 2: slid open
                if (status == 2) {
                    mLastSlideViewWithStatusOn = (SlideView) view;
                    MineEvaluationArtistsActivity.canItemClick = false;
                }

                // A status 0 report while the remembered row is closed counts as a tap on this row
                // unless it is that same row, which is just being forgotten; e.g. row 3 open then
                // closed, row 5 tapped gives onSlideViewRowClick(5).
                if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn.getScrollX() == 0 && status == 0) {
                    if (mLastSlideViewWithStatusOn == view) {
                        mLastSlideViewWithStatusOn = null;
                    } else {
                        // 点击控件响应事件
                        if (mOnSlideItemView != null) {
                            mOnSlideItemView.onSlideViewRowClick(position);
                        }

                    }
                } else {
                    // With no row remembered, a status 0 report is a plain tap and is forwarded as
                    // a row click.
                    if (mLastSlideViewWithStatusOn == null && status == 0) {
                        // 点击控件响应事件
                        if (mOnSlideItemView != null) {
                            mOnSlideItemView.onSlideViewRowClick(position);
                        }
                    }

                }

            }
        });

        TextView tvClick1 = (TextView) slideView.findViewById(R.id.tvClick1);
        tvClick1.setVisibility(View.VISIBLE);
        // The revealed button always reports viewId 0 with the artist's nickname and id.
        tvClick1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnSlideItemView != null) {
                    mOnSlideItemView.onSlideViewClick(position, 0, artistData.nickname, artistData.id);
                }

            }
        });

        // getItemViewType returns 0 for every position, so this branch always runs and sets the
        // 75dp holder width, orange background and label.
        int itemType = getItemViewType(position);

        if (itemType == 0) {
            slideView.setHolderWidth(AppUtils.dip2px(MyApplication.mInstance, 75));
            tvClick1.setBackground(new ColorDrawable(Color.rgb(230, 140, 89)));
            tvClick1.setText("删除");
        }
    }

    public void setFollowsNumber(int newFollowsNumber) {
        this.followsNumber = newFollowsNumber;
    }

    /**
     * Callbacks from rows: onSlideViewClick for the revealed button, onSlideViewRowClick for a
     * plain tap.
     */
    public interface OnSlideItemView {
        void onSlideViewClick(int position, int viewId, String userName, String userId);

        void onSlideViewRowClick(int position);
    }

    /**
     * Looks up the row's child views once per inflated layout so rebinding avoids repeated
     * findViewById calls.
     */
    class ViewHolder {

        TextView personalNameText;
        TextView personalWorkText;
        ImageView dynamicPhotoImg;
        TextView dynamicTv;

        ViewHolder(View slideView) {
            personalNameText = (TextView) slideView.findViewById(R.id.tv_personal_name);
            personalWorkText = (TextView) slideView.findViewById(R.id.tv_personal_work);
            dynamicPhotoImg = (ImageView) slideView.findViewById(R.id.img_dynamic_photo);
            dynamicTv = (TextView) slideView.findViewById(R.id.dynamic_list_view_layout_tv);
        }
    }

}
