/*
 * Parses a list of reviews from a response object into code, message and a list of Review records.
 * fillFromJson converts every entry of the data array, while fillFromJsonUpTo stops after a given
 * number of entries. Both fill each Review through its static setters and copy the tag_tab array
 * into the review's tag list. Both append to the same reviews list instead of replacing it, so
 * parsing twice into one object accumulates entries. A JSONException ends parsing and is only
 * printed, and any reviews added before it stay in the list.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewListResponse {
    /**
     * Set first during parsing, so it reflects the payload even when message or a later entry
     * fails.
     */
    public int code;
    public String message;

    /**
     * Shared by both fill methods and never cleared by them. Each parsed review is appended.
     */
    public List<Review> reviews = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public String getMessage() {
        return message;
    }
    /**
     * Precondition: payload is non-null. A missing code or message throws, and nothing is added. A
     * missing or non-array data key leaves reviews unchanged, but code and message are still
     * updated.
     */
    public void fillFromJson(JSONObject payload) {
        try {
            code = payload.getInt("code");
            message = payload.getString("message");
            JSONArray dataArray = payload.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0 ; i < dataArray.length() ; i++) {
                    Review review = new Review( );
                    // getJSONObject throws on a non-object entry. Reviews added before it stay in
                    // the list, and the failing entry and all after it are dropped.
                    JSONObject reviewObject = dataArray.getJSONObject(i);
                    // Every field comes from optString, so absent keys give empty strings and
                    // numbers are stored as text; a score of 5 becomes "5".
                    Review.setId( review, reviewObject.optString("id"));
                    Review.setOrderId( review, reviewObject.optString("order_id"));
                    Review.setParkId( review, reviewObject.optString("park_id"));

                    Review.setManagerId( review, reviewObject.optString("manager_id"));
                    Review.setContactPhone( review, reviewObject.optString("contact_phone"));
                    Review.setScore( review, reviewObject.optString("score"));
                    Review.setTags( review, reviewObject.optString("tags"));
                    Review.setRemark( review, reviewObject.optString("remark"));
                    Review.setReply( review, reviewObject.optString("reply"));
                    Review.setSort( review, reviewObject.optString("sort"));
                    Review.setIsShow( review, reviewObject.optString("is_show"));
                    Review.setIsDelete( review, reviewObject.optString("is_delete"));
                    Review.setCreateTime( review, reviewObject.optString("create_time"));
                    Review.setReplyTime( review, reviewObject.optString("reply_time"));
                    Review.setSortTime( review, reviewObject.optString("sort_time"));

                    Review.setAvatar( review, reviewObject.optString("avatar"));
                    Review.setAvgStar( review, reviewObject.optString("avg_star"));
                    Review.setAvgScore( review, reviewObject.optString("avg_score"));
                    // tag_tab is optional. If it is absent or not an array, the review keeps its
                    // empty tag list.
                    JSONArray tagTabArray = reviewObject.optJSONArray("tag_tab");
                    if (tagTabArray != null) {
                        for (int tagIndex = 0; tagIndex < tagTabArray.length(); tagIndex++) {
                            // optString by index turns non-string elements such as numbers into
                            // their text, so the list holds only strings.
                            String tag = tagTabArray.optString(tagIndex);
                            // Adds to the list the review owns, the same one that getTagTab()
                            // returns.
                            Review.getTagTab(review).add(tag);
                        }
                    }
                    // A review is appended only after all its fields and tags are set.
                    reviews.add( review);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Parses the same way as fillFromJson but converts at most maxCount entries from the front of
     * data. With five entries and maxCount 3, indices 0 to 2 are added and the loop stops at 3. A
     * maxCount of zero or less adds nothing. The limit counts entries read in this call, not the
     * size of reviews, which may already hold items from earlier calls.
     */
    public void fillFromJsonUpTo(JSONObject payload, int maxCount) {
        try {
            code = payload.getInt("code");
            message = payload.getString("message");
            JSONArray dataArray = payload.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0 ; i < dataArray.length() ; i++) {
                    // Checked before any work on entry i, so no Review is created past the limit.
                    if (i >= maxCount) {
                        break;
                    }
                    Review review = new Review( );
                    JSONObject reviewObject = dataArray.getJSONObject(i);
                    Review.setId( review, reviewObject.optString("id"));
                    Review.setOrderId( review, reviewObject.optString("order_id"));
                    Review.setParkId( review, reviewObject.optString("park_id"));
                    Review.setManagerId( review, reviewObject.optString("manager_id"));
                    Review.setContactPhone( review, reviewObject.optString("contact_phone"));
                    Review.setScore( review, reviewObject.optString("score"));
                    Review.setTags( review, reviewObject.optString("tags"));
                    Review.setRemark( review, reviewObject.optString("remark"));
                    Review.setReply( review, reviewObject.optString("reply"));
                    Review.setSort( review, reviewObject.optString("sort"));
                    Review.setIsShow( review, reviewObject.optString("is_show"));
                    Review.setIsDelete( review, reviewObject.optString("is_delete"));
                    Review.setCreateTime( review, reviewObject.optString("create_time"));
                    Review.setReplyTime( review, reviewObject.optString("reply_time"));
                    Review.setSortTime( review, reviewObject.optString("sort_time"));
                    Review.setAvatar( review, reviewObject.optString("avatar"));
                    Review.setAvgStar( review, reviewObject.optString("avg_star"));
                    Review.setAvgScore( review, reviewObject.optString("avg_score"));
                    // Same optional tag handling as in fillFromJson: a missing or non-array
                    // tag_tab leaves the tag list empty.
                    JSONArray tagTabArray = reviewObject.optJSONArray("tag_tab");
                    if (tagTabArray != null) {
                        for (int tagIndex = 0; tagIndex < tagTabArray.length(); tagIndex++) {
                            String tag = tagTabArray.optString(tagIndex);
                            Review.getTagTab(review).add(tag);
                        }
                    }
                    reviews.add( review);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * One review row. Each field is a string copied as is from its JSON key, plus a tag list that
     * starts empty.
     */
    public static class Review {
        public String id;
        public String orderId;
        public String parkId;
        public String managerId;
        public String contactPhone;
        public String score;
        public String tags;
        public String remark;
        public String reply;
        public String sort;
        public String isShow;
        public String isDelete;
        public String createTime;
        public String replyTime;
        public String sortTime;
        public String avatar;
        public String avgStar;
        public String avgScore;
        /**
         * Filled by appending during parsing. Both getTagTab forms return this same list, so
         * changes made through either one affect the review.
         */
        public ArrayList<String> tagTab = new ArrayList<>();

        public String getAvatar() {
            return avatar;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getReply() {
            return reply;
        }

        public String getScore() {
            return score;
        }

        public ArrayList<String> getTagTab() {
            return tagTab;
        }

        /**
         * Each static setter takes the target review first and returns the value written, which
         * matches how the parse loops call them.
         */
        public static String setId(Review review, String value) {
            review.id = value;
            return value;
        }

        public static String setParkId(Review review, String value) {
            review.parkId = value;
            return value;
        }

        public static String setManagerId(Review review, String value) {
            review.managerId = value;
            return value;
        }

        public static String setContactPhone(Review review, String value) {
            review.contactPhone = value;
            return value;
        }

        public static String setScore(Review review, String value) {
            review.score = value;
            return value;
        }

        public static String setTags(Review review, String value) {
            review.tags = value;
            return value;
        }

        public static String setRemark(Review review, String value) {
            review.remark = value;
            return value;
        }

        public static String setReply(Review review, String value) {
            review.reply = value;
            return value;
        }

        public static String setSort(Review review, String value) {
            review.sort = value;
            return value;
        }

        public static String setIsShow(Review review, String value) {
            review.isShow = value;
            return value;
        }

        public static String setOrderId(Review review, String value) {
            review.orderId = value;
            return value;
        }

        public static String setIsDelete(Review review, String value) {
            review.isDelete = value;
            return value;
        }

        public static String setCreateTime(Review review, String value) {
            review.createTime = value;
            return value;
        }

        public static String setReplyTime(Review review, String value) {
            review.replyTime = value;
            return value;
        }

        public static String setSortTime(Review review, String value) {
            review.sortTime = value;
            return value;
        }

        public static String setAvatar(Review review, String value) {
            review.avatar = value;
            return value;
        }

        public static String setAvgStar(Review review, String value) {
            review.avgStar = value;
            return value;
        }

        public static String setAvgScore(Review review, String value) {
            review.avgScore = value;
            return value;
        }

        /**
         * Static twin of getTagTab() that the parse loops use. It returns the live list, so adding
         * to the result changes the review.
         */
        public static ArrayList<String> getTagTab(Review review) {
            return review.tagTab;
        }
    }
}
