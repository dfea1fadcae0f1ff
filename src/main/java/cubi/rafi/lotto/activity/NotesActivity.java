/*
 * Lists saved notes and lets the user create, edit or delete them. NotesAdapter supplies the rows
 * and is reloaded in onResume. Notes changed in EditNoteActivity therefore appear on return
 * without any result callback. Tapping a row opens a dialog with the note's text. Edit starts
 * EditNoteActivity with the note's fields, and Delete removes the note through NoteDB and
 * refreshes the list in place.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.NotesAdapter;
import cubi.rafi.lotto.database.NoteDB;
import cubi.rafi.lotto.view.HelpDialog;

public class NotesActivity extends SherlockListActivity {

    /**
     * Shared by the click handler, the delete action and onResume; it must be created in onCreate
     * before onResume reloads it.
     */
    private NotesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new NotesAdapter(this);
        setListAdapter(adapter);
    }

    /**
     * Reached from the newNote menu item; create_new=true tells EditNoteActivity there is no
     * existing note to load.
     */
    public void onNewNoteClick() {
        Intent intent = new Intent(getBaseContext(), EditNoteActivity.class);
        intent.putExtra("create_new", true);
        startActivity(intent);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // Declared final so both dialog button listeners can read the tapped note after this
        // method returns.
        final NoteDB.Note note = (NoteDB.Note) adapter.getItem(position);
        new AlertDialog.Builder(this)
                .setTitle(note.name)
                .setMessage(note.body)
                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getBaseContext(), EditNoteActivity.class);
                        // For an existing note, the id plus current name and body are passed, so
                        // the editor starts with the stored text.
                        intent.putExtra("create_new", false);
                        intent.putExtra("_id", note.id);
                        intent.putExtra("name", note.name);
                        intent.putExtra("body", note.body);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by id straight away; the dialog has no further confirmation
                        // step.
                        new NoteDB(getBaseContext()).delete(note.id);
                        Toast.makeText(NotesActivity.this, "Note deleted", Toast.LENGTH_SHORT).show();
                        // Delete does not leave the activity, so onResume will not run; the list
                        // must be refreshed here.
                        adapter.reload();
                    }
                })
                .show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and after returning from EditNoteActivity, picking up any created or
        // edited note.
        adapter.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.notes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.newNote) {
            onNewNoteClick();
            return true;
        } else if(item.getItemId() == R.id.help){
            // Help text comes from a string resource and is shown in a dialog.
            new HelpDialog(this,getString(R.string.helpNote)).show();
            return true;
        }
        return false;
    }
}
