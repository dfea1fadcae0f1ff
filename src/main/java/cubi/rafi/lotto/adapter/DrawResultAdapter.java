/*
 * Lists past draw results, one row per PastDrawInfo: a 1-based position with the drawn number, how
 * many times it appeared, and when it last appeared. Data comes only through setData, and getCount
 * dereferences that list, so setData must be called before the adapter is attached. total stays 0
 * unless a subclass assigns it.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.List;

public class DrawResultAdapter extends BaseAdapter {
    protected List<PastDrawInfo> pastDrawInfos;
    protected int total = 0;

    private LayoutInflater inflater;

    public DrawResultAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must refresh
     * a list that is already shown.
     */
    public void setData(List<PastDrawInfo> pastDrawInfos) {
        this.pastDrawInfos = pastDrawInfos;
    }

    /**
     * Returns just the drawn numbers, in the same order as the rows.
     */
    public List<String> getDrawItems() {
        List<String> items = new ArrayList<String>();
        for (PastDrawInfo p : pastDrawInfos) {
            items.add(p.number);
        }
        return items;
    }

    @Override
    public int getCount() {
        return pastDrawInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return pastDrawInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled row views are reused; only a missing view is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.draw_result_list_item, null);
        }

        TextView number = (TextView) view.findViewById(R.id.number);
        TextView count = (TextView) view.findViewById(R.id.count);
        TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);

        PastDrawInfo pastDrawInfo = pastDrawInfos.get(position);

        // Rows are numbered from 1, so position 0 with number 123 reads "1. 123".
        number.setText((position + 1) + ". " + pastDrawInfo.number);
        count.setText(pastDrawInfo.getTotalAppearedStr());
        lastAppeared.setText(pastDrawInfo.getLastAppearedStr());

        return view;
    }

    public int getTotal() {
        return total;
    }
}
