package jwm.logger;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;

/**
 * Keeps the last events in memory and prints them, oldest first, when a failure (level 4) is
 * logged, so the events that led to a failure are shown with it.
 */
public class LogImpl implements Log
{
    private static final int FAILURE = 4;

    private Logger logger = Logger.getAnonymousLogger();

    public LogImpl(int aMaxEvents)
    {
        logger.setUseParentHandlers(false);
        logger.addHandler(new MemoryHandler(new ConsoleHandler(), aMaxEvents, Level.SEVERE));
    }

    public void logEvent(String anEvent)
    {
        logEvent(0, anEvent);
    }

    public void logEvent(int aLevel, String anEvent)
    {
        logger.log(aLevel >= FAILURE ? Level.SEVERE : Level.INFO, anEvent);
    }

    public Logger getSysLogger(Object anOwner)
    {
        return Logger.getLogger(anOwner.getClass().getName());
    }
}
