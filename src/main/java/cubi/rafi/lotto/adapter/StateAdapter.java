/*
 * Shows a checkbox row for each state name from DrawInfo.getStateNames, backed by a boolean array
 * of selections indexed like the names. Checkbox changes write straight into that array. checkAll
 * and uncheckAll set every entry and then refresh the list. getSelected returns the same array, so
 * a caller that passed an array in also sees every change through its own reference.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.DrawInfo;

public class StateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] stateNames = DrawInfo.getStateNames();
    private boolean[] selected;

    public StateAdapter(Context context, boolean[] selected) {
        // A null argument starts with nothing checked. A passed array is used as is, and it must
        // be at least as long as the names list or getView throws on the extra rows.
        if(selected == null) {
            this.selected = new boolean[stateNames.length];
        }
        else {
            this.selected = selected;
        }

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stateNames.length;
    }

    @Override
    public Object getItem(int index) {
        return stateNames[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public void checkAll() {
        for(int i=0; i<selected.length; i++) selected[i] = true;
        // notifyDataSetChanged rebinds the visible rows so their checkboxes pick up the new
        // values, since the array change alone does not update them.
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        for(int i=0; i<selected.length; i++) selected[i] = false;
        notifyDataSetChanged();
    }

    public boolean[] getSelected() {
        return selected;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = inflater.inflate(R.layout.state_list_item, null);
        }

        TextView state = view.findViewById(R.id.state);
        CheckBox checkBox = view.findViewById(R.id.select);

        state.setText(stateNames[index]);
        // The listener is replaced before setChecked below. On a recycled row, restoring this
        // index's state therefore writes back to this index, and the previous row's selection is
        // not overwritten through its old listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                selected[index] = isChecked;
            }
        });

        checkBox.setChecked(selected[index]);

        return view;
    }
}
