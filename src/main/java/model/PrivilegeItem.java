package model;

/**
 * 会员权益格子：图标、标题，未解锁时 locked 为 true。
 */
public class PrivilegeItem {
    public int iconRes;
    public String title = "";
    public boolean locked;
}
