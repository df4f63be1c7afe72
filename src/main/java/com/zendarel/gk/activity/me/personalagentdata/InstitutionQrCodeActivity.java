/*
 * Shows a QR card for the profile passed in the "QrCode" extra. intiview fills the avatar, name
 * and type labels. It then builds the code text from the profile id plus a suffix chosen by the
 * profile's type, and createCode turns that text into a 600×600 bitmap with a scaled logo painted
 * over its centre. The avatar comes from the server through Glide when the "state" extra is 1, and
 * otherwise from the "Bitmap" extra. addListener runs after intiview because it uses the views
 * intiview looks up; both of its listeners only close the screen.
 */
package com.zendarel.gk.activity.me.personalagentdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.MyApplication;

import java.util.Hashtable;

/**
 * 个人二维码
 */
public class InstitutionQrCodeActivity extends AppCompatActivity {
    private ImageView institutionQrCodeImg;
    private TextView NickNameQrCodeText;
    private TextView jobQrCodeText;
    private ImageView institutionImg;
    private ImageView QrCodeImg;
    private ImageView QrCodeSexImg;
    private Button QrCodeButton;
    private Bitmap logo;
    /**
     * Avatar source switch taken from the "state" extra. It defaults to 0, which selects the
     * passed-in bitmap.
     */
    private int state;
    /**
     * Avatar bitmap passed in the intent; it is shown only when state is not 1.
     */
    private Bitmap bitmap;
    private String contents;
    private MainMeFragementVo mainMeFragementVo;
    /**
     * Half the side of the centre square that createCode fills with logo pixels. Pixels strictly
     * within 30 of the centre qualify, which is 59 per row.
     */
    private static final int IMAGE_HALFWIDTH = 30;//宽度值，影响中间图片大小
    private MyBiz myBiz = new MyBiz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_institution_qr_code);
        MyApplication.getInstance().getActivites().add(this);
        mainMeFragementVo = (MainMeFragementVo) getIntent().getSerializableExtra("QrCode");
        state = getIntent().getIntExtra("state", 0);
        bitmap = getIntent().getParcelableExtra("Bitmap");
        intiview(mainMeFragementVo);
        addListener();

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(InstitutionQrCodeActivity.this);
        super.onDestroy();
    }


    /**
     * Each switch on the view id matches only the view its listener is attached to, so every case
     * simply finishes the activity.
     */
    private void addListener() {
        institutionQrCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.institution_QrCode_Button1:
                        finish();
                        break;
                }
            }
        });
        QrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.qr_code_button:
                        finish();
                        break;
                }
            }
        });
    }


    //初始化控件
    private void intiview(MainMeFragementVo mainMeFragementVo) {
        //二维码返回按钮
        institutionQrCodeImg = (ImageView) findViewById(R.id.institution_QrCode_Button1);
        //头像图片
        institutionImg = (ImageView) findViewById(R.id.institution_QrCode_img_a);
        //二维码名字
        NickNameQrCodeText = (TextView) findViewById(R.id.institution_QrCode_text);
        //二维码职务(角色)
        jobQrCodeText = (TextView) findViewById(R.id.QrCode_text_a);
        //二维码性别图片
        QrCodeSexImg = (ImageView) findViewById(R.id.QrCode_sex_img);
        //二维码按钮
        QrCodeButton = (Button) findViewById(R.id.qr_code_button);
        //传入的数据不为空时显示头像、名字和职务
        if (mainMeFragementVo != null) {
            //加载头像图片
            if (state == 1) {
                // With state 1, the image is loaded from the server path joined with the profile's
                // head image name. On error it falls back to the default avatar drawable.
                Glide.with(this).load("http://203.0.113.11/gkfiles/" + mainMeFragementVo.getHeadImage()).error(R.drawable.default_male_img).into(institutionImg);

            } else {
                // Otherwise the bitmap from the intent is shown, and no request is made.
                institutionImg.setImageBitmap(bitmap);
            }
            //名字
            NickNameQrCodeText.setText(mainMeFragementVo.getAbbreviation());
            //职务
            jobQrCodeText.setText(mainMeFragementVo.getInstitutionType());
        }
        //解析logo图片
        logo = BitmapFactory.decodeResource(super.getResources(), R.mipmap.log_icon);
        //二维码传递参数
        if (mainMeFragementVo == null) {
            // Without a profile there is no id to encode, so the QR image view is left without an
            // image.
            return;
        }
        // The type string "机构" selects the suffix ending in 0, and any other type selects the one
        // ending in 1. getType must return a non-null value here, because equals is called on it.
        if (mainMeFragementVo.getType().equals("机构")) {
            contents = mainMeFragementVo.getId() + "miguGK0";
        } else {
            contents = mainMeFragementVo.getId() + "miguGK1";
        }
        // Any exception while building the bitmap is printed, and the QR view is left empty.
        try {
            //调用生成二维码的方法
            Bitmap bm = createCode(contents, logo, BarcodeFormat.QR_CODE);
            //找到控件
            QrCodeImg = (ImageView) findViewById(R.id.institution_QrCode_img);
            //显示二维码图片
            QrCodeImg.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 传递参数生成二维码的方法类
     * 输入：String类内容，Bitmap图片中间部分，条形码的样式
     *
     * @param contents
     * @param logoBitmap
     * @param format
     * @return Bitmap二维码图片
     */
    private Bitmap createCode(String contents, Bitmap logoBitmap, BarcodeFormat format) {

        Bitmap bmp = null;
        try {
            Matrix m = new Matrix();
            //规定中间图标的大小
            float sx = (float) 2 * 30 / logoBitmap.getWidth();
            float sy = (float) 2 * 30 / logoBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);
            MultiFormatWriter writer = new MultiFormatWriter();
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets the encoder accept non-ASCII characters in the contents.
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");// 设置字符编码
            //规定二维码图片的大小
            BitMatrix matrix = writer.encode(contents, format, 600, 600, hst);

            // Width and height are read back from the matrix rather than assumed to be 600, so the
            // pixel array matches the size the encoder produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int halfW = width / 2;
            int halfH = height / 2;
            // A new int array is all zeros, which means fully transparent. Light modules therefore
            // stay transparent rather than white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels strictly inside the centre square copy the logo, shifted so the
                    // window starts at logo column 1. For example, with width 600, halfW is 300, x
                    // runs from 271 to 329, and logo columns 1 to 59 are read.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = logoBitmap.getPixel(x - halfW
                                + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the square, each set module becomes opaque black.
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        }
                    }

                }
            }

            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds the rows back to back.
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding error the scaled logo alone is returned, so the caller still receives
            // a bitmap.
            bmp = logoBitmap;
        }

        return bmp;
    }

    /**
     * Overlays a logo with a Canvas instead of per-pixel copying. It returns null when the QR
     * bitmap is missing and returns the QR bitmap unchanged when the logo is missing.
     */
    private Bitmap addLogin(Bitmap bmQr, Bitmap bmLgin) {
        if (bmQr == null) {
            return null;
        }
        if (bmLgin == null) {
            return bmQr;
        }
        int bm_QR_Width, bm_QR_Height;
        int bm_login_Width, bm_login_Height;


        bm_QR_Width = bmQr.getWidth();
        bm_QR_Height = bmQr.getHeight();
        bm_login_Width = bmLgin.getWidth();
        bm_login_Height = bmLgin.getHeight();


        // Sizes the logo to a tenth of the QR width. For example, a 600-wide QR and a 200-wide
        // logo give 60 / 200 = 0.3, so the logo is drawn 60 pixels wide.
        float scale_login = ((bm_QR_Width * 1.0f / 10) / bm_login_Width);

        Bitmap bitmap = Bitmap.createBitmap(bm_QR_Width, bm_QR_Height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmQr, 0, 0, null);

            // Scaling about the centre before drawing the logo at the centred position shrinks it
            // in place rather than toward the top-left corner.
            canvas.scale(scale_login, scale_login, (bm_QR_Width / 2), (bm_QR_Height / 2));

            canvas.drawBitmap(bmLgin, (bm_QR_Width - bm_login_Width) / 2, (bm_QR_Height - bm_login_Height) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure makes this method return null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
