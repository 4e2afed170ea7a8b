package jwm.logger;

/**
 * Prints each exception's trace to standard error.
 */
public class ExceptionHandlerImpl implements ExceptionHandler
{
    public void handleException(Exception e)
    {
        e.printStackTrace(System.err);
    }
}
