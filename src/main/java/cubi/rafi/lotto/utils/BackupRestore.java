/*
 * Copies the app's database file named "lottery" between the package's databases folder under the
 * data directory and a "lottery" file inside a folder the caller names. Backup writes into that
 * folder and restore reads from it. Both public methods log and then share one copy routine, whose
 * boolean flag picks the direction. The copy returns quietly, without copying or throwing, when
 * external storage is not mounted or MainActivity.PACKAGE_NAME is still null.
 */
package cubi.rafi.lotto.utils;

import android.os.Environment;
import android.util.Log;

import cubi.rafi.lotto.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BackupRestore {

	public static void backup(String outFileName)
			throws IOException
	{
		Log.i("Backup", "Backing up to " + outFileName);
		copy(outFileName, true);
	}

	public static void restore(String inFileName)
			throws IOException
	{
		Log.i("Restore", "Restoring from " + inFileName);
		copy(inFileName, false);
	}

	private static void copy(String outFileName, boolean backupRestore)
			throws IOException
	{
		final String SDCARD = Environment.getExternalStorageState();
		if (!SDCARD.equals(Environment.MEDIA_MOUNTED)) {
			Log.e("Backup-restore", "SD card not mounted");
			return;
		}

		if(MainActivity.PACKAGE_NAME == null)
			return;

		File sd = Environment.getDataDirectory();
		File data = new File(sd, BackupRestore.getCurrentDBPath());

		File dir = new File(outFileName);
		File backupDB = new File(dir, "lottery");

		// Only backup creates the folder; restore expects the "lottery" file to be inside it
		// already, and FileInputStream throws FileNotFoundException otherwise.
		if (backupRestore && !dir.isDirectory()) {
			dir.mkdirs();
		}

		// Backup copies the database to the directory, restore copies it back
		FileChannel src = null, dst = null;
		try {
			if (backupRestore) {
				src = new FileInputStream(data).getChannel();
				dst = new FileOutputStream(backupDB).getChannel();
			} else {
				src = new FileInputStream(backupDB).getChannel();
				dst = new FileOutputStream(data).getChannel();
			}

			dst.transferFrom(src, 0, src.size());
		} finally {
			// The nested finally still closes the destination channel when closing the source
			// throws.
			try {
				if (src != null) src.close();
			} finally {
				if (dst != null) dst.close();
			}
		}


	}

	private static String getCurrentDBPath()
	{
		return "/data/" + MainActivity.PACKAGE_NAME
				+ "/databases/" + "lottery";
	}

	public static final String DEFAULT_PATH = Environment.getExternalStorageDirectory()
			+ "/"  + "LottoMills";
}
