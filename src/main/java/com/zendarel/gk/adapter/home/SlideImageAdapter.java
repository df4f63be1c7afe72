/*
 * Serves the home banner pages: each page inflates slide_image_item and loads the entity's page
 * image with Glide. A tap either shows the no-account dialog for a guest or opens a screen chosen
 * from the entity's linkType in viewDetail. instantiateItem adds the image view to the container
 * and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem removes that view again.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.DynamicActivity;
import com.zendarel.gk.activity.me.otherdata.AgentDetailActivity;
import com.zendarel.gk.activity.work.projectdetails.ProjectDetailsActivity;
import com.zendarel.gk.entity.home.MainFoundTurnImageEntity;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;

import java.util.List;

public class SlideImageAdapter extends PagerAdapter {
    Context context;
    List<MainFoundTurnImageEntity> entities;

    public SlideImageAdapter(Context context, List<MainFoundTurnImageEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.slide_image_item, container, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
        Glide.with(container.getContext()).load("http://203.0.113.10/gkfiles/" + entities.get(position).getPage())
                .error(R.drawable.default_img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ID of -1 is treated as no signed-in account, and no detail screen is opened.
                if(MyApplication.getInstance().getId() == -1){
                    DialogUtils.showNoAccountDialog(context);
                }else{
                    viewDetail(container.getContext(),entities.get(position));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }
    private void viewDetail(Context context,MainFoundTurnImageEntity entity) {
        Intent intent = null;
        // Types 1 to 4 open in-app screens; types 3 and 4 pass the link to AgentDetailActivity as
        // text, e.g. linkType 4 with link 12 sends type "institutionId" and typeId "12". Type 5
        // opens the link as an external URI with ACTION_VIEW.
        switch (entity.getLinkType()){
            case 1:
                intent =new Intent(context,ProjectDetailsActivity.class);
                Log.i("TAG","id=="+entity.getId());
                intent.putExtra("id",entity.getId());
                intent.putExtra("linkId",entity.getLink());
                break;
            case 2:
                intent = new Intent(context, DynamicActivity.class);
                intent.putExtra("page",entity.getPage());
                break;
            case 3:
                intent = new Intent(context, AgentDetailActivity.class);
                intent.putExtra("type","userId");

                Log.i("TAG","个人"+entity.getId());
                intent.putExtra("typeId",entity.getLink()+"");
                break;
            case 4:
                intent = new Intent(context, AgentDetailActivity.class);
                intent.putExtra("type","institutionId");
                Log.i("TAG","机构"+entity.getId());
                intent.putExtra("typeId",entity.getLink()+"");
                break;
            case 5:
                if(entity.getLink() !=null) {
                    Uri uri = Uri.parse(entity.getLink());
                    intent = new Intent(Intent.ACTION_VIEW,uri);
                }
                break;
        }
        // 无链接或未知类型时不跳转
        if (intent != null) {
            context.startActivity(intent);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }
}
