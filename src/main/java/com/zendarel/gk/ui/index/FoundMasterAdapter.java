/*
 * Feeds the people grid on the discovery tab. Each cell shows a user's nickname and head image,
 * falling back to a default image chosen by sex when no head image is set. A tap on the image
 * opens that user's detail page or, for the signed-in user, may switch to the "mine" tab instead.
 * Data arrives through the constructor and is replaced by setInstitutionData on later refreshes.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.UserVO;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class FoundMasterAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserVO> userVO;
    private RadioButton rbMine;


    public FoundMasterAdapter(Context context, ArrayList<UserVO> userVO, RadioButton rbMine) {
        this.context = context;
        this.userVO = userVO;
        this.rbMine = rbMine;
    }

    public void setInstitutionData(ArrayList<UserVO> userVO) {
        // A non-empty list is copied into a new list; a null or empty one clears the current list
        // instead, so the grid empties.
        if (userVO != null && userVO.size() != 0) {
            this.userVO = new ArrayList<UserVO>(userVO);
        } else {
            if (this.userVO != null && this.userVO.size() > 0) {

                this.userVO.clear();
            }
        }
        notifyDataSetChanged();
    }

    public void addInstitutionData(ArrayList<UserVO> institutionVO) {
        // Appends only when a list already exists; institutionVO must not be null.
        if (userVO != null) {
            this.userVO.addAll(institutionVO);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Shows at most ten cells: 4 users give 4, 15 users give 10, and a null list gives 0.
        return userVO == null ? 0 : userVO.size() <= 10 ? userVO.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return userVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A cell is inflated only when no recycled view is offered; recycled cells keep their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.found_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final UserVO vo = userVO.get(position);
        if (Utils.isSpaceString(vo.headImage).length() != 0) {
            // Sex "1" picks personal_default and any other value the female default. That drawable
            // is both the placeholder while the image loads and the image shown when headImage is
            // blank. getSex() must not return null.
            ImageHelper.getInstance().display(vh.itemImg, "http://www.media-portal.example/gkfiles/" + vo.headImage, vo.getSex().equals("1") ? R.drawable.personal_default : R.drawable.default_female_img);
        } else {
            vh.itemImg.setImageResource(vo.getSex().equals("1") ? R.drawable.personal_default : R.drawable.default_female_img);
        }

        if (Utils.isSpaceString(vo.nickname).length() != 0) {
            vh.itemTitle.setText(vo.nickname);
        } else {
            vh.itemTitle.setText("");
        }


        vh.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On a tap of one's own card, when the user type is not 1, the "mine" tab button
                // from the fragment is checked instead of opening a page. Type 1 users, and taps
                // on any other card, open the detail page with type 0.
                if (AppUtils.getUserId(context).equals(vo.id)) {
                    if (AppUtils.getUserType(context) != 1) {
                        rbMine.setChecked(true);
                    } else {
                        Intent intent = new Intent(context, AgentDetailActivity.class);
                        intent.putExtra("userId", vo.id);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, AgentDetailActivity.class);
                    intent.putExtra("userId", vo.id);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;
        TextView itemTitle;

        ViewHolder(View view) {
            itemImg = (ImageView) view.findViewById(R.id.item_img);
            itemTitle = (TextView) view.findViewById(R.id.item_title);

        }
    }

}
