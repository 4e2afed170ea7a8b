/*
 * Orders File objects by name only, ignoring letter case and the parent path; arguments that are
 * not File throw ClassCastException.
 */
package jwm.common;

import java.io.File;
import java.util.Comparator;

public class DirFileComparator implements Comparator
{

  public int compare(Object a, Object b)
  {
    String aFileName = ((File)a).getName();
    String bFileName = ((File)b).getName();
    return aFileName.compareToIgnoreCase(bFileName);
  }

  public boolean equals(Object a)
  {
    return false;
  }
}
