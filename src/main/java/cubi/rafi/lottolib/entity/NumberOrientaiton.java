package cubi.rafi.lottolib.entity;

/**
 * Order of the digits of a draw as drawn. Ascending never goes down (123, 112), Descending never
 * goes up (321, 211), Mixed is anything else (132). None is a draw of one digit or of equal
 * digits (555).
 */
public enum NumberOrientaiton {
	None, Ascending, Descending, Mixed;

	public static NumberOrientaiton getNumberOrientaiton(int[] balls) {
		boolean up = false;
		boolean down = false;

		for (int i = 1; i < balls.length; i++) {
			if (balls[i] > balls[i - 1])
				up = true;
			else if (balls[i] < balls[i - 1])
				down = true;
		}

		if (up && down)
			return NumberOrientaiton.Mixed;
		if (up)
			return NumberOrientaiton.Ascending;
		if (down)
			return NumberOrientaiton.Descending;
		return NumberOrientaiton.None;
	}

	public char getShortName() {
		switch (this) {
		case Ascending:
			return 'A';
		case Descending:
			return 'D';
		case Mixed:
			return 'M';
		}
		return 'N';
	}
}
