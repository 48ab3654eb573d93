/*
 * Compound view inflated from sign_view whose three text controls each open a different screen.
 * Both constructors inflate the layout and then call initViews, which binds the submit, rule and
 * supplement views and registers this view as the click listener of all three. onClick then routes
 * each tap by view id.
 */
package app.baf.com.quavirio.FourthVersion.sign.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.sign.ExchangeRemarkActivity;
import app.baf.com.quavirio.R;

import dialog.RuleDialog;
import dialog.SubmitDialog;

import com.flyco.roundview.RoundTextView;

public class SignView extends RelativeLayout implements View.OnClickListener {
	
	public TextView submitView;
	public RoundTextView ruleView;
	public RoundTextView supplementView;

	public SignView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sign_view, this, true);
		initViews();
	}

	public SignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sign_view, this, true);
		initViews();
	}

	/**
	 * This must run after inflation, because findViewById searches the children that the inflate
	 * call added.
	 */
	public final void initViews() {
		submitView = findViewById(R.id.tvSubmit);
		ruleView = findViewById(R.id.tvRule);
		supplementView = findViewById(R.id.tvSupplement);
		submitView.setOnClickListener(this);
		ruleView.setOnClickListener(this);
		supplementView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.tvSubmit){
			new SubmitDialog(getContext(), R.style.dialog_3).show();
		}
		if (v.getId() == R.id.tvRule){
			new RuleDialog(getContext(), R.style.dialog_3, 1).show();
		}
		if (v.getId() == R.id.tvSupplement){
			getContext().startActivity(new Intent(getContext(), ExchangeRemarkActivity.class));
		}
	}
}
