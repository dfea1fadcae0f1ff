/*
 * Product identifier strings shared by the in-app billing code.
 */
package cubi.rafi.lotto.utils.iab;

public interface IABConstants {
    final static String PRODUCT_ID_UNLOCK = "unlock";
    final static String PRODUCT_ID_SUCCESSFUL_PURCHASE = "android.test.purchased";
}
