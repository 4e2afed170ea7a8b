/*
 * Reports where a fully qualified class name would be found on the running JVM's class path. main
 * takes the name from the first argument and passes it to find, which splits java.class.path with
 * parseString and checks each entry in order. Entries with an archive suffix are opened and
 * scanned for the matching ".class" entry. Any other entry is treated as a directory and probed
 * for the class file on disk. Each hit is printed with its last-modified time, and all output,
 * errors included, goes to standard out.
 */
package jwm.findclass;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/** lists the class path entries (jars, zips and directories) that contain a given class
  */
public class FindClass {

    public static void main(String[] args)  {

      // A missing first argument ends the program with an ArrayIndexOutOfBoundsException before
      // anything is printed.
      String classFile = args[0];
      System.out.println();

      FindClass findClass = new FindClass();
      findClass.find(classFile);
    }

    public void find(String classFile) {
      System.out.println("==============================================================="+classFile);
      boolean found = false;

      String classPath = System.getProperty("java.class.path");
      // Entries are split on the platform's path separator, ';' on Windows and ':' elsewhere.
      String[] classPathEntries = parseString(classPath, File.pathSeparator);

      for ( int i=0; i<classPathEntries.length; i++) {
        System.out.println("~~~"+classPathEntries[i]);
        // Only these four exact spellings count as archives, so an entry such as "lib/x.Jar" falls
        // through to the directory branch.
        if ( classPathEntries[i].endsWith(".jar") || classPathEntries[i].endsWith(".zip") || classPathEntries[i].endsWith(".ZIP") || classPathEntries[i].endsWith(".JAR")) {

          try (JarFile jarFile = new JarFile(classPathEntries[i])) {
            Enumeration enumeration = jarFile.entries();
            while (enumeration.hasMoreElements()) {
              ZipEntry entry = (ZipEntry) enumeration.nextElement();
              String elementName = entry.getName();
              // Archive entry names use '/', so "a.b.C" is compared as "a/b/C.class". The scan of
              // this archive stops at the first match.
              if (elementName.equals(classFile.replace('.','/') + ".class")) {
                System.out.println( "--- " + classPathEntries[i] + " (" + new Date (new File(classPathEntries[i]).lastModified()) + " )" );
                found = true;
                break;
              }
            }

          } catch (Exception e) {
            // Any failure to open or read an archive, such as a missing file or one that is not a
            // zip, is printed with its stack trace, and the loop goes on with the next entry.
            System.out.println("****** "+e);
            e.printStackTrace(System.out);
          }
        } else {
          // Drops a trailing separator so the joined path has a single one.
          if (classPathEntries[i].endsWith(File.separator))
            classPathEntries[i] = classPathEntries[i].substring(0, classPathEntries[i].length()-1);
          // For example, the entry "classes" and the name "a.b.C" on Unix give
          // "classes/a/b/C.class".
          String tmpClassFile = classPathEntries[i] + File.separator + classFile.replace('.',File.separatorChar) + ".class";
          File cFile = new File( tmpClassFile );
          if (cFile.exists()) {
            System.out.println( "--- " + tmpClassFile + " ( " + new Date(cFile.lastModified()) + " )" );
          }
        }
      }

    }

  /**
   * Counts the tokens first to size the array, then fills it. StringTokenizer skips runs of
   * delimiters, so "a::b" gives ["a","b"] and an empty string gives an empty array. The catch
   * returns null only if fewer tokens come back than were counted.
   */
  public static String[] parseString(String aString, String delim) {
    StringTokenizer tr = new StringTokenizer(aString, delim);
    int count = tr.countTokens();
    String[] result = new String[count];
    for (int i = 0; i < count; i++) {
      try {
        result[i] = tr.nextToken();
      } catch (NoSuchElementException ex) {
        result = null;
        break;
      }
    }
    return result;
  }


}
