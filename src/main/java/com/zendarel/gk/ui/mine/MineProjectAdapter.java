/*
 * Binds a list of ProjectVO rows to recycled item views. The avatar placeholder and the subtitle
 * come from the login type, sex, job and institution type given to the constructor, and they are
 * the same for every row. getView fills a ViewHolder kept in each view's tag, then wires the
 * cover, the top-left area and the footer to one routing rule: status 0 opens NewProjectActivity
 * with the project, and any other status opens ProjectDetailsActivity by numeric id and records a
 * browse. Rows with status 2, 3 or 4 also get a share icon that opens a ShareBroad popup built by
 * share(). setData swaps in a copy of a new list, and addData appends to the current one.
 */
package com.zendarel.gk.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.gk.R;
import com.zendarel.gk.model.ProjectVO;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MineProjectAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<ProjectVO> rows;
	/**
	 * The constructor overwrites this; 1 selects the institution avatar and subtitle in getView,
	 * and any other value selects the personal ones.
	 */
	int logintype = -1;
	/**
	 * 0 picks the female placeholder avatar; any other value picks the male one.
	 */
	int sex=1;

   /**
    * job is the subtitle for personal users and institutionType for institution users; the same
    * text is shown on every row.
    */
   String job,institutionType;
    
    public MineProjectAdapter(Activity context, ArrayList<ProjectVO> rows,int logintype,int sex,String job,String institutionType)
    {
        this.context=context;
        this.rows=rows;
		this.logintype=logintype;
		this.sex=sex;
		this.job=job;
		this.institutionType=institutionType;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows instead of failing in getCount.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position)
    {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids shift whenever setData or addData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	   
    	ViewHolder vh;
    	// Declared final so the click listeners set below capture this row's project; they are set
    	// again on every bind, so a recycled view always acts on its current row.
    	final ProjectVO rowsContentsContent=rows.get(position);
    	// Inflates only when there is no recycled view; the holder is stored in the tag so later
    	// binds skip the findViewById lookups.
    	if(null==convertView){
    		convertView=LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_pic,parent, false);
    		vh=new ViewHolder(convertView);
    		convertView.setTag(vh);
    	}else{
    		vh=(ViewHolder) convertView.getTag();
    	}
    	
    	
    	if(logintype == 1){  //机构的  展示机构的相册，机构类型


    			GlideUtil.loadRound(context, "http://www.gk.example/gkfiles/" + rowsContentsContent.getHeadImage(),R.drawable.institution_default,4,vh.img_jigou_photo);
        		// The subtitle is set on both branches, because a recycled view may still show the
        		// previous row's text.
        		if(Utils.isSpaceString(institutionType).length()==0){
        			vh.tvPersonal.setText("");
        			
        		}else{
        			vh.tvPersonal.setText(institutionType);
        		}

    	}else{  //个人用户 展示个人相册，  工作
    		
    		if(sex==0){
    			 GlideUtil.load(context, "http://www.gk.example/gkfiles/" + rowsContentsContent.getHeadImage(),R.drawable.default_female_img_a, vh.img_jigou_photo);
    		}else{
    			GlideUtil.load(context, "http://www.gk.example/gkfiles/" + rowsContentsContent.getHeadImage(),R.drawable.default_male_img, vh.img_jigou_photo);
    		}

    		if(Utils.isSpaceString(job).length()==0){
    			vh.tvPersonal.setText("");
    		}else{
    			vh.tvPersonal.setText(job);
    		}
    	
    	}


    	vh.tvNickName.setText(rowsContentsContent.getNickname());
    	vh.tvdynamicAbstract.setText(rowsContentsContent.getProjectName());
    	
		vh.tvWorkName.setText(rowsContentsContent.getDescription());
		// When the count's text is empty, 0 is shown and 0L is stored back on the model, so a
		// later browse record sends "0".
		if(Utils.isSpaceString(String.valueOf(rowsContentsContent.getBrowses())).length()==0){
			vh.tvFellowCount.setText("0");
			rowsContentsContent.setBrowses(0L);
		}else{
			vh.tvFellowCount.setText(String.valueOf(rowsContentsContent.getBrowses()));
		}
		vh.tvStoreCount.setText(rowsContentsContent.getCollections()+"");
		

		 // Update time must be "yyyy-MM-dd HH:mm:ss". If parsing fails, only the stack trace is
		 // printed and the time text stays empty for this row.
		 vh.tvWorkTime.setText("");
		 // Only a non-empty update time is parsed; the shown text is Utils.twoDateDistance from
		 // that time to the current time.
		 if(Utils.isSpaceString(rowsContentsContent.getUpdateTime()).length()!=0){
						        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

							    Date date1;
							try {
								date1 = df.parse(rowsContentsContent.getUpdateTime());
								  Date date2 = new Date();
							        vh.tvWorkTime.setText(Utils.twoDateDistance(date1, date2));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							 
		   }
	     
	      
	      // Cover is a file name (the first one, if comma-separated) under the files base URL.
	      // A failed load shows default_img.
	      Glide.with(context)
			.load("http://www.gk.example/gkfiles/" + String.valueOf(rowsContentsContent.getCover()).split(",", -1)[0])
			.error(R.drawable.default_img)
			.into(vh.bigImage);//代码去加载网络图片资源

	      // All three click targets below route the same way and differ only in which view
	      // receives the tap.
	      vh.bigImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Status 0 sends the whole project under the "data" extra, so the editor can
					// reload it as a draft.
					if (rowsContentsContent.getProjectStatus()==0) {// 纯草稿的回显编辑界面
						Intent i = new Intent(context,
								NewProjectActivity.class);
						i.putExtra("data", rowsContentsContent);
						context.startActivity(i);
					}else{
						Intent i = new Intent(context,
								ProjectDetailsActivity.class);
						// 传项目Id
						i.putExtra("projectId", Integer.parseInt(rowsContentsContent.id));
						context.startActivity(i);
						// The browse is recorded after the detail screen has been started, passing
						// the count as text.
						BrowserRequestUtil.addBrowserRequest(context, rowsContentsContent, String.valueOf(rowsContentsContent.getBrowses()));
					}
				}

			});
	      
	      vh.rlTopLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (rowsContentsContent.getProjectStatus() == 0) {// 草稿的回显
						Intent i = new Intent(context,
								NewProjectActivity.class);
						i.putExtra("rows", rowsContentsContent);
						context.startActivity(i);
					}else{
						Intent i = new Intent(context,
								ProjectDetailsActivity.class);
						// 传项目Id
						i.putExtra("projectId", Integer.parseInt(rowsContentsContent.id));
						context.startActivity(i);
						BrowserRequestUtil.addBrowserRequest(context, rowsContentsContent, String.valueOf(rowsContentsContent.getBrowses()));
					}
				
				}

			});
	      
	      
	      vh.ll_footer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (rowsContentsContent.getProjectStatus() == 0) {
						Intent i = new Intent(context,
								NewProjectActivity.class);
						i.putExtra("rows", rowsContentsContent);
						context.startActivity(i);
						
					}else{
						Intent i = new Intent(context,
								ProjectDetailsActivity.class);
						// 传项目Id
						i.putExtra("projectId", Integer.parseInt(rowsContentsContent.id));
						context.startActivity(i);
						BrowserRequestUtil.addBrowserRequest(context, rowsContentsContent, String.valueOf(rowsContentsContent.getBrowses()));
					}

				}

			});
	      
     	// Statuses 2, 3 and 4 get a share action; INVISIBLE, rather than GONE, keeps the icon's
     	// space so rows line up.
     	if(rowsContentsContent.getProjectStatus() == 2 || rowsContentsContent.getProjectStatus() == 3  || rowsContentsContent.getProjectStatus() == 4){
			 vh.imageShared.setVisibility(View.VISIBLE);
			 vh.imageShared.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//第三方分享
						share(rowsContentsContent,vh.imageShared);
					}

				});
		}else{
		   vh.imageShared.setVisibility(View.INVISIBLE);
		}
  	      
		return convertView;
    }
    
    
    /**
     * Looks up each child view once per inflated row and sets visibility that getView never
     * changes afterwards.
     */
    public class ViewHolder {
		ViewHolder(View convertView) {


				RelativeLayout rltopR = (RelativeLayout) convertView
						.findViewById(R.id.rltopR);// 点
			// The dot area is hidden once here and stays hidden across recycling, because getView
			// never touches it.
			rltopR.setVisibility(View.GONE);// 项目中没有用到所以隐藏

				RelativeLayout rlBG = (RelativeLayout) convertView
						.findViewById(R.id.RRL);// 灰色背景的布局
			rlBG.setBackgroundResource(R.drawable.login_verification_fensi_2);

				storeImage1 = (ImageView) convertView
						.findViewById(R.id.img_dynamic_drop);

				ll_head=(RelativeLayout)convertView
						.findViewById(R.id.ll_head);
				ll_footer=(RelativeLayout)convertView
						.findViewById(R.id.ll_footer);
				rlTopLeft=(RelativeLayout)convertView
						.findViewById(R.id.rlTopLeft);
				
				imagePhoto = (ImageView) convertView
						.findViewById(R.id.img_dynamic_photo);// 机构，人头像
				// The generic photo stays hidden; getView loads the avatar into img_jigou_photo
				// instead.
				imagePhoto.setVisibility(View.GONE);// 详情界面就是行业的专属
				
				img_jigou_photo = (ImageView) convertView
						.findViewById(R.id.img_jigou_photo);// 机构类型的用户头像 ，

				imageStore = (ImageView) convertView
						.findViewById(R.id.img_dynamic_store);// 收藏
				// The store and comment icons are made INVISIBLE rather than GONE, so the row
				// keeps the same spacing as the shared layout.
				imageStore.setVisibility(View.INVISIBLE);

				imageComment = (ImageView) convertView
						.findViewById(R.id.img_dynamic_what);// 评论
				imageComment.setVisibility(View.INVISIBLE);

				imageShared = (ImageView) convertView
						.findViewById(R.id.img_dynamic_share);// 分享

				bigImage = (ImageView) convertView
						.findViewById(R.id.img_dynamic_workPhoto);// 发布动态
				
				tvNickName = (TextView) convertView
						.findViewById(R.id.tv_personal_name);// 昵称
				tvPersonal = (TextView) convertView
						.findViewById(R.id.tv_personal_work);// 做啥工作

				tvWorkName = (TextView) convertView
						.findViewById(R.id.img_dynamic_tv);// 动态描述

				tvStoreCount=(TextView)convertView.findViewById(R.id.tv_dynamic_count2);//收藏数
				tvFellowCount=(TextView)convertView.findViewById(R.id.tv_dynamic_count);//粉丝或者支持数
				
				tvWorkTime=(TextView)convertView.findViewById(R.id.c);//发布的时间
			tvdynamicAbstract=(TextView)convertView.findViewById(R.id.dynamic_abstract_tv);
			// The abstract is made visible here, and getView fills it with the project name.
			tvdynamicAbstract.setVisibility(View.VISIBLE);
		}
    
    	
    	  RelativeLayout ll_head;
    	  RelativeLayout ll_footer;
    	  RelativeLayout rlTopLeft;

    	  ImageView storeImage1;

    	
      // 用户的头像
      ImageView imagePhoto;//项目界面用不到
      ImageView img_jigou_photo;//机构的车头像

      ImageView imageStore;//收藏界面，由于样式的一样，也设置到这里
      ImageView imageComment;
      ImageView imageShared;//分享
      ImageView bigImage;//图片
      
      TextView tvNickName;// 用户的昵称
      TextView tvPersonal;// 个人用户的专长 ，机构用户的认证
      TextView tvWorkName;//描述
      TextView tvStoreCount;//收藏
      TextView tvFellowCount;//浏览数
      TextView tvWorkTime;//发布的时间
      TextView tvdynamicAbstract;//摘要，
      
      
    }
    
    
   
    /**
	 * 分享
	 */
    protected void share(ProjectVO rows,ImageView imageShared){
			// 分享到社交圈平台
    	String sbcontent = rows.getDescription();
		
    	// The share image is chosen like this: an empty cover uses the fixed fallback URL, a cover
    	// with no comma is appended whole to the files base URL, and otherwise the first
    	// comma-separated name is used; for "a.jpg,b.jpg" that is the base URL plus "a.jpg".
    	String sbimage="";
    	if(Utils.isSpaceString(rows.getCover()).length()==0){
			sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
		}else if(rows.getCover().indexOf(",")==-1){
			sbimage = "http://www.gk.example/gkfiles/" + rows.getCover();
		}else{
			String str[]=rows.getCover().split(",");
			// split drops trailing empty strings, so a cover made only of commas such as "," gives
			// length 0 and falls back to the fixed image.
			if(str.length==0){
				sbimage="http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
			}else{
				sbimage="http://www.gk.example/gkfiles/" + str[0];
			}
		}
		// Both branches build the project detail page URL from the project id.
		String sburl = "";
		// 如果是视频的话，点击也进入详情，由视频和动态详情类型区分而不是它们两个没关系
		if (rows.getVideoUrl() != null
				&& !rows.getVideoUrl().equals("null")) {
			sburl = "http://www.gk.example/gk/projectDeatil?id="
					+ rows.id;

		} else {
			sburl = "http://www.gk.example/gk/projectDeatil?id="
					+ rows.id;
		}
		String sbtitle = rows.getProjectName();
		
		// ShareBroad() is called on the new instance before showAtLocation places it at the
		// bottom, centred horizontally, anchored through the share icon.
		ShareBroad sb = new ShareBroad(context,sbtitle,sbcontent,sbimage,sburl);
		sb.ShareBroad();
		sb.showAtLocation(imageShared, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
    
    public void setData(ArrayList<ProjectVO> data) {
    	  
    		//  判断如果需要刷新的就 add空的项目手动清理
    	if(data==null || data.size()==0 ){
    		
    		if( data!=null && data.size()>0)data.clear();
    	}else{
    		this.rows = new ArrayList<ProjectVO>(data);
    	}
        notifyDataSetChanged();
    }

    public void addData(ArrayList<ProjectVO> data) {
    	if (data != null && data.size() > 0) {
            // Appends to the current list, which must already be non-null from the constructor or
            // from setData.
            rows.addAll(data);
        }
        notifyDataSetChanged();
    }


}
