/*
 * Collects the first step of a project form, made up of cover, title, type, city and description,
 * and then hands these fields to step two. readExtras prefills the fields from whichever project
 * source the caller passed, onClick opens a screen for each field, and onActivityResult writes
 * back the value into the field that screen names in "state". A picked cover is uploaded right
 * away. The uploading flag holds back a second pick and the move to step two until the reply
 * arrives, and only a successful reply puts the server path into cover.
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
import com.zendarel.gk.model.Project;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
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
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新建项目 第1步：封面、标题、类型、城市、描述，“下一步”交给 NewProjectTwoActivity。
 * Re-editing: "draf" (Project, a draft), "contentAgain" (Project, a published project sent again),
 * "data" (GetProjectDetailResponse.DataEntity of a rejected project, or a draft's ProjectVO) and
 * "rows" (a draft's ProjectVO) fill the fields and go on to step two as "contentDraf", "projcet"
 * or "data".
 */
public class NewProjectActivity extends BaseActivity {

    /** Extra keys of the fields for step two; the picker screens return them as "state". */
    public static final String projectTitle = "projectTitle";
    public static final String projectType = "projectType";
    public static final String projectCity = "projectCity";
    public static final String projectDiscribtion = "projectDiscribtion";

    /** DialogUtils.showPhotoDialog starts the photo picker with this request code too. */
    private static final int REQUEST_PHOTO = 100;
    /**
     * Request code for every field screen; onActivityResult tells them apart by the "state" extra
     * instead.
     */
    private static final int REQUEST_FIELD = 1;

    private TextView tvPageTitle, tvTitle, tvType, tvCity, tvDescribe;
    private ImageView ivCover;

    /**
     * Fields start empty and are kept non-null, since next() and showFields test their length.
     */
    private String title = "";
    private String typeName = "";
    private int typeId = 0; // sent to step two as "position"
    private String city = "";
    private String describe = "";
    private String cover = ""; // server path of the cover
    /**
     * True from the start of a cover upload until the callback replies; pickCover ignores taps and
     * next() refuses to continue while it is set.
     */
    private boolean uploading;
    private Bitmap picked; // shown once its upload succeeds

