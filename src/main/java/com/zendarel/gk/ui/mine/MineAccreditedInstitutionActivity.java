/*
 * Shows institution certification details taken from the user info that AppUtils.getUserInfo
 * returns. initPageView loads that info before initView, so the views are filled in one pass. When
 * no info is returned, the views keep only their fixed captions. The head image is loaded as a
 * rounded image with a default drawable, and tapping the back image finishes the screen.
 */
package com.zendarel.gk.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;

/*
Tv_job  已认证机构类型
Iv_head 机构形象
 */
public class MineAccreditedInstitutionActivity extends BaseActivity {
    private TextView nameTV ;
    private TextView Tv_name2 ;
    private TextView bodyTypeTV ;
    private TextView bodyTypeTV2 ;
    private TextView titleTv ;
    private TextView institutionsAbbreviation ;
    private TextView institutionsTpye ;
    private TextView abbreviationTV ;
    private TextView fullNameTV ;
    private TextView institutionName ;
    private TextView televisionTv ;
    private ImageView institutionsPortraitImg ;
    private ImageView certificationImg ;
    /**
     * Null when AppUtils returns no user info; initView checks for this before reading data.
     */
    private GetUserByIdResponse userinfo ;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_identity_authentication;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Must be read before initView, which fills the text views from it.
        userinfo = AppUtils.getUserInfo(this);
        initView() ;
        addListener() ;
    }

    private void initView() {
        certificationImg = (ImageView) findViewById(R.id.Iv_break) ;
        institutionsPortraitImg = (ImageView)findViewById(R.id.Iv_head) ;
        titleTv = (TextView) findViewById(R.id.title_text) ;
        titleTv.setText("机构认证");
        institutionsAbbreviation = (TextView) findViewById(R.id.institutionsAbbreviation);
        institutionsAbbreviation.setText("机构简称");
        institutionsTpye = (TextView) findViewById(R.id.institutions_type);
        institutionsTpye.setText("机构类型");
        institutionName = (TextView) findViewById(R.id.institutions_Abbreviation) ;
        institutionName.setText("机构全称");
        // nameTV and abbreviationTV are found by the same id, R.id.Tv_name, so both refer to one
        // view.
        nameTV = (TextView) findViewById(R.id.Tv_name);
        abbreviationTV = (TextView) findViewById(R.id.Tv_name);
        fullNameTV = (TextView) findViewById(R.id.Tv_nameE);
        Tv_name2 = (TextView) findViewById(R.id.Tv_name2);
        bodyTypeTV = (TextView) findViewById(R.id.Tv_job);
        bodyTypeTV2 = (TextView) findViewById(R.id.Tv_job2);
        if (userinfo != null) {
            // The stored head image path is appended to a fixed base address, with
            // R.drawable.institution_default as the placeholder.
            GlideUtil.loadRound(this, "http://www.media-portal.example/gkfiles/"+userinfo.data.getHeadImage(), R.drawable.institution_default, 4, institutionsPortraitImg);
            // The abbreviation fills both Tv_name and Tv_name2, and the institution type fills
            // both Tv_job and Tv_job2.
            nameTV.setText(userinfo.data.getAbbreviation());
            bodyTypeTV2.setText(userinfo.data.getInstitutionType());

            Tv_name2.setText(userinfo.data.getAbbreviation());
            fullNameTV.setText(userinfo.data.getName());
            bodyTypeTV.setText(userinfo.data.getInstitutionType());
        }
    }

    private void addListener() {
        certificationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only R.id.Iv_break is registered with this listener, so the switch always takes
                // the finish branch.
                switch (v.getId()) {
                    case R.id.Iv_break :
                        finish();
                        break;
                }
            }
        });
    }
}
