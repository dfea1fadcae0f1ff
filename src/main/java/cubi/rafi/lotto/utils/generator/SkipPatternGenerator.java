/*
 * Builds one skip-pattern string per digit value from 0 up to patternLength minus 1 for a list of
 * draw numbers. Each draw containing the digit becomes a blue "$" font tag. Each run of draws
 * without it becomes the run's length. Parts are prepended, so the first draw in the list ends up
 * at the right end.
 */
package cubi.rafi.lotto.utils.generator;

import java.util.ArrayList;
import java.util.List;

public class SkipPatternGenerator {

    public static List<String> generate(List<String> system_numbers, int patternLength) {

        List<String> results = new ArrayList<String>();


        for (int digit=0; digit < patternLength; digit++) {

            int skip_count=0;
            String skip_string="";
            for (int i=0; i < system_numbers.size(); i++) {

                String number = system_numbers.get(i);

                boolean appeared = false;
                // charAt(d) - 48 turns an ASCII digit character into its value, so digit values of
                // 10 or more never match.
                for (int d=0; d < number.length() && appeared == false; d++) {
                    if (number.charAt(d)-48 == digit) {
                        appeared = true;
                    }
                }
                if (appeared) {
                    if (skip_count != 0) {
                        // A pending miss count is flushed before the marker; with ["12", "34",
                        // "15"] and digit 1 the result reads marker, 1, marker.
                        skip_string = skip_count+skip_string;
                        skip_count = 0;
                    }
                    skip_string = "<font color='blue'>$</font>"+skip_string;
                } else
                    skip_count++;
            }

            // A trailing miss run has no following hit to flush it, so it is prepended here.
            if (skip_count != 0) {
                skip_string = skip_count+skip_string;
            }

            results.add(skip_string);
        }

        return results;
    }

}
