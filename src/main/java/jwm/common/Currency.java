/*
 * Converts a count of cents into a dollar string, with any sign placed after the dollar mark.
 */
package jwm.common;

public class Currency
{
  /**
   * Formats cents as dollars. For example, 12345 gives "$123.45", 5 gives "$0.05" and -5 gives
   * "$-0.05".
   */
  public static String int2Dollars(int cents)
  {
    String sign = cents < 0 ? "-" : "";
    // Widening to long before Math.abs keeps Integer.MIN_VALUE positive, since its absolute value
    // does not fit in an int.
    String sCents = Long.toString(Math.abs((long) cents));
    if (sCents.length() > 2) 
    {
      return "$" + sign + 
             sCents.substring(0, sCents.length() - 2) +
             "." +
             sCents.substring(sCents.length() - 2);
    }
    else
    {
      return "$" + sign + "0." + (sCents.length() < 2 ? "0" : "") + sCents;
    }
  }    
}
