/*
 * Shows at most six institutions, each row with a logo and short name, and a tap opens the
 * institution's profile. setInstitutionData replaces the data with a copy or clears it, and
 * addInstitutionData appends to it. Because getCount caps the rows at six, getView is only asked
 * for the first six entries. A signed-in user whose user type is not 0, tapping their own
 * institution, switches to the mine tab instead.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.model.InstitutionVO;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class FoundAgentAdapter extends BaseAdapter {

    private Context context;
    private RadioButton rbMine;
    /**
     * Held by reference from the constructor until setInstitutionData swaps in a copy.
     */
    private ArrayList<InstitutionVO> institutionVO;//数据源


    public FoundAgentAdapter(Context context, ArrayList<InstitutionVO> data,RadioButton rbMine) {
    	this.institutionVO=data;
		this.context=context;
		this.rbMine = rbMine;
    }
    /**
     * Non-empty input is copied. Null or empty input clears the current list, and both cases end
     * in a refresh.
     */
    public void setInstitutionData(ArrayList<InstitutionVO> institutions) {
        if (institutions != null && institutions.size() != 0) {
            this.institutionVO = new ArrayList<InstitutionVO>(institutions);
        } else if (this.institutionVO != null && this.institutionVO.size() > 0) {
        	institutionVO.clear();
        }
        notifyDataSetChanged();
    }
    public void addInstitutionData(ArrayList<InstitutionVO> institutions) {
        if (this.institutionVO != null) {
        	institutionVO.addAll(institutions);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // For example, 10 institutions give 6 rows, 4 give 4, and a null list gives 0.
        return institutionVO == null ? 0 : (institutionVO.size()<=6?institutionVO.size():6);
    }

    @Override
    public Object getItem(int position) {
        return institutionVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.found_agent_item,
                    null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final InstitutionVO vo = institutionVO.get(position);
        // A blank headImage skips loading and shows the default image.
        if (Utils.isSpaceString(vo.headImage).length() != 0) {
			ImageHelper.getInstance().display(mHolder.itemImg,"http://www.app-server.example/gkfiles/" + vo.headImage,R.drawable.institution_default);
        } else {
			mHolder.itemImg.setImageResource(R.drawable.institution_default);
        }
		mHolder.itemTitle.setText(vo.abbreviation);
        // Replaced on each bind, so the listener always matches the entry the row now shows.
        mHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// rbMine is checked only when the id matches and the user type is not 0. A
				// matching id with user type 0, or any other institution, opens
				// AgentDetailActivity with type 1.
				if (AppUtils.getUserId(context)
						.equals(vo.id)) {
					if (AppUtils.getUserType(context) !=  0) {
						rbMine.setChecked(true);
					}else {
						Intent intent = new Intent(context, AgentDetailActivity.class);
						intent.putExtra("institutionId", vo.id);
						intent.putExtra("type", 1);
						context.startActivity(intent);
					}
				}else {
					Intent intent = new Intent(context, AgentDetailActivity.class);
					intent.putExtra("institutionId", vo.id);
					intent.putExtra("type", 1);
					context.startActivity(intent);
				}
			}
		});
        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;
        TextView itemTitle;
        RelativeLayout layout;

        ViewHolder(View v) {
            itemImg = (ImageView) v.findViewById(R.id.item_img);
            itemTitle = (TextView) v.findViewById(R.id.item_title);
            layout = (RelativeLayout) v.findViewById(R.id.rrre);
        }
    }

}
