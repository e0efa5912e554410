/*
 * Holds the shared status codes, result texts, login type names, tracking event identifiers and
 * key names for the platform layer. Every member is a public static final literal, so the class
 * keeps no state and needs no call order. Because it extends DHSDKConst, static members of that
 * parent can also be reached through this class name. Each event identifier joins a numeric code
 * and an upper-case name with ::, so splitting on :: gives the code first and the name second.
 * These are compile-time constants copied into callers, so a changed value takes effect only after
 * callers are rebuilt.
 */
package com.dh.platform.constants;

import com.dh.DHSDKConst;

public class PlatformConstants extends DHSDKConst {
    /**
     * These are the plain status codes 0, -1 and 1; STATE_CODE_TWO through STATE_CODE_NINETY_NINE
     * are declared further down, so the set is split across two places.
     */
    public static final int STATE_CODE_ZERO = 0;
    public static final int STATE_CODE_NEGATIVE_ONE = -1;
    public static final int STATE_CODE_ONE = 1;
    public static final String LOAD_CONFIG_SUCCESS = "load config success";
    public static final String LOAD_CONFIG_FAILED = "load config failed";
    public static final String RESTORE_CONFIG_SUCCESS = "restore config success";
    /**
     * All seven login type names share the prefix LoginType_ and are distinct, so a prefix test
     * separates them from other strings and an equals test picks out one.
     */
    public static final String LOGIN_TYPE_COMMON = "LoginType_Common";
    public static final String LOGIN_TYPE_REG = "LoginType_Reg";
    /**
     * The three quick login variants share the longer prefix LoginType_Quick_ and differ only in
     * the final word.
     */
    public static final String LOGIN_TYPE_QUICK_TJL = "LoginType_Quick_Tjl";
    public static final String LOGIN_TYPE_QUICK_VISITOR = "LoginType_Quick_Visitor";
    public static final String LOGIN_TYPE_QUICK_HISTORY = "LoginType_Quick_History";
    public static final String LOGIN_TYPE_BINDING = "LoginType_Binding";
    public static final String LOGIN_TYPE_KD = "LoginType_Kd";
    /**
     * These payment failure texts are upper case with spaces, unlike the lower-case result texts
     * around them, so a comparison must match that case exactly.
     */
    public static final String PAY_ERROR = "PAY ERROY";
    public static final String PAY_USER_EXIT = "PAY USER EXIT";
    /**
     * The logout texts differ only in the word before the exclamation mark.
     */
    public static final String LOGOUT_SUCCESS_MSG = "login out success!";
    public static final String LOGOUT_FAILED_MSG = "login out failed!";
    /**
     * These continue the STATE_CODE set from above; 99 stands apart from the run of -1 to 4.
     */
    public static final int STATE_CODE_TWO = 2;
    public static final int STATE_CODE_THREE = 3;
    public static final int STATE_CODE_FOUR = 4;
    public static final int STATE_CODE_NINETY_NINE = 99;
    /**
     * These hex literals equal 1 and 2, the same values as STATE_CODE_ONE and STATE_CODE_TWO, so
     * an int comparison cannot tell the two families apart. Each is a single bit, so
     * STATE_CODE_ONE_B | STATE_CODE_TWO_B gives 3, and (flags & STATE_CODE_TWO_B) != 0 tests only
     * the second bit.
     */
    public static final int STATE_CODE_ONE_B = 0x00000001;
    public static final int STATE_CODE_TWO_B = 0x00000002;
    /**
     * INIT_OK has the same text that BaseAdTopon.init passes as a literal to onDHSDKResult, yet
     * the two are separate, so editing one leaves the other unchanged.
     */
    public static final String INIT_OK = "init ok";
    public static final String INIT_FAIL = "init fail";
    public static final String LOGIN_NULL = "login null";
    public static final String NET_NULL = "net null";
    /**
     * Among the message texts in this class, only this one is written in Chinese rather than
     * English.
     */
    public static final String PAY_SYSTEM_CLOSED = "充值系统已关闭";
    public static final String PLATFORM_INIT_FAILED = "fail to init platform";
    /**
     * These keep a failed pay info fetch apart from pay info that arrived but is incomplete.
     */
    public static final String PAY_INFO_FETCH_FAILED = "fail to get pay info";
    public static final String PAY_INFO_INCOMPLETE = "pay info incomplete";
    /**
     * OPERATION_SUCCEEDED uses spaces while OPERATION_FAILED and OPERATION_COMPLETE use
     * underscores, so compare against the constants rather than retyping the text.
     */
    public static final String OPERATION_SUCCEEDED = "operation successed";
    public static final String OPERATION_FAILED = "operation_failed";
    //闪验
    public static final String SHANYAN_CLICK_OTHER_EVENT = "430035::SDK_CLIENT_SHANYAN_CLICK_OTHER";     //闪验界面点击其他按钮
    /**
     * Init start, success and failure take the consecutive codes 430036 to 430038; later groups
     * repeat this start, success and fail pattern.
     */
    public static final String SHANYAN_INIT_EVENT = "430036::SDK_CLIENT_SHANYAN_INIT";
    public static final String SHANYAN_INIT_SUCCESS_EVENT = "430037::SDK_CLIENT_SHANYAN_INIT_SUC";
    public static final String SHANYAN_INIT_FAIL_EVENT = "430038::SDK_CLIENT_SHANYAN_INIT_FAIL";
    public static final String ACCOUNTPWD_CLICK_LOGIN_EVENT = "430039::SDK_CLIENT_ACCOUNTPWD_CLICK_LOGIN";
    /**
     * SMS send start, success and failure use 430040 to 430042, and the verify events below use
     * 430046 to 430048 in the same order.
     */
    public static final String SERVER_SEND_SMS_EVENT = "430040::SDK_CLIENT_SERVER_SEND_SMS";
    public static final String SERVER_SEND_SMS_SUCCESS_EVENT = "430041::SDK_CLIENT_SERVER_SEND_SMS_SUC";
    public static final String SERVER_SEND_SMS_FAIL_EVENT = "430042::SDK_CLIENT_SERVER_SEND_SMS_FAIL";

