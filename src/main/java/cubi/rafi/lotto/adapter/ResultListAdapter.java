/*
 * Shows labelled groups of numbers from a list of string pairs in the layout resource it is given.
 * Each row is titled with its one-based position and the pair's first string, with the second
 * string shown below. Recycled views are reused, and both texts are overwritten on every bind.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cubi.rafi.R;

import java.util.List;

public class ResultListAdapter extends ArrayAdapter<Pair<String, String>> {
    private LayoutInflater inflater;
    private int resource;
    private List<Pair<String, String>> results;

    public ResultListAdapter(Context context, int resource, List<Pair<String, String>> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.results = objects;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;

        if(view == null) {
            view = inflater.inflate(resource, null);
        }

        TextView groupTitle = view.findViewById(R.id.groupTitle);
        TextView groupNumbers = view.findViewById(R.id.groupNumbers);

        // Numbering is one-based, so index 0 with title "Hot" is shown as "1. Hot".
        groupTitle.setText(String.valueOf(i+1) + ". " + results.get(i).first);
        groupNumbers.setText(results.get(i).second);

        return view;
    }
}
