package unnamed;

/**
 * Interface drawing state: the component list whose dragged component is drawn on top at the end
 * of the frame (with its origin in DeferredOriginX and DeferredOriginY), and the component whose
 * tooltip is shown.
 */
public class InterfaceState {

	static Canvas2[] deferredComponents;
	static Canvas2 tooltipComponent;
}
