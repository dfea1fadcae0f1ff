/*
 * Back-tests digit patterns. For each input it scans every past draw with the Pattern comparators,
 * counting matches, recording the first matching index (or -1) and collecting the matching draws
 * with their dates. Pick 3 inputs yield one row; other pick types yield two rows, one per Pick 4
 * pattern rule. Each row in pastDrawInfos has an ExtraPatternInfo at the same position in infos,
 * because both lists are appended together in the same order.
 */
package cubi.rafi.lotto.adapter.backtest;

import android.content.Context;

import cubi.rafi.lotto.entity.Pattern;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.List;

public class PatternBackTestAdapter extends BackTestResultAdapter {
    /**
     * Parallel to numbers: dates.get(i) is the date of numbers.get(i), so dates must be at least
     * as long as numbers.
     */
    private ArrayList<String> dates;
    private ArrayList<ExtraPatternInfo> infos;
    public PatternBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType, ArrayList<String> dates) {
        super(context, numbers, inputNumbers, pickType);
        this.dates = dates;
        infos = new ArrayList<>();
        // Called here rather than in the base constructor, because add needs dates and infos,
        // which are only set above.
        addAll();
    }

    @Override
    public void add(String number) {
        if(pickType == PickType.pick3){
            int appeared = 0;
            int firstIndex = -1;
            ExtraPatternInfo info = new ExtraPatternInfo(number);
            for (int i = 0; i < numbers.size(); i++) {
                String compareTo = numbers.get(i);
                if (Pattern.isSamePatternPick3(compareTo,number)) {
                    appeared++;
                    if(firstIndex == -1){
                        firstIndex = i;
                    }
                    info.add(compareTo, dates.get(i));
                }
            }
            infos.add(info);
            pastDrawInfos.add(new PastDrawInfo(number, appeared, firstIndex));
            total+=appeared;
        }else {
            // Both pattern rules are checked on every draw independently, so one draw can count
            // toward both rows and is then added to total twice.
            int first = 0;
            int second = 0;
            int firstIndex = -1;
            int secondIndex = -1;
            ExtraPatternInfo info1 = new ExtraPatternInfo(number + " Pattern 1");
            ExtraPatternInfo info2 = new ExtraPatternInfo(number + " Pattern 2");
            for (int i = 0; i < numbers.size(); i++) {
                String compareTo = numbers.get(i);
                if (Pattern.isSamePattern1Pick4(compareTo,number)) {
                    first++;
                    if(firstIndex == -1){
                        firstIndex = i;
                    }
                    info1.add(compareTo, dates.get(i));
                }
                if (Pattern.isSamePattern2Pick4(compareTo,number)) {
                    second++;
                    if(secondIndex == -1){
                        secondIndex = i;
                    }
                    info2.add(compareTo, dates.get(i));
                }
            }
            infos.add(info1);
            infos.add(info2);
            pastDrawInfos.add(new PastDrawInfo(number + " P1", first, firstIndex));
            pastDrawInfos.add(new PastDrawInfo(number + " P2", second, secondIndex));
            total+=first+second;
        }
    }


    /**
     * position refers to the same index as the matching pastDrawInfos row.
     */
    public ExtraPatternInfo getExtraPatternInfo(int position) {
        return infos.get(position);
    }

    public class ExtraPatternInfo{
        public String patternName;
        public List<CharSequence> items;
        public ExtraPatternInfo(String patternName){
            this.patternName = patternName;
            items = new ArrayList<>();
        }
        public void add(String number, String date){
            // Each item holds the draw number, then a comma and a tab, then its date.
            items.add(String.format("%s,\t%s", number, date));
        }
    }
}
