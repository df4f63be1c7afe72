/*
 * Shows people in a RecyclerView, one round avatar and nickname per row, and opens
 * AgentDetailActivity for the tapped person. It follows the same flow as FoundAgentAdapter, but
 * inflates found_item, falls back to personal_default when an avatar fails to load, and labels the
 * id it passes as a user id. The holder is an inner class, so its click handler reads the
 * adapter's entities list and context. A tap by a user whose id is -1 gets the no-account dialog
 * instead.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.entity.home.MainFoundMasterEntity;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;

import java.util.List;

public class FoundMasterAdapter extends RecyclerView.Adapter<FoundMasterAdapter.FoundAgentViewHolder> {
    Context context;
    List<MainFoundMasterEntity> entities;

    public FoundMasterAdapter(Context context, List<MainFoundMasterEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public FoundAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.found_item, parent, false);
        FoundAgentViewHolder foundAgentViewHolder = new FoundAgentViewHolder(view);
        return foundAgentViewHolder;
    }

    @Override
    public void onBindViewHolder(FoundAgentViewHolder holder, int position) {
        MainFoundMasterEntity entity = entities.get(position);
        // The avatar path is appended to a fixed server directory, and personal_default shows if
        // the load fails.
        Glide.with(holder.itemView.getContext()).load("http://203.0.113.10/gkfiles/" + entity.getHeadImage()).error(R.drawable.personal_default).into(holder.itemImg);
        holder.itemTitle.setText(entity.getNickname());

    }


    public class FoundAgentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;

        public FoundAgentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife fills itemImg and itemTitle through the generated binder before any bind
            // uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Bind(R.id.item_img)
        CircleImageView itemImg;
        @Bind(R.id.item_title)
        TextView itemTitle;

        @Override
        public void onClick(View v) {
            // An id of -1 from the application object means there is no account, so the tap opens
            // the dialog instead of the detail screen.
            if (MyApplication.getInstance().getId() == -1) {
                DialogUtils.showNoAccountDialog(context);
            } else {
                int position = getAdapterPosition();
                // The tap is ignored when the holder is no longer bound to a current item.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(itemView.getContext(), AgentDetailActivity.class);
                // The entity is read at click time from the current adapter position, not captured
                // during binding.
                MainFoundMasterEntity entity = entities.get(position);
                // type userId tells the detail screen that typeId names a person, unlike the
                // institutionId that FoundAgentAdapter sends.
                intent.putExtra("type", "userId");
                intent.putExtra("typeId", entity.getId() + "");//从接口里拿到的id
                Log.i("TAG", "从G客达人跳到个人界面的id：" + entity.getId());
                itemView.getContext().startActivity(intent);
            }

        }
    }
}
