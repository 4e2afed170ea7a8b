/*
 * Declares the S option, which makes JFtp descend into subdirectories of the local root.
 */
package jwm.ftp;

import jwm.common.Program;
import jwm.common.ProgramOption;

/** command line options of JFtp
 */
public class JFtpProgram extends Program {

    public JFtpProgram(String[] args, String propertiesFileName)  {
        super(args, propertiesFileName);
    }

    @Override
    public void populateValidOptions() {
      validOptions.put("S", new ProgramOption("/s -- subdirectories"));
    }
}
