package app.config;

/**
 * Web pages of the settings screens, on the same server as AppConfig.baseUrl.
 */
public class AppLinks {
    public static String helpUrl = AppConfig.baseUrl + "wap/index/help";
    public static String priceUrl = AppConfig.baseUrl + "wap/index/price";
    public static String problemsUrl = AppConfig.baseUrl + "wap/index/problems";
    public static String orderRuleUrl = AppConfig.baseUrl + "wap/index/order_rule";
    public static String serviceGuideUrl = AppConfig.baseUrl + "wap/index/service_guide";
}
