/*
 * Fills the five view fields of a MainHostFragment from its layout: each required view is found by
 * id and cast to the field's type. unbind sets the same five fields back to null. No listeners are
 * attached here; the fragment sets them up itself in onActivityCreated.
 */
package com.zendarel.gk.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

public class MainHostFragment$$ViewBinder<T extends MainHostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the id is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.viewpager, "field 'pager'");
    target.pager = finder.castView(view, com.zendarel.gk.R.id.viewpager, "field 'pager'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.main_host_binaty_ib, "field 'ivBinary'");
    target.ivBinary = finder.castView(view, com.zendarel.gk.R.id.main_host_binaty_ib, "field 'ivBinary'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.activity, "field 'activity'");
    target.activity = finder.castView(view, com.zendarel.gk.R.id.activity, "field 'activity'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.dynamic, "field 'dynamic'");
    target.dynamic = finder.castView(view, com.zendarel.gk.R.id.dynamic, "field 'dynamic'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.found, "field 'found'");
    target.found = finder.castView(view, com.zendarel.gk.R.id.found, "field 'found'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.ivBinary = null;
    target.activity = null;
    target.dynamic = null;
    target.found = null;
  }
}
