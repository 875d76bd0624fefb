package unnamed;

/**
 * An address into a run of equal-sized elements: the first element's address and the element
 * size; MapSquareLoader.pointerAt gives the address of an element.
 */
public class Pointer {
	long base;
	/**
	 * The element size: the distance from one element's address to the next.
	 */
	long step;
}
