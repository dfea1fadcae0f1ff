/*
 * Runs as a started Android service that loads every saved tracker, fetches each tracked state's
 * draw history through HtmlParser and raises a notification when a tracked gap statistic hits its
 * trigger. startTracking reads the trackers from TrackerDB and passes each one that has states to
 * runTracker. runTracker starts one background thread per tracker, and that thread handles the
 * tracker's states one at a time: it starts a parser, then blocks on a per-tracker StateTrack list
 * until TrackerCallback.afterLoading appends that state's result and notifies. afterLoading
 * computes the statistics for the tracker's type, writes databases or preferences, and calls
 * showTrackerNotification. runningTrackers counts startTracking plus every live tracker thread;
 * when it reaches zero the service broadcasts BROADCAST_PROCESSING_DRAWS_STOPPED and stops itself.
 */
package cubi.rafi.lotto.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.DoubleFlashSystemActivity;
import cubi.rafi.lotto.activity.DrFullActivity;
import cubi.rafi.lotto.activity.FlashCountActivity;
import cubi.rafi.lotto.activity.GoldmineSystemActivity;
import cubi.rafi.lotto.activity.MainActivity;
import cubi.rafi.lotto.activity.Money4LifeActivity;
import cubi.rafi.lotto.activity.Paid4LifeActivity;
import cubi.rafi.lotto.activity.Straight4LifeActivity;
import cubi.rafi.lotto.activity.Tynic34SystemActivity;
import cubi.rafi.lotto.activity.VpDoublesSystemActivity;
import cubi.rafi.lotto.activity.VpSystemActivity;
import cubi.rafi.lotto.database.GreenMoneyDB;
import cubi.rafi.lotto.database.PlatinumCashDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.PreferenceUtility;
import cubi.rafi.lotto.utils.StatisticsUtility;
import cubi.rafi.lotto.utils.drawresult.HtmlParser;
import cubi.rafi.lotto.utils.factory.MillsSumFactory;
import cubi.rafi.lotto.utils.generator.DrGenerator;
import cubi.rafi.lotto.utils.generator.FiveTimesGenerator;
import cubi.rafi.lotto.utils.generator.GreenMoneyGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lotto.utils.generator.PlatinumGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.SingleToDoubleRGenerator;
import cubi.rafi.lotto.utils.generator.Straight4LifeGenerator;
import cubi.rafi.lotto.utils.generator.TynicNumberGenerator;
import cubi.rafi.lotto.utils.generator.VpNumberGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lotto.utils.view.NotificationUtil;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.Sum;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackersNotificationService extends Service{

    /**
     * Action of the broadcast sent once all tracker threads and the startTracking pass have
     * finished, so listeners learn the run is over.
     */
    public static final String BROADCAST_PROCESSING_DRAWS_STOPPED = "processing.draws.stopped";
    /**
     * State names indexed by state index; showTrackerNotification uses the same stateIndex that
     * selects DrawInfo.DRAWS, so both must keep the same ordering.
     */
    String[] states = DrawInfo.getStateNames();
    /**
     * Set in onStartCommand before startTracking runs. TrackerDB, GreenMoneyDB and PlatinumCashDB
     * are all built from it, so startTracking must not be called before onStartCommand assigns it.
     */
    private Context context;
    /**
     * Pending-work counter shared by the main pass and every tracker thread. Example with two
     * trackers: it goes 1, then 2 and 3 as threads start; the main pass's finish brings it to 2,
     * and the two threads bring it to 1 and then 0, which triggers the stop.
     */
    private final AtomicInteger runningTrackers = new AtomicInteger();

    public TrackersNotificationService() {
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onRebind(Intent intent){
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Assigned on every start command, and before startTracking, because the database helpers
        // created during tracking read this field.
        context = this;
        // Each start command begins a full pass. A second start during a run adds to the same
        // counter, so the service stops only after both passes finish.
        startTracking();
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // again, possibly with a null intent. The intent is never read here, so a null intent is
        // harmless.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent){
        // Returning true makes the system call onRebind when clients bind again after all have
        // unbound.
        return true;
    }

    @Override
    public IBinder onBind(Intent arg0){
        // A null binder means clients cannot bind to this service; it is used only as a started
        // service.
        return null;
    }

    /**
     * Called once by startTracking and once by each tracker thread. Only the call that brings the
     * counter to zero broadcasts and stops the service, so the stop happens after the last thread
     * whatever order they finish in.
     */
    private void finishTracking() {
        if (runningTrackers.decrementAndGet() == 0) {
            broadcast();
            stopSelf();
        }
    }

    private void broadcast(){
        Intent intent = new Intent();
        intent.setAction(BROADCAST_PROCESSING_DRAWS_STOPPED);
        sendBroadcast(intent);
    }

    private void startTracking() {

        TrackerDB trackerDB = new TrackerDB(context);
        List<Tracker> allTrackers = trackerDB.getAllTrackers();
        // Counts the loop itself as pending work. Without this, a thread that finished before the
        // loop had started the next tracker could drop the counter to zero and stop the service
        // too early. With no trackers it goes 1 to 0 at the closing finishTracking, which
        // broadcasts and stops at once.
        runningTrackers.incrementAndGet();

        for(int index = 0; index < allTrackers.size(); index++) {
            long trackerId = allTrackers.get(index).getId();
            List<Integer> stateIndexes =  new ArrayList<>();
            List<Long> stateIds =  new ArrayList<>();

            // Each pair holds the state's database id in first and its state index (into
            // DrawInfo.DRAWS and states) in second; the two are split into parallel lists here.
            List<Pair<Long, Integer>> ids = allTrackers.get(index).getStateIds();
            for(int innerIndex = 0; innerIndex < ids.size(); innerIndex++) {
                stateIndexes.add(ids.get(innerIndex).second);
                stateIds.add(ids.get(innerIndex).first);
            }

            ArrayList<ArrayList<String>> trackValuesHolder =  new ArrayList<>();

            // Walks the pairs in the same order as the loop above, so trackValuesHolder.get(i),
            // stateIds.get(i) and stateIndexes.get(i) all describe the same state, which
            // runTracker relies on.
            for(int innerIndex = 0; innerIndex < ids.size(); innerIndex++) {
                // Loads the stored track values for this state and tracker type; afterLoading
                // later reads these strings as the values to look for, for example sum values for
                // a SuperSum tracker.
                List<cubi.rafi.lotto.entity.track.Track> tracks = trackerDB.getStateTracks(ids.get(innerIndex).first, allTrackers.get(index).getTrackerType()).getTrackValues();

                ArrayList<String> values = new ArrayList<>();

                for (int innInnerIndex = 0; innInnerIndex < tracks.size(); innInnerIndex++) {
                    values.add(tracks.get(innInnerIndex).getTrackValue());
                }

                trackValuesHolder.add(values);
            }

            // runTracker requires at least one state, so a tracker with none is skipped.
            if (!stateIndexes.isEmpty()) {
                runTracker(allTrackers.get(index).getPickType(), allTrackers.get(index).getDrawTime(), allTrackers.get(index).getTrackerType(),
                        stateIndexes, trackerId, stateIds, trackValuesHolder);
            }
        }
        // Releases the count taken before the loop. The service stops here only when no tracker
        // thread is still running.
        finishTracking();
    }


    /**
     * Starts a worker thread that loads the tracker's states one after another. It throws
     * IllegalStateException on a null or empty state list; startTracking never passes one.
     */
    private void runTracker(final PickType pickType, final DrawTime drawTime, final Tracker.Type trackerType,
                            final List<Integer> stateIndexes, final long trackerId, final List<Long> stateIds,
                            final ArrayList<ArrayList<String>> trackValuesHolder) {

        if(stateIndexes != null && !stateIndexes.isEmpty()) {

            // One list per tracker, used both as the lock and as the hand-off: each finished state
            // adds one entry, so its size shows how many states are done.
            final  ArrayList<StateTrack> stateTracks = new ArrayList<>();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (int index = 0; index < stateIndexes.size(); index++) {
                        final int stateIndex = stateIndexes.get(index);

                        // The index picks the matching state id and track values, lined up with
                        // stateIndexes by startTracking.
                        TrackerCallback callback = new TrackerCallback(stateIndex, pickType, trackerType, stateTracks, trackerId, stateIds.get(index), trackValuesHolder.get(index));
                        // Each callback keeps its own parser, so showTrackerNotification puts this
                        // state's draws in the notification. Limit.year sets the history window
                        // that is fetched.
                        callback.htmlParser = new HtmlParser(stateIndex, pickType, drawTime, Limit.year, callback, false);
                        // The parser is assigned before start so the callback can read it when it
                        // builds a notification.
                        callback.htmlParser.start();

                        // Wait until the callback has stored the state's track and notifies
                        synchronized (stateTracks) {
                            try {
                                String stateName = DrawInfo.DRAWS.get(stateIndex).getStateName();
                                Log.i("Tracker", "Waiting.. " + stateName);
                                // The wait sits in a loop so that a spurious wake-up still leaves
                                // the thread waiting until entry index exists. Example: for the
                                // second state (index 1) it waits until the size is at least 2.
                                while (stateTracks.size() <= index) {
                                    stateTracks.wait();
                                }
                                Log.i("Tracker", "Notified! " + stateName);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs after every state has reported, balancing the increment made just
                    // before this thread started.
                    finishTracking();
                }
            };

            // Incremented on the calling thread before start, so the count covers this thread
            // before startTracking's own finishTracking can run.
            runningTrackers.incrementAndGet();
            Thread thread = new Thread(runnable);
            thread.start();

        }else{
            throw new IllegalStateException();
        }
    }

    /**
     * Receives one state's parsed draws and turns them into statistics, stored data and
     * notifications for a single tracker type. Its result goes back to runTracker through the
     * shared stateTracks list.
     */
    class TrackerCallback implements HtmlParser.DataLoaderCallback{
        private List<StateTrack> stateTracks;
        private int stateIndex;
        private PickType pickType;
        private Tracker.Type trackerType;
        /**
         * Database ids of the tracker and of this state's row; they are used as keys for the
         * GreenMoney and PlatinumCash rows and preferences.
         */
        long trackerId = 0;
        long stateId = 0;
        /**
         * Stored track values for this state, read only by the SuperSum branch.
         */
        private ArrayList<String> trackValues;
        /**
         * Set by runTracker after construction. It supplies the pick type and the draw lists that
         * showTrackerNotification copies into the launched activity's intent.
         */
        private HtmlParser htmlParser;

        public TrackerCallback(int stateIndex, PickType pickType, Tracker.Type trackerType, List<StateTrack> stateTracks, long trackerId, long stateId, ArrayList<String> trackValues) {
            this.stateIndex = stateIndex;
            this.stateId = stateId;
            this.pickType = pickType;
            this.trackerType = trackerType;
            this.stateTracks = stateTracks;
            this.trackValues = trackValues;
            this.trackerId = trackerId;
        }

        @Override
        public void beforeLoading() {
        }

        /**
         * drawDatas and dateValues are parallel: dateValues.get(j) is the date of draw j. Only the
         * branch matching trackerType does any work. Every branch except GreenMoney and
         * PlatinumCash skips itself on an empty draw list.
         */
        @Override
        public void afterLoading(List<String> drawDatas, List<String> dateValues) {

            // The whole computation runs under the lock that runTracker waits on, so the waiting
            // thread cannot resume until the result below has been appended.
            synchronized (stateTracks) {
                List<TrackAppearance> appearances = new ArrayList<>();
                ArrayList<Track> appearedTracks = new ArrayList<>();
                // Stays null unless the SuperSum branch finds a valid value and at least one sum;
                // it is then set to the first sum's text and ends up in the StateTrack built at
                // the end.
                String longestGap = null;

                MillsSumFactory factory = new MillsSumFactory();
                DrawItemConverter<Sum> sumConverter = new DrawItemConverter<>(factory);
                // Gives one sum per draw, in draw order, so sums.get(j) lines up with
                // dateValues.get(j).
                List<Sum> sums = sumConverter.convertToDrawNumber(drawDatas, pickType);

                // Track values are copied to an array once; only the SuperSum branch reads them.
                String[] tValues = trackValues.toArray(new String[trackValues.size()]);

                if(this.trackerType == Tracker.Type.SuperSum && drawDatas.size() > 0) {
                    TrackerDB trackerDB = new TrackerDB(TrackersNotificationService.this);
                    // Reloads this state's stored tracks so their ids can be used when updating.
                    // It also records the draw count and the first draw, which is the latest since
                    // index 0 is also used as the latest draw result and date elsewhere here.
                    StateTrack stateTrack = trackerDB.getStateTracks(stateId, trackerType);

                    trackerDB.updateStateTrack(stateTrack.getId(), drawDatas.size(), drawDatas.get(0));

                    for (int i = 0; i < tValues.length; i++) {
                        String trValue = tValues[i].trim();
                        // A stored value may carry extra text after a dash; only the part before
                        // the first dash is used as the sum. Example: "14 - 6" becomes "14".
                        if (tValues[i].trim().contains("-")) {
                            trValue = tValues[i].split("-")[0].trim();
                        }

                        boolean isValidSum = MillsNumberRankParserOld.isValidSum(trValue);

                        if (isValidSum) {
                            Sum value = new Sum(Integer.parseInt(trValue));

                            // Adds one appearance for every draw's sum, paired with its date. The
                            // list gets this full set once for each valid track value.
                            for (int j = 0; j < sums.size(); j++) {
                                String sumValue = sums.get(j).toString();
                                String drawDate = dateValues.get(j);
                                if(longestGap == null){
                                    longestGap = sumValue;
                                }
                                appearances.add(new TrackAppearance(0, 0, sumValue, drawDate));
                            }

                            // Derives appearance count, last appearance and longest gap for this
                            // sum over the whole draw list.
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, value, factory);
                            if (pastDrawInfo.totalAppeared != 0) {
                                // Converts lastAppeared into the same scale as longestGap.
                                // Example: with 100 draws and lastAppeared 70, the key is 30; a
                                // longestGap of 35 then differs by exactly 5 and triggers the
                                // notification below.
                                int lastAppearedKey = drawDatas.size() - pastDrawInfo.lastAppeared;
                                int longestGapKey = pastDrawInfo.longestGap;
                                String message = pastDrawInfo.getLastAppearedLongStr() + ".  " + pastDrawInfo.getLongestGapLongStr() +".\n\n";

                                // Like every gap branch here, this fires only when the difference
                                // is exactly 5, not at 5 or more. Example: longest gap 20 with
                                // last appearance 15 notifies, but 16 or 14 does not.
                                if (longestGapKey - lastAppearedKey == 5) {
                                    String title = getNotiificationTitle(" Super Sum tracker  <" + trValue + ">", pickType);
                                    Intent notificationIntent = new Intent(TrackersNotificationService.this, MainActivity.class);
                                    showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);

                                }

                                List<Track> tracks = stateTrack.getTrackValues();

                                // Writes the new totals onto every stored track whose value
                                // matches the parsed sum, ignoring case and surrounding spaces.
                                for (Track track : tracks) {
                                    if (track.getTrackValue().trim().equalsIgnoreCase(trValue)) {
                                        trackerDB.updateTrack(track.getId(), pastDrawInfo.totalAppeared, lastAppearedKey, pastDrawInfo.getLongestGapLongStr());
                                    }
                                }
                            }
                        }
                    }
                }

                if(trackerType == Tracker.Type.Straight4Life && drawDatas.size() > 0) {
                    // The generator gets its own copies of both lists. After setAllStats it
                    // exposes lastAppeared and longestGap, which are compared directly with no
                    // conversion.
                    Straight4LifeGenerator straight4LifeGenerator = new Straight4LifeGenerator(TrackersNotificationService.this,
                                new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType, false, 2);
                    straight4LifeGenerator.setAllStats();
                    int lastAppearedKey = straight4LifeGenerator.lastAppeared;
                    int longestGapKey = straight4LifeGenerator.longestGap;
                    String message = straight4LifeGenerator.getLastAppearedLongStr + ". " + straight4LifeGenerator.getLongestGapLongStr +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Straight 4 Life System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, Straight4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.DoubleFlashSystem && drawDatas.size() > 0) {
                    SingleToDoubleRGenerator generator = new SingleToDoubleRGenerator(TrackersNotificationService.this,
                            new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType);
                    generator.setAllStats();
                    int lastAppearedKey = generator.lastAppeared;
                    int longestGapKey = generator.longestGap;
                    String message = generator.getLastAppearedLongStr + ". " + generator.getLongestGapLongStr +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Double Flash System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, DoubleFlashSystemActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                // Runs even when the lists are empty, so the preference writes below also run
                // after a network error and store the empty joined values.
                if (trackerType == Tracker.Type.GreenMoney || trackerType == Tracker.Type.PlatinumCash) {
                    GreenMoneyDB greenMoneyDB = new GreenMoneyDB(context);

                    // Both lists must be non-empty because index 0 of each becomes the stored draw
                    // result and date.
                    if (trackerType == Tracker.Type.GreenMoney && drawDatas.size() != 0 && dateValues.size() != 0) {
                        GreenMoneyGenerator greenMoneyGenerator = new GreenMoneyGenerator(TrackersNotificationService.this,
                                new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType);

                        ArrayList<String> fullNumList = greenMoneyGenerator.getFullNumbers();
                        ArrayList<String> greenNumList = greenMoneyGenerator.getGreenNumbers();
                        ArrayList<String> goldNumList = greenMoneyGenerator.getGoldNumbers();

                        String fullNumbers = TextUtils.join(",", fullNumList);
                        String greenNumbers = TextUtils.join(",", greenNumList);
                        String goldNumbers = TextUtils.join(",", goldNumList);
                        String date = dateValues.get(0);
                        String drawData = drawDatas.get(0);

                        GreenMoney greenMoney = new GreenMoney();
                        // The long ids are narrowed to int for the row's fields; an id above
                        // Integer.MAX_VALUE would wrap around.
                        greenMoney.GREEN_MONEY_ID = (int) trackerId;
                        greenMoney.STATE_ID = (int) stateId;
                        greenMoney.DRAW_DATE = date;
                        greenMoney.DRAW_RESULT = drawData;
                        greenMoney.GREEN_NUMBERS = greenNumbers;
                        greenMoney.GOLD_NUMBERS = goldNumbers;
                        greenMoney.FULL_NUMBERS = fullNumbers;
                        greenMoney.GROUP_TWO_TOP_RANKS = greenMoneyGenerator.getGroupTwoTopRanks();

                        greenMoneyDB.insertGreenMoney(greenMoney);
                    }
                    // Key format is trackerId_stateId_draws; for example, tracker 3 and state 7
                    // give "3_7_draws". The draws are stored as one comma-joined string.
                    PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this, trackerId + "_" + stateId + "_draws", TextUtils.join(",", drawDatas));

                    ArrayList<String> dates = new ArrayList<>();
                    dates.addAll(dateValues);

                    // Commas inside dates would break the comma-joined preference value
                    for(int index = 0; index < dates.size(); index++){
                        if(dates.get(index).contains(",")) {
                            dates.set(index, dates.get(index).replace(",", "*"));
                        }
                    }

                    PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this, trackerId + "_" + stateId + "_dates", TextUtils.join(",", dates));

                    // A PlatinumCash row, stored with the same preferences again, as the tracker's
                    // creation stores it. GREEN_NUMBERS holds the grey numbers.
                    if (trackerType == Tracker.Type.PlatinumCash && drawDatas.size() != 0 && dateValues.size() != 0) {
                        // Works on unmodified copies of the lists; only the stored
                        // PAST_DRAWS_DATES uses the asterisk-substituted dates.
                        PlatinumGenerator platinumGenerator = new PlatinumGenerator(TrackersNotificationService.this,
                                new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType);

                        PlatinumCash platinumCash = new PlatinumCash();
                        platinumCash.FULL_NUMBERS = TextUtils.join(",", platinumGenerator.getFullNumbers());
                        platinumCash.GREEN_NUMBERS = TextUtils.join(",", platinumGenerator.getGreyNumbers());
                        platinumCash.DRAW_DATE = dateValues.get(0);
                        platinumCash.DRAW_RESULT = drawDatas.get(0);
                        platinumCash.GROUP_TWO_TOP_RANKS = platinumGenerator.getGroupTwoTopRanks();
                        platinumCash.PAST_DRAWS = TextUtils.join(",", drawDatas);
                        platinumCash.PAST_DRAWS_DATES = TextUtils.join(",", dates);

                        // The id list holds the tracker id followed by the state id, and the row
                        // list holds a single row.
                        new PlatinumCashDB(context).insertPlatinumCash(new ArrayList<>(Arrays.asList(trackerId, stateId)),
                                new ArrayList<>(Arrays.asList(platinumCash)));
                    }
                }

                if(trackerType == Tracker.Type.GoldmineSystem && drawDatas.size() > 0) {
                    // The two trailing arguments differ from Straight4Life's (false, 2); their
                    // meaning lies inside the generator, so keep them as they are when editing.
                    FiveTimesGenerator generator = new FiveTimesGenerator(TrackersNotificationService.this,
                            new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType, false, 4);
                    generator.setAllStats();
                    int lastAppearedKey = generator.lastAppeared;
                    int longestGapKey = generator.longestGap;
                    String message = generator.getLastAppearedLongStr + ". " + generator.getLongestGapLongStr +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Goldmine System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, GoldmineSystemActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.RedNumbers && drawDatas.size() > 0) {
                    RedNumbers365Generator generator = new RedNumbers365Generator(TrackersNotificationService.this,
                            new ArrayList<>(drawDatas), new ArrayList<>(dateValues), pickType);
                    // RedNumbers uses SetRedNumberStat rather than setAllStats to fill
                    // lastAppeared and longestGap before they are read.
                    generator.SetRedNumberStat();
                    int lastAppearedKey = generator.lastAppeared;
                    int longestGapKey = generator.longestGap;
                    String message = generator.getLastAppearedLongStr + ". " + generator.getLongestGapLongStr +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Red Numbers", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, FlashCountActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.DrSystem && drawDatas.size() > 0) {
                    // The callable gets a draw list and returns the numbers the generator
                    // measures: the generate(1) result from MostProbableNumberGenerator, expanded
                    // by DrGenerator.
                    NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> drawDatas, PickType pickType) {
                            String mostProbable = new MostProbableNumberGenerator(drawDatas, pickType).generate(1);
                            return new DrGenerator().generateFullDrNumbers(mostProbable);
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().
                            getNextAppearanceStats(drawDatas, Limit.skip.getNoOfDays(), pickType, true, callable);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Dr system", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, DrFullActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.Paid4Life && drawDatas.size() > 0) {
                    // Same as DrSystem except that DrGenerator.generatePaidNumbers builds the
                    // number list.
                    NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> drawDatas, PickType pickType) {
                            String mostProbable = new MostProbableNumberGenerator(drawDatas, pickType).generate(1);
                            return new DrGenerator().generatePaidNumbers(mostProbable);
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().
                            getNextAppearanceStats(drawDatas, Limit.skip.getNoOfDays(), pickType, true, callable);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Paid 4 Life", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, Paid4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.VpSystem && drawDatas.size() > 0) {
                    NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> drawDatas, PickType pickType) {
                            return new VpNumberGenerator(drawDatas, pickType).generateVpNumbers();
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().
                            getNextAppearanceStats(drawDatas, Limit.skip.getNoOfDays(), pickType, true, callable);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("VP System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, VpSystemActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.VpDoubles && drawDatas.size() > 0) {
                    NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> drawDatas, PickType pickType) {
                            return new VpNumberGenerator(drawDatas, pickType).generateVpDoubleNumbers();
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().
                            getNextAppearanceStats(drawDatas, Limit.skip.getNoOfDays(), pickType, true, callable);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("VP Doubles System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, VpDoublesSystemActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.Money4Life && drawDatas.size() > 0) {
                    // Money4Life goes through StatisticsUtility.getBoxPastDrawInfo instead of
                    // calling NextAppearanceStatGenerator directly. The anonymous subclass
                    // supplies the callable, which uses generate(0) where DrSystem uses
                    // generate(1).
                    StatisticsUtility statisticsUtility = new StatisticsUtility() {
                        @Override
                        protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
                            return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                @Override
                                public List<String> call(List<String> drawDatas, PickType pickType) {
                                    String mostProbable = new MostProbableNumberGenerator(drawDatas, pickType).generate(0);
                                    return new DrGenerator().generateMoneyNumbers(mostProbable, pickType);
                                }
                            };
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = statisticsUtility.getBoxPastDrawInfo(drawDatas, pickType);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Money 4 Life", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, Money4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }
                }

                if(trackerType == Tracker.Type.Tynic && drawDatas.size() > 0) {
                    StatisticsUtility statisticsUtility = new StatisticsUtility(){
                        @Override
                        protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
                            return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                @Override
                                public List<String> call(List<String> drawDatas, PickType pickType) {
                                    return new TynicNumberGenerator(drawDatas, pickType).generateTynicNumbers();
                                }
                            };
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat detailedStat = statisticsUtility.getBoxPastDrawInfo(drawDatas, pickType);

                    int lastAppearedKey = detailedStat.pastDrawInfo.lastAppeared;
                    int longestGapKey = detailedStat.pastDrawInfo.longestGap;
                    String message = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() +".\n\n";

                    if (longestGapKey - lastAppearedKey == 5) {
                        String title = getNotiificationTitle("Tynic System", pickType);
                        Intent notificationIntent = new Intent(TrackersNotificationService.this, Tynic34SystemActivity.class);
                        showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                    }

                    // Pick 3 Tynic trackers have a second trigger that ignores the gap: a last
                    // appearance of exactly 10 or 12 notifies with only the last-appeared text.
                    // Both triggers can fire on the same load.
                    if(pickType == PickType.pick3) {
                        message = detailedStat.pastDrawInfo.getLastAppearedLongStr();
                        if (lastAppearedKey == 10 || lastAppearedKey == 12) {
                            String title = getNotiificationTitle("Tynic System", pickType);
                            Intent notificationIntent = new Intent(TrackersNotificationService.this, Tynic34SystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateIndex, notificationIntent);
                        }
                    }
                }

                // Built for every tracker type and even for empty input. appearedTracks is always
                // empty here, and longestGap and appearances are filled only by SuperSum.
                StateTrack stateTrack = new StateTrack(0, stateIndex, drawDatas.size(), longestGap, appearedTracks, appearances);
                this.stateTracks.add(stateTrack);
                // Wakes the runTracker thread waiting on this list. Each runTracker list has that
                // single waiter, so notify is enough.
                this.stateTracks.notify();
            }
        }

        @Override
        public void onNetworkError() {
            // Reports a failure as an empty load. The state still gets its entry and notify, so
            // the waiting thread moves on instead of blocking for good.
            afterLoading(new ArrayList<String>(), new ArrayList<String>());
        }

        @Override
        public void publishProgress(String key) {
        }

    }

    /**
     * Wraps the tracker label with the pick type. Any type other than pick3 is labelled PICK 4;
     * for example "Goldmine System" with pick4 gives " (PICK 4 - Goldmine System )".
     */
    public String getNotiificationTitle(String trackerTitle, PickType pickType) {
        if(pickType == PickType.pick3) {
            return " (PICK 3 - " + trackerTitle + " )";

        }else{
            return " (PICK 4 - " + trackerTitle + " )";
        }
    }

    /**
     * Copies the parser's pick type, state index and its all, midday and evening number and date
     * lists into the intent, so the opened activity can show this state's draws. The title is then
     * prefixed with the state's name.
     */
    public void showTrackerNotification(HtmlParser htmlParser, String title, String message,
                                        int stateIndex, Intent intent) {

        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", stateIndex);

        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
        intent.putStringArrayListExtra("dates", htmlParser.getDates());

        intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());

        intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());

        // The activity is launched from outside any activity, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        showNotification(states[stateIndex] + "  " + title, message, stateIndex, intent);
    }

    /**
     * The sound is the app's R.raw.jingle, addressed through an android.resource URI built from
     * the package name.
     */
    private void showNotification(String title, String message, int notificationId, Intent notificationIntent) {

        String packageName = getPackageName();
        Uri soundUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.jingle);
        // The state index serves as the request code. With FLAG_UPDATE_CURRENT, a later
        // notification for the same state that opens the same activity replaces the extras of the
        // earlier PendingIntent instead of creating a new one.
        PendingIntent intent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtil.showNotification(getApplicationContext(), title, message, soundUri, intent);
    }

    /**
     * Returns a new list in reverse order and leaves the input unchanged; for example [a, b, c]
     * gives [c, b, a], and an empty list gives an empty list.
     */
    public static ArrayList<GreenMoney> reverseGreenMoney(ArrayList<GreenMoney> greenMoneyList) {

        ArrayList<GreenMoney> reverseGreenMoney = new ArrayList<>();
        int index = greenMoneyList.size() - 1;

        for(int greenIndex = 0; greenIndex < greenMoneyList.size(); greenIndex++) {
            reverseGreenMoney.add(greenMoneyList.get(index));
            index--;
        }

        return reverseGreenMoney;
    }

}
