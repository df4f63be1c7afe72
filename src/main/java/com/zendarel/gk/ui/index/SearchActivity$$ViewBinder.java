/*
 * Binds twenty views from SearchActivity's layout to the activity's fields, and clears them again.
 * ButterKnife.bind(this) in SearchActivity.initView reaches bind, which looks up each view by id
 * in source and casts it to the field's declared type before assigning it. unbind nulls the same
 * twenty fields, so the binding can be undone without touching the views.
 */
package com.zendarel.gk.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.widget.ViewPagerCompat;
import com.zendarel.gk.widget.WrapContentGridView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls finds the view by id and then casts it. The quoted field name is only the
   * description ButterKnife puts in the error it raises when the view is missing or has the wrong
   * type, so an id missing from the inflated layout stops binding at that pair.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.search_edit_text, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.poor_delete_img, "field 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.poor_delete_img, "field 'imgCancel'");
    view = finder.findRequiredView(source, R.id.search_view_img, "field 'Ivsousuo'");
    target.Ivsousuo = finder.castView(view, R.id.search_view_img, "field 'Ivsousuo'");
    view = finder.findRequiredView(source, R.id.cancle_btn, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.cancle_btn, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.hotorayListView, "field 'gvHotSearch'");
    target.gvHotSearch = finder.castView(view, R.id.hotorayListView, "field 'gvHotSearch'");
    view = finder.findRequiredView(source, R.id.hotSearchListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.hotSearchListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.RRR, "field 'outLayout1'");
    target.outLayout1 = finder.castView(view, R.id.RRR, "field 'outLayout1'");
    view = finder.findRequiredView(source, R.id.includ_layout, "field 'outLayout2'");
    target.outLayout2 = finder.castView(view, R.id.includ_layout, "field 'outLayout2'");
    view = finder.findRequiredView(source, R.id.myScrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.myScrollview, "field 'myScrollview'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'inLayout'");
    target.inLayout = finder.castView(view, R.id.search_ll, "field 'inLayout'");
    view = finder.findRequiredView(source, R.id.search_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.search_viewpager, "field 'viewPager'");
    // topTabBar fills tab_layout here, and SearchActivity.initView then looks it up again by id to
    // reach the RadioGroup inside it.
    view = finder.findRequiredView(source, R.id.topTabBar, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.topTabBar, "field 'tab_layout'");
    view = finder.findRequiredView(source, R.id.search_imgAnim, "field 'imgAnim'");
    target.imgAnim = finder.castView(view, R.id.search_imgAnim, "field 'imgAnim'");
    view = finder.findRequiredView(source, R.id.search_tv_project, "field 'historyText'");
    target.historyText = finder.castView(view, R.id.search_tv_project, "field 'historyText'");
    view = finder.findRequiredView(source, R.id.layout_hot, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.layout_hot, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.project_img_a, "field 'projectImg'");
    target.projectImg = finder.castView(view, R.id.project_img_a, "field 'projectImg'");
    view = finder.findRequiredView(source, R.id.personal_img_b, "field 'personImg'");
    target.personImg = finder.castView(view, R.id.personal_img_b, "field 'personImg'");
    view = finder.findRequiredView(source, R.id.institution_img_c, "field 'agentImg'");
    target.agentImg = finder.castView(view, R.id.institution_img_c, "field 'agentImg'");
    view = finder.findRequiredView(source, R.id.actiivty_img_d, "field 'activeImg'");
    target.activeImg = finder.castView(view, R.id.actiivty_img_d, "field 'activeImg'");
    view = finder.findRequiredView(source, R.id.search_delete_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_delete_img, "field 'searchImg'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity keeps no view references
   * afterwards until bind runs again.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.imgCancel = null;
    target.Ivsousuo = null;
    target.btCancel = null;
    target.gvHotSearch = null;
    target.listView = null;
    target.outLayout1 = null;
    target.outLayout2 = null;
    target.myScrollview = null;
    target.inLayout = null;
    target.viewPager = null;
    target.tab_layout = null;
    target.imgAnim = null;
    target.historyText = null;
    target.historyLayout = null;
    target.projectImg = null;
    target.personImg = null;
    target.agentImg = null;
    target.activeImg = null;
    target.searchImg = null;
  }
}
