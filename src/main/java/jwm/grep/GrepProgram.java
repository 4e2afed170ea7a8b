/*
 * Declares the grep command's options, S, CASE, C and TRACE, in the inherited validOptions map and
 * decodes entity names in option values into literal characters.
 */
package jwm.grep;

import jwm.common.EnhString;
import jwm.common.Program;
import jwm.common.ProgramOption;

public class GrepProgram extends Program
{
    public GrepProgram(String[] args, String propertiesFileName)
    {
        super(args, propertiesFileName);
    }

    @Override
    public void populateValidOptions()
    {
        validOptions.put("S", new ProgramOption("/s -- subdirectories"));
        validOptions.put("CASE", new ProgramOption("/case-- case-sensitive"));
        validOptions.put("C", new ProgramOption("/c=<changestring>"));
        validOptions.put("TRACE", new ProgramOption("/trace-- show all file names"));
    }

    /**
     * Replaces the grep escape entities in the value with the characters they stand for.
     */
    @Override
    protected String processEscapeStrings(String keyValue)
    {
        // Each entity becomes one character, and none of the results contains '&', so a
        // replacement cannot form a later entity; e.g. "a&grep_space;b" becomes "a b".
        keyValue = EnhString.substituteAll(keyValue, "&grep_equals;", "=", false);
        keyValue = EnhString.substituteAll(keyValue, "&grep_quote;", "\"", false);
        keyValue = EnhString.substituteAll(keyValue, "&grep_space;", " ", false);
        keyValue = EnhString.substituteAll(keyValue, "&grep_slash;", "/", false);
        keyValue = EnhString.substituteAll(keyValue, "&grep_newline;", "\n", false);
        keyValue = EnhString.substituteAll(keyValue, "&grep_dash;", "-", false);

        return keyValue;
    }

    @Override
    public void showHelp()
    {
        // Help is just the option list with the descriptions registered above.
        showValidOptions();
    }
}
