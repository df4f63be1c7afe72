/*
 * Edits the signature passed in the intent extra signature, with a counter shown against 15, and
 * saves it through one of two update requests chosen by user type. After a successful reply, the
 * new text goes back to the caller under result code 114 and the screen closes. The back image
 * returns result code 5 instead. Every touch also passes through KeyBoardUtil before normal
 * dispatch.
 */
package com.zendarel.gk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.utils.KeyBoardUtil;

public class MineIndividualitySignatureActivity extends BaseActivity  {
    private ImageView signature;
    private Button signatureSaidBtn;
    private EditText signatureSaidInput;
    protected String newsignature;
	private int personality;
	
	/**
	 * Text from the caller; it may be null, in which case the prompt keeps its layout text.
	 */
	java.lang.String signatureText;
    
    @Override
    protected int initPageLayoutID() {
       return R.layout.activity_mine_individuality_signature;
    }   
    
    @Override
    protected void process(Bundle savedInstanceState) {
    	
    }
    
    @Override
    protected void initPageView() {
        super.initPageView();
        signatureText = getIntent().getStringExtra("signature");
        intiView();
    }

    private TextView signatureSaidPrompt;
    
    private void intiView(){
        signature = (ImageView) findViewById(R.id.signature_said_Button1);
        signatureSaidBtn = (Button) findViewById(R.id.signature_saidBtn);
        signatureSaidInput = (EditText) findViewById(R.id.signature_said_input_box);
        signatureSaidInput.setText(signatureText);
        // Puts the cursor after the preloaded text; for example, a 6-character signature places it
        // at 6, and the prompt then shows 6/15.
        signatureSaidInput.setSelection(signatureSaidInput.getText().toString().length());
        signatureSaidPrompt = (TextView) findViewById(R.id.signature_said_prompt);
        
        if(signatureText!=null)
        	signatureSaidPrompt.setText(signatureText.length()+"/15");
        // The watcher from EditTextChangeUtil keeps the prompt in step with the input against the
        // limit of 15.
        signatureSaidInput.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, signatureSaidInput, signatureSaidPrompt, 15));
        addListener();
    }
    
    
    private void addListener(){
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

            	// Result code 5 carries no data, unlike the 114 sent after a save.
            	setResult(5);
                finish();
            }
        });

        signatureSaidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button uses the listener, so the switch matches only the save button's
                // id.
                switch (v.getId()) {
                    case R.id.signature_saidBtn:
                    	newsignature = signatureSaidInput.getText().toString();
                    	sendSignatureRequest();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * User type 0 updates the user record under code 13, and any other type updates the
     * institution record under code 99; both send the field name signature with the new text.
     */
    private void sendSignatureRequest(){
    	
    	showCircleProgressDialog();
		
		if (AppUtils.getUserType(this) ==0) {
			RequestParams params = RequestParamBuilder.ChangeUserInfo(AppUtils.getUserId(this),""+newsignature,"signature");
	    	
			NetRequestHelper.getInstance().sendHttpRequestWithPost("http://service.example/dc/updateUser", params, 13, mResponseCallBack);
		}else {
			RequestParams params = RequestParamBuilder.ChangeinstitutionInfo(AppUtils.getUserId(this),""+newsignature,"signature");

			NetRequestHelper.getInstance().sendHttpRequestWithPost("http://service.example/dc/updateInstitution", params, 99, mResponseCallBack);
		}
    }
    
    ResponseCallBack mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String fromJson) {
		    // Codes 13 and 99 are handled the same way: the saved text goes back under result code
		    // 114, and onBackPressed closes the screen.
		    Intent intent = new Intent();

			switch (requestCode) {
			case 13:
	        	
	            intent.putExtra("signature", newsignature);
	    		setResult(114, intent);

                MineIndividualitySignatureActivity.this.onBackPressed();
				break;
			case 99:
				
		            intent.putExtra("signature", newsignature);
		    		setResult(114, intent);

	                MineIndividualitySignatureActivity.this.onBackPressed();
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorNo) {

			// A failure keeps the screen open with the input unchanged, so the user can save
			// again.
			dismissCircleProgressDialog();
			handleResponseFailure(errorNo);
			printErrorCodeMsg(errorNo);
		}
	};
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View v = getCurrentFocus();
        new KeyBoardUtil(ev,im,v);
        return super.dispatchTouchEvent(ev);
    }

}
