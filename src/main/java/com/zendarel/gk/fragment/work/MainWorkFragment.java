/*
 * Hosts three child fragments (participated, released, draft) switched by three tab buttons, plus
 * an add button that opens NewProjectActivity. Buttons and fragments sit in parallel arrays
 * indexed 0 participated, 1 released, 2 draft; currentState starts at 1, so the released list is
 * added and highlighted first. A tab switch hides the current fragment, adds the chosen one on
 * first use, shows it and restyles the two buttons. The inflated view and the fragments array are
 * kept across onCreateView calls, so the child fragments are created and first committed only
 * once, through the activity's fragment manager.
 */
package com.zendarel.gk.fragment.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;

import com.zendarel.gk.R;
import com.zendarel.gk.activity.work.newproject.NewProjectActivity;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.widget.ToastView;

/**
 * 作品Fragment
 */
public class MainWorkFragment extends Fragment {
	private Button work_released,work_draft,work_Participate;
	private Button[] bts;
	/**
	 * selectState is the tapped tab index and currentState the shown one; both index bts and
	 * fragments, and only currentState starts at 1.
	 */
	private int selectState,currentState = 1;
	private ImageView work_add_img;
	private FragmentTransaction transaction;
	private WorkReleasedFragment workReleasedFragment;
	private WorkDraftFragment workDraftFragmentnew;
	private WorkParticipantFragment workParticipantFragment;
	private Fragment[] fragments;
	private View view;
	
	public MainWorkFragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept view is detached from its old parent before being returned, since a view can have
		// only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.main_work_fragment, container, false);
		} else {
			ViewParent parent = view.getParent();
			if (parent != null) {
					((ViewGroup) parent).removeView(view);
			}
		}
		// 初始化界面
		intiView();
		
		return view;
	}
	
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Listeners are set on every start; each call replaces the button's previous listener.
		addListener();
	}




	private void addListener() {
		for (Button bt : bts) {
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ids map to the array indices: participated 0, released 1, draft 2.
					switch (v.getId()) {
					case R.id.main_work_released:// 已经发布
						selectState = 1;
						break;
					case R.id.main_work_Participate:// 我参与的
						selectState = 0;
						break;
					case R.id.main_work_draft:// 草稿
						selectState = 2;
						break;
					}
					// Tapping the tab already shown does nothing. Example: tapping draft while
					// released shows hides fragments[1], adds and shows fragments[2], turns bts[1]
					// gray at 15 and bts[2] white at 18, then sets currentState to 2.
					if (selectState != currentState) {
						Fragment show = fragments[selectState];
						FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
						//将当前交易里的正在显示的fragment隐藏
						mTransaction.hide(fragments[currentState]);
						//判断将要显示的fragment是否已添加，如果没有，将其添加
						if (!show.isAdded()) {
							mTransaction.add(R.id.work_layout_fragment,show);
						}
						mTransaction.show(show);
						//提交本次更换事务
						mTransaction.commit();
						//设置前一个状态按钮先变色
						bts[currentState]
								.setTextSize(15);
						bts[currentState]
								.setTextColor(Color.GRAY);
						//当前状态，将下一个按钮设再变色
						bts[selectState]
								.setTextSize(18);
						bts[selectState]
								.setTextColor(Color.WHITE);
							//更换状态
							currentState = selectState;
						}
					
				}
			});
		}
	}


	/**
	 * 初始化界面控件
	 */
	private void intiView() {
		work_Participate = (Button) view.findViewById(R.id.main_work_Participate);
		work_Participate.setTextColor(Color.GRAY);
		work_released = (Button) view.findViewById(R.id.main_work_released);
		work_draft = (Button) view.findViewById(R.id.main_work_draft);
		work_draft.setTextColor(Color.GRAY);
		work_add_img = (ImageView) view.findViewById(R.id.main_work_add_img);
		work_add_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login type 0 opens the new-project screen directly; other login types need
				// authStatus 2, else a toast asks for verification first.
				if(MyApplication.getInstance().getLogintype() == 0){
					Intent intent = new Intent(getActivity(),NewProjectActivity.class);
					startActivity(intent);
				}else {
					if(MyApplication.getInstance().getEntity().getAuthStatus() == 2){
						Intent intent = new Intent(getActivity(),NewProjectActivity.class);
						startActivity(intent);
					}else {
						ToastView.showCommentToast(getActivity(),R.drawable.work_icon_dialog_fail,"请先认证!");
					}
				}
			}
		});
		// This order must match the indices chosen in addListener.
		bts = new Button[] { work_Participate, work_released, work_draft };
		// Only the first call creates and commits the fragments; later calls reuse them and just
		// reapply the highlight.
		if (fragments == null) {
		this.workParticipantFragment = new WorkParticipantFragment();
		this.workReleasedFragment = new WorkReleasedFragment();
		this.workDraftFragmentnew = new WorkDraftFragment();
		this.fragments = new Fragment[] { workParticipantFragment,workReleasedFragment,workDraftFragmentnew};
		transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.work_layout_fragment, fragments[currentState]);
		transaction.show(fragments[currentState]);
		transaction.commit();
		}
		// Marks the current tab white at size 18; the other two were set gray above.
		bts[currentState].setTextSize(18);
		bts[currentState].setTextColor(Color.WHITE);
	}

}
