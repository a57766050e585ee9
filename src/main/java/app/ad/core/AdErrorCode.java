/*
 * Pairs each failure the ad layer can report with an integer code and a user-facing Chinese
 * message, each CODE_ constant going with the MSG_ constant of the same suffix. The codes are not
 * consecutive, so callers should compare against the constants rather than assume a numeric order
 * or range.
 */
package app.ad.core;

public class AdErrorCode {
    //配置信息为null，请先初始化SDK
    public static final int CODE_CONFIG_NULL = 162701300;
    public static final String MSG_CONFIG_NULL = "配置信息为null，请先初始化SDK";
    //请求广告时，广告监听不能为空
    public static final int CODE_AD_LISTENER_NULL = 162701301;
    public static final String MSG_AD_LISTENER_NULL = "请求广告时，广告监听不能为空";
    //无法获取顶部Activity,请检查是否正常初始化SDK
    public static final int CODE_ACTIVITY_NULL = 162701302;
    public static final String MSG_ACTIVITY_NULL = "无法获取顶部Activity，请检查是否正常初始化SDK";
    //无法获取游戏包名,请检查是否正常初始化SDK
    public static final int CODE_PACKAGE_NAME_NULL = 162701303;
    public static final String MSG_PACKAGE_NAME_NULL = "无法获取游戏包名，请检查是否正常初始化SDK";
    //广告配置为空
    public static final int CODE_AD_CONFIG_NULL = 162701304;
    public static final String MSG_AD_CONFIG_NULL = "广告配置为空，请检查是否正常初始化SDK";
    //无法启动客户端
    public static final int CODE_CLIENT_START_FAIL = 162701105;
    public static final String MSG_CLIENT_START_FAIL = "游戏无法启动星河客户端，请检查设备是否已安装最新版星河，星河客户端是否为运行状态";
    //广告请求超时
    public static final int CODE_REQUEST_TIMEOUT = 162701306;
    public static final String MSG_REQUEST_TIMEOUT = "广告请求超时";
    //获取不到context，请先初始化SDK
    public static final int CODE_CONTEXT_NULL = 162701307;
    public static final String MSG_CONTEXT_NULL = "无法获取Context，请检查是否正常初始化SDK";



}
