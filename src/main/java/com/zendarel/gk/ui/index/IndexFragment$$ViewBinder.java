/*
 * Looks up the view with id search from the given source through ButterKnife's finder, which fails
 * if the view is missing, and assigns it to the target fragment's search field. Unbind clears that
 * field again.
 */
package com.zendarel.gk.ui.index;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (RelativeLayout) finder.castView(view, R.id.search, "field 'search'");
  }

  @Override public void unbind(T target) {
    target.search = null;
  }
}
