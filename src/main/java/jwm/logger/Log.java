package jwm.logger;

import java.util.logging.Logger;

/**
 * Event log that DBData writes to. Level 4 marks a failure.
 */
public interface Log
{
    public void logEvent(String anEvent);

    public void logEvent(int aLevel, String anEvent);

    public Logger getSysLogger(Object anOwner);
}
