/*
 * Turns an integer service code into a Source object that pairs an API endpoint path with the
 * parser for that endpoint's response. Callers reach the single shared factory through getInstance
 * and pass one of the SERVICE_CODE constants below. The HTTP lookup builds a fresh Source on every
 * call, sets its destination path, and usually attaches a new parser chosen by the bean type
 * expected back. The file and database lookups return null for every code, so only the HTTP lookup
 * ever yields a usable Source.
 */
package com.prirovio.android.expert.module.user.model.source;

import com.prirovio.android.capvisionframework.model.parser.SimpleObjectListParser;
import com.prirovio.android.capvisionframework.model.parser.SimpleObjectParser;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.model.parser.GetLoginScoreParser;
import com.prirovio.android.expert.common.model.parser.PasswordVerifyParser;
import com.prirovio.android.expert.common.model.parser.RequestVerifyCodeParser;
import com.prirovio.android.expert.common.model.parser.SubmitVerifyCodeParser;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.user.model.bean.Avatar;
import com.prirovio.android.expert.module.user.model.bean.City;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.model.bean.Income;
import com.prirovio.android.expert.module.user.model.bean.IncomeDetail;
import com.prirovio.android.expert.module.user.model.bean.LocationList;
import com.prirovio.android.expert.module.user.model.bean.Notice;
import com.prirovio.android.expert.module.user.model.bean.ScoreManagement;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.model.parser.ClientInfoParser;
import com.prirovio.android.expert.module.user.model.parser.IMParser;
import com.prirovio.android.expert.module.user.model.parser.IndustryCategoryParser;
import com.prirovio.android.expert.module.user.model.parser.LoginParser;
import com.prirovio.android.expert.module.user.model.parser.ScoreToCashParser;
import com.prirovio.android.expert.module.user.model.parser.UglyIndustryListParser;

/**
 * Holds no per-request state beyond the lazily created singleton, so each Source it hands out is
 * independent of earlier ones.
 */
