/*
 * Lists every number that differs from a given number in exactly one digit position. Each position
 * is cycled through the other nine digit values, with the result converted back to a string each
 * time.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;

import java.util.ArrayList;
import java.util.List;

public class MostProbablePatternGenerator
{

    private int[] number;

    public MostProbablePatternGenerator(String number)
    {
        this.number = new MillsNumberRankParserOld().getBalls(number);
    }

    public List<String> generateNumbers()
    {
        List<String> generatedNumbers = new ArrayList<>();
        for (int i = 0; i < number.length; ++i)
            generatedNumbers.addAll(generateNumbers(i));

        return generatedNumbers;
    }

    /**
     * Ten increments modulo 10 bring the digit back to its start, so the next position begins from
     * the unchanged number; for "123", position 0 gives "223" through "923", then "023".
     */
    private List<String> generateNumbers(int pos)
    {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 10; ++i)
        {
            // Skipping the first pass leaves out the original number, so each position adds nine
            // variants.
            if (i != 0)
                numbers.add(new MillsNumberRankParserOld().toNumber(number));
            number[pos] = (number[pos] + 1) % 10;
        }
        return numbers;
    }
}
