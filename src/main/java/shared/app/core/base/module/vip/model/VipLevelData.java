package shared.app.core.base.module.vip.model;

import app.vip.model.LevelDetail;

import org.json.JSONObject;

/**
 * Member prices (fen) and the user's level (api/client/get_member_price): "1" gold, "2" gold to
 * diamond, "3" diamond, as the buy dialog reads them too.
 */
public class VipLevelData extends LevelDetail {
    public String currentLevel;
    public String levelDesc;
    public String upgradeRemaining;
    public String vip1;
    public String diamondPrice;
    public String diamondUpgradePrice;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }
        currentLevel = levelId;
        vip1 = firstValue;
        diamondUpgradePrice = secondValue;
        diamondPrice = thirdValue;
        upgradeRemaining = difference.isEmpty() ? "0" : difference;
        // What the next level up gives.
        levelDesc = "1".equals(currentLevel) ? data.optString("gift") : data.optString("gift_dim");
    }
}
