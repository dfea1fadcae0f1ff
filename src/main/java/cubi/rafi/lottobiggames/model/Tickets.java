/*
 * Mutable holder pairing a prediction id with its ticket string.
 */
package cubi.rafi.lottobiggames.model;

public class Tickets {
	
	public  int PREDICTION_ID = 0;
	public  String TICKET = null;
}
