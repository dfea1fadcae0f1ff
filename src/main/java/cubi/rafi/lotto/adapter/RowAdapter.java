/*
 * Lists system numbers and marks in bold red italic each one whose common-digit count with the
 * given number, as counted by DigitMatcher, is at least one less than the pick type's number of
 * picks. Each marked number is collected into a list exposed by getRedNumbers. That collection
 * happens as a side effect of getView, so the list holds only rows the list view has bound so far.
 * The static helpers isRedNumber and convertToArray run a separate digit-overlap test on a numeric
 * string, with no view involved.
 */
package cubi.rafi.lotto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;

import java.util.ArrayList;

public class RowAdapter extends BaseAdapter {

    private final Context context;
    private PickType pickType = null;
    /**
     * Only red_numbers gets a list here, and items is assigned in the constructor.
     */
    private ArrayList<String> items, red_numbers = new ArrayList<String>();
    private String number = "";

    public ArrayList<String> getRedNumbers() {
        return red_numbers;
    }

    public RowAdapter(Context context, PickType pickType, ArrayList<String> items, String number) {
        this.context = context;
        this.items = items;
        this.number = number;
        this.pickType = pickType;
    }

    public ArrayList<String> getSystemNumbers(){
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent){

        // A fresh row is inflated on every call, so a reused row never keeps red styling from a
        // different number.
        View row = View.inflate(context, R.layout.list_item_simple_row, null);
        String system_number = items.get(position);

        ((TextView) row.findViewById(R.id.text)).setText(system_number);
        // One digit short of a full match is enough: with 4 picks, 3 common digits mark the row.
        int expected = pickType.getNoOfPicks() - 1;
        DigitMatcher digitMatcher = new DigitMatcher(number, system_number);
        if(digitMatcher.getNumberOfCommonDigits() >= expected ){
            ((TextView) row.findViewById(R.id.text)).setTextColor(Color.RED);
            ((TextView) row.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);
            // The case-insensitive duplicate check keeps the red list unique, because getView runs
            // again for the same row whenever it is scrolled back into view.
            if(!hasNumber(red_numbers, system_number))
                red_numbers.add(system_number);
        }
        return row;
    }

    public static boolean isRedNumber(String system_name, String final_number, PickType pickType){
        // final_number goes through Integer.valueOf, so leading zeros are dropped ("012" yields
        // digits "1" and "2") and non-numeric text throws NumberFormatException.
        String[] digits = convertToArray(Integer.valueOf(final_number));
        String matched = "";
        int matches = 0;

        if(pickType == PickType.pick3){
            // A digit counts only if system_name contains it and the same digit has not already
            // matched. For "557" against "57", the first 5 matches, the second 5 is skipped, and 7
            // matches, giving 2. The null checks cover the slots convertToArray leaves empty for
            // trailing zeros.
            if(digits.length > 0 && digits[0]!= null && system_name.contains(digits[0]) && !matched.contains(digits[0])){
                matched += digits[0];
                matches++;
            }
            if(digits.length > 1 && digits[1]!= null && system_name.contains(digits[1]) && !matched.contains(digits[1])){
                matched += digits[1];
                matches++;
            }
            if(digits.length > 2 && digits[2]!= null && system_name.contains(digits[2]) && !matched.contains(digits[2])){
                matched += digits[2];
                matches++;
            }
            // pick3 needs two distinct digits found, and pick4 needs three, while every other pick
            // type falls through to false.
            if(matches >= 2)
                return true;
        }
        if(pickType == PickType.pick4){
            if(digits.length > 0 && digits[0]!= null && system_name.contains(digits[0]) && !matched.contains(digits[0])){
                matched += digits[0];
                matches++;
            }
            if(digits.length > 1 && digits[1]!= null && system_name.contains(digits[1]) && !matched.contains(digits[1])){
                matched += digits[1];
                matches++;
            }
            if(digits.length > 2 && digits[2]!= null && system_name.contains(digits[2]) && !matched.contains(digits[2])){
                matched += digits[2];
                matches++;
            }
            if(digits.length > 3 && digits[3]!= null && system_name.contains(digits[3]) && !matched.contains(digits[3])){
                matched += digits[3];
                matches++;
            }
            if(matches >= 3)
                return true;
        }
        return false;
    }

    /**
     * A linear scan that ignores case.
     */
    public boolean hasNumber(ArrayList<String> array, String currentNumber){
        for(int i=0; i<array.size(); i++){
            if(array.get(i).equalsIgnoreCase(currentNumber))
                return true;
        }
        return false;
    }

    // Splits a number into its decimal digits, most significant first
    public static String[] convertToArray(int number) {
        // The digit count comes from log10, so 4072 gives 3.6, truncated to 3, plus 1, which is 4
        // digits, and the divisor starts at 1000. Zero is given one slot explicitly.
        int length = number == 0 ? 1 : (int) Math.log10(number) + 1;
        int operationNumber = (int) Math.pow(10, length - 1);
        String[] stringArray = new String[length];
        int counter = 0;
        // The loop stops once the remainder is zero, so trailing zero digits stay null: 100 gives
        // ["1", null, null] and 0 gives [null]. For 4072 the passes store "4", "0", "7" and "2".
        while(number != 0) {
            stringArray[counter] = (number / operationNumber) + "";
            // The counter stops at the last slot, so the final pass writes its digit in place
            // without stepping past the array.
            if(counter<length-1)
                counter++;
            number = number % operationNumber;
            // With a single digit the counter stays 0, so the divisor stays 1, and number % 1 is
            // zero, which ends the loop after one pass.
            if (counter != 0)
                operationNumber = operationNumber / 10;
        }
        return stringArray;
    }
}
