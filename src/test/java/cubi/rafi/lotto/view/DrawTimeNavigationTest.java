package cubi.rafi.lotto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.NumberFrequencyActivity;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawTimeNavigationTest {

	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	@Test
	public void drawTimeListRefiltersScreenAndHelpShowsText() {
		// The start screen loads the game settings before any analysis screen opens.
		new Holder().initializeHolder(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberFrequencyActivity.class);
		intent.putExtra("pickType", PickType.pick3);
		intent.putStringArrayListExtra("numbers", list("007", "123", "789", "345"));
		intent.putStringArrayListExtra("dates", list("d4", "d3", "d2", "d1"));
		intent.putStringArrayListExtra("numbers_midday", list("123", "345"));
		intent.putStringArrayListExtra("dates_midday", list("d3", "d1"));
		intent.putStringArrayListExtra("numbers_evening", list("007", "789"));
		intent.putStringArrayListExtra("dates_evening", list("d4", "d2"));
		SherlockFragmentActivity screen = (SherlockFragmentActivity) Screens.start(intent);

		assertEquals(3, screen.getSupportActionBar().getNavigationItemCount());
		assertEquals(list("123", "345"), shownNumbers(screen));

		screen.getSupportActionBar().setSelectedNavigationItem(1);
		Screens.settle();
		assertEquals(list("007", "789"), shownNumbers(screen));
		screen.getSupportActionBar().setSelectedNavigationItem(2);
		Screens.settle();
		assertEquals(list("007", "123", "789", "345"), shownNumbers(screen));

		shadowOf(screen).clickMenuItem(R.id.help);
		Screens.settle();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertTrue(Screens.texts(help.getWindow().getDecorView()).contains(screen.getString(R.string.helpNumberFrequency)));
	}

	private static ArrayList<String> shownNumbers(SherlockFragmentActivity screen) {
		Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		return fragment.getArguments().getStringArrayList("numbers");
	}
}
