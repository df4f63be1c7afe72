/*
 * Backs a list of hot projects, showing at most six rows with cover, title, publisher and view
 * count. setInstitutionData replaces or clears the list and addInstitutionData extends it, and
 * each then calls notifyDataSetChanged so the list redraws. getView reuses row views through a
 * ViewHolder stored in the view tag. On tap it opens the project detail screen, reports the view
 * to the server and raises the shown count locally.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class HotProjectAdpater extends BaseAdapter {

    private Context context;
    /**
     * Held by reference: the constructor keeps the caller's list, and only a non-empty
     * setInstitutionData swaps in a private copy.
     */
    private ArrayList<ProjectVO> projectVO;

    public  HotProjectAdpater(ArrayList<ProjectVO> projectVO, Context context){
        this.context = context;
        this.projectVO = projectVO;
    }

    public void setInstitutionData(ArrayList<ProjectVO> rows) {
        // Empty or null input clears the current list in place, which also empties the caller's
        // list if it is still the one passed to the constructor.
        if (rows == null || rows.size() == 0) {
            if (projectVO != null && projectVO.size() > 0) {
                projectVO.clear();
            }
        } else {
            projectVO = new ArrayList<>(rows);
        }
        notifyDataSetChanged();
    }

    public void addInstitutionData(ArrayList<ProjectVO> rows) {
        if (projectVO != null) {
            projectVO.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // at most 6 items are shown
        return projectVO==null?0:(projectVO.size()>6?6:projectVO.size());
    }

    @Override
    public Object getItem(int position) {
        return projectVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hot_projects_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProjectVO project = projectVO.get(position);
        // A non-blank cover is a path appended to the server's file prefix, otherwise the default
        // image is used; both load with corner radius 4.
        if(Utils.isSpaceString(project.cover).length()!=0) {
            GlideUtil.loadRound(context, "http://www.appserver.example/gkfiles/" + project.cover,
                    4, holder.projectImg);
        } else {
            GlideUtil.loadRound(context, R.drawable.all_default_img, 4, holder.projectImg);
        }
        if (!TextUtils.isEmpty(project.projectName)) {
            holder.projectTitle.setText(project.projectName);
        } else {
            holder.projectTitle.setText("");
        }

        if(Utils.isSpaceString(project.nickname).length()==0){
            holder.projectPublisher.setText("发布 ｜ 无");
        }else {
            holder.projectPublisher.setText("发布 ｜ " + project.nickname);
        }
        holder.projectTextAmount.setText(project.browses+"");

        // A new listener is set on every bind, so a recycled row always acts on the project it
        // currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toProjectDetails = new Intent(context, ProjectDetailsActivity.class);
                // A blank id passes -1; a non-blank id must be numeric or parseInt throws.
                toProjectDetails.putExtra("projectId",
                        (Utils.isSpaceString(project.id).length()==0?-1:Integer.parseInt(project.id)));
                context.startActivity(toProjectDetails);
                // The server gets the count before the increment: with browses at 5 it receives
                // "5" and the row then shows 6. The increment changes only the ProjectVO held in
                // memory.
                BrowserRequestUtil.addBrowserRequest(context, project.id, project.browses+"");
                project.browses ++ ;
                holder.projectTextAmount.setText(project.browses+"");
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView projectImg;
        TextView projectTitle;
        TextView projectPublisher;
        TextView projectTextAmount;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            projectImg = (ImageView) itemView.findViewById(R.id.project_img);
            projectTitle = (TextView) itemView.findViewById(R.id.project_title);
            projectPublisher = (TextView) itemView.findViewById(R.id.project_publisher);
            projectTextAmount = (TextView) itemView.findViewById(R.id.project_text_amount);
            layout = (RelativeLayout) itemView.findViewById(R.id.hot_project);
        }
    }

}
