/*
 * Lists pre-filtered values that the constructor parses once, from a text file named by the
 * resource name plus ".txt". Each row shows an optional key, the value's formatted text, and a
 * copy button that passes that entry's numbers to CopyPasteUtil.copy. The parsed list never
 * changes afterwards, and the count, items and rows all read from it by index.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.PreFilteredValues;
import cubi.rafi.lotto.utils.parser.PreFilteredParser;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.List;

public class PreFilteredAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PreFilteredValues> preFilteredValues;

    public PreFilteredAdapter(Context context, String resourceName) {
        // The resource name "abc" reads the file "abc.txt".
        String fileName = resourceName + ".txt";
        PreFilteredParser parser = new PreFilteredParser(context, fileName);

        // Parsing happens eagerly, so the file is read once per adapter and not on each bind.
        preFilteredValues = parser.parse();
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return preFilteredValues.size();
    }

    @Override
    public Object getItem(int i) {
        return preFilteredValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        // Recycled rows are reused, and every field is set again below, so nothing from the
        // previous row stays visible.
        if(view == null) {
            view = inflater.inflate(R.layout.pre_filtered_values_list_item, null);
        }

        TextView key = view.findViewById(R.id.key);
        TextView value = view.findViewById(R.id.value);
        Button copy = view.findViewById(R.id.copy);

        // An empty key hides the key view with GONE so the value takes its space, and the other
        // branch sets it back to VISIBLE in case a recycled row had hidden it.
        if(preFilteredValues.get(index).key.length() != 0) {
            key.setText(preFilteredValues.get(index).key);
            key.setVisibility(View.VISIBLE);
        }
        else {
            key.setVisibility(View.GONE);
        }

        value.setText(preFilteredValues.get(index).format());

        // The listener is replaced on every bind, so a recycled row copies the numbers of the
        // index it now shows.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyPasteUtil.copy(context, preFilteredValues.get(index).numbers);
            }
        });

        return view;
    }
}
