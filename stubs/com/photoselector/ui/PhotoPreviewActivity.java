// Stand-in for the photo picker library com.photoselector (not served by any registry): shows the
// picked photos ("photos", an ArrayList<PhotoModel>) one per page, starting at "position"; "show"
// shows the top bar with the page count. Tapping a photo closes the screen.
package com.photoselector.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.photoselector.model.PhotoModel;
import com.zendarel.gk.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {

    private ArrayList<PhotoModel> photos;
    private TextView count;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_preview);
        Bundle extras = getIntent().getExtras();
        photos = extras == null ? null : (ArrayList<PhotoModel>) extras.getSerializable("photos");
        if (photos == null) {
            photos = new ArrayList<PhotoModel>();
        }
        int position = extras == null ? 0 : extras.getInt("position", 0);
        boolean show = extras != null && extras.getBoolean("show", false);

        findViewById(R.id.photoselector_preview_bar).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.photoselector_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        count = (TextView) findViewById(R.id.photoselector_preview_count);
        ViewPager pager = (ViewPager) findViewById(R.id.photoselector_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCount(position);
            }
        });
        pager.setCurrentItem(position);
        updateCount(pager.getCurrentItem());
    }

    private void updateCount(int position) {
        count.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPreviewActivity.this).load(new File(photos.get(position).getOriginalPath())).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
