/*
 * Shows a full-screen, swipeable gallery of a work's pictures, opened at the page given by the
 * "index" extra. getIntentData uses the first non-null of three serialized sources from the intent
 * ("row", "content", "othersWork") and turns its comma-separated picture string into the images
 * array. When the source has a video URL, slot 0 is kept for a video placeholder. initView then
 * builds one page view per slot, and MyFoundPagerAdapter hands those prebuilt views to the
 * ViewPager. So getIntentData must run before initView, and both must run before the adapter is
 * set.
 */
package com.zendarel.gk.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.entity.home.Rows;
import com.zendarel.gk.entity.my.MyWorksRowsContent;
import com.zendarel.gk.entity.work.AgentDatailDataVo;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BigImageViewActivity extends Activity {
	private ViewPager viewPager;
	/**
	 * Page shown first, taken from the "index" extra, default 0.
	 */
	private int currentIndex;
	private List<View> listViews = null;
	private Rows row;
	private MyWorksRowsContent content;
	private AgentDatailDataVo otherDatas;
	/**
	 * Picture names in page order. Slot 0 is "" or null when the source has a video. The array
	 * stays null when the source has neither pictures nor a video, which leaves the pager empty.
	 */
	private String[] images;
	/**
	 * Result of splitting the picture string on commas, before it is capped and copied into
	 * images.
	 */
	private String[] path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_big_image_view);
		MyApplication.getInstance().getActivites().add(BigImageViewActivity.this);
		getIntentData();
		initView();
		// The adapter reads listViews, which initView has already filled, so the pages exist as
		// soon as the adapter is set.
		viewPager.setAdapter(new MyFoundPagerAdapter());
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().getActivites().remove(BigImageViewActivity.this);
		super.onDestroy();
	}

	/**
	 * The sources are checked in the order row, content, otherDatas. All three branches apply the
	 * same rules: row reads getCover, the other two read getPictures.
	 */
	private void getIntentData() {
		currentIndex = getIntent().getIntExtra("index", 0);
		row = (Rows) getIntent().getSerializableExtra("row");
		content = (MyWorksRowsContent) getIntent().getSerializableExtra("content");
		otherDatas = (AgentDatailDataVo) getIntent().getSerializableExtra("othersWork");

		// 个人中点击进入，数据为个人展示那边的数据
		if (row != null) {
			// With no pictures and a video, the array gets one null slot, which initView shows as
			// the video placeholder. With neither, images stays null.
			if (Utils.isSpaceString(row.getCover()).length() == 0) {
				if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
					images = new String[1];
				}
			} else {
				if (Utils.isSpaceString(row.getVideoUrl()).length() > 0) {
					Log.i("TAG", "封面有，视屏有");
					// A single picture has no comma, so the whole string is one name, placed after
					// the empty video slot.
					if (row.getCover().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						images = new String[] { "", row.getCover() };
					} else {
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						path = row.getCover().split(",");
						// With a video at most 8 pictures are kept, so there are never more than 9
						// pages. For example "a,b,c" gives {"", "a", "b", "c"}, and 10 names keep
						// the first 8 behind the empty slot.
						if (path.length > 8) {
							images = new String[9];
							images[0] = "";
							for (int i = 0; i < 8; i++) {
								images[i + 1] = path[i];
							}
						} else {
							images = new String[path.length + 1];
							images[0] = "";
							for (int i = 0; i < path.length; i++) {
								images[i + 1] = path[i];
							}
						}
					}
				} else {
					if (row.getCover().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏没有，封面一张");
						images = new String[] { row.getCover() };
						
					} else {
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						path = row.getCover().split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度" + path.length);
						// Without a video all 9 slots can hold pictures: 12 names keep the first
						// 9, while "a,b" gives {"a", "b"}.
						if (path.length >= 9) {
							images = new String[9];
							for (int i = 0; i < 9; i++) {
								images[i] = path[i];
							}
						} else {
							images = new String[path.length];
							for (int i = 0; i < path.length; i++) {
								images[i] = path[i];
							}
						}
					}
				}
			}
		}
		else if (content != null) {
			// Same rules as the row branch, reading getPictures instead of getCover.
			if (Utils.isSpaceString(content.getPictures()).length() == 0) {
				if (Utils.isSpaceString(content.getVideoUrl()).length() > 0) {
					images = new String[1];
				}
			} else {
				if (Utils.isSpaceString(content.getVideoUrl()).length() > 0) {
					Log.i("TAG", "封面有，视屏有");
					if (content.getPictures().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						images = new String[] { "", content.getPictures() };
					} else {
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						path = content.getPictures().split(",");
						if (path.length > 8) {
							images = new String[9];
							images[0] = "";
							for (int i = 0; i < 8; i++) {
								images[i + 1] = path[i];
							}
						} else {
							images = new String[path.length + 1];
							images[0] = "";
							for (int i = 0; i < path.length; i++) {
								images[i + 1] = path[i];
							}
						}
					}
				} else {
					if (content.getPictures().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏没有，封面一张");
						images = new String[] { content.getPictures() };
					} else {
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						path = content.getPictures().split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度" + path.length);
						if (path.length >= 9) {
							images = new String[9];
							for (int i = 0; i < 9; i++) {
								images[i] = path[i];
							}
						} else {
							images = new String[path.length];
							for (int i = 0; i < path.length; i++) {
								images[i] = path[i];
							}
						}
					}
				}
			}
		}
		else if (otherDatas != null) {
			// 如果封面是空的
			if (Utils.isSpaceString(otherDatas.getPictures()).length() == 0) {
				// 如果有视屏
				if (Utils.isSpaceString(otherDatas.getVideoUrl()).length() > 0) {
					images = new String[1];
				}
			}
			// 否则封面不为空
			else {
				// 有视屏
				if (Utils.isSpaceString(otherDatas.getVideoUrl()).length() > 0) {
					Log.i("TAG", "封面有，视屏有");
					// 封面有，视屏有，封面一张
					if (otherDatas.getPictures().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏有，封面只有一张");
						images = new String[] { "", otherDatas.getPictures() };
					}
					// 封面有，视屏有，封面两张以上
					else {
						Log.i("TAG", "封面有，视屏有，封面俩张以上");
						path = otherDatas.getPictures().split(",");
						// 封面有，视屏有，封面超过八张
						if (path.length > 8) {
							images = new String[9];
							images[0] = "";
							for (int i = 0; i < 8; i++) {
								images[i + 1] = path[i];
							}
						}
						// 封面有，视屏有，封面两到八张
						else {
							images = new String[path.length + 1];
							images[0] = "";
							for (int i = 0; i < path.length; i++) {
								images[i + 1] = path[i];
							}
						}
					}
				}
				// 没有视屏
				else {
					// 只有一张
					if (otherDatas.getPictures().indexOf(",") == -1) {
						Log.i("TAG", "封面有，视屏没有，封面一张");
						images = new String[] { otherDatas.getPictures() };
					}
					// 超过一张封面
					else {
						Log.i("TAG", "封面有，视屏没有，封面俩张以上");
						path = otherDatas.getPictures().split(",");
						Log.i("TAG", path.toString());
						Log.i("TAG", "图片的长度" + path.length);
						if (path.length >= 9) {
							images = new String[9];
							for (int i = 0; i < 9; i++) {
								images[i] = path[i];
							}
						} else {
							images = new String[path.length];
							for (int i = 0; i < path.length; i++) {
								images[i] = path[i];
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds every page up front, one inflated item layout per slot of images. The null check on
	 * listViews stops a second call from adding duplicates, and a null images array yields no
	 * pages.
	 */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (listViews == null) {
			listViews = new ArrayList<View>();

			for (int i = 0; images != null && i < images.length; i++) {
				View v = View.inflate(this, R.layout.item_viewpager_1, null);
				final ImageView iv = (ImageView) v.findViewById(R.id.main_found_turnTimeImage_1);
				// 个人作品看查看大图的时候，需要显示的图片
				if (row != null) {
					// 没有视屏
					if (Utils.isSpaceString(row.getVideoUrl()).length() == 0) {
						// Here a video counts as absent by the same test as in getIntentData.
						// Only then is slot 0 loaded as an image.
						Log.i("TAG", "此时的图片" + images);
						Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
					} else {
						Log.i("TAG", "此时有封面的图片" + images);
						// When a video exists, slot 0 holds "" or null, so it gets the local video
						// drawable instead of a network load.
						if (i == 0) {
							iv.setImageResource(R.drawable.pic_video);
						} else {
							Log.i("TAG", "有没有执行" + i);
							Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
						}
					}
				}
				// 作品列表里面查看大图，需要显示的图片
				else if (content != null) {
					// 没有视屏
					if (Utils.isSpaceString(content.getVideoUrl()).length() == 0) {
						// Picture names are relative: each is appended to a fixed server prefix,
						// and a failed load falls back to all_default_img.
						Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
					} else {
						if (i == 0) {
							iv.setImageResource(R.drawable.pic_video);
						} else {
							Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
						}
					}

				}
				// 他人个人展示，查看大图的时候，需要显示的图片
				else if (otherDatas != null) {
					// 没有视屏
					if (Utils.isSpaceString(otherDatas.getVideoUrl()).length() == 0) {
						Log.i("TAG", "他人查看的此时的图片" + images);
						Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
					} else {
						if (i == 0) {
							iv.setImageResource(R.drawable.pic_video);
						} else {
							Log.i("TAG", "TAG他人查看的有没有执行" + i);
							Glide.with(BigImageViewActivity.this).load("http://203.0.113.11/gkfiles/" + images[i]).error(R.drawable.all_default_img).into(iv);
						}
					}

				}
				// A tap anywhere on a page closes the gallery.
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Views are kept in slot order, so pager position i shows images[i].
				listViews.add(v);
			}
		}
	}

	/**
	 * Serves the prebuilt views from listViews instead of inflating one per position, so each page
	 * object is the view itself.
	 */
	class MyFoundPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero when nothing was built, for example for a source with neither pictures nor a
			// video.
			return (listViews == null || listViews.size() <= 0) ? 0 : listViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// An identity check is enough because instantiateItem returns the same view it adds.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view. It stays in listViews and is added again when the page comes
			// back into range.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
			// so all pages are rebuilt.
			return POSITION_NONE;
		}

	}

}
