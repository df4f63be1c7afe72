/*
 * Binds the four annotated views of MineIntroductionActivity by id and clears them again. bind
 * looks up each view through the finder and casts it to the field's type. unbind sets the same
 * four fields back to null.
 */
package com.zendarel.gk.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zendarel.gk.R;

public class MineIntroductionActivity$$ViewBinder<T extends MineIntroductionActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;

		// findRequiredView fails when the id is missing. The quoted field name is used in that
		// error message.
		view = (View) finder.findRequiredView(source, R.id.introductionImg,
				"field 'fanhuiImg'");
		target.fanhuiImg = (ImageView) finder.castView(view,
				R.id.introductionImg, "field 'fanhuiImg'");

		view = (View) finder.findRequiredView(source, R.id.title_input_project,
				"field 'titleInputEd'");
		target.titleInputEd = (EditText) finder.castView(view,
				R.id.title_input_project, "field 'titleInputEd'");

		view = (View) finder.findRequiredView(source,
				R.id.describe_type_saves, "field 'describeSaveBtn'");
		target.describeSaveBtn = (Button) finder.castView(view,
				R.id.describe_type_saves, "field 'describeSaveBtn'");

		view = (View) finder.findRequiredView(source, R.id.brief_introduction,
				"field 'digitalTv'");
		target.digitalTv = (TextView) finder.castView(view,
				R.id.brief_introduction, "field 'digitalTv'");

	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the activity's references to views that are no longer bound.
		target.fanhuiImg = null;
		target.titleInputEd = null;
		target.describeSaveBtn = null;
		target.digitalTv = null;
	}
}
