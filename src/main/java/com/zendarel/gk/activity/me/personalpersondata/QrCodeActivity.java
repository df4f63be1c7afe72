/*
 * Displays the user's QR card: avatar, nickname, job and a generated QR code with a logo in its
 * centre. onCreate reads a MainMeFragementVo under "QrCodeDate", an int state and a Bitmap from
 * the intent. It then finds the views, fills them through intiVieww and attaches the close
 * listeners. intiVieww builds the QR content from the user id plus a suffix chosen by account
 * type, and createCode encodes it with ZXing and pastes the scaled logo into the centre.
 * sendQrCodeRequest fetches the same user data by id and passes it back through intiVieww, and
 * addLogin centres a logo on a finished code with a canvas.
 */
package com.zendarel.gk.activity.me.personalpersondata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.my.MainMeFragementVo;
import com.zendarel.gk.util.MyBaseVo;
import com.zendarel.gk.widget.CircleImageView;
import com.zendarel.gk.MyApplication;

import java.lang.reflect.Type;
import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人信息界面的二维码界面,传过来的数值定义为state
 */
public class QrCodeActivity extends Activity {

    private ImageView qrCodeButton;// 返回按钮

    private ImageView qrCodeImageView;// 二维码的图片
    private CircleImageView qrCodeImg;// 圆形头像
    private ImageView qrCodeSexImg;// 男女头像
    private TextView qrCodeText;// 名字
    private TextView qrCodeTV;// 职位
    private Button qrCodeBtn;// 关闭二维码按钮
    /**
     * Text encoded in the QR code: the user id followed by a suffix that depends on the account
     * type.
     */
    private String uri;            //二维码内容
    /**
     * Decoded from resources in intiVieww; createCode reads its size, so it must be set before
     * encoding.
     */
    private Bitmap logo;
    private MyBiz myBiz = new MyBiz();
    private MainMeFragementVo mainMeFragementVo;                                // 传过来的对象
    private MyBaseVo<MainMeFragementVo> myBaseVo;                                // 请求的对象
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson builds
     * MyBaseVo<MainMeFragementVo> instead of a map-backed data field.
     */
    private Type typeGson = new TypeToken<MyBaseVo<MainMeFragementVo>>() {
    }.getType();    //Gson解析用的类型
    /**
     * Half the side, in pixels, of the square that createCode keeps for the logo; 30 gives a
     * region about 60 pixels wide, matching the 60x60 scaled logo.
     */
    private static final int IMAGE_HALFWIDTH = 30;

    Bitmap bitmap;                                            // 传过来的图片
    /**
     * Chooses the avatar source: 1 loads it from the server, and any other value (the default is
     * 0) uses the passed bitmap.
     */
    int state;                                                // 传过来的数值，1时从网络加载头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qr_code);
        MyApplication.getInstance().getActivites().add(this);
        mainMeFragementVo = (MainMeFragementVo) getIntent().getSerializableExtra("QrCodeDate");
        state = getIntent().getIntExtra("state", 0);
        // getParcelableExtra gives null when no bitmap was passed, which leaves the avatar empty
        // in the non-network branch.
        bitmap = getIntent().getParcelableExtra("Bitmap");

