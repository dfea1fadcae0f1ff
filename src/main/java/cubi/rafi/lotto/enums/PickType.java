/*
 * Describes the pick games, giving each its ball count, label and largest digit sum; both gets 0
 * or an empty label.
 */
package cubi.rafi.lotto.enums;

public enum PickType {
    pick3, pick4, both;

    public static int getNoOfPicks(PickType pickType) {
	if (pickType == PickType.pick3)
	    return 3;
	else if (pickType == PickType.pick4)
	    return 4;
	else
	    return 0;
    }

    public int getNoOfPicks() {
	return getNoOfPicks(this);
    }

    public String getName() {
	switch (this) {
	case pick3:
	    return "Pick 3";
	case pick4:
	    return "Pick 4";
	}
	return "";
    }

    /**
     * 27 and 36 are 9 times the pick count.
     */
    public int getMaxSum() {
	switch (this) {
	case pick3:
	    return 27;
	case pick4:
	    return 36;
	}
	return 0;
    }
}
