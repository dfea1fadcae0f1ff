/*
 * Generates every distinct ordering of a digit string by recursively choosing each remaining
 * character in turn, and collects the results in a sorted set.
 */
package cubi.rafi.lotto.utils.generator;

import java.util.Set;
import java.util.TreeSet;

/**
 * Every distinct ordering of the given digits, e.g. "112" gives 112, 121 and 211. Null gives an
 * empty set.
 */
public class PermutationGenerator {

	private String digits;

	public PermutationGenerator(String digits) {
		this.digits = digits;
	}

	public Set<String> generate() {
		// The TreeSet drops repeats and sorts: the six orderings of 112 collapse to three.
		Set<String> permutations = new TreeSet<String>();
		if (digits == null)
			return permutations;
		permute("", digits, permutations);
		return permutations;
	}

	private void permute(String prefix, String rest, Set<String> permutations) {
		if (rest.length() == 0) {
			permutations.add(prefix);
			return;
		}
		for (int i = 0; i < rest.length(); i++) {
			permute(prefix + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1), permutations);
		}
	}
}
