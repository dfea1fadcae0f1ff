/*
 * Picks the top-ranked sub-numbers from a list of draw strings and converts them back into digits.
 * getTopRanks ranks the leading draws with a MillsBallRankGenerator built over the first
 * drawsToConsider entries. It groups the resulting BoxRanks into PastDrawInfos with
 * MillsPastDrawInfoGenerator, sorts them and keeps at most noOfTopNumbers, then returns rank
 * strings. getNumbers converts each rank with a converter built from the list returned by
 * Limit.ten.limitList, optionally adding mirrored forms. getPastDrawInfos returns null until
 * getNumbers has run, since only getTopRanks sets that field.
 */
package cubi.rafi.lotto.utils.generator;

import android.util.Log;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.RankToNumberConverter;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopSubNumberGenerator {

    private PickType pickType;
    private List<String> numbers;
    private int drawsToConsider;
    private int noOfDigitInTopNumber;
    private int noOfTopNumbers;
    private List<PastDrawInfo> pastDrawInfos;

    public TopSubNumberGenerator(List<String> numbers, PickType pickType, int drawsToConsider, int noOfDigitInTopNumber, int noOfTopNumbers) {
        this.numbers = numbers;
        this.pickType = pickType;
        this.drawsToConsider = drawsToConsider;
        this.noOfDigitInTopNumber = noOfDigitInTopNumber;
        this.noOfTopNumbers = noOfTopNumbers;
    }

    private boolean isSingleDigit() {
        return noOfDigitInTopNumber == 1;
    }

    private ArrayList<String> getTopRanks() {
        List<BoxRank> boxRankList = new ArrayList<>();
        MillsBoxRankFactory factory = new MillsBoxRankFactory();
        MillsBallRankGenerator rankGenerator = new MillsBallRankGenerator(pickType, numbers.subList(0, drawsToConsider));
        Rank r1 = null;
        // Single-digit mode ranks 10 draws; otherwise it ranks numbers.size() minus Holder.maxBall
        // draws. The list must hold at least drawsToConsider and count entries, or subList or get
        // throws IndexOutOfBoundsException.
        int count = isSingleDigit() ? 10 : numbers.size() - Holder.maxBall;
        NumberParser rankParser = new MillsNumberRankParser(pickType);
        for (int i = 0; i < count; i++) {
            // The position argument is 0 in single-digit mode and i + 1 otherwise.
            r1 = rankGenerator.getRank(rankParser.getBalls(numbers.get(i)), isSingleDigit() ? 0 : i + 1, Holder.maxBall);
            BoxRank b1 = new BoxRank(r1);
            boxRankList.add(b1);
        }
        pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(boxRankList, noOfDigitInTopNumber, factory);
        ArrayList<String> ranks = new ArrayList<>();
        // In single-digit mode the returned ranks are just "1" to noOfTopNumbers (3 gives "1",
        // "2", "3"), whatever the draw data. The PastDrawInfos are ordered by numeric number
        // value, and parseInt throws NumberFormatException on a non-numeric number.
        if (isSingleDigit()) {
            for (int i = 0; i < noOfTopNumbers; i++) {
                ranks.add(String.valueOf(i + 1));
            }
            Collections.sort(pastDrawInfos, new Comparator<PastDrawInfo>() {
                @Override
                public int compare(PastDrawInfo o1, PastDrawInfo o2) {
                    return Integer.parseInt(o1.number) - Integer.parseInt(o2.number);
                }
            });
        } else {
            // Other modes use PastDrawInfo's own natural ordering, and the ranks come from the
            // number fields of the truncated list.
            Collections.sort(pastDrawInfos);
        }
        // subList keeps at most noOfTopNumbers groups, or fewer when fewer groups exist; the field
        // then holds a view of the sorted list.
        pastDrawInfos = pastDrawInfos.subList(0, Math.min(pastDrawInfos.size(), noOfTopNumbers));
        if (!isSingleDigit()) {
            for (int i = 0; i < pastDrawInfos.size(); i++) {
                ranks.add(pastDrawInfos.get(i).number);
            }
        }
        Log.d("Ranks", ranks.toString());
        return ranks;
    }

    public List<PastDrawInfo> getPastDrawInfos() {
        return pastDrawInfos;
    }

    public List<String> getNumbers() {
        return getNumbers(false);
    }

    public ArrayList<String> getNumbers(boolean includeMirror) {
        List<String> ranks = getTopRanks();
        ArrayList<String> numbersForGeneration = Limit.ten.limitList(numbers);
        List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, numbersForGeneration).getBallRanks();
        RankToNumberConverter rankToNumberConverter = new MillsRankToNumberConverter(ballRanks);
        ArrayList<String> topTenSubNums = new ArrayList<>();
        for (int i = 0; i < ranks.size(); i++) {
            String topTenSubNum = rankToNumberConverter.convert(ranks.get(i));
            // Mirror mode doubles the leading digit. "5" becomes "55"; "37" gives "337" and, from
            // its reverse "73", "773". Two results are added for each multi-digit rank.
            if (includeMirror) {
                if (topTenSubNum.length() == 1) {
                    String pair = topTenSubNum + topTenSubNum;
                    topTenSubNums.add(pair);
                } else {
                    String pair = topTenSubNum.charAt(0) + topTenSubNum;
                    String r1 = new StringBuilder(topTenSubNum).reverse().toString();
                    String r2 = r1.charAt(0) + r1;
                    topTenSubNums.add(pair);
                    topTenSubNums.add(r2);
                }
            } else {
                topTenSubNums.add(topTenSubNum);
            }
        }
        return topTenSubNums;
    }
}
