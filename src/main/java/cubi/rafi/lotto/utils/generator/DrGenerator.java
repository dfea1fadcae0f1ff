/*
 * Builds candidate number strings from a seed number. One approach drops the lead digit and then
 * doubles or appends digits. The other takes the digit combinations one shorter than the seed from
 * CombinationGenerator and appends each digit from 0 to 9. The methods share no state and can be
 * called in any order.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsDrawNumberFactory;
import cubi.rafi.lottolib.entity.drawitem.DrawNumber;
import cubi.rafi.lottolib.utils.CombinationGenerator;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DrGenerator
{
    /* drops the first digit, then for each remaining digit puts it doubled in front of the others */
    public ArrayList<String> generateDoubleCombos(String variable)
    {
        // For example, "1234" becomes var "234", which gives "2234", "3324" and "4423". A
        // one-digit input gives an empty list, and an empty input throws
        // StringIndexOutOfBoundsException.
        String var = variable.substring(1);
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < var.length(); i++)
        {
            String p = var.substring(0, i);
            String a = "" + var.charAt(i);
            String n = var.substring(i + 1);
            result.add(a + a + p + n);
        }
        return result;
    }

    /**
     * Drops the first digit of the variable and appends each digit 0-9:
     * -> var + 0
     * ...
     * -> var + 9
     */
    public ArrayList<String> generateFullDrNumbers(String variable)
    {
        // For example, "1234" gives "2340" through "2349", each the same length as the input.
        String var = variable.substring(1);
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 10; i++)
        {
            String newString = var + i;
            result.add(newString);
        }
        return result;
    }

    /* combinations of one digit fewer, each extended by 0-9; permutations of the number itself are skipped except the number */
    public ArrayList<String> generateMoneyNumbers(String number, PickType pickType)
    {
        ArrayList<String> result = new ArrayList<>();
        // Each combination holds number.length() - 1 digits drawn from number and is built through
        // MillsDrawNumberFactory. Appending one digit to it restores the original length.
        CombinationGenerator comb = new CombinationGenerator<>(number, number.length() - 1, new MillsDrawNumberFactory());
        Set<DrawNumber> m = comb.getCombinations();
        String orig = StringUtils.sortString(number);
        for (DrawNumber dr : m)
        {
            for (int i = 0; i < 10; i++)
            {
                String a = dr.toString() + i;
                // For number "123", a combination printing as "13" plus 2 gives "132". That result
                // sorts to "123" but is not "123" itself, so it is skipped. The other nine digits
                // give "130", "131" and so on, and those are kept.
                if (a.equals(number) || !StringUtils.sortString(a).equals(orig))
                {
                    result.add(a);
                }
            }
        }
        return result;
    }

    public ArrayList<String> generatePaidNumbers(String number)
    {
        ArrayList<String> result = new ArrayList<>();
        CombinationGenerator comb = new CombinationGenerator<>(number, number.length() - 1, new MillsDrawNumberFactory());
        Set<DrawNumber> m = comb.getCombinations();
        // The HashSet removes combinations that print the same, so each distinct string gives
        // exactly ten results. Its iteration order, and therefore the output order, is
        // unspecified. Unlike generateMoneyNumbers, this method drops no permutations.
        Set<String> drs = new HashSet<>();
        for (DrawNumber dr : m)
        {
            drs.add(dr.toString());
        }

        for (String dr : drs)
        {
            for (int i = 0; i < 10; i++)
            {
                String a = dr + i;
                result.add(a);
            }
        }
        return result;
    }
}
