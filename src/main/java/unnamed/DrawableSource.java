/*
 * Interface that joins ii and ug into one type and adds no members of its own.
 */
package unnamed;

public interface DrawableSource extends ii, ug {

}