public class UserSourceFactory extends BaseSourceFactory {
    /**
     * The 72 codes below take the values 0 through 71 with no gaps and no repeats, and each one
     * has its own case in getHttpSource; a new code should take 72 or higher, because reusing a
     * value in the switch is a compile error.
     */
    public static final int SERVICE_CODE_ACTIVATE_APP = 63;
    public static final int SERVICE_CODE_APPINIT = 0;
    public static final int SERVICE_CODE_APPLY_FOR_PAY = 60;
    public static final int SERVICE_CODE_CANCEL_CLIENT = 53;
    public static final int SERVICE_CODE_CHANGE_AVATAR = 34;
    public static final int SERVICE_CODE_CHECK_CLIENT_CONFIRMED = 51;
    public static final int SERVICE_CODE_CHECK_CLIENT_NOTICE = 54;
    public static final int SERVICE_CODE_CHECK_CONSULTANT_NOTICE = 55;
    /**
     * Code 67 resolves to the version-check endpoint and is parsed into a VersionInfo bean.
     */
    public static final int SERVICE_CODE_CHECK_VERSION = 67;
    public static final int SERVICE_CODE_CLIENT_APPLY = 35;
    public static final int SERVICE_CODE_DELETE_EXPERIENCE = 69;
    public static final int SERVICE_CODE_EXPERT_APPLY = 37;
    public static final int SERVICE_CODE_GET_CLIENT_ABOUT_ME = 10;
    public static final int SERVICE_CODE_GET_CLIENT_FOCUS_INDUSTRY = 17;
    public static final int SERVICE_CODE_GET_CLIENT_PROFILE = 16;
    public static final int SERVICE_CODE_GET_EXPERT_ABOUT_ME = 8;
    public static final int SERVICE_CODE_GET_EXPERT_EXPERIENCE_LABELS = 49;
    public static final int SERVICE_CODE_GET_IM_TOKEN = 59;
    public static final int SERVICE_CODE_GET_INCOME_DETAIL = 31;
    public static final int SERVICE_CODE_GET_LOCATION_LIST = 24;
    public static final int SERVICE_CODE_GET_LOGIN_POINT = 68;
    public static final int SERVICE_CODE_GET_SCORE_MANAGEMENT = 20;
    /**
     * Reads the self description (66); saving it goes through code 43 or code 71, which hit
     * different paths.
     */
    public static final int SERVICE_CODE_GET_SELF_DESC = 66;
    public static final int SERVICE_CODE_GET_SUB_LOCATION_LIST = 25;
    public static final int SERVICE_CODE_GET_TOURIST_HOMEPAGE_DATA = 62;
    public static final int SERVICE_CODE_GET_VISITOR_ABOUT_ME = 9;
    public static final int SERVICE_CODE_GET_VISITOR_HOMEPAGE_DATA = 61;
    public static final int SERVICE_CODE_GET_VISITOR_PROFILE = 57;
    public static final int SERVICE_CODE_INTRODUCE_CLIENT = 38;
    /**
     * Code 33 attaches no parser, unlike SERVICE_CODE_REQUEST_BANKCARD_RIGHT, which also queries a
     * login path but uses PasswordVerifyParser.
     */
    public static final int SERVICE_CODE_IS_PASSWORD_SET = 33;
    public static final int SERVICE_CODE_LOAD_AVATAR = 22;
    public static final int SERVICE_CODE_LOAD_AVATAR_STYLE_LIST = 23;
    public static final int SERVICE_CODE_LOAD_HANDLED_INCOME_LIST = 46;
    public static final int SERVICE_CODE_LOAD_INDUSTRY = 18;
    public static final int SERVICE_CODE_LOAD_NOTICE = 65;
    public static final int SERVICE_CODE_LOAD_SCORE_DETAIL_LIST = 45;
    public static final int SERVICE_CODE_LOAD_SUBINDUSTRY = 19;
    public static final int SERVICE_CODE_LOAD_UNHANDLED_INCOME_LIST = 47;
    public static final int SERVICE_CODE_LOAD_USERINFO = 6;
    public static final int SERVICE_CODE_LOGIN_WITH_PASSWORD = 4;
    public static final int SERVICE_CODE_LOGIN_WITH_VERIFYCODE = 5;
    public static final int SERVICE_CODE_LOGOUT = 32;
    public static final int SERVICE_CODE_MAKE_LOCATION_PUBLIC = 42;
    public static final int SERVICE_CODE_MODIFY_PASSWORD = 58;
    public static final int SERVICE_CODE_PUT_EXPERT_EXPERIENCE_LABELS = 50;
    public static final int SERVICE_CODE_REGISTER_WITH_CELLNUM = 3;
    public static final int SERVICE_CODE_REQUEST_BANKCARD_RIGHT = 27;
    public static final int SERVICE_CODE_REQUEST_PERMISSION_FOR_LOGIN = 14;
    public static final int SERVICE_CODE_REQUEST_PERMISSION_FOR_REGISTER = 12;
    public static final int SERVICE_CODE_REQUEST_PERMISSION_FOR_RESET_PASSWORD = 13;
    public static final int SERVICE_CODE_REQUEST_VERIFYCODE = 1;
    /**
     * Version 2 of the verify-code request (70) differs from code 1 only in its path suffix; both
     * responses go through RequestVerifyCodeParser.
     */
    public static final int SERVICE_CODE_REQUEST_VERIFYCODE_V2 = 70;
    public static final int SERVICE_CODE_RESET_PASSWORD = 15;
    public static final int SERVICE_CODE_RESET_USERNAME = 36;
    public static final int SERVICE_CODE_SAVE_FOCUS_INDUSTRY = 30;
    public static final int SERVICE_CODE_SCORE_TO_CASH = 21;
    public static final int SERVICE_CODE_SELECT_GENDER = 40;
    public static final int SERVICE_CODE_SUBMIT_BANK_CARD_INFO = 44;
    public static final int SERVICE_CODE_SUBMIT_CLIENT_CONFIRM = 52;
    public static final int SERVICE_CODE_SUBMIT_FEEDBACK = 26;
    public static final int SERVICE_CODE_SUBMIT_LOCATION = 41;
    public static final int SERVICE_CODE_SUBMIT_SELF_INTRODUCTION = 43;
    /**
     * Code 71 saves the self description through "save_self_desc", while code 43 posts to
     * "self_desc/submit"; both use a plain SimpleObjectParser.
     */
    public static final int SERVICE_CODE_SUBMIT_SELF_INTRODUCTION_V2 = 71;
    public static final int SERVICE_CODE_SUBMIT_USERINFO_COMPLETE = 7;
    public static final int SERVICE_CODE_SUBMIT_VERIFYCODE = 2;
    public static final int SERVICE_CODE_SUBMIT_WORKING_EXPERIENCE = 29;
    public static final int SERVICE_CODE_SWITCH_TO_ROLE = 48;
    public static final int SERVICE_CODE_SYNC_ROLE = 56;
    public static final int SERVICE_CODE_UPLOAD_AVATAR = 64;
    public static final int SERVICE_CODE_USER_PROFILE = 11;
    public static final int SERVICE_CODE_WORKING_EXPERIENCE = 28;
    /**
     * Spelled without the CODE_ infix but used like the others; its value 39 selects the shared
     * profile path parsed as ExpertInfo.
     */
    public static final int SERVICE_GET_EXPERT_PROFILE = 39;

    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static UserSourceFactory instance;

