/*
 * Lets the user enter an unlock key and shows the current key state. onCreate reads the stored
 * expiry through ExpiredDateValidator to set the status text. The OK menu item passes the key
 * field to Unlocker, which reports back through the three UnlockCallback methods: the app ID to
 * show, a success with the new expiry date, or a failure message.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.lock.ExpiredDateValidator;
import cubi.rafi.lotto.utils.lock.Unlocker;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UnlockActivity extends SherlockActivity implements
		Unlocker.UnlockCallback {

	private TextView appCodeView;
	private TextView statusView;
	private EditText keyField;
	private TextView errorView;

	private Unlocker unlocker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		appCodeView = (TextView) findViewById(R.id.appCode);
		statusView = (TextView) findViewById(R.id.status);
		errorView = (TextView) findViewById(R.id.error);
		keyField = (EditText) findViewById(R.id.key);

		// The activity serves as both context and callback; onInit receives the app ID for
		// display.
		unlocker = new Unlocker(this, this);

		ExpiredDateValidator expiredDateValidator = new ExpiredDateValidator(
				this);
		Calendar expiredDate = expiredDateValidator.getExpiredDate();
		// A null expiry date means no key has been stored. Otherwise the date is formatted with
		// SimpleDateFormat's default-locale pattern and reported as already expired or still
		// running.
		if (expiredDate == null) {
			statusView.setText("No key has been inserted yet");
		} else {
			String dateStr = new SimpleDateFormat().format(expiredDate
					.getTime());
			if (expiredDateValidator.isValidityExpired()) {
				statusView.setText("Key vaildity expired on " + dateStr);
			} else {
				statusView.setText("Key validity will be expired on "
						+ dateStr);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.unlock, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.ok) {
			unlocker.unlock(keyField.getText().toString());
			return true;
		} else if (item.getItemId() == R.id.paste) {
			CopyPasteUtil.paste(this, keyField);
			return true;
		}

		// Items other than home, OK and paste are reported as not handled, without calling super.
		return false;
	}

	@Override
	public void onInit(int appId) {
		appCodeView.setText("App ID: " + appId);
	}

	@Override
	public void onSuccessfulUnlock(Calendar expiredDate) {
		new AlertDialog.Builder(this)
				.setTitle("Success")
				.setMessage(
						"New key will be vaild until "
								+ new SimpleDateFormat().format(expiredDate
										.getTime()))
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity closes only after the success dialog is acknowledged; a
						// failed unlock leaves it open with the message in errorView.
						finish();
					}
				}).show();
	}

	@Override
	public void onUnsuccessfulUnlock(String message) {
		errorView.setText(message);
	}

}
