/*
 * Inflates the fragment_group_accout_no form and wires its submit button to this fragment's
 * onClick. Pressing that button builds a ConfirmDialog with a fixed title, a fixed message and the
 * value 2, then attaches a ConfirmListener whose onConfirm and cancel bodies are empty.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.weiget.ConfirmDialog;

public class GroupAccoutNoFragment extends BaseFragment implements View.OnClickListener {

    private void initView(View view) {
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so the switch has a single case and any
        // other id passes through with no effect.
        switch (v.getId()) {
            case R.id.btn_submit:
                ConfirmDialog dialog = new ConfirmDialog(getContext(), "提交成功", "资料已提交成功,工作人员会尽快与您取得联系,请您保持电话畅通",
                        2);
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_accout_no, container, false);
        initView(view);
        return view;
    }
}
