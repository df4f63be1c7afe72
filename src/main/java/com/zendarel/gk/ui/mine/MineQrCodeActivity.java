/*
 * Shows the signed-in account's QR card: it reads the login type and stored user info, fills the
 * avatar, name and subtitle views, and encodes a string built from the user id into a 600 by 600
 * QR bitmap with a 60 by 60 logo pasted over its centre. initPageView sets the order: user data is
 * read first, then intiView finds the views and builds the code, then addLienter attaches
 * listeners to views that intiView found. Both close controls just finish the activity.
 */
package com.zendarel.gk.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zendarel.gk.R;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.Utils;

import java.util.Hashtable;

/**
 * 个人二维码，二维码中间带 LOGO
 */
public class MineQrCodeActivity extends BaseActivity {

    /**
     * Half the side of the logo square cut into the QR centre; it must fit the 60-pixel size the
     * logo is scaled to in createCode, because each logo pixel is read at an offset of up to twice
     * this value.
     */
    private static final int IMAGE_HALFWIDTH = 30;

    private ImageView qrCodeImageView;
    private ImageView qrCodeButton;
    private ImageView qrCodeImgb;
    private ImageView qrCodeSexImg;
    private TextView qrCodeText;
    private TextView qrCodeTV;
    private int LOGINTYPE;
    private GetUserByIdResponse userInfo;
    private Button qrCodeBtn;
    Bitmap bitmap;
    MyLogger Log = MyLogger.getLogger("MineQrCodeActivity");
    String uri = "";
    int state;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView(){
        super.initPageView();
        // The dialog is shown and dismissed within this one synchronous call, so it spans only the
        // work done here, such as decoding the logo and encoding the QR code.
        showCircleProgressDialog();
        //登陆的类型
        LOGINTYPE = AppUtils.getUserType(this);
        //用户详情
        userInfo = AppUtils.getUserInfo(this);
        //初始化
        intiView();
        //监听
        addLienter();
        dismissCircleProgressDialog();

    }

    //初始化
    private void intiView() {

        //二维码中间LOGO
        Bitmap logo = BitmapFactory.decodeResource(super.getResources(), R.drawable.log_icon);
        qrCodeButton = (ImageView) this.findViewById(R.id.QrCode_Button1);
        qrCodeImgb = (ImageView) this.findViewById(R.id.QrCode_img_b);
        qrCodeSexImg = (ImageView) this.findViewById(R.id.QrCode_sex_img);
        qrCodeText = (TextView) this.findViewById(R.id.QrCode_text);
        qrCodeTV = (TextView) this.findViewById(R.id.QrCode_text_a);
        qrCodeBtn = (Button) this.findViewById(R.id.qr_code_btn);

        // With no stored user info nothing below runs: the labels keep their layout text and no QR
        // bitmap is set, though addLienter still attaches the close listeners.
        if (userInfo != null) {

            // Type 0 fills avatar by sex, nickname and job; any other type fills a rounded
            // institution image, abbreviation and institution type. The type also sets the last
            // character of the encoded string: for id 42 it starts with "42" and ends in "0" for
            // type 0, or in "1" otherwise.
            if (LOGINTYPE == 0) {
                //二维码对应的位置
                uri = userInfo.data.getId() + "migu" + "GK" + 0;
                //显示个人相关数据
                if(userInfo.data.getSex() != null) {
                    // Sex "0" passes the female default drawable to GlideUtil; any other value, or
                    // a null sex, passes the male one.
                    if (userInfo.data.getSex().equals("0")) {
                        GlideUtil.load (this, "http://www.gk-server.example/gkfiles/" + userInfo.data.getHeadImage(), R.drawable.default_female_img_a, qrCodeImgb);
                    } else {
                        GlideUtil.load (this, "http://www.gk-server.example/gkfiles/" + userInfo.data.getHeadImage(), R.drawable.default_male_img, qrCodeImgb);
                    }
                }else {

                    GlideUtil.load (this, "http://www.gk-server.example/gkfiles/" + userInfo.data.getHeadImage(), R.drawable.default_male_img, qrCodeImgb);

                }
                qrCodeText.setText(userInfo.data.getNickname());
                qrCodeTV.setText(userInfo.data.getJob());

            } else {
                uri = userInfo.data.getId() + "migu" + "GK" + 1;
                if(Utils.isSpaceString(userInfo.data.getHeadImage()).length() == 0){
                    // Institution images use the rounded loader with a corner value of 4 and the
                    // institution default drawable.
                    GlideUtil.loadRound(this,"http://www.gk-server.example/gkfiles/"+userInfo.data.getHeadImage(), R.drawable.institution_default,4,qrCodeImgb);
                }else{
                    GlideUtil.loadRound(this,"http://www.gk-server.example/gkfiles/"+userInfo.data.getHeadImage(), R.drawable.institution_default,4,qrCodeImgb);
                }

                qrCodeText.setText(userInfo.data.getAbbreviation());
                qrCodeTV.setText(userInfo.data.getInstitutionType());
            }
            // Any exception while building or showing the code is only printed, so the QR image
            // view stays empty.
            try {
                Bitmap bm = createCode(uri,logo, BarcodeFormat.QR_CODE);
                qrCodeImageView = (ImageView) this.findViewById(R.id.QrCode_img);
                qrCodeImageView.setImageBitmap(bm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void addLienter(){
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }



    /**
     * Scales the logo to 60 by 60 and encodes content as UTF-8 at 600 by 600. It then fills an
     * ARGB pixel array: inside the centre square it copies the logo pixel, elsewhere a set module
     * becomes opaque black and a clear module stays 0, which is fully transparent. On a
     * WriterException it returns the scaled logo instead of a code.
     */
    private Bitmap createCode(String content, Bitmap mBitmap, BarcodeFormat format) {

        try {

            Matrix m = new Matrix();
            // Example: a 120 by 90 logo gives sx 0.5 and sy about 0.667, so both sides come out at
            // 60.
            float sx = ((float) 60 / mBitmap.getWidth());// 计算缩放比例
            float sy = ((float) 60 / mBitmap.getHeight());
            m.setScale(sx, sy);// 设置缩放比例
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, false);

            MultiFormatWriter writer = new MultiFormatWriter();
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = writer.encode(content, format, 600, 600, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {

                    // The strict comparisons make the square run from x 271 to 329 when halfW is
                    // 300, so the logo column read is x minus 270, from 1 to 59, which stays
                    // inside the 60-pixel logo; rows work the same way.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {

                        pixels[y * width + x] = mBitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        }
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel, which the transparent background pixels depend
            // on.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return mBitmap;
        }
    }
}
