/*
 * Adapts a list of institution records for an Android list view, showing each as a row with a
 * rounded image loaded from a remote path, a title and a type line. The list can be replaced with
 * setInstitutionData or extended with addInstitutionData, and both notify the view so that
 * getCount and getView read the new contents. Rows reuse recycled views through a ViewHolder
 * stored as the view's tag, so the lookups by id run only when a row is first inflated.
 */
package com.zendarel.gk.ui.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.gk.R;
import com.zendarel.gk.model.AllInstitutionsVO;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.Utils;

import java.util.ArrayList;

public class IndexAllInstitutionAdapter extends BaseAdapter{
	/**
	 * Held by reference as passed to the constructor. It may be null, in which case getCount
	 * reports 0.
	 */
	private ArrayList<AllInstitutionsVO> institutionVos;
	private Context context;
	
	public IndexAllInstitutionAdapter(Context context, ArrayList<AllInstitutionsVO> institutionVos) {
		this.context = context;
		this.institutionVos = institutionVos;
	}
	
	
	/**
	 * An empty or null argument clears the current list in place rather than replacing it, so it
	 * also empties the list the constructor received if no copy has replaced it yet. A non-empty
	 * argument is copied into a new list, so later changes to the argument don't reach the
	 * adapter.
	 */
	public void setInstitutionData(ArrayList<AllInstitutionsVO> institutionVos){
		if(institutionVos == null || institutionVos.size() == 0){
			if (this.institutionVos != null && this.institutionVos.size() > 0) {
				this.institutionVos.clear();
			}
		}else{
			this.institutionVos = new ArrayList<AllInstitutionsVO>(institutionVos);
		}
		notifyDataSetChanged();
	}
	
	public void addInstitutionData(ArrayList<AllInstitutionsVO> institutionVos){
		if (institutionVos != null) {
			// Appends after the existing rows. A null argument leaves the data as is, but the view
			// is still notified.
			this.institutionVos.addAll(institutionVos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return institutionVos == null ? 0 : institutionVos.size();	
	}

	@Override
	public Object getItem(int position) {
		return institutionVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its holder attached only when there is no recycled view to
		// reuse.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_dynamic_list_view, null);
			vh=new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		else{
			vh=(ViewHolder) convertView.getTag();
		}
		
		AllInstitutionsVO vo = institutionVos.get(position);
		GlideUtil.loadRound(context, "http://www.media.example/gkfiles/" + vo.getHeadImage() , R.drawable.institution_default , 4 , vh.imageView);
		// The time view is hidden but keeps its space (INVISIBLE), while the second text view is
		// removed from the layout (GONE). This runs on every bind, so recycled rows look the same.
		vh.evaluation_time.setVisibility(View.INVISIBLE);
		vh.dynamic_list_view_layout_tv.setVisibility(View.GONE);
		
		// When Utils.isSpaceString returns an empty string, the abbreviation counts as blank and a
		// fixed placeholder text is shown instead. The type line below follows the same rule.
		if(Utils.isSpaceString(vo.getAbbreviation()).length() != 0){
			vh.mMoreItemTitle.setText(vo.getAbbreviation());
		}else{
			vh.mMoreItemTitle.setText("无");
		}
		if(Utils.isSpaceString(vo.getInstitutionType()).length() != 0){
			vh.mMoreItemDesc.setText(vo.getInstitutionType());
		}else{
			vh.mMoreItemDesc.setText("无");
		}
		
		return convertView;
	}
	
	/**
	 * Caches the five child views of one row, so rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView mMoreItemTitle;
		TextView mMoreItemDesc;
		TextView evaluation_time;
		TextView dynamic_list_view_layout_tv;
		ViewHolder(View view) {
			imageView=(ImageView) view.findViewById(R.id.img_dynamic_photo);
			mMoreItemTitle=(TextView) view.findViewById(R.id.tv_personal_name);
			mMoreItemDesc=(TextView) view.findViewById(R.id.tv_personal_work);
			this.evaluation_time = (TextView) view.findViewById(R.id.evaluation_time);
			this.dynamic_list_view_layout_tv = (TextView) view.findViewById(R.id.dynamic_list_view_layout_tv);
		}
	}
}
