/*
 * Offers a drop-down of activity codes taken from a serialized QuanyiCodeBean argument and reports
 * the user's pick to the host. bindViews copies each entry's value into names and feeds them to a
 * modal ListPopupWindow anchored on the select text. On a pick it stores that entry's name and
 * value and calls the ActivityChosenListener.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.bean.QuanyiCodeBean;

import java.util.ArrayList;
import java.util.List;

public class ActiveNumberFragment extends BaseFragment{
    public QuanyiCodeBean activityCode;
    public ArrayAdapter<String> adapter;
    public TextView selectView;
    public ListPopupWindow popup;
    public List<String> names;
    public ActivityChosenListener listener;
    public String selectedCode = "";
    public String selectedName = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.active_number_layout,container,false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView){
        activityCode = (QuanyiCodeBean)getArguments().getSerializable("activityCode");
        names = new ArrayList<>();
        // A null data list leaves names empty, so the popup opens with no items.
        if(activityCode.getDataList() != null){
            for(int i = 0; i < activityCode.getDataList().size(); i++){
                // The list shows each entry's value, not its name. Indices in names and in the
                // data list line up because both follow the same order.
                names.add(activityCode.getDataList().get(i).getValue());
            }
        }

        adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,names);
        selectView = rootView.findViewById(R.id.select_text);
        popup = new ListPopupWindow(getActivity());
        popup.setAdapter(adapter);
        popup.setAnchorView(selectView);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectView.setText(names.get(position));
                // Position indexes the data list directly, relying on that alignment with names.
                selectedCode = activityCode.getDataList().get(position).getValue();
                selectedName = activityCode.getDataList().get(position).getName();
                popup.dismiss();
                // The listener must be set before the user picks an item.
                listener.onChosen(selectedName,selectedCode);
            }
        });

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
    }

    public interface ActivityChosenListener{
        void onChosen(String name, String code);
    }

}
