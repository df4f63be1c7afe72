/*
 * Lets the user write a new work (a description, a video link and picked photos) and post it to
 * the server. Photos come back from the picker or preview activity through onActivityResult, which
 * replaces the selection, resets all upload state and refreshes the grid adapter. On save, each
 * photo is compressed and uploaded one at a time: mRequestCallBack collects the returned URLs, and
 * setUpload2 advances mUploadImageIndex until the last image is done. It then joins the URLs and
 * calls requestAddWorks, whose response (request code 111) either finishes the activity with
 * result 888 or resets state for another try.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendarel.gk.R;
import com.zendarel.gk.chat.widget.ExpandGridView;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.ImageFile;
import com.zendarel.gk.model.response.UploadImgsResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.Bimp;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.FileUtils;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.utils.photo.MainGVAdapter;
import com.zendarel.gk.widget.ToastView;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 新的作品
 */
public class NewWorksActivity extends BaseActivity implements OnClickListener {
	
	private ImageView ivBack;
	@ViewInject(R.id.works_picture_layout)
	RelativeLayout works_picture_layout;

	private EditText newWorksInput;

	private Button newWorksCompleteText;

	/**
	 * Decoded from a drawable in initPageView and held as a public static, so it is reachable
	 * without an instance.
	 */
	public static Bitmap bimap;

	/**
	 * Filled in process from AppUtils together with userid, and both are sent with the add
	 * request.
	 */
	private int logintype;

