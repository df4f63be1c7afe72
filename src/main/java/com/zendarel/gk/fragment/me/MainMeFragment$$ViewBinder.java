/*
 * Binds the views of a MainMeFragment to its fields and wires its clicks. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. The seven
 * layout rows plus followers and fans also get a debouncing click listener that forwards the
 * clicked view to target.meDispatch, so one method handles every tap. The other ten views are only
 * assigned. unbind sets all nineteen fields back to null, so views from a destroyed layout are not
 * kept alive.
 */
package com.zendarel.gk.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zendarel.gk.R;

/**
 * T is bounded by MainMeFragment so this binder can write the fragment's package-private fields
 * and call meDispatch directly.
 */
public class MainMeFragment$$ViewBinder<T extends MainMeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs once per inflated layout, after inflation and before any field is used. A missing id
   * fails here at once, with the quoted description in the error, rather than leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because this id serves both.
    view = finder.findRequiredView(source, R.id.me_layout_a, "field 'meLayoutA' and method 'meDispatch'");
    target.meLayoutA = finder.castView(view, R.id.me_layout_a, "field 'meLayoutA'");
    // The debouncing listener drops a click that follows another before the debounce resets, so a
    // double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_b, "field 'meLayoutB' and method 'meDispatch'");
    target.meLayoutB = finder.castView(view, R.id.me_layout_b, "field 'meLayoutB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_c, "field 'meLayoutC' and method 'meDispatch'");
    target.meLayoutC = finder.castView(view, R.id.me_layout_c, "field 'meLayoutC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_d, "field 'meLayoutD' and method 'meDispatch'");
    target.meLayoutD = finder.castView(view, R.id.me_layout_d, "field 'meLayoutD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_e, "field 'meLayoutE' and method 'meDispatch'");
    target.meLayoutE = finder.castView(view, R.id.me_layout_e, "field 'meLayoutE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_f, "field 'meLayoutF' and method 'meDispatch'");
    target.meLayoutF = finder.castView(view, R.id.me_layout_f, "field 'meLayoutF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_layout_g, "field 'meLayoutG' and method 'meDispatch'");
    target.meLayoutG = finder.castView(view, R.id.me_layout_g, "field 'meLayoutG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    // followers and fans are TextViews, yet they are clickable and route through the same
    // meDispatch, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.followers, "field 'followers' and method 'meDispatch'");
    target.followers = finder.castView(view, R.id.followers, "field 'followers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "field 'fans' and method 'meDispatch'");
    target.fans = finder.castView(view, R.id.fans, "field 'fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.meDispatch(p0);
      }
    });
    // From here on the views are display-only: they get a field but no listener.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_profession, "field 'userProfession'");
    target.userProfession = finder.castView(view, R.id.user_profession, "field 'userProfession'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.Iv_authStatus, "field 'authStatus'");
    target.authStatus = finder.castView(view, R.id.Iv_authStatus, "field 'authStatus'");
    view = finder.findRequiredView(source, R.id.my_xn, "field 'userSexPhoto'");
    target.userSexPhoto = finder.castView(view, R.id.my_xn, "field 'userSexPhoto'");
    view = finder.findRequiredView(source, R.id.my_type, "field 'userType'");
    target.userType = finder.castView(view, R.id.my_type, "field 'userType'");
    view = finder.findRequiredView(source, R.id.works, "field 'works'");
    target.works = finder.castView(view, R.id.works, "field 'works'");
    view = finder.findRequiredView(source, R.id.projects, "field 'projects'");
    target.projects = finder.castView(view, R.id.projects, "field 'projects'");
    view = finder.findRequiredView(source, R.id.collections, "field 'collections'");
    target.collections = finder.castView(view, R.id.collections, "field 'collections'");
    view = finder.findRequiredView(source, R.id.artists, "field 'artists'");
    target.artists = finder.castView(view, R.id.artists, "field 'artists'");
  }

  /**
   * Nulls exactly the fields bind assigned. A field added to bind must be added here too, or the
   * old view stays referenced.
   */
  @Override public void unbind(T target) {
    target.meLayoutA = null;
    target.meLayoutB = null;
    target.meLayoutC = null;
    target.meLayoutD = null;
    target.meLayoutE = null;
    target.meLayoutF = null;
    target.meLayoutG = null;
    target.followers = null;
    target.fans = null;
    target.userName = null;
    target.userProfession = null;
    target.userPhoto = null;
    target.authStatus = null;
    target.userSexPhoto = null;
    target.userType = null;
    target.works = null;
    target.projects = null;
    target.collections = null;
    target.artists = null;
  }
}
