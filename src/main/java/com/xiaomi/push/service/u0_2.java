package com.xiaomi.push.service;

/**
 * 登录返回的用户（应用自己的类，被混淆进了这个包名，和别的类合成一个，构造参数 12 即这一种）：
 * c_4 客户信息，d 登录 token
 */
public class u0_2 {
    public final int kind;
    public Object c_4;
    public Object d;

    public u0_2(int kind) {
        this.kind = kind;
    }
}
