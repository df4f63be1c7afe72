/*
 * ButterKnife binding for ProjectTypeActivity: bind finds the projectTypeListView view in source
 * and stores it in target.listView, and unbind clears that field.
 */
package com.zendarel.gk.activity.work.newproject;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class ProjectTypeActivity$$ViewBinder<T extends com.zendarel.gk.activity.work.newproject.ProjectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is missing, naming the listView field.
    view = finder.findRequiredView(source, R.id.projectTypeListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.projectTypeListView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
