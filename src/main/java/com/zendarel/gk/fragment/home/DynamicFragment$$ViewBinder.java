/*
 * Binds three views of DynamicFragment: bind looks up each required view in source by id, casts
 * it, and stores it. refresh_dynamic_listView goes to listView, dynamic_default_img to
 * dynamicDefaultImg, and default_text to dynamicDefaultTv. unbind sets all three fields back to
 * null, and the quoted field names label each lookup.
 */
package com.zendarel.gk.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.util.MianRefreshListView;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_dynamic_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.refresh_dynamic_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.dynamic_default_img, "field 'dynamicDefaultImg'");
    target.dynamicDefaultImg = finder.castView(view, R.id.dynamic_default_img, "field 'dynamicDefaultImg'");
    view = finder.findRequiredView(source, R.id.default_text, "field 'dynamicDefaultTv'");
    target.dynamicDefaultTv = finder.castView(view, R.id.default_text, "field 'dynamicDefaultTv'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.dynamicDefaultImg = null;
    target.dynamicDefaultTv = null;
  }
}
