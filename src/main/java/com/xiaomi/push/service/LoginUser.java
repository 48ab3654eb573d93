package com.xiaomi.push.service;

/**
 * 登录返回的用户（应用自己的类，被混淆进了这个包名，和别的类合成一个，构造参数 12 即这一种）：
 * clientInfo 客户信息，token 登录 token
 */
public class LoginUser {
    public final int kind;
    public Object clientInfo;
    public Object token;

    public LoginUser(int kind) {
        this.kind = kind;
    }
}
