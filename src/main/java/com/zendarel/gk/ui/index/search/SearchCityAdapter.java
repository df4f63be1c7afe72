/*
 * Lists the cities of one province in the location filter popup and marks the previously chosen
 * city. The choice is remembered as a row position plus the province it was made in. A row is
 * marked only when its position matches and the province being shown (newProName) equals that
 * saved province (oldProName). setScreeCity swaps in a new list and new keys when another province
 * is opened, and its flag can turn marking off altogether.
 */
package com.zendarel.gk.ui.index.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<ScreeCity.DataEntity> city;
    private String oldSelectedText = "";
    /**
     * Holds the label of the row most recently bound in getView; each call overwrites it.
     */
    private String newname;
    private String oldProName = "";
    /**
     * Position of the previously chosen city within its own province's list.
     */
    private int oldCititypos ;
    private String newProName ;
    /**
     * When false, getView draws every row unmarked.
     */
    private boolean isChangeSelected = true;

    public SearchCityAdapter(Context context,
                             List<ScreeCity.DataEntity> city,
                             String cityText,
                             int cityPos,
                             String oldProName,
                             String newProName) {

        this.context = context;
        this.city = city;
        this.oldSelectedText = cityText;
        this.oldCititypos = cityPos;
        this.newProName = newProName;
        this.oldProName = oldProName;
    }

    /**
     * Called when the province column changes. Passing isSelectedPosition as false clears all
     * marks on the next redraw.
     */
    public void setScreeCity(String oldProName, List<ScreeCity.DataEntity> city, boolean isSelectedPosition, int cityPos, String newProName) {
        this.city = city;
        this.oldProName = oldProName;
        this.isChangeSelected = isSelectedPosition;
        notifyDataSetChanged();
        this.oldCititypos = cityPos;
        this.newProName = newProName;
    }

    /**
     * Returns the list size; city must not be null.
     */
    @Override
    public int getCount() {
        return city.size() == 0 ? 0 : city.size();
    }

    @Override
    public Object getItem(int position) {
        return city.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popuwindows_scree_search_results_listviewitem, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ScreeCity.DataEntity citydata =city.get(position);
        String name = citydata.getName();
        newname = name;
        vh.cityContext.setText(name);

        if (isChangeSelected) {
            // For example, with oldCititypos at 3 and both province names equal, only row 3 is
            // marked.
            if (oldCititypos == position && newProName.equals(oldProName)) {
                vh.cityContext.setTextColor(context.getResources().getColor(R.color.CFA803));
                vh.tvCheck.setVisibility(View.VISIBLE);
            } else if (oldCititypos == 0 && (newname.contains("全区") || newname.contains("全省"))) {
                vh.cityContext.setTextColor(context.getResources().getColor(R.color.CFA803));
                vh.tvCheck.setVisibility(View.VISIBLE);
            } else {
                vh.cityContext.setTextColor(context.getResources().getColor(R.color.text_color_ff333333));
                vh.tvCheck.setVisibility(View.GONE);
            }
        } else {
            vh.cityContext.setTextColor(context.getResources().getColor(R.color.text_color_ff333333));
            vh.tvCheck.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the row's label, check mark and divider views.
     */
    public class ViewHolder {
        TextView cityContext;
        View viewLine;
        ImageView tvCheck;

        ViewHolder(View view) {
            cityContext = view.findViewById(R.id.tvScreeContent);
            tvCheck = view.findViewById(R.id.tvCheck);
            viewLine = view.findViewById(R.id.view_line);
        }
    }
}
