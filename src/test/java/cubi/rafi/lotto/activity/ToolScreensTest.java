package cubi.rafi.lotto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.app.ListActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.entity.PreFilteredValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start screen's combination, follow-us and pre-filtered value screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

	private Activity main;

	@Before
	public void start() {
		main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private Activity open(Activity from, String button) {
		Screens.press(from, button);
		return Screens.next(from);
	}

	@Test
	public void combinationsListEveryBoxCombinationOfTheDigits() {
		Activity combinations = open(main, "Combinations");
		((EditText) combinations.findViewById(R.id.sequence)).setText("1 2 3 4 4");
		Screens.press(combinations, "Pick 3");
		assertEquals("Total = 7", ((TextView) combinations.findViewById(R.id.count)).getText().toString());
		assertEquals("123\n124\n134\n144\n234\n244\n344\n", ((TextView) combinations.findViewById(R.id.combinations)).getText().toString());
		Screens.press(combinations, "Pick 4");
		assertEquals("Total = 4", ((TextView) combinations.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void followUsAndPreFilteredValuesOpen() {
		assertTrue(open(main, "Follow us") instanceof FollowUsActivity);

		Activity values = open(open(main, "Pre-Filtered"), "Pick 4 Doubles");
		assertEquals("Pick 4 Doubles", values.getTitle().toString());
		ListAdapter list = ((ListActivity) values).getListAdapter();
		PreFilteredValues first = (PreFilteredValues) list.getItem(1); // the parser opens with an empty group
		assertEquals("Key 0", first.key);
		assertEquals("0012", first.numbers.get(0));
	}
}
