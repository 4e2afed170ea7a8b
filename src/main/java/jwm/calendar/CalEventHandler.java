package jwm.calendar;

import javax.servlet.http.HttpSession;

/**
 * Subclasses supply the events for each day cell of a month grid.
 */
public abstract class CalEventHandler
{
    /**
     * This base class does not store the session.
     */
    public CalEventHandler(HttpSession aSession)
    {
    }

    // aMonth is 0-based
    // aDate is 1-based
    // aYear is 4 digits
    public abstract CalEvent [] getCalEvents(int aMonth, int aDate, int aYear);
}
