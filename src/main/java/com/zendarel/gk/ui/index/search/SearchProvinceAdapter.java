/*
 * Shows the province column of the location filter popup and reports each tap back to
 * ScreeLocationPopuWindow. It tracks two names. oldSelectedText is the province passed in at
 * construction and gets the highlight text color. selectedText moves with each tap and gets the
 * gray background. A tap updates selectedText through setSelectedPosition, redraws the list, and
 * then calls pw.cityIsChange with the province's name and id.
 */
package com.zendarel.gk.ui.index.search;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;

import java.util.List;

public class SearchProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<ScreePro.DataEntity> pro;
    /**
     * Fixed at construction, so the original province keeps its highlight text color after other
     * rows are tapped.
     */
    private String oldSelectedText = "";
    /**
     * Set by setSelectedPosition; getView compares names through selectedText rather than using
     * this position.
     */
    private int selectedPos = -1;
    private String selectedText = "";
    private ScreeLocationPopuWindow pw;
    private String cityName = "定位";

    public SearchProvinceAdapter(Context context,
                                 List<ScreePro.DataEntity> pro,
                                 ScreeLocationPopuWindow screeLocationPopuWindow,
                                 String proName) {

        this.context = context;
        this.pro = pro;
        this.pw = screeLocationPopuWindow;
        this.selectedText = proName;
        this.oldSelectedText = proName;
    }

    @Override
    public int getCount() {
        return pro.size() == 0 ? 0 : pro.size();
    }

    @Override
    public Object getItem(int position) {
        return pro.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Resets every visual property on each bind because rows are recycled. It also replaces the
     * click listener so it captures this row's own position, name and id.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScreePro.DataEntity prodata = pro.get(position);
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popuwindows_scree_search_results_listviewitem, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // toString is called on the name, so a null name throws here.
        final String name = prodata.getName().toString();
        final int ProId = prodata.getProID();
        vh.proContext.setGravity(Gravity.CENTER);
        vh.proContext.setText(name);
        vh.viewLine.setVisibility(View.GONE);
        vh.proContext.setTextColor(context.getResources().getColor(R.color.text_color_333333));
        if (oldSelectedText.equals(name)) {
            vh.proContext.setTextColor(context.getResources().getColor(R.color.CFA803));
        } else {
            vh.proContext.setTextColor(context.getResources().getColor(R.color.text_color_333333));
        }
        // The background follows the latest tap, independent of the text color set just above.
        if (selectedText != null && selectedText.equals(name)) {
            vh.proContext.setBackgroundColor(context.getResources().getColor(R.color.e7e7e7));
        } else {
            vh.proContext.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        vh.proContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                pw.cityIsChange(
                        name, ProId);
            }
        });
        return convertView;
    }

    /**
     * Ignores a null list and positions at or beyond its size. Otherwise it stores the position
     * and that entry's name and triggers a redraw, so the tapped row turns gray and the previous
     * one turns white.
     */
    public void setSelectedPosition(int pos) {
        if (pro != null) {
            if (pos < pro.size()) {
                selectedPos = pos;
                selectedText = pro.get(pos).getName();
                notifyDataSetChanged();

            }
        }
    }

    /**
     * Caches the label, check and divider views for a recycled row.
     */
    public class ViewHolder {
        TextView proContext;
        View viewLine;
        ImageView tvCheck;

        ViewHolder(View view) {
            proContext = view.findViewById(R.id.tvScreeContent);
            tvCheck = view.findViewById(R.id.tvCheck);
            viewLine = view.findViewById(R.id.view_line);
        }
    }
}
