/*
 * Binds a list of work posts to list rows. Each row shows the poster's avatar, nickname, job,
 * browse and collection counts, a relative posting time, a cover image or video placeholder, and
 * at most three lines of text. The avatar style is fixed in the constructor from the user type and
 * sex read through AppUtils, and it is the same for every row. Taps on the header, footer, text or
 * picture cover open DynamicActivity with the row's WorkVO and record a browse, while a video
 * cover opens WebActivity with the video address. The share icon calls share, which builds its
 * popup from the row at that position; setData replaces the rows, addData appends a page, and both
 * redraw the list.
 */
package com.zendarel.gk.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.response.WorkVO;
import com.zendarel.gk.ui.DynamicActivity;
import com.zendarel.gk.ui.index.WebActivity;
import com.zendarel.gk.ui.mine.umeng.ShareBroad;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的动态数据适配器
 *
 */
public class MineWoeksAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list itself, but setData with non-empty input installs a
     * copy, so a later clear on empty input empties whichever list is held at that time.
     */
    private ArrayList<WorkVO> rows;
    private Activity context;
    /**
     * sbcontent, sbimage and sburl are overwritten on every share call and only feed the
     * ShareBroad built there.
     */
    private String sbcontent;
    private String sbimage;
    private String sburl;
    /**
     * A value of 1 takes the institution avatar branch in getView; any other value takes the
     * person avatar branch.
     */
    private int logintype;
    /**
     * A value of 0 selects the female default avatar; every other value selects the male default.
     */
    private int sex;

    public MineWoeksAdapter(Activity context, ArrayList<WorkVO> rows) {
        this.rows = rows;
        this.context = context;
        logintype = AppUtils.getUserType(context);
        String ex = AppUtils.getUserInfo(context).data.getSex();
        // A blank result from Utils.isSpaceString defaults sex to 1 (male avatar); otherwise the
        // text is parsed as an integer.
        if (Utils.isSpaceString(ex).length() == 0) {
            sex = 1;
        } else {
            sex = Integer.valueOf(ex);
        }
    }

    public void setData(ArrayList<WorkVO> rows) {
        // Null or empty input clears the held list in place instead of swapping in a new one;
        // non-empty input is copied into a fresh ArrayList.
        if (rows == null || rows.size() == 0) {
            if (this.rows != null && this.rows.size() > 0) {
                this.rows.clear();
            }
        } else {
            this.rows = new ArrayList<>(rows);
        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<WorkVO> rows) {
        // Rows are appended only when a list is already held; with none held, the call only
        // redraws.
        if (this.rows != null) {
            this.rows.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is refreshed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final WorkVO workVO = rows.get(position);
        ViewHolder vh;
        // A recycled row reuses the ViewHolder stored in its tag, so every visibility, image and
        // listener below must be set again, or the row keeps state from the item it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_text_pic, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The store and comment icons are always hidden, and the cover and round avatar start
        // visible before the branches below adjust them.
        vh.imageStore.setVisibility(View.GONE);
        vh.imageComment.setVisibility(View.GONE);
        vh.bigImage.setVisibility(View.VISIBLE);
        vh.imagePhoto.setVisibility(View.VISIBLE);
        // 机构
        if (logintype == 1) {
            // Institution rows swap the round avatar for img_jigou_photo with rounded corners of
            // 4; a blank head path loads the institution default drawable, and otherwise the
            // relative path is appended to the files base address.
            vh.imagePhoto.setVisibility(View.GONE);
            vh.img_jigou_photo.setVisibility(View.VISIBLE);
            if (Utils.isSpaceString(workVO.getHeadImage()).length() == 0) {
                GlideUtil.loadRound(context, R.drawable.institution_default, 4, vh.img_jigou_photo);
            } else {
                GlideUtil.loadRound(context, "http://www.server.example/gkfiles/" + workVO.getHeadImage(), 4, vh.img_jigou_photo);
            }
        } else {
            // Person rows load the head image the same way, falling back to the default drawable
            // for the sex read in the constructor.
            vh.img_jigou_photo.setVisibility(View.GONE);
            vh.imagePhoto.setVisibility(View.VISIBLE);
            if (sex == 0) {
                if (Utils.isSpaceString(workVO.getHeadImage()).length() == 0) {
                    GlideUtil.load(context, R.drawable.default_female_img_a, vh.imagePhoto);
                } else {
                    GlideUtil.load(context, "http://www.server.example/gkfiles/" + workVO.getHeadImage(), vh.imagePhoto);
                }
            } else {
                if (Utils.isSpaceString(workVO.getHeadImage()).length() == 0) {
                    GlideUtil.load(context, R.drawable.default_male_img, vh.imagePhoto);
                } else {
                    GlideUtil.load(context, "http://www.server.example/gkfiles/" + workVO.getHeadImage(), vh.imagePhoto);
                }
            }
        }
        // 昵称
        vh.tvNickName.setText(workVO.getNickname());
        // 角色
        vh.tvPersonal.setText(workVO.getJob());
        // 浏览量
        vh.tvFellowCount.setText("" + workVO.getBrowses());
        // 喜欢量
        vh.tvStoreCount.setText("" + workVO.getCollections());
        // picturesPath may hold one relative path or several joined by commas.
        String picturesPath = workVO.getPictures();
        final String videoUri = workVO.getVideoUrl();
        final String cont = workVO.getContent();

        // 工作时间
        vh.tvWorkTime.setText("");
        // createTime must match yyyy-MM-dd HH:mm:ss; the text becomes its distance from now via
        // Utils.twoDateDistance, and a parse failure leaves it empty.
        if (Utils.isSpaceString(workVO.getCreateTime()).length() != 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            try {
                Date date1 = df.parse(workVO.getCreateTime());
                Date date2 = new Date();
                vh.tvWorkTime.setText(Utils.twoDateDistance(date1, date2));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The header, footer, text and picture-cover listeners all do the same thing: open
        // DynamicActivity with the WorkVO as "entity" and type "zuopin", then record a browse with
        // the current browse count as a string.
        vh.rlTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DynamicActivity.class);
                i.putExtra("entity", workVO);
                i.putExtra("type", "zuopin");
                context.startActivity(i);
                BrowserRequestUtil.addBrowserRequest(context, workVO, String.valueOf(workVO.getBrowses()));
            }
        });
        vh.ll_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DynamicActivity.class);
                i.putExtra("entity", workVO);
                i.putExtra("type", "zuopin");
                context.startActivity(i);
                BrowserRequestUtil.addBrowserRequest(context, workVO, String.valueOf(workVO.getBrowses()));
            }
        });
        vh.tvWorkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DynamicActivity.class);
                i.putExtra("entity", workVO);
                i.putExtra("type", "zuopin");
                context.startActivity(i);
                BrowserRequestUtil.addBrowserRequest(context, workVO, String.valueOf(workVO.getBrowses()));
            }
        });

        //        有图无视频

        if (Utils.isSpaceString(picturesPath).length() != 0 && Utils.isSpaceString(videoUri).length() == 0) {
            if (vh.bigImage.getVisibility() == View.GONE) {
                vh.bigImage.setVisibility(View.VISIBLE);
            }
            // A single path is shown as is; for a list, only the first entry is used, so
            // "a.jpg,b.jpg" shows a.jpg.
            if (picturesPath.indexOf(",") == -1) {
                ImageHelper.getInstance().displayWithCache(vh.bigImage, "http://www.server.example/gkfiles/" + picturesPath, R.drawable.default_img);
            } else {
                String[] addr = picturesPath.split(",");
                if (addr != null && addr.length > 0) {
                    ImageHelper.getInstance().displayWithCache(vh.bigImage, "http://www.server.example/gkfiles/" + addr[0], R.drawable.default_img);
                }
            }
            vh.bigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DynamicActivity.class);
                    i.putExtra("entity", workVO);
                    i.putExtra("type", "zuopin");
                    context.startActivity(i);
                    BrowserRequestUtil.addBrowserRequest(context, workVO, String.valueOf(workVO.getBrowses()));
                }
            });
        }

        //      无图有视频

        if (Utils.isSpaceString(picturesPath).length() == 0 && Utils.isSpaceString(videoUri).length() != 0) {
            // Video-only rows show the video placeholder, and a tap opens WebActivity with the
            // address under the key "VEDIO_URL".
            vh.bigImage.setImageResource(R.drawable.pic_video);
            vh.bigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("VEDIO_URL", workVO.getVideoUrl());
                    i.putExtra("type", "作品");
                    context.startActivity(i);
                }
            });
        }

        //        有图有视频

        if (Utils.isSpaceString(picturesPath).length() != 0 && Utils.isSpaceString(videoUri).length() != 0) {
            // When both pictures and a video are present, the video wins: the placeholder replaces
            // the picture, and a tap plays the video.
            vh.bigImage.setImageResource(R.drawable.pic_video);
            vh.bigImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, WebActivity.class);
                    i.putExtra("VEDIO_URL", videoUri);
                    i.putExtra("type", "作品");
                    context.startActivity(i);
                }
            });
        }

        //        无图无视频

        if (Utils.isSpaceString(picturesPath).length() == 0 && Utils.isSpaceString(videoUri).length() == 0) {
            // With neither pictures nor video, the cover is hidden; the video cases rely on it
            // having been made visible at the start of getView.
            vh.bigImage.setVisibility(View.GONE);

        }

        // 朋友圈实体
        if (Utils.isSpaceString(cont).length() == 0) {
            // Blank content hides the text view; otherwise the text is set and then trimmed to
            // three lines by setLines after layout.
            vh.tvWorkName.setVisibility(View.GONE);
        } else {
            vh.tvWorkName.setVisibility(View.VISIBLE);
            vh.tvWorkName.setText(cont);
            setLines(vh.tvWorkName);
        }


        // A final copy of the holder is needed for the anonymous listener to capture it.
        final ViewHolder holder = vh;
        // 分享
        vh.imageShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured here, and share reads the row at that position when the
                // tap happens.
                share(holder.imageShared, position);


            }
        });


        return convertView;
    }


    /**
     * Title and text both come from the row's content.
     */
    private void share(ImageView ImageShared, int position) {

        sbcontent = rows.get(position).getContent();

        // With no pictures, a fixed fallback image address is used; one path maps to the files
        // base plus that path; a list uses its first entry. A value of only commas, such as ",",
        // splits to an empty array and also takes the fallback.
        if (Utils.isSpaceString(rows.get(position).getPictures()).length() == 0) {
            sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        } else {
            if (rows.get(position).getPictures().indexOf(",") == -1) {
                sbimage = "http://www.server.example/gkfiles/" + rows.get(position).getPictures();
            } else {
                String str[] = rows.get(position).getPictures().split(",");
                if (str.length == 0) {
                    sbimage = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
                } else {
                    sbimage = "http://www.server.example/gkfiles/" + str[0];
                }
            }
        }

        // The link is the works detail page for the row's id, whether or not a video address is
        // set.
        if (rows.get(position).getVideoUrl() == null || rows.get(position).getVideoUrl().equals("null")) {
            sburl = "http://www.server.example/gk/worksDeatil?id=" + rows.get(position).id;
        } else {
            sburl = "http://www.server.example/gk/worksDeatil?id=" + rows.get(position).id;
        }
        String sbtitle = rows.get(position).getContent();

        // ShareBroad() is called on the instance before showAtLocation, which places the popup at
        // the bottom centre with no offset, using the share icon as its parent view.
        ShareBroad sb = new ShareBroad(context, sbtitle, sbcontent, sbimage, sburl);
        sb.ShareBroad();
        sb.showAtLocation(ImageShared, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Looks up each row view once per inflated layout. The constructor also hides rltopR, sets the
     * RRL background and makes the store and comment icons INVISIBLE; getView then sets those
     * icons to GONE on every bind.
     */
    public class ViewHolder {
        RelativeLayout rlTopLeft, ll_footer, ll_head;
        ImageView imagePhoto, img_jigou_photo, imageStore, imageComment, imageShared, bigImage, storeImage1;
        TextView tvNickName, tvPersonal, tvFellowCount, tvStoreCount, tvWorkTime, tvWorkName;

        ViewHolder(View convertView) {

            RelativeLayout rltopR = (RelativeLayout) convertView.findViewById(R.id.rltopR);
            rltopR.setVisibility(View.GONE);
            RelativeLayout RRL = (RelativeLayout) convertView.findViewById(R.id.RRL);
            RRL.setBackgroundResource(R.drawable.login_verification_fensi_2);
            storeImage1 = (ImageView) convertView.findViewById(R.id.img_dynamic_drop);
            ll_head = (RelativeLayout) convertView.findViewById(R.id.ll_head);
            rlTopLeft = (RelativeLayout) convertView.findViewById(R.id.rlTopLeft);
            ll_footer = (RelativeLayout) convertView.findViewById(R.id.ll_footer);
            imagePhoto = (ImageView) convertView.findViewById(R.id.img_dynamic_photo);
            img_jigou_photo = (ImageView) convertView.findViewById(R.id.img_jigou_photo);
            imageStore = (ImageView) convertView.findViewById(R.id.img_dynamic_store);
            imageStore.setVisibility(View.INVISIBLE);
            imageComment = (ImageView) convertView.findViewById(R.id.img_dynamic_what);
            imageComment.setVisibility(View.INVISIBLE);
            imageShared = (ImageView) convertView.findViewById(R.id.img_dynamic_share);
            bigImage = (ImageView) convertView.findViewById(R.id.img_dynamic_workPhoto);
            tvNickName = (TextView) convertView.findViewById(R.id.tv_personal_name);
            tvPersonal = (TextView) convertView.findViewById(R.id.tv_personal_work);
            tvWorkName = (TextView) convertView.findViewById(R.id.img_dynamic_tv);
            tvStoreCount = (TextView) convertView.findViewById(R.id.tv_dynamic_count2);
            tvFellowCount = (TextView) convertView.findViewById(R.id.tv_dynamic_count);
            tvWorkTime = (TextView) convertView.findViewById(R.id.c);
        }
    }


    /**
     * Waits for the next global layout, removes itself so it runs only once, and then cuts text
     * that wraps past three lines at the end of the third line (line index 2) and appends "...".
     * For example, a five-line text whose third line ends at character 60 becomes its first 60
     * characters plus "...". Because the listener is removed first, the relayout caused by setText
     * does not run it again.
     */
    public void setLines(final TextView tv) {
        ViewTreeObserver observer = tv.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = tv.getViewTreeObserver();
                        obs.removeGlobalOnLayoutListener(this);


                        int lineCount = tv.getLineCount();//总行数

                        if (lineCount > 3) {
                            //行总数大于3时
                            int length = tv.getText().length();//文本总长度
                            LogUtils.i("总共几行" + length);
                            int lineEndIndex = tv.getLayout().getLineEnd(2);//第三行的结束位置

                            String s = tv.getText().toString().substring(0, lineEndIndex);

                            String s2 = s + "...";
                            tv.setText(s2);

                        }

                    }
                });
    }
}