    /**
     * Private so that getInstance is the only way to obtain the factory.
     */
    private UserSourceFactory() {
    }

    /**
     * The first call creates the instance and every later call returns that same object, so all
     * callers share one factory.
     */
    public static UserSourceFactory getInstance() {
        if (instance == null)
            instance = new UserSourceFactory();
        return instance;
    }

    /**
     * Every call allocates a new Source and, where one applies, a new parser, so no parser object
     * is shared between requests.
     */
    @Override
    protected Source getHttpSource(int source) {
        // Created before the switch so that a code with no case still returns a non-null Source
        // whose destination and parser were never set.
        Source result = new Source();
        // Codes are matched by value; the constant names serve only as labels, so two names with
        // the same value could not both appear here.
        switch (source) {
            case SERVICE_CODE_APPINIT:
                result.setSourceDst("api/common/appinit");
                // The no-argument SimpleObjectParser is used wherever no bean class is named,
                // mostly for submit-style endpoints.
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_REQUEST_VERIFYCODE:
                result.setSourceDst("api/register/askforverifycode");
                result.setParser(new RequestVerifyCodeParser());
                break;
                case SERVICE_CODE_REQUEST_VERIFYCODE_V2:
                result.setSourceDst("api/register/askforverifycode/v2");
                result.setParser(new RequestVerifyCodeParser());
                break;
            case SERVICE_CODE_CHECK_CLIENT_NOTICE:
                result.setSourceDst("api/notice/client");
                // Client and consultant notices (54 and 55) differ only in the last path segment
                // and both parse into UserNotice.
                result.setParser(new SimpleObjectParser(UserNotice.class));
                break;
            case SERVICE_CODE_CHECK_CLIENT_CONFIRMED:
                result.setSourceDst("api/visitor/confirmclientrole");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_CHECK_CONSULTANT_NOTICE:
                result.setSourceDst("api/notice/consultant");
                result.setParser(new SimpleObjectParser(UserNotice.class));
                break;
            case SERVICE_CODE_SUBMIT_VERIFYCODE:
                result.setSourceDst("api/common/verifycodesubmit");
                result.setParser(new SubmitVerifyCodeParser());
                break;
            case SERVICE_CODE_REGISTER_WITH_CELLNUM:
                result.setSourceDst("api/register/registerwithmobile");
                result.setParser(new SimpleObjectParser());
                break;

            case SERVICE_CODE_LOGIN_WITH_PASSWORD:
                result.setSourceDst("api/login/loginwithpassword");
                // Password login (4) and verify-code login (5) use different paths but share
                // LoginParser, so a change to that parser affects both flows.
                result.setParser(new LoginParser());
                break;
            case SERVICE_CODE_LOAD_AVATAR_STYLE_LIST:
                result.setSourceDst("api/common/userinfo/getheadphotostylelist");
                // The avatar style list is parsed as a list of String, and the avatars for a style
                // (code 22) as Avatar objects; each passes its own second argument, "photo_style"
                // or "head_photos".
                result.setParser(new SimpleObjectListParser(String.class, "photo_style"));
                break;
            case SERVICE_CODE_LOAD_AVATAR:
                result.setSourceDst("api/common/userinfo/getheadphotosbystyle");
                result.setParser(new SimpleObjectListParser(Avatar.class, "head_photos"));
                break;
            case SERVICE_CODE_SCORE_TO_CASH:
                result.setSourceDst("api/common/userinfo/scoretocash");
                result.setParser(new ScoreToCashParser());
                break;
            case SERVICE_CODE_LOGIN_WITH_VERIFYCODE:
                result.setSourceDst("api/login/loginwithverifycode");
                result.setParser(new LoginParser());
                break;
            case SERVICE_CODE_LOAD_USERINFO:
                result.setSourceDst("api/client/userinfo");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_SUBMIT_USERINFO_COMPLETE:
                result.setSourceDst("api/register/completeuserinfo");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_GET_EXPERT_ABOUT_ME:
                result.setSourceDst("api/consultant/aboutme");
                // The three "about me" codes (8, 9, 10) each have a role-specific path and a
                // matching bean: ExpertInfo, VisitorInfo and ClientInfo.
                result.setParser(new SimpleObjectParser(ExpertInfo.class));
                break;
            case SERVICE_CODE_GET_CLIENT_ABOUT_ME:
                result.setSourceDst("api/client/aboutme");
                result.setParser(new SimpleObjectParser(ClientInfo.class));
                break;
            case SERVICE_CODE_GET_VISITOR_ABOUT_ME:
                result.setSourceDst("api/visitor/aboutme");
                result.setParser(new SimpleObjectParser(VisitorInfo.class));
                break;
            // Four codes share this profile path: 11 and 16 read it as ClientInfo (16 through
            // ClientInfoParser rather than SimpleObjectParser), 39 as ExpertInfo and 57 as
            // VisitorInfo, so the code alone decides how one response is typed.
            case SERVICE_CODE_USER_PROFILE:
                result.setSourceDst("api/common/userinfo/profile");
                result.setParser(new SimpleObjectParser(ClientInfo.class));
                break;
            // This case and the two below it set only a path, leaving the parser at whatever the
            // Source constructor gives.
            case SERVICE_CODE_REQUEST_PERMISSION_FOR_REGISTER:
                result.setSourceDst("api/register/is_phone_exists");
                break;
            // Codes 13 (reset password) and 14 (login) point at the same "is_phone_registered"
            // path and attach no parser; only code 12 uses "is_phone_exists".
            case SERVICE_CODE_REQUEST_PERMISSION_FOR_RESET_PASSWORD:
                result.setSourceDst("api/register/is_phone_registered");
                break;
            case SERVICE_CODE_REQUEST_PERMISSION_FOR_LOGIN:
                result.setSourceDst("api/register/is_phone_registered");
                break;
            case SERVICE_CODE_RESET_PASSWORD:
                result.setSourceDst("api/login/resetpassword");
                break;
            case SERVICE_CODE_GET_CLIENT_PROFILE:
                result.setSourceDst("api/common/userinfo/profile");
                result.setParser(new ClientInfoParser());
                break;
            case SERVICE_CODE_GET_CLIENT_FOCUS_INDUSTRY:
                result.setSourceDst("api/common/userinfo/focusindustry");
                // Focus industries and, in code 49, expert experience labels are both parsed as
                // lists of Industry beans.
                result.setParser(new SimpleObjectListParser(Industry.class));
                break;
            case SERVICE_CODE_LOAD_INDUSTRY:
                result.setSourceDst("api/industry/new/list");
                // The top industry list (18) and the sub-industry list (19) use two different
                // dedicated parsers over the "industry/new" paths.
                result.setParser(new IndustryCategoryParser());
                break;
            case SERVICE_CODE_LOAD_SUBINDUSTRY:
                result.setSourceDst("api/industry/new/sub_list");
                result.setParser(new UglyIndustryListParser());
                break;
            case SERVICE_CODE_GET_SCORE_MANAGEMENT:
                result.setSourceDst("api/common/userinfo/scoremanage");
                result.setParser(new SimpleObjectParser(ScoreManagement.class));
                break;
            case SERVICE_CODE_LOAD_UNHANDLED_INCOME_LIST:
                result.setSourceDst("api/common/userinfo/unhandledincome");
                // Unhandled income (47) and handled income (46) both yield Income lists but pass
                // different second arguments, "unhandled_income" and "list"; swapping them would
                // hand one parser the other endpoint's argument.
                result.setParser(new SimpleObjectListParser(Income.class, "unhandled_income"));
                break;
            case SERVICE_CODE_LOAD_HANDLED_INCOME_LIST:
                result.setSourceDst("api/common/userinfo/handledincome");
                result.setParser(new SimpleObjectListParser(Income.class, "list"));
                break;
            case SERVICE_CODE_GET_LOCATION_LIST:
                result.setSourceDst("api/common/userinfo/clientlocation");
                // Code 24 parses into one LocationList object, whereas code 25 below parses the
                // second-level locations into a list of City.
                result.setParser(new SimpleObjectParser(LocationList.class));
                break;
            case SERVICE_CODE_GET_SUB_LOCATION_LIST:
                result.setSourceDst("api/common/userinfo/locationleveltwo");
                result.setParser(new SimpleObjectListParser(City.class));
                break;
            case SERVICE_CODE_SUBMIT_FEEDBACK:
                result.setSourceDst("api/common/userinfo/feedback");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_REQUEST_BANKCARD_RIGHT:
                result.setSourceDst("api/login/is_user_password");
                // The code is named for bank-card rights but queries "is_user_password", checked
                // through PasswordVerifyParser.
                result.setParser(new PasswordVerifyParser());
                break;
            case SERVICE_CODE_WORKING_EXPERIENCE:
                result.setSourceDst("api/common/workexperience");
                // Reading work experience (28) parses WorkExperience items; adding (29) and
                // deleting (69) set only a path.
                result.setParser(new SimpleObjectListParser(WorkExperience.class));
                break;
            case SERVICE_CODE_SUBMIT_WORKING_EXPERIENCE:
                result.setSourceDst("api/common/addworkexperiencesubmit");
                break;
            case SERVICE_CODE_DELETE_EXPERIENCE:
                result.setSourceDst("api/common/deleteworkexperience");
                break;
            case SERVICE_CODE_SAVE_FOCUS_INDUSTRY:
                result.setSourceDst("api/common/userinfo/focusindustryedit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_GET_INCOME_DETAIL:
                result.setSourceDst("api/common/userinfo/getbankcardinfo");
                // Code 31 reads "getbankcardinfo" and types it as IncomeDetail; code 44 submits
                // bank card changes to a separate path.
                result.setParser(new SimpleObjectParser(IncomeDetail.class));
                break;
            case SERVICE_CODE_LOGOUT:
                result.setSourceDst("api/common/logout");
                // Logout is the only case that sets the parser to null explicitly; the other cases
                // without a parser simply never call setParser.
                result.setParser(null);
                break;
            case SERVICE_CODE_IS_PASSWORD_SET:
                result.setSourceDst("api/login/is_password_set");
                break;
            case SERVICE_CODE_CHANGE_AVATAR:
                result.setSourceDst("api/common/userinfo/changeheadphotosubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_CLIENT_APPLY:
                result.setSourceDst("api/visitor/applyforclientsubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_RESET_USERNAME:
                result.setSourceDst("api/common/userinfo/changeusernamesubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_EXPERT_APPLY:
                result.setSourceDst("api/visitor/applyforconsultantsubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_INTRODUCE_CLIENT:
                result.setSourceDst("api/common/userinfo/inviteclient/invitesubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_GET_EXPERT_PROFILE:
                result.setSourceDst("api/common/userinfo/profile");
                result.setParser(new SimpleObjectParser(ExpertInfo.class));
                break;
            case SERVICE_CODE_SELECT_GENDER:
                result.setSourceDst("api/common/userinfo/changegendersubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_SUBMIT_LOCATION:
                result.setSourceDst("api/common/userinfo/clientlocationsubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_MAKE_LOCATION_PUBLIC:
                result.setSourceDst("api/common/userinfo/consultantlocationispublic");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_SUBMIT_SELF_INTRODUCTION:
                result.setSourceDst("api/common/userinfo/self_desc/submit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_SUBMIT_BANK_CARD_INFO:
                result.setSourceDst("api/common/userinfo/changebankcardinfosubmit");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_LOAD_SCORE_DETAIL_LIST:
                result.setSourceDst("api/common/userinfo/score_list");
                // The score detail list (45) is parsed as plain String items rather than a bean
                // class.
                result.setParser(new SimpleObjectListParser(String.class));
                break;
            case SERVICE_CODE_SWITCH_TO_ROLE:
                result.setSourceDst("api/common/userinfo/changerole");
                result.setParser(new SimpleObjectParser());
                break;
            case SERVICE_CODE_GET_EXPERT_EXPERIENCE_LABELS:
                result.setSourceDst("api/consultant/exp_labels");
                result.setParser(new SimpleObjectListParser(Industry.class));
                break;
            case SERVICE_CODE_PUT_EXPERT_EXPERIENCE_LABELS:
                // Writing labels (50) appends "/put" to the read path used by code 49 and needs
                // only a plain SimpleObjectParser.
                result.setSourceDst("api/consultant/exp_labels/put");
                result.setParser(new SimpleObjectParser());
                break;
            // Confirming the client role (52) posts to "confirmclientrolesubmit", while code 51
            // reads "confirmclientrole" with a SimpleObjectParser; the next two cases likewise set
            // only a path.
            case SERVICE_CODE_SUBMIT_CLIENT_CONFIRM:
                result.setSourceDst("api/visitor/confirmclientrolesubmit");
                break;
            case SERVICE_CODE_CANCEL_CLIENT:
                result.setSourceDst("api/common/userinfo/cancelclientrolesubmit");
                break;
            case SERVICE_CODE_SYNC_ROLE:
                result.setSourceDst("api/user/role");
                break;
            case SERVICE_CODE_GET_VISITOR_PROFILE:
                result.setSourceDst("api/common/userinfo/profile");
                result.setParser(new SimpleObjectParser(VisitorInfo.class));
                break;
            case SERVICE_CODE_MODIFY_PASSWORD:
                result.setSourceDst("api/login/check_reset_password");
                break;
            case SERVICE_CODE_GET_IM_TOKEN:
                result.setSourceDst("api/im/get_token");
                // The IM token response goes through its own IMParser instead of a generic object
                // parser.
                result.setParser(new IMParser());
                break;
            // This case and the five after it set only a destination path and attach no parser.
            case SERVICE_CODE_APPLY_FOR_PAY:
                result.setSourceDst("api/income/apply_for_pay");
                break;
            case SERVICE_CODE_GET_VISITOR_HOMEPAGE_DATA:
                result.setSourceDst("api/visitor/homepage");
                break;
            case SERVICE_CODE_GET_TOURIST_HOMEPAGE_DATA:
                result.setSourceDst("api/tourist/homepage");
                break;
            case SERVICE_CODE_ACTIVATE_APP:
                result.setSourceDst("api/data/stat/activate_app");
                break;
            case SERVICE_CODE_UPLOAD_AVATAR:
                result.setSourceDst("api/common/userinfo/update_head_photo");
                break;
            case SERVICE_CODE_LOAD_NOTICE:
                result.setSourceDst("api/msg/list");
                // Notices come back as Notice items, with "msg_list" passed as the second argument
                // of the list parser.
                result.setParser(new SimpleObjectListParser(Notice.class, "msg_list"));
                break;
            case SERVICE_CODE_GET_SELF_DESC:
                result.setSourceDst("api/common/userinfo/self_desc");
                result.setParser(new SimpleObjectParser(SelfIntroduction.class));
                break;
            case SERVICE_CODE_CHECK_VERSION:
                result.setSourceDst("api/version/check");
                result.setParser(new SimpleObjectParser(VersionInfo.class));
                break;
            case SERVICE_CODE_GET_LOGIN_POINT:
                result.setSourceDst("api/integral/login");
                // The login-points endpoint (68) lives under "api/integral" and has its own
                // parser, GetLoginScoreParser.
                result.setParser(new GetLoginScoreParser());
                break;
                case SERVICE_CODE_SUBMIT_SELF_INTRODUCTION_V2:
                result.setSourceDst("api/common/userinfo/save_self_desc");
                result.setParser(new SimpleObjectParser());
                break;
            // Reached only by values outside 0–71; the resulting Source has neither destination
            // nor parser set. For example, getHttpSource(72) returns such an empty Source, while
            // getHttpSource(24) returns one with "api/common/userinfo/clientlocation" and a
            // LocationList parser.
            default:
                break;
        }
        // The same Source built above is returned whether or not a case matched, so callers cannot
        // tell an unknown code from the return value being null.
        return result;
    }

    /**
     * Returns null for every code, so no file-backed Source exists for any service.
     */
    @Override
    protected Source getFileSource(int source) {
        return null;
    }

    /**
     * Returns null for every code, the same as the file lookup, so the HTTP lookup is the only one
     * that ever yields a Source.
     */
    @Override
    protected Source getDatabaseSource(int source) {
        return null;
    }
}
