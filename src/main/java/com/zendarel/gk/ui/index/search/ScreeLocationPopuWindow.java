/*
 * Location filter popup for the search fragments of SearchActivity. The constructor keeps the
 * province and city lists. showpopuwindow builds both lists and reopens on the previous choice and
 * scroll positions, read back from the fragment. A province click reaches cityIsChange, which
 * filters allCities by province id. A city click reaches choose, which writes the choice and both
 * scroll positions back to the fragment and closes the popup. A global layout listener keeps the
 * panel's bottom margin current.
 */
package com.zendarel.gk.ui.index.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchInstitutionFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchPersonFragment;
import com.zendarel.gk.ui.index.searchfragment.IndexSearchProjectFragment;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen location filter: provinces on the left, the picked province's cities on the right.
 * comeFrom (101 project, 103 person, 105 institution) picks the fragment that keeps the choice;
 * a city click hands it over with setCityName, which runs the search again.
 */
public class ScreeLocationPopuWindow extends PopupWindow implements
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private SearchActivity context;
    private IndexSearchProjectFragment projectFragment = null;
    private IndexSearchPersonFragment personFragment = null;
    private IndexSearchInstitutionFragment institutionFragment = null;
    /**
     * The constructor sets at most one of the three fragment fields, the one matching comeFrom,
     * and every getter below reads from that one.
     */
    private int comeFrom;
    /**
     * Both lists start empty, so a null response gives empty lists instead of null.
     */
    private List<ScreePro.DataEntity> provinces = new ArrayList<ScreePro.DataEntity>();
    private List<ScreeCity.DataEntity> allCities = new ArrayList<ScreeCity.DataEntity>();

    private RelativeLayout layout;
    private RelativeLayout genlayout;
    private ListView lvProvince, lvCity;
    private SearchCityAdapter cityAdapter;

    // The province whose cities are shown, and those cities.
    private String showProName = "";
    private int showProPos;
    /**
     * choose indexes this list with the clicked row position, so it must always be the list the
     * city adapter shows.
     */
    private List<ScreeCity.DataEntity> cities = new ArrayList<ScreeCity.DataEntity>();

    public ScreeLocationPopuWindow(SearchActivity context, Fragment fragment, int comefrom,
                                   ScreePro proContent, ScreeCity cityContent) {
        // There is no default branch, so any other code leaves all three fragment fields null.
        switch (comefrom) {
            case 101:// 项目
                this.projectFragment = (IndexSearchProjectFragment) fragment;
                break;
            case 103:// 个人
                this.personFragment = (IndexSearchPersonFragment) fragment;
                break;
            case 105:// 机构
                this.institutionFragment = (IndexSearchInstitutionFragment) fragment;
                break;
        }
        this.context = context;
        this.comeFrom = comefrom;
        if (proContent != null && proContent.data != null) {
            provinces = proContent.data;
        }
        if (cityContent != null && cityContent.data != null) {
            allCities = cityContent.data;
        }
    }

    /** Builds the view; call it before showing the window. */
    public void showpopuwindow() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popuwindows_scree_search_results, null);
        layout = (RelativeLayout) mMenuView.findViewById(R.id.llLayout1);
        genlayout = (RelativeLayout) mMenuView.findViewById(R.id.llLayout);
        Button btnBack = (Button) mMenuView.findViewById(R.id.btnBack);
        Button btnTitle = (Button) mMenuView.findViewById(R.id.btnTitle);
        lvProvince = (ListView) mMenuView.findViewById(R.id.lvProvince);
        lvCity = (ListView) mMenuView.findViewById(R.id.lvCity);
        btnTitle.setText("地区筛选");
        btnBack.setOnClickListener(this);

        // Opens on the province and city chosen last time (at first "热门城市" / "不限城市").
        showProPos = getProPos() >= 0 && getProPos() < provinces.size() ? getProPos() : 0;
        if (!provinces.isEmpty()) {
            showProName = provinces.get(showProPos).getName();
            cities = citiesOf(provinces.get(showProPos).getProID());
        }
        // The adapter is given the saved province name apart from the shown position, since the
        // province being browsed can differ from the one last chosen.
        SearchProvinceAdapter proAdapter = new SearchProvinceAdapter(context, provinces, this, getProName());
        proAdapter.setSelectedPosition(showProPos);
        lvProvince.setAdapter(proAdapter);
        cityAdapter = new SearchCityAdapter(context, cities, getCityName(), getCityPos(),
                getProName(), showProName);
        lvCity.setAdapter(cityAdapter);
        // These restore the first visible rows that choose saved through getFirstVisiblePosition.
        lvProvince.setSelection(getProLvSelected());
        lvCity.setSelection(getCityLvSelected());
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events and touches. PopupWindow needs a background
        // drawable for outside touches and the back key to close it on older Android versions.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches no list takes, such as the dimmed area, close the window.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
        // The margin is applied once now, and again on every later layout pass through
        // onGlobalLayout.
        setLayoutHeight();
        genlayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** Called by SearchProvinceAdapter when a province is clicked: shows its cities. */
    public void cityIsChange(String proName, int proId) {
        showProName = proName;
        // The index is found by province id. If no province matches, showProPos keeps its old
        // value while the name and cities change.
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getProID() == proId) {
                showProPos = i;
                break;
            }
        }
        cities = citiesOf(proId);
        cityAdapter.setScreeCity(getProName(), cities, true, getCityPos(), proName);
        // The new province's cities are scrolled back to the top.
        lvCity.setSelection(0);
    }

    /**
     * This is a linear scan that keeps the order of allCities. A province without cities gives an
     * empty list.
     */
    private List<ScreeCity.DataEntity> citiesOf(int proId) {
        List<ScreeCity.DataEntity> list = new ArrayList<ScreeCity.DataEntity>();
        for (ScreeCity.DataEntity city : allCities) {
            if (city.getProID() == proId) {
                list.add(city);
            }
        }
        return list;
    }

    /** Saves the choice on the fragment (it reopens here next time) and searches with the city. */
    private void choose(int position) {
        String cityName = cities.get(position).getName();
        // These first visible rows are stored so that the next showpopuwindow can scroll both
        // lists back to the same place.
        int proLv = lvProvince.getFirstVisiblePosition();
        int cityLv = lvCity.getFirstVisiblePosition();
        switch (comeFrom) {
            case 101:
                projectFragment.setProName(showProName);
                projectFragment.setProPos(showProPos);
                projectFragment.setCityPos(position);
                projectFragment.setProLvSelected(proLv);
                projectFragment.setCityLvSelected(cityLv);
                // setCityName is called last, so when it runs the fragment already holds the rest
                // of the choice.
                projectFragment.setCityName(cityName);
                break;
            case 103:
                personFragment.setProName(showProName);
                personFragment.setProPos(showProPos);
                personFragment.setCityPos(position);
                personFragment.setProLvSelected(proLv);
                personFragment.setCityLvSelected(cityLv);
                personFragment.setCityName(cityName);
                break;
            case 105:
                institutionFragment.setProName(showProName);
                institutionFragment.setProPos(showProPos);
                institutionFragment.setCityPos(position);
                institutionFragment.setProLvSelected(proLv);
                institutionFragment.setCityLvSelected(cityLv);
                institutionFragment.setCityName(cityName);
                break;
        }
        dismiss();
    }

    /**
     * In this getter and the five below, any comeFrom other than 101 or 103 reads from
     * institutionFragment.
     */
    private String getProName() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getProName();
            case 103:
                return personFragment.getProName();
            default:
                return institutionFragment.getProName();
        }
    }

    private int getProPos() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getProPos();
            case 103:
                return personFragment.getProPos();
            default:
                return institutionFragment.getProPos();
        }
    }

    private String getCityName() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getCityName();
            case 103:
                return personFragment.getCityName();
            default:
                return institutionFragment.getCityName();
        }
    }

    private int getCityPos() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getCityPos();
            case 103:
                return personFragment.getCityPos();
            default:
                return institutionFragment.getCityPos();
        }
    }

    private int getProLvSelected() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getProLvSelected();
            case 103:
                return personFragment.getProLvSelected();
            default:
                return institutionFragment.getProLvSelected();
        }
    }

    private int getCityLvSelected() {
        switch (comeFrom) {
            case 101:
                return projectFragment.getCityLvSelected();
            case 103:
                return personFragment.getCityLvSelected();
            default:
                return institutionFragment.getCityLvSelected();
        }
    }

    /** Keeps the panel above the navigation bar. */
    private void setLayoutHeight() {
        // The cast requires layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int bottom = Utils.hasVisible(context);
        // Only on a change, as setting the params lays the window out again.
        if (params.bottomMargin != bottom) {
            params.bottomMargin = bottom;
            layout.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnBack is registered with this listener.
        if (v.getId() == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public void onGlobalLayout() {
        setLayoutHeight();
    }
}
