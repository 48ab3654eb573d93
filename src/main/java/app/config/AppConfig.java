package app.config;

/**
 * Server configuration. Every address the app opens comes from baseUrl, which one setting gives:
 * the system property "app.server" (the server's base URL, ending in "/"); without it the app
 * talks to the backend on this machine.
 */
public class AppConfig {

    public static String baseUrl = System.getProperty("app.server", "http://127.0.0.1:8860/");

    /** Joined into the secret key of SMS-code requests. */
    public static String appKey = "android";

    public static String agreementUrl = baseUrl + "wap/Index/agreement";
    public static String levelUrl = baseUrl + "wap/index/member_level";
    public static String appInsUrl = baseUrl + "wap/index/member_rights";
    /** Order photos are kept here on the server, by file name. */
    public static String orderUploadUrl = baseUrl + "Uploads/order2/";
    public static String uploadUrl = baseUrl + "Uploads/Picture/";

    public static class AppLinks {
        public static String aboutUrl = baseUrl + "wap/index/about";
        public static String agreementUrl = baseUrl + "wap/Index/agreement";
        public static String integralRuleUrl = baseUrl + "wap/index/integral_rule";
        public static String appInsUrl = baseUrl + "wap/index/member_rights";
        public static String appShareUrl = baseUrl + "wap/index/app_share";
    }

    public static class LinkAliases {
        public static String downloadUrl = baseUrl + "wap/Index/events/aid/50";
    }

    /** Charge ids of the value-added services, as the server sends them. */
    public static class StatusCodes {
        public static String statusCode2 = "2";
        public static String statusCode3 = "3";
        public static String statusCode5 = "5";
        public static String statusCode204 = "204";
        /** The basic valet service every help order carries. */
        public static String defaultService = "3";
        public static String hiddenService = "2";
    }
}
