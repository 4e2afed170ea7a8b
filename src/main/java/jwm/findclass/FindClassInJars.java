/*
 * Searches a directory tree for jar files that contain a given class. main reads the class name
 * and the root directory from the first two arguments and hands the root's children to findInDir.
 * findInDir recurses into subdirectories and opens every file whose path ends in ".jar" in any
 * letter case. Unlike FindClass, every matching jar is printed, not just the first.
 */
package jwm.findclass;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/** lists the jars below a directory that contain a given class
  */
public class FindClassInJars {

    public static void main(String[] args)  {

      String classFile = args[0];
      String aRootPath = args[1];
      System.out.println();

      try {
        File root = new File(aRootPath);
        File[] fileList = root.listFiles();

        FindClassInJars findClass = new FindClassInJars();
        findClass.findInDir(classFile, fileList);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void findInDir(String classFile, File[] fileList) {
      // listFiles gives null when the path is not a readable directory, so such a level is skipped
      // silently.
      if (fileList != null) {
        for (int i=0;i<fileList.length;i++) {
          if (fileList[i].isDirectory()) {
            File[] childList = fileList[i].listFiles();
            findInDir(classFile, childList);
          } else if ( (fileList[i].getAbsolutePath().toUpperCase()).endsWith(".JAR")) {
            try (JarFile jarFile = new JarFile(fileList[i])) {
              Enumeration enumeration = jarFile.entries();

              while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();

                // The class name is turned into a '/'-separated entry name, so "a.b.C" matches
                // only "a/b/C.class".
                if (entry.getName().equals(classFile.replace('.','/') + ".class")) {
                  System.out.println("--- " + fileList[i] + " (" + new Date(fileList[i].lastModified()) + " )");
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
