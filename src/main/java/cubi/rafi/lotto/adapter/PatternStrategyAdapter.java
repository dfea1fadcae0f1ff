/*
 * Lists the pattern strategies stored in PatternDB for one pick type, loaded once in the
 * constructor. Each row shows the strategy's name and its pick type in upper case.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.database.PatternDB;
import cubi.rafi.lotto.entity.PatternStrategy;
import cubi.rafi.lotto.enums.PickType;

import java.util.List;

public class PatternStrategyAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<PatternStrategy> patternStrategies;

    public PatternStrategyAdapter(Context context, PickType pickType) {
        super();
        PatternDB patternDB = new PatternDB(context);
        patternStrategies = patternDB.getAllPatternsStrategies(pickType);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return patternStrategies.size();
    }

    @Override
    public Object getItem(int position) {
        return patternStrategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the strategy's getId() rather than the position, so item click and selection
        // callbacks receive that value as the id.
        return patternStrategies.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; both texts are overwritten on each call.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.pattern_tracker_list_item, null);
        }
        
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView pickType = (TextView) convertView.findViewById(R.id.pickType);
 
        name.setText(patternStrategies.get(position).getName());
        pickType.setText(patternStrategies.get(position).getPickType().name().toUpperCase());
        
        return convertView;
    }

}