        // Order matters: views must be found before intiVieww fills them and before addLienter
        // attaches listeners.
        intiView();             // 一些空间的加载
        intiVieww(mainMeFragementVo); // 获取底部的数值
        addLienter();           // 控件的一些监听

    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().getActivites().remove(QrCodeActivity.this);
        super.onDestroy();
    }

    /**
     * 通用控件
     */
    private void intiView() {
        qrCodeButton = (ImageView) findViewById(R.id.QrCode_Button1);
        qrCodeImg = (CircleImageView) findViewById(R.id.QrCode_img_a);
        qrCodeSexImg = (ImageView) findViewById(R.id.QrCode_sex_img);
        qrCodeText = (TextView) findViewById(R.id.QrCode_text);
        qrCodeTV = (TextView) findViewById(R.id.QrCode_text_a);
        qrCodeBtn = (Button) findViewById(R.id.qr_code_btn);
    }


    /**
     * 底部的控件的信息
     */
    private void intiVieww(MainMeFragementVo mainMeFragementVo) {
        // A null object skips all view filling, and the check below then returns before any QR
        // code is built.
        if (mainMeFragementVo != null) {       // 底部控件的加载
            if (state == 1) {
                // Glide loads asynchronously; the head image path is appended to the server's file
                // prefix, and the default picture is shown if the load fails.
                Glide.with(QrCodeActivity.this)
                        .load("http://203.0.113.10/gkfiles/" + mainMeFragementVo.getHeadImage())
                        .error(R.drawable.default_male_img)
                        .into(qrCodeImg);
            } else {
                qrCodeImg.setImageBitmap(bitmap);
            }
            qrCodeText.setText(mainMeFragementVo.getNickname());
            qrCodeTV.setText(mainMeFragementVo.getJob());
            // The logo is decoded only here, so createCode gets it only when user data is present.
            logo = BitmapFactory.decodeResource(super.getResources(), R.mipmap.log_icon);
        }
        if (mainMeFragementVo == null) {
            return;
        }
        /**
         * 获取ID
         */
        String userid = mainMeFragementVo.getId();                  // 人员的id
        // Only the personal type takes the first branch, and every other value takes the else
        // branch; for example, id 42 on a personal account encodes 42miguGK1.
        if (mainMeFragementVo.getType().equals("个人")) {  // 判断是个人还是机构
            uri = userid + "miguGK1";
        } else {
            uri = userid + "miguGK0";
        }

        /**
         * 二维码
         */
        try {
            // Exceptions from createCode other than WriterException land in this catch; they are
            // printed and the QR image view is not set.
            Bitmap b = createCode(uri, logo,
                    BarcodeFormat.QR_CODE);
            qrCodeImageView = (ImageView) findViewById(R.id.QrCode_img);
            qrCodeImageView.setImageBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听
     */
    private void addLienter() {

        // The top back image and the bottom close button both just finish the activity.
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
     * 生产二维码的方法
     * URI 传过来的含标志位的id
     * mBitmap logo
     */
    private Bitmap createCode(String URI, Bitmap mBitmap,
                              BarcodeFormat format) {
        try {
            Matrix m = new Matrix();
            // The scale factors make the logo exactly 60x60; for example, a 120x90 logo gives
            // sx=0.5 and sy≈0.667.
            float sx = (float) 60 / mBitmap.getWidth();                         // logo模型大小
            float sy = (float) 60 / mBitmap.getHeight();
            m.setScale(sx, sy);                                                 // 设置缩放矩阵
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), m, false);         // 创建新图片
            MultiFormatWriter writer = new MultiFormatWriter();
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");                   // 设置字符编码
            // ZXing encodes URI into a 600x600 matrix with UTF-8 content; width and height are
            // then read back from the matrix rather than assumed.
            BitMatrix matrix = writer.encode(URI, format, 600, 600, hst);     // 生成二维码矩阵信息
            int width = matrix.getWidth();                                      // 原二维码宽度
            int height = matrix.getHeight();                                    // 原二维码高度
            // halfW and halfH mark the centre; on each axis the logo box spans the open interval
            // from half-30 to half+30.
            int halfW = width / 2;
            int halfH = height / 2;
            int[] pixels = new int[width * height];                             // 用于记录每个像素点颜色
            for (int y = 0; y < height; y++) {                                  // 从行开始迭代二维码
                for (int x = 0; x < width; x++) {                               // 迭代列
                    // With a 600x600 matrix halfW is 300, so x runs from 271 to 329 inside the box
                    // and maps to logo column x-300+30, that is 1 to 59; row and column 0 of the
                    // logo are never copied.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y < halfH + IMAGE_HALFWIDTH) {
                        // 该位置用于存放图片信息
                        // 记录图片每个像素信息
                        pixels[y * width + x] = mBitmap.getPixel(x - halfW
                                + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the box, dark modules become opaque black and light ones stay 0,
                        // which ARGB_8888 treats as fully transparent.
                        if (matrix.get(x, y)) {                                 // 如果有黑块点，记录信息
                            pixels[y * width + x] = 0xff000000;                 // 记录黑块信息
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);    // 通过像素数组生成bitmap
            // setPixels copies the row-major array, using width as the stride, into the new
            // bitmap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException; the caller then gets the scaled 60x60 logo instead
        // of a code.
        return mBitmap;
    }

    /**
     * 给二维码生成添加logo图片方法
     */
    private Bitmap addLogin(Bitmap bmQr, Bitmap bmLgin) {
        // A null code gives null, and a null logo returns the code unchanged.
        if (bmQr == null) {
            return null;
        } else if (bmLgin == null) {
            return bmQr;
        }
        // logo图片与二维码图片大小变换为7:1
        int bm_QR_Width, bm_QR_Height;
        int bm_login_Width, bm_login_Height;
        bm_QR_Width = bmQr.getWidth();
        bm_QR_Height = bmQr.getHeight();
        bm_login_Width = bmLgin.getWidth();
        bm_login_Height = bmLgin.getHeight();
        // logo大小为二维码整体大小的1/7
        float scaleFactor_log = bm_QR_Width * 1.0F / 7 / bm_login_Width;

        Bitmap bitmap = Bitmap.createBitmap(bm_QR_Width, bm_QR_Height,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bmQr, 0, 0, null);             // 初始化画布绘制二维码
            // Scaling about the centre keeps the logo, drawn centred in unscaled coordinates,
            // centred after it shrinks.
            canvas.scale(scaleFactor_log, scaleFactor_log,
                    bm_QR_Width / 2, bm_QR_Height / 2);      // 设置缩小比例
            canvas.drawBitmap(bmLgin,
                    (bm_QR_Width - bm_login_Width) / 2,      // 居中镶嵌   左上角的坐标
                    (bm_QR_Height - bm_login_Height) / 2,
                    null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null instead of a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 请求个人信息并刷新界面
     */
    private void sendQrCodeRequest() {
        RequestParams strengParams = new RequestParams();
        strengParams.put("userId", MyApplication.getInstance().getId());
        Log.i("TAG", "TAG个人登录的时候传的参数" + strengParams);
        myBiz.myProjectGet(QrCodeActivity.this, "http://203.0.113.10/gk/dc/getUserById", strengParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String data = new String(bytes);
                Log.i("TAG", "机构个人的请求数据======" + data);
                try {
                    // Only status 0 goes on to Gson; the body is parsed twice, once as a
                    // JSONObject for the status and once into MyBaseVo.
                    int myStatus = new JSONObject(data).getInt("status");
                    if (myStatus == 0) {
                        Gson gson = new Gson();
                        myBaseVo = gson.fromJson(new String(bytes), typeGson);
                        // Reuses intiVieww, so the returned data refills the avatar, the texts and
                        // the QR code in the same way as the intent data did.
                        intiVieww(myBaseVo.getData());
                        Log.i("TAG", "二维码请求个人信息成功！！！！！！！！！！！！！！！！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("TAG", "ATG二维码请求资料 请求的失败的" + throwable);
            }
        });
    }

}
