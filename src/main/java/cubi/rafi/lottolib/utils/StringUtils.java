package cubi.rafi.lottolib.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This class contains various utility methods regarding string
 *
 */
public class StringUtils {

    /**
     * This keeps only digits and '-' on each line, so "12 - 34a" becomes "12-34". A trailing '\r'
     * is removed too. Lines left empty are dropped.
     */
    public static List<String> toList(String string) {
        String[] lines = string.split("\n");
        List<String> numbers = new ArrayList<>();
        for (String line : lines) {
            String number = line.replaceAll("[^\\d-]", "");
            if (!number.isEmpty()) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * @return a string after being sorted
     */
    public static String sortString(String string) {
        // This sorts by character code, so "312" becomes "123".
        char[] chars = string.toCharArray();
        Arrays.sort(chars);
        string = new String(chars);
        return string;
    }

    /**
     * @return a reverse sorted string
     */
    public static String sortStringReverse(String string) {
        // An ascending sort reversed gives descending order, for example "312" becomes "321".
        string = reverseString(sortString(string));
        return string;
    }

    /**
     * Sort strings of a list
     */
    public static void sortStringList(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            // This replaces elements in place, so the list must support set.
            strings.set(i, sortString(strings.get(i)));
        }
    }

    /**
     * Sort strings of a list in descending order
     */
    public static void sortStringListReverse(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            strings.set(i, sortStringReverse(strings.get(i)));
        }

    }

    /**
     * Formats items of a collection, separating them with comma
     *
     * @return items of a collection as string, separated with comma
     */
    public static String getCollectionAsString(Collection<?> collection, String lineSeperator) {
        StringBuilder sb = new StringBuilder();
        for (Object object : collection) {
            sb.append(object);
            // Every item, including the last one, is followed by a comma and the separator.
            sb.append(",");
            sb.append(lineSeperator);
        }
        return sb.toString();
    }

    public static String getCollectionAsNumberedString(Collection<?> collection, String lineSeperator) {
        StringBuilder sb = new StringBuilder();
        int i = 1;
        for (Object object : collection) {
            // Pads to width 2, so numbers up to 99 line up; 100 and above widen the line.
            sb.append(String.format("%2d", i));
            sb.append(". ");
            sb.append(object);
            sb.append(",");
            sb.append(lineSeperator);
            i++;
        }
        return sb.toString();
    }


    public static String reverseString(String string) {
        return new StringBuilder(string).reverse().toString();
    }


    /**
     * Finds the sum of the digits of a number string, ignoring any
     * non-digit characters
     * <p/>
     * For example, 186
     * <p/>
     * 1+8+6 = 15
     *
     * @return The sum of the digits in the number string
     */
    public static int getSum(String number) {

        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            // Non-digit characters, including a minus sign, are skipped, so "-12" gives 3.
            if (Character.isDigit(number.charAt(i))) {
                // Adding the numeric value of the digit
                sum += (number.charAt(i) - '0');
            }
        }
        return sum;
    }

}
