package com.google.android.material.datepicker;

/**
 * 登录返回的客户信息（应用自己的类，被混淆进了这个包名）。登录解析时：a clientid，b 电话，c 性别，
 * d 详细地址，e 账户余额，f 会员等级，g open_id，h 是否新用户
 */
public class d_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
