package jwm.common;

import java.io.File;
import java.util.Comparator;

/**
 * Orders File objects by modification time, the newest first.
 */
public class FileDateComparator implements Comparator
{

  public int compare(Object a, Object b)
  {
    return Long.compare(((File)b).lastModified(), ((File)a).lastModified());
  }
}
