/*
 * Declares one shared integer constant, LEVEL, set to two.
 */
package unnamed;

public interface FlagConstants {

	int LEVEL = 2;
}
