/*
 * Shows profession types as a single-choice list in which a check image marks the chosen type. The
 * current choice is held in job, and each bind shows the image only on the row whose type name
 * equals it. Every bound image view is kept in imageViews. A click hides all of them, shows the
 * clicked row's image, stores the new name in job and reports it to the hosting ProfessionActivity
 * through setType.
 */
package com.zendarel.gk.adapter.me.otheradapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.personalpersondata.ProfessionActivity;
import com.zendarel.gk.entity.my.MyProfessionalEntity;

import java.util.ArrayList;
import java.util.List;

public class MeprofessionAdapter extends BaseAdapter {
    private List<MyProfessionalEntity> entities;
    private Context context;
    /**
     * The context must be a ProfessionActivity; the cast in the constructor throws
     * ClassCastException for any other context.
     */
    private final ProfessionActivity activity;
    /**
     * Must be non-null, because getView calls job.equals on every bind.
     */
    private String job;// 传递的值
    /**
     * Gets a new entry on every getView, so recycled views are added again and the list grows as
     * the user scrolls. Duplicates only mean the same view is hidden more than once on a click.
     */
    private List<ImageView> imageViews;

    public MeprofessionAdapter(Context context, List<MyProfessionalEntity> entities,String job) {
        this.context = context;
        this.entities = entities;

        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        activity = (ProfessionActivity) context;
        this.job =job;
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setImageViews(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_work_project_type, null);
            holder = new ViewHolder();

            holder.professionTypeMovie = (RelativeLayout) convertView.findViewById(R.id.project_type_movie);//item的点击事件
            holder.professionTv = (TextView) convertView.findViewById(R.id.tv);//每一条的类型
            holder.professionImg = (ImageView) convertView.findViewById(R.id.img_a);//右侧图片

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        holder.professionTv.setText(entities.get(position).getTypeName());
        //有些item是默认选中的
        if (job.equals(holder.professionTv.getText().toString())){
            holder.professionImg.setVisibility(View.VISIBLE);
        }else {
            holder.professionImg.setVisibility(View.GONE);
        }

        imageViews.add(holder.professionImg);

        final ViewHolder finalHolder = holder;
        holder.professionTypeMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一步的意思就是全是隐藏的，只有点击了的是显示的
                for (int i = 0; i < imageViews.size(); i++) {
                    imageViews.get(i).setVisibility(View.GONE);
                }

                activity.setType(entities.get(position).getTypeName());
                // Updating job keeps the new choice when rows rebind on scroll; without it, the
                // job passed to the constructor would be checked again.
                job = entities.get(position).getTypeName();
                finalHolder.professionImg.setVisibility(View.VISIBLE);
            }
        });


        return convertView;
    }


    class ViewHolder {//定义一个holder,直接使用
        TextView professionTv;
        RelativeLayout professionTypeMovie;
        ImageView professionImg;
    }


}
