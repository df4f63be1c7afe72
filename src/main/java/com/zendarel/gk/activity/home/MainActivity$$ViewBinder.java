/*
 * Looks up the tab host, tab strip and tab content frame of MainActivity by id through the
 * ButterKnife Finder, casts them and stores them in the matching fields; unbind clears those
 * fields. The quoted field names are used in the error raised when a required view is missing.
 */
package com.zendarel.gk.activity.home;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = (View) finder.findRequiredView(source, android.R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, android.R.id.tabs, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.realtabcontent, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.realtabcontent, "field 'mContent'");
  }

  /**
   * Drops the view references so the target stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.mTabs = null;
    target.mContent = null;
  }
}
