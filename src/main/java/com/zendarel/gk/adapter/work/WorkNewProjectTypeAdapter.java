/*
 * Shows each project type row as a name and a check mark. getView reads the name from either row
 * type through typeName and compares it with the chosen type, which is fixed at construction.
 */
package com.zendarel.gk.adapter.work;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.entity.work.WorkNewProjectTypeEntity;
import com.zendarel.gk.model.response.GetProjectTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Project type list of the project type screen. Rows are WorkNewProjectTypeEntity (older screen)
 * or GetProjectTypeResponse.DataEntity; getItem hands back the row as given. The row whose name
 * equals the chosen type shows a check mark.
 */
public class WorkNewProjectTypeAdapter extends BaseAdapter {

    private Context context;
    private List<?> types;
    private String type;

    public WorkNewProjectTypeAdapter(Context context, List<WorkNewProjectTypeEntity> entities) {
        this.context = context;
        this.types = entities;
        // With no chosen type, the check shows only on a row whose name is the empty string.
        this.type = "";
    }

    /**
     * type may be null; then no row shows a check, since the name test never matches null.
     */
    public WorkNewProjectTypeAdapter(Context context, ArrayList<GetProjectTypeResponse.DataEntity> data, String type) {
        this.context = context;
        this.types = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view has its name and check views looked up once and stored in a ViewHolder
        // tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_work_new_project_type, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.work_project_type_name);
            holder.check = (ImageView) convertView.findViewById(R.id.work_project_type_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = typeName(types.get(position));
        holder.name.setText(name);
        // Visibility is set both ways on every call, since a recycled view may still show the
        // check of another row.
        holder.check.setVisibility(name != null && name.equals(type) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static String typeName(Object item) {
        // Any row that is not a WorkNewProjectTypeEntity is cast to DataEntity, so the list must
        // hold only these two types.
        if (item instanceof WorkNewProjectTypeEntity) {
            return ((WorkNewProjectTypeEntity) item).getTypeName();
        }
        return ((GetProjectTypeResponse.DataEntity) item).typeName;
    }

    static class ViewHolder {
        TextView name;
        ImageView check;
    }
}
