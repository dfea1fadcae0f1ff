/*
 * Draw number whose values are sorted ascending in place on construction, so the caller's array is
 * reordered too.
 */
package cubi.rafi.lottolib.entity.drawitem;

public class BoxDrawNumber extends DrawNumber {
	public BoxDrawNumber(int[] values) {
		super(values);
		sort();
	}

}
