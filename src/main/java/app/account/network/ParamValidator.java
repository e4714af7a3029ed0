package app.account.network;

/**
 * Checks a recharge request before it is sent: null when it may go, else the message to show.
 */
public class ParamValidator {

    public static String validateRechargeParams(double money, String callBackInfo, String serverId,
                                                String roleName, String roleId) {
        if (money < 0) {
            return "充值金额错误";
        }
        if (callBackInfo != null && callBackInfo.length() > 255) {
            return "透传参数过长";
        }
        if (serverId == null || serverId.equals("")) {
            return "缺少ServerId";
        }
        if (roleId == null || roleId.equals("")) {
            return "缺少RoleId";
        }
        if (roleName == null || roleName.equals("")) {
            return "缺少角色名称";
        }
        return null;
    }
}
