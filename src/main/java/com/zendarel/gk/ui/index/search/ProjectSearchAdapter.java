/*
 * Feeds a popup filter list for the project, person and institution search screens. The list shows
 * one of three sources: a fixed string array, project type entries, or professional entries. The
 * two entity lists get a leading "不限" row. Each constructor stores one source and uses the
 * comeForm code to cast the given Fragment to the matching search fragment. getCount, getItem and
 * getView all test the sources in the same order (ProjectType, then Professional, then data), so
 * only the first non-null one is shown. In getView, comeForm and type together pick which fragment
 * getter holds the current selection, and changeColor marks the rows that match it.
 */
package com.zendarel.gk.ui.index.search;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetMyProfessionalEntity;
import com.zendarel.gk.model.response.GetProjectTypeResponse;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchInstitutionFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchPersonFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchProjectFragment;

import java.util.ArrayList;

public class ProjectSearchAdapter extends BaseAdapter {


    /**
     * Used only to inflate rows and to read color resources.
     */
    private SearchActivity context;
    /**
     * Each constructor sets at most one of ProjectType, Professional and data and leaves the
     * others null. The adapter uses this to tell which source it is showing.
     */
    private ArrayList<GetProjectTypeResponse.DataEntity> ProjectType = null;
    private ArrayList<GetMyProfessionalEntity.DataEntity> Professional = null;
    private OtherScreePopuWindows pop;
    private String[] data = null;
    /**
     * 101, 103 and 105 choose which fragment field is set. Any other value leaves all three
     * fragment fields null, and getView then recolors nothing.
     */
    private int comeForm;
    /**
     * Chooses the fragment getter in getView. The codes checked differ per comeForm: 10–12 for
     * 101, 13–15 for 103, and 16–17 for 105.
     */
    private int type;
    private IndexSearchProjectFragment projectFragment = null;
    private IndexSearchPersonFragment personFragment = null;
    private IndexSearchInstitutionFragment institutionFragment = null;

    /**
     * Builds the string-array variant, whose rows map one to one onto data with no extra leading
     * row.
     */
    public ProjectSearchAdapter(SearchActivity context,
                                int comeForm,
                                Fragment fragmentTag,
                                OtherScreePopuWindows pop,
                                String[] data,
                                int type) {
        this.pop = pop;
        this.comeForm = comeForm;
        this.context = context;
        // The cast throws ClassCastException if fragmentTag is not the fragment class that matches
        // comeForm.
        switch (comeForm) {
            case 101://项目
                projectFragment = (IndexSearchProjectFragment) fragmentTag;
                break;
            case 103://人才
                personFragment = (IndexSearchPersonFragment) fragmentTag;
                break;
            case 105://机构
                institutionFragment = (IndexSearchInstitutionFragment) fragmentTag;
                break;
        }
        this.type = type;
        this.data = data;

    }

    /**
     * Builds the project-type variant, shown with a leading "不限" row before the entries.
     */
    public ProjectSearchAdapter(SearchActivity context,
                                int comeForm,
                                Fragment fragmentTag,
                                OtherScreePopuWindows pop,
                                ArrayList<GetProjectTypeResponse.DataEntity> data,
                                int type,
                                String projectTypeName) {
        this.pop = pop;
        this.comeForm = comeForm;
        this.context = context;
        switch (comeForm) {
            case 101://项目
                projectFragment = (IndexSearchProjectFragment) fragmentTag;
                break;
            case 103://人才
                personFragment = (IndexSearchPersonFragment) fragmentTag;
                break;
            case 105://机构
                institutionFragment = (IndexSearchInstitutionFragment) fragmentTag;
                break;
        }
        this.ProjectType = data;
        this.type = type;

    }

    /**
     * Builds the professional-entry variant, also shown with a leading "不限" row.
     */
    public ProjectSearchAdapter(SearchActivity context,
                                int comeForm,
                                Fragment fragmentTag,
                                OtherScreePopuWindows pop,
                                ArrayList<GetMyProfessionalEntity.DataEntity> data,
                                int type) {
        this.pop = pop;
        this.comeForm = comeForm;
        this.context = context;
        switch (comeForm) {
            case 101://项目
                projectFragment = (IndexSearchProjectFragment) fragmentTag;
                break;
            case 103://人才
                personFragment = (IndexSearchPersonFragment) fragmentTag;
                break;
            case 105://机构
                institutionFragment = (IndexSearchInstitutionFragment) fragmentTag;
                break;
        }
        this.type = type;
        this.Professional = data;
    }


