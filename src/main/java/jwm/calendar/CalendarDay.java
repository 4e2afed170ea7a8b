/*
 * One cell of a month grid: the day of the month as a display string, a today flag set later by
 * CalendarMonth, and the events for that day, fetched from the handler once at construction.
 */
package jwm.calendar;

public class CalendarDay
{
    private CalEvent []  calEvents = new CalEvent[0];
    public void          setCalEvents(CalEvent [] aCalEvents) { calEvents = aCalEvents; }
    public CalEvent []   getCalEvents() { return calEvents; }
    private String       theDate;
    public void          setTheDate(String aTheDate) { theDate = aTheDate; }
    public String        getTheDate() { return theDate; }
    // following is set to true if today is the CalendarDay date
    private boolean      today = false;
    public  void         setToday(boolean aToday) { today = aToday; }
    public  boolean      getToday() { return today; }
    private int          month;
    private int          date;
    private int          year;
    
    public CalendarDay(CalEventHandler aCalEventHandler, int aMonth, int aDate, int aYear)
    {
        theDate = Integer.toString(aDate);
        month   = aMonth;
        date    = aDate;
        year    = aYear;
        // With no handler the events stay the zero-length array from the field initializer, so
        // callers get an empty array rather than null in that case; the month passed on is
        // 0-based.
        if (aCalEventHandler != null)
            calEvents = aCalEventHandler.getCalEvents(month, date, year);
    }
}
