package jwm.servletlogger;

import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Loggers that write to a file named after the logger, &lt;name&gt;.log in the system's temporary
 * folder.
 */
public class FileLog
{
    /**
     * The file is opened on the first call for a name; anAppend says whether it keeps what an
     * earlier run wrote. If the file can't be opened, the logger still writes to the console.
     */
    public static synchronized Logger getSysLogger(String aName, boolean anAppend)
    {
        Logger logger = Logger.getLogger(aName);
        if (logger.getHandlers().length == 0)
        {
            try
            {
                FileHandler handler = new FileHandler("%t/" + aName + ".log", anAppend);
                handler.setFormatter(new SimpleFormatter());
                logger.addHandler(handler);
            }
            catch (Exception e)
            {
                e.printStackTrace(System.err);
            }
        }
        return logger;
    }
}
