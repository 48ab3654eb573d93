/*
 * The fields are set by the code that builds the popup. A tap writes items[position] into the
 * profile page's gender field, dismisses the popup, then calls the listener if one is set.
 */
package popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.baf.com.quavirio.control.PersonalInformationActivity;

import java.util.List;

import listener.ActionListener;

/**
 * 性别选择：选中的一项写到个人资料页的性别上，再告诉监听者。
 */
public class GenderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public Activity activity;
    public View menuView;
    public List<String> items;
    public ActionListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((PersonalInformationActivity) activity).genderView.setText(items.get(position));
        dismiss();
        if (listener != null) {
            listener.onAction();
        }
    }
}
