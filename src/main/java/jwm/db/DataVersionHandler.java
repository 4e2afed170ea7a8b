package jwm.db;

/**
 * Type of the version handler that a DBData holds for its caller.
 */
public interface DataVersionHandler
{
}
