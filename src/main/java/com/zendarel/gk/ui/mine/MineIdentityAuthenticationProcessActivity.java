/*
 * Collects a name, an ID number and the photos picked in the photo selector. When the user
 * submits, it uploads the photos one at a time and, if every upload succeeds, posts the identity
 * request with the joined upload results. Control runs from onClick through requestUploadImage and
 * mRequestCallBack, which calls setUpload after each reply. setUpload then either starts the next
 * upload or calls requestUserAuth, whose reply arrives in mResponseCallBack under request code
 * 114. The fields mImageFile, mUploadImageIndex, uploadImgResult and isAllImgUploaded carry the
 * state between these callbacks, and the submit button stays disabled while a round is in flight.
 */
package com.zendarel.gk.ui.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.chat.widget.ExpandGridView;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.BaseModel;
import com.zendarel.gk.model.ImageFile;
import com.zendarel.gk.model.response.UploadImgsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.photo.MainGVAdapter;
import com.zendarel.gk.widget.ToastView;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;

public class MineIdentityAuthenticationProcessActivity extends BaseActivity  {
	private RelativeLayout listenerLayout;
	private ImageView identityImg;
	private RelativeLayout identityCardLayout;
	private Button submitText;
	private String path;
	private EditText nameEd;
	private EditText identityCardEd;
	private ImageView identityAuthenticationImg;
	private ImageView identityNameImg;
	private ImageView identityNumberImg;
	private ProgressDialog progressDialog;
	private Button attestationAddpictureBtn;
	private String userid;
	/**
	 * Grid position last tapped; the preview screen gets it as the index to open at.
	 */
	int selectedPosition = 0;
	/**
	 * Selection returned under code 100 by the selector or the preview screen; it is null until
	 * one of them returns, and it feeds both the grid paths and the upload queue.
	 */
	ArrayList<PhotoModel> photos;
	private ExpandGridView mainGV;
	private MainGVAdapter adapter;
	/**
	 * Paths shown in the grid; onActivityResult clears and refills this same list and then
	 * notifies the adapter that was built with it.
	 */
	private ArrayList<String> imagePathList;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mine_identity_authentication_process;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		userid = AppUtils.getUserId(this);
		
		listenerLayout = (RelativeLayout) findViewById(R.id.listenerLayout);
		identityImg = (ImageView) findViewById(R.id.identityImg);
		submitText = (Button) findViewById(R.id.certification_submit);
		nameEd = (EditText) findViewById(R.id.name_editText);
		identityCardEd = (EditText) findViewById(R.id.identity_card_editText);
		identityCardLayout = (RelativeLayout) findViewById(R.id.name_layout_a);
		
		attestationAddpictureBtn = (Button) findViewById(R.id.attestation_addpicture);
		identityAuthenticationImg = (ImageView) findViewById(R.id.add_attestation_a);
		
		identityAuthenticationImg = (ImageView) findViewById(R.id.add_attestation_b);
		
        identityNameImg = (ImageView) findViewById(R.id.identity_name_img);
        identityNumberImg = (ImageView) findViewById(R.id.identity_number_img);
        
        mainGV = (ExpandGridView) findViewById(R.id.noScrollgridview);
        
        imagePathList = new ArrayList<String>();
        adapter = new MainGVAdapter(this, imagePathList);
        adapter.setGridView(mainGV);
        mainGV.setAdapter(adapter);
        
