package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.database.NoteDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved notes. The list stays empty until reload() reads them from NoteDB.
 */
public class NotesAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<NoteDB.Note> notes = new ArrayList<NoteDB.Note>();

	public NotesAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void reload() {
		notes = new NoteDB(context).getAllNotes();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return notes.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.note_view, null);
		}

		NoteDB.Note note = notes.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(note.name);
		((TextView) convertView.findViewById(R.id.body)).setText(note.body);
		((TextView) convertView.findViewById(R.id.date)).setText(note.date);
		((TextView) convertView.findViewById(R.id.time)).setText(note.time);

		return convertView;
	}

}
