/*
 * Shows up to six found projects in a RecyclerView, each with a cover, title, publisher and browse
 * count, and opens the project's detail screen on tap. onCreateViewHolder inflates an item whose
 * holder binds its views and listens for clicks, and onBindViewHolder fills them from the entity
 * at that position. The inner holder reads the adapter's list and context directly.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.entity.home.MainFoundProjectEntity;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.RoundImageView;

import java.util.List;

public class HotProjectAdpater extends RecyclerView.Adapter<HotProjectAdpater.HotProjectViewHolder> {

    List<MainFoundProjectEntity> entities;
    Context context;

    /**
     * Keeps the caller's list reference, so later changes to that list are seen by later binds and
     * clicks.
     */
    public HotProjectAdpater(Context context, List<MainFoundProjectEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public HotProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_projects_item, parent, false);
        HotProjectViewHolder vh = new HotProjectViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(HotProjectViewHolder holder, final int position) {
        MainFoundProjectEntity entity = entities.get(position);
        // The cover path is appended to a fixed server prefix, and the placeholder drawable shows
        // until Glide finishes loading.
        Glide.with(context).load("http://203.0.113.1/gkfiles/" + entity.getCover()).placeholder(R.drawable.all_default_img_a).into(holder.projectImg);
        holder.projectTitle.setText(entity.getProjectName());

        // An empty result from Utils.isSpaceString picks fixed fallback text instead of the
        // nickname; the same test below shows 0 for a missing browse count.
        if(Utils.isSpaceString(entity.getNickName()).length()==0){
            holder.projectPublisher.setText("发布 ｜无");
        }else{
            holder.projectPublisher.setText("发布 ｜" + entity.getNickName() + "");
        }

        if(Utils.isSpaceString(entity.getBrowses()).length()==0){
            holder.projectTextAmount.setText("0");
        }else{
            holder.projectTextAmount.setText(entity.getBrowses() + "");
        }

    }

    /**
     * Worked example: a null list gives 0, four entities give 4 and ten give 6, so positions
     * passed to onBindViewHolder stay below six.
     */
    @Override
    public int getItemCount() {
        // Show at most six projects
        return entities == null ? 0 : (entities.size() < 6 ? entities.size() : 6);

    }

    public class HotProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.project_img)
        RoundImageView projectImg;
        @Bind(R.id.project_title)
        TextView projectTitle;
        @Bind(R.id.project_publisher)
        TextView projectPublisher;
        @Bind(R.id.project_text_amount)
        TextView projectTextAmount;

        public HotProjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // An id of -1 from the application makes the tap show the no-account dialog instead of
            // opening details.
            if (MyApplication.getInstance().getId() == -1){
                DialogUtils.showNoAccountDialog(context);
            }else{
                int position = getAdapterPosition();
                // A detached holder or a removed item has no position to index the list with, so
                // the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The extra carries the entity's id under the key "projectId" for the detail
                // screen.
                Intent intent = new Intent(itemView.getContext(), ProjectDetailsActivity.class);
                intent.putExtra("projectId", entities.get(position).getId());
                itemView.getContext().startActivity(intent);
            }

        }
    }
}
