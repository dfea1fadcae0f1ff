/*
 * Static filters that keep the numbers from a list whose text contains a key, or whose digit sum
 * equals the key or one of several dash-separated keys. Results keep input order within each key.
 */
package cubi.rafi.lotto.utils.generator;

import java.util.ArrayList;

public class KeysGenerator
{
    public static final int KEY_NUMBER = 1;
    public static final int KEY_SUM = 2;
    public static ArrayList<String> getKeyNumbers(ArrayList<String>numbers, String key)
    {
        // Numbers that contain the key
        ArrayList<String>key_numbers = new ArrayList<>();

        for (int i=0; i<numbers.size(); i++)
        {
            String number = numbers.get(i);
            // contains is a plain substring test, so the key "12" matches "3124".
            if (number.contains(key)) key_numbers.add(number);
        }

        return key_numbers;
    }

    public static ArrayList<String> getKeySums(ArrayList<String>numbers, String key)
    {
        // Numbers whose digit sum matches the key
        ArrayList<String> key_sums = new ArrayList<>();

        // Keys such as "5-12" are tried one after another, so results are grouped by key and a
        // repeated key adds its numbers again.
        if (key.contains("-"))
        {
            String[] key_sum = key.split("-");

            for (int i=0; i<key_sum.length; i++)
            {
                if (key_sum[i].trim().isEmpty()) continue;

                for (int j=0; j<numbers.size(); j++)
                {
                    if (Integer.valueOf(key_sum[i]) == getTotalSum(numbers.get(j)))
                    {
                        key_sums.add(numbers.get(j));
                    }
                }
            }
        }
        else
        {
            for (int i=0; i<numbers.size(); i++)
            {
                if (Integer.valueOf(key) == getTotalSum(numbers.get(i)))
                {
                    key_sums.add(numbers.get(i));
                }
            }
        }

        return key_sums;
    }

    public static int getTotalSum(String number)
    {
        int sum;
        int total = 0;

        // Split the number into single digits
        String[] number_parts = number.split("(?!^)");

        for (int i=0; i<number_parts.length; i++)
        {
            sum = Integer.valueOf(number_parts[i]);
            total +=sum;
        }

        return total;
    }
}
