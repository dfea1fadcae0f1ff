/*
 * Builds candidate numbers from the digits of the number returned by
 * MostProbableNumberGenerator.generate(0) together with the digits absent from it. Present and
 * absent digits are split into two ascending strings. Every combination of noOfPicks minus two
 * present digits is joined with every combination of two absent digits, so the output size is the
 * product of the two set sizes.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.utils.CombinationGenerator;
import cubi.rafi.lottolib.utils.factory.BoxDrawNumberFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TynicNumberGenerator {

    private List<String> numbers;
    private PickType pickType;

    public TynicNumberGenerator(List<String> numbers, PickType pickType) {
        this.numbers = numbers;
        this.pickType = pickType;
    }

    public ArrayList<String> generateTynicNumbers() {
        String mostProb = new MostProbableNumberGenerator(numbers, pickType).generate(0);
        boolean[] numPresent = new boolean[10];
        for (char c : mostProb.toCharArray()) {
            // Assumes every character is '0' to '9'; any other character indexes outside the
            // ten-slot array and throws.
            numPresent[c - '0'] = true;
        }
        StringBuilder r1 = new StringBuilder();
        StringBuilder r2 = new StringBuilder();
        for (int i = 0; i < numPresent.length; i++) {
            if (!numPresent[i]) {
                r1.append(i);
            } else {
                r2.append(i);
            }
        }
        // A pick4 whose most probable number has only one distinct digit returns an empty list
        // without building any combinations.
        if (r2.length()==1 && pickType == PickType.pick4){
            return new ArrayList<>();
        }
        Set<BoxDrawNumber> comb1 = new CombinationGenerator<>(r2.toString(), pickType.getNoOfPicks() - 2, false, new BoxDrawNumberFactory()).getCombinations();
        Set<BoxDrawNumber> comb2 = new CombinationGenerator<>(r1.toString(), 2, false, new BoxDrawNumberFactory()).getCombinations();
        ArrayList<String> tynic = new ArrayList<>();
        for (BoxDrawNumber b1 : comb1) {
            for (BoxDrawNumber b2 : comb2) {
                tynic.add(b1.toString() + b2.toString());
            }
        }
        return tynic;
    }
}
