package unnamed;

/**
 * The component under the mouse, which draws in its hover colours.
 */
public class HoverState {

	/**
	 * Null while the mouse is over no component.
	 */
	static Canvas2 hoveredComponent;
}
