/*
 * Back-tests straight numbers. The past draws are converted once to box draw numbers, and each
 * input is converted and matched against them by MillsPastDrawInfoGenerator, giving one
 * PastDrawInfo row per input. The rows then drive payout estimates, where each appearance counts
 * as one stake of WAGER.
 */
package cubi.rafi.lotto.adapter.backtest;

import android.content.Context;

import cubi.rafi.lotto.entity.DrawGain;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;

import java.util.List;

public class NumberBackTestAdapter extends BackTestResultAdapter {
    private static double WAGER = 0.25;
    private DrawItemConverter<BoxDrawNumber> converter = new DrawItemConverter<>(new MillsBoxDrawNumberFactory());
    private List<BoxDrawNumber> boxDrawNumbers;
    public NumberBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context, numbers, inputNumbers, pickType);
        // The conversion must come before addAll, since add compares each input against
        // boxDrawNumbers.
        boxDrawNumbers = converter.convertToDrawNumber(numbers, pickType);
        addAll();
    }

    public List<PastDrawInfo> getPastDrawInfos() {
        return pastDrawInfos;
    }

    @Override
    public void add(String number) {
        PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(converter.convertToDrawNumber(number, pickType), boxDrawNumbers, false);
        pastDrawInfos.add(pastDrawInfo);
        total+=pastDrawInfo.totalAppeared;
    }

    /**
     * Gives the stake and return for one row. With totalAppeared 4 the wager is 0.25 × 4 = 1.0,
     * and won multiplies that by the Game.getBox factor for the row's number.
     */
    public DrawGain getWagerPotential(int position){
        double boxTypeFactor = Game.getBox(pastDrawInfos.get(position).number, pickType);
        double wager = WAGER * pastDrawInfos.get(position).totalAppeared;
        double won = WAGER * boxTypeFactor * pastDrawInfos.get(position).totalAppeared;
        return new DrawGain(wager, won);
    }

    public DrawGain getTotalWagerPotential(){
        double won = 0;
        for (int i = 0; i < pastDrawInfos.size(); i++) {
            won+= getWagerPotential(i).getWon();
        }
        // The total stake assumes one play per input on every past draw: 3 inputs over 200 draws
        // give 0.25 × 200 × 3 = 150.0.
        double wager = WAGER * numbers.size() * pastDrawInfos.size();
        return new DrawGain(wager, won);
    }

}
