package unnamed;

/**
 * Components whose content type asks the client to fill them in before they are drawn.
 */
public class SpecialContent {

	/**
	 * Content types 327 and 328 show the local player's model as a model component (model type 5),
	 * tilted by 150 and turning slowly back and forth with the client cycle. Other content types
	 * are left as they are.
	 */
	static void prepare(Canvas2 component, int guard) {
		try {
			int type = component.contentType * -690426589;
			if (type == 327 || type == 328) {
				component.rotationX = 150 * -747184197;
				component.rotationY = ((int) (Math.sin((double) (client.cycle * 939764361) / 40.0) * 256.0) & 2047) * -1141461943;
				component.modelType = 5 * 349825561;
				component.modelId = (type == 327 ? 0 : 1) * -328513331;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "SpecialContent.prepare(" + ')');
		}
	}
}
