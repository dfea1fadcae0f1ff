/*
 * Turns past-draw appearance data into two parallel sequences ordered by appearance time. Every
 * appearance of every number is collected by its time value, and the times are sorted ascending.
 * Each time is then mapped to the NumberType of the number that appeared and to that appearance's
 * NumberOrientaiton. One of the generate overloads must run before any getter, because the getters
 * read the lists it fills, and each call replaces both lists. The getters either join short names
 * into a pattern string or gather matching positions into a PastDrawInfo.
 */
package cubi.rafi.lotto.utils.generator;

import android.util.SparseArray;

import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lottolib.entity.Appearance;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.NumberOrientaiton;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimesStraightPatternGenerator {

    private List<AppearancePastDrawInfo> pastDrawInfos;
    private List<NumberType> numberTypes;
    private List<NumberOrientaiton> numberOrientaitons;

    public TimesStraightPatternGenerator(List<AppearancePastDrawInfo> pastDrawInfos) {
        this.pastDrawInfos = pastDrawInfos;
    }

    public void generate() {
        generate(this.pastDrawInfos);
    }

    /**
     * Zero means no filter; any other value keeps only entries whose totalAppeared equals it, so 3
     * keeps numbers that appeared three times. If nothing matches, both lists end up empty.
     */
    public void generate(int totalAppeared) {
        List<AppearancePastDrawInfo> partialList;
        if (totalAppeared == 0) {
            partialList = this.pastDrawInfos;
        } else {
            partialList = new ArrayList<>();
            for (AppearancePastDrawInfo appearancePastDrawInfo : this.pastDrawInfos) {
                if (appearancePastDrawInfo.totalAppeared == totalAppeared) {
                    partialList.add(appearancePastDrawInfo);
                }
            }
        }
        generate(partialList);
    }

    public void generate(List<AppearancePastDrawInfo> pastDrawInfo) {
        List<Integer> mergedAppearanceTimes = new ArrayList<>();
        // The maps are keyed by time, so a time seen twice keeps the type and orientation of the
        // last entry put for it. That time is still added twice to the merged list.
        SparseArray<NumberType> timeToTypeMap = new SparseArray<>();
        SparseArray<NumberOrientaiton> timeToAppearace = new SparseArray<>();
        for (AppearancePastDrawInfo appearancePastDrawInfo : pastDrawInfo) {
            for (Appearance appearance : appearancePastDrawInfo.appearances) {
                mergedAppearanceTimes.add(appearance.time);
                timeToTypeMap.put(appearance.time, NumberType.getNumberType(appearancePastDrawInfo.number));
                timeToAppearace.put(appearance.time, appearance.numberOrientaiton);
            }
        }
        // After sorting, the list index follows time order: times 5, 2 and 9 become positions 0, 1
        // and 2 for times 2, 5 and 9. The two result lists are filled in this order, so index i
        // means the same appearance in both.
        Collections.sort(mergedAppearanceTimes);
        this.numberTypes = new ArrayList<>();
        this.numberOrientaitons = new ArrayList<>();
        for (int pastDraws : mergedAppearanceTimes) {
            NumberType type = timeToTypeMap.get(pastDraws);
            this.numberTypes.add(type);
            NumberOrientaiton appearance = timeToAppearace.get(pastDraws);
            this.numberOrientaitons.add(appearance);
        }
    }

    /**
     * Emits one short name per appearance in time order; it throws NullPointerException if no
     * generate call has filled numberTypes.
     */
    public String getTimesPatternAsString() {
        StringBuilder sb = new StringBuilder();
        for (NumberType numberType : this.numberTypes) {
            sb.append(numberType.getShortName());
        }
        return sb.toString();
    }

    public String getStraightPatternAsString() {
        StringBuilder sb = new StringBuilder();
        for (NumberOrientaiton numberOrientaiton : this.numberOrientaitons) {
            sb.append(numberOrientaiton.getShortName());
        }
        return sb.toString();
    }

    /**
     * Passes list positions to update, not time values: for types A, B, A, asking for A calls
     * update(0) and then update(2). Matching is by reference identity (==).
     */
    public PastDrawInfo getTimesPatternInfo(NumberType numberType) {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();
        for (int count = 0; count < this.numberTypes.size(); count++) {
            if (numberType == this.numberTypes.get(count)) {
                pastDrawInfo.update(count);
            }
        }
        return pastDrawInfo;
    }

    /**
     * Works like getTimesPatternInfo but over orientations, so both results use the same position
     * numbering.
     */
    public PastDrawInfo getStraightPatternInfo(NumberOrientaiton numberOrientaiton) {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();
        for (int count = 0; count < this.numberOrientaitons.size(); count++) {
            if (numberOrientaiton == this.numberOrientaitons.get(count)) {
                pastDrawInfo.update(count);
            }
        }
        return pastDrawInfo;
    }
}
