package unnamed;

/**
 * Interface drawing state: the top-level group, the component list whose dragged component is drawn on top at the end
 * of the frame (with its origin in DeferredOriginX and DeferredOriginY), and the component whose
 * tooltip is shown.
 */
public class InterfaceState {

	/**
	 * The interface group open at the top level (the game frame or a whole-screen one), -1 while
	 * none is.
	 */
	static int root = -1;

	static Canvas2[] deferredComponents;
	/**
	 * Null while no tooltip is shown.
	 */
	static Canvas2 tooltipComponent;
}
