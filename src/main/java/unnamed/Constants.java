package unnamed;

/**
 * Holds static values only.
 */
public class Constants  {
	final static int LIMIT = 10;
	
	/**
	 * Always throws, so no instance can be created.
	 */
	Constants() throws Throwable 
	{
		throw new Error();
	}
}
