/*
 * Uploads a local directory's files to an FTP server, skipping files the server already holds up
 * to date. main builds a JFtpProgram from the arguments, takes the first unkeyed argument as the
 * local root, and hands the root's children to jFtpProcessDirectory. jFtpProcessDirectory maps
 * each file to a remote path and calls sendOneFile until it succeeds or the retries run out.
 * sendOneFile opens its own connection, compares the remote timestamp and size, creates any
 * missing remote directories, and stores the file. rootDir must be set before processing starts,
 * and the login fields are filled once in the constructor.
 */
package jwm.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import jwm.common.EnhFileBase;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/** uploads the files of a local directory to an FTP server, skipping files that are up to date
 */
public class JFtp {

  /**
   * Connection settings are read once in the constructor and reused by every sendOneFile call.
   */
  private String server;
  private String username;
  private String password;
  /**
   * This is the local prefix that is replaced by the remote root when remote names are built.
   */
  private String rootDir;

  public void setRootDir(String aRootDir) {
    rootDir = aRootDir;
  }
  public String getRootDir() {
    return rootDir;
  }

  /** The server and its login come from the program's properties (JFtp.properties). */
  public JFtp(JFtpProgram aProgram) {
    server = aProgram.getProperty("server");
    username = aProgram.getProperty("username");
    password = aProgram.getProperty("password");
  }

