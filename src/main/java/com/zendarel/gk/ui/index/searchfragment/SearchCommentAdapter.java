/*
 * Backs a search results list with one of four kinds of rows, chosen by an integer type fixed at
 * construction: people for 1 and 5, institutions for 2 and 6, projects for 3 and 7, and activities
 * for 4 and 8. Types 1 to 4 show at most five rows, while 5 to 8 show all. The constructor keeps
 * only the list for its type, the set methods replace a list and the add methods append to it, and
 * each then calls notifyDataSetChanged. getView inflates one of two row layouts, caches its views
 * in a ViewHolder whose lookups also depend on type, and hands off to a binder for that kind.
 * People and institution rows carry a follow button whose taps send follow or cancel requests and
 * update the entry's flag and the button's look from the response.
 */
package com.zendarel.gk.ui.index.searchfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.common.ImageHelper;
import com.zendarel.gk.common.RequestParamBuilder;
import com.zendarel.gk.model.Active;
import com.zendarel.gk.model.response.GetAllSearchAgentAndPersons;
import com.zendarel.gk.model.response.GetFellowResultResponse;
import com.zendarel.gk.model.response.GetIndexSearchProjectResponse;
import com.zendarel.gk.net.NetRequestHelper;
import com.zendarel.gk.net.ResponseCallBack;
import com.zendarel.gk.ui.index.ActivityDetailActivity;
import com.zendarel.gk.ui.index.SearchActivity;
import com.zendarel.gk.ui.mine.AgentDetailActivity;
import com.zendarel.gk.ui.mine.ProjectDetailsActivity;
import com.zendarel.gk.utils.AppUtils;
import com.zendarel.gk.utils.BrowserRequestUtil;
import com.zendarel.gk.utils.DialogUtils;
import com.zendarel.gk.utils.GlideUtil;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.LogUtil;
import com.zendarel.gk.utils.PreferenceUtils;
import com.zendarel.gk.utils.Utils;
import com.zendarel.gk.widget.ToastView;

import java.util.ArrayList;

/**
 * Every switch on type handles only 1 to 8; any other value gives a count of zero, so the list
 * never asks for a row.
 */
public class SearchCommentAdapter extends BaseAdapter {
    /**
     * Person results, read by getCount and getView only when type is 1 or 5.
     */
    private ArrayList<GetAllSearchAgentAndPersons.DataEntity> datas;
    /**
     * Institution results, held as the same entity class as people; read only for types 2 and 6.
     */
    private ArrayList<GetAllSearchAgentAndPersons.DataEntity> institutions;
    /**
     * Project results, read only for types 3 and 7.
     */
    private ArrayList<GetIndexSearchProjectResponse.DataEntity> projects;
    /**
     * Activity results, read only for types 4 and 8.
     */
    private ArrayList<Active> activies;
    private Context context;

    /**
     * One Intent shared by every click handler in this adapter; each handler sets its target class
     * and extras on this instance before starting the activity.
     */
    private Intent intent;
    /**
     * Picks both the kind of row and the row limit; it is set once in the constructor and never
     * reassigned, so one adapter shows one kind.
     */
    private int type;

    /**
     * Only the list that matches type is kept; the other three arguments are ignored and their
     * fields stay null. The kept list is the caller's own instance, so later add calls append to
     * that same list, unlike the set methods, which store a copy.
     */
    public SearchCommentAdapter(Context context, int type, ArrayList<GetAllSearchAgentAndPersons.DataEntity> persons, ArrayList<GetIndexSearchProjectResponse.DataEntity> projects,
                                ArrayList<GetAllSearchAgentAndPersons.DataEntity> institutions, ArrayList<Active> activies) {
        this.context = context;
        this.type = type;
        intent = new Intent();
        switch (type) {
            case 1:
            case 5:
                if (datas == null) {
                    this.datas = persons;
                } else {
                    datas.clear();
                    datas.addAll(persons);
                }
                break;
            case 2:
            case 6:
                if (this.institutions == null) {
                    this.institutions = institutions;
                } else {
                    this.institutions.clear();
                    this.institutions.addAll(institutions);
                }
                break;
            case 3:
            case 7:
                if (this.projects == null) {
                    this.projects = projects;
                } else {
                    this.projects.clear();
                    this.projects.addAll(projects);
                }
                break;
            case 4:
            case 8:
                if (this.activies == null) {
                    this.activies = activies;
                } else {
                    this.activies.clear();
                    this.activies.addAll(activies);
                }
                break;
        }
    }

