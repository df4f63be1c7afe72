/*
 * Shows who issued an invitation and lets the user continue into registration or an institution
 * application. initPageView takes a GetIsUsePhoneResponse from the "code" intent extra, then
 * setData fills in the inviter's code, ID, nickname and avatar. The next-step button opens
 * RegistNicknameActivity carrying the invitation code, and the agency button opens
 * InstitutionApplyActivity.
 */
package com.zendarel.gk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.response.GetIsUsePhoneResponse;
import com.zendarel.gk.widget.RoundImageView;

/**
 * 邀请者
 */
public class InviteesActivity extends BaseActivity {

    private ImageView returnInviterImg;

    private Button registInviteesBtn;

    private TextView numberCodeTv, digitsTv, nameTv;

    /**
     * Stays null when the "code" extra is missing. setData and the next-step click dereference it
     * without a check, so the launching intent must always supply it.
     */
    private GetIsUsePhoneResponse getIdResponse;

    private RoundImageView inviterImg;

    private Button agencyBtn;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_invitees;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
   
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        returnInviterImg = (ImageView) findViewById(R.id.return_inviter_img);
        registInviteesBtn = (Button) findViewById(R.id.invite_code_next_step);
        numberCodeTv = (TextView) findViewById(R.id.phone_number);
        digitsTv = (TextView) findViewById(R.id.digits);
        nameTv = (TextView) findViewById(R.id.name_text);
        inviterImg = (RoundImageView) findViewById(R.id.inviterImg);
        agencyBtn = (Button) findViewById(R.id.agency_registered);
        if (getIntent().getSerializableExtra("code") != null) {
            getIdResponse = (GetIsUsePhoneResponse) getIntent().getSerializableExtra("code");
        }
        setData();
        addListener();
    }

    private void setData() {
        numberCodeTv.setText(getIdResponse.data.getCode());
        digitsTv.setText(getIdResponse.data.getId());
        nameTv.setText(getIdResponse.data.getNickName());
        // The avatar URL is the files path plus the head image name, with default_male_img passed
        // as the fallback drawable.
        ImageHelper.getInstance()
                .display(inviterImg,
                        "http://www.service.example/files/" + getIdResponse.data.getHeadImage(),
                        R.drawable.default_male_img);
    }

    private void addListener() {
        returnInviterImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        registInviteesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteesActivity.this, RegistNicknameActivity.class);
                intent.putExtra("invitees", true);
                // Forwards the inviter's code so the nickname screen can use it, with "invitees"
                // set to true.
                intent.putExtra("code", getIdResponse.data.getCode());
                startActivity(intent);
            }
        });

        agencyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteesActivity.this, InstitutionApplyActivity.class);
                // The same "invitees" key as the register path is sent, but set to false.
                intent.putExtra("invitees", false);
                startActivity(intent);
            }
        });
    }

}
