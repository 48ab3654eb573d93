/*
 * Holds the result of a login response: a status code, a message and optional data with a token
 * and a client record. parseJson fills it from a JSONObject and maps the server's short keys onto
 * ClientInfo fields. It does this through static setters, each of which stores a value into the
 * given instance and returns that same value. The getters only read the stored fields, and nothing
 * here turns the object back into JSON.
 */
package app.baf.com.quavirio.thirdVersion.login.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean implements Serializable {


    public int code;
    public String message;
    /**
     * Stays null unless parseJson finds a data object, so any caller of getData must handle null.
     */
    public LoginData data;

    /**
     * Returns 0 until parseJson has read a code.
     */
    public int getCode() {
        return code;
    }
    public LoginData getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    /**
     * Groups the token with the client record; in this code both are set only by parseJson.
     */
    public static class LoginData{
        public ClientInfo client;
        public String token;
        public ClientInfo getClient() {
            return client;
        }
        public String getToken() {
            return token;
        }

        public void setClient(ClientInfo client) {
            this.client = client;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * A plain record of the client's fields. All of them are Strings except cardId and did,
         * and parseJson fills those two with strings as well.
         */
        public static class ClientInfo{
            public String clientId;
            public String tel;
            public String name;
            public String sex;
            public String carNum;
            public String createTime;
            public String wechatId;
            public String status;
            public String avatar;
            public String address;
            public String type;
            public String password;
            public Object cardId;
            public Object did;
            public String account;
            public String cityName;
            public String levelId;
            public String openId;

            /**
             * A static setter that stores the value into the given instance and returns it, so the
             * call can also be used as an expression; the other static setters below follow the
             * same pattern.
             */
            public static String setClientId(ClientInfo clientInfo,String clientId){
                clientInfo.clientId=clientId;
                return clientId;
            }
            public String getLevelId(){return levelId;}
            public String getOpenId(){return openId;}
            public String getAccount(){return account;}
            /**
             * Returns address, which parseJson fills from the caddr key; there is no separate
             * city-id field.
             */
            public String getCityId(){return address;}

            public static String setType(ClientInfo clientInfo,String type){
                clientInfo.type=type;
                return type;
            }
            public static String setTel(ClientInfo clientInfo,String tel){
                clientInfo.tel=tel;
                return tel;
            }

            public static String setPassword(ClientInfo clientInfo,String password){
                clientInfo.password=password;
                return password;
            }
            public static Object setCardId(ClientInfo clientInfo,Object cardId){
                clientInfo.cardId=cardId;
                return cardId;
            }


            public static Object setDid(ClientInfo clientInfo,Object did){
                clientInfo.did=did;
                return did;
            }

            public static String setAccount(ClientInfo clientInfo,String account){
                clientInfo.account=account;
                return account;
            }
            public static String setCityName(ClientInfo clientInfo,String cityName){
                clientInfo.cityName=cityName;
                return cityName;
            }

            public static String setLevelId(ClientInfo clientInfo,String levelId){
                clientInfo.levelId=levelId;
                return levelId;
            }

            public static String setOpenId(ClientInfo clientInfo,String openId){
                clientInfo.openId=openId;
                return openId;
            }
            public String getCarNum() {
                return carNum;
            }
            public String getCityName() {
                return cityName;
            }
            public String getClientId() {
                return clientId;
            }
            public String getName() {
                return name;
            }
            public String getSex() {
                return sex;
            }
            public String getTel() {
                return tel;
            }

            public static String setName(ClientInfo clientInfo,String name){
                clientInfo.name=name;
                return name;
            }
            public static String setSex(ClientInfo clientInfo,String sex){
                clientInfo.sex=sex;
                return sex;
            }


            public static String setCarNum(ClientInfo clientInfo,String carNum){
                clientInfo.carNum=carNum;
                return carNum;
            }
            public static String setCreateTime(ClientInfo clientInfo,String createTime){
                clientInfo.createTime=createTime;
                return createTime;
            }
            public static String setWechatId(ClientInfo clientInfo,String wechatId){
                clientInfo.wechatId=wechatId;
                return wechatId;
            }
            public static String setStatus(ClientInfo clientInfo,String status){
                clientInfo.status=status;
                return status;
            }
            public static String setAvatar(ClientInfo clientInfo,String avatar){
                clientInfo.avatar=avatar;
                return avatar;
            }
            public static String setAddress(ClientInfo clientInfo,String address){
                clientInfo.address=address;
                return address;
            }
        }

    }

    /**
     * code and message are read with getInt and getString, which throw if a key is missing or
     * cannot be converted. The catch then only prints the trace, so code keeps what was already
     * read and data is unchanged. For example, a body with a code but no message sets code and
     * stops there.
     */
    public void parseJson(JSONObject obj){
        try{
            code=obj.getInt("code");
            message=obj.getString("message");
            // data is optional; when it is absent this block is skipped and data keeps its earlier
            // value, which is null on a new object.
            JSONObject dataObj=obj.optJSONObject("data");
            if(dataObj!=null){
                JSONObject clientObj=dataObj.optJSONObject("client");
                // A missing client object is replaced by an empty one, so every field below reads
                // as an empty string instead of null, and getClient is never null once data
                // exists.
                if(clientObj==null){
                    clientObj=new JSONObject();
                }
                LoginData loginData= new LoginData();

                LoginData.ClientInfo clientInfo=new LoginData.ClientInfo();
                // Some keys differ from the field names: ctel fills tel, cname fills name, csex
                // fills sex, caddr fills address and ctype fills type. The rest differ only in
                // case or underscores, for example wechat_id fills wechatId and level_id fills
                // levelId.
                LoginData.ClientInfo.setClientId(clientInfo,clientObj.optString("clientid"));
                LoginData.ClientInfo.setTel(clientInfo,clientObj.optString("ctel"));
                LoginData.ClientInfo.setName(clientInfo,clientObj.optString("cname"));
                LoginData.ClientInfo.setSex(clientInfo,clientObj.optString("csex"));
                LoginData.ClientInfo.setCarNum(clientInfo,clientObj.optString("carnum"));
                LoginData.ClientInfo.setCreateTime(clientInfo,clientObj.optString("createtime"));
                LoginData.ClientInfo.setWechatId(clientInfo,clientObj.optString("wechat_id"));
                LoginData.ClientInfo.setStatus(clientInfo,clientObj.optString("status"));
                LoginData.ClientInfo.setAvatar(clientInfo,clientObj.optString("avatar"));
                LoginData.ClientInfo.setAddress(clientInfo,clientObj.optString("caddr"));
                LoginData.ClientInfo.setType(clientInfo,clientObj.optString("ctype"));
                LoginData.ClientInfo.setPassword(clientInfo,clientObj.optString("password"));
                // cardId and did are Object fields but receive the optString result, so after
                // parsing they hold Strings.
                LoginData.ClientInfo.setCardId(clientInfo ,clientObj.optString("cardid"));
                LoginData.ClientInfo.setDid(clientInfo,clientObj.optString("did"));
                LoginData.ClientInfo. setAccount(clientInfo,clientObj.optString("account"));
                LoginData.ClientInfo.setCityName(clientInfo,clientObj.optString("cityname"));
                LoginData.ClientInfo.setLevelId(clientInfo,clientObj.optString("level_id"));
                LoginData.ClientInfo.setOpenId(clientInfo,clientObj.optString("open_id"));
                loginData.setClient(clientInfo);
                // The token is read from the data object, not from the client object.
                loginData.setToken(dataObj.optString("token"));

                // A new LoginData replaces any earlier one, so calling parseJson again does not
                // merge with previous results.
                this.setData(loginData);
            }


        }catch (JSONException e){

        e.printStackTrace();
        }

    }
}
