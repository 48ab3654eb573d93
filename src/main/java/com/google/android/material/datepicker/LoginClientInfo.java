/*
 * Plain holder for the client details read at login, each typed Object so readers must cast; it
 * has no behaviour of its own.
 */
package com.google.android.material.datepicker;

/**
 * 登录返回的客户信息（应用自己的类，被混淆进了这个包名），由登录解析填入；account 是账户余额，
 * isNewUser 是否新用户。
 */
public class LoginClientInfo {
    public Object clientId;
    public Object phone;
    public Object sex;
    public Object address;
    public Object account;
    public Object levelId;
    public Object openId;
    public Object isNewUser;
}
