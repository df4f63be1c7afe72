/*
 * Wires the views of a FoundFragment's layout into the fragment. bind looks up five required views
 * by id and casts each into the matching field. It then gives three more views debounced click
 * listeners that call the fragment's three "more" methods. unbind sets the five fields back to
 * null and leaves the listeners on their views. bind has to run on an inflated layout, because
 * every lookup is required.
 */
package com.zendarel.gk.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error Butter Knife raises when this id is
    // missing from the layout or has the wrong view type.
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, com.zendarel.gk.R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.hot_projects, "field 'hotProjects'");
    target.hotProjects = finder.castView(view, com.zendarel.gk.R.id.hot_projects, "field 'hotProjects'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.re_organizations, "field 'reOrganizations'");
    target.reOrganizations = finder.castView(view, com.zendarel.gk.R.id.re_organizations, "field 'reOrganizations'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.tablents, "field 'tablents'");
    target.tablents = finder.castView(view, com.zendarel.gk.R.id.tablents, "field 'tablents'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.ll_page, "field 'll_page'");
    target.ll_page = finder.castView(view, com.zendarel.gk.R.id.ll_page, "field 'll_page'");
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.more_hot_projects, "method 'moreHotProjects'");
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a fast double tap starts one screen and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.moreHotProjects();
      }
    });
    // Same pattern as the hot-projects link, calling the agent list method instead.
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.more_agent, "method 'moreAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.moreAgent();
      }
    });
    view = finder.findRequiredView(source, com.zendarel.gk.R.id.more_master, "method 'moreMaster'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.moreMaster();
      }
    });
  }

  /**
   * Only the bound fields are cleared here; the click listeners set up in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.hotProjects = null;
    target.reOrganizations = null;
    target.tablents = null;
    target.ll_page = null;
  }
}
