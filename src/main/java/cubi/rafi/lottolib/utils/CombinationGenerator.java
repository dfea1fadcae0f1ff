package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.drawitem.DrawItem;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds every r-element selection from arr, keeping arr's order inside each one, and wraps each
 * with factory.
 */
public class CombinationGenerator<E extends DrawItem> {

	private int arr[];

	private int r;
	private Collection<E> values;
	
	private ItemFactory<E> factory;

	public CombinationGenerator(int[] arr, int r, ItemFactory<E> factory) {
		super();
		this.arr = arr;
		this.r = r;
		this.factory = factory;
	}
	
	public CombinationGenerator(DrawItem drawItem, int r, ItemFactory<E> factory) {
		this(drawItem.getValues(), r, factory);
	}
	
	/**
	 * Each digit character becomes one value and other characters are skipped, so "1-2-3" gives
	 * 1,2,3.
	 */
	public CombinationGenerator(String string, int r, boolean removeDuplicates, ItemFactory<E> factory){
		List<Integer> list = new ArrayList<Integer>();
		for(int i=0;i<string.length();i++){
			if(Character.isDigit(string.charAt(i)))
			list.add(string.charAt(i)-'0');
		}
		if(removeDuplicates){
			Utils.removeDuplicates(list);
		}
		arr = new int[list.size()];
		for(int i=0;i<arr.length;i++)
			arr[i] = list.get(i);
		this.r = r;
		this.factory = factory;
	}
	
	public CombinationGenerator(String string, int r, ItemFactory<E> factory){
		this(string, r,false,factory);
	}
	

	public Set<E> getCombinations(){
		int data[] = new int[r];
		// The TreeSet drops items that compareTo treats as equal, so repeated values give each
		// combination once.
		values = new TreeSet<E>();
		combinationUtil(arr, data, 0, arr.length - 1, 0, r);
		return (Set<E>)values;
	}
	public ArrayList<E> getCombinationWithDuplicates(){
		int data[] = new int[r];
		// The list keeps repeats: 1,1,2 with r=2 gives 11, 12, 12.
		values = new ArrayList<E>();
		combinationUtil(arr, data, 0, arr.length - 1, 0, r);
		return (ArrayList<E>)values;
	}
	/*
	 * arr[] ---> Input Array data[] ---> Temporary array to store current
	 * combination start & end ---> Staring and Ending indexes in arr[] index --->
	 * Current index in data[] r ---> Size of a combination
	 */
	void combinationUtil(int arr[], int data[], int start, int end, int index, int r) {
		// Current combination is complete, add it to the results
		if (index == r) {
			// Copies data, because data is overwritten for the next combination.
			int[] values2 = new int[r];
			for (int j = 0; j < r; j++) {
				values2[j] = data[j];
			}
			E item = (E)factory.create(values2);
			values.add(item);
			return;
		}

		/*
		 * replace index with all possible elements. The condition "end-i+1 >=
		 * r-index" makes sure that including one element at index will make a
		 * combination with remaining elements at remaining positions
		 */
		for (int i = start; i <= end && end - i + 1 >= r - index; i++) {
			data[index] = arr[i];
			combinationUtil(arr, data, i + 1, end, index + 1, r);
		}
	}
}
