/*
 * Counts in which positions a set of top numbers appear across a list of draws. Both string lists
 * are turned into draw items by a DrawItemConverter built from the given factory. generate checks
 * every draw against every top number it contains. It turns the positions of that top number's
 * values into a key such as "0 & 2" and keeps one AppearancePastDrawInfo per distinct key.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.DrawItem;

import java.util.ArrayList;
import java.util.List;

public class PositionStrategyGenerator<E extends DrawItem> {

    private List<E> topNumbers;

    private List<E> numbers;

    public PositionStrategyGenerator(List<String> topNumbers, List<String>  numbers, MillsItemFactory<E> itemFactory) {
        DrawItemConverter<E> converter = new DrawItemConverter<>(itemFactory);
        this.topNumbers = converter.convertToDrawNumber(topNumbers);
        this.numbers = converter.convertToDrawNumber(numbers);
    }

    public List<AppearancePastDrawInfo> generate() {
        List<AppearancePastDrawInfo> stats = new ArrayList<>();

        for (int i = 0; i < numbers.size(); i++) {
            DrawItem number = numbers.get(i);
            for (DrawItem topNumber : topNumbers) {
                // Only draws that contain the top number contribute.
                if (!number.contains(topNumber)) continue;

                // get all position and group it as one
                String positions = formatPositions(getPositions(number, topNumber));

                // Linear search for an existing stat with the same position key; update receives
                // the draw's index i, whether the stat is found or newly added.
                boolean updated = false;
                for (AppearancePastDrawInfo stat : stats) {
                    if (stat.number.equals(positions)) {
                        stat.update(i);
                        updated = true;
                        break;
                    }
                }

                if (!updated) {
                    AppearancePastDrawInfo stat = new AppearancePastDrawInfo(positions);
                    stat.update(i);
                    stats.add(stat);
                }
            }
        }

        return stats;
    }

    private List<Integer> getPositions(DrawItem mainDrawItem, DrawItem subDrawItem) {
        List<Integer> positions = new ArrayList<>();
        // Each value maps to the first index in the main item that holds it, e.g. main [4, 7, 9]
        // and sub [7, 9] give [1, 2]; a repeated value maps to the same index both times.
        for (int value : subDrawItem.getValues()) {

            for (int i = 0; i < mainDrawItem.getValues().length; i++) {

                if (value == mainDrawItem.getValues()[i]) {
                    positions.add(i);
                    break;
                }
            }
        }
        return positions;
    }

    /**
     * Joins the positions with " & ", e.g. [1, 2] becomes "1 & 2"; an empty list gives an empty
     * string.
     */
    private String formatPositions(List<Integer> positions) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Integer i : positions) {
            if (first)
                first = false;
            else
                sb.append(" & ");

            sb.append(i);
        }
        return sb.toString();
    }


}
