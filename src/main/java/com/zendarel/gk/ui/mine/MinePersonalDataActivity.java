/*
 * Shows and edits the signed-in account's profile, with one set of rows for a personal account
 * (loginType 0) and another for an institution. initPageView reads the account type and user info,
 * hides the other type's rows and fills the screen. onClick opens an edit screen for each row, and
 * onActivityResult copies the value each screen returns into userinfo, saves it through AppUtils
 * and refreshes the rows. A new head image takes two chained requests: the picture is uploaded
 * first, then its server path is set on the account. Most saved changes are also collected in
 * result, which is set as this screen's result with code 888.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.zendarel.gk.R;
import com.zendarel.gk.common.APIs;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.model.response.GetWorkUploadPictureResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.Bimp;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.FileUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 我的 --> 基本资料. Started by MineFragment with "1/0" (login type: 0 personal, 1 institution) and
 * "getMineUserByIdResponse" (the user info). Each row opens its edit screen; what they return is
 * kept in "userinfo" and handed back to MineFragment ("NickName", "sex", "job", "city",
 * "signature", "headimagepath").
 */
public class MinePersonalDataActivity extends BaseActivity {

    /** DialogUtils.showPhotoDialog starts the photo picker with this request code too. */
    private static final int REQUEST_PHOTO = 100;
    /**
     * Request code for every edit screen; onActivityResult tells the screens apart by their result
     * code, not by this value.
     */
    private static final int REQUEST_EDIT = 1;
    /**
     * The upload step reuses the API's own code, so onSuccess tells the two steps of a head change
     * apart by this value and CODE_UPDATE_HEAD, which must stay different from it.
     */
    private static final int CODE_UPLOAD_HEAD = APIs.API_CODE.Code_uploadCoverImg;
    private static final int CODE_UPDATE_HEAD = 16;

    /** Rows shown only to a personal account, and only to an institution. */
    private static final int[] PERSON_ROWS = {R.id.personal_data_nickname_row, R.id.personal_data_sex_row,
            R.id.personal_data_job_row, R.id.personal_data_auth_row, R.id.personal_data_organ_row};
    /**
     * initPageView shows one array and hides the other by loginType, so a row listed in neither
     * array, such as city or signature, stays visible for both types.
     */
    private static final int[] INSTITUTION_ROWS = {R.id.personal_data_abbreviation_row,
            R.id.personal_data_fullname_row, R.id.personal_data_institution_type_row,
            R.id.personal_data_email_row, R.id.personal_data_accredited_row};

    /**
     * 0 means a personal account; the show/hide loops, showData and loadHead treat any other value
     * as an institution.
     */
    private int loginType;
    /**
     * The user info being edited; each accepted edit changes its data in place and then writes the
     * whole object back through AppUtils.setUserInfo.
     */
    private GetUserByIdResponse userinfo;
    /** What changed, for MineFragment (request 888). */
    private final Intent result = new Intent();

    private ImageView ivHead;
    private TextView tvNickname, tvSex, tvJob, tvCity, tvSignature, tvAuth, tvOrgan;
    private TextView tvAbbreviation, tvFullName, tvInstitutionType, tvEmail, tvAccredited;

    /**
     * Holds the compressed bitmap until the head update succeeds, when it is shown in ivHead.
     */
    private Bitmap picked;
    /**
     * Server path of the uploaded head, kept between the upload reply and the update request.
     */
    private String headPath;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mine_personal_data;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Without the extra, the stored user type is used.
        loginType = getIntent().getIntExtra("1/0", AppUtils.getUserType(this));
        userinfo = (GetUserByIdResponse) getIntent().getSerializableExtra("getMineUserByIdResponse");
        // Falls back to the stored user info when the caller sent none.
        if (userinfo == null) {
            userinfo = AppUtils.getUserInfo(this);
        }
        ivHead = (ImageView) findViewById(R.id.personal_data_head);
        tvNickname = (TextView) findViewById(R.id.personal_data_nickname);
        tvSex = (TextView) findViewById(R.id.personal_data_sex);
        tvJob = (TextView) findViewById(R.id.personal_data_job);
        tvCity = (TextView) findViewById(R.id.personal_data_city);
        tvSignature = (TextView) findViewById(R.id.personal_data_signature);
        tvAuth = (TextView) findViewById(R.id.personal_data_auth);
        tvOrgan = (TextView) findViewById(R.id.personal_data_organ);
        tvAbbreviation = (TextView) findViewById(R.id.personal_data_abbreviation);
        tvFullName = (TextView) findViewById(R.id.personal_data_fullname);
        tvInstitutionType = (TextView) findViewById(R.id.personal_data_institution_type);
        tvEmail = (TextView) findViewById(R.id.personal_data_email);
        tvAccredited = (TextView) findViewById(R.id.personal_data_accredited);

