/*
 * Reuses the green money statistics for Platinum Cash. Each row's full numbers, grey numbers and
 * date are copied into a GreenMoney before the superclass is built. The green history the
 * superclass exposes is then copied back into PlatinumCash rows with the type relabelled.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.view.View;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.model.PlatinumCash;

import java.util.ArrayList;

/**
 * Green money statistics for Platinum Cash rows. GREEN_NUMBERS holds the grey numbers; there are
 * no gold numbers.
 */
public class PlatinumCashStatisticsGenerator extends GreenMoneyStatisticsGenerator
{
    public PlatinumCashStatisticsGenerator(Context context, String title, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<PlatinumCash> platinum_cash_list, PickType pickType, View view)
    {
        // The conversion is static because it has to run inside the super call, before this object
        // is initialised.
        super(context, title, system_numbers, system_dates, toGreenMoney(platinum_cash_list), pickType, view);
    }

    private static ArrayList<GreenMoney> toGreenMoney(ArrayList<PlatinumCash> platinum_cash_list)
    {
        ArrayList<GreenMoney> greenMonies = new ArrayList<>();
        for (PlatinumCash platinumCash : platinum_cash_list)
        {
            GreenMoney greenMoney = new GreenMoney();
            greenMoney.FULL_NUMBERS = platinumCash.FULL_NUMBERS;
            greenMoney.GREEN_NUMBERS = platinumCash.GREEN_NUMBERS;
            greenMoney.DRAW_DATE = platinumCash.DRAW_DATE;
            greenMoney.GOLD_NUMBERS = "";
            greenMonies.add(greenMoney);
        }
        return greenMonies;
    }

    public void setPlatinumCashStatistics()
    {
        // Only delegates; the grey rows come from getGreyHistory.
        setGreenMoneyStatistics();
    }

    /**
     * Same entries as getGreenHistory, with the green type named Grey.
     */
    public ArrayList<PlatinumCash> getGreyHistory()
    {
        ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();
        // Each green history entry gives one new PlatinumCash with only its history number, date
        // and type set.
        for (GreenMoney greenMoney : getGreenHistory())
        {
            PlatinumCash platinumCash = new PlatinumCash();
            platinumCash.GREEN_MONEY_HISTORY_NUMBER = greenMoney.GREEN_MONEY_HISTORY_NUMBER;
            platinumCash.GREEN_MONEY_HISTORY_DATE = greenMoney.GREEN_MONEY_HISTORY_DATE;
            // Every occurrence of Green in the type text becomes Grey, so a type "Green 2" would
            // read "Grey 2".
            platinumCash.GREEN_MONEY_HISTORY_TYPE = greenMoney.GREEN_MONEY_HISTORY_TYPE.replace("Green", "Grey");
            platinumCashes.add(platinumCash);
        }
        return platinumCashes;
    }
}
