package jwm.common;

public class Currency
{
  /**
   * Formats cents as dollars. For example, 12345 gives "$123.45" and 5 gives "$0.05".
   */
  public static String int2Dollars(int cents)
  {
    String sCents = Integer.toString(cents);
    if (sCents.length() > 2) 
    {
      return "$" + 
             sCents.substring(0, sCents.length() - 2) +
             "." +
             sCents.substring(sCents.length() - 2);
    }
    else
    {
      return "$0." + (sCents.length() < 2 ? "0" : "") + sCents;
    }
  }    
}
