/*
 * Shows a full-screen, swipeable gallery of images and closes when any image is tapped. The caller
 * passes a start page under "index" and one serializable record under one of five keys.
 * getIntentData takes the first key present and splits that record's comma-separated picture names
 * into at most ten entries in images. initView turns each entry into an inflated page whose
 * ImageView loads the name appended to a fixed base URL. MyFoundPagerAdapter then serves those
 * prebuilt pages to the ViewPager, so getIntentData has to run before initView, and both before
 * the adapter is set.
 */
package com.zendarel.gk.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.model.response.GetMainDynamicDataResponse;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.ui.index.GetMainWorkResponse;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片大图显示
 */
public class BigImageViewActivity extends BaseActivity{

	/**
	 * Only one of these five records is filled per launch: the one whose intent extra
	 * getIntentData finds first. The rest stay null.
	 */
	private WorkVO content;
	private GetMainDynamicDataResponse.DataEntity row;
	private WorkVO otherDatas;//他人记录的信息
	private StoresVo vo;
	private GetMainWorkResponse.DataEntity bannerEntity;//banner的实体类


	/**
	 * Holds the full comma split of the chosen picture string; images keeps at most its first ten
	 * entries.
	 */
	private String[] path;
	private ViewPager viewPager;

	/**
	 * Pages built once by initView and shared with the adapter; it is null until then, and the
	 * adapter reports zero pages while it is null.
	 */
	private List<View> listViews = null;
	/**
	 * Start page taken from the "index" extra, 0 when absent.
	 */
	private int currentIndex;
	private String images[];

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_big_image_view;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		super.initPageView();

		// Order matters: initView reads images, which only getIntentData fills, and the adapter
		// reads listViews, which only initView fills.
		getIntentData();
		initView();

