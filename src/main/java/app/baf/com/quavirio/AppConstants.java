package app.baf.com.quavirio;

/**
 * 常量
 */
public class AppConstants {

    /**
     * The kinds of an order's services and deductions. Services are keyed by the park service's
     * charge id as the server sends it; some kinds go by two names in the screens.
     */
    public static class CouponType {
        /** 代泊服务 */
        public static final String VALET_SERVICE = "3";
        public static final String VALET_PARKING = VALET_SERVICE;
        /** 摆渡车接送（自行前往航站楼，减免） */
        public static final String DISCOUNT_SERVICE = "202";
        public static final String SELF_DRIVE = DISCOUNT_SERVICE;
        /** 加油服务 */
        public static final String REFUEL_SERVICE = "5";
        public static final String ADD_OIL = REFUEL_SERVICE;
        public static final String EXTRA_SERVICE_1 = REFUEL_SERVICE;
        /** 洗车服务 */
        public static final String EXTRA_SERVICE_2 = "7";
        public static final String WASH_CAR = EXTRA_SERVICE_2;
        /** 接送机服务 */
        public static final String EXTRA_SERVICE_3 = "11";
        public static final String WASH_CAR_2 = EXTRA_SERVICE_3;
        public static final String EXTRA_SERVICE_4 = "13";
        public static final String WASH_CAR_3 = EXTRA_SERVICE_4;
        /** 其他服务 */
        public static final String OTHER_SERVICE = "2";
        /** 优惠券抵扣 */
        public static final String COUPON = "coupon_code";
    }
}
