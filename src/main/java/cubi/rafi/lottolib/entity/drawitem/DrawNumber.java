/*
 * Item whose values print with no separator, e.g. [1,2,3] as 123.
 */
package cubi.rafi.lottolib.entity.drawitem;

public class DrawNumber extends DrawItem{

	public DrawNumber(int[] values) {
		super(values);
	}
	
	@Override
	protected String getSeperator() {
		return "";
	}
	
	
}
