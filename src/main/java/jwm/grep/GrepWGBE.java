/*
 * Finds lines containing the fixed text "/<%=urlPrefix%>/". When the C option is present, it
 * rewrites the first such occurrence on each of them as "<%=urlPrefix%>/", removing the leading
 * slash. The first unkeyed argument and the C value are read but replaced by these constants, so
 * the search and change text never come from the command line. main builds a Directory from the
 * spec, grepDirectory walks it, and grepFile reports hits. changeFile backs each hit file up to
 * <name>.orig before rewriting it from that copy. Matching is case-insensitive unless CASE is set.
 */
package jwm.grep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import jwm.common.Directory;
import jwm.common.EnhString;

public class GrepWGBE
{
    public static void main(String[] args)
    {
        Directory dir;
        GrepWGBE grepProcessor;

        GrepProgram program = new GrepProgram(args, null);
        if (program.getOptionCount() > 0)
        {
            // The spec keeps any leading '=', unlike Grep.
            String fileSpec = program.getOption("UNKEYED_ARG2");

			if (fileSpec.compareTo("") == 0)
			{
				System.out.println("Error: No filespec.");
				System.exit(100);
			}

			String[] dirIncl = new String[1];
			String[] dirExcl = new String[1];
			String[] fileIncl = new String[1];
			String[] fileExcl = new String[4];

			dirIncl[0] = "*.*";
			dirExcl[0] = "";
			fileExcl[0] = "*.exe";
		    fileExcl[1] = "*.obj";
	        fileExcl[2] = "*.class";
		    fileExcl[3] = "*.pch";

			// "web\*.jsp" searches directory "web" for "*.jsp"; without a backslash the pattern is
			// searched in ".".
			int sepNdx = fileSpec.lastIndexOf('\\');

			if (sepNdx != -1)
			{
				fileIncl[0] = fileSpec.substring(sepNdx + 1);
				fileSpec = fileSpec.substring(0, sepNdx);
			}
			else
			{
				fileIncl[0] = fileSpec;
				fileSpec = ".";
			}

			try
			{
				dir = new Directory(fileSpec, fileIncl, fileExcl, dirIncl, dirExcl);
				grepProcessor = new GrepWGBE();
				grepProcessor.grepDirectory(dir, program);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
        }
    }

    public void grepDirectory(Directory aDirectory, GrepProgram aProgram)
    {
        Directory childDir;

        if (aDirectory.getContents() != null)
        {
            for (int i = 0; i < aDirectory.getContents().length; i++)
            {
                if (aDirectory.getContents()[i].isDirectory())
                {
                    if (aProgram.isOption("S"))
                    {
                        childDir = new Directory(aDirectory.getContents()[i].getAbsolutePath(), aDirectory);
                        grepDirectory(childDir, aProgram);
                    }
                }
                else
                {
                    // C acts only as a switch here, since its value is overwritten in changeFile.
                    if (grepFile(aDirectory.getContents()[i], aProgram))
                    {
                        if (aProgram.isOption("C"))
                        {
                            changeFile(aDirectory.getContents()[i], aProgram);
                        }
                    }
                }
            }
        }
    }

    /**
     * Prints the path once before the first hit, then each hit with its line number. A read error
     * is printed to standard output, and the hits counted so far are returned.
     */
    public boolean grepFile(File aFile, GrepProgram aProgram)
    {
        String currLine;
        String searchString;
        boolean logicFlag;
        boolean fileHit = false;

        searchString = aProgram.getOption("UNKEYED_ARG1");
        // Overrides the argument just read, so every run looks for this text.
        searchString = "/<%=urlPrefix%>/";
        logicFlag = false;

        // The fixed text has no '&', so the flag stays false and grepLine does a substring test.
        if (searchString.indexOf("&") > 0)
        {
            logicFlag = true;
        }

        if (aProgram.isOption("TRACE"))
        {
            // Trace output here also names the search text.
            System.out.println("grepping file: " + aFile.getAbsolutePath() + " for " + searchString);
        }

        try (LineNumberReader textFile = new LineNumberReader(new FileReader(aFile)))
        {
            while (true)
            {
                currLine = textFile.readLine();

                if (currLine == null)
                {
                    break;
                }

                if (grepLine(currLine, searchString, logicFlag, aProgram))
                {
                    if (fileHit == false)
                    {
                        System.out.println("" + aFile.getAbsolutePath());
                        fileHit = true;
                    }

                    showLine(currLine, searchString, textFile.getLineNumber(), "", aProgram);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }

        return fileHit;
    }

    public void changeFile(File aFile, GrepProgram aProgram)
    {
        String currLine;
        String searchString;
        boolean logicFlag;

        String changeString;
        String newLine;
        StringTokenizer tokenizer;

        // Keep a copy of the original file as <name>.orig. If the copy fails, the file is left as
        // it is.
        try (LineNumberReader textFile = new LineNumberReader(new FileReader(aFile));
             PrintWriter outFile = new PrintWriter(new FileOutputStream(aFile.getAbsolutePath() + ".orig")))
        {
            while (true)
            {
                currLine = textFile.readLine();

                if (currLine == null)
				{
					// Closing before checkError makes a failed flush on close show up as a write
					// error; the automatic close afterwards adds nothing.
					textFile.close();
					outFile.close();
					break;
				}
				outFile.println(currLine);
            }
            // PrintWriter keeps write errors to itself
            if (outFile.checkError())
            {
                throw new IOException("cannot write " + aFile.getAbsolutePath() + ".orig");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
            // Leaving before the second pass keeps the original intact when no backup exists.
            return;
        }



        searchString = aProgram.getOption("UNKEYED_ARG1");
        searchString = "/<%=urlPrefix%>/";
        logicFlag = false;

        if (searchString.indexOf("&") > 0)
        {
            logicFlag = true;
        }

        if (aProgram.isOption("TRACE"))
        {
            System.out.println("changing file: " + aFile.getAbsolutePath());
        }

        changeString = aProgram.getOption("C");
        // With this change text, href='/<%=urlPrefix%>/a.jsp' becomes href='<%=urlPrefix%>/a.jsp'.
        changeString = "<%=urlPrefix%>/";

        // Opening the writer empties the original file, so from here on its text exists only in
        // ".orig".
        try (LineNumberReader textFile = new LineNumberReader(new FileReader(aFile.getAbsolutePath() + ".orig"));
             PrintWriter outFile = new PrintWriter(new FileOutputStream(aFile.getAbsolutePath())))
        {
            while (true)
            {
                currLine = textFile.readLine();

                if (currLine == null)
                {
                    break;
                }

                // Same test as the scan, so only lines reported earlier change, and others are
                // copied as read. Only the first occurrence per line is rewritten, so a line
                // holding two of them needs a second run.
                if (grepLine(currLine, searchString, logicFlag, aProgram))
                {
                    newLine = changeLine(currLine, searchString, changeString, logicFlag, aProgram);

                    // A '~' in the changed line splits it into several output lines
                    tokenizer = new StringTokenizer(newLine, "~");
                    // The constant text holds no '~', so any split comes from '~' characters
                    // already in the line; empty pieces are skipped, so an empty result is
                    // dropped.
                    while (tokenizer.hasMoreTokens())
                    {
                        newLine = tokenizer.nextToken();

						// Shown with the original line number, matched on the change text.
						showLine(newLine, changeString, textFile.getLineNumber(), "", aProgram);
						outFile.println(newLine);
                    }
                }
                else
                {
                    outFile.println(currLine);
                }
            }

            outFile.close();
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Without CASE, upper-casing both sides also matches "/<%=URLPREFIX%>/", which changeLine then
     * replaces with the constant's own casing.
     */
    public boolean grepLine(String currLine, String searchSpec, boolean logicFlag, GrepProgram aProgram)
    {
        int index;

        if (logicFlag == false)
        {
            if (aProgram.isOption("CASE"))
            {
                index = currLine.indexOf(searchSpec);
            }
            else
            {
                index = currLine.toUpperCase().indexOf(searchSpec.toUpperCase());
            }

            if (index == -1)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a line grepLine accepted, so index is a real position; with the 16-character search
     * text, the tail resumes 16 characters after index.
     */
    public String changeLine(String currLine, String searchSpec, String changeString, boolean logicFlag, GrepProgram aProgram)
    {
        int index = 0;
        String newLine;

        if (logicFlag == false)
        {
            if (aProgram.isOption("CASE"))
            {
                index = currLine.indexOf(searchSpec);
            }
            else
            {
                index = currLine.toUpperCase().indexOf(searchSpec.toUpperCase());
            }
        }

        newLine = currLine.substring(0, index) + changeString + currLine.substring(index + searchSpec.length());
        return newLine;
    }

    /**
     * color is inserted before the matched part; both callers pass "", so lines print unchanged
     * after the number and colon.
     */
    public void showLine(String currLine, String searchSpec, int lineNum, String color, GrepProgram aProgram)
    {
       int index;
       if (aProgram.isOption("CASE"))
	   {
			index = currLine.indexOf(searchSpec);
	   }
	   else
	   {
			index = currLine.toUpperCase().indexOf(searchSpec.toUpperCase());
	   }

       if (index != -1)
	   {
			System.out.println(" " + EnhString.rightJustify(Integer.toString(lineNum), 5) + ":" + "" + " " + currLine.substring(0, index) + color + currLine.substring(index, index + searchSpec.length()) + "" + currLine.substring(index + searchSpec.length()));
	   }
	   else
	   {
		   	System.out.println(" " + EnhString.rightJustify(Integer.toString(lineNum), 5) + ":" + "" + " " + currLine);
	   }
    }
}
