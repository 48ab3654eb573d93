/*
 * Shows a titled screen whose body is a single GroupAccoutFragment placed into R.id.ll_layout,
 * with a back button and a right-hand button that opens GroupAccoutRecordActivity. onCreate sets
 * the content view and fetches the support fragment manager before calling replaceFragment,
 * because replaceFragment reads that field. onResume and onPause bracket the visible page with
 * matching MobclickAgent start and end calls.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.fragment.GroupAccoutFragment;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class GroupAccoutActivity extends BaseActivity  {
	FragmentManager fragmentManager;

	/**
	 * Swaps whatever fragment sits in R.id.ll_layout for the given one; fragmentManager must
	 * already be assigned or this throws a NullPointerException.
	 */
	private void replaceFragment(BaseFragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.ll_layout, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_accout);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle(getString(R.string.group_account))
				.setBackListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						GroupAccoutActivity.this.back();
					}
				}).setRightButton("使用记录", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(GroupAccoutActivity.this,GroupAccoutRecordActivity.class));
			}
		});
		// Has to be set before the replaceFragment call below, which uses this field.
		fragmentManager = GroupAccoutActivity.this.getSupportFragmentManager();
		replaceFragment(new GroupAccoutFragment());
	}



	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one given to onPageStart so the analytics calls pair up.
		MobclickAgent.onPageEnd("集团帐号");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("集团帐号");
	}
}
