/*
 * Builds a Sunday-first grid of CalendarDay objects for one month, plus display names and the
 * 0-based numbers of the previous and next months. Each constructor first calls initToday, which
 * creates the shared Calendar cal set to now and records today's date; the three-argument form
 * then moves cal to day 1 of the requested month. initMonth then reads cal, fills monthArray,
 * marks today's cell and finally moves cal forward. Each CalendarDay built asks the event handler
 * for its events, so the handler is queried once per day of the month.
 */
package jwm.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarMonth
{
    private CalEventHandler    calEventHandler;
    public void                setCalEventHandler(CalEventHandler aCalEventHandler) { calEventHandler = aCalEventHandler; }
    public CalEventHandler     getCalEventHandler()    { return calEventHandler; }

    /**
     * Indexed [column][row]: column 0 to 6 is the weekday starting at Sunday, row 0 to 5 is the
     * week. Six rows cover the worst case, a 31-day month starting on Saturday; cells before day 1
     * and after the last day stay null.
     */
    private CalendarDay [][]    monthArray = new CalendarDay[7][6];
    private String              name;
    private String              year;
    private String              firstDay;    
    private String              previousMonth;
    private String              previousYear;
    private String              nextMonth;
    private String              nextYear;
    /**
     * After construction this points at the first of the following month, not the displayed one,
     * because initMonth steps it forward last.
     */
    private Calendar            cal;
    /**
     * Order must follow Calendar.DAY_OF_WEEK (SUNDAY = 1), since initMonth indexes this array with
     * DAY_OF_WEEK - 1.
     */
    private String []           dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
                                            "Friday", "Saturday"};

    public void                 setMonthArray(CalendarDay [][] aMonthArray) { monthArray = aMonthArray; }
    public CalendarDay [][]     getMonthArray() { return monthArray; }
    public void                 setName(String aName) { name = aName; }
    public String               getName() { return name; }
    public void                 setYear(String aYear) { year = aYear; }
    public String               getYear() { return year; }
    public void                 setFirstDay(String aFirstDay) { firstDay = aFirstDay; }
    public String               getFirstDay() { return firstDay; }
    public void                 setPreviousMonth(String aPreviousMonth) { previousMonth = aPreviousMonth; }
    public String               getPreviousMonth() { return previousMonth; }
    public void                 setPreviousYear(String aPreviousYear) { previousYear = aPreviousYear; }
    public String               getPreviousYear() { return previousYear; }
    public void                 setNextMonth(String aNextMonth) { nextMonth = aNextMonth; }
    public String               getNextMonth() { return nextMonth; }
    public void                 setNextYear(String aNextYear) { nextYear = aNextYear; }
    public String               getNextYear() { return nextYear; }
    public void                 setCal(Calendar aCal) { cal = aCal; }
    public Calendar             getCal() { return cal; }

    public void                 setDayNames(String [] aDayNames) { dayNames = aDayNames; }
    public String []            getDayNames() { return dayNames; }

    private String []           monthNames = {"January", "February", "March", "April", "May", "June",
                                              "July", "August", "September", "October", "November", "December"};
    private int                 todayMonth;
    private int                 todayDay;
    private int                 todayYear;
    private int                 calMonth;
    private int                 calYear;

    public void                 setMonthNames(String [] aMonthNames) { monthNames = aMonthNames; }
    public String []            getMonthNames() { return monthNames; }
    public void                 setCalMonth(int aCalMonth) { calMonth = aCalMonth; }
    public int                  getCalMonth() { return calMonth; }
    public void                 setCalYear(int aCalYear) { calYear = aCalYear; }
    public int                  getCalYear() { return calYear; }
   
    public CalendarMonth(CalEventHandler aCalEventHandler)
    {
        calEventHandler = aCalEventHandler;
        initToday();  // get today's date
        initMonth();  // set to today's date
    }

    // when this constructor is used, pass in the month and the year
    // so that the calendar will be grabbed for the month before
    // and the calendar for the month after.
    public CalendarMonth(CalEventHandler aCalEventHandler, int aMonth, int aYear)
    {
        calEventHandler = aCalEventHandler;
        initToday();
        // Day 1 is set along with the month and year so the calendar lands on the requested month
        // whatever today's day is; aMonth is 0-based as in Calendar.MONTH.
        cal.set(Calendar.MONTH,aMonth);
        cal.set(Calendar.DATE,1);
        cal.set(Calendar.YEAR,aYear);
        initMonth();
    }

    private void initToday()
    {
        cal = Calendar.getInstance();
        cal.setTime(new Date());
        todayMonth = cal.get(Calendar.MONTH);
        todayDay   = cal.get(Calendar.DATE);
        todayYear  = cal.get(Calendar.YEAR);
    }

    private void initMonth()
    {
        int theDate;

        // Read before the day is changed; calMonth is 0-based and is what every CalendarDay and
        // the handler receive.
        calMonth = cal.get(Calendar.MONTH);
        calYear  = cal.get(Calendar.YEAR);

        cal.set(Calendar.DATE,1);

        name     = monthNames[cal.get(Calendar.MONTH)];
        // DAY_OF_WEEK of the first, minus 1, is also the grid column of day 1: for a month
        // starting on Wednesday (DAY_OF_WEEK 4) firstDay is "Wednesday" and day 1 sits in column
        // 3.
        firstDay = dayNames[cal.get(Calendar.DAY_OF_WEEK)-1];
        year     = Integer.toString(cal.get(Calendar.YEAR));

        theDate = 1; // 1-based
        // Trace for a 31-day month starting Wednesday: row 0 holds 1 to 4 in columns 3 to 6, rows
        // 1 to 3 hold 5 to 25, and row 4 holds 26 to 31 in columns 0 to 5, after which both breaks
        // fire.
        for (int outer = 0; outer < 6; ++outer)
        {
            int inner;
            inner = 0;
            if (outer == 0) 
                inner = cal.get(Calendar.DAY_OF_WEEK)-1;
            for (int j = inner; j < 7; ++j)
            {
                monthArray[j][outer] = new CalendarDay(calEventHandler, calMonth, theDate, calYear);    
                // Compares against the date captured by initToday. Both months are 0-based.
                if (cal.get(Calendar.MONTH) == todayMonth && cal.get(Calendar.YEAR) == todayYear && theDate == todayDay)
                    monthArray[j][outer].setToday(true);
                ++theDate;
                // The inner break stops mid-row after the last day; the outer check repeats the
                // test so the row loop stops too. A 28-day month starting on Sunday ends after
                // four full rows.
                if (theDate > cal.getActualMaximum(Calendar.DATE))
                    break;
            }
            if (theDate > cal.getActualMaximum(Calendar.DATE))
                break;
        }

        // Stepping back one month and then forward two gives the neighbours, with Calendar
        // handling the year change: for January previousMonth is "11" with the year one lower and
        // nextMonth is "1".
        cal.add(Calendar.MONTH,-1);
        previousYear  = Integer.toString(cal.get(Calendar.YEAR));
        previousMonth = Integer.toString(cal.get(Calendar.MONTH));
        cal.add(Calendar.MONTH,2);
        nextYear      = Integer.toString(cal.get(Calendar.YEAR));
        nextMonth     = Integer.toString(cal.get(Calendar.MONTH));
    }
}
