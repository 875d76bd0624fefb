package unnamed;

/**
 * Whether an interface component is left out of drawing.
 */
public class ComponentVisibility {

	static boolean isHidden(Canvas2 component, int guard) {
		try {
			// Reads only the component's own flag.
			return component.hidden;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ComponentVisibility.isHidden(" + ')');
		}
	}
}
