/*
 * Shows the institution application screen, keeps itself in the application's shared activity list
 * from onCreate to onDestroy, and closes when the return image is clicked.
 */
package com.zendarel.gk.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.MyApplication;

public class InstitutionApplyActivity extends Activity {
    private ImageView return_img ;
    private boolean isFirsts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_institutionsa_pply);
        MyApplication.getInstance().getActivites().add(this);
        // Read with a false default; it does not change what the return click does, since both
        // branches finish.
        isFirsts=getIntent().getBooleanExtra(MyApplication.isFirstInvitationCode,false);
        intiView();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(this);
        super.onDestroy();
    }

    private void intiView() {
        return_img= (ImageView) findViewById(R.id.return_agency_registration);
    }

    /**
     * Public and taking a View; only the return image id is handled, and every other id does
     * nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.return_agency_registration:
                if(isFirsts){
                    finish();
                }else {
                    finish();
                }
                break;
        }
    }
}
