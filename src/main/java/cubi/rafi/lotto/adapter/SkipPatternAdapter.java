/*
 * Lists skip-pattern strings rendered as HTML, labelling each row with its zero-based position.
 * Recycled views are reused, and both the label and the pattern text are overwritten on every
 * bind.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;

import java.util.List;

public class SkipPatternAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> patterns;

    public SkipPatternAdapter(Context context, List<String> skipPatterns) {
        this.patterns = skipPatterns;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return patterns.size();
    }

    @Override
    public Object getItem(int index) {
        return patterns.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = inflater.inflate(R.layout.skip_pattern_list_item, null);
        }

        TextView digit = view.findViewById(R.id.digit);
        TextView pattern = view.findViewById(R.id.pattern);

        // The label is the position itself, so the first pattern is labelled "0" and the tenth
        // "9".
        digit.setText(Integer.toString(index));
        // Html.fromHtml turns tags in the pattern string into styled spans, so markup in the
        // strings shows as formatting, not as literal text.
        pattern.setText(Html.fromHtml(patterns.get(index)));

        return view;
    }
}
