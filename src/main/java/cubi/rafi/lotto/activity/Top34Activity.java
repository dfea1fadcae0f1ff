/*
 * Top-numbers screen whose top-number count equals the pick type's number of picks. It adds an
 * inflated stub with two buttons that forward data to PositionStrategyActivity and
 * SuperWheelsActivity. Pick3 gets one-digit top numbers, the single/double choice and a fixed
 * window of 10 draws. Statistics are enabled and help is turned off.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;

public class Top34Activity extends TopSubNumberActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewStub stub = (ViewStub) findViewById(R.id.top34_stub);
        // The stub's views exist only after inflate, so the button lookups go through the
        // container it returns.
        ViewGroup container = (ViewGroup) stub.inflate();

        Button positionStrategyButton = (Button) container.findViewById(R.id.positionStrategy);
        positionStrategyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PositionStrategyActivity.class);
                intent.putStringArrayListExtra("numbers", listener.getNumbers());
                // topNumbers is the list filled by the base class's most recent load.
                intent.putStringArrayListExtra(TopSubNumberActivity.TOP_NUMBER, topNumbers);
                startActivity(intent);
            }
        });

        Button superWheelsButton = (Button) container.findViewById(R.id.superWheels);
        superWheelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), SuperWheelsActivity.class);
                intent.putStringArrayListExtra(TopSubNumberActivity.TOP_NUMBER, topNumbers);
                intent.putExtra("drawTime", listener.getDrawTime());
                // Copying the incoming extras after the first two puts lets same-named incoming
                // extras replace them; data and no_of_draws are put afterwards, so they win over
                // incoming values.
                intent.putExtras(getIntent());
                intent.putParcelableArrayListExtra("data", getStatistics());
                intent.putExtra("no_of_draws", getNoOfDrawsToConsider());
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getListTitle() {
        // Produces the pick type's display name followed by " Top " and the pick count.
        return pickType.getName() + " Top " + getNoOfTopNumbers();
    }

    @Override
    protected int getNoOfTopNumbers() {
        return pickType.getNoOfPicks();
    }

    @Override
    protected int getNoOfDigitInTopNumber() {
        // The base class's getUserInputDigits uses this: the spinner count is the picks minus this
        // value, minus one more in double mode.
        return pickType == PickType.pick3 ? 1 : 2;
    }

    @Override
    protected boolean doubleEnabled() {
        return pickType == PickType.pick3;
    }

    @Override
    protected int getNoOfDrawsToConsider() {
        if (pickType == PickType.pick3) {
            // Pick3 always considers 10 draws; other types use every number the navigation
            // listener holds.
            return 10;
        }
        return super.getNoOfDrawsToConsider();
    }

    @Override
    protected String getHelpString() {
        // A null help string makes the base class hide the help menu item.
        return null;
    }

    @Override
    protected boolean statEnabled() {
        return true;
    }
}
