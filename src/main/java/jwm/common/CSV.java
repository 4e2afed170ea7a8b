/*
 * Reads one fixed CSV file with ExcelCSVParser and prints every field as row index, column index
 * and value, with a "=====" line before each row; any failure is printed instead.
 */
package jwm.common;

import com.Ostermiller.util.ExcelCSVParser;

import java.io.File;
import java.io.FileReader;

public class CSV
{
  public static void main(String[] args)
  {
    try
    {
      FileReader csvFile = new FileReader(new File("c:\\temp\\jbfcontact.csv"));

      String [][] fields = ExcelCSVParser.parse(csvFile);
      for (int i = 0; i < fields.length; ++i)
      {
        System.out.println("=====");
        for (int j = 0; j < fields[i].length; ++j)
        {
          System.out.println(i + " " + j + " " + fields[i][j]);
        }
      }
    } catch (Exception e) {
      System.out.println(e);
    }
  }
}
