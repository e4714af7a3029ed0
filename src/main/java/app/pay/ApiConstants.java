/*
 * Holds the shared constants of the payment and account code: request parameter names, JSON field
 * names, action strings, platform type names, numeric codes and the names of URL entries. Every
 * member is static and every one but enabled is final, so they are read straight from the class.
 * Several of these strings are sent as keys, as with the order fields PaymentApi serializes.
 * Changing such a value therefore changes what the server receives, not only the code.
 */
package app.pay;

public class ApiConstants {

    /**
     * The 4001-4006 block is declared out of numeric order (4005, 4006, 4003 and so on), and 10020
     * and 10021 appear further down the class. Search by value before adding another code with the
     * same number.
     */
    public static final int code10022 = 10022;
    public static final int errorCode4005 = 4005;
    public static final int errorCode4006 = 4006;
    public static final int errorCode4003 = 4003;
    public static final int errorCode4002 = 4002;
    public static final int errorCode4001 = 4001;
    public static final int errorCode4004 = 4004;
    /**
     * one and stringZero give names to the number 1 and the string "0"; the matching "1" string is
     * stringOne, declared a few lines below.
     */
    public static final int one = 1;
    public static final String stringZero = "0";

    /**
     * facebookType holds the same string as facebookKey further down. weixinType and wechatType
     * are two different strings, so comparing a value against one of them does not match the
     * other.
     */
    public static final String facebookType = "facebook";
    public static final String qqType = "qq";
    public static final String weixinType = "weixin";
    public static final String wechatType = "wechat";
    public static final String stringOne = "1";
    public static final String appIdKey = "appid";
    public static final String accesstokenKey = "accesstoken";
    public static final String openLoginAction = "openLogin";
    public static final String openInfoKey = "openinfo";
    /**
     * userIdParamKey and userIdKey both hold "userid". The same holds for timestampParamKey and
     * timestampKey, tokenParamKey and tokenKey, and usernameParamKey and usernameKey. Either name
     * of a pair puts the same key into a map.
     */
    public static final String userIdParamKey = "userid";
    public static final int fourValue = 4;
    public static final int sixteenValue = 16;
    public static final String userIdKey = "userid";
    public static final String openIdKey = "openid";
    public static final String platformKey = "platform";
    public static final String targetKey = "target";
    public static final int code10020 = 10020;
    public static final String timestampParamKey = "timestamp";
    public static final String tokenParamKey = "token";
    public static final String usernameParamKey = "username";
    public static final String grantTypeKey = "grant_type";
    public static final String openIdInfoKey = "openidinfo";
    public static final String isSubmitKey = "isSubmit";
    public static final String signtrueDataKey = "signtrue_data";
    public static final String signtrueKey = "signtrue";
    public static final String payResultAction = "com.quanyou.pay_result";
    /**
     * sku through gold, together with oidKey, actionKey, timestampKey, roleKey and serverKey, are
     * the field names PaymentApi.confirmBillingOrder writes into its order_data JSON, with
     * callbackAction as the action value. Editing any of these strings renames the JSON field sent
     * to the server.
     */
    public static final String skuKey ="sku";
    public static final String amountKey = "amount";
    public static final String oidKey = "oid";
    public static final String actionKey = "action";
    public static final String timestampKey = "timestamp";
    public static final String agentOrderKey = "agentOrder";
    public static final String agentMoneyKey = "agentMoney";
    public static final String itemTypeKey = "itemType";
    public static final String descriptionKey = "description";
    public static final String payTimeKey = "payTime";
    public static final String callbackInfoKey = "callbackInfo";
    public static final String verifyKey = "verifykey";
    public static final String currencyKey = "currency";
    public static final String goldKey = "gold";

    /**
     * Keys ending in _url have the same form as the names PaymentApi looks up in its loaded config
     * Properties, such as billing_url and deposit_url. The values found under those names are
     * appended to the domain_host string resource.
     */
    public static final String apiTimeUrlKey = "api_time_url";
    public static final String getServiceTypeUrlKey = "get_service_type_url";
    public static final String registerUrlKey = "register_url";
    public static final String loginUrlKey = "login_url";
    public static final String registerQuickUrlKey = "register_quick_url";
    public static final String loginOtherUcappUrlKey = "login_other_ucapp_url";

    public static final String getSmsCodeUrlKey = "get_sms_code_url";
    public static final String forgetPasswordUrlKey = "forget_password_url";
    public static final String openLoginUrlKey = "openLogin_url";
    public static final String submitIssuesUrlKey = "submiti_ssues_url";
    public static final String getComQuestionsUrlKey = "get_com_questions_url";
    public static final String changePasswordUrlKey = "change_password_url";
    /**
     * forgetPasswordPageUrlKey holds the same string as forgetPasswordUrlKey, so looking up either
     * one in a string-keyed map or Properties returns the same entry.
     */
    public static final String forgetPasswordPageUrlKey = "forget_password_url";

