package cubi.rafi.lotto.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import cubi.rafi.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LrDbgTest {
	@Test
	public void t() {
		for (Class<?> c : new Class<?>[] {NotesActivity.class, SumsinizerActivity.class, PermutationActivity.class, MainActivity.class}) {
			Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), c));
			System.out.println("LRDBG " + c.getSimpleName() + " " + shadowOf(a).getOptionsMenu() + " " + a.getActionBar());
		}
	}
}
