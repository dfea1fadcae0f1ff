/*
 * Writes two notes through the Notes screen, then checks that the list shows the newest first,
 * that an edit replaces the body in place, and that Delete removes a note at once and for later
 * screens.
 */
package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each write starts from a fresh Notes screen, so the list is checked as it is loaded, not as it
 * was updated in place.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/** Presses the new-note menu item, or the dialog button of that text, and saves the editor. */
	private void write(Activity notes, String pressed, String name, String body) {
		Screens.press(notes, pressed);
		// The editor is the screen started by the press, and it is filled before Save.
		Activity editor = Screens.next(notes);
		((EditText) editor.findViewById(R.id.name)).setText(name);
		((EditText) editor.findViewById(R.id.body)).setText(body);
		Screens.press(editor, "Save");
	}

	private String list(Activity notes) {
		// Each row's date line, a three-letter month, day and year, and its hours:minutes AM or PM
		// line are removed, so the checks do not depend on the clock.
		return Draws.rows(notes).replaceAll("\n[A-Z][a-z]{2} \\d+, \\d{4}\n\\d+:\\d\\d [AP]M", "");
	}

	@Test
	public void notesAreSavedListedNewestFirstEditedAndDeleted() {
		write(Draws.start("Notes"), "New Note", "First", "one");
		write(Draws.start("Notes"), "New Note", "Second", "two");
		Activity notes = Draws.start("Notes");
		assertEquals("Second\ntwo\nFirst\none\n", list(notes));

		// Row 0 is the newest note, Second, so Edit changes it and not First.
		Draws.tap(notes, 0);
		write(notes, "Edit", "Second", "changed");
		notes = Draws.start("Notes");
		assertEquals("Second\nchanged\nFirst\none\n", list(notes));

		Draws.tap(notes, 0);
		Screens.press(notes, "Delete");
		assertEquals("First\none\n", list(notes));
		// A new screen must also lack the deleted note, so the delete is stored and not only
		// removed from the view.
		assertFalse(list(Draws.start("Notes")).contains("Second"));
	}
}
