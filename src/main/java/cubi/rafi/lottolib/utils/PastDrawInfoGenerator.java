/*
 * Builds PastDrawInfo records that count how often a draw item, or its size-n sub-combinations,
 * turns up in a list of past draws. Some methods split each past draw into combinations using
 * CombinationGenerator and an ItemFactory, then group equal combinations in a map. Others compare
 * given items against each draw, by equality or containment. Each match is recorded with the
 * draw's position i in pastDraws, so the results depend on list order.
 */
package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.DrawItem;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PastDrawInfoGenerator {

    /**
     * Grouping relies on DrawItem equals and hashCode, and the returned list follows HashMap
     * iteration order, not draw order. A null draw is skipped but still uses up its index. A
     * combination's first sighting creates a record with count 1 and index i; each later sighting
     * passes i to update.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> pastDraws, int n, ItemFactory<E> factory) {
        Map<DrawItem, PastDrawInfo> pastNumMap = new HashMap<>();

        for (int i = 0; i < pastDraws.size(); i++) {
            DrawItem item = pastDraws.get(i);
            if (item != null) {
                CombinationGenerator combinationGenerator = new CombinationGenerator(item.getValues(), n, factory);
                // Each entry in this list is counted on its own, so repeated entries from one draw
                // count more than once.
                List<E> subNums = combinationGenerator.getCombinationWithDuplicates();
                for (DrawItem drawItem : subNums) {
                    if (pastNumMap.containsKey(drawItem)) {
                        // Not first occurrence
                        PastDrawInfo pastNum = pastNumMap.get(drawItem);
                        pastNum.update(i);
                    } else {
                        // First occurrence
                        PastDrawInfo pastNum = new PastDrawInfo(drawItem.toString(), 1, i);
                        pastNumMap.put(drawItem, pastNum);
                    }
                }
            }
        }
        return new ArrayList<>(pastNumMap.values());
    }

    /**
     * Each past draw is compared with equals against every n-combination of item, and update is
     * called for each equal pair. A null draw throws a NullPointerException.
     */
    public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(E item, List<E> pastDraws, int n, ItemFactory<E> factory) {
        PastDrawInfo pastNum = new PastDrawInfo(item.toString());
        CombinationGenerator combinationGenerator = new CombinationGenerator(item.getValues(), n, factory);
        Set<E> itemCombination = combinationGenerator.getCombinations();
        for (int i = 0; i < pastDraws.size(); i++) {
            for (DrawItem drawItem : itemCombination) {
                if (pastDraws.get(i).equals(drawItem)) {
                    pastNum.update(i);
                }
            }
        }
        return pastNum;
    }

    /**
     * Returns one record per item, in the order of items.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> items, List<E> pastDraws,
                                                                                boolean checkContains) {
        List<PastDrawInfo> pastInfos = new ArrayList<>();
        for (E item : items) {
            PastDrawInfo drawInfo = generatePastDrawInfo(item, pastDraws, checkContains);
            pastInfos.add(drawInfo);
        }
        return pastInfos;
    }

    /**
     * Defaults to exact equality rather than containment.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> items, List<E> pastDraws) {
        return generatePastDrawInfos(items, pastDraws, false);
    }

    public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(E item, List<E> pastDraws,
                                                                         boolean checkContains) {
        PastDrawInfo pastNum = new PastDrawInfo(item.toString());
        for (int i = 0; i < pastDraws.size(); i++) {
            DrawItem drawItem = pastDraws.get(i);
            // With checkContains true, a draw matches when it contains item rather than when it
            // equals it. A null draw throws here.
            if (checkContains && drawItem.contains(item)) {
                pastNum.update(i);
            } else if (!checkContains && drawItem.equals(item)) {
                pastNum.update(i);
            }
        }
        return pastNum;
    }


    /**
     * Counts combinations like the map-based overload but uses TreeMap, so results come out sorted
     * by the DrawItem ordering. The count and the first index are kept in two maps keyed alike.
     * Later sightings only raise the count; their indices are not recorded.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generateSubDrawItemPastDrawInfos(List<E> pastDraws, int n,
                                                                                           ItemFactory<E> factory) {
        Map<DrawItem, Integer> pastNumsMap = new TreeMap<>();
        Map<DrawItem, Integer> pastNumIndex = new TreeMap<>();

        for (int i = 0; i < pastDraws.size(); i++) {
            DrawItem item = pastDraws.get(i);
            if (item != null) {
                CombinationGenerator combinationGenerator = new CombinationGenerator(item.getValues(), n, factory);
                List<E> subNums = combinationGenerator.getCombinationWithDuplicates();
                for (DrawItem subNum : subNums) {
                    if (pastNumsMap.containsKey(subNum)) {
                        // Not first occurence
                        int count = pastNumsMap.get(subNum);
                        pastNumsMap.put(subNum, count + 1);
                    } else {
                        // First occurrence
                        pastNumsMap.put(subNum, 1);
                        pastNumIndex.put(subNum, i);
                    }

                }
            }
        }
        List<PastDrawInfo> pastNums = new ArrayList<>();
        for (DrawItem num : pastNumsMap.keySet()) {
            // For example, a combination seen in draws 2 and 5 gives count 2 and first index 2.
            pastNums.add(new PastDrawInfo(num.toString(), pastNumsMap.get(num), pastNumIndex.get(num)));
        }

        return pastNums;
    }

    /**
     * Flattens every draw's combinations into one list, then scans it for each candidate. A
     * matching position is mapped back to its draw by dividing by the per-draw unit.
     */
    public static <E extends DrawItem> List<PastDrawInfo> generateSubDrawItemPastDrawInfos(List<E> subdivisableNums,
                                                                                           List<E> pastDraws,
                                                                                           int n, ItemFactory<E> factory) {
        List<DrawItem> allPastSubDraws = new ArrayList<>();
        for (E item : pastDraws) {
            // This passes the draw itself rather than its values, unlike the other methods.
            List<E> subNums = new CombinationGenerator(item, n, factory).getCombinationWithDuplicates();
            allPastSubDraws.addAll(subNums);
        }

        List<PastDrawInfo> pastDrawNums = new ArrayList<>();
        // This assumes every draw gives the same number of sub-items. For example, 4 draws of 3
        // sub-items each give 12 entries and an itemUnit of 3, so position 7 maps to draw 2. An
        // empty pastDraws list gives an itemUnit of 0, and then there are no positions to map.
        int itemUnit = pastDraws.isEmpty() ? 0 : allPastSubDraws.size() / pastDraws.size();
        for (E num : subdivisableNums) {
            PastDrawInfo pastNum = new PastDrawInfo(num.toString());
            for (int i = 0; i < allPastSubDraws.size(); i++) {
                if (allPastSubDraws.get(i).equals(num)) {
                    int drawIndex = i / itemUnit;
                    pastNum.update(drawIndex);
                }
            }
            pastDrawNums.add(pastNum);
        }
        return pastDrawNums;
    }

}
