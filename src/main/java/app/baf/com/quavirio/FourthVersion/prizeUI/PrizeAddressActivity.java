/*
 * Collects a name, phone and address for a prize record through an edge-to-edge form whose root is
 * padded by the system bar insets. The record id comes from the records_id extra. Submitting is
 * handled by BackClickListener with code 15, which is given this screen, whose inputs and recordId
 * are public fields.
 */
package app.baf.com.quavirio.FourthVersion.prizeUI;

import a4.BackClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import h5.TitleClickListener;

public class PrizeAddressActivity extends BaseActivity {

    public EditText nameInput;
    public EditText phoneInput;
    public EditText addressInput;

    public String recordId = "";

    public static final int initialState = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_prize_address);
        View root = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        // Replaces the empty default with null when the caller omits records_id.
        recordId = getIntent().getStringExtra("records_id");

        TitleBarView2 titleBar = findViewById(R.id.titleView);
        titleBar.setTitleOnClickListener(new TitleClickListener(this, 27));

        nameInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);
        addressInput = findViewById(R.id.etAddress);

        RoundTextView submitButton = findViewById(R.id.tvSubmit);
        // Only the submit button gets a listener here; the three inputs are read by nothing in
        // this class.
        submitButton.setOnClickListener(new BackClickListener(this, 15));
    }
}
