/*
 * Collects network settings as interface constants: Base builds server URLs from one host string,
 * API appends each endpoint path to Base.BASE_URL, API_CODE lists integer request codes, and
 * Config holds fixed client values plus static device fields assigned at run time. Interface
 * fields are implicitly public static final, and those built only from literals and other
 * constants are compile-time constants inlined into the classes that read them, so changing a host
 * or path needs those classes rebuilt.
 */
package com.zendarel.gk.common;

public interface APIs {

    /**
     * 是否发布版本
     */
    boolean RELEASE_VERSION = true;

    /**
     * Most entries are built by concatenation, so editing IP moves every URL derived from it.
     */
    public interface Base {

        /**
         * The same literal appears again as API.GK_LOG_URL; the two are separate constants.
         */
        String GK_LOG_URL = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";
        String WORK_SHARE_URL = "http://www.appserver.example/gk/worksDeatil?id=";
        String PROJECT_SHARE_URL = "http://www.appserver.example/gk/projectDeatil?id=";
        /**
         * This literal contains gk//share/ with two slashes; API.SHARE_URL, built as BASE_URL +
         * "/share/", yields the same string.
         */
        String SHARE_URL = "http://www.appserver.example/gk//share/";
        /**
         * 设置网络请求超时的时间
         */
        int TIME_OUT = 30 * 1000;

        /**
         * 域名接口
         */
        String IP = "http://www.appserver.example/";

        /**
         * PORT is not joined into IP or BASE_URL, so no URL in this file carries it; TIME_OUT
         * above is 30 * 1000 = 30000.
         */
        String PORT = ":8080";

        /**
         * BASE_URL is IP followed by gk/, and each dc/ path is appended to it, so
         * Url_getProjectType becomes IP + gk/dc/getProjectType.
         */
        String BASE_URL = IP + "gk/";

        /**
         * BASE_IMAGELOAD_URL, built as IP + gkfiles/, yields this same string.
         */
        String BASE_URL_PICTURE = "http://www.appserver.example/gkfiles/";

        String BASE_PROJECT = "gk/";

        //图片加载接口
        String BASE_IMAGELOAD_URL = IP + "gkfiles/";

        /**
         * 获取项目类型
         */
        String Url_getProjectType = BASE_URL + "dc/getProjectType";

        /**
         * Points to dc/createInvitation, while API.Url_getShareCode uses dc/invitation; the two
         * constants are not interchangeable.
         */
        String Url_getShareCode = BASE_URL + "dc/createInvitation";

    }

    /**
     * Codes are plain ints and repeat across entries: 9 is both Code_isUseCode and
     * Code_sendProjectComment, and 13 is shared by four entries, so equal-valued codes cannot be
     * told apart by value and one switch statement cannot list both as case labels.
     */
    public interface API_CODE {

        int Code_getUserById = 1;
        int Code_login = 2;
        int Code_getProjectType = 3;
        int Code_sendPictureFile = 4;
        int Code_sendDraf = 5;
        int Code_sendProjectDetail = 6;
        int Code_sendCancleProjectReson = 7;
        int Code_institutionLogin = 8;
        int Code_isUseCode = 9;
        int Code_isUsePhoneRegister = 10;
        int Code_sendPreFinishShaiXuan = 11;

        int Code_sendAddProject = 12;

        int Code_sendCancelCollection = 13;
        int Code_sendAddCollection = 14;

        int Code_uploadCoverImg = 15;

        int Code_sendProjectComment = 9;
        int Code_getProjectComments = 17;
        int Code_getCommentListData = 8;
        int Code_getMainAllProjectsData = 13;

        int Code_getBidder = 10;

        int Code_updateInvitationStatus = 116;

        int Code_getMainDynamicData = 10;


        int Code_delWork = 7;
        int Code_delActor = 8;
        int Code_addComment = 112;

        int Code_getMainActivityData = 12;

        int Code_getInstitutionType = 6;

        int Code_getIndexHotSearch = 1;
        int Code_getIndexProjects = 2;
        int Code_getIndexPersons = 3;
        int Code_getIndexInstitutions = 4;
        int Code_getIndexActivitys = 5;

        int Code_getCarousel = 7;

        int Code_getMainFoundData = 11;
        int Code_changeNickName = 8;
        int Code_changeBirthday = 9;
        int Code_changeSex = 10;
        int Code_changeProfession = 11;
        int Code_changeUserInfo = 12;
        int Code_changeSignature = 13;

        int Code_getTakeInProjects = 6;

        int Code_register = 7;
        int Code_registernickname = 21;
        int Code_updatePasword = 20;

        int Code_sendcode = 5;

        int Code_addProjectComments = 15;

        int Code_changeCity = 14;

        int Code_getMainAllInstitionsData = 14;
        int Code_getMainAllGksData = 15;
        int Code_getBannerData = 16;

        int Code_resetPassword = 109;

