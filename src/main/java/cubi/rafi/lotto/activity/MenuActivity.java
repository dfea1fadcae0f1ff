/*
 * Shows the menu of analysis tools for one state and pick type, and sends each button to its
 * screen along with the draw history held by a single HtmlParser. onCreate reads the pick type and
 * state id from the launching intent, wires the buttons and hides some of them by package name and
 * pick type. It then creates the parser, whose callback swaps the menu for a progress view while
 * loading. Launchers pass the parser's lists whole, cut by a Limit, or through the draw-time
 * dialog. In the base package, a few tools first check a purchase through BillingActivity.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.backtest.BackTestActivity;
import cubi.rafi.lotto.activity.backtest.PreFilteredBackTestActivity;
import cubi.rafi.lotto.activity.tracker.MenuTrackerActivity;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.drawresult.HtmlParser;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.view.DrawTimePickerDialog;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.AssetUtil;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.List;
import java.util.Random;

public class MenuActivity extends SherlockActivity {
    /**
     * View ids hidden through disable() in the base package, applied after DISABLE_LOTTO_PRO.
     */
    private final int[] DISABLE_LOTTO = {
    };

    /**
     * Button ids hidden in both the base package and the pro package, each set to GONE by
     * disable().
     */
    private final int[] DISABLE_LOTTO_PRO = new int[] {
    R.id.menuTracker,
            R.id.hot7,
            R.id.hotNumbers,
            R.id.superHot,
            R.id.top34,
            R.id.luckyNumber,
            R.id.straightStrategy,
            R.id.mills3,
            R.id.wheelStrategy,
            R.id.doubleStatistics,
            R.id.rankStatistics,
            R.id.topCombo,
            R.id.odd_even_stat,
            R.id.copy_pick_3_combo,
            R.id.copy_pick_4_combo,
            R.id.flash_count,
            R.id.consecutive_system,
            R.id.double_flash_count_system,
            R.id.goldmine_system,
            R.id.super_flashback_system,
            R.id.Straight_4_life,
            R.id.money4Life,
            R.id.paid4Life,
            R.id.Straight_4_life,
            R.id.drFull,
            R.id.drDoublesSystem,
            R.id.vpDobulesSystem,
            R.id.vpSystem,
            R.id.tynic34System,
            R.id.platinum_cash_system,
            R.id.green_mills_system,
            R.id.tynic_filter,
    };
    /**
     * Ids hidden in every package whose name starts with the super34 prefix, before either
     * suffix-specific array below is applied on top.
     */
    private final int[] DISABLE_SUPER = {
    R.id.previousDrawStrategy,
            R.id.strategyKey,
            R.id.backTest,
            R.id.preFilteredBackTest,
            R.id.generatePattern,
            R.id.mills3,
            R.id.wheelStrategy,
            R.id.matchedDraws,
            R.id.rankStatistics,
            R.id.matchedSum,
            R.id.frequencyPick,
            R.id.green_mills_system,
            R.id.platinum_cash_system,
            R.id.copy_pick_3_combo,
            R.id.copy_pick_4_combo,

    };

    /**
     * Hidden in addition to DISABLE_SUPER only when the super34 package name ends in sub.
     */
    private final int[] DISABLE_SUPER_SUBSCRIPTION = {
    R.id.hotNumbers,
    };

    /**
     * Hidden in addition to DISABLE_SUPER when the super34 package name ends in key; the sub
     * suffix is tested first in an else-if, so at most one of the two suffix arrays applies.
     */
    private final int[] DISABLE_SUPER_KEY = { //super34 key
    };

    /**
     * Set to this in onCreate; the click listeners and the loading callback use it for toasts,
     * dialogs and intents when they run.
     */
    protected Context context;
    private Button frequency;
    private Button pastDraws;
    private Button strategyKey;
    private Button skipPattern;
    private Button frequencyPick;
    /**
     * Status line inside the progress container, overwritten by publishProgress with each message
     * from the parser.
     */
    private TextView progressTextView;
    /**
     * Holds the loaded history for the selected state and pick type; replaced on each
     * startLoadingData call and read by putInformation, onDrawTimeSelect and
     * onStraightStrategyClick.
     */
    private HtmlParser htmlParser;
    private PickType pickType;
    private int stateId;
    private DrawInfo drawInfo;

    /**
     * Static, so it is shared across instances; it is used only for the random digits shown by the
     * frequencyPick button.
     */
    private static Random random = new Random();

    /**
     * Receives the parser's loading events: beforeLoading hides the menu behind the progress view,
     * afterLoading restores it or closes the screen, onNetworkError closes it, and publishProgress
     * relays status text.
     */
    private HtmlParser.DataLoaderCallback callback = new HtmlParser.DataLoaderCallback() {
        @Override
        public void beforeLoading() {
            showProgressBar();
        }

        @Override
        public void afterLoading(List<String> numbers, List<String> dates) {
            // An empty history leaves nothing to analyse, so the screen closes; finish() does not
            // return early, so hideProgressBar below still runs.
            if (numbers.size() == 0) {
                Toast.makeText(
                        context,
                        "Sorry. " + htmlParser.getDrawInfo().getStateName() + " has no "
                                + htmlParser.getPickType().name() + " record.",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
            hideProgressBar();
        }

        @Override
        public void onNetworkError() {
            // The menu is made visible again before the toast and finish(), matching the order in
            // afterLoading.
            hideProgressBar();
            Toast.makeText(context,
                    "Error retrieving data. Please check your internet connection.",
                    Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void publishProgress(String progress) {
            progressTextView.setText(progress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home
        // and finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both values come from the launching intent; a missing state_id falls back to 0, while a
        // missing pickType leaves null, and pickType.name() in the title line then throws.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        stateId = getIntent().getIntExtra("state_id", 0);
        drawInfo = DrawInfo.DRAWS.get(stateId);
        setTitle(drawInfo.getStateName() + " " + pickType.name().toUpperCase());
        setContentView(R.layout.activity_menu);
        // Assigned before any listener is attached; the listeners read it only when tapped.
        context = this;
        frequency = (Button) findViewById(R.id.frequency);
        pastDraws = (Button) findViewById(R.id.pastDraws);
        strategyKey = (Button) findViewById(R.id.strategyKey);
        skipPattern = (Button) findViewById(R.id.skipPattern);
        frequencyPick = (Button) findViewById(R.id.frequencyPick);
        progressTextView = (TextView) findViewById(R.id.loading);

        ((Button) findViewById(R.id.copy_pick_3_combo))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the pick 3 combination asset as text and puts its whole content on
                        // the clipboard; this button is hidden in the base, pro and super34
                        // packages by the arrays above.
                        CopyPasteUtil.copy(MenuActivity.this,
                                AssetUtil.getContent(MenuActivity.this, "new_pick_3_combos.txt"));
                    }
                });

        ((Button) findViewById(R.id.copy_pick_4_combo))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same as the pick 3 button, using the pick 4 combination asset.
                        CopyPasteUtil.copy(MenuActivity.this,
                                AssetUtil.getContent(MenuActivity.this, "new_pick_4_combos.txt"));
                    }
                });

        // The frequency and strategy key screens get every list cut by Limit.ten through the
        // two-argument putInformation, while past draws and skip pattern get the full history.
        frequency.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), NumberFrequencyActivity.class);
                putInformation(intent, Limit.ten);
                startActivity(intent);
            }
        });

        pastDraws.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PastDrawsActivity.class);
                putInformation(intent);
                startActivity(intent);
            }
        });

        strategyKey.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), StrategyKeyActivity.class);
                putInformation(intent, Limit.ten);
                startActivity(intent);
            }
        });

        skipPattern.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatternStrategyActivity.class);
                putInformation(intent);
                startActivity(intent);
            }
        });

        frequencyPick.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one independent random digit per pick: each nextInt(10) yields 0 to 9 and
                // is appended as text, so leading zeros are kept. If getNoOfPicks returns 3 and
                // the draws are 0, 4 and 7, the result is 047. No draw history is used.
                String lucky = "";
                int digit = PickType.getNoOfPicks(pickType);
                for (int i = 0; i < digit; i++) {
                    int next = random.nextInt(10);
                    lucky = lucky + next;
                }
                // The number is shown alone as the dialog body in a large, centred, padded
                // TextView; no dialog buttons are set.
                TextView myMsg = new TextView(context);
                myMsg.setText(lucky);
                myMsg.setTextSize(45);
                myMsg.setPadding(25, 25, 25, 25);
                myMsg.setGravity(Gravity.CENTER);
                new AlertDialog.Builder(MenuActivity.this).setTitle("Your Lucky Number Is").setView(
                        myMsg)
                        .setInverseBackgroundForced(true)
                        .show();

            }
        });

        // Hides features by package name: the exact base name hides both the pro and base lists,
        // the exact pro name hides only the pro list, and any name with the super34 prefix hides
        // DISABLE_SUPER plus at most one suffix list. Any other package name hides nothing here.
        if (getPackageName().equals("cubi.rafi.lotto")) {
            disable(DISABLE_LOTTO_PRO);
            disable(DISABLE_LOTTO);
        } else if (getPackageName().equals("cubi.rafi.lottopro")) {
            disable(DISABLE_LOTTO_PRO);
        } else if (getPackageName().startsWith("cubi.rafi.super34")) {
            disable(DISABLE_SUPER);
            if (getPackageName().endsWith("sub")) {
                disable(DISABLE_SUPER_SUBSCRIPTION);
            } else if (getPackageName().endsWith("key")) {
                disable(DISABLE_SUPER_KEY);
            }
        }
        // Pick 4 also hides the mills3 and tynic_filter buttons, on top of whatever the package
        // rules already hid.
        if (pickType == PickType.pick4) {
            disableForPick4();
        }

        // Runs last, after progressTextView (which publishProgress writes to) and the containers
        // used by the callback are in place.
        startLoadingData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from BillingActivity, and only in the base
        // package, the same package whose gated tools check isPurchased.
        if (getPackageName().equals("cubi.rafi.lotto")) {
            validatePurchase();
        }
    }

    /**
     * Calls VerifyAdPurchase once for each of eleven product ids, covering pick 3 and pick 4
     * products whatever pickType this screen has.
     */
    public void validatePurchase() {
        BillingActivity.VerifyAdPurchase(this,
                BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this,
                BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS);
        BillingActivity
                .VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS);
        BillingActivity
                .VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS);
        BillingActivity
                .VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_4);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_4);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_4);
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons give up their layout space; each id must
     * resolve in activity_menu, because a null from findViewById would throw on setVisibility.
     */
    private void disable(int[] ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces htmlParser with a new one for this state and pick type, both draw times and
     * Limit.year, wired to callback; the refresh menu item calls this again, and later launches
     * read from the newest parser.
     */
    private void startLoadingData() {
        htmlParser = new HtmlParser(stateId, pickType, DrawTime.both, Limit.year, callback);
    }

    /**
     * Public void handlers taking a View match the signature Android requires for an onClick
     * attribute in a layout. This handler, like top combo, pattern generator, green mills and
     * platinum cash, goes through the draw-time dialog instead of starting its screen directly.
     */
    public void onRankCalculatorClick(View view) {
        Intent intent = new Intent(this, RankCalculatorActivity.class);
        onDrawTimeSelect(intent);
    }

    public void onPreviousDrawStrategyClick(View view) {

        // Only the base package gates this tool. The product id follows pickType; without a
        // purchase, the billing screen opens with that id and the tool is not started.
        // onMatchedDrawClick and onMatchedSumClick repeat this gate with their own product ids.
        if (getPackageName().equals("cubi.rafi.lotto")) {
            boolean isPurchased = false;
            String productId = "";
            if (pickType == PickType.pick3) {
                productId = BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }
            if (pickType == PickType.pick4) {
                productId = BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_4;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }

            if (!isPurchased) {
                startActivity(new Intent(this, BillingActivity.class).putExtra(
                        BillingActivity.KEY_PRODUCT_ID, productId));
                return;
            }
        }

        Intent intent = new Intent(this, PreviousDrawStrategyActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onBackTestClick(View view) {
        Intent intent = new Intent(this, BackTestActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onPreFilteredBackTestClick(View view) {
        Intent intent = new Intent(this, PreFilteredBackTestActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onTopComboClick(View view) {
        Intent intent = new Intent(this, TopComboActivity.class);
        onDrawTimeSelect(intent);
    }

    /**
     * The tracker gets the full history; its button is hidden in the base and pro packages.
     */
    public void onTrackerClick(View view) {
        Intent intent = new Intent(this, MenuTrackerActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onPatternGeneratorClick(View view) {
        Intent intent = new Intent(this, PatternGeneratorActivity.class);
        onDrawTimeSelect(intent);
    }

    public void onWheelStrategyClick(View view) {
        Intent intent = new Intent(this, WheelStrategyActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onMatchedDrawClick(View view) {
        // Same purchase gate as onPreviousDrawStrategyClick, using the match draw product ids for
        // pick 3 and pick 4.
        if (getPackageName().equals("cubi.rafi.lotto")) {
            boolean isPurchased = false;
            String productId = "";
            if (pickType == PickType.pick3) {
                productId = BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }
            if (pickType == PickType.pick4) {
                productId = BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_4;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }

            if (!isPurchased) {
                startActivity(new Intent(this, BillingActivity.class).putExtra(
                        BillingActivity.KEY_PRODUCT_ID, productId));
                return;
            }
        }

        Intent intent = new Intent(this, MatchedNumberActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onMatchedSumClick(View view) {
        // Same purchase gate again, using the match sum product ids.
        if (getPackageName().equals("cubi.rafi.lotto")) {
            boolean isPurchased = false;
            String productId = "";
            if (pickType == PickType.pick3) {
                productId = BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }
            if (pickType == PickType.pick4) {
                productId = BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_4;
                isPurchased = BillingActivity.isPurchased(this, productId);
            }

            if (!isPurchased) {
                startActivity(new Intent(this, BillingActivity.class).putExtra(
                        BillingActivity.KEY_PRODUCT_ID, productId));
                return;
            }
        }

        Intent intent = new Intent(this, MatchedSumActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onHot7Click(View view) {
        Intent intent = new Intent(this, Hot7Activity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onHotNumbersClick(View view) {
        Intent intent = new Intent(this, HotNumbersActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onSuperHotClick(View view) {
        Intent intent = new Intent(this, SuperHotActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    /**
     * The mills3 button is hidden for pick 4 and in the base, pro and super34 packages.
     */
    public void onMills3Click(View view) {
        Intent intent = new Intent(this, Mills3Activity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onTop34Click(View view) {
        Intent intent = new Intent(this, Top34Activity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onLuckyNumberClick(View view) {
        Intent intent = new Intent(this, LuckyNumberActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onRankStatisticsClick(View view) {
        Intent intent = new Intent(this, RankStatisticsActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onDoubleStatisticsClick(View view) {
        Intent intent = new Intent(this, DoubleStatisticsActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onGreenMillsClick(View view) {
        Intent intent = new Intent(this, GreenMillsActivity.class);
        onDrawTimeSelect(intent);
    }

    public void onPlatinumCashClick(View view) {
        Intent intent = new Intent(this, PlatinumSystemActivity.class);
        onDrawTimeSelect(intent);
    }

    public void onFlashCountClick(View view) {
        Intent intent = new Intent(this, FlashCountActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onOddEvenStatClick(View view) {
        Intent intent = new Intent(this, OddEvenStatActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onConsecutiveClick(View view) {
        Intent intent = new Intent(this, ConsecutiveSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onDoubleFlashSystemClick(View view) {
        Intent intent = new Intent(this, DoubleFlashSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onGoldmineSystemClick(View view) {
        Intent intent = new Intent(this, GoldmineSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onSuperFlashbackSystemClick(View view) {
        Intent intent = new Intent(this, SuperFlashbackSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onStraight4lifeClick(View view) {
        Intent intent = new Intent(this, Straight4LifeActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onDrFullClick(View view) {
        Intent intent = new Intent(this, DrFullActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onDrDoublesSystemClick(View view) {
        Intent intent = new Intent(this, DrDoublesSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onMoney4LifeClick(View view) {
        Intent intent = new Intent(this, Money4LifeActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onPaid4Life(View view) {
        Intent intent = new Intent(this, Paid4LifeActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onTynicFilterSystemClick(View view) {
        Intent intent = new Intent(this, TynicFilterActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onTynic34SystemClick(View view) {
        Intent intent = new Intent(this, Tynic34SystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onVpSystemClick(View view) {
        Intent intent = new Intent(this, VpSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    public void onVpDoublesSystemClick(View view) {
        Intent intent = new Intent(this, VpDoublesSystemActivity.class);
        putInformation(intent);
        startActivity(intent);
    }

    /**
     * Unlike the other launchers, this sends no pickType or state_id. It passes appearance data
     * generated from the full number list as parcelables, with filter set to false and the
     * parser's draw count.
     */
    public void onStraightStrategyClick(View view) {
        Intent intent = new Intent(this, StraightStrategyActivity.class);
        intent.putParcelableArrayListExtra("data", MillsPastDrawInfoGenerator
                .generateAppearancePastDrawInfos(htmlParser.getNumbers()));
        intent.putExtra("filter", false);
        intent.putExtra("no_of_draws", htmlParser.getNoOfDraws());
        startActivity(intent);
    }

    /**
     * Gives the prepared intent, the state id, all six full lists, the pick type and a true flag
     * to DrawTimePickerDialog and shows it; this method does not start the intent itself.
     */
    public void onDrawTimeSelect(Intent intent) {
        DrawTimePickerDialog drawTimePickerDialog = new DrawTimePickerDialog(context, intent,
                stateId, htmlParser.getNumbers(), htmlParser.getDates(),
                htmlParser.getMiddayNumbers(), htmlParser.getMiddayDates(),
                htmlParser.getEveningNumbers(), htmlParser.getEveningDates(), pickType, true);
        drawTimePickerDialog.show();
    }

    /**
     * Uses findViewById directly, so both ids must be present in the layout, just as the ids
     * passed to disable() must be.
     */
    private void disableForPick4() {
        findViewById(R.id.mills3).setVisibility(View.GONE);
        findViewById(R.id.tynic_filter).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu, menu);
        // The super34 packages lose the help item, so the help branch in onOptionsItemSelected
        // only fires in other packages.
        if (getPackageName().startsWith("cubi.rafi.super34")) {
            menu.removeItem(R.id.help);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Shows the shared help text from resources in a HelpDialog.
        if (item.getItemId() == R.id.help) {
            new HelpDialog(this, getString(R.string.helpMenu)).show();
            return true;
        }

        // Refresh builds a new parser through startLoadingData, replacing the history that every
        // launcher reads.
        if (item.getItemId() == R.id.refresh) {
            startLoadingData();
            return true;
        }

        // Returning false leaves any other item to be handled elsewhere.
        return false;
    }

    private void showProgressBar() {
        // INVISIBLE keeps both containers in the layout, so swapping between them does not reflow
        // the menu.
        findViewById(R.id.mainViewContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        findViewById(R.id.mainViewContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
    }

    /**
     * Copies the parser's pick type, state id and all six lists whole: combined, midday and
     * evening numbers, each with its dates.
     */
    public void putInformation(Intent intent) {
        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", htmlParser.getStateId());

        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
        intent.putStringArrayListExtra("dates", htmlParser.getDates());

        intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());

        intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());
    }

    /**
     * Same keys as putInformation(Intent), but each list first passes through limit.limitList.
     * Numbers and dates are cut by the same limit, so Limit.ten applies equally to a list of
     * numbers and to its dates.
     */
    public void putInformation(Intent intent, Limit limit) {
        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", htmlParser.getStateId());

        intent.putStringArrayListExtra("numbers", limit.limitList(htmlParser.getNumbers()));
        intent.putStringArrayListExtra("dates", limit.limitList(htmlParser.getDates()));

        intent.putStringArrayListExtra("numbers_midday", limit.limitList(htmlParser
                .getMiddayNumbers()));
        intent.putStringArrayListExtra("dates_midday", limit.limitList(htmlParser.getMiddayDates()));

        intent.putStringArrayListExtra("numbers_evening", limit.limitList(htmlParser
                .getEveningNumbers()));
        intent
                .putStringArrayListExtra("dates_evening", limit
                        .limitList(htmlParser.getEveningDates()));
    }

}
