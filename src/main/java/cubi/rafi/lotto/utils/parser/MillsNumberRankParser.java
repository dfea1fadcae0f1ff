package cubi.rafi.lotto.utils.parser;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.parser.NumberParser;

/**
 * MNR parser will just ignore all non-number characters of the passed string.
 * Only the first {@code getNoOfPicks()} digits are kept; the rest of the
 * number is discarded.
 */
public class MillsNumberRankParser implements NumberParser {
    private PickType pickType;

    public MillsNumberRankParser(PickType pickType) {
        this.pickType = pickType;
    }

    @Override
    public int[] getBalls(String number) {
        int[] balls = new int[pickType.getNoOfPicks()];
        int i = 0;
        int ballCounter = 0;
        while (i < number.length() && ballCounter < balls.length) {
            if (Character.isDigit(number.charAt(i))) {
                balls[ballCounter] = number.charAt(i) - '0';
                ballCounter++;
            }
            i++;
        }
        return balls;
    }

    @Override
    public String formatNumber(String pickNoWithNrParserFormat) {
        return toNumber(getBalls(pickNoWithNrParserFormat));
    }

    @Override
    public String toNumber(int[] balls) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int ball : balls) {
            stringBuilder.append(ball);
        }
        return stringBuilder.toString();
    }
}
