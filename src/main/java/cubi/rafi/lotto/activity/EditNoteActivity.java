/*
 * Creates or edits a note with a name and a body, stored through NoteDB. The create_new intent
 * flag chooses between the two. When editing, the note id, name and body come from intent extras
 * and prefill the fields. The save menu item calls onSaveClick, which inserts or updates the note,
 * shows a toast and closes the screen.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.database.NoteDB;

public class EditNoteActivity extends SherlockActivity {

    private EditText nameField;
    private EditText bodyField;
    private String name;
    private String body;
    private int noteId;
    /**
     * Set once in onCreate; it decides the title, whether fields are prefilled, and insert versus
     * update on save.
     */
    private boolean createNew;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        createNew = getIntent().getBooleanExtra("create_new", false);
        if (createNew) {
            setTitle("New Note");
        } else {
            setTitle("Edit Note");
        }
        setContentView(R.layout.activity_edit_note);
        nameField = (EditText) findViewById(R.id.name);
        bodyField = (EditText) findViewById(R.id.body);
        if (!createNew) {
            // Without an "_id" extra the id falls back to 0, and update then targets id 0.
            noteId = getIntent().getIntExtra("_id", 0);
            name = getIntent().getStringExtra("name");
            body = getIntent().getStringExtra("body");
            nameField.setText(name);
            bodyField.setText(body);
        }
    }

    /**
     * Reads the current field text, so edits made since onCreate are what gets saved.
     */
    public void onSaveClick() {

        name = nameField.getText().toString();
        body = bodyField.getText().toString();
        final NoteDB db = new NoteDB(getBaseContext());
        if (createNew) {
            db.insert(name, body);
        } else {
            db.update(noteId, name, body);
        }
        Toast.makeText(this, "Note Saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getSupportMenuInflater().inflate(R.menu.edit_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.save) {
            onSaveClick();
            return true;
        }
        // Items other than home and save return false here rather than going to super.
        return false;
    }
}
