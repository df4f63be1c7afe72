/*
 * Second step of creating or editing a project: it collects a budget range, two deadlines, a
 * public or private choice and agreement consent, then posts them together with the title, city,
 * description and cover handed over in the Intent by the previous step. When the Intent carries an
 * existing record under "data", "contentDraf" or "projcet", setDataForView fills the fields from
 * it, and sendNewProject reuses that record's id. The type flag is set by onClick just before
 * sendNewProject runs. It chooses publish ("1", request code 12) or draft ("0", request code 5),
 * and mResponseCallBack branches on that same code. Each exit path writes the "is_jump_draf"
 * preference: false only after a successful publish, true otherwise.
 */
package com.zendarel.gk.ui.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Project;
import com.zendarel.gk.model.response.GetProjectDetailResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.mine.settingdata.WebAgreementActivity;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功名: 新建项目 页面第2个页面 页面号: --
 */
public class NewProjectTwoActivity extends BaseActivity {
    /**
     * 属性：===============================================
     **/
    // 发布项目获取指定项目请求到的参数
    private GetProjectDetailResponse.DataEntity data;
    /**
     * Bound to R.id.submit. It is disabled while a publish request is in flight and re-enabled by
     * every failure path.
     */
    private Button save_draft_tv;
    private TextView isPublic, etStartTime, etEndTime, title, applyChang, protocal;
    private EditText etMinBudge, etMaxBudge;
    /**
     * Initial date shown by chooseDate. It is set once in initPageView and is not updated after a
     * pick.
     */
    private int year, monthOfYear, dayOfMonth;
    // 记录最外层传过来的图片
    private String cover = "";
    private CheckBox checkBox;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_new_project_two;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // nothing to do here
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        intiView();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        monthOfYear = c.get(Calendar.MONTH);
        // Adds one to today's day so the date picker opens on the day after today.
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH)+1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
		// Runs after the default back handling, marking that leaving this page should lead to the
		// draft box.
		PreferenceUtils.setPrefBoolean(NewProjectTwoActivity.this,
				"is_jump_draf", true);
    }

    private void intiView() {
        save_draft_tv = (Button) findViewById(R.id.submit);
        etStartTime = (TextView) findViewById(R.id.et_c);
        etEndTime = (TextView) findViewById(R.id.et_d);
        etMinBudge = (EditText) findViewById(R.id.et_a);
        etMaxBudge = (EditText) findViewById(R.id.et_b);
        isPublic = (TextView) findViewById(R.id.isPublic);
        title = (TextView) findViewById(R.id.title);
        applyChang = (TextView) findViewById(R.id.applyChang);

        protocal = (TextView) findViewById(R.id.agreement_text);
       // Defaults to true when the extra is absent. Only the draft-saved branch of the callback
       // reads it.
       isMineProjectTwo  = getIntent().getBooleanExtra(
                "MineProject", true);
        protocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(NewProjectTwoActivity.this,
                        WebAgreementActivity.class);
                intent.putExtra("type", "xieyi");
                startActivity(intent);

            }
        });

        // Stays null when the extra is absent, and is passed to the request unchanged.
        cover = getIntent().getStringExtra("cover");
        checkBox = (CheckBox) findViewById(R.id.cb);
        etMaxBudge.addTextChangedListener(Utils.getCustomTextWatcher(etMaxBudge));
        etMinBudge.addTextChangedListener(Utils.getCustomTextWatcher(etMinBudge));

        // Must run after the views above are bound, because it writes straight into them.
        setDataForView();
    }

    /**
     * 成员属性： =================================================================================
     **/
    ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public void onFailure(int requestCode, int errorCode) {
            // Re-enables the publish button that commitProject disabled, so the user can retry.
            save_draft_tv.setEnabled(true);
            save_draft_tv.setFocusable(true);


        }

        @Override
        public void onSuccess(int requestCode, String result) {
            switch (requestCode) {
                case 12:
                    // Success is detected only by this marker text appearing in the raw response
                    // body.
                    if (result.contains("操作成功")) {
                        /**
                         * 标记退出不跳转到草稿箱
                         */
						PreferenceUtils.setPrefBoolean(NewProjectTwoActivity.this,
								"is_jump_draf", false);

                        ToastView.showLong(NewProjectTwoActivity.this,
                                R.drawable.toast_img, "发布成功!请等待审核");
                        // Flags the application-wide project state as changed so other screens can
                        // react to the new project.
                        MyApplication.getInstance().setProjectisChange(true);
                        MyApplication.getInstance().setProjectSize(1);
                        finish();
                    } else {
                        ToastView.showLong(NewProjectTwoActivity.this,
                                R.drawable.work_icon_dialog_fail, "发布失败!");
                        // The server rejected the publish, so the button is released for another
                        // attempt.
                        save_draft_tv.setEnabled(true);
                        save_draft_tv.setFocusable(true);
                    }
                    break;

                case 5:
                    logger.i("新增草稿成功数据：" + result);
					PreferenceUtils.setPrefBoolean(NewProjectTwoActivity.this,
							"is_jump_draf", true);
                    // Both branches finish the page; only a user creating their own draft is told
                    // where to find it.
                    if (isMineProjectTwo) {
                        ToastView
                                .showLong(
                                        NewProjectTwoActivity.this,
                                        R.drawable.toast_img,
                                        "您保存的草稿可以通过在工作\n的草稿列表中查看");
                        finish();

                    } else {
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 是否是新建我的草稿箱或者修改别人的项目  true 新建我的草稿箱   false 修改别人信息
     */
    private boolean isMineProjectTwo;
    /**
     * true 发布 false 保存草稿
     */
    private boolean type;

    /**
     * Draft handed in under "contentDraf". It is null unless that extra is present, and it is a
     * fallback id source in sendNewProject.
     */
    private Project contentDraf;
    /**
     * Existing project handed in under "projcet", with the key spelled as it stands.
     */
    private Project project;

    /**
     * 功能： 设置数据到界面
     */
    private void setDataForView() {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        // 项目详情
        if (getIntent().getSerializableExtra("data") != null) {
            title.setText("编辑项目");
            applyChang.setText("申请设置");
            data = (GetProjectDetailResponse.DataEntity) getIntent().getSerializableExtra("data");
            if (data.getIsOpen() == 1) {
                isPublic.setText("公开");
            } else {
                isPublic.setText("不公开");
            }
            etMinBudge.setText(data.getMinBudge() + "");
            etMaxBudge.setText(data.getMaxBudge() + "");
            // Missing deadlines arrive here as the literal text "null", not as a Java null.
            if (data.getShenqingEndTime().equals("null")) {
                etStartTime.setText("");
            } else {
                try {
                    // Parsing and reformatting keep only the date part: text after the date, such
                    // as a time, is dropped. On a parse error the field keeps its previous text.
                    etStartTime.setText(sd.format(sd.parse(data
                            .getShenqingEndTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (data.getShaixuanEndTime().equals("null")) {
                etEndTime.setText("");
            } else {
                try {
                    etEndTime.setText(sd.format(sd.parse(data
                            .getShaixuanEndTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (getIntent().getSerializableExtra("contentDraf") != null) {
            title.setText("编辑项目");
            applyChang.setText("申请设置");
            contentDraf = (Project) getIntent().getSerializableExtra(
                    "contentDraf");
            if (contentDraf.isOpen == 1) {
                isPublic.setText("公开");
            } else {
                isPublic.setText("不公开");
            }
            etMinBudge.setText(contentDraf.getMinBudge() + "");
            etMaxBudge.setText(contentDraf.getMaxBudge() + "");

            // Draft dates are shown exactly as stored, without reparsing. Text that
            // Utils.isSpaceString reduces to empty clears the field.
            if (Utils.isSpaceString(contentDraf.getShenqingEndTime()).length() == 0) {
                etStartTime.setText("");
            } else {
                etStartTime.setText(contentDraf.getShenqingEndTime());
            }
            if (Utils.isSpaceString(contentDraf.getShaixuanEndTime()).length() == 0) {
                etEndTime.setText("");
            } else {
                etEndTime.setText(contentDraf.getShaixuanEndTime());
            }

        }
        // 编辑项目
        if (getIntent().getSerializableExtra("projcet") != null) {
            project = (Project) getIntent().getSerializableExtra("projcet");
            title.setText("编辑项目");
            applyChang.setText("申请设置");
            if (project.getIsOpen() == 1) {
                isPublic.setText("公开");
            } else {
                isPublic.setText("不公开");
            }
            etMinBudge.setText(project.getMinBudge() + "");
            etMaxBudge.setText(project.getMaxBudge() + "");
            if (Utils.isSpaceString(project.getShenqingEndTime()).length()==0) {
                etStartTime.setText("");
            } else {
                try {
                    etStartTime.setText(sd.format(sd.parse(project.getShenqingEndTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (Utils.isSpaceString(project.getShaixuanEndTime()).length()==0) {
                etEndTime.setText("");
            } else {
                try {
                    etEndTime.setText(sd.format(sd.parse(project.getShaixuanEndTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String currencyFormat(String s) {
        // Groups thousands and keeps at most two decimals, for example "12345.678" becomes
        // "12,345.68". Text that is not a number throws NumberFormatException.
        NumberFormat nf = new DecimalFormat("#,###.##");
        String st = nf.format(Double.parseDouble(s));
        return st;
    }

    /* 添加/编辑项目里草稿箱，提交操作 */
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving without saving still marks the exit as going to the draft box.
            case R.id.cancel_tv:
                /**
                 * 标记退出跳转到草稿箱
                 */
				PreferenceUtils.setPrefBoolean(NewProjectTwoActivity.this,
						"is_jump_draf", true);
                finish();
                break;

            // 草稿箱
            case R.id.save_draft:
                // Draft saving skips every check in commitProject and does not disable the button.
                type = false;
                sendNewProject();
                break;

            // 申请设置
            case R.id.submit:
                // Must be set before commitProject, because sendNewProject reads it to pick the
                // status and request code.
                type = true;
                String setMinBudge = etMinBudge.getText().toString();
                String setMaxBudge = etMaxBudge.getText().toString();
                String startTime = etStartTime.getText().toString();
                String endTime = etEndTime.getText().toString();
                commitProject(setMinBudge, setMaxBudge, startTime, endTime);

                break;
        }
    }

    /**
     * 提交项目
     *
     * @param setMinBudge
     * @param setMaxBudge
     * @param startTime
     * @param endTime
     */
    private void commitProject(String setMinBudge, String setMaxBudge,
                               String startTime, String endTime) {
        // Until the agreement box is checked, publishing is refused, and the submit button is made
        // usable again.
        if (!checkBox.isChecked()) {

            ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail,
                    "请将信息填写完整!");
            save_draft_tv.setEnabled(true);
            save_draft_tv.setFocusable(true);
        } else {

            // All four fields must be non-empty. Budgets have their commas removed before being
            // read as numbers.
            if (setMinBudge.equals("") || setMaxBudge.equals("")
                    || startTime.equals("") || endTime.equals("")) {
                ToastView.showCommentToast(this, R.drawable.work_icon_dialog_fail,
                        "请将信息填写完整!");
            } else {
                // Rejects a minimum below 0.1, for example 0.05 × 10000 = 500 < 1000 fails, while
                // 0.1 gives exactly 1000 and passes.
                if (Double.parseDouble(caseToString(setMinBudge))*10000 < 1000) {
                    ToastView.showCommentToast(this,
                            R.drawable.work_icon_dialog_fail, "最低预算不能小于0.1哦!");
                } else if (Double.parseDouble(caseToString(setMinBudge)) > Double
                        .parseDouble(caseToString(setMaxBudge))) {

                    ToastView.showCommentToast(this,
                            R.drawable.work_icon_dialog_fail, "最高预算不能低于最低预算哦!");
                } else {
                    SimpleDateFormat sd = new SimpleDateFormat(
                            "yy-MM-dd");
                    try {
                        // A screening deadline on the same day as the application deadline passes.
                        // If either date fails to parse, the error is logged and the submission
                        // still proceeds.
                        if (sd.parse(startTime).getTime() > sd.parse(endTime)
                                .getTime()) {
                            ToastView.showCommentToast(this,
                                    R.drawable.work_icon_dialog_fail,
                                    "筛选截止日不能小于申请截止日哦!");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    /**
                     * 重复点击提交操作，造成数据提交过多，去掉按钮
                     */
                    save_draft_tv.setEnabled(false);
                    save_draft_tv.setFocusable(false);
                    sendNewProject();

                }

            }

        }

    }

    /* 添加项目 项目列表进入申请设置 编辑 */
    private void sendNewProject() {
        // Takes the id from the first non-null of data, project and contentDraf, in that order.
        // With none present an empty id is sent.
        String id = "";
        if (data != null) {
            id = data.getId();
        } else if (project != null) {
            id = project.getId();
        } else if (contentDraf != null) {
            id = contentDraf.getId();
        }

        // Title, city and description come from Intent extras keyed by NewProjectActivity's
        // constants. A position of 0 is sent as an empty string, and the creation time is the
        // current moment.
        RequestParams params = RequestParamBuilder.getWorkDrafParams(this,
                getIntent().getStringExtra(NewProjectActivity.projectTitle),
                id,
                getIntent().getStringExtra(NewProjectActivity.projectCity),
                getIntent().getStringExtra(NewProjectActivity.projectDiscribtion),
                cover,
                type ? "1" : "0",
                "",
                getIntent().getIntExtra("position", 0) == 0 ? "" : getIntent()
                        .getIntExtra("position", 0) + "",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                caseToString(etMinBudge.getText().toString()),
                caseToString(etMaxBudge.getText().toString()),
                etStartTime.getText().toString(),
                etEndTime.getText().toString(),
                isPublic.getText().equals("不公开") ? "0" : "1");

        NetRequestHelper.getInstance().sendHttpRequestWithPost(
                "http://www.app-server.example/gk/dc/addProject", params,
                type ? 12 : 5, mResponseCallBack);
    }

    /**
     * 功能： 点击事件 参数： xml传递 注释：---
     */
    public void changePublic(View v) {
        final String[] items = new String[]{"公开", "不公开"};
        // The current label decides which option the dialog shows as selected.
        String currentText = isPublic.getText().toString(); // 设置当前默认选中的项
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, getIndex(currentText, items),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // which表示你选择了第几个单选按钮
                                dialog.cancel();
                                // Selecting an option closes the dialog at once; the label is the
                                // only place the choice is stored.
                                isPublic.setText(items[which]);
                            }

                        }).show();
    }

    private int getIndex(String currentText, String[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(currentText)) {
                return i;
            }
        }
        // Text matching neither option, such as an unset label, preselects the first option,
        // public.
        return 0;
    }

    /**
     * 功能： 选择日期 参数： --- 结果： --- 来源： -- 注释： --
     */
    public void chooseDate(final View v) {
        // Handles both date fields and tells them apart by the id of the view that was tapped.
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The deprecated Date constructor takes the year minus 1900 and a
                        // zero-based month, matching what the picker delivers.
                        String datetmies = format.format(new Date(year - 1900,
                                monthOfYear, dayOfMonth));
                        SimpleDateFormat sd = new SimpleDateFormat(
                                "yy-MM-dd");
                        switch (v.getId()) {
                            case R.id.et_c:
                                try {
                                    // Compares the pick at midnight with today's midnight plus one
                                    // millisecond. Today or any earlier day is ignored silently,
                                    // and only a later day is written.
                                    if (sd.parse(datetmies).getTime() < (sd
                                            .parse(sd.format(new Date()))
                                            .getTime() + 1)) {
                                    } else {
                                        etStartTime.setText(datetmies);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                break;
                            case R.id.et_d:
                                // The screening deadline is written without a check; commitProject
                                // checks its order against the application deadline later.
                                etEndTime.setText(datetmies);
                                break;
                        }
                    }

                }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    /**
     * Removes every comma by splitting on it and joining the pieces, for example "12,345.6"
     * becomes "12345.6". An empty string comes back empty.
     */
    private String caseToString(String string) {
        StringBuffer buffer = new StringBuffer();
        String[] str = string.split(",");
        for (String string2 : str) {
            buffer.append(string2);
        }
        return buffer.toString();
    }
}
