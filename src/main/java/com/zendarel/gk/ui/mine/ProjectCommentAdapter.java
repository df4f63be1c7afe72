/*
 * Adapter that shows project comments in a list view. setData either copies a non-empty list in or
 * clears the current one in place, and addData appends; both then trigger a refresh. getView
 * reuses rows through a ViewHolder and fills in the name, job, a relative post time, the comment
 * text (with an "@" mention prefix when it is a reply) and an avatar whose view and loader depend
 * on the entry's type.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.response.GetProjectCommentsResponse;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProjectCommentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetProjectCommentsResponse.DataEntity> datas;
    /**
     * Stores the caller's list by reference; a null list gives a count of zero, and addData then
     * adds nothing.
     */
    public ProjectCommentAdapter(Context context, ArrayList<GetProjectCommentsResponse.DataEntity> data) {
        this.context = context;
        datas=data;
    }
    public void setData(ArrayList<GetProjectCommentsResponse.DataEntity> datas){
        // A null or empty argument clears the held list in place, which also empties the list
        // passed to the constructor while that reference is still held; a non-empty argument is
        // copied into a new list.
        if(datas ==null || datas.size()==0){
            if(this.datas != null && this.datas.size()>0){
                this.datas.clear();
            }
        }else {
            this.datas=new ArrayList<>(datas);
        }
        notifyDataSetChanged();
    }
    public void addData(ArrayList<GetProjectCommentsResponse.DataEntity> datas){
        if(this.datas != null){
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }
    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows are inflated; recycled rows reuse the ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.project_comment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetProjectCommentsResponse.DataEntity entity = datas.get(position);
        if (entity !=null) {
            if (entity.getNickName()!= null && !entity.getNickName().equals("null")) {
                viewHolder.itemName.setText(entity.getNickName() + "");
            }
            if(entity.getJob() != null && !entity.getJob().equals("null")){
                viewHolder.itemContent.setText(entity.getJob());
            }
            // Times are parsed as "yyyy-MM-dd HH:mm:ss" and shown as their distance from now; if
            // parsing fails, the stack trace is printed and the date text is not set.
            if (Utils.isSpaceString(entity.getCreatorTime()).length() != 0) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = df.parse(entity.getCreatorTime());
                    Date dates = new Date();
                    viewHolder.itemDate.setText(Utils.twoDateDistance(date, dates));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A reply is shown as "@" + target nickname + " " + content, and the span covers the
            // "@" plus the nickname: for target "abc" and content "hi" the text is "@abc hi" and
            // characters 0 to 4 are colored.
            if (Utils.isSpaceString(entity.getContent()).length() != 0 && Utils.isSpaceString(entity.getBnickName()).length() != 0) {
                viewHolder.commentContent.setText("@"+entity.getBnickName()+" "+entity.getContent());
                Utils.textViewSetSpan(context, viewHolder.commentContent, R.color.textSpan, 0, entity.getBnickName().length() + 1);
            } else if (Utils.isSpaceString(entity.getContent()).length() != 0) {
                viewHolder.commentContent.setText(entity.getContent());
            }
            // An entry whose type equals the literal shows the square institution image with
            // corner radius 4 and the default drawable when there is no head image. Any other
            // non-blank type shows the round avatar with a male placeholder. Only one of the two
            // image views is visible at a time.
            if(Utils.isSpaceString(entity.getType()).length() != 0){
                if(entity.getType().equals("机构")){
                    viewHolder.institutionItemImg.setVisibility(View.VISIBLE);
                    viewHolder.itemImage.setVisibility(View.INVISIBLE);
                    if(Utils.isSpaceString(entity.getHeadImage()).length() == 0){
                        GlideUtil.loadRound(context, R.drawable.all_default_img, 4,viewHolder.institutionItemImg);
                    }
                        else {
                                GlideUtil.loadRound(context, "http://www.app.example/gkfiles/" + entity.getHeadImage(), 4, viewHolder.institutionItemImg);
                                }
                    }
                    else{
                    viewHolder.institutionItemImg.setVisibility(View.INVISIBLE);
                    viewHolder.itemImage.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().display(viewHolder.itemImage, "http://www.app.example/gkfiles/" + entity.getHeadImage(), R.drawable.default_male_img);
                }
            }

        }

        return convertView;
    }

    /**
     * Caches the row's child views so each row looks them up only once, when it is inflated.
     */
    public class ViewHolder {

        private RoundImageView itemImage;
        private TextView itemContent;
        private TextView commentContent;
        private TextView itemName;
        private TextView itemDate;
        private ImageView institutionItemImg;

        ViewHolder(View view) {
            itemImage = (RoundImageView) view.findViewById(R.id.item_img);
            institutionItemImg = (ImageView) view.findViewById(R.id.institution_item_img);
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemContent = (TextView) view.findViewById(R.id.item_content);
            itemDate = (TextView) view.findViewById(R.id.item_date);
            commentContent = (TextView) view.findViewById(R.id.comment_content);

        }
    }
}
