/*
 * Base activity that installs a layout's toolbar as the support action bar and shows the title in
 * its own TextView.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zendarel.gk.R;

/**
 *带标题栏的基础Activity
 */
public class IdentyBaseActivity extends AppCompatActivity{

    protected Toolbar toolbar;
    /**
     * Must be called after setContentView with a layout that holds toolbar_identy and
     * toolbar_text. A res of 0 skips the navigation icon, and the built-in title is hidden so only
     * the TextView shows the title.
     */
    public void setToolbar(String title,int res){
        toolbar = (Toolbar) findViewById(R.id.toolbar_identy);
        TextView text=(TextView)findViewById(R.id.toolbar_text);
        text.setText(title);
        setSupportActionBar(toolbar);
        if(res!=0){
            toolbar.setNavigationIcon(res);
            getSupportActionBar().setHomeAsUpIndicator(res);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

}
