/*
 * Backs a list view with three fixed sample organisation entries, each drawn with a default photo,
 * action icons, a name and work label, fixed counters, a scrollable abstract from string resources
 * and fixed publish-time text. The Context constructor fills the list; getView inflates a row or
 * reuses a recycled one, caches its thirteen child views in a tag holder and rewrites every one of
 * them for the entry at that position.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class MeWorkAdapter extends BaseAdapter{
    private Context context;
    private List<Contact> contacts=new ArrayList<>();

    /**
     * With this constructor the list stays empty and the context stays null, so getCount returns
     * 0; getView relies on the context to inflate rows and read the abstract string.
     */
    public MeWorkAdapter() {
    }

    public MeWorkAdapter(Context context) {
        this.context=context;
        contacts.add(new Contact("星河传媒","影视机构"));
        contacts.add(new Contact("星河传媒","影视机构"));
        contacts.add(new Contact("星河传媒","影视机构"));
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if(convertView==null){
            // The thirteen lookups are done only when a row is first inflated; recycled rows hand
            // back the same holder through their tag.
            convertView=View.inflate(context, R.layout.item_me_work_listview,null);
            vh=new ViewHolder();
            vh.imgPhoto = (ImageView) convertView.findViewById(R.id.img_dynamic_photo);
            vh.imgStore = (ImageView) convertView.findViewById(R.id.img_dynamic_store);
            vh.imgShare = (ImageView) convertView.findViewById(R.id.img_dynamic_share);
            vh.imgAttention = (ImageView) convertView.findViewById(R.id.img_dynamic_attention);
            vh.imgDrop = (ImageView) convertView.findViewById(R.id.img_dynamic_drop);
            vh.imgWhat= (ImageView) convertView.findViewById(R.id.img_dynamic_what);
            vh.imgWorkPhoto = (ImageView) convertView.findViewById(R.id.img_dynamic_workPhoto);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_personal_name);
            vh.tvAbstract = (TextView) convertView.findViewById(R.id.tv2);
            vh.tvWork = (TextView) convertView.findViewById(R.id.tv_personal_work);
            vh.tvCount= (TextView) convertView.findViewById(R.id.tv_dynamic_count);
            vh.tvCount2 = (TextView) convertView.findViewById(R.id.tv_dynamic_count2);
            vh.tvPublishTime = (TextView) convertView.findViewById(R.id.tv_dynamic_publishTime);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        // The entry supplies only the name and work label, and every other view gets a fixed
        // drawable or text.
        Contact contact=contacts.get(position);
        // Resetting all images on each call keeps a recycled row from showing icons left by an
        // earlier position.
        vh.imgPhoto.setImageResource(R.drawable.all_default_img);
        vh.imgStore.setImageResource(R.drawable.img_store);
        vh.imgShare.setImageResource(R.drawable.img_share);
        vh.imgAttention.setImageResource(R.drawable.img_attention);
        vh.imgDrop.setImageResource(R.drawable.img_drop);
        vh.imgWorkPhoto.setImageResource(R.drawable.personal_default);
        vh.imgWhat.setImageResource(R.drawable.img_what);
        vh.tvName.setText(contact.getName());
        vh.tvWork.setText(contact.getWork());
        // Both counters are fixed text and do not depend on the entry.
        vh.tvCount.setText("9999+");
        vh.tvCount2.setText("9999+");
        vh.tvAbstract.setText(context.getResources().getString(R.string.me_agent_abstract));
        // Setting a ScrollingMovementMethod makes the abstract scrollable within its own bounds; a
        // fresh instance is attached on every bind.
        vh.tvAbstract.setMovementMethod(new ScrollingMovementMethod());
        vh.tvPublishTime.setText("2个小时前发表");
        return convertView;
    }

    class ViewHolder{
        ImageView imgPhoto;
        ImageView imgStore;
        ImageView imgShare;
        ImageView imgAttention;
        ImageView imgDrop;
        ImageView imgWhat;
        ImageView imgWorkPhoto;
        TextView tvName;
        TextView tvAbstract;
        TextView tvWork;
        TextView tvCount;
        TextView tvCount2;
        TextView tvPublishTime;
    }
}