	private String userid;
	private String path;
	private String data;
	String files = "";// 图片上传
	private String cover = "";// 图片 URL

	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	/**
	 * Current selection returned by the picker; stays null until the first selection, which the
	 * empty-input check on save relies on. It is also handed back to the picker and preview so
	 * they open on the current choice.
	 */
	ArrayList<PhotoModel> photos;
	private Button addpicture;
	private ExpandGridView mainGV;
	/**
	 * Grid position last tapped, passed to the preview as its start position.
	 */
	int selectedPosition = 0;
	/**
	 * Set when photos are picked again after a complete upload has already produced imgStr; a
	 * status 1 answer then clears the upload state so the next save uploads the new photos.
	 */
	boolean mAgainIsSelect = false; // 是否重新选了图片
	private EditText newVideoUrl;
	private Button saveBtn;
	private MainGVAdapter adapter;
	/**
	 * One entry per photo, with id set to its index; built on save only while empty, so a retry
	 * keeps the isUploadSuccess flags of images already sent.
	 */
	ArrayList<ImageFile> mImageFile = new ArrayList<ImageFile>();
	/**
	 * Index of the image being uploaded: 0 means start over, and reaching mImageFile.size() means
	 * every image has been sent.
	 */
	int mUploadImageIndex = 0;
	/**
	 * Once true, save skips uploading and sends imgStr straight away.
	 */
	boolean isAllImgUploaded;
	/**
	 * Shared by every single-image upload; each result moves the chain on through setUpload2.
	 */
	RequestCallBack<String> mRequestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			logger.e("========= onFailure " + msg);
			setUpload2(false);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Progress is shown only when the total size is known; for example, 512 of 2048 bytes
			// gives 25.0, shown as 25 on the grid cell at mUploadImageIndex.
			if (total != 0) {
				float tt = (Float.valueOf(current) / Float.valueOf(total)) * 100f;
				adapter.showProgress(mUploadImageIndex, (int) tt);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			logger.e("========= onSuccess " + info.result);
			// The data list of the response is appended, so URLs stay in upload order.
			UploadImgsResponse uploadImgsResponse = JsonUtil.fromJson(info.result, UploadImgsResponse.class);
			uploadImgResult.addAll(uploadImgResult.size(), uploadImgsResponse.data);
			setUpload2(true);
		}
	};
	/**
	 * URLs returned by the server in upload order; joined into imgStr after the last image.
	 */
	ArrayList<String> uploadImgResult = new ArrayList<String>();

	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {

		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			// 111 is the request code requestAddWorks passes, so this branch handles only the
			// add-work answer.
			case 111:// 添加作品
			{

				dismissCircleProgressDialog();

				try {
					JSONObject jsonobject = new JSONObject(result);
					int status = jsonobject.getInt("status");
					// On success the caller gets result 888 with isChange set, so it can refresh
					// its list.
					if (status == 0) {
						Intent intent = new Intent();
						intent.putExtra("isChange", true);
						NewWorksActivity.this.setResult(888, intent);
						NewWorksActivity.this.finish();
					} else if (status == 1) {
						if (mAgainIsSelect) { // 如果已经选中了图片
							mUploadImageIndex = 0;
							if (mImageFile != null) {
								mImageFile.clear();
							}
							isAllImgUploaded = false;
						}
						if (Utils.isSpaceString(newVideoUrl.getText().toString()).length() != 0) {
							ToastView.showShort(getApplicationContext(), R.drawable.work_icon_dialog_fail, "请填写正确的视频地址!");
						}
					}

				} catch (Exception e) {
					// Any parse error, such as a missing status key, ends here.
					ToastView.showShort(getApplicationContext(), R.drawable.work_icon_dialog_fail, "保存失败!");
				}
			}
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			// Re-enables saving, closes the progress dialog and leaves error handling to the
			// BaseActivity helpers.
			saveBtn.setEnabled(true);
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_new_works;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		logintype = AppUtils.getUserType(this);
		userid = AppUtils.getUserId(this);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		// Fills the @ViewInject fields such as works_picture_layout; it must run before their
		// listeners are set below.
		ViewUtils.inject(this);
		Button homeBackText = (Button) this.findViewById(R.id.city_type_cancel);
		homeBackText.setVisibility(View.GONE);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		TextView back = (TextView) findViewById(R.id.project_my_city);
		back.setText("新的作品");

		saveBtn = (Button) findViewById(R.id.city_type_save);
		saveBtn.setText("完成");
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);

		newWorksInput = (EditText) findViewById(R.id.new_works_input);// 作品描述
		newVideoUrl = (EditText) findViewById(R.id.input_link_edit);

		addpicture = (Button) findViewById(R.id.addpicture);// 添加图片按钮
		addpicture.setOnClickListener(this);

		// Same view id as saveBtn, so both fields point at one button.
		newWorksCompleteText = (Button) findViewById(R.id.city_type_save);

		mainGV = (ExpandGridView) findViewById(R.id.noScrollgridview);
		// The adapter keeps this list by reference; onActivityResult edits it in place and then
		// calls notifyDataSetChanged.
		imagePathList = new ArrayList<String>();
		adapter = new MainGVAdapter(this, imagePathList);
		adapter.setGridView(mainGV);
		mainGV.setAdapter(adapter);
		mainGV.setOnItemClickListener(new OnItemClickListener() { // 点击浏览

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						selectedPosition = position;
						priview();
					}
				});
		works_picture_layout.setOnClickListener(this);

		initPopuoWinsow();

	}

	/**
	 * Opens the preview with request code 100, so a list it returns replaces the selection just as
	 * a picker result does.
	 */
	private void priview() {
		Intent intent = new Intent(this, PhotoPreviewActivity.class);
		Bundle bundle = new Bundle();
		/* 因为ArrayList<PhotoModel>是实现了序列化的，所以我们可以同bundle来进行传值 */
		bundle.putSerializable("photos", photos);
		bundle.putInt("position", selectedPosition);
		bundle.putBoolean("show", true);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	private ArrayList<String> imagePathList; // 图片

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack: // 返回
			this.finish();

			break;
		// Falls through, so tapping the picture area acts like the add-picture button.
		case R.id.works_picture_layout:

		case R.id.addpicture:// 添加图片
			// The KEY_MAX preference picks the selector activity (at most 9 photos); otherwise
			// DialogUtils shows a photo dialog.
			if (PreferenceUtils.getPrefBoolean(this, "KEY_MAX", false)) {
				Intent intent = new Intent(this, PhotoSelectorActivity.class);
				intent.putExtra("key_max", 9);
				intent.putExtra("photos", photos);
				startActivityForResult(intent, 100);
			} else {
				DialogUtils.showPhotoDialog(this, photos);
			}

			break;
		case R.id.city_type_save: // 保存
		{
			// Shown first; it is closed on the empty-input branch, by the add-work callbacks, or
			// on an upload failure.
			showCircleProgressDialog();

			String cont = newWorksInput.getText().toString();
			String videUoUri = newVideoUrl.getText().toString();

			// Saving needs a description, a video link or a selection; a non-null but empty photo
			// list passes and is sent with no photos.
			if (Utils.isSpaceString(cont).length() == 0 && Utils.isSpaceString(videUoUri).length() == 0 && photos == null) {
				ToastView.showShort(this, 0, "请输入简介或视频链接地址或选择图片！");
				dismissCircleProgressDialog();
				break;
			}

			// Photos are uploaded first, and the add request is sent from setUpload2 once all of
			// them succeed. With isAllImgUploaded set, the work is sent with the uploaded URLs, and
			// with no photos it is sent with an empty photo string.
			if (photos != null && !photos.isEmpty() && !isAllImgUploaded) {
				adapter.showProgress(-1, 0);
				adapter.notifyDataSetChanged();
				// Entries are numbered 0..n-1 in selection order, matching the order of URLs in
				// uploadImgResult.
				int i = 0;
				if (mImageFile.isEmpty()) {
					for (PhotoModel photo : photos) {
						ImageFile imgObj = new ImageFile();
						imgObj.path = photo.getOriginalPath();
						imgObj.id = i;
						mImageFile.add(imgObj);
						i++;
					}
				}
				// URLs collected by an earlier run are dropped when this run starts from the first image.
				if (mUploadImageIndex == 0) {
					uploadImgResult.clear();
				}
				// Resumes at the image that failed last. For example, if image 2 of 3 failed, the
				// index is still 2, so this save re-sends image 2 and keeps the URLs of images 0
				// and 1; an index out of range falls back to image 0.
				if (mUploadImageIndex >= 0 && mUploadImageIndex < mImageFile.size()) {
					requestUploadImage(mImageFile.get(mUploadImageIndex).path);
				} else {
					requestUploadImage(mImageFile.get(0).path);
				}
				break;
			} else {
				logger.e("======== requestAddWorks");
				// Sends the joined URLs when a full upload already happened; otherwise an empty
				// photo string.
				requestAddWorks(isAllImgUploaded ? imgStr : "");
			}

			break;
		}
		default:
			break;
		}
	}

	private Object saveFile(Bitmap bM, String fileNmae) {

		return null;
	}

	/**
	 * Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; a background drawable together
	 * with outside-touchable lets a tap outside dismiss the popup.
	 */
	private void initPopuoWinsow() {
		this.pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		this.ll_popup = ((LinearLayout) view.findViewById(R.id.ll_popup));
		this.pop.setWidth(-1);
		this.pop.setHeight(-2);
		this.pop.setBackgroundDrawable(new BitmapDrawable());
		this.pop.setFocusable(true);
		this.pop.setOutsideTouchable(true);
		this.pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Every handler below closes the popup and clears the animation on ll_popup; the gallery
		// one first sets a transition animation.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NewWorksActivity.this.pop.dismiss();
				NewWorksActivity.this.ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() { // 拍照
					public void onClick(View v) {
						NewWorksActivity.this.pop.dismiss();
						NewWorksActivity.this.ll_popup.clearAnimation();
					}
				});

		bt2.setOnClickListener(new OnClickListener() { // 相册
					public void onClick(View v) {
						overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);

						NewWorksActivity.this.pop.dismiss();
						NewWorksActivity.this.ll_popup.clearAnimation();
					}
				});

		bt3.setOnClickListener(new OnClickListener() { // 取消

					public void onClick(View v) {
						NewWorksActivity.this.pop.dismiss();
						NewWorksActivity.this.ll_popup.clearAnimation();
					}
				});

	}

	/**
	 * 添加作品
	 */
	private void requestAddWorks(String photo) {

		String content = newWorksInput.getText().toString(); // 描述
		String url = newVideoUrl.getText().toString();

		// The logged-in type and id from process go with the work fields.
		RequestParams params = RequestParamBuilder.getaddWorks(logintype, userid, photo, content, url, 0);

		// Request code 111 routes the answer to the matching case in mResponseCallBack.
		NetRequestHelper.getInstance().sendHttpRequestWithPost("http://www.app-server.example/gk/dc/addWorks", params, 111, mResponseCallBack);

	}

	/**
	 * 上传图片
	 * 
	 */
	private void requestUploadImage(String path) {

		// Each upload scales and compresses the image through Bimp, then writes it to a new
		// timestamp-named JPEG under FileUtils.imageFolderPath. That file is sent as the "files"
		// part.
		RequestParams params = new RequestParams();
		try {
			Bitmap temp = Bimp.revitionImageSize(path);
			temp = Bimp.compressImageTo300(temp);

			String newImgPath = Bimp.saveBitmap(temp, FileUtils.imageFolderPath + "/" + System.currentTimeMillis() + ".jpg");
			logger.e("====== requestUploadImage  newImgPath: " + newImgPath);
			params.addBodyParameter("files", new File(newImgPath));

			NetRequestHelper.getInstance().uploadPhoto(params, "http://www.app-server.example/gk/dc/uploadImgs", mRequestCallBack);
		} catch (IOException e) {
			// A read or write failure counts as a failed upload, which stops the chain in
			// setUpload2.
			e.printStackTrace();
			setUpload2(false);
		}

	}

	/**
	 * Drives the sequential upload. A success marks the current entry, moves to the next index and
	 * uploads it; after the last image it checks every flag and joins the URLs. For example, "a"
	 * and "b" become "a,b," and then "a,b" once the trailing comma is cut, and that string is
	 * sent. A failure leaves the index unchanged, so the next save resumes at the same image.
	 */
	private void setUpload2(boolean isSuccess) {
		if (isSuccess) {
			mImageFile.get(mUploadImageIndex).isUploadSuccess = true;
			mUploadImageIndex++;
			logger.e("========= setUpload2 " + mUploadImageIndex);
			if (mUploadImageIndex >= mImageFile.size()) {
				for (ImageFile img : mImageFile) {
					if (!img.isUploadSuccess()) {
						saveBtn.setEnabled(true);
						return;
					}
				}

				isAllImgUploaded = true;
				StringBuilder builder = new StringBuilder();
				for (String ss : uploadImgResult) {
					builder.append(ss).append(",");
				}
				builder.delete(builder.length() - 1, builder.length());
				imgStr = builder.toString();
				logger.e("====== upload img str: " + imgStr);
				requestAddWorks(imgStr);
			} else {
				requestUploadImage(mImageFile.get(mUploadImageIndex).path);
			}
		} else {
			logger.e("====== upload img interrupt mUploadImageIndex: " + mUploadImageIndex);
			dismissCircleProgressDialog();
			ToastView.showShort(getApplicationContext(), R.drawable.work_icon_dialog_fail, "图片上传失败!");
		}
	}

	/**
	 * Unlike setUpload2, this moves to the next image even after a failure, and its final flag
	 * check re-enables saving instead of sending the work.
	 */
	private void setUpload(boolean isSuccess) {

		if (isSuccess) {
			mImageFile.get(mUploadImageIndex).isUploadSuccess = true;
		}

		mUploadImageIndex++;
		logger.e("========= setUpload " + mUploadImageIndex);
		if (mUploadImageIndex >= mImageFile.size()) {
			logger.e("========= upload all finished ");
			for (ImageFile img : mImageFile) {
				if (!img.isUploadSuccess()) {
					saveBtn.setEnabled(true);
					return;
				}
			}

			isAllImgUploaded = true;
			StringBuilder builder = new StringBuilder();
			for (String ss : uploadImgResult) {
				builder.append(ss).append(",");
			}
			builder.delete(builder.length() - 1, builder.length());
			String str = builder.toString();
			logger.e("====== upload img str: " + str);
			requestAddWorks(str);

		} else {
			requestUploadImage(mImageFile.get(mUploadImageIndex).path);
		}

	}

	/**
	 * Comma-joined URLs from the last complete upload, reused by save while isAllImgUploaded is
	 * true.
	 */
	String imgStr;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the current selection and upload state untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 100) { // 相册
			if (data == null || data.getExtras() == null) {
				return;
			}
			photos = (ArrayList<PhotoModel>) data.getExtras().getSerializable("photos");
			// A new selection starts the upload state over.
			mImageFile.clear();
			uploadImgResult.clear();
			mUploadImageIndex = 0;
			isAllImgUploaded = false;
			
			// A non-empty imgStr means an earlier upload finished, so this counts as a
			// reselection.
			if (imgStr != null && imgStr.length() > 0) {
				mAgainIsSelect = true;
			}
			
			// An empty or null returned list leaves imagePathList as it was, so the grid keeps the
			// old paths.
			if (photos != null && !photos.isEmpty()) {

				if (imagePathList != null && imagePathList.size() > 0) {
					imagePathList.clear();
				}
				for (PhotoModel photoModel : photos) {
					logger.e("======= photo " + photoModel.getOriginalPath());
					imagePathList.add(photoModel.getOriginalPath());
				}
			}
			adapter.notifyDataSetChanged();
		}

	}
}
