/*
 * Turns a string of ranks into ball numbers. Each 1-based rank is looked up in the inherited
 * numberRanks list, and the balls are joined as two-digit values with Holder.separator.
 */
package cubi.rafi.lottobiggames.util;

import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.RankToNumberConverter;

import java.util.List;

public class BigGamesRankToNumberConverter extends RankToNumberConverter {


        public BigGamesRankToNumberConverter(List<BallRank> numberRanks) {
            super(numberRanks);
        }

        @Override
        public String convert(String rankString){
            StringBuilder sb = new StringBuilder();
            String[] rankParts = rankString.replaceFirst("^\\D+", "").split("\\D+");
            boolean first = true;
            for(int i = 0;i < rankParts.length; ++i){
                try{
                    // The separator is added before parsing, so a failed rank's '?' still sits
                    // between separators.
                    if(!first)
                        sb.append(Holder.separator);
                    else
                        first = false;
                    final int intRank = Integer.parseInt(rankParts[i]);
                    // Rank 1 maps to index 0; a non-numeric or out-of-range rank yields '?' and
                    // the loop goes on.
                    sb.append(String.format("%02d", numberRanks.get(intRank - 1).getBall()));

                }catch(Exception e){
                    sb.append('?');
                }
            }
            return sb.toString();
        }

}