		viewPager.setAdapter(new MyFoundPagerAdapter());
		// Applied after the adapter is set so the pager already has its pages.
		viewPager.setCurrentItem(currentIndex);

	}

	@Override
	protected void onPause() {
		if(listViews != null) {
			for(int i = 0; i < listViews.size(); i++) {
			}
		}
		super.onPause();
	}

	private void getIntentData(){
		currentIndex = getIntent().getIntExtra("index", 0);

		// The checks run row, othersWork, vo, content, bannerEntity in that order. Once one key
		// yields an object, the later keys are ignored even if they are also present.
		if (getIntent().getSerializableExtra("row") != null) {
			row = (GetMainDynamicDataResponse.DataEntity) getIntent().getSerializableExtra("row");
		}else
			if (getIntent().getSerializableExtra("othersWork") != null) {
				otherDatas = (WorkVO) getIntent().getSerializableExtra("othersWork");
			}else
				if (getIntent().getSerializableExtra("vo") != null) {
					vo = (StoresVo) getIntent().getSerializableExtra("vo");
				}else
					if (getIntent().getSerializableExtra("content") != null) {
						content = (WorkVO) getIntent().getSerializableExtra("content");
					}else
						if (getIntent().getSerializableExtra("bannerEntity") != null) {
							bannerEntity = (GetMainWorkResponse.DataEntity) getIntent().getSerializableExtra("bannerEntity");
						}

		if(row != null){
			// A blank cover leaves images null, so initView builds no pages and the gallery opens
			// empty.
			if(Utils.isSpaceString(row.getCover()).length() != 0){


				// Without a comma the whole string is one image name.
				if(row.getCover().indexOf(",") == -1){//封面有一张图片
					LogUtils.i("封面有，视屏没有，封面一张");
					images = new String[1];
					images[0] = row.getCover();

				}else{//封面多张图片,只取前10处理
					LogUtils.i("封面有，视屏没有，封面俩张以上");

					// String.split drops trailing empty entries, so "a.jpg,b.jpg," yields two
					// names, while empty entries in the middle stay.
					path = row.getCover().split(",");
					LogUtils.i(path.toString());
					LogUtils.i("图片的长度" + path.length);
					// Caps the gallery at ten pages: twelve names give images of length 10 holding
					// names 0 to 9, and three names give length 3.
					if(path.length >= 10){
						images = new String[10];
						for(int i = 0; i< 10; i++){
							images[i] = path[i];
						}
					}else{
						images = new String[path.length];
						for(int i = 0; i< path.length; i++){
							images[i] = path[i];
						}
					}

				}
			}
		}else
			if(otherDatas != null){//他人个人记录的信息
				// Same single-or-split handling as the row branch, reading getPictures instead of
				// getCover.
				if(Utils.isSpaceString(otherDatas.getPictures()).length() != 0){

					if(otherDatas.getPictures().indexOf(",") == -1){//封面有一张图片
						logger.i("封面有，视屏没有，封面一张");
						images = new String[1];
						images[0] = otherDatas.getPictures();

					}else{//封面多张图片,只取前10处理
						logger.i("封面有，视屏没有，封面俩张以上");

						path = otherDatas.getPictures().split(",");
						logger.i(path.toString());
						logger.i("图片的长度" + path.length);
						if(path.length >= 10){
							images = new String[10];
							for(int i = 0; i< 10; i++){
								images[i] = path[i];
							}
						}else{
							images = new String[path.length];
							for(int i = 0; i< path.length; i++){
								images[i] = path[i];
							}
						}

					}
				}
			}else
				if(vo != null){
					// Same handling again, on the store record's cover.
					if(Utils.isSpaceString(vo.getCover()).length() != 0){

						if(vo.getCover().indexOf(",") == -1){//封面有一张图片
							logger.i("封面有，视屏没有，封面一张");
							images = new String[1];
							images[0] = vo.getCover();

						}else{//封面多张图片,只取前10处理
							logger.i("封面有，视屏没有，封面俩张以上");

							path = vo.getCover().split(",");
							logger.i(path.toString());
							logger.i("图片的长度" + path.length);
							if(path.length >= 10){
								images = new String[10];
								for(int i = 0; i< 10; i++){
									images[i] = path[i];
								}
							}else{
								images = new String[path.length];
								for(int i = 0; i< path.length; i++){
									images[i] = path[i];
								}
							}

						}
					}
				}else
					if(content != null){
						// Same handling on the content record's pictures.
						if(Utils.isSpaceString(content.getPictures()).length() != 0){

							if(content.getPictures().indexOf(",") == -1){//封面有一张图片
								logger.i("封面有，视屏没有，封面一张");
								images = new String[1];
								images[0] = content.getPictures();

							}else{//封面多张图片,只取前10处理
								logger.i("封面有，视屏没有，封面俩张以上");

								path = content.getPictures().split(",");
								logger.i(path.toString());
								logger.i("图片的长度" + path.length);
								if(path.length >= 10){
									images = new String[10];
									for(int i = 0; i< 10; i++){
										images[i] = path[i];
									}
								}else {
									images = new String[path.length];
									for(int i = 0; i< path.length; i++){
										images[i] = path[i];
									}
								}

							}
						}
					}else
						if(bannerEntity != null){
							// Same handling on the banner record's pictures; if no branch applies,
							// images stays null.
							if(Utils.isSpaceString(bannerEntity.getPictures()).length() != 0){

								if(bannerEntity.getPictures().indexOf(",") == -1){//封面有一张图片
									logger.i("封面有，视屏没有，封面一张");
									images = new String[1];
									images[0] = bannerEntity.getPictures();

								}else{//封面多张图片,只取前10处理
									logger.i("封面有，视屏没有，封面俩张以上");

									path = bannerEntity.getPictures().split(",");
									logger.i(path.toString());
									logger.i("图片的长度" + path.length);
									if(path.length >= 10){
										images = new String[10];
										for(int i = 0; i< 10; i++){
											images[i] = path[i];
										}
									}else{
										images = new String[path.length];
										for(int i = 0; i< path.length; i++){
											images[i] = path[i];
										}
									}

								}
							}
						}
	}

	/**
	 * Builds the page list only when listViews is null, so a repeated call keeps the existing
	 * pages instead of duplicating them.
	 */
	private void initView(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		if(listViews == null) {
			listViews = new ArrayList<View>();

			// The null check covers the case where no extra, or only a blank picture string, was
			// found.
			for(int i = 0; images != null && i < images.length; i++){

				View view = View.inflate(this, R.layout.item_viewpager_1, null);
				ImageView iv = (ImageView) view.findViewById(R.id.main_found_turnTimeImage_1);

				// The stored value is only a file name, so the base URL is prepended here, with
				// all_default_img given to ImageHelper as the default image.
				ImageHelper.getInstance().display(iv,
						"http://www.images.example/files/" + images[i]
						,R.drawable.all_default_img);

				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Any tap on an image closes the gallery.
						finish();
					}
				});
				listViews.add(view);
			}
		}
	}

	/**
	 * Serves the views in listViews directly. instantiateItem attaches the stored view and returns
	 * it as its key, isViewFromObject compares by identity, and destroyItem detaches it, so each
	 * view is reused rather than re-inflated.
	 */
	class MyFoundPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return listViews != null && listViews.size() > 0 ? listViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)

		{
			container.removeView((View)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)

		{
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-instantiate every page on
			// notifyDataSetChanged instead of keeping the current ones.
			return POSITION_NONE;
		}
	}

}
