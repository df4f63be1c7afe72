/*
 * Binds the fragment's refresh list: bind finds the required view with id
 * refresh_activity_listView in source, casts it and stores it in rListView, and unbind sets that
 * field back to null.
 */
package com.zendarel.gk.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zendarel.gk.R;
import com.zendarel.gk.util.MianRefreshListView;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_activity_listView, "field 'rListView'");
    target.rListView = finder.castView(view, R.id.refresh_activity_listView, "field 'rListView'");
  }

  @Override
  public void unbind(T target) {
    target.rListView = null;
  }
}