        //project
        int Code_getProjects = 5;
        int Code_getFans = 16;
        int Code_getFollows = 17;
        int Code_addFollow = 18;
        int Code_cancelFollow = 19;

        //work
        int Code_getWorks = 21;
        int Code_uploadImgs = 20;

        int Code_addWorks = 111;

        int Code_getInstitutionArtist = 110;

        int Code_getComments = 113;
        int Code_userAuth = 114;
        int Code_generateInvitation = 115;

        int Code_feedback = 105;
        int Code_getInstitutionById = 98;

        int Code_getShareCode = 97;

        int Code_getEvaluations = 13;
        int Code_getEvaluation = 22;

        int Code_applyCode = 6;

        int Code_getRecommendInstitution = 101;

        int Code_feedbackaddCollection = 108;

        int Code_getApplyInstitution = 117;

        int Code_sendIntroductionByInstitutionalUser = 99;

        int Code_sendIntroductionByUser = 100;

        int Code_isUsePhone = 102;

       int Code_getInstitutions = 118;

    }

    /**
     * Each URL here is Base.BASE_URL plus a path, except the image link near the end; several
     * names reach the same endpoint.
     */
    public interface API {

        String Url_getUserById = Base.BASE_URL + "dc/getUserById";
        String Url_login = Base.BASE_URL + "dc/login";
        /**
         * Url_register points to dc/isUsePhone, the same path as Url_isUsePhone, while
         * Url_registernickname points to dc/register.
         */
        String Url_register = Base.BASE_URL + "dc/isUsePhone";
        String Url_registernickname = Base.BASE_URL + "dc/register";
        String Url_getProjectType = Base.BASE_URL + "dc/getProjectType";
        String Url_sendPictureFile = Base.BASE_URL + "dc/uploadCoverImg";
        String Url_sendDraf = Base.BASE_URL + "dc/addProject";
        String Url_sendCancelProjectReson = Base.BASE_URL + "dc/updateProjectStatus";
        /**
         * Same endpoint as Url_login; the two differ only in name.
         */
        String Url_institutionLogin = Base.BASE_URL + "dc/login";
        String Url_isUseCode = Base.BASE_URL + "dc/isUseCode";
        String Url_isUsePhoneRegister = Base.BASE_URL + "dc/isUsePhoneRegister";
        String Url_sendPreFinishShaiXuan = Base.BASE_URL + "dc/screening";

        String Url_sendCancelCollection = Base.BASE_URL + "dc/cancelCollection";
        String Url_sendAddCollection = Base.BASE_URL + "dc/addCollection";
        /**
         * Equal to Url_sendAddCollection.
         */
        String Url_addCollection = Base.BASE_URL + "dc/addCollection";

        /**
         * Equal to Url_sendPictureFile.
         */
        String Url_uploadCoverImg = Base.BASE_URL + "dc/uploadCoverImg";

        String Url_sendProjectComment = Base.BASE_URL + "dc/addComment";
        String Url_addProjectComments = Base.BASE_URL + "dc/addComment";

        String Url_getProjectComments = Base.BASE_URL + "dc/getComments";
        /**
         * Url_getProjectComments, Url_getCommentListData and Url_getComments all resolve to
         * dc/getComments.
         */
        String Url_getCommentListData = Base.BASE_URL + "dc/getComments";
        String Url_getMainAllProjectsData = Base.BASE_URL + "dc/getRecommendProject";
        String Url_getBidder = Base.BASE_URL + "dc/bid";

        String Url_updateInvitationStatus = Base.BASE_URL + "dc/updateInvitationStatus";

        String Url_sendIntroductionByInstitutionalUser = Base.BASE_URL + "dc/updateInstitution";

        String Url_sendIntroductionByUser = Base.BASE_URL + "dc/updateUser";

        String Url_getMainDynamicData = Base.BASE_URL + "dc/getDynamic";

        String Url_getMainInstitutionsData = Base.BASE_URL + "dc/getRecommendInstitution";
        String Url_getMainGksData = Base.BASE_URL + "dc/getRecommendUsers";

        String Url_delWork = Base.BASE_URL + "dc/delWork";
        String Url_delActor = Base.BASE_URL + "dc/delActor";

        String Url_getMainActivityData = Base.BASE_URL + "dc/getActives";

        String Url_getInstitutionType = Base.BASE_URL + "dc/getInstitutionType";
        String Url_getInstitutions = Base.BASE_URL + "dc/getInstitutions";
        String Url_addComment = Base.BASE_URL + "dc/addComment";

        String Url_getCarousel = Base.BASE_URL + "dc/getCarousel";
        /**
         * Same path as Url_getCarousel.
         */
        String Url_getMainFoundBannerData = Base.BASE_URL + "dc/getCarousel";
        String Url_getMainFoundOtherData = Base.BASE_URL + "dc/getIndexs";

        /**
         * Resolves to dc/getWorkById.
         */
        String Url_getBannerData = Base.BASE_URL + "dc/getWorkById";

        String Url_getPartProjectPerson = Base.BASE_URL + "dc/viewTakeInUser";