        initEvent();
	}
	
	/**
	 * Wires grid taps to the preview and gives each text field a clear button. Typing shows the
	 * button for non-empty text and hides it for empty text, gaining focus applies the same test,
	 * losing focus hides it, and tapping it empties the field.
	 */
	private void initEvent() {
		
		 mainGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                selectedPosition = position;
	                priview();
	            }
	        });
		
		nameEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					identityNameImg.setVisibility(View.VISIBLE);
				} else {
					identityNameImg.setVisibility(View.GONE);
				}
			}
		});

        identityNameImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which fires afterTextChanged with length 0 and
                // so hides this button.
                nameEd.setText(null);
            }
        });

		nameEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (nameEd.getText().toString().length() != 0) {
						identityNameImg.setVisibility(View.VISIBLE);
					} else {
						identityNameImg.setVisibility(View.GONE);
					}
					
				} else {
					identityNameImg.setVisibility(View.GONE);
				}
			}
		});

		identityCardEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					identityNumberImg.setVisibility(View.VISIBLE);
				} else {
					identityNumberImg.setVisibility(View.GONE);
				}
			}
		});

		identityNumberImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				identityCardEd.setText(null);
			}
		});

		identityCardEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (identityCardEd.getText().toString().length() != 0) {
						identityNumberImg.setVisibility(View.VISIBLE);
					} else {
						identityNumberImg.setVisibility(View.GONE);
					}
				} else {
					identityNumberImg.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	 /**
	  * Opens the preview on the current selection at the tapped index. It uses request code 100,
	  * the same code as the selector, so onActivityResult takes the photos returned by either
	  * screen the same way.
	  */
	 private void priview() {
	        Intent intent = new Intent(this, PhotoPreviewActivity.class);
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("photos", photos);
	        bundle.putInt("position", selectedPosition);
	        bundle.putBoolean("show", true);
	        intent.putExtras(bundle);
	        startActivityForResult(intent, 100);
	    }
	 
	 /**
	  * Dispatches by view id: the back image closes the screen, submit validates and then starts
	  * uploading, and add-picture opens the selector.
	  */
	 public void onClick(View v) {
        switch (v.getId()) {
        case R.id.identityImg:
            finish();
            break;
            
        case R.id.certification_submit:
        	// The checks run in order, and the first that fails shows its message and leaves the
        	// switch, so nothing is uploaded.
        	if (photos == null ||photos.size() == 0) {
        		DialogUtils.showSFRZ(this, "身份证图片需要2张", "请选择正反面证件照各一张");
        		break;
        	}
        	if (nameEd.getText().toString().equals("")) {
        		DialogUtils.showSFRZ(this, "名字或证件不能为空", "请输入正确的名字和证件");
        		break;
        	}
        	if (identityCardEd.getText().toString().equals("")) {
        		DialogUtils.showSFRZ(this, "名字或证件不能为空", "请输入正确的名字和证件");
        		break;
        	}
        	// A length below 16 gets the generic dialog and 16 or 17 characters get the
        	// short-length toast, so only 18 or more pass; for example, 17 characters passes this
        	// test and fails the next.
        	if (identityCardEd.getText().toString().length() < 16) {
        		DialogUtils.showSFRZ(this, "名字或证件不能为空", "请输入正确的名字和证件");
        		break;
        	}
        	if (identityCardEd.getText().toString().length() < 18) {
        		ToastView.showLong(this, R.drawable.work_icon_dialog_fail, "身份证位数不够");
        		break;
        	}
        	
        	// Skipped once isAllImgUploaded is true, so after a fully successful round another tap
        	// does nothing until a failed identity reply clears the flag.
        	if (photos != null && !photos.isEmpty() && !isAllImgUploaded) {
			
        		 submitText.setEnabled(false);
			
        		 adapter.showProgress(-1, 0);
				adapter.notifyDataSetChanged();
				
				// Rebuilds the queue from the current selection with ids 0, 1 and so on in list
				// order, so a retry after a failed upload sends every photo again, not just the
				// one that failed.
				mImageFile.clear();
				
				int i = 0;
				for (PhotoModel photo : photos) {
					ImageFile imgObj = new ImageFile();
					imgObj.path = photo.getOriginalPath();
					imgObj.id = i;
					mImageFile.add(imgObj);
					i++;
				}
				
				// Results and index are reset before the first request because setUpload relies on
				// mUploadImageIndex being the position in mImageFile of the upload in flight.
				uploadImgResult.clear();
				mUploadImageIndex = 0;
				
				// Only the first upload starts here; setUpload chains the rest from each reply.
				requestUploadImage(mImageFile.get(0).path);
			}

            break;
        case R.id.attestation_addpicture:
        	Intent intent = new Intent(this, PhotoSelectorActivity.class);
			// Caps the selector at two photos and hands over the current selection; the result
			// comes back under code 100.
			intent.putExtra("key_max", 2);
			intent.putExtra("photos", photos);
			startActivityForResult(intent, 100);
            break;
        default:
            break;
        }
    }
	
	/**
	 * Position in mImageFile of the upload in flight, also used as the grid index given to
	 * showProgress.
	 */
	int mUploadImageIndex = 0;
	ArrayList<ImageFile> mImageFile = new ArrayList<>();
	
	/**
	 * Sends one file as the body field files; every upload in a round reports to the same
	 * mRequestCallBack.
	 */
	private void requestUploadImage(String path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("files", new File(path));
		NetRequestHelper.getInstance().uploadPhoto(params,"http://service.example/dc/uploadImgs", mRequestCallBack);
	}
	
	RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// The guard on total avoids dividing by zero; for example, 2048 of 8192 bytes gives
			// 25, reported for the photo at mUploadImageIndex.
			if (total != 0) {
				float value =  (Float.valueOf(current)/ Float.valueOf(total)) * 100;
				adapter.showProgress(mUploadImageIndex, (int)value);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			logger.e("========= onSuccess " + responseInfo.result);
			// Results are appended in arrival order, and because uploads run one at a time that
			// matches the photo order.
			UploadImgsResponse res = JsonUtil.fromJson(responseInfo.result,UploadImgsResponse.class);
			uploadImgResult.addAll(uploadImgResult.size(), res.data);
			setUpload(true);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed upload still advances the queue through setUpload(false); the failure only
			// counts when the round ends.
			logger.e("========= onFailure " + msg);
			setUpload(false);
		}
	};
	
	boolean isAllImgUploaded;
	ArrayList<String> uploadImgResult = new ArrayList<String>();
	
	// Uploads the images one after another; once all succeeded, submits the authentication request.
	private void setUpload(boolean success) {
		if (success) {
			// Marks the photo whose reply just arrived, before the index moves on.
			mImageFile.get(mUploadImageIndex).isUploadSuccess = true;
		}
		mUploadImageIndex++; 
		logger.e("========= setUpload " + mUploadImageIndex);
		// Once the index passes the last photo, any photo left unmarked re-enables submit and ends
		// the round without sending the identity request.
		if (mUploadImageIndex >= mImageFile.size()) {
			logger.e("========= upload all finished ");
			
			for (ImageFile imageObj: mImageFile) {
				if (!imageObj.isUploadSuccess()) {
					submitText.setEnabled(true);
					return;
				}
			}
			
			isAllImgUploaded= true;
			
			
			// Each result is followed by a comma, the last one included; for example, results a
			// and b give a,b, which is sent as the photo field.
			StringBuilder ssb = new StringBuilder();
			for (String str : uploadImgResult) {
				ssb.append(str).append(",");
			}
			
			String imageResults = ssb.toString();
			logger.e("====== upload img str: " + imageResults);

			// The user id comes from the application's stored user info, not from the userid field
			// read in initPageView.
			requestUserAuth(MyApplication.getInstance().getUserInfo().data.id,
					nameEd.getText().toString(), identityCardEd.getText().toString(), imageResults);
			
		} else {
			// Starts the next photo; its reply brings control back here.
			requestUploadImage(mImageFile.get(mUploadImageIndex).path);
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            if (requestCode == 100)
                if (data != null && data.getExtras() != null) {
                    photos = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
                    imagePathList.clear();
                    if (photos != null && !photos.isEmpty()) {
                        for (PhotoModel photoModel : photos) {
                            logger.e("======= photo " + photoModel.getOriginalPath());
                            imagePathList.add(photoModel.getOriginalPath());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
    }
	
	/**
	 * Handles the reply to the identity request under code 114 and ignores other request codes.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {
			
		}

		@Override
		public void onSuccess(int requestCode, String fromJson) {
			switch (requestCode) {
			case 114:
				dismissCircleProgressDialog();
				// A reply whose status is not success is a refusal: the screen stays open.
				BaseModel auth = JsonUtil.fromJson(fromJson, BaseModel.class);
				if (auth == null || !auth.isSuccess()) {
					submitText.setEnabled(true);
					isAllImgUploaded = false;
					ToastView.showCommentToast(MineIdentityAuthenticationProcessActivity.this, 0, auth == null ? "提交资料失败" : auth.msg);
					break;
				}

				// On success the caller receives result code 401 with Certification set to true,
				// and the screen closes.
				Intent intent = new Intent();
				intent.putExtra("Certification",true);
				setResult(401,intent);
				finish();
				
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorNo) {
			// A transport failure re-enables submit and clears isAllImgUploaded, so the next
			// submit uploads every photo again before retrying the request.
			submitText.setEnabled(true);
			isAllImgUploaded = false;

			dismissCircleProgressDialog();
			handleResponseFailure(errorNo);
			printErrorCodeMsg(errorNo);
            ToastView.showCommentToast(MineIdentityAuthenticationProcessActivity.this, 0, "提交资料失败");
		}
	};
	/**
	 * Shows the progress dialog that both outcomes in mResponseCallBack dismiss, then posts the
	 * four fields under code 114.
	 */
	private void requestUserAuth(String id,String name,String idNo,String photoUrl) {
		showCircleProgressDialog();
		RequestParams params = RequestParamBuilder.userAuth(id,name,idNo,photoUrl);
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://service.example/dc/userAuth", params,114, mResponseCallBack);
	}
}
