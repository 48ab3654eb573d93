/*
 * One static flag shared by all callers, false until some code sets it.
 */
package vb;

/**
 * 订单详情的专车预约提示：本次运行里只提示一回。
 */
public class OrderGuard {
    public static boolean isGuarded = false;
}
