/*
 * Older digit-string utilities for pick-style lottery numbers. The instance methods implement
 * NumberParser: they pull single digits out of a string, optionally capped at the pick count given
 * to the constructor, and join digits back into text. The static helpers need no instance: they
 * extract digit strings, split separator-delimited numbers into integers, sum digits, join rank
 * groups with dashes and check number and sum input.
 */
package cubi.rafi.lotto.utils.parser;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Utils;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MillsNumberRankParserOld implements NumberParser {
    /**
     * -1 means no cap: the no-argument constructor leaves it so, and getBalls and formatNumber
     * then keep every digit.
     */
    private int noOfBalls = -1;

    public MillsNumberRankParserOld() {
    }

    public MillsNumberRankParserOld(PickType pickType) {
        noOfBalls = pickType.getNoOfPicks();
    }

    /**
     * Collects every digit of num in order and ignores other characters. Returns null when there
     * are none, and throws IllegalStateException only when throwE is set and the digit count
     * differs from the pick count; otherwise the digits are returned whatever their count.
     */
    public static String parseNumber(String num, PickType pickType, boolean throwE) {
        int length = 0;
        String s = "";
        for (int i = 0; i < num.length(); i++) {
            char c = num.charAt(i);
            if (Character.isDigit(c)) {
                s += c;
                length++;
            }
        }

        if (length == 0) {
            return null;
        } else if (length != PickType.getNoOfPicks(pickType) && throwE) {
            throw new IllegalStateException();
        }
        return s;
    }

    @Override
    public int[] getBalls(String number) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c)) {
                list.add(number.charAt(i) - '0');
                if (noOfBalls != -1) {
                    // With a cap the loop stops once it is reached, so a cap of 3 turns "1-2-3-4"
                    // into [1, 2, 3].
                    if (list.size() == noOfBalls) {
                        break;
                    }
                }
            }
        }
        return Utils.toIntArray(list);
    }

    public static int[] getNumbers(String numWithSeparator, PickType pickType) {
        int length;
        if (pickType == null) {
            length = -1;
        } else {
            length = pickType.getNoOfPicks();
        }
        return getNumbers(numWithSeparator, length);
    }

    public static int[] getNumbers(String numWithSeparator, int length) {
        int[] nums;
        // Leading non-digits are removed first so split yields no empty first element; "  12,
        // 7;30" becomes ["12", "7", "30"]. Each element is a whole multi-digit number, unlike
        // getBalls. A string with no digits leaves one empty element, which parseInt rejects with
        // NumberFormatException.
        String[] arrNum = numWithSeparator.replaceFirst("^\\D+", "").split("\\D+");
        if (length == -1) {
            nums = new int[arrNum.length];
        } else {
            // With a length given, at most that many numbers are kept; -1 keeps all.
            nums = new int[Math.min(length, arrNum.length)];
        }

        for (int i = 0; i < nums.length; i++) {
            nums[i] = Integer.parseInt(arrNum[i]);
        }
        return nums;
    }

    @Override
    public String toNumber(int[] balls) {
        return toNumber(balls, "");
    }

    public String toNumber(int[] balls, String seperator) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < balls.length; i++) {
            if (first) {
                first = false;
            } else {
                // The separator goes only between elements, so [1, 2, 3] with "-" gives "1-2-3".
                stringBuilder.append(seperator);
            }
            stringBuilder.append(balls[i]);
        }
        return stringBuilder.toString();
    }

    public static int getSum(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c)) {
                // Adds digit values and skips other characters; "1-2-3" sums to 6.
                sum += number.charAt(i) - '0';
            }
        }
        return sum;
    }

    public static String parseNumber(String num, boolean throwE) {
        return parseNumber(num, PickType.pick4, throwE);
    }

    public static String parseNumber(String num) {
        return parseNumber(num, PickType.pick4, false);
    }

    public static String parseRank(String range, PickType pickType, boolean throwE) {
        // Splits on runs of non-digits and rejoins the pieces with dashes, so "1 2,3" becomes
        // "1-2-3". A leading separator gives an empty first piece and so a leading dash. An
        // all-non-digit string gives zero pieces and returns null, while an empty string gives one
        // empty piece and returns "".
        String[] arr = range.split("\\D+");
        if (arr.length == 0) {
            return null;
        } else if (throwE && arr.length != PickType.getNoOfPicks(pickType)) {
            throw new IllegalStateException();
        } else {
            String val = "";
            boolean first = true;
            for (int i = 0; i < arr.length; i++) {
                if (first) {
                    first = false;
                } else {
                    val += "-";
                }
                val += arr[i];
            }
            return val;
        }
    }

    public static boolean isValidSum(String num) {
        if (num == null || num.length() == 0) {
            return false;
        }
        try {
            int number = Integer.parseInt(num.trim());
            // Accepts whole numbers from 0 to 36 inclusive after trimming whitespace; anything
            // unparseable returns false.
            if (number < 0 || number > 36) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidNumber(String num) {
        if (num == null || num.length() == 0) {
            return false;
        }
        for (int i = 0; i < num.length(); i++) {
            // Only digits pass; a sign, space or separator makes the result false.
            if (!Character.isDigit(num.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidNumber(String num, PickType pickType) {
        // num must be non-null here, because its length is read before the null check in
        // isValidNumber(String).
        if (num.length() != PickType.getNoOfPicks(pickType)) {
            return false;
        }
        return isValidNumber(num);
    }

    @Override
    public String formatNumber(String pickNoWithNrParserFormat) {
        String num = "";
        for (int i = 0; i < pickNoWithNrParserFormat.length(); i++) {
            char c = pickNoWithNrParserFormat.charAt(i);
            if (Character.isDigit(c)) {
                num += c;
            }
        }
        if (noOfBalls == -1) {
            return num;
        } else {
            // Keeps at most noOfBalls leading digits, so with a cap of 3 "12-34" gives "123".
            return num.substring(0, Math.min(noOfBalls, num.length()));
        }
    }
}