    /**
     * Null or empty input empties the current list in place and leaves the field non-null if it
     * already was; any other input replaces the field with a fresh copy, so later changes to the
     * caller's list don't reach the adapter. Example: an empty set after 12 results leaves datas
     * empty but not null, so addPersonData can still append to it.
     */
    public void setPersonData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> persons) {
        if (persons == null || persons.size() == 0) {
            if (datas != null && datas.size() > 0) {
                datas.clear();
            }
        } else {
            this.datas = new ArrayList<GetAllSearchAgentAndPersons.DataEntity>(persons);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-clear rules as setPersonData, for the institution list.
     */
    public void setAgentData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> agents) {
        if (agents == null || agents.size() == 0) {
            if (institutions != null && institutions.size() > 0) {
                institutions.clear();
            }
        } else {
            this.institutions = new ArrayList<GetAllSearchAgentAndPersons.DataEntity>(agents);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-clear rules as setPersonData, for the project list.
     */
    public void setProjectData(ArrayList<GetIndexSearchProjectResponse.DataEntity> projectDatas) {
        if (projectDatas == null || projectDatas.size() == 0) {
            if (projects != null && projects.size() > 0) {
                projects.clear();
            }
        } else {
            this.projects = new ArrayList<>(projectDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-clear rules as setPersonData, for the activity list.
     */
    public void setActiveData(ArrayList<Active> activeDatas) {
        if (activeDatas == null || activeDatas.size() == 0) {
            if (activies != null && activies.size() > 0) {
                activies.clear();
            }
        } else {
            this.activies = new ArrayList<>(activeDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when the input is non-null and non-empty and datas already exists; while datas
     * is still null (another type's constructor, or only empty set calls) the rows are dropped.
     * The view is refreshed either way.
     */
    public void addPersonData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> persons) {
        if (persons != null && datas != null && persons.size() != 0) {
            datas.addAll(persons);
        }
        notifyDataSetChanged();
    }

    /**
     * Same append rules as addPersonData, for the institution list.
     */
    public void addAgentData(ArrayList<GetAllSearchAgentAndPersons.DataEntity> agents) {
        if (agents != null && institutions != null && agents.size() != 0) {
            institutions.addAll(agents);
        }
        notifyDataSetChanged();
    }

    /**
     * Same append rules as addPersonData, for the project list.
     */
    public void addProjectData(ArrayList<GetIndexSearchProjectResponse.DataEntity> projectDatas) {
        if (projectDatas != null && projects != null && projectDatas.size() != 0) {
            projects.addAll(projectDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Same append rules as addPersonData, for the activity list.
     */
    public void addActiveData(ArrayList<Active> activeDatas) {
        if (activeDatas != null && activies != null && activeDatas.size() != 0) {
            activies.addAll(activeDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Types 1 to 4 cap the count at five and types 5 to 8 do not. Example: with 12 people,
        // type 1 reports 5 rows while type 5 reports 12. A null list counts as zero.
        int count = 0;
        switch (type) {
            case 1:
                if (datas != null) {
                    count = datas.size() > 5 ? 5 : datas.size();
                }
                break;
            case 2:
                if (institutions != null) {
                    count = institutions.size() > 5 ? 5 : institutions.size();
                }
                break;
            case 3:
                if (projects != null) {
                    count = projects.size() > 5 ? 5 : projects.size();
                }
                break;
            case 4:
                if (activies != null) {
                    count = activies.size() > 5 ? 5 : activies.size();
                }
                break;
            case 5:
                if (datas != null) {
                    count = datas.size();
                }
                break;
            case 6:
                if (institutions != null) {
                    count = institutions.size();
                }
                break;
            case 7:
                if (projects != null) {
                    count = projects.size();
                }
                break;
            case 8:
                if (activies != null) {
                    count = activies.size();
                }
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the same list that getCount measured, so the type groups here match the
        // ones there.
        Object obj = null;
        switch (type) {
            case 1:
            case 5:
                if (datas != null) {
                    obj = datas.get(position);
                }
                break;
            case 2:
            case 6:
                obj = institutions == null ? 0 : institutions.get(position);
                break;
            case 3:
            case 7:
                obj = projects == null ? 0 : projects.get(position);
                break;
            case 4:
            case 8:
                obj = activies == null ? 0 : activies.get(position);
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the entry, when
        // the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is passed in; people and institutions share
        // one layout, and projects and activities share the other.
        if (convertView == null) {
            switch (type) {
                case 1:
                case 5:
                    convertView = View.inflate(context, R.layout.item_search_listview, null);
                    break;
                case 2:
                case 6:
                    convertView = View.inflate(context, R.layout.item_search_listview, null);
                    break;
                case 3:
                case 7:
                    convertView = View.inflate(context, R.layout.item_search_project, null);
                    break;
                case 4:
                case 8:
                    convertView = View.inflate(context, R.layout.item_search_project, null);
                    break;
            }
            // The holder is stored as the view's tag so a recycled row skips the lookups; its
            // fields match the layout inflated above because both are chosen from the same type.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, new or recycled, so each binder writes its values over
        // whatever the recycled row showed last.
        switch (type) {
            case 1:
            case 5:
                setUserData(position, viewHolder);
                break;
            case 2:
            case 6:
                setInstitutionData(position, viewHolder);
                break;
            case 3:
            case 7:
                setProjectData(position, viewHolder);

                break;
            case 4:
            case 8:
                setActivityData(position, viewHolder);
                break;
        }

        return convertView;
    }

    /**
     * Binds an activity row. The address goes into the tvType view, and a blank name or address
     * shows a fixed placeholder text. A non-zero length of Utils.isSpaceString's result is the
     * has-a-value test used throughout this adapter.
     */
    private void setActivityData(int position, ViewHolder viewHolder) {
        if (activies == null) {
            return;
        }
        final Active active = activies.get(position);
        // The activity's page path is appended to the file base, with default_img passed as the
        // fallback drawable.
        ImageHelper.getInstance().display(viewHolder.imgCover, "http://www.service.example/gkfiles/" + active.getPage(), R.drawable.default_img);
        if (Utils.isSpaceString(active.getName()).length() != 0) {
            viewHolder.tvName.setText(active.getName());
        } else {
            viewHolder.tvName.setText("无");
        }
        if (Utils.isSpaceString(active.getAddress()).length() != 0) {
            viewHolder.tvType.setText(active.getAddress());
        } else {
            viewHolder.tvType.setText("无");
        }
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The url extra is the detail page path on the same file base; the name extra is
                // empty when the name is blank, not the placeholder the row shows.
                intent.setClass(context, ActivityDetailActivity.class);
                intent.putExtra("url", "http://www.service.example/gkfiles/" + active.getDetailpage());
                intent.putExtra("name", Utils.isSpaceString(active.getName()).length() == 0 ? "" : active.getName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Private overload of setProjectData used by getView; it shares its name with the public list
     * setter but takes a position and a ViewHolder.
     */
    private void setProjectData(int position, ViewHolder viewHolder) {
        if (projects == null) {
            return;
        }
        final GetIndexSearchProjectResponse.DataEntity project = projects.get(position);

        // 设置封面
        if (Utils.isSpaceString(project.cover).length() != 0) {
            ImageHelper.getInstance().display(viewHolder.imgCover, "http://www.service.example/gkfiles/" + project.cover, R.drawable.default_img);
        } else {
            // Setting the default explicitly also replaces any cover a recycled row still shows,
            // since no image request is made on this branch.
            viewHolder.imgCover.setImageResource(R.drawable.default_img);
        }
        // 设置项目名称
        if (Utils.isSpaceString(project.projectName).length() != 0) {
            viewHolder.tvName.setText(project.projectName);
        } else {
            viewHolder.tvName.setText("无");
        }
        // 设置项目类型
        if (Utils.isSpaceString(project.projectTypeName).length() != 0) {
            // The type text carries a trailing separator so it reads before the publisher name in
            // tvOrther; the placeholder keeps the same separator.
            viewHolder.tvType.setText(project.projectTypeName + "  | ");
        } else {
            viewHolder.tvType.setText("无 | ");
        }
        // 设置项目发布者
        if (Utils.isSpaceString(project.nickname).length() != 0) {
            viewHolder.tvOrther.setText(project.nickname);
        } else {
            viewHolder.tvOrther.setText("无");
        }

        // Only statuses 2, 3 and 4 get a label and a badge background. Any other value clears the
        // text and passes resource 0 to remove the background, which also wipes a badge left on a
        // recycled row.
        switch (project.projectStatus) {
            case 2:
                viewHolder.tvStatus.setText("进行中");
                viewHolder.tvStatus
                        .setBackgroundResource(R.drawable.home_work_icon_underway_pull);
                break;
            case 3:
                viewHolder.tvStatus.setText("筛选中");
                viewHolder.tvStatus
                        .setBackgroundResource(R.drawable.home_work_icon_screening_pull);
                break;
            case 4:
                viewHolder.tvStatus.setText("已结束");
                viewHolder.tvStatus
                        .setBackgroundResource(R.drawable.home_work_icon_end_pull);
                break;
            default:
                viewHolder.tvStatus.setText("");
                viewHolder.tvStatus.setBackgroundResource(0);
                break;
        }

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, ProjectDetailsActivity.class);
                // project.id is a string and must parse as a decimal int; otherwise
                // Integer.parseInt throws NumberFormatException inside the click.
                intent.putExtra("projectId", Integer.parseInt(project.id));
                intent.putExtra("isFromSearch", true);
                context.startActivity(intent);
                BrowserRequestUtil.addBrowserRequest(context, "", "");
            }
        });
    }

    /**
     * Binds an institution row. Unlike person rows, it always shows the authentication icon and
     * always loads the head image with rounded corners and institution_default as the fallback,
     * even when the path is blank.
     */
    private void setInstitutionData(int position, final ViewHolder viewHolder) {
        if (institutions == null) {
            return;
        }
        final GetAllSearchAgentAndPersons.DataEntity institution = institutions.get(position);
        // 认证图标显示
        viewHolder.isAuthentication.setVisibility(View.VISIBLE);

        // Visibility is set again on each bind because setPersonOrInstitutionFellow may have made
        // the button INVISIBLE for an earlier entry shown in this recycled row.
        viewHolder.btFellow.setVisibility(View.VISIBLE);
        viewHolder.job.setVisibility(View.VISIBLE);
        GlideUtil.loadRound(context, "http://www.service.example/gkfiles/" + institution.getHeadImage(), R.drawable.institution_default, 4, viewHolder.photo);

        if (Utils.isSpaceString(institution.getAbbreviation()).length() != 0) {
            viewHolder.nikename.setText(institution.getAbbreviation());
        } else {
            viewHolder.nikename.setText("无");
        }

        // 设置三种不同的关注按钮
        setPersonOrInstitutionFellow(viewHolder, institution);

        // The institution type and the fan count share two text views. With a type, job shows the
        // type and follows shows the fan label. Without one, follows is emptied and job shows the
        // fan label instead. Example: a blank type with fans "12" gives an empty follows view and
        // a job view reading the fan label then 12; a blank fan count shows 0.
        if (Utils.isSpaceString(institution.getInstitutionType()).length() != 0) {
            viewHolder.job.setText(institution.getInstitutionType());
            if (Utils.isSpaceString(institution.getFans()).length() != 0) {
                viewHolder.follows.setText("粉丝" + institution.getFans());
            } else {
                viewHolder.follows.setText("粉丝0");
            }
        } else {
            viewHolder.follows.setText("");
            if (Utils.isSpaceString(institution.getFans()).length() != 0) {
                viewHolder.job.setText("粉丝" + institution.getFans());
            } else {
                viewHolder.job.setText("粉丝0");
            }

        }

        // Tapping one's own institution either sets is_jump_mine and closes the search screen or
        // opens the detail page, depending on user type. In the closing case, context must be a
        // SearchActivity or the cast throws ClassCastException.
        viewHolder.meInsiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, AgentDetailActivity.class);
                if (AppUtils.getUserId(context).equals(institution.id)) {
                    // For institution rows, any user type other than 0 closes the search screen;
                    // the person row's handler tests for a user type other than 1 instead.
                    if (AppUtils.getUserType(context) != 0) {
                        PreferenceUtils.setPrefBoolean(context, "is_jump_mine", true);
                        ((SearchActivity) context).finish();
                    } else {
                        // Institution rows send type 1 to AgentDetailActivity, and person rows
                        // send type 0.
                        intent.putExtra("institutionId", institution.id);
                        intent.putExtra("type", 1);
                        intent.putExtra("fromSearch", true);
                        context.startActivity(intent);
                    }
                } else {
                    intent.putExtra("institutionId", institution.id);
                    intent.putExtra("type", 1);
                    intent.putExtra("fromSearch", true);
                    context.startActivity(intent);
                }
            }
        });
        // 设置点击关注的监听
        viewHolder.btFellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 表示未登录
                if (MyApplication.getInstance().getId() == -1) {
                    // Returns before any request, so no follow or cancel call goes out while the
                    // id is -1.
                    DialogUtils.showNoAccountDialog(context);
                    return;
                }
                // An isXianghuFollow of "0" marks the entry as already followed, so the tap
                // cancels; any other value, or a blank one, sends a follow request.
                if (Utils.isSpaceString(institution.getIsXianghuFollow()).length() != 0) {
                    if (institution.getIsXianghuFollow().equals("0")) {
                        // 取消关注
                        sendCancelFellowRequest(institution, viewHolder.btFellow);
                    } else {
                        // 发送关注请求
                        sendFellowRequest(institution, viewHolder.btFellow);
                    }
                } else {
                    sendFellowRequest(institution, viewHolder.btFellow);
                }
            }
        });
    }

    /**
     * Sends a follow request with request code 18. On a successful parsed response it gives the
     * tapped button the followed look, marks the entry with "0" and refreshes the list, so
     * rebinding keeps that look.
     */
    private void sendFellowRequest(final GetAllSearchAgentAndPersons.DataEntity other, final Button btFellow) {
        // Types 2 and 6 send the target id as institutionFriendId, and every other type sends
        // friendsId. An account of user type 1 sends its own id as institutionOwnId; any other
        // sends it as ownId.
        RequestParams params = RequestParamBuilder.addFollow(
                (type == 2 || type == 6) ? "institutionFriendId" : "friendsId",
                other.id,
                AppUtils.getUserType(context) == 1 ? "institutionOwnId" : "ownId",
                AppUtils.getUserId(context));
        // The callback changes btFellow directly; it is the button of the row that was tapped.
        NetRequestHelper.getInstance().sendHttpRequestWithGet(
                "http://www.service.example/gk/dc/addFollow",
                params,
                18,
                new ResponseCallBack<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSuccess(int what, String result) {
                        LogUtil.i("===========", result);
                        GetFellowResultResponse response = JsonUtil.fromJson(result,
                                GetFellowResultResponse.class);
                        // A null parse result or an unsuccessful response leaves the button and
                        // the flag unchanged, and onFailure is empty, so a failed request shows
                        // nothing.
                        if (response != null && response.isSuccess()) {
                            ToastView.showCommentToast(context, R.drawable.toast_img, "成功关注");
                            btFellow.setBackgroundResource(R.drawable.my_attention_round);
                            btFellow.setTextColor(context.getResources().getColor(R.color.color_f));
                            btFellow.setText("已关注");
                            // "0" is the value that setPersonOrInstitutionFellow and both click
                            // handlers read as followed, so the next tap sends a cancel.
                            other.setIsXianghuFollow("0");
                            // Refreshing rebinds the visible rows from their entries, which now
                            // agree with the button change above.
                            SearchCommentAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int what, int reason) {
                    }
                });
    }

    /**
     * Works like sendFellowRequest, with request code 19 and the same choice of parameter names.
     * On success it restores the not-followed look and clears the flag; it changes the button
     * directly and does not call notifyDataSetChanged.
     */
    private void sendCancelFellowRequest(final GetAllSearchAgentAndPersons.DataEntity other, final Button btFellow) {
        RequestParams params = RequestParamBuilder.addFollow(
                (type == 2 || type == 6) ? "institutionFriendId" : "friendsId",
                other.id,
                AppUtils.getUserType(context) == 1 ? "institutionOwnId" : "ownId",
                AppUtils.getUserId(context));
        NetRequestHelper.getInstance().sendHttpRequestWithGet(
                "http://www.service.example/gk/dc/cancelFollow",
                params,
                19,
                new ResponseCallBack<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSuccess(int what, String result) {
                        LogUtil.i("===========", result);
                        GetFellowResultResponse response = JsonUtil.fromJson(result,
                                GetFellowResultResponse.class);
                        if (response != null && response.isSuccess()) {
                            // 取消关注成功
                            ToastView.showCommentToast(context, R.drawable.toast_img, "取消关注成功");
                            btFellow.setText("关注");
                            btFellow.setBackgroundResource(R.drawable.search_guanzhu_round);
                            btFellow.setTextColor(context.getResources().getColor(R.color.text_color_ffffff));
                            // An empty flag takes the blank branch wherever it is read, so the row
                            // shows the not-followed look and the next tap sends a follow request.
                            other.setIsXianghuFollow("");
                        }
                    }

                    @Override
                    public void onFailure(int what, int reason) {
                    }
                });
    }

    /**
     * Binds a person row. Each branch below writes every view it owns, so a recycled row shows
     * nothing from its previous person.
     */
    private void setUserData(int position, final ViewHolder viewHolder) {
        if (datas == null) {
            return;
        }
        final GetAllSearchAgentAndPersons.DataEntity person = datas.get(position);
        // 认证图标隐藏
        viewHolder.isAuthentication.setVisibility(View.GONE);

        viewHolder.job.setVisibility(View.VISIBLE);
        viewHolder.btFellow.setVisibility(View.VISIBLE);

        // With a head image path, the image is loaded from the file base. Otherwise a default is
        // chosen by sex: "0" gives the female default, and any other value or a blank one gives
        // the male default.
        if (Utils.isSpaceString(person.getHeadImage()).length() != 0) {
            GlideUtil.load(context, "http://www.service.example/gkfiles/" + person.getHeadImage(), viewHolder.photo);
        } else {
            if (Utils.isSpaceString(person.getSex()).length() != 0) {
                if ("0".equals(person.getSex())) {
                    GlideUtil.load(context, R.drawable.default_female_img_a, viewHolder.photo);
                } else {
                    GlideUtil.load(context, R.drawable.default_male_img, viewHolder.photo);
                }
            } else {
                GlideUtil.load(context, R.drawable.default_male_img, viewHolder.photo);
            }
        }

        if (Utils.isSpaceString(person.getNickname()).length() != 0) {
            viewHolder.nikename.setText(person.getNickname());
        } else {
            viewHolder.nikename.setText("无");
        }

        // Only authStatus "2" shows the authentication icon; any other value, or a blank one,
        // hides it.
        if (Utils.isSpaceString(person.getAuthStatus()).length() != 0) {
            if ("2".equals(person.getAuthStatus())) {
                viewHolder.isAuthentication.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isAuthentication.setVisibility(View.GONE);
            }
        } else {
            viewHolder.isAuthentication.setVisibility(View.GONE);
        }

        // Job and follows share their two text views the same way as in setInstitutionData, with
        // the person's job in place of the institution type.
        if (Utils.isSpaceString(person.getJob()).length() != 0) {
            viewHolder.job.setText(person.getJob());
            if (Utils.isSpaceString(person.getFans()).length() != 0) {
                viewHolder.follows.setText("粉丝" + person.getFans());
            } else {
                viewHolder.follows.setText("粉丝0");
            }
        } else {
            viewHolder.follows.setText("");
            if (Utils.isSpaceString(person.getFans()).length() != 0) {
                viewHolder.job.setText("粉丝" + person.getFans());
            } else {
                viewHolder.job.setText("粉丝0");
            }

        }
        // 设置三种不同的关注按钮
        setPersonOrInstitutionFellow(viewHolder, person);
        // 设置点击关注的监听
        viewHolder.btFellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 表示未登录
                if (MyApplication.getInstance().getId() == -1) {
                    DialogUtils.showNoAccountDialog(context);
                    return;
                }
                // Same follow toggle as the institution row; because type is 1 or 5 here, the
                // requests send the target as friendsId.
                if (Utils.isSpaceString(person.getIsXianghuFollow()).length() != 0) {
                    if (person.getIsXianghuFollow().equals("0")) {
                        // 取消关注
                        sendCancelFellowRequest(person, viewHolder.btFellow);
                    } else {
                        // 发送关注请求
                        sendFellowRequest(person, viewHolder.btFellow);
                    }
                } else {
                    sendFellowRequest(person, viewHolder.btFellow);
                }
            }
        });
        viewHolder.meInsiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, AgentDetailActivity.class);
                // For one's own person entry, any user type other than 1 sets is_jump_mine and
                // finishes the SearchActivity. User type 1 opens the detail page with type 0, the
                // same as for any other person.
                if (AppUtils.getUserId(context).equals(person.id)) {
                    if (AppUtils.getUserType(context) != 1) {
                        PreferenceUtils.setPrefBoolean(context, "is_jump_mine", true);
                        ((SearchActivity) context).finish();
                    } else {
                        intent.putExtra("userId", person.id);
                        intent.putExtra("type", 0);
                        intent.putExtra("isFromMine", true);
                        context.startActivity(intent);
                    }
                } else {
                    intent.putExtra("userId", person.id);
                    intent.putExtra("isFromMine", true);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets the follow button's visibility and look. For one's own entry, the button is hidden when
     * the account's user type equals the list's kind: 0 for types 1 and 5, 1 for every other type.
     * It uses INVISIBLE, so it still takes its space. Example: user type 0 on type 5 hides it, while
     * the same user on type 2 sees it. For anyone else, only isXianghuFollow decides.
     */
    private void setPersonOrInstitutionFellow(ViewHolder viewHolder, GetAllSearchAgentAndPersons.DataEntity person) {
        if (AppUtils.getUserId(context).equals(person.getId())) {
            // 我的id
            if (AppUtils.getUserType(context) != ((type == 1 || type == 5) ? 0 : 1)) {
                // Visibility is reset here because a recycled row may still be INVISIBLE from an
                // own entry it showed before.
                viewHolder.btFellow.setVisibility(View.VISIBLE);
                // Inside this branch the flag is read as for any other entry: "0" gives the
                // followed look, and anything else gives the not-followed one.
                if (Utils.isSpaceString(person.getIsXianghuFollow()).length() != 0) {
                    if (person.getIsXianghuFollow().equals("0")) {
                        // 是关注
                        showFellow(viewHolder);
                    } else {
                        // 不是关注
                        showHasFellow(viewHolder);
                    }
                } else {
                    // 不是关注状态
                    showHasFellow(viewHolder);
                }
            } else {
                viewHolder.btFellow.setVisibility(View.INVISIBLE);
            }
        } else {
            // 非我的id
            if (Utils.isSpaceString(person.getIsXianghuFollow()).length() != 0) {
                if (person.getIsXianghuFollow().equals("0")) {
                    // 是关注
                    showFellow(viewHolder);
                } else {
                    // 不是关注
                    showHasFellow(viewHolder);
                }
            } else {
                // 不是关注状态
                showHasFellow(viewHolder);
            }
        }
    }

    /**
     * Despite its name, this shows the not-followed state: search_guanzhu_round as background with
     * text_color_ffffff text, the same look a successful cancel restores.
     */
    private void showHasFellow(ViewHolder viewHolder) {
        // 不是关注
        viewHolder.btFellow.setText("关注");
        viewHolder.btFellow.setBackgroundResource(R.drawable.search_guanzhu_round);
        viewHolder.btFellow.setTextColor(context.getResources().getColor(R.color.text_color_ffffff));
    }

    /**
     * Shows the followed state, with the same text, background and color that sendFellowRequest
     * applies on success.
     */
    private void showFellow(ViewHolder viewHolder) {
        // 是关注
        viewHolder.btFellow.setText("已关注");
        viewHolder.btFellow.setBackgroundResource(R.drawable.my_attention_round);
        viewHolder.btFellow.setTextColor(context.getResources().getColor(R.color.color_f));
    }


    /**
     * Holds the views of one row. It is an inner class because its constructor reads the adapter's
     * type to decide which of its two field groups to look up, and the other group stays null.
     */
    class ViewHolder {
        ImageView photo;
        ImageView isAuthentication;
        TextView nikename;
        TextView job;
        TextView follows;
        Button btFellow;
        RelativeLayout meInsiLayout;


        ImageView imgCover;
        TextView tvName;
        TextView tvType;
        TextView tvOrther;
        TextView tvStatus;
        RelativeLayout layout;

        ViewHolder(View v) {
            // Types 1, 2, 5 and 6 use the person and institution layout ids; every other type
            // takes the project layout ids, matching the layout getView inflated.
            if (type == 1 || type == 2 || type == 5 || type == 6) {
                photo = (ImageView) v.findViewById(R.id.me_insi_Photo);
                isAuthentication = (ImageView) v.findViewById(R.id.search_img);
                nikename = (TextView) v.findViewById(R.id.me_insi_name);
                job = (TextView) v.findViewById(R.id.me_insi_work);
                follows = (TextView) v.findViewById(R.id.search_follow_tv);
                btFellow = (Button) v.findViewById(R.id.attention_insi_btn);
                meInsiLayout = (RelativeLayout) v.findViewById(R.id.me_insi_RL);
            } else {
                imgCover = (ImageView) v.findViewById(R.id.img_release_photo);
                tvName = (TextView) v.findViewById(R.id.tv_companyname_work);
                tvType = (TextView) v.findViewById(R.id.tv_advertising_work);
                tvOrther = (TextView) v.findViewById(R.id.company_work);
                tvStatus = (TextView) v.findViewById(R.id.nuclear_tv);
                layout = (RelativeLayout) v.findViewById(R.id.work_head);
            }
        }

    }
}
