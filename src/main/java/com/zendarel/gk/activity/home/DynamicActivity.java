/*
 * Shows the detail page of one post, built from whichever serializable extra the launching Intent
 * carries: "row", "entity", "entityy" or "othersWork". The else-if chain in setDataFromDynamic
 * sets at most one of the fields row, content, contentCollection and otherData, and that entity
 * fills the shared header, the nine-slot thumbnail strip, the counters and the author views.
 * onCreate finds the views, fills them and then binds the thumbnail clicks, and every onResume
 * fetches the comment list and builds a new list adapter. doClick drives favouriting, sharing and
 * posting comments through MyBiz and WorkBiz with asynchronous handlers, whose callbacks update
 * the views and the source entity in place.
 */
package com.zendarel.gk.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.adapter.home.DynamicListAdapter;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.biz.WorkBiz;
import com.zendarel.gk.entity.home.DynamicListEntity;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.entity.my.MyCollectionEntity;
import com.zendarel.gk.entity.my.MyWorksRowsContent;
import com.zendarel.gk.entity.work.AgentDatailDataVo;
import com.zendarel.gk.parser.MyParser;
import com.zendarel.gk.utils.EditTextChangeUtil;
import com.zendarel.gk.util.MessageTranslated;
import com.zendarel.gk.util.MianRefreshListView;
import com.zendarel.gk.util.OnRefreshListener;
import com.zendarel.gk.util.ToastUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情页
 * 首页动态列表点击启动
 * 首页项目列表点击启动
 * 我的作品点击列表启动
 * 我的收藏点击启动
 * 他人查看的作品点击启动
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class DynamicActivity extends Activity {
	private ImageView imageCollect,imagePhoto;
	// selectIndex holds the slot of the thumbnail tapped last, from 0 to 8; userid is written only
	// by setDatas, from the row owner's id.
	private int selectIndex,userid,userId;
	private InputMethodManager imm;
	// Set true after a row is favourited and false after an otherData favourite is cancelled;
	// while true, leaving through back or the title back button posts "success" to
	// MessageTranslated.
	private boolean success;
	// Comment entities parsed from the getComments reply; a comment posted successfully is
	// appended here locally, without fetching the list again.
	private List<DynamicListEntity> datas;
	// Share text, link and image address, filled by share() just before the ShareBroad popup is
	// built.
	private String sbcontent,sburl,sbimage;
	private ImageView collectImg;
	private RelativeLayout headRl, footerRl,importLyout,dynamicActivityLayout;
	private TextView tvFellowCount, tvStoreCount, tvTime, tvTitle,amountText;
	private MianRefreshListView listView;
	private DynamicListAdapter adapter;
	// content, row, contentCollection and otherData are the four possible sources of this page;
	// setDataFromDynamic's else-if chain fills at most one of them.
	private MyWorksRowsContent content;
	private Rows row;

	private EditText commentEdit;
	private EditText et;
	private Button writeCommentBtn,dynamicCancelBtn,dynamicPublishBtn;
	private RelativeLayout writeCommentLayout;

	// Nine thumbnail views in the order of the ids a to i, so array index, slot number and the
	// index sent to BigImageViewActivity all match.
	private ImageView[] imageViews;
	private int currentIndex = 0;

	private MyCollectionEntity contentCollection;
	private HorizontalScrollView scrollView;
	// Scratch array of split picture names, overwritten by every fill method and by share().
	private String[] path;

	private int[] imageDrawable = new int[9];

	 private TextView tv_name,tv_personal_work,tv_personal_name;
	 private AgentDatailDataVo otherData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Android only accepts requestWindowFeature before content is added, so it has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dynamic);
		initView();
		setDataFromDynamic();
		setDataFromBanner();
		addImageViewLiatener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The comments are fetched again each time the page comes back to the front, for example
		// after returning from the big image viewer, and the reply replaces the list adapter.
		sendCommentListRequest();
	}

	// Called from the comment-list callback and after the first posted comment. Each call wraps
	// the current datas in a new adapter, so the list shows whatever datas holds at that moment.
	private void setUpListView() {
		adapter = new DynamicListAdapter(this, datas);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener() {

			// Pull-down does not reload anything. A Handler made on the main thread gets message 1
			// after 2000 ms, shows "没有更多" and hides the header again.
			@Override
			public void onDownPullRefresh() {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						ToastUtils.showLongToast(DynamicActivity.this, "没有更多");
						listView.hideHeaderView();
					};
				}.sendEmptyMessageDelayed(1, 2000);
			}

			@Override
			public void onLoadingMore() {
				// Load-more works the same way: after the 2 s delay it shows the toast and hides
				// the footer, and no request is sent.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						ToastUtils.showLongToast(DynamicActivity.this, "没有更多");
						listView.hideFooterView();
					};
				}.sendEmptyMessageDelayed(1, 2000);
			}
		});
	}

	/**
	 * 小图点击事件
	 */
	private void addImageViewLiatener() {

		// Each of the nine views gets its own listener, and the switch turns the view id into a
		// slot, e.g. img_c gives 2.
		for (ImageView imageView : imageViews) {
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dynamic_activity_img_a:
						selectIndex = 0;
						break;
					case R.id.dynamic_activity_img_b:
						selectIndex = 1;
						break;
					case R.id.dynamic_activity_img_c:
						selectIndex = 2;
						break;
					case R.id.dynamic_activity_img_d:
						selectIndex = 3;
						break;
					case R.id.dynamic_activity_img_e:
						selectIndex = 4;
						break;
					case R.id.dynamic_activity_img_f:
						selectIndex = 5;
						break;
					case R.id.dynamic_activity_img_g:
						selectIndex = 6;
						break;
					case R.id.dynamic_activity_img_h:
						selectIndex = 7;
						break;
					case R.id.dynamic_activity_img_i:
						selectIndex = 8;
						break;
					}
					// The net result is that currentIndex always equals the slot just tapped.
					if (selectIndex != currentIndex) {
						currentIndex = selectIndex;
					}
					// Opens the big image viewer at the tapped slot and passes the source entity,
					// checking row first, then content, then otherData. A page opened from
					// "entityy" sends only the index.
					Intent intent = new Intent(DynamicActivity.this,
							BigImageViewActivity.class);
					intent.putExtra("index", currentIndex);
					if (DynamicActivity.this.row != null) {
						intent.putExtra("row", DynamicActivity.this.row);
					}else if(content != null){
						intent.putExtra("content", DynamicActivity.this.content);
					}else if(otherData !=null){
						intent.putExtra("othersWork",DynamicActivity.this.otherData);
					}

					startActivity(intent);
				}
			});
		}
	}

	private void initView() {
		// With ADJUST_PAN the window slides up to keep the comment box above the soft keyboard
		// instead of being resized.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		imageCollect=(ImageView) findViewById(R.id.img_dynamic_store);
		collectImg = (ImageView) findViewById(R.id.img_dynamic_drop);
		tv_name= (TextView) findViewById(R.id.tv_name);
		tv_personal_name = (TextView) findViewById(R.id.tv_personal_name);
		tv_personal_work = (TextView) findViewById(R.id.tv_personal_work);
		imagePhoto=(ImageView) findViewById(R.id.img_dynamic_photo);
		listView = (MianRefreshListView) findViewById(R.id.dynamic_list_view);
		listView.setDividerHeight(0);
		headRl = (RelativeLayout) findViewById(R.id.ll_head);
		footerRl = (RelativeLayout) findViewById(R.id.ll_footer);
		tvFellowCount = (TextView) findViewById(R.id.tv_dynamic_count);
		tvStoreCount = (TextView) findViewById(R.id.tv_dynamic_count2);
		tvTime = (TextView) findViewById(R.id.tv_dynamic_publishTime);
		tvTitle = (TextView) findViewById(R.id.me_tv_1);
		scrollView = (HorizontalScrollView) findViewById(R.id.dynamic_horizontal_scroll);

		writeCommentLayout = (RelativeLayout) findViewById(R.id.write_comment_layout);
		writeCommentBtn = (Button) findViewById(R.id.write_comment_btn);

		importLyout = (RelativeLayout) findViewById(R.id.RL);
		dynamicCancelBtn = (Button) findViewById(R.id.dynamic_cancel_btn);
		dynamicPublishBtn = (Button) findViewById(R.id.dynamic_publish_btn);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		amountText = (TextView)findViewById(R.id.amount_text);
		// Hands the comment box, its counter view amountText and the number 140 to
		// EditTextChangeUtil, which watches the typed text.
		commentEdit.addTextChangedListener(EditTextChangeUtil.getTextWatcher(this, commentEdit, amountText, 140));

		dynamicActivityLayout = (RelativeLayout) findViewById(R.id.dynamic_activity_layout);
		// The array order a to i fixes the slot numbers that every fill method and the click
		// listener rely on.
		imageViews = new ImageView[] { (ImageView) findViewById(R.id.dynamic_activity_img_a),
				(ImageView) findViewById(R.id.dynamic_activity_img_b),(ImageView) findViewById(R.id.dynamic_activity_img_c),
				(ImageView) findViewById(R.id.dynamic_activity_img_d), (ImageView) findViewById(R.id.dynamic_activity_img_e),
				(ImageView) findViewById(R.id.dynamic_activity_img_f), (ImageView) findViewById(R.id.dynamic_activity_img_g),
				(ImageView) findViewById(R.id.dynamic_activity_img_h), (ImageView) findViewById(R.id.dynamic_activity_img_i) };
	}
	/**
	 * 从点击的banner加载上来
	 */
	private void setDataFromBanner(){
		// Runs only when the Intent has a "page" extra. That file goes into slot 0, and the
		// remaining slots are filled from the cover list of the row that setDataFromDynamic has
		// already set.
		if (getIntent().getStringExtra("page")!=null)
		{
			Glide.with(this).load("http://203.0.113.11/gkfiles/"+getIntent().getStringExtra("page"))
			.error(R.drawable.all_default_img).into(imageViews[0]);
			String strUrl=row.getCover();
			if (Utils.isSpaceString(strUrl).length()==0) {
				scrollView.setVisibility(View.GONE);
			}
			else {

				// The loop starts at 1, so the first cover entry is skipped and entry j goes to
				// slot j. Example: cover "a,b,c" puts b in slot 1 and c in slot 2. Entries past
				// the ninth are not shown.
				for (int j=1; j<strUrl.split(",").length && j<imageViews.length; j++){
					Glide.with(this).load("http://203.0.113.11/gkfiles/"+strUrl.split(",")[j]).
					error(R.drawable.all_default_img).into(imageViews[j]);
				}
			}
		}
	}

	/**
	 * 此处 区分首页点击跳转 还是 我的里面 也就是他人查看的项目/作品
	 *
	 */
	private void setDataFromDynamic() {
		// The extras are checked in the order row, entity, entityy, othersWork, and only the first
		// one present is used.
		if (getIntent().getSerializableExtra("row") != null ) {
			row = (Rows) getIntent().getSerializableExtra("row");
			Log.i("TAG", row.toString());
			// An empty string or the literal text "null" in both cover and video means there is
			// nothing to show, so the whole strip is hidden.
			if ((row.getCover().equals("") || row.getCover().equals("null")) && (row.getVideoUrl().equals("") || row.getVideoUrl().equals("null"))) {
				scrollView.setVisibility(View.GONE);
			}
            setDatas();
		}else if(getIntent().getSerializableExtra("entity") != null){
			content = (MyWorksRowsContent) getIntent().getSerializableExtra("entity");
			if((content.getPictures().equals("") || content.getPictures().equals("null")) && (content.getVideoUrl().equals("") || content.getVideoUrl().equals("null"))){
				scrollView.setVisibility(View.GONE);
			}
			Log.i("TAG", content.toString());
			setFromMeDatas();
		}else if(getIntent().getSerializableExtra("entityy") != null){
			// The collection path hides nothing here, because setCollectionMeDatas later forces
			// the strip visible.
			contentCollection = (MyCollectionEntity) getIntent().getSerializableExtra("entityy");
			setCollectionMeDatas();
		}else if(getIntent().getSerializableExtra("othersWork") != null ){
			otherData = (AgentDatailDataVo) getIntent().getSerializableExtra("othersWork");
			// getPictures and getVideoUrl are also checked for null here, before equals is called
			// on them.
			if((otherData.getPictures() == null || otherData.getPictures().equals("") || otherData.getPictures().equals("null")) && (otherData.getVideoUrl() == null || otherData.getVideoUrl().equals("") || otherData.getVideoUrl().equals("null"))){
				scrollView.setVisibility(View.GONE);
			}
			Log.i("TAG", "他人查看的数据"+otherData.toString());
			setOtherWorkDatas();
		}
	}

	/**
	 * 他人查看的作品详情
	 */
	private void setOtherWorkDatas() {
		// Slot rule shared with setFromMeDatas and setDatas: with a video, slot 0 shows the video
		// placeholder and picture i moves to slot i+1, so at most 8 pictures are shown; without
		// one, picture i goes to slot i, up to 9. Example: pictures "a,b,c" with a video put a, b,
		// c in slots 1 to 3 and hide slots 4 to 8; without a video they fill slots 0 to 2 and
		// slots 3 to 8 are hidden.
		if(otherData != null){
			// An empty result from Utils.isSpaceString counts as "no pictures"; the video check
			// below then decides between a single placeholder and hiding the strip.
			if (Utils.isSpaceString(otherData.getPictures()).length() == 0) {
				//图片数为0
				if (Utils.isSpaceString(otherData.getVideoUrl()).length() > 0) {
					//说明封面没照片视屏有照片
					imageViews[0].setImageResource(R.drawable.pic_video);
					Log.i("TAG", "他人查看的数据封面没有，视屏有");
					for(int j = 1;j < 9;j++){
						imageViews[j].setVisibility(View.GONE);
					}
				}else{
					//说明封面没照片视屏也没照片
					Log.i("TAG", "他人查看的数据封面没有，视屏也没有");
					scrollView.setVisibility(View.GONE);
				}
			}else{
				//说明封面有
				if(Utils.isSpaceString(otherData.getVideoUrl()).length() > 0){
					//说明封面有，视屏有
					Log.i("TAG", "封面有，视屏有");
					imageViews[0].setImageResource(R.drawable.pic_video);
					// With no comma the whole pictures string is taken as one file name.
					if(otherData.getPictures().indexOf(",") == -1){
						//说明封面有，视屏有,但是封面只有一张
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+otherData.getPictures()).
						error(R.drawable.all_default_img).into(imageViews[1]);
						for(int j = 2;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏有，封面俩张以上
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						path = otherData.getPictures().split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						// Eight or more entries: only path[0] to path[7] are shown, in slots 1 to
						// 8. For ten pictures, the last two are not shown.
						if(path.length >= 8){
							for(int j = 1;j <9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							// Fewer than eight, e.g. 3: j runs 1 to 3 and loads path[0] to
							// path[2], then slots 4 to 8 are hidden.
							for(int j = 1;j < path.length + 1;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							for(int j = path.length + 1;j < 9;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}else{
					//说明封面有，视屏没有
					if(otherData.getPictures().indexOf(",") == -1){
						//说明封面有，视屏没有，封面一张
						Log.i("TAG", "封面有，视屏没有，封面一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+otherData.getPictures()).
						error(R.drawable.all_default_img).into(imageViews[0]);
						for(int j = 1;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏没有，封面俩张以上
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						path = otherData.getPictures().split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						// With no video all nine slots take pictures, so the cap is 9 here, not 8.
						if(path.length >= 9){
							for(int j = 0;j < 9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							for(int j = 0;j < path.length;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							// For 4 pictures, slots 0 to 3 are loaded and j from 4 to 8 hides the
							// rest.
							for(int j = path.length;j < 9 ;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}
			}

			// imageCollect and collectImg always show the same state, highlighted when the work is
			// already favourited.
			if (otherData.isCollection() ) {
				//说明已经被收藏
				imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			}else{
				imageCollect.setImageResource(R.drawable.home_activity_icon_collection);
				collectImg.setImageResource(R.drawable.home_activity_icon_collection);
			}

			// Each text is set only when its value is not blank; otherwise the view keeps the text
			// from the layout.
			if(Utils.isSpaceString(otherData.getBrowses()+"").length() != 0){
				tvFellowCount.setText(otherData.getBrowses()+"");
			}

			if(Utils.isSpaceString(otherData.getCollections()+"").length() != 0){
				tvStoreCount.setText(otherData.getCollections()+"");
			}

			if(Utils.isSpaceString(otherData.getCreateTime()+"").length() != 0){
				tvTime.setText(otherData.getCreateTime()+"");
			}

			if(Utils.isSpaceString(otherData.getContent()+"").length() != 0){
				tv_name.setText(otherData.getContent()+"");
			}
			if(Utils.isSpaceString(otherData.getJob()).length()!=0)
				tv_personal_work.setText(otherData.getJob());
			if(Utils.isSpaceString(otherData.getNickname()).length()!=0)
				tv_personal_name.setText(otherData.getNickname());

			// The avatar falls back to default_male_img if the load fails.
			Glide.with(this).load("http://203.0.113.11/gkfiles/"+otherData.getHeadImage()).
			error(R.drawable.default_male_img).into(imagePhoto);

			tvTitle.setText("作品详情");
		}
	}

	/**
	 * 此处是 我的收藏动态
	 */
	private void setCollectionMeDatas() {
		// Here pictures is a List<String>, not a comma string. It is judged only by null or
		// equals("null"), and the video by the literal "null".
		if (contentCollection != null) {
			if (contentCollection.getPictures() == null
					|| contentCollection.getPictures().equals("null")) {
				//说明封面没有
				if (!contentCollection.getVideoUrl().equals("null")) {
					//说明封面没有，视屏有
					imageViews[0].setImageResource(R.drawable.pic_video);
					for(int j = 1;j < 9;j++){
						imageViews[j].setVisibility(View.GONE);
					}
				} 
			}else{
				//封面有照片
				if(contentCollection.getVideoUrl().equals("null")){
					//说明封面有，视屏没有
					if(contentCollection.getPictures().size() == 1){
						//说明封面有，视屏没有，封面一张
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+contentCollection.getPictures().get(0)).
						error(R.drawable.all_default_img).into(imageViews[0]);
						for(int j = 1;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏没有，封面俩张以上
						List<String>strings=contentCollection.getPictures();
						String str = "";
						for(int j=0;j<strings.size();j++){
							str += strings.get(j) + ",";
						}
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						// With no video, picture j goes to slot j and the slots from path.length
						// to 8 are hidden. Unlike the other fill methods there is no cap at nine
						// here.
						for(int j = 0;j < path.length;j++){
							Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
							error(R.drawable.all_default_img).into(imageViews[j]);
						}
						for(int j = path.length;j < 9 ;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}
				}else{
					//说明封面有，视屏有
					imageViews[0].setImageResource(R.drawable.pic_video);
					if(contentCollection.getPictures().size() == 1){
						//说明封面有，视屏有,但是封面只有一张
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+(contentCollection.getPictures().isEmpty() ? "" : contentCollection.getPictures().get(0))).
						error(R.drawable.all_default_img).into(imageViews[1]);
						for(int j = 2;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏有，封面俩张以上
						List<String>strings=contentCollection.getPictures();
						String str = "";
						for(int j=0;j<strings.size();j++){
							str += strings.get(j) + ",";
						}
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						// The loop starts at 1 and reads path[j], so slot 0 keeps the video
						// placeholder and picture j lands in slot j. For ["a","b","c"], b goes to
						// slot 1, c to slot 2, and slots 3 to 8 are hidden.
						for(int j = 1;j < path.length;j++){
							Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
							error(R.drawable.all_default_img).into(imageViews[j]);
						}
						for(int j = path.length;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}
				}
			}
			// Forced visible for every collection entry, which undoes any hiding earlier in the
			// page setup.
			scrollView.setVisibility(View.VISIBLE);
			// These fields are written without blank checks, unlike the other fill methods.
			tvFellowCount.setText(contentCollection.getBrowses() + "");
			tvStoreCount.setText(contentCollection.getCollections() + "");
			tvTime.setText(contentCollection.getCreateTime());
			tv_name.setText(contentCollection.getProjectName());
			tv_personal_work.setText(contentCollection.getJob());
			tv_personal_name.setText(contentCollection.getNickname());
			Glide.with(this).load("http://203.0.113.11/gkfiles/"+contentCollection.getHeadImage()).
			error(R.drawable.default_male_img).into(imagePhoto);
			tvTitle.setText("作品详情");
		}
	}

	/**
	 * 此处是我的动态
	 */
	private void setFromMeDatas(){
		// Uses the same slot layout as setOtherWorkDatas, reading the comma-separated pictures
		// string of the user's own work.
		if (content != null) {
			if (Utils.isSpaceString(content.getPictures()).length() == 0) {
				//图片数为0
				if (Utils.isSpaceString(content.getVideoUrl()).length() > 0) {
					//说明封面没照片视屏有照片
					imageViews[0].setImageResource(R.drawable.pic_video);
					Log.i("TAG", "封面没有，视屏有");
					for(int j = 1;j < 9;j++){
						imageViews[j].setVisibility(View.GONE);
					}
				}else{
					//说明封面没照片视屏也没照片
					Log.i("TAG", "封面没有，视屏也没有");
					scrollView.setVisibility(View.GONE);
				}
			}else{
				//说明封面有
				if(Utils.isSpaceString(content.getVideoUrl()).length() > 0){
					//说明封面有，视屏有
					Log.i("TAG", "封面有，视屏有");
					imageViews[0].setImageResource(R.drawable.pic_video);
					if(content.getPictures().indexOf(",") == -1){
						//说明封面有，视屏有,但是封面只有一张
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+content.getPictures()).
						error(R.drawable.all_default_img).into(imageViews[1]);
						for(int j = 2;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏有，封面俩张以上
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						String str = content.getPictures();//是封面
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						if(path.length >= 8){
							for(int j = 1;j <9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							for(int j = 1;j < path.length+1;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							for(int j = path.length+1;j < 9;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}else{
					//说明封面有，视屏没有
					if(content.getPictures().indexOf(",") == -1){
						//说明封面有，视屏没有，封面一张
						Log.i("TAG", "封面有，视屏没有，封面一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+content.getPictures()).
						error(R.drawable.all_default_img).into(imageViews[0]);
						for(int j = 1;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏没有，封面俩张以上
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						String str = content.getPictures();//是封面
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						if(path.length >= 9){
							for(int j = 0;j < 9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							for(int j = 0;j < path.length;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							for(int j = path.length;j < 9 ;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}
			}

			// On the user's own work imageCollect is hidden in both branches, so only collectImg
			// shows the favourite state.
			if (content.isCollection() ) {
				imageCollect.setVisibility(View.INVISIBLE);
				//说明已经被收藏
				imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			}else{
				imageCollect.setVisibility(View.INVISIBLE);
				imageCollect.setImageResource(R.drawable.home_activity_icon_collection);
				collectImg.setImageResource(R.drawable.home_activity_icon_collection);
			}

			if(Utils.isSpaceString(content.getBrowses()+"").length() != 0){
				tvFellowCount.setText(content.getBrowses()+"");
			}

			if(Utils.isSpaceString(content.getCollections()+"").length() != 0){
				tvStoreCount.setText(content.getCollections()+"");
			}

			if(Utils.isSpaceString(content.getCreateTime()+"").length() != 0){
				tvTime.setText(content.getCreateTime()+"");
			}

			if(Utils.isSpaceString(content.getContent()+"").length() != 0){
				tv_name.setText(content.getContent()+"");
			}
			if(Utils.isSpaceString(content.getJob()).length()!=0)
				tv_personal_work.setText(content.getJob());
			if(Utils.isSpaceString(content.getNickname()).length()!=0)
				tv_personal_name.setText(content.getNickname());

			Glide.with(this).load("http://203.0.113.11/gkfiles/"+content.getHeadImage()).
			error(R.drawable.default_male_img).into(imagePhoto);

			tvTitle.setText("作品详情");
		}
	}
	/**
	 * 此处是首页动态以及项目进入
	 */
	private void setDatas() {
		// Same slot layout as the other fill methods, reading the row's cover string.
		if (row != null) {
			//首页点击动态 
			if (Utils.isSpaceString(row.getCover()).length() == 0) {
				//图片数为0
				if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
					//说明封面没照片视屏有照片
					imageViews[0].setImageResource(R.drawable.pic_video);
					Log.i("TAG", "封面没有，视屏有");
					for(int j = 1;j < 9;j++){
						imageViews[j].setVisibility(View.GONE);
					}
				}else{
					//说明封面没照片视屏也没照片
					Log.i("TAG", "封面没有，视屏也没有");
					scrollView.setVisibility(View.GONE);
				}
			}else{
				//说明封面有
				if(Utils.isSpaceString(row.getVideoUrl()).length() > 0){
					//说明封面有，视屏有
					Log.i("TAG", "封面有，视屏有");
					imageViews[0].setImageResource(R.drawable.pic_video);
					if(row.getCover().indexOf(",") == -1){
						//说明封面有，视屏有,但是封面只有一张
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+row.getCover()).
						error(R.drawable.all_default_img).into(imageViews[1]);
						for(int j = 2;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏有，封面俩张以上
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						String str = row.getCover();//是封面
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						if(path.length >= 8){
							for(int j = 1;j <9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							for(int j = 1;j < path.length+1;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j-1]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							for(int j = path.length+1;j < 9;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}else{
					//说明封面有，视屏没有
					if(row.getCover().indexOf(",") == -1){
						//说明封面有，视屏没有，封面一张
						Log.i("TAG", "封面有，视屏没有，封面一张");
						Glide.with(this).load("http://203.0.113.11/gkfiles/"+row.getCover()).
						error(R.drawable.all_default_img).into(imageViews[0]);
						for(int j = 1;j < 9;j++){
							imageViews[j].setVisibility(View.GONE);
						}
					}else{
						//说明封面有，视屏没有，封面俩张以上
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						String str = row.getCover();//是封面
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						if(path.length >= 9){
							for(int j = 0;j < 9;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
						}else{
							for(int j = 0;j < path.length;j++){
								Glide.with(this).load("http://203.0.113.11/gkfiles/"+path[j]).
								error(R.drawable.all_default_img).into(imageViews[j]);
							}
							for(int j = path.length;j < 9 ;j++){
								imageViews[j].setVisibility(View.GONE);
							}
						}
					}
				}
			}

			// 收藏图标状态，自己发布的不显示收藏
			if (row.isCollection() ) {
                // A "null" userId skips the owner comparison, as in the else branch. When it
                // matches the logged-in id, the button is hidden instead of highlighted.
                if (!row.getUserId().equals("null") && Integer.parseInt(row.getUserId()) == MyApplication.getInstance().getId()) {
                    imageCollect.setVisibility(View.INVISIBLE);
                }else {
                    //说明已经被收藏
                    imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
                }
                collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			}else{
                // A literal "null" owner id skips the comparison, so userid keeps its old value
                // and imageCollect keeps the image from the layout.
                if (!row.getUserId().equals("null")) {
                    userid = Integer.parseInt(row.getUserId());
                    if (userid == MyApplication.getInstance().getId()) {
                        imageCollect.setVisibility(View.INVISIBLE);
                    } else {
                        imageCollect.setImageResource(R.drawable.home_activity_icon_collection);
                    }
                }
				collectImg.setImageResource(R.drawable.home_activity_icon_collection);

			}
			// Type 2 fills the counters and author views and uses the work title. Type 1 hides the
			// strip, the header and the footer and keeps only the comments under the title "项目评论".
			// Any other type only gets the strip and icon set above.
			if (row.getType() == 2) {
				if (row != null) {
					if(Utils.isSpaceString(row.getBrowses()+"").length() != 0){
						tvFellowCount.setText(row.getBrowses()+"");
					}

					if(Utils.isSpaceString(row.getCollections()+"").length() != 0){
						tvStoreCount.setText(row.getCollections()+"");
					}

					if(Utils.isSpaceString(row.getCreated()+"").length() != 0){
						tvTime.setText(row.getCreated()+"");
					}

					if(Utils.isSpaceString(row.getProjectName()).length() != 0){
						tv_name.setText(row.getProjectName());
					}
					if(Utils.isSpaceString(row.getJob()).length()!=0)
						tv_personal_work.setText(row.getJob());
					if(Utils.isSpaceString(row.getNickName()).length()!=0)
						tv_personal_name.setText(row.getNickName());

					Glide.with(this).load("http://203.0.113.11/gkfiles/"+row.getHeadImage()).
					error(R.drawable.default_male_img).into(imagePhoto);

				}
				tvTitle.setText("作品详情");
			} else if (row.getType() == 1) {
				tvTitle.setText("项目评论");
				scrollView.setVisibility(View.GONE);
				headRl.setVisibility(View.GONE);
				footerRl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first, then listeners are told "success" if a favourite was
		// added on this page.
		if (success) {
			MessageTranslated.getInstance().SMessageChanged("success");
		}
	}

	// Dispatches on the id of the clicked view. The favourite, share and comment cases act on
	// whichever source entity is set.
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.ivButtonImg:
			if (success) {
				MessageTranslated.getInstance().SMessageChanged("success");
			}
			finish();
			break;
		case R.id.img_dynamic_store:
			// The row owner cannot favourite their own post, so the button is hidden. For anyone
			// else the icons swap at once, before the server replies, and the request callback
			// then updates the row's flag, collection id and count.
			if (row != null) {
                if (!row.getUserId().equals("null") && Integer.parseInt(row.getUserId()) == MyApplication.getInstance().getId()) {
                    imageCollect.setVisibility(View.INVISIBLE);
                }else{
					if (row.isCollection()) {
						Log.i("TAG", "有执行");
						sendCancelCollectionRequest(row);
						imageCollect.setImageResource(R.drawable.home_activity_icon_collection);
						collectImg.setImageResource(R.drawable.home_activity_icon_collection);
					} else {
						sendCollectionRequest(row, tvStoreCount);
						imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
						collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
					}
				}
			} else if (content != null) {

			}
			// This check is separate from the row chain above, but since at most one source is
			// set, at most one of the two runs.
			if(otherData != null){
				if(otherData.isCollection()){   //判断是否收藏
					//点击取消收藏
					Log.i("TAG", "有执行的他人查看的点击事件");
					sendOthersCollectionRequest(otherData);
					imageCollect.setImageResource(R.drawable.home_activity_icon_collection);
					collectImg.setImageResource(R.drawable.home_activity_icon_collection);
				}else{
					//点击 收藏
					sendOthersRequest(otherData, tvStoreCount);
					imageCollect.setImageResource(R.drawable.home_acti_icon_collection_highlight);
					collectImg.setImageResource(R.drawable.home_acti_icon_collection_highlight);
				}
			}

			break;
		case R.id.img_dynamic_share:

			// Share type follows the priority collection, then own work, then row, then otherData,
			// which is 1, 2, 3 and 4 in share().
			if (contentCollection != null) {
				share(1);
			}else if(content != null){
				share(2);
			}else if(row != null){
				share(3);
			}else if(otherData != null){
				share(4);
			}

			break;

		case R.id.write_comment_btn:
			// Asks for the keyboard, focuses the box and swaps the write button for the input
			// panel; dynamic_cancel_btn reverses this.
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);  
			//启动键盘 
			commentEdit.requestFocus();
			writeCommentBtn.setVisibility(View.GONE);
			importLyout.setVisibility(View.VISIBLE);
			break;

		case R.id.dynamic_cancel_btn:
			// Cancelling also throws away the typed text, so the next open starts empty.
			imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);   
			commentEdit.setText("");
			importLyout.setVisibility(View.GONE);
			writeCommentBtn.setVisibility(View.VISIBLE);
			break;

		case R.id.dynamic_publish_btn:
			sendCommentRequest();//发表评论
			break;
		}
	}

	/**
	 * 发请求 收藏他人的作品
	 */
	private void sendOthersRequest(final AgentDatailDataVo otherData, final TextView tvStoreCount) {
		// A login type of 0 sends the id as institutionId, any other type as userId. The work is
		// identified by otherData's id.
		RequestParams params2 = new RequestParams();
		if (MyApplication.getInstance().getLogintype() == 0) {
			 //如果是机构的，就传 机构id
			params2.put("institutionId", MyApplication.getInstance().getId());
		}else{
			//否则就传个人id
			params2.put("userId", MyApplication.getInstance().getId());
		}
		
		params2.put("workId", otherData.getId());
		Log.i("TAG", "他人查看传过去的数据" + params2);
		MyBiz biz = new MyBiz();
			biz.myProjectGet(this, "http://203.0.113.11/gk/dc/addCollection", params2, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json2 = new String(responseBody);
					Log.i("TAG", "json:  他人查看的数据" + json2);
					JSONObject object2;
					try {
						object2 = new JSONObject(json2);
						// On status 0 the displayed count is parsed and raised by one, e.g. "5"
						// becomes "6". The collection id returned in "data" is stored because
						// cancelling needs it. Any other status only logs.
						if (object2.getInt("status") == 0) {
							ToastUtils.showShortToast(DynamicActivity.this, "收藏成功");
							tvStoreCount.setText((Integer.parseInt(tvStoreCount.getText().toString()) + 1) + "");
							otherData.setCollectionId("" + object2.getInt("data"));
							otherData.setCollection(true);
							otherData.setCollections(otherData.getCollections() + 1);
							Log.i("TAG", "收藏成功后返回的收藏码"+object2.getInt("data"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					ToastUtils.showShortToast(DynamicActivity.this, "真的收藏失败");
					Log.i("TAG", "throwable: " + error);
				}
			});

	}

	/**
	 * 发请求 去取消收藏
	 */
	private void sendOthersCollectionRequest(final AgentDatailDataVo otherData) {
		// Cancelling needs the collection id from the add reply or from the loaded entity. On
		// success the count drops by one, the id is cleared and success becomes false.
		RequestParams params1 = new RequestParams();
		//这就是收藏后返回的收藏码
		params1.put("collectionId", otherData.getCollectionId());
		MyBiz biz = new MyBiz();
		biz.myProjectGet(this, "http://203.0.113.11/gk/dc/cancelCollection", params1, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json1 = new String(responseBody);
						Log.i("TAG", "json: " + json1);
						JSONObject object1;
						try {
							object1 = new JSONObject(json1);
							if (object1.getInt("status") == 0) {
								ToastUtils.showShortToast(DynamicActivity.this, "取消收藏成功");
								DynamicActivity.this.tvStoreCount.setText((Integer.parseInt(tvStoreCount.getText().toString()) - 1) + "");
								otherData.setCollectionId("");
								otherData.setCollection(false); 
								success = false;
								otherData.setCollections(otherData.getCollections() - 1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.i("TAG", "throwable: " + error);
					}
				});
	}


	/**
	 * 发请求去收藏
	 */
	private void sendCollectionRequest(final Rows row, final TextView tvStoreCount) {
		// Type 2 rows are favourited as works (workId); any other type is sent as projectId. Both
		// use the row's commonId.
		RequestParams params2 = new RequestParams();
		if (MyApplication.getInstance().getLogintype() == 0) {
			params2.put("institutionId", MyApplication.getInstance().getId());
		}else{
			params2.put("userId", MyApplication.getInstance().getId());
		}
		
		if(row.getType() == 2){
			Log.i("TAG", "当前的id"+row.getCommonId());
			params2.put("workId", row.getCommonId());
		}else{
			Log.i("TAG", "当前的id"+row.getCommonId());
			params2.put("projectId", row.getCommonId());
		}
		MyBiz biz = new MyBiz();
			biz.myProjectGet(this, "http://203.0.113.11/gk/dc/addCollection", params2,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String json2 = new String(responseBody);
							Log.i("TAG", "json: " + json2);
							JSONObject object2;
							try {
								object2 = new JSONObject(json2);
								// On status 0 the count goes up by one, the returned collection id
								// is stored on the row and success is set so that leaving the page
								// reports the change.
								if (object2.getInt("status") == 0) {
									ToastUtils.showShortToast(
											DynamicActivity.this, "收藏成功");
									tvStoreCount.setText((Integer
											.parseInt(tvStoreCount.getText()
													.toString()) + 1) + "");
									row.setCollectionId(""
											+ object2.getInt("data"));
									row.setIsCollection(true);
									row.setCollections(row.getCollections() + 1);
									success = true;
									Log.i("TAG","收藏成功后返回的收藏码"+object2.getInt("data"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							ToastUtils.showShortToast(DynamicActivity.this,
									"真的收藏失败");
							Log.i("TAG", "throwable: " + error);
						}
					});

	}

	/**
	 * 发请求 去取消收藏
	 */
	private void sendCancelCollectionRequest(final Rows row) {
		// Sends the row's stored collection id. On status 0 the shown count drops by one and the
		// row's flag, id and count are reset.
		RequestParams params1 = new RequestParams();
		//通过这个联网参数parmas来取消收藏
		params1.put("collectionId", row.getCollectionId());
		MyBiz biz = new MyBiz();
		biz.myProjectGet(this, "http://203.0.113.11/gk/dc/cancelCollection", params1, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json1 = new String(responseBody);
						Log.i("TAG", "json: " + json1);
						JSONObject object1;
						try {
							object1 = new JSONObject(json1);
							if (object1.getInt("status") == 0) {
								ToastUtils.showShortToast(DynamicActivity.this, "取消收藏成功");
								DynamicActivity.this.tvStoreCount.setText((Integer.parseInt(tvStoreCount.getText().toString()) - 1) + "");
								row.setCollectionId("");
								row.setIsCollection(false);
								row.setCollections(row.getCollections() - 1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
						Log.i("TAG", "throwable: " + error);
					}
				});
	}

	/**
	 * 获取评论列表
	 */
	private void sendCommentListRequest(){
		// Chooses which comments to fetch: a type 1 row sends projectId and any other row workId
		// (both commonId), own work sends workId and otherData sends projectId. A collection entry
		// adds no id.
		RequestParams params = new RequestParams();
		if(row != null){
			if(row.getType() == 1){
				params.put("projectId", row.getCommonId());
			}else{
				params.put("workId", row.getCommonId());
			}
			Log.i("TAG", "有执行");
		}else if(content != null){
			params.put("workId", content.getId());
			Log.i("TAG", "TAG从我的过来，作品的评论的=============");
		}else if(otherData != null){
			params.put("projectId", otherData.getId());
			Log.i("TAG", "TAG他人查看的新项目评论传" + params);
		}
		WorkBiz biz = new WorkBiz();
			biz.projectTypeGet(this, "http://203.0.113.11/gk/dc/getComments", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String json6 = new String(responseBody);
							Log.i("TAG", "获得评论列表已通\n" + json6);
							try {
								// A failure while parsing is only printed, so datas and the list
								// stay as they were.
								MyParser myp7 = new MyParser();
								datas=myp7.
								paserDynamicEntity(new JSONObject(json6));
								setUpListView();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.i("TAG", "获得评论列表失败", error);

						}
					});
	}
	/**
	 * 发表评论
	 */
	private void sendCommentRequest() {
		// Uses the same id choice as sendCommentListRequest and adds the typed text plus the
		// author id: institutionOwnId for login type 0, ownId otherwise.
		RequestParams params5 = new RequestParams();
		
		if(row != null){
			if (row.getType() == 1) {
				Log.i("TAG", "项目的id"+row.getCommonId());
				params5.put("projectId", row.getCommonId());
			} else {
				Log.i("TAG", "作品的id"+row.getCommonId());
				params5.put("workId", row.getCommonId());
			}
			Log.i("TAG", "有执行");
		}else if(content != null){
			params5.put("workId", content.getId());
			Log.i("TAG", "TAG从我的过来，作品的评论的=============");
		}else if(otherData != null){
			Log.i("TAG", "TAG他人查看的 作品=============");
			params5.put("projectId", otherData.getId());
		}
		
		params5.put("content", commentEdit.getText().toString());
		Log.i("TAG", "评论内容"+commentEdit.getText().toString());
		if(MyApplication.getInstance().getLogintype() == 0){
			params5.put("institutionOwnId", MyApplication.getInstance().getId());
			
			Log.i("TAG", "评论者是机构");
		}else{
			Log.i("TAG", "评论者是个人");
			params5.put("ownId", MyApplication.getInstance().getId());
		}
		WorkBiz biz = new WorkBiz();
			biz.projectTypePost(this, "http://203.0.113.11/gk/dc/addComment", params5,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String json5 = new String(responseBody);
							Log.i("TAG", "发表接口已通\n" + json5);
							try {
								JSONObject object5 = new JSONObject(json5);
								// On status 0 the keyboard and input panel close and the new
								// comment is built locally from the logged-in user's profile, not
								// re-fetched; status 1 means the server refused a duplicate
								// comment.
								if (object5.getInt("status") == 0) {
									imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);  
									ToastUtils.showLongToast(
											DynamicActivity.this, "评论成功");
									importLyout.setVisibility(View.GONE);
									writeCommentBtn.setVisibility(View.VISIBLE);
									//把新评论加到列表里
									DynamicListEntity entity = new DynamicListEntity();
									entity.setHeadImage(MyApplication.getInstance().getEntity().getHeadImage());
									// Timestamp in yyyy-MM-dd HH:mm:ss, formatted with the
									// device's default time zone.
									entity.setCreatorTime(new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(new Date()));
									// Read before commentEdit is cleared below; swapping the two
									// steps would store an empty comment.
									entity.setContent(commentEdit.getText()
											.toString());
									entity.setNickName(MyApplication
											.getInstance().getEntity()
											.getNickname());
									entity.setJob(MyApplication.getInstance()
											.getEntity().getJob());
									// datas comes from sendCommentListRequest. If that reply has
									// not arrived, it starts as an empty list here.
									if (datas == null) {
										datas = new ArrayList<DynamicListEntity>();
									}
									datas.add(entity);
									commentEdit.setText("");
									// If no adapter exists yet because the list request has not
									// answered, setUpListView builds one over the list made above.
									if (adapter != null) {
										adapter.refresh(datas);
									} else {
										setUpListView();
									}
								} else if (object5.getInt("status") == 1){
									ToastUtils.showLongToast(DynamicActivity.this, "不能重复评论");
								}
							} catch (Exception e) {
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Log.i("TAG", "发表接口已通\n", error);
						}
					});

	}
	private void hideSoftKeyBoard() {
		// Hides the soft keyboard tied to the window of the et field.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * 四种类型的分享
	 * @param tye 分享的类型 主要是为了处理图片以及标题,内容
	 */
	private void share(int  tye){
		// Each type reads one source entity, picks a share image (its first picture, or a fixed
		// fallback image), builds the text, title and link, and shows the ShareBroad popup at the
		// bottom centre, anchored on imageCollect.
		if (tye==1) {
			if (contentCollection.getPictures() == null
					|| contentCollection.getPictures().equals("null")) {
				//说明封面没有
				if (!contentCollection.getVideoUrl().equals("null")) {
					//说明封面没有，视屏有
					sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
				} 
			}else{
				//封面有照片
				if(contentCollection.getVideoUrl().equals("null")){
					//说明封面有，视屏没有
					if(contentCollection.getPictures().size() == 1){
						//说明封面有，视屏没有，封面一张
						sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else{
						//说明封面有，视屏没有，封面俩张以上
						List<String>strings=contentCollection.getPictures();
						String str = "";
						for(int j=0;j<strings.size();j++){
							str += strings.get(j) + ",";
						}
						// Same join-and-split as in setCollectionMeDatas; only path[0] is used, as
						// the share image.
						path=str.split(",");
						sbimage="http://203.0.113.11/gkfiles/"+path[0];
					}
				}else{
					//说明封面有，视屏有
					if(contentCollection.getPictures().size() == 1){
						//说明封面有，视屏有,但是封面只有一张
						sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else{
						//说明封面有，视屏有，封面俩张以上
						List<String>strings=contentCollection.getPictures();
						String str = "";
						for(int j=0;j<strings.size();j++){
							str += strings.get(j) + ",";
						}
						path=str.split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度"+path.length);
						sbimage="http://203.0.113.11/gkfiles/"+path[0];
					}
				}
			}
			sbcontent= contentCollection.getContent();
			// The link for a favourited entry is built from the entry's userId; the other types
			// use the post id.
			sburl="http://203.0.113.11/gk/worksDeatil?id="+contentCollection.getUserId();
			String sbtitle=contentCollection.getContent();
			ShareBroad sb=new ShareBroad(DynamicActivity.this, sbtitle, sbcontent, sbimage, sburl);
			sb.ShareBroad();
			sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		}else if(tye==2) {//content
			sbcontent=content.getContent();
			if (Utils.isSpaceString(content.getPictures()).length() == 0) {
				sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
			}else{
				// A pictures string without a comma is used whole as the file name.
				if (content.getPictures().indexOf(",")==-1) {
					sbimage="http://203.0.113.11/gkfiles/"+content.getPictures();
				}else {
					String[] str=content.getPictures().split(",");
					// This branch can be reached: a string made only of commas, such as ",",
					// splits into an empty array, and the fallback image is used.
					if (str.length==0) {
						sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else {
						sbimage="http://203.0.113.11/gkfiles/"+str[0];
					}
				}
			}
			// Both branches build the same link from content's id.
			if(content.getPictures() == null || content.getPictures().equals("null")){
				//说明图片没有
				sburl="http://203.0.113.11/gk/worksDeatil?id="+content.getId();

			}else{

				sburl="http://203.0.113.11/gk/worksDeatil?id="+content.getId();
			}
			String sbtitle=content.getContent();
			ShareBroad sb=new ShareBroad(DynamicActivity.this, sbtitle, sbcontent, sbimage, sburl);
			sb.ShareBroad();
			sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		}else if (tye==3) {

			// For a row, the project name serves as both title and text, and the link carries
			// commonId.
			sbcontent=row.getProjectName();
			if (Utils.isSpaceString(row.getCover()).length() == 0) {
				sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
			}else{
				if (row.getCover().indexOf(",")==-1) {
					sbimage="http://203.0.113.11/gkfiles/"+row.getCover();
				}else {
					String[] str=row.getCover().split(",");
					if (str.length==0) {
						sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else {
						sbimage="http://203.0.113.11/gkfiles/"+str[0];
					}
				}
			}
			if(row.getCover() == null || row.getCover().equals("null")){
				//说明图片没有
				sburl="http://203.0.113.11/gk/worksDeatil?id="+row.getCommonId();
			}else{
				sburl="http://203.0.113.11/gk/worksDeatil?id="+row.getCommonId();
			}
			String sbtitle=row.getProjectName();
			ShareBroad sb=new ShareBroad(DynamicActivity.this, sbtitle, sbcontent, sbimage, sburl);
			sb.ShareBroad();
			sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		}else if (tye==4) {//otherData

			sbcontent=otherData.getContent();
			if (Utils.isSpaceString(otherData.getPictures()).length() == 0) {
				// Whichever branch runs, the next assignment replaces sbimage, so with no pictures
				// the share image is always the fallback.
				if (Utils.isSpaceString(otherData.getVideoUrl()).length() == 0) {
					sbimage="http://203.0.113.11/gkfiles/"+otherData.getVideoUrl();
				}
				sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
			}else{
				if (otherData.getPictures().indexOf(",")==-1) {
					sbimage="http://203.0.113.11/gkfiles/"+otherData.getPictures();
				}else {
					String[] str=otherData.getPictures().split(",");
					if (str.length==0) {
						sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
					}else {
						sbimage="http://203.0.113.11/gkfiles/"+str[0];
					}
				}
			}
			if(otherData.getPictures() == null || otherData.getPictures().equals("null")){
				//说明图片没有
				sburl="http://203.0.113.11/gk/worksDeatil?id="+otherData.getId();

			}else{
				sburl="http://203.0.113.11/gk/worksDeatil?id="+otherData.getId();
			}
			String sbtitle=otherData.getContent();
			ShareBroad sb=new ShareBroad(DynamicActivity.this, sbtitle, sbcontent, sbimage, sburl);
			sb.ShareBroad();
			sb.showAtLocation(imageCollect, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		}
	}
}