        String Url_getProjectDetail = Base.BASE_URL + "dc/getProjectById";

        //change user information
        String Url_changeBirthday = Base.BASE_URL + "dc/updateUser";
        /**
         * Url_changeBirthday, Url_changeNickName, Url_changeUserInfo and
         * Url_sendIntroductionByUser all resolve to dc/updateUser; only the parameters sent can
         * tell these calls apart.
         */
        String Url_changeNickName = Base.BASE_URL + "dc/updateUser";


        String Url_getTakeInProjects = Base.BASE_URL + "dc/getTakeInProjects";

        String Url_changeProfession = Base.BASE_URL + "dc/getUserType";
        String Url_changeUserInfo = Base.BASE_URL + "dc/updateUser";

        String Url_updatePasword = Base.BASE_URL + "dc/updatePasword";

        String Url_getProjects = Base.BASE_URL + "dc/getProjects";

        String Url_getFans = Base.BASE_URL + "dc/getFans";
        String Url_getFollows = Base.BASE_URL + "dc/getFollows";
        String Url_addFollow = Base.BASE_URL + "dc/addFollow";
        String Url_cancelFollow = Base.BASE_URL + "dc/cancelFollow";

        String Url_getWorks = Base.BASE_URL + "dc/getWorks";
        String Url_uploadImgs = Base.BASE_URL + "dc/uploadImgs";

        String Url_addWorks = Base.BASE_URL + "dc/addWorks";

        String Url_sendcode = Base.BASE_URL + "dc/sendcode";

        String Url_getInstitutionArtist = Base.BASE_URL + "dc/getInstitutionArtist";

        String Url_getComments = Base.BASE_URL + "dc/getComments";
        String Url_userAuth = Base.BASE_URL + "dc/userAuth";

        String Url_generateInvitation = Base.BASE_URL + "dc/generateInvitation";

        String Url_feedback = Base.BASE_URL + "dc/feedback";

        String Url_getInstitutionById = Base.BASE_URL + "dc/getInstitutionById";

        /**
         * Differs from Base.Url_getShareCode, which uses dc/createInvitation.
         */
        String Url_getShareCode = Base.BASE_URL + "dc/invitation";

        String Url_getEvaluations = Base.BASE_URL + "dc/getEvaluations";

        String Url_applyCode = Base.BASE_URL + "dc/apply";

        /**
         * 搜索
         */
        String Url_searchHot = Base.BASE_URL + "dc/getHotSearch";
        String Url_searchProject = Base.BASE_URL + "dc/searchProjectBykw";
        String Url_searchInstitution = Base.BASE_URL + "dc/searchInstitutionBykw";
        String Url_searchPsersonal = Base.BASE_URL + "dc/searchUserBykw";
        String Url_searchActivity = Base.BASE_URL + "dc/searchActiveBykw";

        /**
         * Ends with id=, so an id is appended directly; this prefix equals Base.WORK_SHARE_URL,
         * and PROJECT_SHARE_URL likewise equals its Base twin.
         */
        String WORK_SHARE_URL = Base.BASE_URL + "worksDeatil?id=";
        String PROJECT_SHARE_URL = Base.BASE_URL + "projectDeatil?id=";
        String SHARE_URL = Base.BASE_URL + "/share/";

        String GK_LOG_URL = "http://f.picphotos.baidu.com/album/s%3D1100%3Bq%3D90/sign=bcf050f68d13632711edc632a1bf9b9d/6d81800a19d8bc3e1c1acae0858ba61ea8d3458e.jpg";

        /**
         * Resolves to dc/addEvaluation.
         */
        String Url_getEvaluation = Base.BASE_URL + "dc/addEvaluation";
        String Url_getRecommendInstitution = Base.BASE_URL + "dc/getRecommendInstitution";

        String Url_resetPassword = Base.BASE_URL + "dc/resetPassword";

        String Url_getApplyInstitution = Base.BASE_URL + "dc/applyInstitution";

        String Url_isUsePhone = Base.BASE_URL + "dc/isUsePhone";


    }

    /**
     * A class nested in an interface is implicitly public and static; it repeats most fields of
     * com.zendarel.gk.common.Config as separate statics, so assigning APIs.Config.DEVICE_ID leaves
     * Config.DEVICE_ID unchanged.
     */
    class Config {

        public static final boolean IS_DEBUG = false;

        public static final String WX_APP_ID = "YOUR_WX_APP_ID";

        public static final int UserType = 1;

        public static final int ClientType = 131073;

        public static final String TRUCKINFORMATION = "TRUCKINFORMATION";

        /**
         * These String fields are not final and start null; they hold a value only after some code
         * assigns one, and all readers share that single copy.
         */
        public static String DEVICE_ID; //设备Id

        public static String VERSION_NAME; //版本名称
        public static String BRAND; //品牌

        public static String OSVersionName; //系统版本名称

        public static String NET_STRING; //网络类型
    }

}