    public static final String SERVER_VERIFY_SMS_EVENT = "430046::SDK_CLIENT_SERVER_VERIFY_SMS";
    public static final String SERVER_VERIFY_SMS_SUCCESS_EVENT = "430047::SDK_CLIENT_SERVER_VERIFY_SMS_SUC";
    public static final String SERVER_VERIFY_SMS_FAIL_EVENT = "430048::SDK_CLIENT_SERVER_VERIFY_SMS_FAIL";

    /**
     * Codes 430049 to 430053 cover the account deletion dialog, its two buttons and the server
     * result of the cancellation.
     */
    public static final String SHOW_IN_DESTROY_UI_EVENT = "430049::SDK_CLIENT_SHOW_IN_DESTROY_UI";         //弹出注销游戏显示的弹窗
    public static final String IN_DESTROY_CLICK_CONTINUE_EVENT = "430050::SDK_CLIENT_IN_DESTROY_CLICK_CONTINUE";   //注销游戏弹窗点击继续游戏
    public static final String IN_DESTROY_CLICK_CANCEL_EVENT = "430051::SDK_CLIENT_IN_DESTROY_CLICK_CANCEL";     //注销游戏弹窗点击立即注销
    public static final String IN_DESTROY_SERVER_CANCEL_SUCCESS_EVENT = "430052::SDK_CLIENT_IN_DESTROY_SERVER_CANCEL_SUC";
    public static final String IN_DESTROY_SERVER_CANCEL_FAIL_EVENT = "430053::SDK_CLIENT_IN_DESTROY_SERVER_CANCEL_FAIL";
    //绑定事件
    public static final String SHOW_BIND_PHONE_UI_EVENT = "430054::SDK_CLIENT_SHOW_BIND_PHONE_UI";         //弹出了绑定手机号、游戏云角色绑定弹窗
    public static final String PHONE_BIND_ROLE_START_EVENT = "430055::SDK_CLIENT_PHONE_BIND_ROLE_START";      //点击游戏云角色绑定弹窗，开始绑定
    public static final String PHONE_BIND_ROLE_SUCCESS_EVENT = "430056::SDK_CLIENT_PHONE_BIND_ROLE_SUC";       //手机绑定成功打点
    public static final String PHONE_BIND_ROLE_FAIL_EVENT = "430057::SDK_CLIENT_PHONE_BIND_ROLE_FAIL";         //手机绑定失败打点
    public static final String BIND_SECURITY_PHONE_START_EVENT = "430058::SDK_CLIENT_BIND_SECURITY_PHONE_START";   //绑定安全手机号弹窗点击
    public static final String BIND_SECURITY_PHONE_SUCCESS_EVENT = "430059::SDK_CLIENT_BIND_SECURITY_PHONE_SUC";
    public static final String BIND_SECURITY_PHONE_FAIL_EVENT = "430060::SDK_CLIENT_BIND_SECURITY_PHONE_FAIL";
    public static final String PHONE_BIND_ROLE_CANCEL_EVENT = "430061::SDK_CLIENT_PHONE_BIND_ROLE_CANCEL";        //手机绑定拒绝
    public static final String BIND_SECURITY_PHONE_CANCEL_EVENT = "430062::SDK_CLIENT_BIND_SECURITY_PHONE_CANCEL";   //修改绑定安全手机弹窗拒绝
    /**
     * The real-name and anti-addiction outcomes take one code each, from 430063 to 430069.
     */
    public static final String NOT_REALNAME_EVENT = "430063::SDK_CLIENT_NOT_REALNAME";    //用户登陆后，防沉迷检查未完成实名认证
    public static final String HAVE_REALNAME_EVENT = "430064::SDK_CLIENT_HAVE_REALNAME";       //用户登陆后，防沉迷检查已完成实名认证
    public static final String ANTI_ADDICTION_HEARTBEAT_START_EVENT = "430065::SDK_CLIENT_ANTI_ADDICTION_HEARTBEAT_START";         //开启防沉迷心跳
    public static final String SKIP_ANTI_ADDICTION_EVENT = "430066::SDK_CLIENT_SKIP_ANTI_ADDICTION";      //正常通过防沉迷
    public static final String SHOW_ANTI_ADDICTION_REJECT_LOGIN_EVENT = "430067::SDK_CLIENT_SHOW_ANTI_ADDICTION_REJECT_LOGIN"; //防沉迷拒绝登录窗口弹出
    public static final String ANTI_ADDICTION_SWITCH_ACCOUNT_EVENT = "430068::SDK_CLIENT_ANTI_ADDICTION_SWITCH_ACCOUNT";       //防沉迷切换账号
    public static final String ANTI_ADDICTION_CLOSE_EVENT = "430069::SDK_CLIENT_ANTI_ADDICTION_CLOSE";        //防沉迷接口关闭
    /**
     * The RSA key fetch, the account-password server call and the password change each take a
     * start, success and fail triple: 430070 to 430072, 430073 to 430075 and 430077 to 430079,
     * with 430076 for the forgot-password click between them.
     */
    public static final String ACCOUNTPWD_GETRSA_START_EVENT = "430070::SDK_CLIENT_ACCOUNTPWD_GETRSA_START";   //账号密码登录获取rsa秘钥
    public static final String ACCOUNTPWD_GETRSA_SUCCESS_EVENT = "430071::SDK_CLIENT_ACCOUNTPWD_GETRSA_SUC";     //账号密码登录获取rsa秘钥
    public static final String ACCOUNTPWD_GETRSA_FAIL_EVENT = "430072::SDK_CLIENT_ACCOUNTPWD_GETRSA_FAIL";    //账号密码登录获取rsa秘钥
    public static final String ACCOUNTPWD_SERVER_START_EVENT = "430073::SDK_CLIENT_ACCOUNTPWD_SERVER_START";        //账号密码登录最终结果前置打点
    public static final String ACCOUNTPWD_SERVER_SUCCESS_EVENT = "430074::SDK_CLIENT_ACCOUNTPWD_SERVER_SUC";       //账号密码登录最终结果前置打点
    public static final String ACCOUNTPWD_SERVER_FAIL_EVENT = "430075::SDK_CLIENT_ACCOUNTPWD_SERVER_FAIL";        //账号密码登录最终结果前置打点
    public static final String ACCOUNTPWD_CLICK_FORGET_PWD_EVENT = "430076::SDK_CLIENT_ACCOUNTPWD_CLICK_FORGET_PWD";  //玩家从账号密码登录界面点击忘记密码按钮
    public static final String CHANGE_PWD_SERVER_START_EVENT = "430077::SDK_CLIENT_CHANGE_PWD_SERVER_START";     //修改密码接口前置打点
    public static final String CHANGE_PWD_SERVER_SUCCESS_EVENT = "430078::SDK_CLIENT_CHANGE_PWD_SERVER_SUC";      //修改密码接口前置打点
    public static final String CHANGE_PWD_SERVER_FAIL_EVENT = "430079::SDK_CLIENT_CHANGE_PWD_SERVER_FAIL";       //修改密码接口前置打点
    /**
     * The SMS code button and scene events use 432200 and 432300, outside the 4300xx codes used by
     * the other login events in this class.
     */
    public static final String CLICK_SMSCODE_BTN_EVENT = "432200::SDK_CLIENT_CLICK_SMSCODE_BTN";
    public static final String ENTER_SMSCODE_SCENE_EVENT = "432300::SDK_CLIENT_ENTER_SMSCODE_SCENE";
    /**
     * LOGIN_STATE_THREE equals STATE_CODE_THREE, so the two are interchangeable in any int
     * comparison.
     */
    public static final int LOGIN_STATE_THREE = 3;
    /**
     * The core login events use 430000 to 430002 but are declared as start, cancel, login, which
     * is reverse code order; the per-channel login events start at 430003.
     */
    public static final String LOGIN_START_EVENT = "430002::SDK_CLIENT_LOGIN_START";
    public static final String LOGIN_CANCEL_EVENT = "430001::SDK_CLIENT_LOGIN_CANCEL";
    public static final String LOGIN_EVENT = "430000::SDK_CLIENT_LOGIN";
    public static final String LOGIN_FACEBOOK_EVENT = "430003::SDK_CLIENT_LOGIN_FACEBOOK";
    public static final String LOGIN_GOOGLE_EVENT = "430004::SDK_CLIENT_LOGIN_GOOGLE";
    public static final String LOGIN_GUEST_EVENT = "430005::SDK_CLIENT_LOGIN_GUEST";
    public static final String LOGIN_SHANYAN_EVENT = "430006::SDK_CLIENT_LOGIN_SHANYAN";
    public static final String LOGIN_PHONE_EVENT = "430007::SDK_CLIENT_LOGIN_PHONE";
    public static final String LOGIN_QQ_EVENT = "430008::SDK_CLIENT_LOGIN_QQ";
    public static final String LOGIN_WECHAT_EVENT = "430009::SDK_CLIENT_LOGIN_WECHAT";
    public static final String LOGIN_TAPTAP_EVENT = "430010::SDK_CLIENT_LOGIN_TAPTAP";
    public static final String LOGIN_APPLE_EVENT = "430011::SDK_CLIENT_LOGIN_APPLE";
    /**
     * The Naver, Esoul, Jcode and Huawei logins take 430022 to 430025, after the channel logins at
     * 430003 to 430011.
     */
    public static final String LOGIN_NAVER_EVENT = "430022::SDK_CLIENT_LOGIN_NAVER";
    public static final String LOGIN_ESOUL_EVENT = "430023::SDK_CLIENT_LOGIN_ESOUL";
    public static final String LOGIN_JCODE_EVENT = "430024::SDK_CLIENT_LOGIN_JCODE";
    public static final String LOGIN_HUAWEI_EVENT = "430025::SDK_CLIENT_LOGIN_HUAWEI";
    /**
     * The token and no-token auto login events take 430026 and 430027, followed by the login
     * screen and history events up to 430034.
     */
    public static final String LOGIN_BY_TOKEN_EVENT = "430026::SDK_CLIENT_LOGIN_BY_TOKEN";//auto login by token
    public static final String LOGIN_BY_NO_TOKEN_EVENT = "430027::SDK_CLIENT_LOGIN_BY_NO_TOKEN"; //auto login by no token
    public static final String SHOW_LOGIN_HISTORY_UI_EVENT = "430028::SDK_CLIENT_SHOW_LOGIN_HISTORY_UI";
    public static final String SHOW_LOGIN_CHANNEL_UI_EVENT = "430029::SDK_CLIENT_SHOW_LOGIN_CHANNEL_UI";
    public static final String CLICK_ACCOUNT_PWD_EVENT = "430030::SDK_CLIENT_CLICK_ACCOUNT_PWD";
    public static final String HISTORY_CLICK_OTHER_EVENT = "430031::SDK_CLIENT_HISTORY_CLICK_OTHER";
    public static final String HISTORY_CLICK_LOGIN_EVENT = "430032::SDK_CLIENT_HISTORY_CLICK_LOGIN";
    public static final String LOGIN_CLICK_CLOSE_BTN_EVENT = "430033::SDK_CLIENT_LOGIN_CLICK_CLOSE_BTN";
    public static final String SHOW_SHANYAN_EVENT = "430034::SDK_CLIENT_SHOW_SHANYAN";
    /**
     * BIND_START_EVENT and BIND_FACEBOOK_EVENT, with codes 430013 and 430014, are declared further
     * down, after the pay events.
     */
    public static final String BIND_GOOGLE_EVENT = "430015::SDK_CLIENT_BIND_GOOGLE";
    public static final String BIND_APPLE_EVENT = "430016::SDK_CLIENT_BIND_APPLE";
    public static final String BIND_HUAWEI_EVENT = "430016::SDK_CLIENT_BIND_HUAWEI";
    /**
     * The bind outcome events take 430018 to 430020, and LOGOUT_EVENT further down takes 430021.
     */
    public static final String BIND_SUCCESS_EVENT = "430018::SDK_CLIENT_BIND_SUCCESS";
    public static final String BIND_FAIL_EVENT = "430019::SDK_CLIENT_BIND_FAIL";
    public static final String BIND_CANCEL_EVENT = "430020::SDK_CLIENT_BIND_CANCEL";
    /**
     * The activity lifecycle events use 120001 for resume and 120002 for pause.
     */
    public static final String ANDROID_ONRESUME_EVENT = "120001::SDK_CLIENT_ANDROID_ONRESUME";
    public static final String ANDROID_ONPAUSE_EVENT = "120002::SDK_CLIENT_ANDROID_ONPAUSE";
    /**
     * The launch and splash events use 100100, 100101 and 100109, and the privacy events below use
     * 111100 to 111103.
     */
    public static final String LAUNCH_EVENT = "100100::SDK_CLIENT_LAUNCH";
    public static final String SPLASH_START_EVENT = "100101::SDK_CLIENT_SPLASH_START";
    public static final String SPLASH_END_EVENT = "100109::SDK_CLIENT_SPLASH_END";
    public static final String PRIVACY_AGREE_EVENT = "111100::SDK_CLIENT_PRIVACY_AGREE";
    public static final String PRIVACY_REFUSE_EVENT = "111101::SDK_CLIENT_PRIVACY_REFUESE";
    public static final String PRIVACY_RESUME_EVENT = "111102::SDK_CLIENT_PRIVACY_RESUME";
    public static final String ZID_EVENT = "111103::SDK_CLIENT_ZID";
    /**
     * All four WeChat error events, here and further down, use the code 000000, so only the name
     * after :: tells them apart; read as a number, that code gives 0.
     */
    public static final String WECHAT_ERR_COMM_EVENT = "000000::SDK_CLIENT_WECHAT_ERR_COMM";      //微信失败，无token、错误码、信息
    public static final String WECHAT_ERR_SENT_FAILED_EVENT = "000000::SDK_CLIENT_WECHAT_ERR_SENT_FAILED";       //微信发送请求失败
    /**
     * Activation start and cancel use 600100 and 600101, while success and failure use 600200 and
     * 600300.
     */
    public static final String ACTIVATION_EVENT = "600100::SDK_CLIENT_ACTIVATION";           //上报账号激活打点
    public static final String ACTIVATE_SUCCESS_EVENT = "600200::SDK_CLIENT_ACTIVATE_SUCCESS";       //上报账号激活打点
    public static final String ACTIVATE_FAILED_EVENT = "600300::SDK_CLIENT_ACTIVATE_FAILED";   //上报账号激活打点
    public static final String ACTIVATE_CANCEL_EVENT = "600101::SDK_CLIENT_ACTIVATE_CANCEL";          //上报账号激活打点
    /**
     * The pay events use 530000 to 530004 but are declared in the order start, cancel, pay, order
     * success, order fail.
     */
    public static final String PAY_START_EVENT = "530001::SDK_CLIENT_PAY_START";
    public static final String PAY_CANCEL_EVENT = "530004::SDK_CLIENT_PAY_CANCEL"; // 支付取消打点
    public static final String PAY_EVENT = "530000::SDK_CLIENT_PAY";
    public static final String PAY_ORDER_SUCCESS_EVENT = "530002::SDK_CLIENT_PAY_ORDER_SUCC";
    public static final String PAY_ORDER_FAIL_EVENT = "530003::SDK_CLIENT_PAY_ORDER_FAIL";
    public static final String LOGOUT_EVENT = "430021::SDK_CLIENT_LOGOUT";
    public static final String BIND_START_EVENT = "430013::SDK_CLIENT_BIND_START";
    public static final String BIND_FACEBOOK_EVENT = "430014::SDK_CLIENT_BIND_FACEBOOK";
    public static final String WECHAT_ERR_BAN_EVENT = "000000::SDK_CLIENT_WECHAT_ERR_BAN";
    public static final String WECHAT_ERR_UNSUPPORT_EVENT = "000000::SDK_CLIENT_WECHAT_ERR_UNSUPPORT";
    /**
     * The cancel and close texts are lower case with a space, unlike the underscore form of
     * OPERATION_COMPLETE.
     */
    public static final String USER_CANCEL = "user cancel";
    public static final String USER_CLOSE = "user close";
    public static final String OPERATION_COMPLETE = "operation_complete";
    /**
     * These key names are lower snake case text; renaming a constant changes nothing at runtime,
     * but changing its value changes the key that every user of it reads or writes.
     */
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    /**
     * The original pay info and the client and server order values each get a separate key, so the
     * two order sides can be stored side by side.
     */
    public static final String ORIGINAL_PAY_INFO_KEY = "ori_pay_info";
    public static final String SDK_CLIENT_ORDER_KEY = "sdk_client_order";
    public static final String SDK_SERVER_ORDER_KEY = "sdk_server_order";
    public static final String CP_MEMO_KEY = "cp_memo";
    /**
     * The login and bind unique id keys share the sdk_ prefix and the _unique_id suffix and differ
     * only in the middle word.
     */
    public static final String LOGIN_UNIQUE_ID_KEY = "sdk_login_unique_id";
    public static final String BIND_UNIQUE_ID_KEY = "sdk_bind_unique_id";
    public static final String CHANNEL_TYPE_KEY = "channel_type";
    /**
     * The channel codes 1 and 2 are plain ints with the same values as STATE_CODE_ONE and
     * STATE_CODE_TWO, so an int alone cannot show which set it came from.
     */
    public static final int CHANNEL_CODE_ONE = 1;
    public static final int CHANNEL_CODE_TWO = 2;
}
