/*
 * Shows a fixed layout whose two images are set to the default picture and stretched with FIT_XY
 * to fill their bounds, ignoring aspect ratio; no data is loaded.
 */
package com.zendarel.gk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendarel.gk.R;

public class MainFoundDarenFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the XML root are not applied against any
        // parent.
        View view = inflater.inflate(R.layout.main_found_daren_fragment,null);
        ImageView iv_a = (ImageView) view.findViewById(R.id.main_found_fragment_iv_a);
        iv_a.setImageResource(R.drawable.default_img);
        iv_a.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView iv_b = (ImageView) view.findViewById(R.id.main_found_fragment_iv_b);
        iv_b.setImageResource(R.drawable.default_img);
        iv_b.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

}
