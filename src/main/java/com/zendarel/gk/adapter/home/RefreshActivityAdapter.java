/*
 * Binds RowContent activities to list rows showing an image sized from a given width, a name, a
 * start–end date range, an address and a collect toggle. Tapping the image opens
 * ActivityDetailActivity with a detail URL when an account id is set, and otherwise shows a
 * no-account dialog. Tapping the layout flips the item's collection flag, updates the icon and
 * label at once, and sends either an add request or a cancel request through MyBiz. The add reply
 * stores a collection id on the RowContent, and a later cancel sends that id back. updateDataList
 * does not notify the ListView, so the caller must trigger the redraw.
 */
package com.zendarel.gk.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zendarel.gk.R;
import com.zendarel.gk.activity.home.ActivityDetailActivity;
import com.zendarel.gk.activity.home.MainActivity;
import com.zendarel.gk.biz.MyBiz;
import com.zendarel.gk.entity.home.RowContent;
import com.zendarel.gk.util.DialogUtils;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.RoundImageView;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RefreshListView活动界面ListView适配器
 */
public class RefreshActivityAdapter extends BaseAdapter {
	private List<RowContent> contents;// contents对象
	private Context context;
	/**
	 * Shared across inflations and only written just before use, so it holds no state between
	 * rows.
	 */
	private ViewGroup.LayoutParams lp;
	private MyBiz myBiz = new MyBiz();
	/**
	 * Row width in pixels, used only to derive the image height.
	 */
	private int wid;

	public RefreshActivityAdapter(Context context, List<RowContent> contents,
			int wid) {
		super();
		this.context = context;
		this.contents = contents;
		this.wid = wid;
	}

	// 更新contents对象
	public void updateDataList(List<RowContent> contents) {
		// Unlike a typical refresh, this does not call notifyDataSetChanged.
		this.contents = contents;
	}

