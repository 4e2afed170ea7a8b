/*
 * Holds JDBC connection settings and a lazily opened Connection, logging through Log and passing
 * failures to an ExceptionHandler. Settings come from the six-argument constructor or from the
 * setters. getConnection calls open when no connection is held, and terminate closes the
 * connection and clears the field, so the next getConnection reopens it. initialize also loads the
 * driver class by name before connecting, and it does nothing when a connection already exists.
 */
package jwm.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import jwm.logger.ExceptionHandler;
import jwm.logger.Log;
import jwm.servletlogger.FileLog;

public class DBData {


   protected Connection connection;
   protected DataVersionHandler versionHandler;
   private String dbPassword, jdbcDriver, dbUrl, dbUserId;
   protected ExceptionHandler exceptionHandler;
   protected Log log;
   /**
    * Set only by the two constructors that take arguments, from log.getSysLogger(this).
    */
   protected Logger sysLogger;

   //Property connection
   public Connection getConnection() {
      // Opens the connection on first use. If open fails, the handler is called and null is
      // returned.
      if (connection == null) {
         open();
      }
      return connection;
   }
   public void setConnection(Connection aConnection) {
      connection = aConnection;
   }
   //Property versionHandler
   public void setVersionHandler(DataVersionHandler aVersionHandler) {
      versionHandler = aVersionHandler;
   }
   public DataVersionHandler getVersionHandler() {
      return versionHandler;
   }
   //Property dbPassword
   public String getDbPassword() {
      return dbPassword;
   }
   public void setDbPassword(String aDbPassword) {
      dbPassword = aDbPassword;
   }
   //Property jdbcDriver
   public void setJdbcDriver(String aJdbcDriver) {
      jdbcDriver = aJdbcDriver;
   }
   public String getJdbcDriver() {
      return jdbcDriver;
   }
   //Property dbUrl
   public String getDbUrl() {
      return dbUrl;
   }
   public void setDbUrl(String aDbUrl) {
      dbUrl = aDbUrl;
   }
   //property dbUserId
   public String getDbUserId() {
      return dbUserId;
   }
   public void setDbUserId(String aDbUserId) {
      dbUserId = aDbUserId;
   }
   //Property exceptionHandler
   public ExceptionHandler getExceptionHandler() {
      return exceptionHandler;
   }
   public void setExceptionHandler(ExceptionHandler aExceptionHandler) {
      exceptionHandler = aExceptionHandler;
   }
   //Property log
   public Log getLog() {
      return log;
   }
   public void setLog(Log aLog) {
      log = aLog;
   }
   //Property currUserName
   protected String currUserName = "---";
   public void setCurrUserName(String aCurrUserName) {
      currUserName = aCurrUserName;
   }
   public String getCurrUserName() {
      return currUserName;
   }
   //Property sqlHistory
   protected boolean sqlHistory = false;
   public void setSqlHistory(boolean aSqlHistory) {
      sqlHistory = aSqlHistory;
   }
   public boolean getSqlHistory() {
      return sqlHistory;
   }

   public DBData() {

   }

   public DBData(String aJDBCDriver, String aDBUrl, String aDBUserId,String aDBPassword,Log aLog, ExceptionHandler aExceptionHandler) {
      jdbcDriver = aJDBCDriver;
      dbUrl = aDBUrl;
      dbUserId = aDBUserId;
      dbPassword = aDBPassword;
      log = aLog;
      exceptionHandler=aExceptionHandler;
      // Requires a non-null aLog, because the system logger comes from it.
      sysLogger = log.getSysLogger(this);
   }
   public DBData(Connection aConnection, Log aLog, ExceptionHandler aExceptionHandler) {
      connection = aConnection;
      log = aLog;
      exceptionHandler = aExceptionHandler;
      sysLogger = log.getSysLogger(this);
   }

   public int getDBType(){
           // Chooses by substring, so any URL containing "db2", such as "jdbc:db2:sample", gives
           // DBTYPE_DB2. The check is case-sensitive.
           if(dbUrl.indexOf("db2") != -1){
                return DBData.DBTYPE_DB2;
           } else {
                return DBData.DBTYPE_OTHER;
           }
   }
   public void initialize() {
      // Skips all of this when a connection is already held, so calling initialize twice connects
      // only once.
      if (connection == null){
         try {
            // Loading the driver class by name lets the driver register with DriverManager before
            // getConnection is called.
            Class.forName(jdbcDriver).newInstance();
            log.logEvent("Connecting to database: \"" + dbUrl + "\"");
            connection = DriverManager.getConnection(dbUrl,dbUserId,dbPassword);
            if (connection == null){
               log.logEvent(4,"Null db2 connection");
            }

         } catch (Exception e) {
            log.logEvent(4,"DBData.initialize(): "+e);
            // The error is not rethrown: the handler decides what happens, and connection stays
            // null.
            exceptionHandler.handleException(e);
         }
      }
   }
   public void open() {
      try {
         log.logEvent("DBData.open() "+dbUrl+" "+dbUserId);
         // Unlike initialize, this always opens a new connection and replaces any held one. No
         // driver class is loaded here.
         connection = DriverManager.getConnection(dbUrl, dbUserId, dbPassword);
         log.logEvent("after DBData.open() "+connection);
      } catch (Exception e) {
         log.logEvent(4,"DBData.initialize(): "+e);
         exceptionHandler.handleException(e);
      }
   }
   public void terminate() {
      try {
         connection.close();
         // Cleared only after close succeeds, so getConnection then reopens. If close throws, the
         // field still holds the old connection.
         connection = null;
      } catch (Exception e) {
         exceptionHandler.handleException(e);
      }
   }

   //Mini factory...
   public static Object getInstanceFromString(String className) {
       Class classObject;
       Object instance = null;

       try {
           // Requires an accessible no-argument constructor. Any failure is logged as severe and
           // null is returned.
           classObject = Class.forName(className);
           instance = classObject.newInstance();
       } catch(Exception e) {
           //Static context has no sysLogger, so use FileLog to handle exception.
           FileLog.getSysLogger("DBData", false).severe(e.toString()); 
           return null;
       }
       return instance;
   }

   /**
    * Possible return values of getDBType.
    */
   public static final int DBTYPE_DB2 = 1;
   public static final int DBTYPE_OTHER = 2;
}
