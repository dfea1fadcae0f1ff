/*
 * Shows one row per PastDrawInfo in the back-test result layout. Each row holds the number, the
 * total-appearance string after "Appeared ", and the last-appeared string. Recycled rows are
 * reused, and all three fields are overwritten on every bind.
 */
package cubi.rafi.lottobiggames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.List;

public class PastDrawInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PastDrawInfo> data;

    public PastDrawInfoAdapter(Context context, List<PastDrawInfo> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_back_test_result,null);
        }

        PastDrawInfo pastDrawInfo = data.get(position);

        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView count = (TextView) convertView.findViewById(R.id.count);
        TextView lastAppeared = (TextView) convertView.findViewById(R.id.lastAppeared);

        // The number field is read directly, while the other two values come from getters
        // returning display strings that are shown unchanged.
        number.setText(pastDrawInfo.number);
        count.setText("Appeared "+pastDrawInfo.getTotalAppearedStr());
        lastAppeared.setText(pastDrawInfo.getLastAppearedStr());

        return convertView;
    }
}
