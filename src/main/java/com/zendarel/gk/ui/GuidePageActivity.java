/*
 * Shows a four-page guide made of two linked ViewPagers, one holding background images and one
 * holding content images. initView inflates a page view for each drawable, wraps each list in a
 * MyPagerAdapter, and ties vpContent to vpImage through setFollowViewPager. It then gives
 * vpContent a DepthPageTransformer and binds the CircleIndicator to vpContent, so swipes on the
 * content pager drive the indicator.
 */
package com.zendarel.gk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendarel.gk.R;
import com.zendarel.gk.widget.CircleIndicator;
import com.zendarel.gk.widget.LinkedViewPager.MyPagerAdapter;
import com.zendarel.gk.widget.LinkedViewPager.ViewPager;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {
    private float pageOffset;
    private int currentPosition;
    private int adapterIndex;
    private int scroll_state;
    private ViewPager vpImage;
    private ViewPager vpContent;
    private MyPagerAdapter imagesadapter, contentsadapter;
    private ArrayList<View> listImages, listContents;
    private boolean isSelected;
    private CircleIndicator circleindicator;
    private RelativeLayout rlGuidePage;
    /**
     * Matches contents index by index: page i shows images[i] behind contents[i].
     */
    int[] images = {R.drawable.guidepageimage1, R.drawable.guidepageimage2,
            R.drawable.guidepageimage3, R.drawable.guidepageimage4};
    int[] contents = {R.drawable.guidecontent1, R.drawable.guidecontent2, R.drawable.guidecontent3, R.drawable.guidecontent4};

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_guide_page;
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
        vpImage = (ViewPager) findViewById(R.id.vpImage);
        vpContent = (ViewPager) findViewById(R.id.vpContent);
        circleindicator = (CircleIndicator) findViewById(R.id.circleindicator);
        rlGuidePage = (RelativeLayout) findViewById(R.id.rlGuidePage);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The view lists are built only when null, so calling initView again reuses the inflated
        // pages instead of inflating more.
        if (listImages == null) {
            listImages = new ArrayList<View>();
            for (int i = 0; i < images.length; i++) {
                View view = inflater.inflate(R.layout.fragment_fuidepage_images, null);
                initImages(view, images[i]);
                listImages.add(view);
            }
        }
        imagesadapter = new MyPagerAdapter(listImages);
        vpImage.setAdapter(imagesadapter);

        if (listContents == null) {
            listContents = new ArrayList<View>();
            for (int i = 0; i < contents.length; i++) {
                View view = inflater.inflate(R.layout.fragement_guidepage_contents, null);
                initContents(view, contents[i]);
                listContents.add(view);
            }
        }
        contentsadapter = new MyPagerAdapter(listContents);
        vpContent.setAdapter(contentsadapter);
        // Setting the transformer with the reverse flag true changes the drawing order so that
        // pages drawn later appear below earlier ones.
        vpContent.setFollowViewPager(vpImage);
        vpContent.setPageTransformer(true, new DepthPageTransformer());
        circleindicator.setViewPager(this, vpContent);
    }

    /**
     * Puts the drawable into the page's ivImages view; initContents does the same for ivContents.
     */
    public void initImages(View frameView, int drawable) {
        ImageView ivImages = (ImageView) frameView.findViewById(R.id.ivImages);
        ivImages.setImageResource(drawable);
    }

    public void initContents(View frameView, int drawable) {
        ImageView ivContents = (ImageView) frameView.findViewById(R.id.ivContents);
        ivContents.setImageResource(drawable);
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths: 0 is centred, -1 is
            // one page to the left, 1 is one page to the right.
            int pageWidth = view.getWidth();

            // Pages more than one width to the left are hidden.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 0) {
                // The page leaving to the left stays opaque and slides normally.
                view.setAlpha(1);
                view.setTranslationX(0);
            } else if (position <= 1) {
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);
            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }

        }
    }
}
