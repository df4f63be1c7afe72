/*
 * Groups app-wide keys and settings into six nested classes (ResultKey, PrefKey, IntentKey, Type,
 * ComeFrom, Regex) plus mutable statics for page size and screen size. The nested classes are
 * inner, not static, yet they may hold static final constants, which are read as
 * Globals.PrefKey.KEY_City without any instance.
 */
package com.zendarel.gk.common;

public class Globals {

    //默认分页大小
    public static int PAGE_SIZE = 20;

    /**
     *	Fragment之间传值Key
     */
    public static final String FRAGMENT_INDEX = "fragment_index"; //Fragment之间传值Key
    //屏幕的宽度和高度
    public static int mScreenWidth=0;
    /**
     * Both screen sizes start at 0 and are mutable statics, so a reader running before they are
     * assigned gets 0, and integer division by them then throws ArithmeticException.
     */
    public static int mScreenHeight=0;

    public class ResultKey {
        public static final String Key_NewFans = "NewFans";
        /**
         * Numbering restarts at 0 in each group, so KEY_NewFansOnlyNumber and
         * KEY_NewApplicatePushAndNumber are both 0 and cannot be told apart by value alone.
         */
        public static final int KEY_NewFansOnlyNumber = 0;
        public static final int KEY_NewFansClose = 1;

        public static final String Key_NewApplicate = "NewApplicate";
        public static final int KEY_NewApplicatePushAndNumber = 0;
        public static final int KEY_NewApplicateOnlyNumber = 1;
        public static final int KEY_NewApplicateClose = 2;

        //搜索结果适配的code
        public static final int KEY_SearchAdapterCodeAll_ONE = 1;//全部
        /**
         * The four All codes 1 to 4 and the typed codes 5 to 8 form one run from 1 to 8 with no
         * gaps.
         */
        public static final int KEY_SearchAdapterCodeAll_TWO = 2;//全部
        public static final int KEY_SearchAdapterCodeAll_THREE = 3;//全部
        public static final int KEY_SearchAdapterCodeAll_FORE = 4;//全部
        public static final int KEY_SearchAdapterCodePerson = 5;//个人
        public static final int KEY_SearchAdapterCodeInstitution = 6;//事务所
        public static final int KEY_SearchAdapterCodeProject = 7;//项目
        public static final int KEY_SearchAdapterCodeActive = 8;//活动

        /**
         * Values mix lower-case and upper-case text, and String.equals is case-sensitive, so they
         * match only in this exact form.
         */
        public static final String KEY_ChatMessageGkuser = "gkuser";
        public static final String KEY_ChatMessageGkinstitution = "gkinstitution";
        public static final String KEY_ChatMessageProject = "PROJECTS";
        public static final String KEY_ChatMessageWork = "WORKS";
        public static final String KEY_ChatMessageFans = "FANS";
        public static final String KEY_ChatMessageSystem = "SYSTEM";
        public static final String KEY_ChatMessageApplicate = "APPLICANT";
        //Item 跳转
        public static final int KEY_MessageSettingActivity = 100;

        //captrue
        public static final int KEY_CaptureActivity = 1000;
    }

    public class PrefKey {
        /**********游客登录信息****************/
        public static final String KEY_USERINFO = "userinfo";
        public static final String KEY_inviteCode = "KEY_inviteCode";
        /******************登录状态******************************/
        public static final String KEY_LOCATION = "location";
        /**
         * The key text is the single character 1, not the field name.
         */
        public static final String KEY_isAutoLogin = "1";

        public static final String  KEY_Mine_USERINFO = "KEY_Mine_USERINFO";
        public static final String  KEY_Job = "job";
        public static final String  KEY_checkIsMonthlySettlement = "checkIsMonthlySettlement";
        public static final String  KEY_InstitutionType = "InstitutionType";
        public static final String KEY_City = "KEY_City";
        public static final String KEY_Pro = "KEY_Pro";
        public static final String KEY_GetCityCarList = "GetCityCarList";

        public static final String KEY_historySearch = "historySearch";

        /**
         * Its value UserId differs in case from IntentKey.KEY_UserId (userId), so the two keys do
         * not match each other.
         */
        public static final String  KEY_UserId = "UserId";

        public static final String  KEY_Password = "password";


        public static final String KEY_personalLogin = "personalLogin";

        public static final String KEY_introduction = "introduction";

        public static final String KEY_User = "newId";

        public static final String KEY_sysUserId = "KEY_sysUserId";


        public static final String KEY_phoneRegister = "KEY_phoneRegister";

        public static final String KEY_goodsVesion = "goodsVesion";
    }

    public class IntentKey{
        public static final String KEY_institutionId = "institutionId";

        public static final String KEY_goodSite = "goodSite";
        public static final String KEY_loadNode = "loadNode";
        public static final String KEY_item_index = "item_index";
        public static final String KEY_id = "id";
        public static final String KEY_UserId = "userId";

        public static final String KEY_type = "type";

        /**
         * The key text is literally 1/0, slash included.
         */
        public static final String KEY_LOGETYPE = "1/0";

        public static final String KEY_UserInfo = "getMineUserByIdResponse";

        public static final String KEY_CurLableTab = "CurLableTab";

        public static final String KEY_Introductioncontents = "Introductioncontents";

        public static final String KEY_NickName = "NickName";

        public static final String KEY_register = "register";


    }

    /**
     * Codes run 10 through 17 without gaps and do not overlap ComeFrom's 101, 103 and 105.
     */
    public class Type {
        public static final int PROJECTFRAGMENT_PROJECTTYPE = 10;
        public static final int PROJECTFRAGMENT_PROJECTSTATUS = 11;
        public static final int PROJECTFRAGMENT_TIMEFANS = 12;
        public static final int PERSONFRAGMENT_JOB = 13;
        public static final int PERSONFRAGMENT_SEX = 14;
        public static final int PERSONFRAGMENT_TIMEFANS = 15;
        public static final int INSTITUTIONFRAGMENT_INSITITUTIONTYPE = 16;
        public static final int INSTITUTIONFRAGMENT_TIMEFANS = 17;

    }

    public class ComeFrom {
        public static final int PROJECT_FRAGMENT = 101;
        public static final int PERSON_FRAGMENT = 103;
        public static final int INSTITUTION_FRAGMENT = 105;
    }


    public class Regex {
        /**
         * The whole input must be 6 to 15 ASCII letters or digits: abc123 matches, while abc12
         * (five characters) and abc_123 do not.
         */
        public static final String RegxPasswordInput = "^[0-9a-zA-Z]{6,15}$";
        /**
         * Accepts 4 to 8 digits only, for example 1234 but not 123 or 12a4.
         */
        public static final String RegxValidationInput = "^[0-9]{4,8}$";
        /**
         * The ^ and $ anchors bind only to the second alternative, so with Matcher.find the
         * leading 11-digit branch accepts any 11 digits inside longer text, while String.matches
         * needs the whole input to fit one branch; the second branch takes 7 to 8 digits, or a 3
         * to 4 digit area part, a dash and 7 to 8 digits, each optionally followed by a dash and 1
         * to 4 more digits, so 0755-1234567-12 matches.
         */
        public static final String RegxPhoneNumberInput = "(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$";
    }

}
