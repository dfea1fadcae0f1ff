/*
 * Declares conversion between a number string and its ball array, plus formatting of a raw token.
 */
package cubi.rafi.lottolib.utils.parser;

public interface NumberParser {

    public String formatNumber(String tokenNumber);

    public int[] getBalls(String number);

    public String toNumber(int[] num);

}
