/*
 * Plain record holding a draw string, its appearances and a count.
 */
package cubi.rafi.lotto.model;

public class DrawCount {
    public int COUNT = 0;
    public String DRAW = null;
    public String APPEARANCES = null;

}
