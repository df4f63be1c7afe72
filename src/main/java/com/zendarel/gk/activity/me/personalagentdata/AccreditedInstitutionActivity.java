/*
 * Shows a read-only profile of a verified institution, taken from the "Institutional" extra.
 * onCreate reads that object, a "state" flag and a "Bitmap" extra before calling initView, because
 * initView reads the state and bitmap fields to choose where the portrait comes from. State 1
 * loads the head image over the network, with a default drawable on error; any other state shows
 * the passed bitmap. Tapping the back image closes the screen.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.MyApplication;

/**
 *已认证机构
 */
public class AccreditedInstitutionActivity extends Activity {
    private ImageView certificationImg;
    private ImageView institutions_portraitImg;
    private TextView nameTV;
    private TextView returnCertificationTV;
    private TextView televisionTv;
    /**
     * Profile passed in by the caller; if it is null, every view keeps its layout default.
     */
    private MainMeFragementVo mainMeFragementVo;
    private TextView abbreviationTV;
    private TextView fullNameTV;
    private TextView bodyTypeTV;
    /**
     * 1 means load the portrait by URL; 0 (the default when the extra is missing) or any other
     * value means use the passed bitmap.
     */
    private int state;
    private MyBiz myBiz = new MyBiz();
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);    //设置沉浸状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_accredited_institution);
        MyApplication.getInstance().getActivites().add(this);
        mainMeFragementVo = (MainMeFragementVo) getIntent().getSerializableExtra("Institutional");
        // Both extras must be read before initView, which reaches them through fields.
        state = getIntent().getIntExtra("state", 0);
        bitmap = getIntent().getParcelableExtra("Bitmap");
        initView(mainMeFragementVo);
        addListener();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(AccreditedInstitutionActivity.this);
        super.onDestroy();
    }

    private void addListener() {
        // Must run after initView has found certificationImg; registering the listener earlier
        // would meet a null view.
        certificationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.certificationImg:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView(MainMeFragementVo mainMeFragementVo) {
        certificationImg = (ImageView) findViewById(R.id.certificationImg);
        institutions_portraitImg = (ImageView) findViewById(R.id.institutions_portraitImg);
        nameTV = (TextView) findViewById(R.id.institutionsTV);
        televisionTv = (TextView) findViewById(R.id.televisionTv);
        abbreviationTV = (TextView) findViewById(R.id.abbreviationTV);
        fullNameTV = (TextView) findViewById(R.id.fullNameTV);
        bodyTypeTV = (TextView) findViewById(R.id.bodyTypeTV);
        if (mainMeFragementVo != null) {
            if (state == 1) {
                Glide.with(this)
                        .load("http://203.0.113.10/gkfiles/" + mainMeFragementVo.getHeadImage())
                        .error(R.drawable.default_img)
                        .into(institutions_portraitImg);
            } else {
                // If no bitmap extra was sent, this is null and the image view shows nothing.
                institutions_portraitImg.setImageBitmap(bitmap);
            }
            // The abbreviation fills both the title and the abbreviation row, and the institution
            // type fills both the type label and the body type row.
            nameTV.setText(mainMeFragementVo.getAbbreviation());
            televisionTv.setText(mainMeFragementVo.getInstitutionType());
            abbreviationTV.setText(mainMeFragementVo.getAbbreviation());
            fullNameTV.setText(mainMeFragementVo.getName());
            bodyTypeTV.setText(mainMeFragementVo.getInstitutionType());
        }
    }
}
