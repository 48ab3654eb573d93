/*
 * Form screen with a number field and a submit button. Pressing submit calls ContactClickListener
 * with code 16 and this activity, the title bar uses TitleListener with code 20, and the back
 * action simply finishes.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.widget.EditText;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import buttons.ContactClickListener;

import callbacks.TitleListener;

public class JDVIPActivity extends BaseActivity {

    /**
     * A public field, so listeners given this activity can read the entered number.
     */
    public EditText numberInput;

    @Override
    public final void onBackAction() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdvip);

        TitleBarView2 titleBarView = (TitleBarView2) findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(new TitleListener(JDVIPActivity.this, 20));

        numberInput = findViewById(R.id.et_number);
        findViewById(R.id.tv_submit).setOnClickListener(new ContactClickListener(JDVIPActivity.this, 16));
    }

    public static final int DEFAULT_INDEX = 0;
}
