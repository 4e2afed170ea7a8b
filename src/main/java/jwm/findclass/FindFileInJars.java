/*
 * Searches a directory tree for jar entries whose names contain a given text. main reads the text
 * and the root directory from the first two arguments and hands the root's children to findInDir.
 * findInDir recurses into subdirectories and scans every jar whose path ends in ".jar" in any
 * case. Each matching entry is printed together with its jar.
 */
package jwm.findclass;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/** lists the jar entries below a directory whose names contain a given text
  */
public class FindFileInJars {

    public static void main(String[] args)  {

      String fileName = args[0];
      String aRootPath = args[1];
      System.out.println();

      try {
        File root = new File(aRootPath);
        File[] fileList = root.listFiles();

        FindFileInJars findFile = new FindFileInJars();
        findFile.findInDir(fileName, fileList);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void findInDir(String fileName, File[] fileList) {
      // listFiles gives null for an unreadable or non-directory path, so that level is skipped.
      if (fileList != null) {
        for (int i=0;i<fileList.length;i++) {
          if (fileList[i].isDirectory()) {
            File[] childList = fileList[i].listFiles();
            findInDir(fileName, childList);
          } else if ( (fileList[i].getAbsolutePath().toUpperCase()).endsWith(".JAR")) {
            try (JarFile jarFile = new JarFile(fileList[i])) {
              Enumeration enumeration = jarFile.entries();

              while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();

                // The match is a case-sensitive substring match anywhere in the full entry name,
                // so "Util" matches both "a/b/StringUtil.class" and "META-INF/Util.txt".
                if (entry.getName().indexOf(fileName) > -1) {
                  System.out.println(entry.getName() + "--- in: " + fileList[i] + " (" + new Date(fileList[i].lastModified()) + " )");
                }
              }
            } catch (Exception e) {
              // An unreadable jar is reported on one line and the walk continues.
              System.out.println("******" + fileList[i] + " " + e);
            }
          }
      
        }
      }



    }


}
