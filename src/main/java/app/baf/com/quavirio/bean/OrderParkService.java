/*
 * Turns a JSON response into a list of MoreService entries and, when present, one
 * ServiceDescription handed to an overridable hook. Entries come from the "data.more_service2"
 * array. When single is true they are followed by every entry of the "data.single_service" object.
 * Parsing appends to the shared moreServices list rather than replacing it. A JSONException stops
 * the parse where it occurs: entries added so far stay, later steps are skipped, and the error is
 * only printed.
 */
package app.baf.com.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParkService implements Serializable {

    /**
     * Never cleared here, so parsing into the same instance twice accumulates duplicate entries.
     */
    public ArrayList<MoreService> moreServices=new ArrayList<>();

    public ArrayList<MoreService> getMoreServices() {
        return moreServices;
    }

    /**
     * Shorthand that reads only more_service2 and leaves out single services.
     */
    public void parse(JSONObject response) {
        parseResponse(response, false);
    }

    public void parseResponse(JSONObject response, boolean single) {
        try {
            // Both code and message are required. A missing one throws before anything is added.
            int code = response.getInt("code");
            String message = response.getString("message");
            JSONObject object=response.optJSONObject("data");
            // A missing or non-object data field leaves the list unchanged and skips the
            // description hook.
            if(object==null){return;}
            JSONArray services=object.optJSONArray("more_service2");
            if(services!=null){
                for (int i=0;i<services.length();i++){
                    JSONObject service=services.optJSONObject(i);
                    MoreService moreService=new MoreService();
                    // Every key read here is mandatory. A missing one throws, leaving earlier
                    // entries in the list and skipping single services and the description.
                    moreService.id = service.getString("id");
                    moreService.mapId = service.getString("map_id");
                    moreService.chargeId = service.getString("charge_id");
                    moreService.marketPrice = service.getString("market_price");
                    moreService.strikePrice = service.getString("strike_price");
                    moreService.firstDayPrice = service.getString("first_day_price");
                    moreService.number = service.getString("number");
                    moreService.type = service.getString("type");
                    moreService.limitDays = service.getString("limit_days");
                    moreService.limitPrice = service.getString("limit_price");
                    moreService.chargeType = service.getString("chargetype");
                    moreService.remark = service.getString("remark");
                    moreService.title = service.getString("title");
                    // Each parsed entry starts unselected, with an empty note and extra "0", so
                    // selection state is always client-side.
                    moreService.selected = false;
                    moreService.note = "";
                    moreService.extra = "0";
                    moreServices.add(moreService);

                }
            }
            // Single services are appended after more_service2 entries, unselected with extra "0"
            // as well, so the service screen lets them be ticked.
            if(single){
            JSONObject singles=object.optJSONObject("single_service");
            if(singles!=null){
                // Keys serve only to look up each value, so single services follow the object's
                // key iteration order.
                Iterator iterator= singles.keys();
                while(iterator.hasNext()){
                    String key=iterator.next().toString();
                    // Each value must itself be an object, otherwise the parse stops here.
                    JSONObject singleObject=singles.getJSONObject(key);
                    MoreService singleService=new MoreService();
                    singleService.id = singleObject.getString("id");
                    singleService.mapId = singleObject.getString("map_id");
                    singleService.chargeId = singleObject.getString("charge_id");
                    singleService.marketPrice = singleObject.getString("market_price");
                    singleService.strikePrice = singleObject.getString("strike_price");
                    singleService.firstDayPrice = singleObject.getString("first_day_price");
                    singleService.number = singleObject.getString("number");
                    singleService.type = singleObject.getString("type");
                    singleService.limitDays = singleObject.getString("limit_days");
                    singleService.limitPrice = singleObject.getString("limit_price");
                    singleService.chargeType = singleObject.getString("chargetype");
                    singleService.remark = singleObject.getString("remark");
                    singleService.title = singleObject.getString("title");
                    // Selected is left at the boolean default false, and note keeps its field
                    // initializer "".
                    singleService.extra = "0";
                    moreServices.add(singleService);
                }
            }}
            // Unlike services, description keys use optString, so missing keys become empty
            // strings instead of aborting the parse.
            JSONObject descriptionObject = object.optJSONObject("service_description");
            if (descriptionObject != null) {
                ServiceDescription description = new ServiceDescription();
                description.mapId = descriptionObject.optString("map_id");
                description.mapTitle = descriptionObject.optString("map_title");
                description.mapContent = descriptionObject.optString("map_content");
                description.mapAddress = descriptionObject.optString("map_address");
                description.mapPhone = descriptionObject.optString("map_phone");
                description.mapStandbyPhone = descriptionObject.optString("map_standby_phone");
                description.mapTime = descriptionObject.optString("map_time");
                description.mapPrice = descriptionObject.optString("map_price");
                description.mapPic = descriptionObject.optString("map_pic");
                description.mapLon = descriptionObject.optString("map_lon");
                description.mapLat = descriptionObject.optString("map_lat");
                description.mapCity = descriptionObject.optString("map_city");
                description.mapStart = descriptionObject.optString("map_start");
                description.mapCreateTime = descriptionObject.optString("map_creattime");
                description.mapTask = descriptionObject.optString("map_task");
                description.mapManager = descriptionObject.optString("map_manager");
                description.mapSort = descriptionObject.optString("map_sort");
                description.mapIsShow = descriptionObject.optString("map_is_show");
                description.fuelDescription = descriptionObject.optString("fuel_description");
                description.carWashDescription = descriptionObject.optString("car_wash_description");
                // The description is not stored on this object; subclasses that need it must keep
                // it in the hook.
                onServiceDescriptionParsed(description);
            }
        } catch (JSONException e) {
            // Errors are swallowed after printing, so callers cannot tell a partial parse from a
            // complete one.
            e.printStackTrace();
        }
    }

    public void setMoreServices(ArrayList<MoreService> moreServices) {
        // Replaces the list reference, so later parses append to the list passed in.
        this.moreServices = moreServices;
    }

    // Hook for subclasses; does nothing by default.
    public void onServiceDescriptionParsed(ServiceDescription description) {

    }

    /**
     * Plain holder of a location's description fields, all kept as strings exactly as received.
     */
    public static class ServiceDescription implements Serializable {
        public String mapId;
        public String mapTitle;
        public String mapContent;
        public String mapAddress;
        public String mapPhone;
        public String mapStandbyPhone;
        public String mapTime;
        public String mapPrice;
        public String mapPic;
        public String mapLon;
        public String mapLat;
        public String mapCity;
        public String mapStart;
        public String mapCreateTime;
        public String mapTask;
        public String mapManager;
        public String mapSort;
        public String mapIsShow;
        public String fuelDescription;
        public String carWashDescription;
    }

    /**
     * One selectable service row. Prices, counts and limits are kept as raw strings and not parsed
     * into numbers.
     */
    public static class MoreService implements Serializable {
        public String id;
        public String mapId;
        public String chargeId;
        public String marketPrice;
        public String strikePrice;
        public String firstDayPrice;
        public String number;
        public String type;
        public String limitDays;
        public String limitPrice;
        public String chargeType;
        public boolean selected;
        public String remark;
        public String title;
        public String note = "";
        public String extra;

        /**
         * Returns nothing, unlike setNote and setExtra, so it cannot be chained.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Returns this so the note and extra can be set in one chained expression.
         */
        public MoreService setNote(String note) {
            this.note = note;
            return this;
        }

        public MoreService setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public String getChargeId() {
            return chargeId;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getRemark() {
            return remark;
        }

        public String getNote() {
            return note;
        }

        public String getExtra() {
            return extra;
        }

        public String getStrikePrice() {
            return strikePrice;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
