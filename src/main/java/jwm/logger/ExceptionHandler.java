package jwm.logger;

/**
 * Receives the exceptions that DBData catches.
 */
public interface ExceptionHandler
{
    public void handleException(Exception e);
}
