/*
 * Edits a project description of up to 500 characters and returns it to the caller with result
 * code 6, tagged with NewProjectActivity.projectDiscribtion as "state". initPageView fills the
 * editor and a counter from the "discribtion" extra, then attaches a shared watcher from
 * EditTextChangeUtil. Save returns the edited text, while cancel and the back key return the text
 * the screen was opened with.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.Utils;

public class DescribeProjectActivity extends BaseActivity {
    private EditText et ;
    private TextView tvTitle ;
    private TextView textView;
    /**
     * Keeps the original description so that cancel and back can return it unchanged.
     */
    private String discription = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_describe_project;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        initView() ;
    }

    private void initView() {
        tvTitle = (TextView)findViewById(R.id.project_my_city) ;
        tvTitle.setText("描述项目");
        et = (EditText)findViewById(R.id.title_input_box_a) ;
        if (getIntent().getStringExtra("discribtion") != null) {
            et.setText(getIntent().getStringExtra("discribtion"));
            discription = getIntent().getStringExtra("discribtion") ;
        }
        textView = (TextView) findViewById(R.id.tv);
        // The counter is set only when Utils.isSpaceString(discription) returns something other
        // than ""; a 120-character text shows "120/500".
        if (!(Utils.isSpaceString(discription)).equals("")) {
            et.setText(discription);
            int nameSize = discription.length();
            textView.setText(nameSize + "/500");
        }
        // Attached after the initial setText, so filling the editor does not pass through the
        // watcher.
        et.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, et, textView, 500));
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns the original description and drops any edits.
        intent.putExtra("type", discription);
        intent.putExtra("state", NewProjectActivity.projectDiscribtion);
        setResult(6, intent);
        super.onBackPressed();
    }
    public void onClick (View v){
        switch (v.getId()) {
            case R.id.city_type_save :
                Intent i = new Intent();
                i.putExtra("type", et.getText().toString());
                i.putExtra("state", NewProjectActivity.projectDiscribtion);
                setResult(6, i);
                finish();
                break;
            case R.id.city_type_cancel :
                Intent intent;
                // Both branches put the same extras, so cancel acts the same whether the original
                // text is empty or not.
                if (!(discription.equals(""))) {
                    intent = new Intent();
                    intent.putExtra("type", discription);
                    intent.putExtra("state", NewProjectActivity.projectDiscribtion);
                    setResult(6, intent);
                    finish();
                } else {
                    intent = new Intent();
                    intent.putExtra("type", discription);
                    intent.putExtra("state", NewProjectActivity.projectDiscribtion);
                    setResult(6, intent);
                    finish();
                }
                break;
        }
    }
}
