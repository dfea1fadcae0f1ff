/*
 * Maps the draw-time choices to display labels and back, and picks which draw times to offer from
 * the midday and evening number counts. The paired helpers return either constants or the matching
 * labels, in the same midday, evening, both order.
 */
package cubi.rafi.lotto.enums;

import cubi.rafi.lottolib.utils.NumberDateHolder;

public enum DrawTime {
    midday, evening, both;

    /**
     * Same order as names, so MAP[i] and getName(i) describe the same constant.
     */
    public static final DrawTime[] MAP = { DrawTime.midday, DrawTime.evening,
	    DrawTime.both };
    private static final String[] names = { "Midday", "Evening",
	    "Midday & Evening" };

    public static String getName(int index) {
	return names[index];
    }

    /**
     * Any other name, the combined label included, maps to both; a null name throws.
     */
    public static DrawTime getDrawTime(String name) {
	if (name.equals("Midday"))
	    return midday;
	else if (name.equals("Evening"))
	    return evening;
	else
	    return both;

    }

    public String getName() {
	switch (this) {
	case midday:
	    return "Midday";
	case evening:
	    return "Evening";
	case both:
	    return "Midday & Evening";
	}
	return "";
    }

    public static DrawTime[] getAppropriateDrawTimes(int middayCount,
	    int eveningCount, boolean includeBoth) {
	// If one count is zero, only the other session is offered and includeBoth is ignored; counts 5
	// and 0 give {midday}, and 0 and 0 give an empty array.
	if (middayCount == 0 || eveningCount == 0) {
	    if (middayCount != 0) {
		return new DrawTime[] { DrawTime.midday };
	    } else if (eveningCount != 0) {
		return new DrawTime[] { DrawTime.evening };
	    } else {
		return new DrawTime[] {};
	    }

	}

	if (includeBoth)
	    return new DrawTime[] { midday, evening, both };
	else
	    return new DrawTime[] { midday, evening };
    }

    public static String[] getAppropriateDrawTimeStr(int middayCount,
	    int eveningCount, boolean includeBoth) {
	if (middayCount == 0 || eveningCount == 0) {
	    if (middayCount != 0) {
		return new String[] { "Midday" };
	    } else if (eveningCount != 0) {
		return new String[] { "Evening" };
	    } else {
		return new String[] {};
	    }

	}

	if (includeBoth)
	    return new String[] { "Midday", "Evening", "Midday & Evening" };
	else
	    return new String[] { "Midday", "Evening" };
    }

    public static String[] getAppropriateDrawTimeStr(NumberDateHolder holder) {
	return getAppropriateDrawTimeStr(holder.middayNumbers.size(),
		holder.eveningNumbers.size(), true);
    }

}
