/*
 * Shows a profile introduction inside a fragment. onCreateView inflates the layout and keeps
 * references to the text, the prompt block and its views. updateData then either shows the given
 * text or reveals a grey placeholder prompt when the text counts as blank.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.utils.Utils;

public class MineIntroFragment extends BaseFragment {

	@ViewInject(R.id.introduction_text)
	TextView title;
	private RelativeLayout include;
	private ImageView ivgs;
	private TextView promptTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view group.
		View view = inflater.inflate(R.layout.fragment_mine_intro, null);
		ViewUtils.inject(this, view);

		// title is filled once by the @ViewInject injection above and then assigned again
		// directly.
		title = (TextView) view.findViewById(R.id.introduction_text);
		include = (RelativeLayout) view.findViewById(R.id.include);
		ivgs = (ImageView) view.findViewById(R.id.imageView2);
		promptTv = (TextView) view.findViewById(R.id.promptTv);

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	public void updateData(String intro) {
		// title is null until onCreateView has run, so calls made before the view exists are
		// ignored.
		if (title != null) {

			// The intro counts as present only when the string Utils.isSpaceString returns for it
			// is non-empty.
			if (Utils.isSpaceString(intro).length() > 0) {

				title.setText(intro);
			} else {
				// The prompt block is made visible only here, and no branch hides it again on a
				// later call that has text.
				include.setVisibility(View.VISIBLE);
				promptTv.setText("天呀!这家伙都没有简介!");
				promptTv.setTextColor(getActivity().getResources().getColor(
						R.color.text_color_969696));
			}

		}
	}

}