  public static void main(String[] args)  {

    JFtpProgram program = new JFtpProgram(args, "JFtp");
    if ( program.getOptionCount() > 0 ) {
        String aRootPath = program.getOption("UNKEYED_ARG1");
        if ( aRootPath.equals("") ) {
            System.out.println("Error: No filespec.");
            System.exit(100);
        }
        try {
          System.out.println(aRootPath);
          File root = new File(aRootPath);
          File[] fileList = root.listFiles();
          // If the path is not a readable directory, fileList is null; the length print then
          // throws a NullPointerException, which is caught and printed below.
          System.out.println(fileList.length);

          JFtp jFtpProcessor = new JFtp(program);
          // The root is compared with each file's absolute path, so it is kept absolute too.
          jFtpProcessor.setRootDir(root.getAbsolutePath());
          jFtpProcessor.jFtpProcessDirectory(fileList, program);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  public void jFtpProcessDirectory(File[] fileList, JFtpProgram aProgram) {
    if (fileList != null) {
      for (int i=0; i<fileList.length; i++) {
        if (fileList[i].isDirectory()) {
          // Without option S, subdirectories are skipped entirely, so only the top level is
          // uploaded.
          if (aProgram.isOption("S")) {
            File[] childList = fileList[i].listFiles();
            jFtpProcessDirectory(childList, aProgram);
          }
        } else {
System.out.println("======================================================================="+"  "+new Date()+"======"+fileList[i].getAbsolutePath());
            // The remote name is derived from the local absolute path, rootDir and the fixed
            // remote root "\ftpuser\web", with backslashes between its folders whatever the local
            // separator.
            String remoteFileName = EnhFileBase.changeFileNameRoot(fileList[i].getAbsolutePath(), rootDir, "\\ftpuser\\web").replace(File.separatorChar, '\\');
            Calendar fileTimeStamp = Calendar.getInstance();
            // The local modification time is held in a Calendar so it can be compared with the
            // remote FTPFile timestamp using after.
            fileTimeStamp.setTimeInMillis(fileList[i].lastModified());

            long fileLength = fileList[i].length();

            int j=0;
            // Failures are printed with j before the check and the increment, so the loop gives up
            // after 22 failed calls (j from 0 to 21).
            while ( !sendOneFile( fileList[i].getAbsolutePath(), remoteFileName, fileTimeStamp, fileLength ) ) {
              System.out.println("Failed...( "+j+" try ) "+fileList[i].getAbsolutePath());
              if (j > 20) {
                System.out.println("*********** Giving Up!!!!! *********** on: " + fileList[i].getAbsolutePath());
                break;
              }
              j++;
            }
        }
      }
    }
  }

    public boolean sendOneFile(String localFile, String remoteFile, Calendar fileTimeStamp, long fileLength) {
        // Both flags are fixed to true, so each call uploads in binary mode.
        boolean storeFile = true;
        boolean binaryTransfer = true;
        boolean success = true;
  
        // Each call uses a fresh client that connects, logs in, transfers and disconnects, so one
        // failed file does not affect the next.
        FTPClient ftp = new FTPClient();
        System.out.println("Send: "+ localFile + " -- " + remoteFile+" -- ");

        try {
            ftp.connect(server);
            int reply = ftp.getReplyCode();

            if ( !FTPReply.isPositiveCompletion(reply) ) {
                ftp.disconnect();
                success = false;
                System.out.println("FTP server refused connection.");
            }
        } catch (Throwable e) {
            // A connection failure only marks the call as failed and execution still reaches the
            // login step, where any exception is caught by the outer handler.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (Throwable f) {}
            }
            System.out.println("Exception: "+e);
            success = false;
        }

        try {
            if ( !(ftp.login(username, password)) ) {
                ftp.logout();
                success = false;
            } else {
                if (binaryTransfer)
                    ftp.setFileType(FTP.BINARY_FILE_TYPE);

                ftp.enterLocalPassiveMode();

                if (storeFile) {
                  boolean needsXfer = true;

                  // The file path is listed directly. A null or empty result means there is no
                  // remote copy, and the upload proceeds.
                  FTPFile ftpFile[] = ftp.listFiles(remoteFile);

                  if (ftpFile != null && ftpFile.length > 0) {
                    System.out.println("Local: "+fileTimeStamp.getTime()+" Remote: "+ftpFile[0].getTimestamp().getTime());
                    // If the remote copy is the same age or newer, it is skipped. If the local
                    // file is newer and longer, it is re-sent as an incomplete earlier upload; if
                    // it is newer but not longer, it is skipped. For example, a local file of 1200
                    // bytes at 10:05 against a remote file of 800 bytes at 10:00 is sent.
                    if ( !(fileTimeStamp.after(ftpFile[0].getTimestamp())) ) {
                      needsXfer = false;
                    } else {
                      if (fileLength > ftpFile[0].getSize()) {
                        System.out.println("smaller target but later date.  Assume failed previous transfer");
                      } else {
                        needsXfer = false;
                      }
                    }
                  }

                  if (needsXfer) {
                    // Split on backslashes, "\ftpuser\web\a\b.txt" gives ["", "ftpuser", "web", "a",
                    // "b.txt"]. Piece 0 is the empty text before the leading backslash.
                    String[] remoteDirs = remoteFile.split("\\\\");
                    String path = "";

                    // walk up the remote path until an existing directory is found
                    int i = remoteDirs.length-1;
                    // Each pass tries the parent folders of the file, starting deepest. For
                    // "\ftpuser\web\a\b.txt", i=4 tries "\ftpuser\web\a". If only "\ftpuser\web"
                    // exists, the loop breaks at i=3 with that path.
                    while (i > 0) {
                      path = "";
                      for (int j=1; j<i; j++) {
                        path += "\\"+remoteDirs[j];
                      }
                      ftp.changeWorkingDirectory(path);
                      int reply = ftp.getReplyCode();
                      if (FTPReply.isPositiveCompletion(reply)) {
                        break;
                      }
                      i--;
                    }

                    // create the missing directories below it
                    for (int j=i; j<remoteDirs.length-1; j++) {
                      // This continues from the last path that was tried: with i=3 it appends "\a"
                      // and creates "\ftpuser\web\a". makeDirectory results are not checked, so
                      // the store reply decides success.
                      path += "\\"+remoteDirs[j];
                      ftp.makeDirectory(path);
                    }

                    try (InputStream input = new FileInputStream(localFile)) {
                      ftp.storeFile(remoteFile, input);
                    }

                    // This reply code belongs to the storeFile call just above it.
                    int reply = ftp.getReplyCode();

                    if (FTPReply.isPositiveCompletion(reply)) {
                        System.out.println( reply + " -- success");
                    } else {
                        success = false;
                        System.out.println("failed...");
                    }
                  } else {
                    System.out.println("Up to date. ");
                  }
                } else {
                    try (OutputStream output = new FileOutputStream(localFile)) {
                      ftp.retrieveFile(remoteFile, output);
                    }
                }
                // Logout is reached only after a successful login; the finally block disconnects
                // on every path.
                ftp.logout();
            }
        } catch (Throwable e) {
            success = false;
            System.out.println("Exception: "+e);
        } finally {
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (Throwable f) {
                    // do nothing
                }
            }
        }
        return success;
    }




}
