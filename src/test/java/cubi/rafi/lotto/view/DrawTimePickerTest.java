package cubi.rafi.lotto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.MainActivity;
import cubi.rafi.lotto.activity.PatternGeneratorActivity;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawTimePickerTest {

	@Test
	public void mainHelpAndDrawTimePickerStartingNextScreen() throws Exception {
		File draws = File.createTempFile("draws", ".csv");
		Files.write(draws.toPath(), Arrays.asList("CA/CAmidday3_f,2015-01-06,1 2 3", "CA/CAmidday3_f,2015-01-05,3 4 5",
				"CA/CAdaily3_f,2015-01-06,0 0 7", "CA/CAdaily3_f,2015-01-05,7 8 9"));
		ResultsServer server = ResultsServer.start(0, draws);
		try {
			System.setProperty("baseUrl", server.getUrl());
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("state_id", 2).commit();
			Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
			shadowOf(main).clickMenuItem(R.id.help);
			Screens.settle();
			AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(Screens.texts(help.getWindow().getDecorView()).contains(main.getString(R.string.helpMain)));
			help.dismiss();

			Screens.press(main, "Pick 3");
			final Activity menu = Screens.next(main);
			Screens.waitFor(() -> Screens.texts(menu.getWindow().getDecorView()).contains("Pattern Generator"));

			Screens.press(menu, "Pattern Generator");
			AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Midday\nEvening\nMidday & Evening\n", Screens.texts(picker.getListView()));
			shadowOf(picker).clickOnItem(1);
			Screens.settle();

			Intent next = shadowOf(menu).peekNextStartedActivity();
			assertEquals(PatternGeneratorActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(Arrays.asList("007", "789"), next.getStringArrayListExtra("numbers"));
			assertEquals(2, next.getStringArrayListExtra("dates").size());
			assertEquals(DrawTime.evening, next.getSerializableExtra("drawTime"));
			assertEquals(PickType.pick3, next.getSerializableExtra("pickType"));
			assertEquals(2, next.getIntExtra("state_id", -1));
			Screens.next(menu);
		} finally {
			server.stop();
		}
	}
}
