/*
 * Helpers for building SQL string literals and for database access configured by a db.properties
 * file. prepareStringField doubles single quotes and optionally wraps the result in quotes.
 * getConnection and getDbData each load the same four keys, jdbcDriver, dbUrl, dbUserId and
 * dbPassword, from propertiesRoot + "db.properties", then either open a JDBC connection directly
 * or build and initialize a DBData.
 */
package jwm.common;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import jwm.db.DBData;
import jwm.logger.ExceptionHandlerImpl;
import jwm.logger.LogImpl;

public class DBUtil
{
  /**
   * Example: O'Brien becomes 'O''Brien' with quoteFlag true and O''Brien without; null input is
   * treated as empty, giving '' or an empty string.
   */
  public static String prepareStringField(String inputString, boolean quoteFlag)
  {
    StringBuffer  outputString;
    char          currentChar;

    outputString = new StringBuffer("");

    if (inputString != null)
    {
      for (int i = 0; i < inputString.length(); ++i)
      {
        currentChar = inputString.charAt(i);
        if (currentChar == '\'')
        {
          outputString.append('\'');
        }
        outputString.append(currentChar);
      }
    }
    if (quoteFlag)
      return "'" + outputString.toString() + "'";
    else
      return outputString.toString();
  }
  
  public static String prepareStringField(String inputString)
  {
    return prepareStringField(inputString,true);
  }

  public static Connection getConnection(String propertiesRoot)
  {
    Properties properties;
    String     dbUrl;
    String     dbUserId;
    String     dbPassword;
    String     jdbcDriver;
    Connection connection;

    properties = new Properties();
    // propertiesRoot is joined without a separator, so it must end with one: "conf/" reads
    // conf/db.properties.
    try (FileInputStream in = new FileInputStream(propertiesRoot + "db.properties"))
    {
      properties.load(in);
    }
    catch (Exception e)
    {
      // A missing or unreadable file is only reported; properties stay empty and every getProperty
      // below returns null.
      System.err.println(propertiesRoot + "db.properties does not exist.");
    }
    dbUrl      = properties.getProperty("dbUrl");
    dbUserId   = properties.getProperty("dbUserId");
    dbPassword = properties.getProperty("dbPassword");
    jdbcDriver = properties.getProperty("jdbcDriver");
    connection = null;

    try
    {
      // Any failure here, including a null driver name from empty properties, is caught and leaves
      // connection null, so callers must check the result.
      Class.forName(jdbcDriver).newInstance();

      connection = DriverManager.getConnection(dbUrl, dbUserId, dbPassword);
    }
    catch(Exception e)
    {
      System.err.println("Error getting jdbcDriver class (DBUtil).");
    }
    return connection;
  }
  
  public static DBData getDbData(String propertiesRoot)
  {
    Properties properties;
    properties = new Properties();
    try (FileInputStream in = new FileInputStream(propertiesRoot + "db.properties"))
    {
      properties.load(in);
    }
    catch (Exception e)
    {
      System.err.println(propertiesRoot + "db.properties does not exist.");
    }
    
    
    DBData dbData = new DBData (properties.getProperty("jdbcDriver"),
                                properties.getProperty("dbUrl"),
                                properties.getProperty("dbUserId"),
                                properties.getProperty("dbPassword"),
                                new LogImpl(500),
                                new ExceptionHandlerImpl());
    
    // initialize runs before the object is returned, even when the properties could not be read.
    dbData.initialize();
    
    return dbData;
  }
}
