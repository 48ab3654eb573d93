/*
 * Holds the shared state of one booking form: the OrderInfoListener instances write to it, and the
 * form's views read from it. The park JSON has to be set before fill() runs, and the price fields
 * change with each price preview.
 */
package model;

import android.os.Handler;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约表单（order3）持有的数据：车场、车辆、服务、热门车场和价格。
 */
public class OrderInfo {
    public OrderActivity activity;
    public OrderParams orderParams;
    public JSONObject parkJson;
    public JSONObject carJson;
    /**
     * Optional services; MapDetailLoader toggles their isCheck flags, and form() sends the checked
     * ones.
     */
    public JSONArray serviceJson;
    public JSONArray hotParkJson;
    public JSONArray shuttleJson;
    public JSONObject priceJson;
    /**
     * Fixed charges; form() adds the charge_id of each one that is not null, with an empty value.
     */
    public JSONObject helpCharge, zhuanCharge, zhuanCharge2, zhuanCharge3;
    public ArrayList itemsA, itemsB;
    public Object handler;
    public String status, orderState, backTime, pickTime, orderNumber, orderId, parkName, plateNumber, remark;
    public boolean suspended, canRebook, appraised;
    /** 表单已按车场填好 */
    public boolean filled;
    /** 价格预览的返回（分） */
    public long totalPrice, payPrice;
}
