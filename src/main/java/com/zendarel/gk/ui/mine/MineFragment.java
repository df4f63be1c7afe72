/*
 * Shows the signed-in account's profile page and routes taps to its sub-screens. onViewCreated
 * reads the user id and account type, and initView picks the personal or institution look from
 * that type. onResume and onHiddenChanged fetch the profile from an endpoint chosen by the same
 * type. mResponseCallBack parses the reply, keeps it in userinfo and a preference entry, and
 * passes its data to initData to fill the views. onClick maps each tapped view to a code, check
 * starts the matching activity, and onActivityResult writes values returned by some of those
 * activities back into both the views and userinfo.
 */
package com.zendarel.gk.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.BaseFragment;
import com.zendarel.gk.ui.MainActivity;
import com.zendarel.gk.ui.message.ShowBigImage;
import com.zendarel.gk.ui.mine.settingdata.SettingActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.MyLogger;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.BadgeView;

/**
 * Acts as the click listener for the entries wired in setListence; the photo gets its own listener
 * in initData.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	MyLogger logger = MyLogger.getLogger("MineFragment");
	/**
	 * Set in initView by casting the host activity, so the fragment needs a MainActivity as its
	 * host.
	 */
	private MainActivity activity;

	@Bind(R.id.llShareCode)
	RelativeLayout llShareCode;
	@Bind(R.id.rlivPhoto)
	RelativeLayout rlivPhoto;
	@Bind(R.id.tvEvaluateOrArtistTitle)
	TextView tvEvaluateOrArtistTitle;
	/**
	 * Read once in onViewCreated and sent with every profile request, as a user id or as an
	 * institution id depending on LOGIN_TYPE.
	 */
	private String userid; // 用户id
	/**
	 * Filled from AppUtils.getUserType. initView and requestGetUserById treat 0 as personal and
	 * anything else as institution, while initData and check's callers compare with 1 to pick the
	 * institution variants.
	 */
	int LOGIN_TYPE = 0;
	@Bind(R.id.tvFollowers)
	TextView tvFollowers;// 关注
	@Bind(R.id.tvFans)
	TextView tvFans;// 粉丝

	@Bind(R.id.tvUserName)
	TextView tvUserName; // 用户昵称
	@Bind(R.id.tvAutograph)
	TextView tvAutograph;// 用户个性签名
	@Bind(R.id.tvWorksNumber)
	TextView tvWorksNumber;// 作品数量
	@Bind(R.id.tvProjectNumber)
	TextView tvProjectNumber;// 项目数量
	@Bind(R.id.tvCollections)
	TextView tvCollections;// 收藏数量
	@Bind(R.id.tvEvaluateOrArtist)
	TextView tvEvaluateOrArtist;// 评价或艺人数量
	@Bind(R.id.ivPhoto)
	ImageView ivPhoto;// 用户头像
	@Bind(R.id.ivSex)
	ImageView ivSex;// 性别
	@Bind(R.id.ivAuthStatus)
	ImageView ivAuthStatus; // 是否是v

	@Bind(R.id.tvUserProfession)
	TextView tvUserProfession;// 用户职业

	/**
	 * Codes passed from onClick to check, whose switch matches them by the literal values 0 to 9,
	 * so renumbering one needs the same change there.
	 */
	final int CODE_BriefIntroduction = 0;// 简介
	final int CODE_Works = 1;// 作品
	final int CODE_Projects = 2;// 项目
	final int CODE_EvaluateOrArtist = 3;// 评价或者艺人
	final int CODE_ShareCode = 4;// 分享码
	final int CODE_Collections = 5;// 收藏
	final int CODE_BasicData = 6;// 用户基本资料
	final int CODE_Settings = 7;// 设置
	final int CODE_Followers = 8;// 关注
	final int CODE_Fans = 9;// 粉丝

	private TextView tvIntroduction;
	/**
	 * Becomes 1 when the profile has no sex value or it is "1", and 0 otherwise. It picks both the
	 * placeholder photo and the sex icon.
	 */
	private int sex;// 性别 0 女 1 男
	private String job;// 职业
	private String city;// 城市
	private String nickname;// 昵称
	/**
	 * The full introduction, kept uncut so check can hand all of it to MineIntroductionActivity.
	 */
	private String tvIntroductioncontents;// 个人简介
	private String signature;// 个性签名
	private BadgeView tvFansbadge1;
	private LinearLayout llBadgeLayout;

	/**
	 * Last successful profile reply. It is null until the first success, and a later failed reply
	 * leaves the old value in place. check reads it, and onActivityResult mutates its data before
	 * storing it again.
	 */
	private GetUserByIdResponse userinfo;

	/**
	 * Passed as the "key" extra to tell apart the two launches of MineFollowersActivity in check.
	 */
	public static final int CLICK_FOLLOW = 1;
	public static final int CLICK_FANS = 2;
	/**
	 * Counts recorded by initData from the last profile shown.
	 */
	private int WorksNumber;
	private int ProjectNumber;
	private int ArtistsOrEvaluationNumber;

	/**
	 * Reloads the profile on every resume, including on return from any activity started in check.
	 * Counts changed there are therefore refreshed even for request codes that onActivityResult
	 * ignores.
	 */
	@Override
	public void onResume() {
		logger.i("onResume");
		requestGetUserById(userid);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// userid and LOGIN_TYPE must be read before initView, which branches on LOGIN_TYPE, and
		// before onResume sends the first request with userid.
		userid = AppUtils.getUserId(getActivity());
		LOGIN_TYPE = AppUtils.getUserType(getActivity());
		initView(view);
		setListence(view);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logger.e("====== hidden: " + hidden);
		// A fragment that is hidden and then shown again does not pass through onResume, so the
		// profile is fetched here when it becomes visible.
		if (hidden == false) {
			requestGetUserById(userid);
		}
	}

	/**
	 * 初始化控件view
	 */
	private void initView(View view) {
		activity = (MainActivity) getActivity();

		llShareCode = (RelativeLayout) view.findViewById(R.id.llShareCode);
		rlivPhoto = (RelativeLayout) view.findViewById(R.id.rlivPhoto);
		tvEvaluateOrArtistTitle = (TextView) view.findViewById(R.id.tvEvaluateOrArtistTitle);
		ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
		ivSex = (ImageView) view.findViewById(R.id.ivSex);
		// Personal accounts keep the sex icon and get the evaluations title and a personal photo
		// frame. Institutions get another frame, hide the sex icon, show the artists title and
		// hide the share-code entry.
		if (LOGIN_TYPE == 0) {
			rlivPhoto.setBackgroundResource(R.drawable.login_round_inviter);
			ivSex.setVisibility(View.VISIBLE);
			tvEvaluateOrArtistTitle.setText("评价");
		} else {
			rlivPhoto.setBackgroundResource(R.drawable.home_institution_round);
			ivSex.setVisibility(View.GONE);
			tvEvaluateOrArtistTitle.setText("艺人");
			llShareCode.setVisibility(View.GONE);
		}

		tvEvaluateOrArtist = (TextView) view.findViewById(R.id.tvEvaluateOrArtist);

		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		tvAutograph = (TextView) view.findViewById(R.id.tvAutograph);
		tvUserProfession = (TextView) view.findViewById(R.id.tvUserProfession);
		tvFollowers = (TextView) view.findViewById(R.id.tvFollowers);
		tvFans = (TextView) view.findViewById(R.id.tvFans);
		tvWorksNumber = (TextView) view.findViewById(R.id.tvWorksNumber);
		tvProjectNumber = (TextView) view.findViewById(R.id.tvProjectNumber);
		tvCollections = (TextView) view.findViewById(R.id.tvCollections);
		ivAuthStatus = (ImageView) view.findViewById(R.id.ivAuthStatus);

		tvIntroduction = (TextView) view.findViewById(R.id.tvIntroduction);
	}

	/**
	 * Registers this fragment for all ten entries; onClick tells them apart by view id.
	 */
	private void setListence(View view) {
		view.findViewById(R.id.llBriefIntroduction).setOnClickListener(this);
		view.findViewById(R.id.llWorks).setOnClickListener(this);
		view.findViewById(R.id.llProjects).setOnClickListener(this);
		view.findViewById(R.id.llEvaluateOrArtist).setOnClickListener(this);
		view.findViewById(R.id.llShareCode).setOnClickListener(this);
		view.findViewById(R.id.llCollections).setOnClickListener(this);
		view.findViewById(R.id.llBasicData).setOnClickListener(this);
		view.findViewById(R.id.llSettings).setOnClickListener(this);
		view.findViewById(R.id.tvFollowers).setOnClickListener(this);
		view.findViewById(R.id.tvFans).setOnClickListener(this);
	}

	/**
	 * Writes one profile's data into the views and fields. A null data still sets sex to 1 but
	 * changes no view.
	 */
	protected void initData(final GetUserByIdResponse.DataEntity data) {
		// Example: a missing sex or "1" gives 1, while "0" or any other text gives 0.
		if (data == null || data.getSex() == null || data.getSex().equals("1")) {
			sex = 1;
		} else {
			sex = 0;
		}
		if (data != null) {

			// The auth icon shows only for status 2; every other status hides it.
			if (data.getAuthStatus() != 2) {
				ivAuthStatus.setVisibility(View.GONE);
			} else {
				ivAuthStatus.setVisibility(View.VISIBLE);
			}

			// Both branches build the photo address from the files path plus the head image name.
			// Institutions get a rounded load with the institution placeholder, and persons get
			// the placeholder chosen by sex.
			if (Utils.isSpaceString(data.getHeadImage()).length() == 0) {
				if (LOGIN_TYPE == 1) {
					GlideUtil.loadRound(getActivity(), this, "http://www.app-host.example/files/" + data.getHeadImage(), R.drawable.institution_default, 4, ivPhoto);
				} else {
					GlideUtil.load(getActivity(), this, "http://www.app-host.example/files/" + data.getHeadImage(), sex == 1 ? R.drawable.default_male_img : R.drawable.default_female_img_a, ivPhoto);
				}
			} else {
				if (LOGIN_TYPE == 1) {
					GlideUtil.loadRound(getActivity(), this, "http://www.app-host.example/files/" + data.getHeadImage(), R.drawable.institution_default, 4, ivPhoto);
				} else {
					GlideUtil.load(getActivity(), this, "http://www.app-host.example/files/" + data.getHeadImage(), sex == 1 ? R.drawable.default_male_img : R.drawable.default_female_img_a, ivPhoto);
				}
			}
			// data.getHeadImage() is read at tap time. Because data is userinfo.data, a head image
			// stored by onActivityResult is used until a new reply replaces userinfo.
			ivPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), ShowBigImage.class);
					intent.putExtra("sex", sex);
					intent.putExtra("type", LOGIN_TYPE);
					intent.putExtra("photo", data.getHeadImage());
					intent.putExtra("frommine", true);
					intent.putExtra("ismine", true);
					startActivity(intent);
				}
			});
			if (sex == 1) {
				ivSex.setImageResource(R.drawable.work_icon_male);
			} else {
				ivSex.setImageResource(R.drawable.work_icon_female);
			}
			signature = data.getSignature();
			tvAutograph.setText(signature);
			tvIntroductioncontents = data.getIntroduction();
			// Empty results from Utils.isSpaceString show nothing. Longer text is cut to six
			// characters, so "abcdefghij" shows as "abcdef...".
			if (Utils.isSpaceString(tvIntroductioncontents).length() == 0) {
				tvIntroductioncontents = "";
				tvIntroduction.setText(tvIntroductioncontents);
			} else {
				if (tvIntroductioncontents.length() > 6) {
					String newtvIntroductioncontents = tvIntroductioncontents.substring(0, 6) + "...";
					tvIntroduction.setText(newtvIntroductioncontents);
				} else {
					tvIntroduction.setText(tvIntroductioncontents);
				}
			}
			// Institutions show their abbreviation; only the personal name is kept in the nickname
			// field.
			if (LOGIN_TYPE == 1) {
				tvUserName.setText(data.getAbbreviation());
			} else {
				nickname = data.getNickname();
				tvUserName.setText(nickname);
			}
			job = data.getJob();
			city = data.getCity();

			// Joins the city with the institution type for institutions, or with the job for
			// persons. One present value shows alone, both show as "A  |  B", and neither clears
			// the line. Example: city "A" with an empty job shows "A".
			if (LOGIN_TYPE == 1) {
				if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(data.getInstitutionType()).length() == 0) {
					tvUserProfession.setText("");
				} else if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(data.getInstitutionType()).length() > 0) {
					tvUserProfession.setText(data.getInstitutionType());
				} else if (Utils.isSpaceString(city).length() > 0 && Utils.isSpaceString(data.getInstitutionType()).length() == 0) {
					tvUserProfession.setText(data.getCity());
				} else {
					tvUserProfession.setText(data.getCity() + "  |  " + data.getInstitutionType());
				}
			} else {
				if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(job).length() == 0) {
					tvUserProfession.setText("");
				} else if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(job).length() > 0) {
					tvUserProfession.setText(data.getJob());
				} else if (Utils.isSpaceString(city).length() > 0 && Utils.isSpaceString(job).length() == 0) {
					tvUserProfession.setText(data.getCity());
				} else {
					tvUserProfession.setText(data.getCity() + "  |  " + data.getJob());
				}
			}
			tvFollowers.setText("关注  " + data.getFollows() + " | ");
			tvFans.setText("粉丝  " + data.getFans());
			tvWorksNumber.setText(data.getWorks() + "个作品");
			WorksNumber = data.getWorks();
			tvProjectNumber.setText(data.getProjectNums() + "个项目");
			ProjectNumber = data.getProjectNums();
			// strWork is the unit suffix for the fourth counter: artists for institutions,
			// evaluations otherwise.
			String strWork;
			if (LOGIN_TYPE == 1) {
				strWork = "个艺人";
			} else {
				strWork = "条评价";
			}

			if (LOGIN_TYPE == 1) {
				int usersCount = data.getUsers();
				ArtistsOrEvaluationNumber = usersCount;
			} else {
				// The evaluations value is turned into text first. When it prints as "null", the
				// parse is skipped and ArtistsOrEvaluationNumber keeps its previous value.
				String evaluationsText = String.valueOf(data.getEvaluations());
				if (evaluationsText != null && !evaluationsText.equals("null")) {
					ArtistsOrEvaluationNumber = Integer.parseInt(evaluationsText);
				}
			}
			if (LOGIN_TYPE == 1) {
				tvEvaluateOrArtist.setText(data.getUsers() + strWork);
			} else {
				tvEvaluateOrArtist.setText(data.getEvaluations() + strWork);
			}
			tvCollections.setText(data.getCollections() + "条收藏");
		}
	}

	/**
	 * Shared by both profile requests; the what value given in requestGetUserById tells their
	 * replies apart.
	 */
	ResponseCallBack<String> mResponseCallBack = new ResponseCallBack<String>() {

		public void onStart(int what) {
			// The dialog opened here is closed in onSuccess for what 1 and 98, and in onFailure.
			showCircleProgressDialog();
		}

		public void onSuccess(int what, String result) {
			MyApplication.getInstance().setisFirst(false);
			logger.i("我的个人信息result" + result);
			GetUserByIdResponse response = JsonUtil.fromJson(result, GetUserByIdResponse.class);
			// Only a successful reply replaces the cached entry and the in-memory profile.
			if (response != null && response.isSuccess()) {
				userinfo = response;
				PreferenceUtils.setPrefObject(getActivity(), "userinfo", userinfo);
			}
			// Cases 1 and 98 act alike. When the kept userinfo is a success, its data is shown,
			// even if it came from an earlier request because this reply failed.
			switch (what) {
			case 1:
				if (userinfo != null && userinfo.isSuccess()) {
					initData(userinfo.data);
				}
				dismissCircleProgressDialog();
				break;
			case 98:
				if (userinfo != null && userinfo.isSuccess()) {
					initData(userinfo.data);
				}
				dismissCircleProgressDialog();
				break;
			default:
				break;
			}
		}

		// Closes the dialog before passing the error code to handleResponseFailure and
		// printErrorCodeMsg.
		public void onFailure(int what, int errorCode) {
			dismissCircleProgressDialog();
			handleResponseFailure(errorCode);
			printErrorCodeMsg(errorCode);
		}
	};

	/**
	 * Personal accounts query by userId and tag the reply 1. Others query the institution endpoint
	 * by institutionId and tag it 98. The reply arrives in mResponseCallBack.
	 */
	private void requestGetUserById(String userId) {
		if (LOGIN_TYPE == 0) {// 0代表个人用户。 普通用户
			RequestParams params = RequestParamBuilder.getParams("userId", userId);
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-host.example/api/dc/getUserById", params, 1, mResponseCallBack);
		} else {
			RequestParams params = RequestParamBuilder.getParams("institutionId", userId);
			NetRequestHelper.getInstance().sendHttpRequestWithGet("http://www.app-host.example/api/dc/getInstitutionById", params, 98, mResponseCallBack);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBriefIntroduction:// 简介
			check(CODE_BriefIntroduction);
			break;
		case R.id.llWorks:// 作品
			check(CODE_Works);
			break;
		case R.id.llProjects:// 项目
			check(CODE_Projects);
			break;
		case R.id.llEvaluateOrArtist:// 评价或者艺人
			check(CODE_EvaluateOrArtist);
			break;
		case R.id.llCollections:// 收藏
			check(CODE_Collections);
			break;
		case R.id.llBasicData:// 基本数据
			check(CODE_BasicData);
			break;
		case R.id.llShareCode:// 分享码
			check(CODE_ShareCode);
			break;
		case R.id.llSettings:// 设置
			check(CODE_Settings);
			break;
		case R.id.tvFollowers:// 关注
			check(CODE_Followers);
			break;
		case R.id.tvFans:// 粉丝
			check(CODE_Fans);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the screen for a code. Every launch except settings uses startActivityForResult with
	 * its own request code, and onActivityResult handles only 110, 118, 1234, 889 and 888. Extras
	 * from userinfo are added only once a profile has loaded.
	 */
	private void check(int check) {
		Intent intent = new Intent();
		switch (check) {
		case 0:// 简介
			intent.setClass(getActivity(), MineIntroductionActivity.class);
			intent.putExtra("Introductioncontents", tvIntroductioncontents);
			startActivityForResult(intent, 110);
			break;
		case 1:// 作品
			intent.setClass(getActivity(), MineWorksActivity.class);
			startActivityForResult(intent, 118);
			break;
		case 2:// 项目
			intent.setClass(getActivity(), MineProjectActivity.class);
			if (userinfo != null) {
				intent.putExtra("job", userinfo.data.getJob());
				intent.putExtra("institutionType",userinfo.data.getInstitutionType());
				intent.putExtra("AuthStatus",userinfo.data.getAuthStatus());
			}
			intent.putExtra("sex", sex);
			startActivityForResult(intent, 1234);
			break;
		case 3:// 评分或艺人
			intent.setClass(getActivity(), MineEvaluationArtistsActivity.class);
			if (userinfo != null) {
				intent.putExtra("followers", userinfo.data.getFollows());
			}
			startActivityForResult(intent, 151);
			break;
		case 4:// 分享码
			intent.setClass(getActivity(), MineInvitationCodeActivity.class);
			if (userinfo != null) {
				intent.putExtra("followers", userinfo.data.getFollows());
			}
			startActivityForResult(intent, 902);
			break;
		case 5:// 收藏
			intent.setClass(getActivity(), MineCollectionActivity.class);
			if (userinfo != null) {
				intent.putExtra("store", userinfo.data.getCollections());
			}
			startActivityForResult(intent, 889);
			break;
		case 6:// 基本数据
			intent.setClass(getActivity(), MinePersonalDataActivity.class);
			// The "1/0" extra carries LOGIN_TYPE, and the whole cached reply goes along when
			// present.
			intent.putExtra("1/0", LOGIN_TYPE);
			if (userinfo != null) {
				intent.putExtra("getMineUserByIdResponse", userinfo);
			}
			startActivityForResult(intent, 888);
			break;
		case 7:// 设置
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case 8:// 我的关注
			// Follows and fans share one activity and request code 150. Only the key extra
			// differs, plus the followers count that only the fans launch adds.
			Intent intent1 = new Intent(getActivity(), MineFollowersActivity.class);
			intent1.putExtra("key", CLICK_FOLLOW);
			startActivityForResult(intent1, 150);
			break;
		case 9:// 我的粉丝
			Intent intent2 = new Intent(getActivity(), MineFollowersActivity.class);
			intent2.putExtra("key", CLICK_FANS);
			if (userinfo != null) {
				intent2.putExtra("followers", userinfo.data.getFollows());
			}
			startActivityForResult(intent2, 150);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 110:// 简介返回
			if (data != null) {
				// The returned text replaces the full introduction and is shown with the same
				// six-character cut as in initData. It is then written into userinfo and the
				// userinfo preference entry.
				tvIntroductioncontents = data.getStringExtra("MineIntroductionAcitivity");
				if (tvIntroductioncontents.length() > 6) {
					String newtvIntroductioncontents = tvIntroductioncontents.substring(0, 6) + "...";
					tvIntroduction.setText(newtvIntroductioncontents);
				} else {
					tvIntroduction.setText(tvIntroductioncontents);
				}

				if (userinfo != null && userinfo.data != null) {
					userinfo.data.setIntroduction(tvIntroductioncontents);
					PreferenceUtils.setPrefObject(getActivity(), "userinfo", userinfo);
				}
			}
			break;
		case 888:// 基本数据返回
			// Each extra is applied only when present, so the returned screen can send back just
			// the fields it changed. For the profession line below, city and job fall back to
			// their current values.
			if (data != null && userinfo != null && userinfo.data != null) {
				if (data.getStringExtra("city") != null) {
					city = data.getStringExtra("city");
					userinfo.data.setCity(city);
				}
				if (data.getStringExtra("job") != null) {
					job = data.getStringExtra("job");
					userinfo.data.setJob(job);
				}
				if (data.getStringExtra("signature") != null) {
					signature = data.getStringExtra("signature");
					tvAutograph.setText(signature);
					userinfo.data.setSignature(signature);
				}
				// -1 marks a missing sex. The photo is reloaded so its placeholder matches the new
				// sex. This step runs before the head image step, which then uses the updated sex
				// for its own placeholder.
				if (data.getIntExtra("sex", -1) != -1) {
					sex = data.getIntExtra("sex", -1);
					if (sex == 1) {
						GlideUtil.load(getActivity(), this, "http://www.app-host.example/files/" + userinfo.data.getHeadImage(), R.drawable.default_male_img, ivPhoto);
						ivSex.setImageResource(R.drawable.work_icon_male);
					} else {
						GlideUtil.load(getActivity(), this, "http://www.app-host.example/files/" + userinfo.data.getHeadImage(), R.drawable.default_female_img_a, ivPhoto);
						ivSex.setImageResource(R.drawable.work_icon_female);
					}
					userinfo.data.setSex(String.valueOf(sex));
				}
				if (data.getStringExtra("headimagepath") != null) {
					String headimagepath = data.getStringExtra("headimagepath");
					if (LOGIN_TYPE == 0) {// 用户
						GlideUtil.load(getActivity(), this, "http://www.app-host.example/files/" + headimagepath, sex == 0 ? R.drawable.default_female_img_a : R.drawable.default_male_img, ivPhoto);
					} else {
						GlideUtil.loadRound(getActivity(), this, "http://www.app-host.example/files/" + headimagepath, R.drawable.institution_default, 4, ivPhoto);
					}
					userinfo.data.setHeadImage(headimagepath);
				}
				if (data.getStringExtra("NickName") != null) {
					nickname = data.getStringExtra("NickName");
					tvUserName.setText(nickname);
					userinfo.data.setNickname(nickname);
				}
				// Same city and job join as initData's personal branch, using the possibly updated
				// fields; city "A" and job "B" show "A  |  B".
				if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(job).length() == 0) {
					tvUserProfession.setText("");
				} else if (Utils.isSpaceString(city).length() == 0 && Utils.isSpaceString(job).length() > 0) {
					tvUserProfession.setText(job);
				} else if (Utils.isSpaceString(city).length() > 0 && Utils.isSpaceString(job).length() == 0) {
					tvUserProfession.setText(city);
				} else {
					tvUserProfession.setText(city + "  |  " + job);
				}
				// The edited reply is passed to AppUtils.setUserInfo, where the other cases use
				// PreferenceUtils.setPrefObject.
				AppUtils.setUserInfo(getActivity(), userinfo);

			}

			break;
		case 118:// 作品返回
			if (data != null) {
				// workssize is added to the current count rather than replacing it, so 5 works
				// plus a returned 2 shows 7. -1 means no size came back.
				int size = data.getIntExtra("workssize", -1);
				if (size != -1 && userinfo != null && userinfo.data != null) {
					int newsize = userinfo.data.getWorks() + size;
					tvWorksNumber.setText(newsize + "个作品");
					userinfo.data.setWorks(newsize);
					PreferenceUtils.setPrefObject(getActivity(), "userinfo", userinfo);
				}
			}
			break;
		case 1234:// 项目返回
			if (data != null) {
				// Unlike works, projectsize replaces the count, and the label updates even when no
				// profile has loaded.
				int size = data.getIntExtra("projectsize", -1);
				if (size != -1) {
					tvProjectNumber.setText(size + "个项目");
					// Both userinfo and its data are null-checked here.
					if (userinfo != null && userinfo.data != null) {
						userinfo.data.setProjectNums(size);
						PreferenceUtils.setPrefObject(getActivity(), "userinfo", userinfo);
					}
					logger.i("projuectnums==" + size);
				}
			}
			break;
		case 889:// 收藏
			if (data != null) {
				// collectionsize also replaces the count, so a returned 3 shows 3 whatever was
				// loaded before.
				int size = data.getIntExtra("collectionsize", -1);
				if (size != -1) {
					tvCollections.setText(size + "条收藏");
					if (userinfo != null && userinfo.data != null) {
						userinfo.data.setCollections(size);
						PreferenceUtils.setPrefObject(getActivity(), "userinfo", userinfo);
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
