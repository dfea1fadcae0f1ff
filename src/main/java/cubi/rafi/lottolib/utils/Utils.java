package cubi.rafi.lottolib.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Utils {

    /**
     * Finds the sum of a string by treating each character as a digit
     * (character code minus '0')
     * <p/>
     * For example, 186
     * <p/>
     * 1+8+6 = 15
     *
     * @return The sum of the characters taken as digits
     */
    public static int getSum(String string) {

        char[] chars = string.toCharArray();
        int sum = 0;
        for (char c : chars) {
            // Nothing is checked, so any non-digit character adds its code minus 48. For example,
            // '-' (45) adds -3.
            sum += (int) c - 48;
        }
        return sum;
    }

    public static <E> void removeDuplicates(List<E> list) {
        // LinkedHashSet keeps the first occurrence of each element in its original order. Equality
        // comes from equals/hashCode.
        Set set = new LinkedHashSet(list);
        list.clear();
        list.addAll(set);
    }


    /**
     * Flips the digits of a list. For example, "12" to "21"
     */
    public static void reverseList(Collection<String> list) {
        Collection<String> reverses = new ArrayList<>();
        for (String s : list) {
            reverses.add(StringUtils.reverseString(s));
        }
        // The collection is refilled in its own iteration order, so it must allow clear and
        // addAll.
        list.clear();
        list.addAll(reverses);
    }


    /**
     * Function to separate digits of a string
     * EG: "First", "." results in "F.i.r.s.t"
     *
     * @return String with the specified symbol inserted in between
     */
    public static String insertIn(String str, String symbol) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (char c : str.toCharArray()) {
            // The symbol goes only between characters, so an empty or one-character string gets no
            // symbol.
            if (first) {
                first = false;
            } else {
                sb.append(symbol);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Converts a List<Integer> to integer array of primitive type
     *
     * @return int[] array
     */
    public static int[] toIntArray(List<Integer> arrayList) {
        int[] intArray = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // Unboxing a null element throws NullPointerException.
            intArray[i] = arrayList.get(i);
        }
        return intArray;
    }

    /**
     * @return String of variable length enclosed with braces
     * For example output: {"one", "two", "three", }
     */
    public static String getAsStringVariableList(List<String> strings) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (String s : strings) {
            // Every entry is followed by ", ", which matches the trailing separator in the
            // documented example.
            builder.append("\"").append(s).append("\", ");
        }
        builder.append("}");
        return builder.toString();
    }


    public static String getPrural(int count) {
        // Only counts above 1 get "s"; zero and negative counts get "".
        if (count > 1) {
            return "s";
        } else {
            return "";
        }
    }

    public static void logToFile(String file, Object logText) {
        File root = Environment.getExternalStorageDirectory();

        // The path is relative to the external storage root. FileWriter replaces any existing
        // content.
        File fp = new File(root, file);
        try {
            FileWriter writer = new FileWriter(fp);
            writer.append(logText.toString());
            writer.close();

        } catch (Exception e) {
            Log.e("Logging Error", e.getMessage());
        }
    }



}
