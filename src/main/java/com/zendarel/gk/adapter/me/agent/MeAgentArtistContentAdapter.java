/*
 * Feeds a list with one row per artist, showing an avatar, a nickname and a job. Each row is
 * inflated once, and its views are cached in a ViewHolder kept in the row's tag, so a recycled row
 * is bound again without new lookups. Tapping the avatar opens the agent detail screen. The screen
 * gets a numeric type and the artist id, stored under a key that depends on whether the artist's
 * type is individual.
 */
package com.zendarel.gk.adapter.me.agent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.activity.me.personalagentdata.ArtistActivity;
import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.widget.CircleImageView;

import java.util.List;

/**
 * 说明 :  艺人适配器
 */
public class MeAgentArtistContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so getCount and getItem always read
     * its current contents.
     */
    private List<ArtistData> artistDatas;
    private ArtistActivity mActivity;
    private float ux;
    private float x;
    private Button curDel_btn;


    public MeAgentArtistContentAdapter(Context context, List<ArtistData> artistDatas) {
        this.context = context;
        this.artistDatas = artistDatas;
    }

    @Override
    public int getCount() {
        return artistDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return artistDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it is not stable when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A layout is inflated only when the list offers no recycled row. Otherwise the cached
        // holder is taken from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_me_scan_me_artist_listview_a, null);
            Log.i("TAG", "----------适配器 ---1111111111111111111111-----------");
            vh = new ViewHolder();
            vh.imgHead = (CircleImageView) convertView.findViewById(R.id.img_dynamic_photo);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_personal_name);
            vh.tvJob = (TextView) convertView.findViewById(R.id.tv_personal_work);
            vh.butDelete = (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(vh);
            Log.i("TAG", "----------适配器 ---22222222222222222222-----------");
        } else {
            Log.i("TAG", "----------适配器 ---3333333333333333-----------");
            vh = (ViewHolder) convertView.getTag();

        }
        final ArtistData artistData = artistDatas.get(position);
        Log.i("TAG", "----------适配器 ---4444444444444444-----------");
        // The avatar URL is the server file prefix plus the stored image name. Glide shows
        // personal_default when the load fails.
        Glide.with(context).load("http://203.0.113.11/gkfiles/" + artistData.getHeadImage()).error(R.drawable.personal_default).into((vh.imgHead));
        Log.i("TAG", "----------适配器 ---55555555555555555-----------");
        vh.tvName.setText(artistData.getNickname());
        Log.i("TAG", "----------适配器 ---666666666666666666-----------");
        vh.tvJob.setText(artistData.getJob());
        Log.i("TAG", "----------适配器 ---7777777777777777-----------");
        // The extra key is "userId" only when the type equals the literal 个人. Every other type
        // value, including unexpected ones, becomes "institutionId".
        final String strs;
        if (artistData.getType().equals("个人")) {
            strs = "userId";
        }else {
            strs ="institutionId";
        }
        vh.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgentDetailActivity.class);
                // The type extra repeats the key choice as a number: 0 for "userId" and 1 for
                // "institutionId". The receiver can then tell which extra holds the id.
                intent.putExtra("type",strs.equals("userId") ? 0 : 1);
                intent.putExtra(strs,artistData.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views after the first inflate, so each rebind skips findViewById.
     */
    class ViewHolder {
        CircleImageView imgHead;
        TextView tvName;
        TextView tvJob;
        Button butDelete;
    }
}
