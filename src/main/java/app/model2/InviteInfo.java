/*
 * Parses an invitation summary and its reward history from a reply whose data object holds
 * inviter_info and an optional reward_details array. parseFromJson copies the display fields of
 * inviter_info into public strings. It then rebuilds rewards with one RewardDetail per array
 * element, keeping phone, order money, reward and time.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteInfo {

    public String peopleNum;
    public String bonus;

    public String inviteUrl;

    public String title;
    public String describe;

    public List<RewardDetail> rewards = new ArrayList<>();

    /**
     * Expects data and inviter_info to be JSON objects, because the results of optJSONObject are
     * used without a null check. Absent text keys come back as empty strings.
     */
    public void parseFromJson(JSONObject json){
        JSONObject data = json.optJSONObject("data");
        JSONObject inviterInfo = data.optJSONObject("inviter_info");
        String id = inviterInfo.optString("id");
        String phone = inviterInfo.optString("phone");
        peopleNum = inviterInfo.optString("people_num");
        bonus = inviterInfo.optString("bonus");
        String state = inviterInfo.optString("state");
        String token = inviterInfo.optString("token");
        String createTime = inviterInfo.optString("add_time");
        inviteUrl = inviterInfo.optString("invite_url");
        title = inviterInfo.optString("title");
        describe = inviterInfo.optString("describe");
        // Clearing first makes a repeated parse replace the reward list rather than append to it.
        rewards.clear();
        JSONArray jsonArray = data.optJSONArray("reward_details");
        if (jsonArray != null){
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject rewardDetail = jsonArray.optJSONObject(i);
                RewardDetail detail = new RewardDetail();
                String rewardId = rewardDetail.optString("id");
                String inviterId = rewardDetail.optString("inviter_id");
                detail.phone = rewardDetail.optString("phone");
                String couponCode = rewardDetail.optString("coupon_code");
                String orderNo = rewardDetail.optString("order_no");
                detail.orderMoney = rewardDetail.optString("order_money");
                detail.reward = rewardDetail.optString("reward");
                detail.time = rewardDetail.optString("time");
                rewards.add(detail);
            }
        }
    }

    /**
     * A non-static inner class, so each RewardDetail belongs to an enclosing InviteInfo instance,
     * which parseFromJson supplies implicitly.
     */
    public class RewardDetail{
        public String phone;
        public String orderMoney;
        public String reward;
        public String time;
    }

}