    public static final String changePasswordAutoUrlKey = "change_password_auto_url";
    public static final String depositsUrlKey = "deposits_url";
    public static final String agreementUrlKey = "agreement_url";
    public static final String adListUrlKey = "ad_list_url";
    public static final String bindingAccountUrlKey = "binding_account_url";
    public static final String gameListUrlKey = "game_list_url";
    public static final String gameDetailUrlKey = "game_detail_url";
    public static final String downloadRecordUrlKey = "download_record_url";
    public static final String shareRecordUrlKey = "share_record_url";


    public static final String rankUrlKey = "rank_url";
    public static final String openIdUrlKey = "openid_url";
    public static final String valSmsCodeUrlKey = "val_sms_code_url";
    public static final String ignoreChangeUrlKey = "ignore_change_url";
    public static final String loginAutoUrlKey = "login_auto_url";
    public static final int code10021 = 10021;
    public static final String broadcastAction = "com.xunle.action.broadcast";
    public static final String serviceAction = "otopgame.sdk.service.OUTOSERVICE";
    public static final String receiveAction = "otopgame.sdk.receive.OUTORECEIVE";
    public static final String nextKey = "next";
    public static final String typeKey = "type";
    public static final String otopGameKey = "otopGame";
    public static final String xlCompanyKey = "xlcompany";
    public static final String xunleCompanyLockKey = "xunlecompanylock";
    public static final String androidType = "android";
    public static final String phoneNumKey = "phoneNum";
    public static final String newEmailAction = "newemail";
    public static final String emailKey = "email";
    public static final String userKey = "user";
    public static final String daojianolKey = "daojianol";
    public static final String contentKey = "content";
    public static final String summaryKey = "summary";
    public static final String phoneIdKey = "phoneid";
    public static final String callNumberKey = "callnumber";
    public static final String callbackAction = "callback";
    public static final String changeAutoPasswordAction = "changeAutoPassword";
    public static final String changePasswordAction = "changePassword";
    public static final String forgetPasswordAction = "forgetPassword";
    public static final String registAction = "regist";
    public static final String nicknameKey = "nickname";
    public static final String targetUrlKey = "targetUrl";
    public static final String titleKey = "title";
    public static final String imageUrlKey = "imageUrl";
    public static final String shareBoardActivityName = "ShareBoardActivity";
    public static final String loginActivityName = "loginactivity";
    public static final String gameActivityName = "gameactivity";
    public static final String langKey = "lang";
    public static final String openUidKey = "openuid";
    public static final String openIdChannelKey = "openidchannel";
    public static final String refreshTokenKey = "refresh_token";
    public static final String facebookKey = "facebook";
    /**
     * Endpoints of the WeChat open platform's OAuth web API, used to check a token, exchange a
     * code for an access token, read user info and refresh a token.
     */
    public static final String weixinAuthUrl = "https://api.weixin.qq.com/sns/auth";
    public static final String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    public static final String weixinRefreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String midKey = "mid";
    /**
     * enabled is the only member that is not final. Any code can assign it at run time, and the
     * new value is shared process-wide through the class.
     */
    public static boolean enabled = true;
    public static final String prefixUrlKey = "prefix_url";
    public static final String configKey = "config";
    public static final String accessTokenKey = "access_token";
    public static final String keyKey = "key";
    public static final String retCodeKey = "retcode";
    public static final String retMsgKey = "retmsg";
    public static final String loginAction = "login";
    public static final String instructKey = "instruct";
    public static final String pvc = "pvc";
    public static final String channel = "channel";
    public static final String appSource = "appSource";
    /**
     * scopeList is a single comma-separated string holding two scope names, not a list; split it
     * on commas to get the individual scopes.
     */
    public static final String scopeList = "get_simple_userinfo,add_topic";
    /**
     * tmpPath is relative, with no leading slash, so it must be joined to a base directory to
     * point anywhere under it.
     */
    public static final String tmpPath = "_2y9y/tmp";
    public static final String autoRegistKey = "autoRegist";
    public static final String autoLoginAction = "autoLogin";
    public static final String gameType = "game";
    public static final String sidKey = "sid";
    public static final String serverKey = "server";
    public static final String roleKey = "role";
    public static final String usernameKey = "username";
    public static final String passwordKey = "password";
    public static final String tidKey = "tid";
    public static final String newPasswordKey = "newpassword";
    public static final String tokenKey = "token";
    public static final String veriCodeKey = "veriCode";
    public static final String codeKey = "code";
    public static final String mobileKey = "mobile";
    public static final String dataKey = "data";
    public static final String sexKey = "sex";
    public static final String timeKey = "time";
    public static final String rowsKey = "rows";
    public static final String signKey = "sign";
    public static final String appNameKey = "appName";


}
