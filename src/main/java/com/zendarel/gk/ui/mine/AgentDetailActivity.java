/*
 * Shows another user's profile, either a person (type 0) or an institution (type 1), with a
 * header, a follow button, a chat and comment bar and a four-page tab pager. initPageView runs
 * init to read type and typeId from the intent, wires the views and builds the pager; process then
 * sends a GET request whose response (request code 1) is parsed, written to the local chat contact
 * table and drawn by refreshUI. Tapping the follow button goes through onClick and requestHttp,
 * and results arrive in callBack (request code 21). onScroll pins the tab strip under the title
 * bar, and the latest scroll view, selected page and title bar height are exposed as public static
 * fields.
 */
package com.zendarel.gk.ui.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.chat.utils.ContactInfoDBHelper;
import com.zendarel.gk.common.Globals;
import com.zendarel.gk.model.response.CareYouVo;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseActivity;
import com.zendarel.gk.ui.message.DialogRoomActivity;
import com.zendarel.gk.ui.message.ShowBigImage;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.MessageTranslated;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.MyScrollView;
import com.zendarel.gk.widget.TitleBar;
import com.zendarel.gk.widget.ToastView;
import com.zendarel.gk.widget.ViewPagerCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AgentDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {

	/**
	 * Query parameter names for the viewer's own id: this one when the viewer is a person, the
	 * next when the viewer is an institution; init reads the same literal strings as intent extras
	 * for the viewed id.
	 */
	public static final String PERSON_SCAN_ME_KEY = "userId";
	public static final String AGENT_SCAN_ME_KEY = "institutionId";
	MyLogger logger = MyLogger.getLogger("AgentDetailActivity");

	/**
	 * Static so other classes can reach it; onDestroy clears it only when it still belongs to this
	 * instance.
	 */
	public static MyScrollView scrollView;
	/**
	 * Written by onPageSelected, so it holds the page last selected in whichever instance was
	 * active most recently.
	 */
	public static int mPageSelected = 0;
	/**
	 * Refreshed on every onScroll call from the title bar's current height.
	 */
	public static int titleBarHeight = 0;
	public static AtomicBoolean bool = new AtomicBoolean(false);
	/**
	 * Placeholder title that refreshUI replaces with the nickname or abbreviation; it is shown
	 * only while the tab strip is pinned.
	 */
	String mTitle = "标题";

	// TopBar
	TitleBar titleBar;
	/**
	 * Tab strip that onScroll moves by calling layout() directly, so its on-screen position
	 * follows the scroll offset rather than the layout file.
	 */
	LinearLayout topTabBar;

	// TabBar
	LinearLayout tabBar;

	// 其他
	@ViewInject(R.id.llParentOfViewPager)
	LinearLayout llParentOfViewPager;
	/**
	 * Both injected fields are null until ViewUtils.inject runs at the start of initPageView.
	 */
	@ViewInject(R.id.viewPager)
	ViewPagerCompat viewPager;

	// viewpagerFragment
	MineIntroFragment mMineIntroFragment;
	MineWorkFragment mMineWorkFragment;
	MineProjectFragment mMineProjectFragment;
	MineCommentFragment mMineCommentFragment;
	MineArtistFragment mMineArtistFragment;

	// 评论
	private TextView beginComment;
	/**
	 * Fan count taken from the profile response and raised by one locally after a successful
	 * follow.
	 */
	private int fanStatus;
	// 是否已关注
	private boolean flag;
	/**
	 * Intent extra with -1 when absent; passed to two fragments at creation and incremented after
	 * a follow.
	 */
	private int followsNumber;
	private boolean fromSearch;
	/**
	 * Stays null until the profile request succeeds, which is why every click handler checks it
	 * first.
	 */
	private GetUserByIdResponse getUserByIdResponse;
	private RelativeLayout institutionLayout;
	private boolean isFromMine;
	private ImageView ivAuthStatus;
	private ImageView ivInstitutionPhoto;
	private ImageView ivSex;
	ImageView ivUserPhoto;
	/**
	 * Name of the query parameter that carries typeId, chosen in process from the viewer's and the
	 * target's types.
	 */
	private String key;
	GetUserByIdResponse loginUser;
	private TextView text_city;

	private ImageView commentImg;
	private RelativeLayout chatLayout;
	private RelativeLayout commentLayout;
	/**
	 * True sends "comment" to CommentActivity and false sends "revise".
	 */
	private boolean reviseOrComment;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 0:个人 1:机构
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Created once in setupViewPager; page order follows addFrag order.
	 */
	ViewPagerAdapter mViewPagerAdapter;

	private ImageView toast_img;
	TextView tvUserName;
	TextView tvFans;

	TextView tvUserProfession;

	private TextView textCareYou;
	private TextView textFans;
	TextView tvFollowers;
	private TextView text_abbervison;

	/**
	 * Set only when the person has no head image (0 for the female default, 1 otherwise); the
	 * large photo screen receives it, and it stays 0 when a head image exists.
	 */
	private int sex;
	TextView tvAutograph;

	/**
	 * Follow button; it starts disabled and is enabled once the profile response arrives.
	 */
	private LinearLayout RRL;
	private RelativeLayout roundLayout;

	/**
	 * Hidden when the person's city or job is blank, or the institution's city is blank.
	 */
	private View imgDynamic;

	private ImageView attention_img;
	public int getFollowsNumber() {
		return followsNumber;
	}

	public void setFollowsNumber(int type) {
		followsNumber = type;
	}

	public boolean isFromMine() {
		return isFromMine;
	}

	public void setIsFromMine(boolean isFromMine) {
		this.isFromMine = isFromMine;
	}

	public boolean isFromSearch() {
		return fromSearch;
	}

	public void setFromSearch(boolean fromSearch) {
		this.fromSearch = fromSearch;
	}

	public int getFanStatus() {
		return fanStatus;
	}

	public void setFanStatus(int fanStatus) {
		this.fanStatus = fanStatus;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_agent_detail;
	}

	/**
	 * Id of the profile being viewed; null when the matching extra is missing.
	 */
	String typeId;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Needs to run before setupViewPager and process, which both depend on type and typeId.
	 * Example: extras type=1 and institutionId="42" give type 1 and typeId "42"; with no "type"
	 * extra type stays 0 and typeId stays null.
	 */
	private void init() {

		loginUser = PreferenceUtils.getPrefObject(this, "userinfo", GetUserByIdResponse.class);
		fromSearch = this.getIntent().getBooleanExtra("fromSearch", false);
		if (getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 0);
			if (type == 0) {
				if (getIntent().hasExtra("userId")) {
					typeId = getIntent().getStringExtra("userId");
				}
			} else {
				if (getIntent().hasExtra("institutionId")) {
					typeId = getIntent().getStringExtra("institutionId");
				}
			}
		}

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Worked case: a person viewer opening an institution sends userId=<own id> and
		// institutionId=typeId to getUserById; an institution viewer opening an institution sends
		// institutionId=<own id> and friendId=typeId to getInstitutionById. Request code 1 routes
		// the reply to case 1 of mResponseCallBack.
		followsNumber = getIntent().getIntExtra("followsNumber", -1);
		transFrom = getIntent().getStringExtra("transFrom");
		isFromMine = getIntent().getBooleanExtra("isFromMine", false);

		LogUtil.i("AgentDetailActivity", "粉丝数量" + followsNumber);
		RequestParams params = new RequestParams();
		if (AppUtils.getUserType(this) == 1) {
			logger.i("查看的人是机构===========");
			params.addQueryStringParameter(AGENT_SCAN_ME_KEY, "" + AppUtils.getUserId(this));
			typeUrl = "getInstitutionById";
			if (type == 1) {
				key = "friendId";
			} else {
				key = "userId";
			}
		} else {
			logger.i("查看的人是个人");
			params.addQueryStringParameter(PERSON_SCAN_ME_KEY, "" + AppUtils.getUserId(this));
			typeUrl = "getUserById";
			if (type == 1) {
				key = "institutionId";
			} else {
				key = "friendId";
			}
		}
		params.addQueryStringParameter(key, typeId);
		NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.host.example/gk/dc/" + typeUrl, params, 1,
				mResponseCallBack);
	}

	private RadioGroup rgAgent;
	RadioButton rbComment;

	ImageView imgAnim;

	/**
	 * setSlideAnim runs before setCurrentItem so mCurrentItem still holds the old page while the
	 * slide is built. setCurrentItem then fires onPageSelected, which calls setSlideAnim again
	 * with the same position; by then mCurrentItem equals it, no branch matches and no second
	 * animation starts.
	 */
	RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbIntro:
				setSlideAnim(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.rbWork:
				setSlideAnim(1);
				viewPager.setCurrentItem(1);
				break;
			case R.id.rbProject:
				setSlideAnim(2);
				viewPager.setCurrentItem(2);
				break;
			case R.id.rbComment:
				setSlideAnim(3);
				viewPager.setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	};

	public TextView getBeginComment() {
		return beginComment;
	}

	public void setBeginComment(TextView beginComment) {
		this.beginComment = beginComment;
	}

	public boolean isReviseOrComment() {
		return reviseOrComment;
	}

	public void setReviseOrComment(boolean reviseOrComment) {
		this.reviseOrComment = reviseOrComment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back consumes the key and returns true; coming from chat it first sets result 9876 with
		// FromChat=true so the caller can tell the return apart. Any other key is passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (transFrom != null && transFrom.equals("FromChat")) {
				Intent intent = new Intent();
				intent.putExtra("FromChat", true);
				setResult(9876, intent);
			}
			onBackPressed();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void initPageView() {
		// inject must come first to fill the annotated fields; init must run before setupViewPager
		// because type decides the fourth tab.
		ViewUtils.inject(this);
		super.initPageView();
		init();
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		topTabBar = (LinearLayout) findViewById(R.id.topTabBar);
		tabBar = (LinearLayout) findViewById(R.id.tabBar);

		ivUserPhoto = (ImageView) findViewById(R.id.ivUserPhoto);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		ivSex = (ImageView) findViewById(R.id.ivSex);
		ivAuthStatus = (ImageView) findViewById(R.id.ivAuthStatus);
		text_city = (TextView) findViewById(R.id.text_city);
		text_abbervison = (TextView) findViewById(R.id.text_abbervison);
		tvAutograph = (TextView) findViewById(R.id.tvAutograph);

		attention_img = (ImageView) findViewById(R.id.attention_img);
		toast_img = (ImageView) findViewById(R.id.toast_img);

		tvFans = (TextView) findViewById(R.id.tvFansTv);
		textCareYou = (TextView) findViewById(R.id.tv_dynamic_count);
		textFans = (TextView) findViewById(R.id.tv_dynamic_count2);

		RRL = (LinearLayout) findViewById(R.id.llFans);
		// Disabled until the profile request returns, so a follow cannot be sent before the follow
		// state is known.
		RRL.setEnabled(false);
		roundLayout = (RelativeLayout) findViewById(R.id.head_layout);

		ivInstitutionPhoto = (ImageView) findViewById(R.id.ivInstitutionPhoto);
		institutionLayout = (RelativeLayout) findViewById(R.id.head_layout_institution);

		imgDynamic = findViewById(R.id.img_dynamic);

		// tabBar stays invisible and serves only as the position reference that onScroll reads
		// with getTop.
		tabBar.setAlpha(0);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.showLeftNavBack();
		// Matches the back key: the chat result is set before finish.
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (transFrom != null && transFrom.equals("FromChat")) {
					Intent intent = new Intent();
					intent.putExtra("FromChat", true);
					setResult(9876, intent);
				}
				finish();
			}
		});

		scrollView.setOnScrollListener(this);
		// A layout pass puts topTabBar back at its layout position, so this listener reapplies the
		// offset for the current scroll after each pass.
		findViewById(R.id.parentLayout).getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						AgentDetailActivity.this.onScroll(scrollView.getScrollY());
					}
				});

		rgAgent = (RadioGroup) topTabBar.findViewById(R.id.rgAgent);
		rgAgent.setOnCheckedChangeListener(mOnCheckedChangeListener);
		rbComment = (RadioButton) topTabBar.findViewById(R.id.rbComment);
		imgAnim = (ImageView) topTabBar.findViewById(R.id.imgAnim);

		this.chatLayout = (RelativeLayout) findViewById(R.id.RL_a);
		this.commentLayout = (RelativeLayout) this.findViewById(R.id.RL_b);
		this.beginComment = (TextView) this.findViewById(R.id.beginComment);
		this.commentImg = (ImageView) findViewById(R.id.iv_b);

		// Shown again only by setPager, for a person profile on page 3.
		commentLayout.setVisibility(View.GONE);

		// Guest accounts (id -1) get the no-account dialog and a failed chat login gets the login
		// dialog. The chat id uses the same gkinstitution_ or gkuser_ prefix that updateToDb
		// stores as _loginid.
		chatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (MyApplication.getInstance().getId() == -1) {
					DialogUtils.showNoAccountDialog(AgentDetailActivity.this);
				} else {
					if (!PreferenceUtils.getPrefBoolean(AgentDetailActivity.this,
							"is_success_load_huanxin", true)) {
						DialogUtils.showLoginDialog(AgentDetailActivity.this);

					} else {
						if (getUserByIdResponse != null) {
							Intent intent = new Intent(AgentDetailActivity.this,
									DialogRoomActivity.class);
							String loginId;
							if (type == 1) {
								loginId = "gkinstitution_"
										+ (getUserByIdResponse != null ? getUserByIdResponse.data
												.getId() : "");
							} else {
								loginId = "gkuser_"
										+ (getUserByIdResponse != null ? getUserByIdResponse.data
												.getId() : "");
							}
							logger.e("======= start chat huanxinName: "
									+ getUserByIdResponse.data.huanxinName);
							if (Utils.isSpaceString(loginId).length() != 0) {
								intent.putExtra("id", loginId);
								startActivity(intent);
							} else {
								showShortToast("用户名为空");
							}

						}

					}
				}
			}
		});

		/**
		 * 评论
		 */
		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getId() == -1) {
					DialogUtils.showNoAccountDialog(AgentDetailActivity.this);
				} else if (getUserByIdResponse != null) {
					if (getUserByIdResponse.data.isXianghuFollow == 2) {
						Intent intent = new Intent(AgentDetailActivity.this, CommentActivity.class);
						intent.putExtra("data", getUserByIdResponse.data);
						if (reviseOrComment) {
							intent.putExtra("comment", "comment");
						} else {
							intent.putExtra("comment", "revise");
						}
						intent.putExtra("content", content);
						startActivityForResult(intent, 100);
					} else if (getUserByIdResponse.data.isXianghuFollow == 1) {
						if (!flag) {
							ToastView.showLong(AgentDetailActivity.this,
									R.drawable.work_icon_dialog_fail, "需要互相关注才能发表评论哦");
						} else {
							Intent intent = new Intent(AgentDetailActivity.this,
									CommentActivity.class);
							intent.putExtra("data", getUserByIdResponse.data);
							if (reviseOrComment) {
								intent.putExtra("comment", "comment");
							} else {
								intent.putExtra("comment", "revise");
							}
							intent.putExtra("content", content);
							startActivityForResult(intent, 100);
						}
					} else {
						ToastView.showLong(AgentDetailActivity.this,
								R.drawable.work_icon_dialog_fail, "需要互相关注才能发表评论哦");
					}
				}
			}
		});

		llParentOfViewPager.setFocusable(true);
		llParentOfViewPager.setFocusableInTouchMode(true);
		llParentOfViewPager.requestFocus();

		setupViewPager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the returned data lacks flag=true, a missing extra included, the button text
		// switches to the revise-comment label.
		if (requestCode == 100 && data != null) {
			if (!data.getBooleanExtra("flag", false)) {
				this.beginComment.setText("修改评论");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may have replaced the static reference already; comparing the context
		// keeps its view from being cleared.
		if (scrollView != null && scrollView.getContext() == this) {
			scrollView = null;
		}
		super.onDestroy();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content2) {
		this.content = content2;
	}

	/**
	 * Existing comment text handed to CommentActivity; set from outside through setContent.
	 */
	private String content = "";
	/**
	 * process overwrites this with getStringExtra, which gives null when the extra is absent,
	 * hence the null checks before equals.
	 */
	private String transFrom = "";

	/**
	 * Keeps fragments and titles in two parallel lists, so a position indexes both; the addFrag
	 * order is the page order and the radio button order.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final ArrayList<String> mFragmentTitleList = new ArrayList<String>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList == null ? 0 : mFragmentList.size();
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * Both candidate fourth fragments are built, but only one is added: comments for a person,
	 * artists for an institution, with the last radio label renamed. An offscreen limit of 4 keeps
	 * every page's fragment alive.
	 */
	private void setupViewPager() {
		if (mViewPagerAdapter == null)
			mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mMineIntroFragment = new MineIntroFragment();
		mMineWorkFragment = new MineWorkFragment();
		mMineArtistFragment = new MineArtistFragment(typeId, followsNumber);
		mMineProjectFragment = new MineProjectFragment();
		mMineCommentFragment = new MineCommentFragment(typeId, followsNumber);
		// 简介
		mViewPagerAdapter.addFrag(mMineIntroFragment, "简介");
		mViewPagerAdapter.addFrag(mMineWorkFragment, "作品");
		mViewPagerAdapter.addFrag(mMineProjectFragment, "项目");

		if (type == 0) {
			mViewPagerAdapter.addFrag(mMineCommentFragment, "评论");
		} else {
			mViewPagerAdapter.addFrag(mMineArtistFragment, "艺人");
			rbComment.setText("艺人");
		}

		initImgAnim();

		viewPager.setAdapter(mViewPagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(mCurrentItem);
		viewPager.setOffscreenPageLimit(4);
	}

	/**
	 * offset centres the indicator inside a quarter of the screen width. Example: screen 1080 and
	 * indicator 90 give a slot of 270 and offset (270-90)/2 = 90.
	 */
	private void initImgAnim() {

		bmpW = imgAnim.getWidth();
		offset = (Globals.mScreenWidth / 4 - bmpW) / 2;
		logger.e("========= width: " + (Globals.mScreenWidth / 4) + " "
				+ AppUtils.px2dip(this, Globals.mScreenWidth / 4));
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imgAnim.setImageMatrix(matrix);
	}

	private int offset = 0;
	private int mCurrentItem = 0;
	private String typeUrl = "";

	/**
	 * The comment bar appears only on page 3 of a person profile and is hidden for every
	 * institution page.
	 */
	private void setPager(int position) {
		if (type == 0) {
			if (position == 3) {
				commentLayout.setVisibility(View.VISIBLE);
			} else {
				commentLayout.setVisibility(View.GONE);
			}
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * one is the width of a tab slot. Example: offset 90 and bmpW 90 give one = 270, two = 540,
	 * three = 810, and a move from page 1 to page 3 slides from 270 to 810. Choosing the current
	 * page builds no animation.
	 */
	private void setSlideAnim(int position) {

		if (rgAgent != null) {
			// Keeps the radio selection in step when the change comes from a swipe; clicking an
			// already checked radio button leaves the check as it is, so the listener does not
			// fire again.
			rgAgent.getChildAt(position).performClick();
		}

		int one = offset * 2 + bmpW;
		int two = one * 2;
		int three = one * 3;

		Animation animation = null;

		switch (position) {
		case 0:
			if (mCurrentItem == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (mCurrentItem == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			} else if (mCurrentItem == 3) {
				animation = new TranslateAnimation(three, 0, 0, 0);
			}
			break;

		case 1:
			if (mCurrentItem == 0) {
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (mCurrentItem == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			} else if (mCurrentItem == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			}
			break;

		case 2:
			if (mCurrentItem == 0) {
				animation = new TranslateAnimation(offset, two, 0, 0);
			} else if (mCurrentItem == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			} else if (mCurrentItem == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			}

			break;

		case 3:
			if (mCurrentItem == 0) {
				animation = new TranslateAnimation(offset, three, 0, 0);
			} else if (mCurrentItem == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
			} else if (mCurrentItem == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
			}
			break;

		default:
			break;
		}

		// Stored after the animation is chosen so the next call knows which slot to start from.
		mCurrentItem = position;

		if (animation != null) {
			// setFillAfter keeps the indicator at the target slot after 300 ms instead of snapping
			// back.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setFillEnabled(true);// True:设置图片停留在动画结束位置
			animation.setZAdjustment(1);
			animation.setDuration(300);
			imgAnim.startAnimation(animation);
		}
	}

	/**
	 * Only onPageSelected acts: it records the page, toggles the comment bar and moves the
	 * indicator.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			mPageSelected = arg0;
			setPager(arg0);
			setSlideAnim(arg0);
		}

	}

	private int bmpW;

	/**
	 * Example: tabBar top 600 and title bar height 150. From scrollY 450 upward the strip is laid
	 * out at scrollY + 150 and the title gets a colour and text; below 450, top = max(scrollY,
	 * 600) = 600, so the strip stays where tabBar sits.
	 */
	@Override
	public void onScroll(int scrollY) {
		final int height = titleBar.getHeight();
		titleBarHeight = height;
		final int top = Math.max(scrollY, tabBar.getTop());
		if (scrollY >= (tabBar.getTop() - height)) {
			titleBar.setBackgroundColor(Color.parseColor("#937F5F"));
			titleBar.setTitle(mTitle);
			topTabBar.layout(0, scrollY + height, topTabBar.getWidth(), scrollY + height
					+ topTabBar.getHeight());
		} else {
			topTabBar.layout(0, top, topTabBar.getWidth(), top + topTabBar.getHeight());
			titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
			titleBar.setTitle("");
		}
	}

	/**
	 * Does nothing for a null response. Fills the header per type, records the follow state in
	 * flag and enables the follow button.
	 */
	private void refreshUI(GetUserByIdResponse vo) {
		if (vo != null) {

			if (type == 1) {
				mTitle = vo.data.abbreviation;
			} else {
				mTitle = vo.data.nickname;
			}
			String introduction = vo.data.introduction;
			fanStatus = vo.data.fans;
			textFans.setText("粉丝   " + fanStatus);
			textCareYou.setText("关注   " + vo.data.follows);
			final String path;
			if (type == 0) {
				institutionLayout.setVisibility(View.GONE);
				roundLayout.setVisibility(View.VISIBLE);
				tvUserName.setText(vo.data.nickname);
				if (Utils.isSpaceString(vo.data.headImage).length() != 0) {
					GlideUtil.load(this, "http://www.host.example/gkfiles/" + vo.data.headImage, ivUserPhoto);
				} else {
					if (vo.data.sex != null && vo.data.sex.equals("0")) {
						sex = 0;
						ivUserPhoto.setImageResource(R.drawable.default_female_img_a);
					} else {
						sex = 1;
						ivUserPhoto.setImageResource(R.drawable.default_male_img);
					}
				}
			} else {
				institutionLayout.setVisibility(View.VISIBLE);
				roundLayout.setVisibility(View.GONE);
				tvUserName.setText(vo.data.getAbbreviation());
				if (Utils.isSpaceString(vo.data.headImage).length() != 0) {
					GlideUtil.loadRound(this, "http://www.host.example/gkfiles/" + vo.data.headImage, 4,
							ivInstitutionPhoto);
				} else {
					GlideUtil.loadRound(this, R.drawable.institution_default, 4, ivInstitutionPhoto);
				}
			}
			// The raw headImage value without the file host prefix is what the large photo screen
			// receives.
			path = vo.data.getHeadImage();
			ivUserPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AgentDetailActivity.this, ShowBigImage.class);
					intent.putExtra("sex", sex);
					intent.putExtra("type", type);
					intent.putExtra("photo", path);
					intent.putExtra("frommine", true);
					intent.putExtra("ismine", false);
				
					startActivity(intent);
				}
			});
			ivInstitutionPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AgentDetailActivity.this, ShowBigImage.class);
					intent.putExtra("sex", -1);
					intent.putExtra("type", type);
					intent.putExtra("photo", path);
					intent.putExtra("frommine", true);
					intent.putExtra("ismine", false);
					startActivity(intent);
				}
			});

			// A null sex shows as male, "1" as male, and any other value as female; the photo
			// falls back to the matching default image.
			if (type == 0) {
				if (vo.data.sex == null) {
					ivSex.setImageResource(R.drawable.work_icon_male);
					if (Utils.isSpaceString(vo.data.headImage).length() != 0) {
						GlideUtil.load(this, "http://www.host.example/gkfiles/" + vo.data.headImage,
								ivUserPhoto);
					} else {
						GlideUtil.load(this, R.drawable.default_male_img, ivUserPhoto);
					}

				} else if (vo.data.sex.equals("1")) {
					ivSex.setImageResource(R.drawable.work_icon_male);
					if (Utils.isSpaceString(vo.data.headImage).length() != 0) {
						GlideUtil.load(this, "http://www.host.example/gkfiles/" + vo.data.headImage,
								ivUserPhoto);
					} else {
						GlideUtil.load(this, R.drawable.default_male_img, ivUserPhoto);
					}
				} else {
					if (Utils.isSpaceString(vo.data.headImage).length() != 0) {
						GlideUtil.load(this, "http://www.host.example/gkfiles/" + vo.data.headImage,
								ivUserPhoto);
					} else {
						GlideUtil.load(this, R.drawable.default_female_img_a, ivUserPhoto);
					}

					ivSex.setImageResource(R.drawable.work_icon_female);
				}

				if (Utils.isSpaceString(vo.data.getCity()).length() == 0) {
					imgDynamic.setVisibility(View.GONE);
				} else {
					text_city.setText(vo.data.getCity());
					text_abbervison.setText(vo.data.getJob());
				}
				if (Utils.isSpaceString(vo.data.getJob()).length() == 0) {
					imgDynamic.setVisibility(View.GONE);
				} else {
					text_city.setText(vo.data.getCity());
					text_abbervison.setText(vo.data.getJob());
				}

				// The job, or for an institution its type, is also written to preferences under a
				// fixed key.
				PreferenceUtils.setPrefString(AgentDetailActivity.this, "job", vo.data.getJob());
			} else {
				ivSex.setVisibility(View.GONE);
				if (Utils.isSpaceString(vo.data.getCity()).length() == 0) {
					imgDynamic.setVisibility(View.GONE);
				} else {
					text_city.setText(vo.data.getCity());
				}
				text_abbervison.setText(vo.data.getInstitutionType());
				PreferenceUtils.setPrefString(AgentDetailActivity.this, "InstitutionType", vo.data.getInstitutionType());

			}

			tvAutograph.setText(vo.data.getSignature());
			// Only auth status 2 shows the badge; INVISIBLE keeps its space in the layout.
			if (vo.data.getAuthStatus() == 2) {
				ivAuthStatus.setVisibility(View.VISIBLE);
			} else {
				ivAuthStatus.setVisibility(View.INVISIBLE);
			}
			// Follow state arrives as the string "true"; with isXianghuFollow 2 the label shows
			// mutual follow instead of followed.
			if (vo.data.getFollow().equals("true")) {

				if (vo.data.isXianghuFollow == 2) {
					tvFans.setText("互相关注");
				} else {
					tvFans.setText("已关注");
				}
				attention_img.setImageResource(R.drawable.toast_img);
				flag = true;
			} else {
				flag = false;
				attention_img.setImageResource(R.drawable.me_icon_follow);
				tvFans.setText("关注");
			}
			RRL.setEnabled(true);
		}
	}

	/**
	 * Handles only request code 1. On success it saves the contact row, passes data.type to the
	 * application, redraws the header and hands the introduction to the intro fragment, which
	 * setupViewPager must already have created.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {
		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 1:
				RRL.setEnabled(true);
				getUserByIdResponse = JsonUtil.fromJson(result, GetUserByIdResponse.class);
				logger.i("他人查看的解析的数据" + result);
				if (getUserByIdResponse != null && getUserByIdResponse.isSuccess()) {
					updateToDb(getUserByIdResponse.data);
					((MyApplication) getApplication()).setType(getUserByIdResponse.data.type);
					refreshUI(getUserByIdResponse);
					mMineIntroFragment.updateData(getUserByIdResponse.data.introduction);
				} else {
					showShortToast("获取资料失败");
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	/**
	 * Upserts one ChatMSG row keyed by _loginid: an empty cursor means insert, otherwise update.
	 * Null fields are left out of cv, so an update keeps those old columns. Sex "0" stores the
	 * female mark, null or "1" the male mark, and any other value writes no _sex.
	 */
	private void updateToDb(GetUserByIdResponse.DataEntity data) {
		showCircleProgressDialog();
		ContentValues cv = new ContentValues();
		if (data != null) {
			String loginId;
			if (type == 1) {
				loginId = "gkinstitution_" + data.getId();
				if (data.getAbbreviation() != null) {
					cv.put("_nickname", data.getAbbreviation());
				}
			} else {
				loginId = "gkuser_" + data.getId();
				if (data.getNickname() != null) {
					cv.put("_nickname", data.getNickname());
				}
			}

			ContactInfoDBHelper msgdb = new ContactInfoDBHelper(this,
					"HuanXinDataBase", null, 1);

			String sql = "select * from ChatMSG where _loginid=?";

			String sqlstring[] = { loginId };

			if (data.getJob() != null) {
				cv.put("_job", data.getJob());
			}
			if (data.getSex() != null && data.getSex().equals("0")) {
				cv.put("_sex", "女");
			} else if (data.getSex() == null || data.getSex().equals("1")) {
				cv.put("_sex", "男");
			}

			if (data.getHeadImage() != null) {
				cv.put("_headurl", data.getHeadImage());
			}
			cv.put("_loginid", loginId);

			Cursor c = msgdb.query(sql, sqlstring);// 检查数据库
			c.moveToFirst();
			if (c.isAfterLast()) {
				msgdb.insert("ChatMSG", cv);// 如果数据库中没有这个loginId
			} else {
				String updatesql = "_loginid=?";
				String[] updaterule = { loginId };
				msgdb.update("ChatMSG", cv, updatesql, updaterule);
			}
			c.close();
			msgdb.close();
			dismissCircleProgressDialog();
		}
	}

	/**
	 * Self-follow counts only when viewer and target have the same account type and the same id.
	 * Example: person 7 viewing person 7 gets the toast and a disabled button; institution 7
	 * viewing person 7 may follow.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llFans:
			if (MyApplication.getInstance().getId() == -1) {
				DialogUtils.showNoAccountDialog(AgentDetailActivity.this);
			} else if (getUserByIdResponse != null) {
				if (flag) {
					CareYouUrl = "cancelFollow";
				} else {
					CareYouUrl = "addFollow";
				}

				if ((MyApplication.getInstance().getLoginUserType() == 1) == (type == 1)
						&& AppUtils.getUserId(this).equals(getUserByIdResponse.data.id)) {
					RRL.setEnabled(false);
					ToastView.showShort(getApplicationContext(), R.drawable.toast_img, "自己不能关注自己");
				} else {
					requestHttp();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Endpoint, target-id parameter name and target id of the pending follow request, filled in
	 * onClick and requestHttp.
	 */
	private String CareYouUrl = "", CareYouType = "", CareYouTypeId = "";

	/**
	 * Handles request code 21 from addFollow. Only a data string equal to the follow-success text
	 * updates flag, the counts and the icon; any other reply changes nothing. The origin decides
	 * which change notification is sent.
	 */
	ResponseCallBack<String> callBack = new ResponseCallBack<String>() {

		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onSuccess(int requestCode, String result) {
			switch (requestCode) {
			case 21:

				CareYouVo careYouVo = JsonUtil.fromJson(result, CareYouVo.class);
				logger.i("他人查看的关注是否成功了 -========" + result);

				if (careYouVo == null || careYouVo.getData() == null) {
					System.out.println("dataNULL");

				} else if (careYouVo.getData().equals("关注成功")) {
					tvFans.setText("已关注");
					flag = true;
					if (isFromMine) {
						MessageTranslated.getInstance().FMessageChanged();
					} else if (fromSearch) {
						MessageTranslated.getInstance().FFollowChanged();
					}
					setFollowsNumber(followsNumber + 1);
					fanStatus = fanStatus + 1;
					attention_img.setImageResource(R.drawable.toast_img);

					ToastView.showShort(getApplicationContext(), R.drawable.toast_img, "关注成功");

					textFans.setText("粉丝    " + fanStatus);
				}

				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestCode, int errorCode) {
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	/**
	 * The viewer's id goes under institutionOwnId or ownId by viewer type, and the target's under
	 * institutionFriendId or friendsId by target type. Unfollowing goes through a confirmation
	 * dialog that is given the views and counts to update; following sends the request directly
	 * with code 21.
	 */
	private void requestHttp() {
		RequestParams params = new RequestParams();

		if (AppUtils.getUserType(this) == 1) {
			logger.i("  关注的      查看的人是机构");
			params.addQueryStringParameter("institutionOwnId", AppUtils.getUserId(this));
			if (type == 1) {
				CareYouType = "institutionFriendId";
			} else if (type == 0) {
				CareYouType = "friendsId";
			}
		} else {
			logger.i("关注     的    查看的人是个人");
			params.addQueryStringParameter("ownId", AppUtils.getUserId(this));
			if (type == 1) {
				CareYouType = "institutionFriendId";
			} else if (type == 0) {
				CareYouType = "friendsId";
			}

		}
		CareYouTypeId = typeId;
		logger.i("请求查看人的id        " + CareYouTypeId + "   类型是 " + CareYouType);

		params.addQueryStringParameter(CareYouType, typeId);

		if (CareYouUrl.equals("cancelFollow")) {
			DialogUtils.showAttentionDialog(this, params, CareYouUrl, tvFans, textFans, attention_img, followsNumber,isFromMine);

		} else {
			logger.i("关注成功后的粉丝数" + fanStatus);
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.host.example/gk/dc/" + CareYouUrl,
					params, 21, callBack);
		}
	}



}
