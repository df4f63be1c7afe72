/*
 * Shows a list of AgentPersonalVo institutions. Each row has a head image, a name, an abbreviation
 * and one action button, and all rows share the button's label. getCount reports zero until
 * RefreshData supplies the list. RefreshData also turns a certification status into the button
 * label, and RefreshStatus overwrites that label directly. Tapping a row's button passes that
 * row's entry, its button and the whole list to DialogUtils.DeterminedJoinDialog.
 */
package com.zendarel.gk.adapter.me.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.InstitutionsBiz;
import com.zendarel.gk.entity.my.AgentPersonalVo;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.util.MyBaseVo;

import java.util.List;

/**
 * 功能：申请加入机构适配器
 */
public class AgentOfPersonalAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;
    private List<AgentPersonalVo> list;
    /**
     * Button label applied to every row in getView. It is one value for the whole list, not one
     * per row.
     */
    private String string="";
    private MyBaseVo<List<AgentPersonalVo>> myBaseVo;
    public AgentOfPersonalAdapter(Context context, List<String> datas ) {
        this.context = context;
        this.datas = datas;

    }
    /**
     * Replaces the rows and picks the label from the status: "已认证" gives "放弃认证", while "未认证" and
     * any other value give "申请加入". string must be non-null because equals is called on it. No
     * notifyDataSetChanged happens here, so rows already on screen keep their old content until
     * the caller triggers a redraw.
     */
    public void RefreshData(Context context, List<AgentPersonalVo> list ,String string) {
        this.list = list;
        this.context = context;
        if(string.equals("未认证")){
            this.string="申请加入";
        }else if(string.equals("已认证")){
            this.string="放弃认证";
        }else{
        this.string="申请加入"; }
    }

    /**
     * Sets the shared label to status exactly as passed, skipping the mapping in RefreshData and
     * without notifying the list.
     */
    public void RefreshStatus(Context context, String status) {
        this.context=context;
        this.string=status;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the entity; getView reads rows straight from list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and its children looked up; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_subsidiary_organ_listview, null);
            holder = new ViewHolder();
            holder.institutionListImg = (ImageView) convertView.findViewById(R.id.institution_list_img);
            holder.institutionBtn = (Button) convertView.findViewById(R.id.institution_btn);
            holder.institutionNameText = (TextView) convertView.findViewById(R.id.institution_name_text);
            holder.institutionTypeText = (TextView) convertView.findViewById(R.id.institution_type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bound on every call so a recycled row acts on its current position
        final ViewHolder clickHolder = holder;
        holder.institutionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.institution_btn:

                        // Passes the tapped row's entry, its button and the full list, with a new
                        // InstitutionsBiz created on each tap.
                        DialogUtils.DeterminedJoinDialog(context, clickHolder.institutionBtn,list.get(position), new InstitutionsBiz(),list);
                        break;
                }
            }
        });
        // The image path is the entity's head-image value appended to a fixed server prefix; no
        // error image is set for this load.
        Glide.with(context).load("http://203.0.113.11/gkfiles/" + list.get(position).getHeadImage()).into(holder.institutionListImg);
        holder.institutionNameText.setText(list.get(position).getName());
        holder.institutionTypeText.setText(list.get(position).getAbbreviation());
        // Every row gets the same label, whatever its own entry holds.
        holder.institutionBtn.setText(string);
        return convertView;
    }

    class ViewHolder {
        ImageView institutionListImg;//图片
        Button institutionBtn;//申请加入
        TextView institutionNameText;//机构姓名
        TextView institutionTypeText;//机构类型
    }
}
