/*
 * Produces past-draw statistics from draw lists, either by delegating to the library
 * PastDrawInfoGenerator or by scanning indexes directly. Index-based methods call
 * PastDrawInfo.update with list positions, so results depend on the order of the lists passed in.
 * The appearance methods group draws by their digit string (optionally sorted) and count
 * occurrences, keep the first index seen, and record each occurrence with its orientation.
 */
package cubi.rafi.lotto.utils.generator;

import android.util.Pair;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.Appearance;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.NumberOrientaiton;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.DrawItem;
import cubi.rafi.lottolib.utils.PastDrawInfoGenerator;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MillsPastDrawInfoGenerator extends PastDrawInfoGenerator
{

    /**
     * Converts each raw day string into a draw item for the pick type, then lets the library build
     * the statistics from those items.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<String> days,
                                                                                int numberType,
                                                                                MillsItemFactory<E> factory,
                                                                                PickType drawType)
    {
        List<E> drawItems = new ArrayList<>();
        for (String day : days)
        {
            drawItems.add(factory.create(day, drawType));
        }
        return PastDrawInfoGenerator.generatePastDrawInfos(drawItems, numberType, factory);
    }

    /**
     * Updates the info once for every position whose item equals eItem, so an item found at
     * positions 3 and 7 records both 3 and 7.
     */
    public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(List<E> combinationEs,
                                                                         E eItem,
                                                                         ItemFactory<E> factory)
    {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();

        for (int i = 0; i < combinationEs.size(); ++i)
        {
            if (combinationEs.get(i).equals(eItem))
            {
                pastDrawInfo.update(i);
            }
        }
        return pastDrawInfo;
    }


    public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> dummyItems,
                                                                                List<E> pastDays)
    {
        return PastDrawInfoGenerator.generatePastDrawInfos(dummyItems, pastDays, false);
    }

    /**
     * Sorting each item's string gives one key per digit multiset, so "321" after "123" is skipped
     * and yields no second entry.
     */
    public static <T extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<T> currentDrawItems)
    {
        List<PastDrawInfo> pastDrawInfos = new ArrayList<>();
        Set<String> MPIs = new HashSet<>();

        for (T mpi : currentDrawItems)
        {
            String key = StringUtils.sortString(mpi.toString());
            if (MPIs.contains(key))
                continue;

            MPIs.add(key);
            // The full list is passed on, not just the items not yet seen, so each kept entry
            // reflects every position of the list.
            PastDrawInfo info = generatePastDrawInfo(mpi, currentDrawItems, false);
            pastDrawInfos.add(info);
        }
        return pastDrawInfos;
    }

    /**
     * Records dummy position i once for each combination item equal to the entry there, so two
     * equal combination items record the same index twice.
     */
    public static <E extends DrawItem> PastDrawInfo generateGroupPastDrawInfo(List<E> combinationEs,
                                                                              List<E> dummy)
    {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();

        for (int i = 0; i < dummy.size(); ++i)
        {
            DrawItem num = dummy.get(i);
            for (E combymb : combinationEs)
            {
                if (combymb.equals(num))
                {
                    pastDrawInfo.update(i);
                }
            }
        }
        return pastDrawInfo;
    }

    // Sort the number string and return appearance stats of all of them.
    public static ArrayList<AppearancePastDrawInfo> generateAppearancePastDrawInfos(List<String> pastDrawNumbers)
    {
        return generateAppearancePastDrawInfos(pastDrawNumbers, true);
    }

    /**
     * With ignoreOrder, ["123", "312", "456"] gives key "123" with count 2, first index 0 and
     * appearances at 0 and 1, and key "456" with count 1 and first index 2.
     */
    public static ArrayList<AppearancePastDrawInfo> generateAppearancePastDrawInfos(List<String> pastDraws, boolean ignoreOrder)
    {
        // Given past draws in sequence, return the list of appearance pastDraws with number of time
        // appeared, last appeared, appearance index.
        Map<String, Pair<Integer, Integer>> pastDrawAppearanceMap = new HashMap<>();
        Map<String, List<Appearance>> appearanceMap = new HashMap<>();

        for (int i = 0; i < pastDraws.size(); ++i)
        {
            // ignore duplicate / Permutations
            String originalDraw = pastDraws.get(i);
            // Orientation is read from the draw before its characters are sorted, so each
            // appearance keeps the orientation of the actual draw.
            NumberOrientaiton orientaiton = NumberOrientaiton.getNumberOrientaiton(new MillsNumberRankParserOld().getBalls(originalDraw));
            if (ignoreOrder)
            {
                char[] chars = originalDraw.toCharArray();
                Arrays.sort(chars);
                originalDraw = new String(chars);
            }
            if (pastDrawAppearanceMap.containsKey(originalDraw))
            {
                Pair<Integer, Integer> currenPair = pastDrawAppearanceMap.get(originalDraw);
                // Only the count grows, and the second value stays the index where the key was
                // first met, which is its lowest index.
                Pair<Integer, Integer> newPair = new Pair<>(currenPair.first + 1, currenPair.second);
                pastDrawAppearanceMap.put(originalDraw, newPair);

                appearanceMap.get(originalDraw).add(new Appearance(i, orientaiton));
            } else
            {
                pastDrawAppearanceMap.put(originalDraw, new Pair<>(1, i));

                List<Appearance> appearances = new ArrayList<>();
                appearances.add(new Appearance(i, orientaiton));
                appearanceMap.put(originalDraw, appearances);
            }
        }

        // HashMap key order is unspecified, so the sort below is what fixes the order of the
        // returned list.
        Set<String> keys = pastDrawAppearanceMap.keySet();
        ArrayList<AppearancePastDrawInfo> doubleAppearance = new ArrayList<>();

        for (String pastDrawAppearance : keys)
        {
            AppearancePastDrawInfo appearancePastDrawInfo = new AppearancePastDrawInfo(pastDrawAppearance,
                    pastDrawAppearanceMap.get(pastDrawAppearance).first,
                    pastDrawAppearanceMap.get(pastDrawAppearance).second);
            appearancePastDrawInfo.setAppearances(appearanceMap.get(pastDrawAppearance));
            doubleAppearance.add(appearancePastDrawInfo);
        }
        // The order comes from AppearancePastDrawInfo's own comparison.
        Collections.sort(doubleAppearance);

        return doubleAppearance;
    }
}
