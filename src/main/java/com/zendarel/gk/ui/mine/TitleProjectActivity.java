/*
 * Edits a project title with a 30-character counter and returns it with result code 5. The "state"
 * extra is set to NewProjectActivity.projectTitle. Save returns the current text, back returns the
 * original title, and cancel returns the original title when there was one or else the current
 * text.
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

public class TitleProjectActivity extends BaseActivity {

    private TextView tvTitle;
    private EditText et;
    private TextView textView;
    /**
     * Holds the title passed in, or "" when the extra is empty.
     */
    private String title = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_title_project;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.project_my_city);
        tvTitle.setText("输入标题");
        et = (EditText) findViewById(R.id.title_input_box);
        if (!getIntent().getStringExtra("title").equals("")) {
            et.setText(getIntent().getStringExtra("title"));
            title = getIntent().getStringExtra("title");
        }
        textView = (TextView) findViewById(R.id.tv);
        // When Utils.isSpaceString gives a non-empty result, the counter shows the raw extra's
        // full length; for example, "Solar farm" shows "10/30".
        if(Utils.isSpaceString(getIntent().getStringExtra("title")).length() != 0){
            et.setText(getIntent().getStringExtra("title"));
            int nameSize = getIntent().getStringExtra("title").length();
            textView.setText(nameSize+"/30");
        }

        et.addTextChangedListener(EditTextChangeUtil.getTextWatcher(TitleProjectActivity.this, et, textView, 30));
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.city_type_cancel:
                // With no original title, the current Editable itself, not a String, goes into the
                // "type" extra.
                if(!title.equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("type", title);
                    intent.putExtra("state", NewProjectActivity.projectTitle);
                    setResult(5, intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("type", et.getText());
                    intent.putExtra("state", NewProjectActivity.projectTitle);
                    setResult(5, intent);
                    finish();
                }
                break;
            // Returns the edited text as a String whatever it contains, including empty.
            case R.id.city_type_save:
                Intent i = new Intent();
                i.putExtra("type", et.getText().toString());
                i.putExtra("state", NewProjectActivity.projectTitle);
                setResult(5, i);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back discards edits and returns the original title, "" if none was passed.
        Intent intent = new Intent();
        intent.putExtra("type", title);
        intent.putExtra("state", NewProjectActivity.projectTitle);
        setResult(5, intent);
        super.onBackPressed();
    }


}
