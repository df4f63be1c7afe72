/*
 * Connects a MineFragment's view fields to the views of its inflated layout, then releases them
 * again. bind looks up each of the fifteen ids in the given source through the ButterKnife finder
 * and casts each view to its field's type. unbind sets every one of those same fields back to
 * null. A field added to one method also belongs in the other, or it would stay unbound or keep a
 * view reference after unbinding.
 */
package com.zendarel.gk.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

/**
 * The type parameter ties the binder to MineFragment and its subclasses, whose package-visible
 * fields it writes directly.
 */
public class MineFragment$$ViewBinder<T extends com.zendarel.gk.ui.mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted description
    // when an id is missing from source. castView does the same when the view is not of the
    // field's type, so a layout change shows up here rather than as a later null field.
    View view;
    view = finder.findRequiredView(source, R.id.tvFollowers, "field 'tvFollowers'");
    target.tvFollowers = finder.castView(view, R.id.tvFollowers, "field 'tvFollowers'");
    view = finder.findRequiredView(source, R.id.tvFans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tvFans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvAutograph, "field 'tvAutograph'");
    target.tvAutograph = finder.castView(view, R.id.tvAutograph, "field 'tvAutograph'");
    view = finder.findRequiredView(source, R.id.tvWorksNumber, "field 'tvWorksNumber'");
    target.tvWorksNumber = finder.castView(view, R.id.tvWorksNumber, "field 'tvWorksNumber'");
    view = finder.findRequiredView(source, R.id.tvProjectNumber, "field 'tvProjectNumber'");
    target.tvProjectNumber = finder.castView(view, R.id.tvProjectNumber, "field 'tvProjectNumber'");
    view = finder.findRequiredView(source, R.id.tvCollections, "field 'tvCollections'");
    target.tvCollections = finder.castView(view, R.id.tvCollections, "field 'tvCollections'");
    view = finder.findRequiredView(source, R.id.tvEvaluateOrArtist, "field 'tvEvaluateOrArtist'");
    target.tvEvaluateOrArtist = finder.castView(view, R.id.tvEvaluateOrArtist, "field 'tvEvaluateOrArtist'");
    view = finder.findRequiredView(source, R.id.tvEvaluateOrArtistTitle, "field 'tvEvaluateOrArtistTitle'");
    target.tvEvaluateOrArtistTitle = finder.castView(view, R.id.tvEvaluateOrArtistTitle, "field 'tvEvaluateOrArtistTitle'");
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.ivSex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.ivAuthStatus, "field 'ivAuthStatus'");
    target.ivAuthStatus = finder.castView(view, R.id.ivAuthStatus, "field 'ivAuthStatus'");
    view = finder.findRequiredView(source, R.id.tvUserProfession, "field 'tvUserProfession'");
    target.tvUserProfession = finder.castView(view, R.id.tvUserProfession, "field 'tvUserProfession'");
    view = finder.findRequiredView(source, R.id.rlivPhoto, "field 'rlivPhoto'");
    target.rlivPhoto = finder.castView(view, R.id.rlivPhoto, "field 'rlivPhoto'");
    view = finder.findRequiredView(source, R.id.llShareCode, "field 'llShareCode'");
    target.llShareCode = finder.castView(view, R.id.llShareCode, "field 'llShareCode'");
  }

  /**
   * Clearing each field drops the fragment's references to the old view tree, so those views
   * cannot be touched once the layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.tvFollowers = null;
    target.tvFans = null;
    target.tvUserName = null;
    target.tvAutograph = null;
    target.tvWorksNumber = null;
    target.tvProjectNumber = null;
    target.tvCollections = null;
    target.tvEvaluateOrArtist = null;
    target.tvEvaluateOrArtistTitle = null;
    target.ivPhoto = null;
    target.ivSex = null;
    target.ivAuthStatus = null;
    target.tvUserProfession = null;
    target.rlivPhoto = null;
    target.llShareCode = null;
  }
}
