package unnamed;

/**
 * The reflection checks waiting for their reply.
 */
public class ReflectionQueue
{
    static final LinkedQueue queue = new LinkedQueue();
}
