/*
 * Binds a list of WorkPublishRows to participant-work rows. Each row shows a cover, title, type,
 * nickname, browse and collection counts, update time and a status badge. getItemViewType splits
 * rows into two recycling groups by project status. getView reuses convertView through a
 * ViewHolder kept in the tag, which is why most fields are reset when their value is missing.
 * setContents only swaps the list, while refresh also calls notifyDataSetChanged.
 */
package com.zendarel.gk.adapter.work;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.zendarel.gk.entity.work.WorkPublishRows;
import com.zendarel.gk.utils.Utils;

import java.util.List;

public class WorkPatiPantAdapter extends BaseAdapter {
    private Fragment fragment;
    private Context context;
    /**
     * Row data. If it is null, getCount returns zero; every other method indexes it directly.
     */
    private List<WorkPublishRows> contents;
    private WorkBiz biz;

    public WorkPatiPantAdapter(Fragment fragment,List<WorkPublishRows> mData){
        this.fragment = fragment;
        // The context is taken from the fragment's activity once, at construction, so the fragment
        // has to be attached by then or this is null.
        this.context = fragment.getActivity();
        this.contents = mData;
        if (biz==null)
            biz = new WorkBiz();
    }

    /**
     * Swaps the list without notifying, so the view changes only after a later
     * notifyDataSetChanged; refresh does both.
     */
    public void setContents(List<WorkPublishRows> contents){
        this.contents=contents;
    }

    @Override
    public int getCount() {
        return contents==null?0:contents.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so ListView hands a recycled row only to a position in the same group.
        // getItemViewType must stay within 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Statuses 4 and 5 map to type 0 and all others to type 1, e.g. status 2 gives type 1.
        // Both types inflate the same layout in getView, so the split only keeps recycling within
        // each group.
        int status = contents.get(position).getContent().getProjectStatus();
        switch (status){
            case 4:
            case 5:
                return 0;
            default:
                return 1;
        }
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
        WorkPatiPantAdapter.ViewHolder viewholder;
        // Only a new row is inflated and given a holder; a recycled row gets its holder back from
        // the tag.
        if (convertView==null) {

            convertView = View.inflate(context, R.layout.item_work_participant, null);
            viewholder=new ViewHolder(convertView);
            convertView.setTag(viewholder);
        }else {
            viewholder= (WorkPatiPantAdapter.ViewHolder) convertView.getTag();
        }
        WorkPublishRowContent content = contents.get(position).getContent();
        if (content != null) {
            // Each text field is set only when it is non-blank. A blank value clears the text
            // the recycled view already holds.
            if (Utils.isSpaceString(content.getProjectTypeName()).length()!=0){
                viewholder.advertisementTv.setText(content.getProjectTypeName());
            }else {
                viewholder.advertisementTv.setText("");
            }
            if (Utils.isSpaceString(content.getNickName()).length()!=0){
                viewholder.companyTv.setText(content.getNickName());
            }else {
                viewholder.companyTv.setText("");
            }
            if (Utils.isSpaceString(content.getBrowses()).length()!=0){
                viewholder.workcountTv.setText(content.getBrowses());
            }else {
                viewholder.workcountTv.setText("");
            }
            // The collection count is turned into text by string concatenation before both the
            // check and setText.
            if (Utils.isSpaceString(""+content.getCollections()).length()!=0){
                viewholder.workcount2Tv.setText(""+content.getCollections());
            }
            if (Utils.isSpaceString(content.getUpdateTime()).length()!=0){
                viewholder.workpublishTimeTv.setText(content.getUpdateTime());
            }else {
                viewholder.workpublishTimeTv.setText("");
            }
            // The title treats both null and the literal text "null" as missing and clears the
            // text left on a recycled row.
            if (content.getProjectName()==null||content.getProjectName().equals("null")){
                viewholder.tilteTv.setText("");
            }else {
                viewholder.tilteTv.setText(content.getProjectName());
            }
            // The cover can hold several comma-separated paths, and only the first is loaded, e.g.
            // "a.jpg,b.jpg" loads a.jpg. A null or "null" cover loads the default image directly.
            if (content.getCover()!=null&&!(content.getCover().equals("null"))){
                Log.i("cover", content.getCover());
                if (content.getCover().indexOf(",") == -1) {
                    // Glide uses the parent's context here rather than the stored one. A failed
                    // load falls back to all_default_img.
                    Glide.with(parent.getContext()).load("http://203.0.113.11/gkfiles/" + content.getCover())
                            .error(R.drawable.all_default_img).into(viewholder.participationimg);
                } else {
                    Glide.with(parent.getContext()).load("http://203.0.113.11/gkfiles/" + content.getCover().split(",")[0])
                            .error(R.drawable.all_default_img).into(viewholder.participationimg);
                }
            }else {
                Glide.with(parent.getContext()).load(R.drawable.all_default_img).into(viewholder.participationimg);
            }
        }

        // Only statuses 2, 3 and 4 set the badge. Any other status, including 5, clears the label
        // and background the recycled view already has.
        switch (content.getProjectStatus()) {
            case 2:
                viewholder.recruitmentTv.setText("进行中");
                viewholder.recruitmentTv.setBackgroundResource(R.drawable.work_icon_underway_pull);
                break;
            case 3:
                viewholder.recruitmentTv.setText("筛选中");
                viewholder.recruitmentTv.setBackgroundResource(R.drawable.work_icon_auditing_pull);
                break;
            case 4:
                viewholder.recruitmentTv.setText("已结束");
                viewholder.recruitmentTv.setBackgroundResource(R.drawable.work_icon_end_pull);
                break;
            default:
                viewholder.recruitmentTv.setText("");
                viewholder.recruitmentTv.setBackgroundResource(0);
                break;
        }
            return convertView;
    }

    /**
     * Replaces the list and redraws in one call, unlike setContents.
     */
    public void refresh(List<WorkPublishRows> datas) {
        this.contents = datas;
        notifyDataSetChanged();
    }

    class ViewHolder{
        ImageView participationimg;
        ImageView dynamic_attentionImg;
        ImageView workdropImg;
        ViewGroup deleteHolder;
        TextView tvLeft;
        TextView tilteTv;
        TextView advertisementTv;
        TextView companyTv;
        TextView recruitmentTv;
        TextView workcountTv;
        TextView workcount2Tv;
        TextView workpublishTimeTv;
        ImageView workLineGreenimg;


        /**
         * Runs once per inflated row; getView then reaches the children through the holder stored
         * in the view's tag.
         */
        ViewHolder(View slideView){
            participationimg= (ImageView) slideView.findViewById(R.id.work_img_dynamic_photo);//作品封面
            dynamic_attentionImg= (ImageView) slideView.findViewById(R.id.img_work_attention);//关注
            workdropImg= (ImageView) slideView.findViewById(R.id.img_work_drop); //下拉框
            deleteHolder = (ViewGroup)  slideView.findViewById(R.id.holder);//删除
            tvLeft = (TextView)  slideView.findViewById(R.id.delete);//左滑
            tilteTv= (TextView) slideView.findViewById(R.id.companyname_work);
            advertisementTv= (TextView) slideView.findViewById(R.id.advertising_work);
            companyTv= (TextView) slideView.findViewById(R.id.company_work);//公司
            recruitmentTv= (TextView)slideView.findViewById(R.id.work_recruitment);//招募中
            workcountTv= (TextView)slideView.findViewById(R.id.tv_work_count);
            workcount2Tv= (TextView) slideView.findViewById(R.id.tv_work_count2);
            workpublishTimeTv= (TextView) slideView.findViewById(R.id.tv_work_publishTime);
        }


    }

}
