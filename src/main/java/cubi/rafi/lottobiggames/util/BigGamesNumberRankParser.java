/*
 * Converts between draw strings and int arrays of ball numbers. getBalls pulls out digit runs,
 * toNumber joins values as two-digit text, and formatNumber chains the two to normalise a string.
 * An optional ball count caps how many values getBalls keeps; formatForSuperBall sets the last
 * number apart with its own separator.
 */
package cubi.rafi.lottobiggames.util;

import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.List;

public class BigGamesNumberRankParser implements NumberParser {

        private int noOfBalls;

        public BigGamesNumberRankParser(){
            // -1 means no cap on how many balls are parsed.
            noOfBalls = -1;
        }

        public BigGamesNumberRankParser(int noOfBalls){
            this.noOfBalls = noOfBalls;
        }

        @Override
        public String formatNumber(String numberString){
            return toNumber(getBalls(numberString));
        }

        @Override
        public String toNumber(int[] numbers) {
            return toNumber(numbers, BigGamesHolder.separator);
        }

        public String toNumber(int[] numbers, String separator) {
            StringBuilder sb = new StringBuilder();
            boolean firstNumber = true;
            for (int i = 0; i < numbers.length; ++i) {
                if (!firstNumber)
                    sb.append(separator);
                // Pads to two digits, so 7 becomes "07"; values above 99 keep all their digits.
                sb.append(String.format("%02d", numbers[i]));
                firstNumber = false;
            }
            return sb.toString();
        }

        @Override
        public int[] getBalls(String numberString) {
            int[] balls;
            // Leading non-digits are stripped so split has no empty first element: "No. 3-15, 22"
            // gives ["3","15","22"]. Input with no digits leaves one empty element, and parseInt
            // then throws NumberFormatException.
            String[] values = numberString.replaceFirst(
                    "^\\D+", "").split("\\D+");
            if(noOfBalls != -1){
                // With a cap of 5 and 7 values, only the first 5 are parsed; fewer values than the
                // cap give a shorter array.
                balls = new int[Math.min(noOfBalls, values.length)];
            }else{
                balls = new int[values.length];
            }
            for (int i = 0; i < balls.length; i++)
                balls[i] = Integer.parseInt(values[i]);
            return balls;
        }

        public int[][] getBallsArray(List<String> numArray) {
            int[][] numberArray = new int[numArray.size()][];
            for (int i = 0; i < numArray.size(); i++)
                numberArray[i] = getBalls(numArray.get(i));
            return numberArray;
        }

        public String formatForSuperBall(int[] numbers, String separator, String lastBeforeSuperBallSeparator){
            StringBuilder sb = new StringBuilder();
            // The last element is always treated as the super ball: [1,2,3] with ", " and " + "
            // gives "01, 02 + 03".
            sb.append(String.format("%02d", numbers[0]));
            for(int i = 1; i < numbers.length - 1; ++i)
                sb.append(separator).append(String.format("%02d", numbers[i]));
            sb.append(lastBeforeSuperBallSeparator)
                    .append(String.format("%02d", numbers[numbers.length - 1]));
            return sb.toString();
        }
}