    /**
     * An entity list of n items gives n + 1 rows because of the extra first row; for example, 4
     * types give 5 rows. An empty list gives 0 rows, so a lone "不限" row never appears. The string
     * array counts as its own length.
     */
    @Override
    public int getCount() {
        int Count = 0;
        if (ProjectType != null) {
            if (ProjectType.size() == 0) {
                Count = 0;
            } else {
                Count = ProjectType.size() + 1;
            }
        } else if (Professional != null) {
            if (Professional.size() == 0) {
                Count = 0;
            } else {
                Count = Professional.size() + 1;
            }
        } else if (data != null) {
            Count = data.length;
        }
        return Count;
    }

    /**
     * Position 0 of an entity list returns the String "不限" rather than an entity, so callers must
     * check the type. Any position p of 1 or more maps to entity p - 1.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        if (ProjectType != null) {
            object = position == 0 ? "不限" : ProjectType.get(position - 1);
        } else if (Professional != null) {
            object = position == 0 ? "不限" : Professional.get(position - 1);
        } else if (data != null) {
            object = data[position];
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses rows through the ViewHolder tag and resolves the label with the same offset rule as
     * getItem. It then recolors the row, because a recycled view keeps the color and check mark of
     * whichever row used it before.
     */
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
        // For example, position 2 of the type list gives ProjectType.get(1).typeName.
        String name = null;
        if (ProjectType != null) {
            if (position == 0) {
                name = "不限";
            } else {
                name = ProjectType.get(position - 1).typeName;
            }
        } else if (Professional != null) {
            if (position == 0) {
                name = "不限";
            } else {
                name = Professional.get(position - 1).typeName;
            }
        } else if (data != null) {
            name = data[position];
        }
        vh.Context.setText(name);
        // changeColor runs only for a matching (comeForm, type) pair. Other combinations leave the
        // row with whatever color and check state it already had.
        switch (comeForm) {
            case 101://项目
                switch (type) {
                    case 10:
                        changeColor(name, projectFragment.getProjectType(), vh);
                        break;
                    case 11:
                        changeColor(name, projectFragment.getProjectStatus(), vh);
                        break;
                    case 12:
                        changeColor(name, projectFragment.getProjectTimeFans(), vh);
                        break;
                }
                break;
            case 103://人才
                switch (type) {
                    case 13:
                        changeColor(name, personFragment.getJobName(), vh);
                        break;
                    case 14:
                        changeColor(name, personFragment.getSexText(), vh);
                        break;
                    case 15:
                        changeColor(name, personFragment.getPersonTimeFans(), vh);
                        break;
                }
                break;
            case 105://机构
                switch (type) {
                    case 16:
                        changeColor(name, institutionFragment.getInstitutionType(), vh);
                        break;
                    case 17:
                        changeColor(name, institutionFragment.getInstitutionTimeFans(), vh);
                        break;
                }
                break;
        }
        return convertView;
    }

    /**
     * Matches by containment rather than equality, so a longer label that includes the selected
     * text is marked too. Marked rows show tvCheck and the highlight color; other rows hide the
     * check with GONE and use the normal text color.
     */
    private void changeColor(String newname, String oldname, ViewHolder vh) {
        if (newname.contains(oldname)) {
            vh.tvCheck.setVisibility(View.VISIBLE);
            vh.Context.setTextColor(context.getResources().getColor(R.color.CFA803));
        } else {
            vh.tvCheck.setVisibility(View.GONE);
            vh.Context.setTextColor(context.getResources().getColor(R.color.text_color_333333));
        }
    }

    /**
     * Caches the label and check views, looked up once per inflated row.
     */
    public class ViewHolder {
        TextView Context;
        ImageView tvCheck;

        ViewHolder(View view) {
            Context = view.findViewById(R.id.tvScreeContent);
            tvCheck = view.findViewById(R.id.tvCheck);
        }
    }

}
