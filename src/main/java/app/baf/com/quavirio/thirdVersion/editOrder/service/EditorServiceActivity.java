/*
 * Lets the user change which extra services of an order are chosen, starting from a serializable
 * list passed under "service". setupServiceLists splits that list into a single-choice primary
 * list (items whose charge id equals statusCode5) and a multi-choice secondary list (all others
 * except statusCode3 and statusCode2). Both lists change the same MoreService objects that
 * serviceList holds. Items whose extra is not "0" are read-only, and tapping them only shows a
 * toast. Confirm checks that a selected primary item has a non-empty note, then returns the whole
 * list with RESULT_OK; back and cancel return RESULT_CANCELED.
 */
package app.baf.com.quavirio.thirdVersion.editOrder.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService.MoreService;

import app.config.AppConfig.StatusCodes;
import app.order.service.adapter.ServiceSelectAdapter;
import app.order.service.adapter.ServiceTypeAdapter;
import app.baf.com.quavirio.weiget.TitleBar;

import java.util.ArrayList;

public class EditorServiceActivity extends BaseActivity{

    public ListView primaryServiceListView, secondaryServiceListView;

    /**
     * The adapters get sub-lists that hold these same objects, so selections and notes made in
     * either list show up here. That changed list is what confirm sends back.
     */
    public ArrayList<MoreService> serviceList;

    /**
     * These three helpers each only show the given text as a toast on the given activity.
     */
    public static void showSelectModelTip(EditorServiceActivity context, String s){

        context.showToast(s);

    }

    public static void showCompletedServiceTip(EditorServiceActivity context, String s){

        context.showToast(s);

    }
    public static void showCompletedServiceTipFromSecondList(EditorServiceActivity context, String s){

        context.showToast(s);

    }

    /**
     * Shared by the title bar's back button and the cancel button; it finishes with
     * RESULT_CANCELED and no result data.
     */
    @Override
    public void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Needs serviceList and both ListViews to be set first; onCreate calls it only after assigning
     * them.
     */
    public final void setupServiceLists(){

        final ArrayList<MoreService> modelServices = new ArrayList<MoreService>();
        modelServices.clear();
        final ArrayList<MoreService> secondaryServices = new ArrayList<MoreService>();
        secondaryServices.clear();

        for(int i = 0; i < serviceList.size(); i ++){

            MoreService service = serviceList.get(i);

            if(service.getChargeId().equals(StatusCodes.statusCode5)){
                modelServices.add(service);
            }else{
                // Items with statusCode3 or statusCode2 appear in neither list, so they are never
                // changed here but are still returned on confirm.
                if(service.getChargeId().equals(StatusCodes.statusCode3) || service.getChargeId().equals(StatusCodes.statusCode2)){

                }else{
                    secondaryServices.add(service);
                }
            }

        }

        final ServiceSelectAdapter selectAdapter = new ServiceSelectAdapter(this, modelServices);
        final ServiceTypeAdapter typeAdapter = new ServiceTypeAdapter(this, secondaryServices);

        primaryServiceListView.setAdapter(selectAdapter);
        primaryServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with editable items A (selected, note set) and B: tapping B selects B,
                // and the loop below unselects A but leaves A's note in place. Tapping B again
                // unselects B and empties B's note.
                MoreService service = (MoreService) parent.getItemAtPosition(position);
                if(service.getExtra().equals("0")){

                    if(service.isSelected()){
                        service.setSelected(false);
                        service.setNote("");
                    }else{
                        service.setSelected(true);
                    }
                    // Every other editable item is cleared after the toggle, so at most one of them
                    // stays selected; completed items keep their state. Deselecting also empties
                    // that item's note, which confirm checks.
                    for(MoreService moreService : modelServices){
                        if(moreService == service || !moreService.getExtra().equals("0")){

                        }else{
                            moreService.setSelected(false);
                        }
                    }
                    selectAdapter.notifyDataSetChanged();
                }else{
                    showCompletedServiceTip(EditorServiceActivity.this, "此服务已经完成，不能修改");
                }
            }
        });

        // Selecting through the adapter sets the note and clears all other editable items,
        // keeping the single-choice rule; completed items keep their state.
        selectAdapter.setOnServiceSelectListener(new ServiceSelectAdapter.OnServiceSelectListener() {
            @Override
            public void onSelect(MoreService service, String text) {

                // This loop also clears the chosen item, then selects it again with the new text;
                // the other items keep whatever notes they had.
                for(MoreService moreService : modelServices){
                    if(moreService.getExtra().equals("0")){
                        moreService.setSelected(false);
                    }
                }

                service.setSelected(true);
                service.setNote(text);
                selectAdapter.notifyDataSetChanged();

            }
        });

        secondaryServiceListView.setAdapter(typeAdapter);
        secondaryServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Secondary items toggle one by one with no exclusivity, so any number of editable
                // items can be selected at once.
                MoreService service = (MoreService) parent.getItemAtPosition(position);
                if(service.getExtra().equals("0")){
                    service.setSelected(!service.isSelected());
                    typeAdapter.notifyDataSetChanged();
                }else{
                    showCompletedServiceTipFromSecondList(EditorServiceActivity.this, "此服务已经完成，不能修改");
                }
            }
        });

        // Called last, once both adapters are attached.
        setListViewHeight(primaryServiceListView);
        setListViewHeight(secondaryServiceListView);

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_service_editor);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.title_order_fragment_service_text));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        primaryServiceListView = (ListView) findViewById(R.id.order_editor_service_listView);
        secondaryServiceListView = (ListView) findViewById(R.id.order_editor_service_type_listView);

        // The cast is unchecked; setupServiceLists and the confirm handler both iterate this list,
        // so the caller must supply it.
        serviceList = (ArrayList<MoreService>) getIntent().getSerializableExtra("service");

        findViewById(R.id.order_editor_service_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks only when a selected primary item has an empty note; unselected items and
                // secondary items are not checked. An item selected by tapping has no note from
                // this screen, so it stops confirm with the tip unless it already had one.
                // Selecting through the adapter sets the note, so that path passes.
                for(int i = 0; i < serviceList.size(); i ++){

                    MoreService service = serviceList.get(i);

                    if(service.getChargeId().equals(StatusCodes.statusCode5)){

                        if(service.isSelected()){

                            if(!service.getNote().equals("")){

                            }else{
                                showSelectModelTip(EditorServiceActivity.this, "请选中汽油型号");
                                return;
                            }

                        }

                    }

                }

                Intent intent = new Intent();
                // The same list object goes back, with its selected flags and notes changed in
                // place.
                intent.putExtra("service", serviceList);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        findViewById(R.id.order_editor_service_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        setupServiceLists();

    }
}
