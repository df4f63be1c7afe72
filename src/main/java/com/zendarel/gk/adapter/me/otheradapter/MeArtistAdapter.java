/*
 * Binds artist rows in a RecyclerView in one of two modes fixed at construction: real ArtistData
 * showing name, job and a head image loaded by Glide, or placeholder Artist entries showing only a
 * name. The status field picks the mode. onBindViewHolder and getItemCount both branch on it, so
 * the count and the binding always read the same list.
 */
package com.zendarel.gk.adapter.me.otheradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.Artist;
import com.zendarel.gk.entity.my.ArtistData;
import com.zendarel.gk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MeArtistAdapter extends RecyclerView.Adapter<MeArtistAdapter.MyViewHolder> {
    private Context mContext;
    private List<Artist> artists;
    private List<ArtistData> artistDataList;
    // 0: artistDataList is shown, 1: placeholder artists are shown
    private int status=-1;

    /**
     * Fills the list with eight identical placeholder artists. mContext stays null here, and the
     * placeholder branch never needs it because it loads no image.
     */
    public MeArtistAdapter() {
        if (artists==null){
            artists=new ArrayList<>();
        }
        for (int i = 0; i < 8; i++) {
            artists.add(new Artist("胡歌", "演员"));
        }
        status=1;
    }
    /**
     * The caller's list is kept by reference, so entries the caller adds later show once the
     * adapter is notified.
     */
    public MeArtistAdapter(Context context,List<ArtistData> artistDataList){
        this.mContext=context;
        this.artistDataList=artistDataList;
        status=0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_artist_listview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (status==0){
            holder.title.setText(artistDataList.get(position).getNickname());
            holder.textWork.setText(artistDataList.get(position).getJob());
            // The head image path is appended to a fixed file-server prefix; if the load fails,
            // the default male picture is shown.
            Glide.with(mContext).load("http://203.0.113.1/gkfiles/"+artistDataList.get(position).getHeadImage()).error(R.drawable.default_male_img).into(holder.imageView);
        }else {
            // Placeholder rows set only the name, leaving the image and job as the inflated layout
            // has them.
            holder.title.setText(artists.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        if (status==0){
            return artistDataList.size() == 0 ? 0 : artistDataList.size();
        }else {
        return artists.size() == 0 ? 0 : artists.size();
    }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView title;
        TextView textWork;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView)itemView.findViewById(R.id.me_artistPhoto);
            title = (TextView) itemView.findViewById(R.id.me_artist_name);
            textWork = (TextView) itemView.findViewById(R.id.me_artist_work);
        }
    }
}
