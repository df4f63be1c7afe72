/*
 * Shows a list of WorkDraftEntity drafts. Each row has a cover image, project name, type,
 * description and start time. getView recycles rows through a ViewHolder kept in the view tag and
 * rewrites every bound field on each call. It writes "未填写" when type, description or start time is
 * null or the literal text "null". refresh swaps the list and redraws, and getCount treats a null
 * list as empty.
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
import com.zendarel.gk.entity.work.WorkDraftEntity;

import java.util.List;

public class WorkRefreshListViewAdapter extends BaseAdapter{
    private Context context;
    private List<WorkDraftEntity> contents;

    public WorkRefreshListViewAdapter(Context context, List<WorkDraftEntity> contents) {
        this.context = context;
        this.contents = contents;
    }

    /**
     * A single view type, so any recycled row can serve any position.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return contents==null?0:contents.size();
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
        ViewHolder viewholder;
        if (convertView==null) {
                // Only a new row is inflated and wired. The holder's constructor already stores
                // itself in the tag, and the next lines store it again.
                convertView= View.inflate(context, R.layout.item_work_draft_data,null);
            viewholder=new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder= (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row would keep the previous entry's
        // content.
        WorkDraftEntity  entity=contents.get(position);

            if (entity != null) {

                // A missing cover or the literal "null" clears the image. A comma-separated cover
                // loads only its first entry.
                if (entity.getCover() != null && !(entity.getCover().equals("null"))) {
                    Log.i("cover", entity.getCover());
                    if (entity.getCover().indexOf(",") == -1) {
                        Glide.with(parent.getContext()).load("http://203.0.113.11/gkfiles/" + entity.getCover())
                                .error(R.drawable.all_default_img).into(viewholder.imgPhoto);
                    } else {
                        Glide.with(parent.getContext()).load("http://203.0.113.11/gkfiles/" + entity.getCover().split(",")[0])
                                .error(R.drawable.all_default_img).into(viewholder.imgPhoto);
                    }
                } else {
                    Glide.with(parent.getContext()).load((String) null).into(viewholder.imgPhoto);
                }

                // The project name is set without a null check. TextView shows a null value as
                // empty text.
                viewholder.titleTv.setText(entity.getProjectName());
                // Each of the next three fields falls back to "未填写" for null or "null", e.g. a
                // draft with no start time shows "未填写" in dateTv.
                if (entity.getProjectTypeName() != null && !entity.getProjectTypeName().equals("null")) {
                    viewholder.welfareTv.setText(entity.getProjectTypeName());
                } else {
                    viewholder.welfareTv.setText("未填写");
                }
                if (entity.getDescription() != null && !entity.getDescription().equals("null")) {
                    viewholder.welfareTva.setText(entity.getDescription());
                } else {
                    viewholder.welfareTva.setText("未填写");
                }
                if (entity.getStartTime() != null && !entity.getStartTime().equals("null")) {
                    viewholder.dateTv.setText(entity.getStartTime());
                } else {
                    viewholder.dateTv.setText("未填写");
                }
            }
        return convertView;
    }



    /**
     * Replaces the draft list and triggers a redraw.
     */
    public void refresh(List<WorkDraftEntity> datas) {
        this.contents = datas;
        notifyDataSetChanged();
    }
    class ViewHolder{
        ImageView imgPhoto;
        TextView titleTv;
        TextView welfareTv;
        TextView welfareTva;
        TextView compileTv;
        TextView yesterdayTv;
        TextView dateTv;
        ViewGroup deleteHolder;
        TextView tvLeft;
        /**
         * Looks up the row's children once and stores the holder in the view's tag.
         */
        ViewHolder(View slideView){
            imgPhoto= (ImageView) slideView.findViewById(R.id.img_dynamic_photo_a);
            titleTv= (TextView) slideView.findViewById(R.id.tv_companyname_work_a);
            welfareTv= (TextView) slideView.findViewById(R.id.tv_advertising_work_a);
            welfareTva= (TextView) slideView.findViewById(R.id.tv_work_introduce);
            compileTv= (TextView) slideView.findViewById(R.id.draft_work_a);
            yesterdayTv= (TextView) slideView.findViewById(R.id.yesterday);
            dateTv= (TextView) slideView.findViewById(R.id.tv_dynamic_publishTime_a);
            deleteHolder = (ViewGroup)  slideView.findViewById(R.id.holder);
            tvLeft= (TextView) slideView.findViewById(R.id.delete);
            slideView.setTag(this);
        }

    }

}
