/*
 * Fills a list view with eight identical placeholder artists built in the constructor, each row
 * showing a default photo, a name and a work label. getView reuses a recycled row when one is
 * offered, and otherwise inflates one and caches its child views in a tag holder.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.entity.Artist;

import java.util.ArrayList;
import java.util.List;

public class MeArtistAdapter extends BaseAdapter{
    private Context context;
    private List<Artist> artists;

    public MeArtistAdapter(Context context) {
        this.context=context;
        if(artists==null){
            artists=new ArrayList<Artist>();
        }
        // Nothing else in the class adds or removes entries, so getCount always returns 8.
        for(int i=0;i<8;i++){
            artists.add(new Artist("胡歌","演员"));
        }
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means no recycled row, so the row is inflated and its three views are
        // looked up once; otherwise the holder stored as the tag is reused.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_me_artist_listview,null);
            vh=new ViewHolder();
            vh.artistPhoto = (ImageView) convertView.findViewById(R.id.me_artistPhoto);
            vh.artistName = (TextView) convertView.findViewById(R.id.me_artist_name);
            vh.artistWork = (TextView) convertView.findViewById(R.id.me_artist_work);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        Artist artist=artists.get(position);
        vh.artistPhoto.setImageResource(R.drawable.personal_default);
        vh.artistName.setText(artist.getName());
        vh.artistWork.setText(artist.getWork());
        return convertView;
    }

    class ViewHolder{
        ImageView artistPhoto;
        TextView artistName;
        TextView artistWork;
    }
}
