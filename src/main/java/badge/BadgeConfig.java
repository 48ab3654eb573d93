/*
 * One static value shared by all readers; it reads 0 until assigned.
 */
package badge;

/**
 * 角标设置：角标通知读取的角标代码。
 */
public class BadgeConfig {
    public static int code;
}