        // loginType 0 shows the personal rows and hides the institution rows; any other value does
        // the reverse.
        for (int id : PERSON_ROWS) {
            findViewById(id).setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        }
        for (int id : INSTITUTION_ROWS) {
            findViewById(id).setVisibility(loginType == 0 ? View.GONE : View.VISIBLE);
        }
        // showData, loadHead and onClick read userinfo.data without checking it, so the screen
        // closes here when there is nothing to show.
        if (userinfo == null || userinfo.data == null) {
            showShortToast("暂无用户信息");
            finish();
            return;
        }
        showData();
        loadHead();
    }

    private void showData() {
        GetUserByIdResponse.DataEntity d = userinfo.data;
        // City and signature rows are shared by both account types, so they are filled before the
        // branch.
        tvCity.setText(Utils.isSpaceString(d.getCity()));
        tvSignature.setText(Utils.isSpaceString(d.getSignature()));
        if (loginType == 0) {
            tvNickname.setText(Utils.isSpaceString(d.getNickname()));
            // Sex is stored as a string: "1" shows 男, "0" shows 女, and any other value, null
            // included, leaves the row empty.
            tvSex.setText("1".equals(d.getSex()) ? "男" : "0".equals(d.getSex()) ? "女" : "");
            tvJob.setText(Utils.isSpaceString(d.getJob()));
            tvAuth.setText(authText(d.getAuthStatus()));
            // For a person not in an institution the row reads 未加入 instead of an abbreviation.
            tvOrgan.setText(hasInstitution() ? Utils.isSpaceString(d.getAbbreviation()) : "未加入");
        } else {
            tvAbbreviation.setText(Utils.isSpaceString(d.getAbbreviation()));
            tvFullName.setText(Utils.isSpaceString(d.getFullName()));
            tvInstitutionType.setText(Utils.isSpaceString(d.getInstitutionType()));
            tvEmail.setText(Utils.isSpaceString(d.getEmail()));
            tvAccredited.setText(authText(d.getAuthStatus()));
        }
    }

    /**
     * Maps the auth status to its label: 2 gives 已认证, 3 gives 认证中, and any other value, such as 0
     * or 1, gives 未认证; onClick's auth row branches on the same two values.
     */
    private static String authText(int authStatus) {
        return authStatus == 2 ? "已认证" : authStatus == 3 ? "认证中" : "未认证";
    }

    /** A person who belongs to an institution has its id in institutionId. */
    private boolean hasInstitution() {
        // The result is used with length() and equals, so it is relied on to be non-null; an empty
        // id and "0" both mean no institution, while an id such as "17" means a member.
        String id = Utils.isSpaceString(userinfo.data.getInstitutionId());
        return id.length() != 0 && !id.equals("0");
    }

    private void loadHead() {
        // The stored head path is appended to the picture base URL.
        String url = APIs.Base.BASE_URL_PICTURE + userinfo.data.getHeadImage();
        if (loginType == 0) {
            // For a person the placeholder follows sex, "0" getting the female default and any
            // other value the male one; an institution gets a rounded image with its own default.
            GlideUtil.load(this, url, "0".equals(userinfo.data.getSex())
                    ? R.drawable.default_female_img_a : R.drawable.default_male_img, ivHead);
        } else {
            GlideUtil.loadRound(this, url, R.drawable.institution_default, 4, ivHead);
        }
    }

    @Override
    public void onClick(View v) {
        // d is the same object onActivityResult updates, so each edit screen opens with the latest
        // value.
        GetUserByIdResponse.DataEntity d = userinfo.data;
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_data_back:
                finish();
                break;
            case R.id.personal_data_head_row:
                // With the KEY_MAX preference set the picker opens directly for a single photo,
                // otherwise the photo dialog is shown; either way the chosen photo arrives in
                // onActivityResult's RESULT_OK branch.
                if (PreferenceUtils.getPrefBoolean(this, "KEY_MAX", false)) {
                    intent = new Intent(this, PhotoSelectorActivity.class);
                    intent.putExtra("key_max", 1);
                    startActivityForResult(intent, REQUEST_PHOTO);
                } else {
                    DialogUtils.showPhotoDialog(this, null);
                }
                break;
            case R.id.personal_data_nickname_row:
                intent = new Intent(this, MineNicknameActivity.class);
                intent.putExtra("NickName", d.getNickname());
                intent.putExtra("userId", AppUtils.getUserId(this));
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.personal_data_sex_row:
                intent = new Intent(this, MineGenderActivity.class);
                // The gender screen gets an int: 1 when the stored sex is "1", otherwise 0, so an
                // unset sex opens as 0.
                intent.putExtra("sex", "1".equals(d.getSex()) ? 1 : 0);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.personal_data_job_row:
                intent = new Intent(this, MineProfessionActivity.class);
                intent.putExtra("job", Utils.isSpaceString(d.getJob()));
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.personal_data_city_row:
                // "persondata" makes the picker save the city to the account and return 115;
                // "isuser" makes leaving it return nothing.
                intent = new Intent(this, ProjectCityActivity.class);
                intent.putExtra("persondata", true);
                intent.putExtra("isuser", true);
                intent.putExtra("city", Utils.isSpaceString(d.getCity()));
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.personal_data_signature_row:
                intent = new Intent(this, MineIndividualitySignatureActivity.class);
                intent.putExtra("signature", Utils.isSpaceString(d.getSignature()));
                startActivityForResult(intent, REQUEST_EDIT);
                break;
            case R.id.personal_data_email_row:
                // MineIndiviductionEmailActivity reads the email from "userinfo" and needs it non-null.
                if (d.email == null) {
                    d.email = "";
                    // The change is written back through AppUtils.setUserInfo before that screen
                    // starts.
                    AppUtils.setUserInfo(this, userinfo);
                }
                startActivityForResult(new Intent(this, MineIndiviductionEmailActivity.class), REQUEST_EDIT);
                break;
            case R.id.personal_data_qrcode_row:
                startActivity(new Intent(this, MineQrCodeActivity.class));
                break;
            case R.id.personal_data_auth_row:
                // Status 2 opens the identity screen with state 1, status 3 only shows a toast,
                // and any other status starts the verification flow; onActivityResult handles its
                // result 401 by setting status 3.
                if (d.getAuthStatus() == 2) {
                    intent = new Intent(this, MineIdentityAuthenticationActivity.class);
                    intent.putExtra("sex", "0".equals(d.getSex()) ? "女" : "男");
                    intent.putExtra("state", 1);
                    startActivity(intent);
                } else if (d.getAuthStatus() == 3) {
                    ToastView.showLong(this, R.drawable.work_icon_dialog_fail, "身份认证中,请耐心等待");
                } else {
                    startActivityForResult(new Intent(this, MineIdentityAuthenticationProcessActivity.class), REQUEST_EDIT);
                }
                break;
            case R.id.personal_data_organ_row:
                // Members open the institution screen; others open the join screen with status
                // 未认证.
                if (hasInstitution()) {
                    startActivityForResult(new Intent(this, MineIdentiedActivity.class), REQUEST_EDIT);
                } else {
                    intent = new Intent(this, MineSubsidiaryOrganActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "未认证");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
                break;
            case R.id.personal_data_accredited_row:
                startActivity(new Intent(this, MineAccreditedInstitutionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without data changes nothing, and every case below needs userinfo.
        if (data == null || userinfo == null) {
            return;
        }
        GetUserByIdResponse.DataEntity d = userinfo.data;
        // The result code, not the request code, says which field changed; for example result 112
        // with sex 1 stores "1", reports 1 to MineFragment and reloads the head so its placeholder
        // matches.
        switch (resultCode) {
            case RESULT_OK:
                // The picker replies with RESULT_OK and only its first photo is used; the branch
                // returns without saving, because the head is saved only after the server accepts
                // it.
                if (requestCode == REQUEST_PHOTO && data.getExtras() != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        uploadHead(photos.get(0).getOriginalPath());
                    }
                }
                return;
            case 111: // 昵称
                d.setNickname(data.getStringExtra("NickName"));
                result.putExtra("NickName", d.getNickname());
                break;
            case 112: // 性别
                int sex = data.getIntExtra("sex", 0);
                d.setSex(String.valueOf(sex));
                result.putExtra("sex", sex);
                loadHead();
                break;
            case 113: // 职业
                d.setJob(data.getStringExtra("job"));
                result.putExtra("job", d.getJob());
                break;
            case 114: // 个性签名
                d.setSignature(data.getStringExtra("signature"));
                result.putExtra("signature", d.getSignature());
                break;
            case 115: // 城市
                d.setCity(data.getStringExtra("city"));
                result.putExtra("city", d.getCity());
                break;
            case 119: // 联系邮箱
                // Email, institution and auth changes update userinfo and are saved, but put
                // nothing into result.
                d.email = data.getStringExtra("email");
                break;
            case 120: // 放弃归属
                // Clearing institutionId makes hasInstitution false, so showData then shows 未加入.
                d.institutionId = "";
                break;
            case 121: // 申请加入机构，等待机构审核
                // A pending request changes only the label and returns before saving, so userinfo
                // keeps its institution fields.
                tvOrgan.setText("审核中");
                return;
            case 401: // 提交了身份认证
                // 3 is the in-progress status, so authText then shows 认证中 and the auth row shows
                // the waiting toast.
                d.authStatus = 3;
                break;
            default:
                // Unknown result codes return without saving or setting a result.
                return;
        }
        // Every break above ends here: the edited userinfo is saved, result, which keeps each
        // change made since the screen opened, is set with code 888, and the rows are refilled.
        AppUtils.setUserInfo(this, userinfo);
        setResult(888, result);
        showData();
    }

    /** Compresses and uploads the picked image, then sets the uploaded path as the head image. */
    private void uploadHead(String path) {
        try {
            // The image at path goes through Bimp's two steps and is saved as a new .jpg named by
            // the current time in the image folder, and that file is uploaded; a read failure
            // lands in the catch with a toast and sends no request.
            picked = Bimp.compressImageTo300(Bimp.revitionImageSize(path));
            String file = Bimp.saveBitmap(picked, FileUtils.imageFolderPath + "/" + System.currentTimeMillis() + ".jpg");
            RequestParams params = RequestParamBuilder.uploadCoverImg(file, loginType);
            // The progress dialog stays up across both requests; the update step or headFailed
            // dismisses it.
            showCircleProgressDialog();
            NetRequestHelper.getInstance().sendHttpRequestWithPost(APIs.API.Url_uploadCoverImg, params,
                    CODE_UPLOAD_HEAD, mResponseCallBack);
        } catch (IOException e) {
            e.printStackTrace();
            ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "图片读取失败");
        }
    }

    /**
     * Handles both steps of a head change; a successful upload sends the second request with this
     * same callback.
     */
    private final ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, String res) {
            switch (requestCode) {
                case CODE_UPLOAD_HEAD: {
                    GetWorkUploadPictureResponse upload = JsonUtil.fromJson(res, GetWorkUploadPictureResponse.class);
                    // Only a successful reply with a non-empty path moves on; the path is kept in
                    // headPath for the second step.
                    if (upload != null && upload.isSuccess() && Utils.isSpaceString(upload.data).length() != 0) {
                        headPath = upload.data;
                        RequestParams params = RequestParamBuilder.updateUserHeadImage(
                                AppUtils.getUserId(MinePersonalDataActivity.this), headPath, loginType);
                        // loginType 1 updates the institution record, any other value the user
                        // record.
                        String url = APIs.Base.BASE_URL + (loginType == 1 ? "dc/updateInstitution" : "dc/updateUser");
                        NetRequestHelper.getInstance().sendHttpRequestWithPost(url, params, CODE_UPDATE_HEAD, this);
                    } else {
                        headFailed();
                    }
                    break;
                }
                case CODE_UPDATE_HEAD: {
                    dismissCircleProgressDialog();
                    BaseModel update = JsonUtil.fromJson(res, BaseModel.class);
                    if (update != null && update.isSuccess()) {
                        // Local state changes only after the server accepts the new path: the
                        // model, the shown bitmap, the result for MineFragment and the saved user
                        // info.
                        userinfo.data.setHeadImage(headPath);
                        ivHead.setImageBitmap(picked);
                        result.putExtra("headimagepath", headPath);
                        AppUtils.setUserInfo(MinePersonalDataActivity.this, userinfo);
                        setResult(888, result);
                    } else {
                        headFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // A failure of either request goes to the base class handlers.
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
        }
    };

    /**
     * Shared by both steps: closes the progress dialog and reports the failure, leaving userinfo
     * and the shown head as they were.
     */
    private void headFailed() {
        dismissCircleProgressDialog();
        ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "头像上传失败");
    }
}
