/*
 * Specializes Program for the DNS tool, answering a help request by listing the valid options.
 */
package jwm.dns;

import jwm.common.Program;

public class DNSProcessorProgram extends Program {

    public DNSProcessorProgram(String[] args, String propertiesFileName) {
         super(args, propertiesFileName);
    }

    @Override
    public void showHelp() {
       showValidOptions();
    }
}
