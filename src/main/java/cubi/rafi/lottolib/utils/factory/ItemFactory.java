/*
 * Creates an item of type E from an array of balls, so generators can build any item kind.
 */
package cubi.rafi.lottolib.utils.factory;

public interface ItemFactory<E> {

    public E create(int[] balls);

}
