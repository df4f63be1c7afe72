/*
 * Shows the works page. After the base setup, it looks up the back icon, two title-bar buttons and
 * a layout. It hides the cancel button and shows the back icon. No click is handled yet, because
 * onClick is empty and projectNewTv and rlNot are only looked up.
 */
package com.zendarel.gk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendarel.gk.R;

public class WorksActivity extends BaseActivity {

    private Button projectNewTv, returnBt;
    private ImageView returnWorksImg;
    private RelativeLayout rlNot;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_works;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        initView();
    }

    /**
     * Runs from initPageView after the base setup, so the layout from initPageLayoutID has been
     * set before these lookups.
     */
    private void initView() {
        returnWorksImg = (ImageView) findViewById(R.id.ivBack);
        projectNewTv = (Button) findViewById(R.id.city_type_save);
        returnBt = (Button) findViewById(R.id.city_type_cancel);
        returnBt.setVisibility(View.GONE);
        returnWorksImg.setVisibility(View.VISIBLE);
        rlNot = (RelativeLayout) findViewById(R.id.Rl_not);
    }

    /**
     * Receives clicks for this page but does nothing.
     */
    public void onClick(View view) {
    }
}
