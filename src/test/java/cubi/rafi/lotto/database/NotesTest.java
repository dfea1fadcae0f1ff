package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	private Activity notes() {
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.press(main, "Notes");
		return Screens.next(main);
	}

	/** Presses the new-note menu item, or the dialog button of that text, and saves the editor. */
	private void write(Activity notes, String pressed, String name, String body) {
		if (pressed.equals("New Note")) {
			shadowOf(notes).clickMenuItem(R.id.newNote);
		} else {
			Screens.press(notes, pressed);
		}
		Activity editor = Screens.next(notes);
		((EditText) editor.findViewById(R.id.name)).setText(name);
		((EditText) editor.findViewById(R.id.body)).setText(body);
		shadowOf(editor).clickMenuItem(R.id.save);
		Screens.settle();
	}

	private String list(Activity notes) {
		return Screens.texts(notes.findViewById(android.R.id.list)).replaceAll("\n[A-Z][a-z]{2} \\d+, \\d{4}\n\\d+:\\d\\d [AP]M", "");
	}

	private void tapFirst(Activity notes) {
		ListView list = (ListView) notes.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Screens.settle();
	}

	@Test
	public void notesAreSavedListedNewestFirstEditedAndDeleted() {
		write(notes(), "New Note", "First", "one");
		write(notes(), "New Note", "Second", "two");
		Activity notes = notes();
		assertEquals("Second\ntwo\nFirst\none\n", list(notes));

		tapFirst(notes);
		write(notes, "Edit", "Second", "changed");
		notes = notes();
		assertEquals("Second\nchanged\nFirst\none\n", list(notes));

		tapFirst(notes);
		Screens.press(notes, "Delete");
		assertEquals("First\none\n", list(notes));
		assertFalse(list(notes()).contains("Second"));
	}
}
