/*
 * Stand-in for the FTP server that jwm.ftp.JFtp uploads to (ftp.host.example), which can't be
 * had here. It starts Apache MINA FtpServer on 127.0.0.1 port 21 for the user and password of
 * JFtp.properties in the working folder, with write rights, serving the folder named on the
 * command line; stubs/hosts points the server's name at this machine.
 * Start: java -cp target/jwm.jar standin.FtpServerStandIn <folder>
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpServerStandIn {

    public static FtpServer start(String aFolder, int aPort) throws Exception {
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(aPort);

        Properties login = new Properties();
        try (FileInputStream in = new FileInputStream("JFtp.properties")) {
            login.load(in);
        }
        BaseUser user = new BaseUser();
        user.setName(login.getProperty("username"));
        user.setPassword(login.getProperty("password"));
        user.setHomeDirectory(new File(aFolder).getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0], 21);
        System.out.println("FTP stand-in serving " + new File(args[0]).getAbsolutePath() + " on 127.0.0.1:21");
    }
}
