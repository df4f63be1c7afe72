/*
 * Displays an affiliation certificate showing the user's avatar, nickname, job and real name,
 * taken from the "QrCodeDate" extra. onCreate reads that extra, an int "state" and a Bitmap
 * "Bitmap" extra, then binds the views in initView. Only after that does it fill them in
 * initViewRefresh and wire the back image in inivLienter, since both use the fields initView
 * assigns. The state value decides where the avatar comes from.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;

/**
 * 归属证书
 */
public class IdentityAuthenticationActivity extends Activity {
    private ImageView ivBreak;
    private CircleImageView ivHead;
    private TextView tvNickname;//头像下面名字
    private TextView tvNickname2;//证书上名字
    private TextView tvJob;//头像下那个D身份
    private TextView tvJob2;//身份
    private TextView tvName;//右下角的name
    /**
     * Avatar passed by the caller; null when the extra is absent.
     */
    Bitmap bitmap;
    /**
     * Copied from the "state" extra and defaults to 0; only 1 makes the avatar load from the
     * server.
     */
    int state;
    private MainMeFragementVo mainMeFragementVo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//去除状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.activity_identity_authentication);
        MyApplication.getInstance().getActivites().add(this);
        mainMeFragementVo = (MainMeFragementVo) getIntent().getSerializableExtra("QrCodeDate");
        // The null check keeps this log line from calling a getter on a missing extra.
        Log.i("DDD","---------------mainMeFragementVo----11111111111-----------"
                + (mainMeFragementVo != null ? mainMeFragementVo.getNickname() : null));
        state = getIntent().getIntExtra("state",0);
        Log.i("DDD","---------------state---------------"+state);
        bitmap = getIntent().getParcelableExtra("Bitmap");
        initView();                       //初始化view
        Log.i("DDD","---------------认证----11111111111-----------");
        initViewRefresh(mainMeFragementVo);
        inivLienter();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(IdentityAuthenticationActivity.this);
        super.onDestroy();
    }

    private void initView() {
        ivBreak = (ImageView) findViewById(R.id.Iv_break);
        ivHead = (CircleImageView) findViewById(R.id.Iv_head);
        tvNickname = (TextView) findViewById(R.id.Tv_name);
        tvNickname2 = (TextView) findViewById(R.id.Tv_name2);
        tvJob = (TextView) findViewById(R.id.Tv_job);
        tvJob2 = (TextView) findViewById(R.id.Tv_job2);
        tvName = (TextView) findViewById(R.id.Tv_nameE);
    }
    //监听的所有点击事件
    private void inivLienter() {
        ivBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdentityAuthenticationActivity.this.finish();
            }
        });
    }

    /**
     *  界面刷新数据
     * @param mainMeFragementVo
     */
    private void initViewRefresh(MainMeFragementVo mainMeFragementVo) {
        Log.i("DDD","---------------认证----2222222222-----------");
        // With no value object every view keeps its layout default, including the avatar, even if
        // a bitmap was passed.
        if (mainMeFragementVo !=null) {
            Log.i("DDD","---------------认证----333333333-----------");
            // State 1 loads the head image path from the files server and shows the default
            // drawable on error. Any other state, for example the default 0, shows the passed
            // bitmap instead, which is null if none was sent.
            if(state==1){
                Glide.with(this)
                        .load("http://203.0.113.10/gkfiles/"+mainMeFragementVo.getHeadImage())
                        .error(R.drawable.personal_default)
                        .into(ivHead);
            }else {
                ivHead.setImageBitmap(bitmap);
                Log.i("DDD","---------------认证----4444444444444-----------");
            }

            // Nickname and job each fill two views: one under the avatar and one on the
            // certificate body.
            tvNickname.setText(mainMeFragementVo.getNickname());
            tvNickname2.setText(mainMeFragementVo.getNickname());
            tvJob.setText(mainMeFragementVo.getJob());
            tvJob2.setText(mainMeFragementVo.getJob());
            tvName.setText(mainMeFragementVo.getRealName());
        }

    }
}
