package cubi.rafi.lotto.utils.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the worker's load() off the UI thread behind a progress dialog, which closes when load()
 * returns. load() must make its view changes through runOnUiThread.
 */
public class ProgressDialogController extends AsyncTask<Void, Void, Void> {

	public interface Worker {
		void load();
	}

	private Context context;
	private Worker worker;
	private ProgressDialog dialog;

	public ProgressDialogController(Context context, Worker worker) {
		this.context = context;
		this.worker = worker;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("Loading..");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		worker.load();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		dialog.dismiss();
	}
}
