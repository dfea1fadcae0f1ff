/*
 * Builds a "won" message from intent extras and shows it. The extras are the amount, the state
 * name looked up in DrawInfo.DRAWS by state_id, the pick type and the draw time. The share button
 * sends that message, followed by the app's share link, as plain text through the system chooser.
 */
package cubi.rafi.lotto.activity.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;

public class ShareActivity extends SherlockFragmentActivity {

	private DrawTime drawTime;
	private PickType pickType;
	private TextView infoView;
	private ImageButton shareButton;
	private String state;
	private int stateId;
	private float winingAmount;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
		// state_id defaults to 0, which is then used directly as the DrawInfo.DRAWS lookup key.
		stateId = getIntent().getIntExtra("state_id", 0);
		winingAmount = getIntent().getFloatExtra("wining", 0);

		state = DrawInfo.DRAWS.get(stateId).getStateName();
		url = getString(R.string.share_link);
		setContentView(R.layout.activity_share);
		infoView = (TextView) findViewById(R.id.info);
		shareButton = (ImageButton) findViewById(R.id.share);
		// The float is concatenated as is, so an amount of 50 shows as "$50.0".
		final String message = "I've won $" + winingAmount + " in " + state +" "+pickType.name()+" " + drawTime.name()+"!";
		infoView.setText(message);

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// A blank line separates the message from the link in the shared text.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
				ShareActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share"));
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