    /**
     * data holds a rejected project's details, draft a draft, and project a published project sent
     * again; next() forwards each one that is set.
     */
    private GetProjectDetailResponse.DataEntity data;
    private Project draft;
    private Project project;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_new_project;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        tvPageTitle = (TextView) findViewById(R.id.new_project_page_title);
        tvTitle = (TextView) findViewById(R.id.new_project_title);
        tvType = (TextView) findViewById(R.id.new_project_type);
        tvCity = (TextView) findViewById(R.id.new_project_city);
        tvDescribe = (TextView) findViewById(R.id.new_project_describe);
        ivCover = (ImageView) findViewById(R.id.new_project_cover_img);
        // readExtras must run before showFields, which displays the fields it fills.
        readExtras();
        showFields();
    }

    private void readExtras() {
        Intent in = getIntent();
        // "data" can hold two types: a detail entity fills the fields directly, and a ProjectVO is
        // converted into a draft.
        Serializable extra = in.getSerializableExtra("data");
        if (extra instanceof GetProjectDetailResponse.DataEntity) {
            data = (GetProjectDetailResponse.DataEntity) extra;
            title = data.getProjectName();
            typeName = data.getProjectTypeName();
            city = data.getCity();
            describe = data.getDescription();
            cover = data.getCover();
        } else if (extra instanceof ProjectVO) {
            draft = toProject((ProjectVO) extra);
        }
        // Later extras win: "rows" replaces a draft taken from "data", and "draf" replaces both.
        if (in.getSerializableExtra("rows") instanceof ProjectVO) {
            draft = toProject((ProjectVO) in.getSerializableExtra("rows"));
        }
        if (in.getSerializableExtra("draf") instanceof Project) {
            draft = (Project) in.getSerializableExtra("draf");
        }
        if (in.getSerializableExtra("contentAgain") instanceof Project) {
            project = (Project) in.getSerializableExtra("contentAgain");
        }
        // A re-sent project takes priority over a draft, and either one overwrites the fields
        // taken from a detail entity; only these sources carry typeId, so with a detail entity
        // alone typeId stays 0.
        Project p = project != null ? project : draft;
        if (p != null) {
            title = p.getProjectName();
            typeName = p.getProjectTypeName();
            typeId = (int) p.projectTypeId;
            city = p.city;
            describe = p.description;
            cover = p.cover;
        }
        // Each field goes through Utils.isSpaceString so the later length checks have a string to
        // test.
        title = Utils.isSpaceString(title);
        typeName = Utils.isSpaceString(typeName);
        city = Utils.isSpaceString(city);
        describe = Utils.isSpaceString(describe);
        cover = Utils.isSpaceString(cover);
        // Any prefilled source switches the page title to 编辑项目.
        if (data != null || p != null) {
            tvPageTitle.setText("编辑项目");
        }
    }

    /**
     * Copies the listed fields, id included, from a ProjectVO into a new Project, so a draft given
     * as a ProjectVO can go on to step two as "contentDraf".
     */
    private static Project toProject(ProjectVO vo) {
        Project p = new Project();
        p.setId(vo.id);
        p.setProjectName(vo.projectName);
        p.setProjectTypeId(vo.projectTypeId);
        p.setProjectTypeName(vo.projectTypeName);
        p.setCity(vo.city);
        p.setDescription(vo.description);
        p.setCover(vo.cover);
        p.setMinBudge(vo.minBudge);
        p.setMaxBudge(vo.maxBudge);
        p.setStartTime(vo.startTime);
        p.setShenqingEndTime(vo.shenqingEndTime);
        p.setShaixuanEndTime(vo.shaixuanEndTime);
        p.setTakeIn(vo.takeIn);
        p.setIsOpen(vo.isOpen);
        p.setInstitutionId(vo.institutionId);
        p.setUserId(vo.userId);
        return p;
    }

    private void showFields() {
        tvTitle.setText(title);
        tvType.setText(typeName);
        tvCity.setText(city);
        tvDescribe.setText(describe);
        // An empty cover leaves the image view as it is.
        if (cover.length() != 0) {
            // A project may carry several comma-separated images; the first is its cover.
            GlideUtil.load(this, APIs.Base.BASE_URL_PICTURE + cover.split(",")[0],
                    R.drawable.default_img, ivCover);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_project_cancel:
                finish();
                break;
            case R.id.new_project_cover_row:
                pickCover();
                break;
            case R.id.new_project_title_row: {
                Intent intent = new Intent(this, TitleProjectActivity.class);
                intent.putExtra("title", title);
                startActivityForResult(intent, REQUEST_FIELD);
                break;
            }
            case R.id.new_project_type_row: {
                Intent intent = new Intent(this, ProjectTypeActivity.class);
                intent.putExtra("type", typeName);
                intent.putExtra("position", typeId);
                startActivityForResult(intent, REQUEST_FIELD);
                break;
            }
            case R.id.new_project_city_row: {
                Intent intent = new Intent(this, ProjectCityActivity.class);
                intent.putExtra("city", city);
                // Opens the same city picker as the profile screen, but without its "persondata"
                // and "isuser" extras.
                intent.putExtra("from", "fromNewProject");
                startActivityForResult(intent, REQUEST_FIELD);
                break;
            }
            case R.id.new_project_describe_row: {
                Intent intent = new Intent(this, DescribeProjectActivity.class);
                intent.putExtra("discribtion", describe);
                startActivityForResult(intent, REQUEST_FIELD);
                break;
            }
            case R.id.new_project_next:
                next();
                break;
            default:
                break;
        }
    }

    private void pickCover() {
        // A second pick while an upload is pending is ignored, so an older reply cannot overwrite
        // a newer choice.
        if (uploading) {
            return;
        }
        if (PreferenceUtils.getPrefBoolean(this, "KEY_MAX", false)) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("key_max", 1);
            startActivityForResult(intent, REQUEST_PHOTO);
        } else {
            DialogUtils.showPhotoDialog(this, null);
        }
    }

    private void next() {
        if (uploading) {
            ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "封面上传中，请稍候");
            return;
        }
        // Cover is not required; for example a form with a title, type and description but an
        // empty city stops here with a toast.
        if (title.length() == 0 || typeName.length() == 0 || city.length() == 0
                || describe.length() == 0) {
            ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "请将信息填写完整!");
            return;
        }
        Intent intent = new Intent(this, NewProjectTwoActivity.class);
        intent.putExtra(projectTitle, title);
        intent.putExtra(projectType, typeName);
        intent.putExtra(projectCity, city);
        intent.putExtra(projectDiscribtion, describe);
        // cover is the server path from the last successful upload or the prefilled one, and may
        // be empty.
        intent.putExtra("cover", cover);
        // Step two gets the type id as "position", the same key the type screen returns it under.
        intent.putExtra("position", typeId);
        if (data != null) {
            intent.putExtra("data", data);
        }
        if (draft != null) {
            intent.putExtra("contentDraf", draft);
        }
        if (project != null) {
            intent.putExtra("projcet", project);
        }
        // The caller's "MineProjectActviity" flag is forwarded as "MineProject" only when the
        // caller set it.
        if (getIntent().hasExtra("MineProjectActviity")) {
            intent.putExtra("MineProject", getIntent().getBooleanExtra("MineProjectActviity", true));
        }
        startActivity(intent);
        // Step two finishes on its own and leaves to the screen before this one.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        // The picker's first photo starts an upload; any other picker result returns without
        // touching the fields.
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK && intent.getExtras() != null) {
                @SuppressWarnings("unchecked")
                ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) intent.getExtras().getSerializable("photos");
                if (photos != null && !photos.isEmpty()) {
                    uploadCover(photos.get(0).getOriginalPath());
                }
            }
            return;
        }
        // The picker screens return the value as "type" (TitleProjectActivity may hand a
        // CharSequence) and name the field in "state".
        String state = intent.getStringExtra("state");
        CharSequence value = intent.getCharSequenceExtra("type");
        String text = value == null ? "" : value.toString();
        // A missing or unknown state matches no branch, and a missing "type" extra sets the named
        // field to an empty string.
        if (projectTitle.equals(state)) {
            title = text;
        } else if (projectType.equals(state)) {
            typeName = text;
            // -1 is the default when no position came back, which keeps the current typeId.
            int position = intent.getIntExtra("position", -1);
            if (position != -1) {
                typeId = position;
            }
        } else if (projectCity.equals(state)) {
            city = text;
        } else if (projectDiscribtion.equals(state)) {
            describe = text;
        }
        // Refills every row, which also reloads the cover from its server path when cover is set.
        showFields();
    }

    /** Compresses the picked image and uploads it; the server's path becomes the cover. */
    private void uploadCover(String path) {
        try {
            // Bimp's two steps prepare the image, which is saved as a .jpg named by the current
            // time in the image folder and uploaded with the stored user type; an IOException
            // shows a toast and leaves uploading false.
            picked = Bimp.compressImageTo300(Bimp.revitionImageSize(path));
            String file = Bimp.saveBitmap(picked, FileUtils.imageFolderPath + "/" + System.currentTimeMillis() + ".jpg");
            RequestParams params = RequestParamBuilder.uploadCoverImg(file, AppUtils.getUserType(this));
            // Set only once the file is ready, just before the request, so a read failure never
            // blocks next().
            uploading = true;
            showCircleProgressDialog();
            NetRequestHelper.getInstance().sendHttpRequestWithPost(APIs.API.Url_uploadCoverImg, params,
                    APIs.API_CODE.Code_uploadCoverImg, mResponseCallBack);
        } catch (IOException e) {
            e.printStackTrace();
            ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail, "图片读取失败");
        }
    }

    private final ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, String result) {
            // The flag and the dialog are cleared first, so a failed reply still lets the user
            // pick again or continue.
            uploading = false;
            dismissCircleProgressDialog();
            GetWorkUploadPictureResponse res = JsonUtil.fromJson(result, GetWorkUploadPictureResponse.class);
            if (res != null && res.isSuccess() && Utils.isSpaceString(res.data).length() != 0) {
                // Only now does the new server path replace cover and the picked bitmap appear; on
                // failure both keep their previous values.
                cover = res.data;
                ivCover.setImageBitmap(picked);
            } else {
                ToastView.showCommentToast(NewProjectActivity.this, R.drawable.work_icon_dialog_fail, "封面上传失败");
            }
        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // Clearing the flag here too keeps a network failure from blocking next() and
            // pickCover.
            uploading = false;
            handleResponseFailure(errorCode);
            printErrorCodeMsg(errorCode);
        }
    };
}
