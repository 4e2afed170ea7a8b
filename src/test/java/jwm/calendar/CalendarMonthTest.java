/*
 * Checks CalendarMonth's day grid, names and neighbouring months for a fixed month and for the
 * current one. A stub handler returns one event per day, named after the arguments it got, so the
 * test can see which month, date and year the grid asked for.
 */
package jwm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class CalendarMonthTest {

    /** One event on each day, named after the date it was asked for. */
    static class Handler extends CalEventHandler {
        Handler() {
            super(null);
        }

        /**
         * The name shows the month exactly as passed; the December grid passes 11, the Calendar
         * constant, not 12.
         */
        public CalEvent[] getCalEvents(int aMonth, int aDate, int aYear) {
            CalEvent e = new CalEvent();
            e.setName(aMonth + "/" + aDate + "/" + aYear);
            return new CalEvent[] {e};
        }
    }

    @Test
    public void buildsTheMonthGrid() {
        CalendarMonth m = new CalendarMonth(new Handler(), Calendar.DECEMBER, 2026);
        assertEquals("December", m.getName());
        assertEquals("2026", m.getYear());
        assertEquals("Tuesday", m.getFirstDay());
        // The grid is indexed [weekday column][week row]. December 2026 starts on a Tuesday, so
        // the 1st is at [2][0], Sunday the 6th at [0][1] and Thursday the 31st at [4][4]. Cells
        // outside the month stay null.
        CalendarDay[][] grid = m.getMonthArray();
        assertNull(grid[1][0]);
        assertEquals("1", grid[2][0].getTheDate());
        assertEquals("11/1/2026", grid[2][0].getCalEvents()[0].getName());
        assertEquals("6", grid[0][1].getTheDate());
        assertEquals("31", grid[4][4].getTheDate());
        assertNull(grid[5][4]);
        assertNull(grid[0][5]);
        // across the year
        assertEquals("10", m.getPreviousMonth());
        assertEquals("2026", m.getPreviousYear());
        // Months are zero-based, so the month after December is "0" and the year moves on to 2027.
        assertEquals("0", m.getNextMonth());
        assertEquals("2027", m.getNextYear());

        CalendarMonth jan = new CalendarMonth(null, Calendar.JANUARY, 2027);
        assertEquals("11", jan.getPreviousMonth());
        assertEquals("2026", jan.getPreviousYear());
        // With a null handler each day still has an event array, only an empty one; January 1,
        // 2027 is a Friday, cell [5][0].
        assertEquals(0, jan.getMonthArray()[5][0].getCalEvents().length);
    }

    @Test
    public void marksToday() {
        Calendar now = Calendar.getInstance();
        CalendarMonth m = new CalendarMonth(null);
        assertEquals(now.get(Calendar.MONTH), m.getCalMonth());
        int marked = 0;
        for (CalendarDay[] column : m.getMonthArray()) {
            for (CalendarDay day : column) {
                if (day != null && day.getToday()) {
                    marked++;
                    assertEquals(Integer.toString(now.get(Calendar.DATE)), day.getTheDate());
                }
            }
        }
        // Exactly one cell of the current month is flagged as today.
        assertEquals(1, marked);
    }
}
