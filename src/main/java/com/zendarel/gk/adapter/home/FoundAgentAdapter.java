/*
 * Shows agencies in a RecyclerView, each row with a logo image and an abbreviated name, and opens
 * AgentDetailActivity for the tapped entry. onBindViewHolder fills the row from the entity at that
 * position. The holder is an inner class, so its click handler reads the adapter's entities list
 * and context directly. A tap by a user whose id is -1 shows the no-account dialog instead of
 * navigating.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.entity.home.MainFoundAgentEntity;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.util.List;

public class FoundAgentAdapter extends RecyclerView.Adapter<FoundAgentAdapter.FoundAgentViewHolder> {
    Context context;
    List<MainFoundAgentEntity> entities;

    public FoundAgentAdapter(Context context, List<MainFoundAgentEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public FoundAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.found_agent_item, parent, false);
        FoundAgentViewHolder foundAgentViewHolder = new FoundAgentViewHolder(view);
        return foundAgentViewHolder;
    }

    @Override
    public void onBindViewHolder(FoundAgentViewHolder holder, int position) {
        MainFoundAgentEntity entity = entities.get(position);

        // If the load fails, Glide shows institution_default in place of the logo.
        Glide.with(holder.itemView.getContext()).load("http://203.0.113.10/gkfiles/" + entity.getHeadImage()).error(R.drawable.institution_default).into(holder.itemImg);
        holder.itemTitle.setText(entity.getAbbreviation());
        // The entity is stored on the holder, but onClick looks the entry up again by adapter
        // position.
        holder.entity = entity;
    }

    public class FoundAgentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;

        public FoundAgentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife fills itemImg and itemTitle through the generated binder; this must
            // happen before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_title)
        TextView itemTitle;

        MainFoundAgentEntity entity;

        @Override
        public void onClick(View v) {
            // An id of -1 from the application object means there is no account; the dialog is
            // shown with the adapter's context.
            if (MyApplication.getInstance().getId() == -1) {
                DialogUtils.showNoAccountDialog(context);
            } else {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is not bound to a current item, for example while
                // it is being removed, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Context context = itemView.getContext();
                Intent intent = new Intent(context, AgentDetailActivity.class);
                MainFoundAgentEntity entity = entities.get(position);
                //传递数据的key和id进去,然后在另外一个activity取出来,这里int类型要先转成string
                intent.putExtra("type", "institutionId");
                Log.i("TAG", "从热门机构跳到个人界面的id：" + entity.getId());
                // type marks typeId as an institution id, in contrast with the userId that
                // FoundMasterAdapter sends to the same screen.
                intent.putExtra("typeId", entity.getId() + "");

                context.startActivity(intent);
            }

        }
    }
}
