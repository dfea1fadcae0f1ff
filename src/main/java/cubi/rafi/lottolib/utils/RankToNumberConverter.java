/*
 * Subclasses define convert for one line, using the shared numberRanks. convertList applies it to
 * each line of a multi-line string and joins the non-empty results, each followed by a comma and
 * newline.
 */
package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.BallRank;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

public abstract class RankToNumberConverter {

    protected List<BallRank> numberRanks;

    public RankToNumberConverter(List<BallRank> numberRanks) {
        this.numberRanks = numberRanks;
    }

    public String convertList(String numbers) {
        String result = "";
        BufferedReader reader = new BufferedReader(new StringReader(numbers));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String resultLine = convert(line);
                // Lines that convert to an empty string are dropped, so the output has no blank
                // entries.
                if (resultLine.length() != 0) {
                    result += resultLine + ",\n";
                }
            }
        } catch (IOException e) {
            // The error is only printed, and whatever was built before it is returned.
            e.printStackTrace();
        }
        return result;
    }

    public abstract String convert(String number);

}