	// 返回contents大小
	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	// 获取contents对象
	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_referesh_lv_activity, null);
			vh = new ViewHolder();

			vh.activityImg = (RoundImageView) convertView
					.findViewById(R.id.activity_img);
			lp = vh.activityImg.getLayoutParams();
			// Gives a height of about 53% of the width less 50. For example, wid 1080 gives (1030
			// × 0.53) = 545.9, which the int cast truncates to 545. This runs only at inflation,
			// so recycled rows keep the height.
			lp.height = (int) ((wid - 50) * 0.53);
			vh.activityImg.setLayoutParams(lp);
			vh.activityLayout = (RelativeLayout) convertView
					.findViewById(R.id.activity_layout);
			vh.collectImg = (ImageView) convertView
					.findViewById(R.id.collect_activity);
			vh.cengText = (TextView) convertView
					.findViewById(R.id.activity_time_sc);
			vh.activityDescription = (TextView) convertView
					.findViewById(R.id.activity_description);
			vh.activityTime = (TextView) convertView
					.findViewById(R.id.activity_time);
			vh.activityAddress = (TextView) convertView
					.findViewById(R.id.activity_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 得到contents对象
		final RowContent content = contents.get(position);

		String url = content.getPage();
		Log.i("ACT", "img1:http://203.0.113.10/gkfiles/" + url);
		Glide.with(convertView.getContext()).load("http://203.0.113.10/gkfiles/" + url)
				.into(vh.activityImg);

		// A final copy lets the anonymous listeners reach the views. Listeners are reattached on
		// every bind, so a recycled row always acts on its current content.
		final ViewHolder holder = vh;

		// 去活动页面
		vh.activityImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = MyApplication.getInstance().getId(); 
				// An id of -1 is treated as having no account.
				if(-1==num){
					DialogUtils.showNoAccountDialog(context);
				}else{
				String detail_url = "http://203.0.113.10/gkfiles/"
						+ content.getDetailpage();

				Intent intent = new Intent(context, ActivityDetailActivity.class);
				Log.i("ACT", "img2:"+detail_url);
				intent.putExtra("url", detail_url);
				context.startActivity(intent);
			}
			}
		});

		// 监听是否收藏
		vh.activityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only activity_layout matches, which is the view this listener is attached to.
				switch (v.getId()) {
				case R.id.activity_layout:
					// The flag, icon and label change before the server replies, so the row
					// reflects the tap immediately.
					if (content.isCollection()) {
						holder.collectImg
								.setImageResource(R.drawable.home_activity_p_icon_collection);
						content.setIsCollection(false);
						holder.cengText.setText("收藏");
						RemovefromCollection(content);
					}else{
						holder.collectImg
								.setImageResource(R.drawable.home_acti_icon_collection_highlight);
						content.setIsCollection(true);
						holder.cengText.setText("已收藏");
						AddToCollection(content);
					}
					break;
				}
			}
		});

		vh.activityDescription.setText(content.getName());

		String timestar = transTime(content.getStartTime());
		String timeend = transTime(content.getEndTime());
		Log.i("TIME", "time==========" + timestar + "至" + timeend);
		vh.activityTime.setText(timestar + "至" + timeend);

		vh.activityAddress.setText(content.getAddress());

		// The collection state is set on every bind because a recycled row may show the opposite
		// state.
		if (content.isCollection()) {
			vh.collectImg
					.setImageResource(R.drawable.home_acti_icon_collection_highlight);
			vh.cengText.setText("已收藏");
		} else {
			vh.collectImg
					.setImageResource(R.drawable.home_activity_p_icon_collection);
			vh.cengText.setText("收藏");

		}

		return convertView;
	}

	/**
	 * Input longer than 10 characters has its first 10 split on '-'. Three parts turn "YYYY-MM-DD
	 * hh:mm" into "MM月DD日", and any other count of parts returns the input unchanged. Input
	 * shorter than 4 characters is returned as is, and lengths 4 to 10 give an empty string.
	 */
	private String transTime(String time) {
		String str_time = "";
		if (time.length() > 10) {
			String date = time.substring(0, 10);
			String[] apdate = date.split("-");
			if (apdate.length == 3)
				str_time = apdate[1] + "月" + apdate[2] + "日";
			else {
				str_time = time;
			}
		} else if (time.length() < 4) {
			str_time = time;
		}
		return str_time;
	}

	class ViewHolder {
		RoundImageView activityImg;
		ImageView collectImg;
		TextView activityDescription;
		TextView activityTime;
		TextView activityAddress;
		TextView cengText;
		RelativeLayout activityLayout;

	}

	private void RemovefromCollection(final RowContent content) {
		// Uses whatever collection id the item currently holds, either from the loaded data or
		// from an earlier AddToCollection reply.
		String conId = content.getCollectionId();
		RequestParams params = new RequestParams();
		params.put("collectionId", conId);
		Log.i("ACT", "进入取消活动收藏" + params);
		myBiz.myProjectGet(context, "http://203.0.113.10/gk/dc/cancelCollection", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						// The reply is only logged, and the local flag already changed before the
						// request.
						String jsonAttention = new String(response);
						Log.i("TAG", "取消活动收藏的结果" + jsonAttention);
					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] response, Throwable throwable) {
						Log.i("TAG", "活动收藏失败" + throwable);
					}
				});
	}

	private void AddToCollection(final RowContent content) {
		RequestParams params = new RequestParams();
		// Casts context to MainActivity, so a collect tap works only when the adapter was built
		// with that activity. Login type 1 sends the id as userId, and any other type sends it as
		// institutionId.
		int logingtype = ((MyApplication) ((MainActivity) context)
				.getApplication()).getLogintype();
		String curName = null;
		if (logingtype == 1) {
			curName = "userId";
		} else {
			curName = "institutionId";
		}
		String curId = String.valueOf(((MyApplication) ((MainActivity) context)
				.getApplication()).getId());
		String actId = content.getActiveId();
		params.put(curName, curId);
		params.put("activeId", actId);
		Log.i("ACT", "进入活动收藏" + params);
		myBiz.myProjectGet(context, "http://203.0.113.10/gk/dc/addCollection", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int i, Header[] headers,
							byte[] response) {
						String jsonAttention = new String(response);
						Log.i("ACT", "活动收藏的结果" + jsonAttention);
						try {
							JSONObject obj = new JSONObject(jsonAttention);
							// The integer under "data" becomes the collection id that a later
							// cancel sends. On a parse error the stack trace is printed and the id
							// stays as before.
							int num = obj.getInt("data");
							String str_num = String.valueOf(num);
							content.setCollectionId(str_num);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] response, Throwable throwable) {
						// A failure is only logged, and the flag and icon keep their collected
						// state.
						Log.i("ACT", "活动收藏失败" + throwable);
					}
				});
	}

}
