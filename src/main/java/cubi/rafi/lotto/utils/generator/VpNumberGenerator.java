/*
 * Builds candidate numbers using only digits absent from the number returned by
 * MostProbableNumberGenerator.generate(0). In normal mode each combination draws noOfPicks absent
 * digits. In double mode it draws one fewer and prefixes the result with its first value, so that
 * digit appears twice.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.utils.CombinationGenerator;
import cubi.rafi.lottolib.utils.factory.BoxDrawNumberFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VpNumberGenerator {

    private List<String> numbers;
    private PickType pickType;

    public VpNumberGenerator(List<String> numbers, PickType pickType) {
        this.numbers = numbers;
        this.pickType = pickType;
    }

    public ArrayList<String> generateVpNumbers(){
        return generateVpNumbers(false);
    }

    public ArrayList<String> generateVpDoubleNumbers(){
        return generateVpNumbers(true);
    }

    public ArrayList<String> generateVpNumbers(boolean isDouble) {
        String mostProb = new MostProbableNumberGenerator(numbers, pickType).generate(0);
        boolean[] numPresent = new boolean[10];
        // Assumes every character is a digit; any other character indexes outside the ten-slot
        // array and throws.
        for (char c : mostProb.toCharArray()) {
            numPresent[c - '0'] = true;
        }
        StringBuilder r1 = new StringBuilder();
        for (int i = 0; i < numPresent.length; i++) {
            if (!numPresent[i]) {
                r1.append(i);
            }
        }
        // Double mode takes noOfPicks minus 1 digits, because the prefix supplies the last one.
        Set<BoxDrawNumber> comb1 = new CombinationGenerator<>(r1.toString(), isDouble ? pickType.getNoOfPicks()-1 : pickType.getNoOfPicks(), false, new BoxDrawNumberFactory()).getCombinations();
        ArrayList<String> vp = new ArrayList<>();
        for (BoxDrawNumber b1 : comb1) {
            String doubleDigit = "";
            // For a combination whose values start with 2, the prefix is "2", repeating the first
            // digit of that combination.
            if (isDouble){
                doubleDigit = ""+b1.getValues()[0];
            }
            vp.add(doubleDigit+b1.toString());
        }
        return vp;
    }
}
