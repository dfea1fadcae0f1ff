/*
 * Base for back-test adapters that score each entered value against a list of past draws.
 * Subclasses first set up their own state and then call addAll, which passes every input through
 * the abstract add and logs and skips any input whose add throws.
 */
package cubi.rafi.lotto.adapter.backtest;

import android.content.Context;
import android.util.Log;

import cubi.rafi.lotto.adapter.DrawResultAdapter;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.List;

public abstract class BackTestResultAdapter extends DrawResultAdapter {
    protected List<String> numbers;
    protected PickType pickType;
    private String[] inputNumbers;
    public BackTestResultAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context);
        pastDrawInfos = new ArrayList<>();
        this.numbers = numbers;
        this.pickType = pickType;
        this.inputNumbers = inputNumbers;
    }

    public void addAll(){
        for (String inputNumber : inputNumbers) {
            try {
                add(inputNumber);
            }catch (Exception e){
                Log.e("Error parsing input", inputNumber);
            }
        }
    }

    /**
     * Implementations append rows to pastDrawInfos and add their match counts to total.
     */
    public abstract void add(String number);
}
