package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;

/**
 * Shows where to follow the app: one button a page.
 */
public class FollowUsActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_us);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/** Opens the page the pressed button's tag holds. */
	public void onFollowClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag()));
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
