/*
 * Searches text files under a directory for a substring. When the C option is given, it also
 * rewrites each file that matched, replacing the first occurrence on every matching line. main
 * splits the file spec into a directory and a name pattern and hands a Directory to grepDirectory,
 * which walks its entries and recurses into subdirectories only under S. grepFile scans and
 * reports each file, and only a file with at least one hit reaches changeFile, which backs it up
 * to <name>.orig and rebuilds it from that copy. grepLine, changeLine and showLine share one
 * matching rule: plain indexOf under CASE, otherwise both sides upper-cased.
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

public class Grep
{
    public static void main(String[] args)
    {
        Directory dir;
        Grep grepProcessor;

        GrepProgram program = new GrepProgram(args, null);
        // With no parsed options nothing is searched and the program ends without output.
        if (program.getOptionCount() > 0)
        {
            String fileSpec = program.getOption("UNKEYED_ARG2");

            // A leading '=' is dropped, so "=src\*.txt" and "src\*.txt" name the same spec.
            if (fileSpec.startsWith("="))
            {
                fileSpec = fileSpec.substring(1);
            }

			// An empty spec, including a bare "=", ends the JVM with status 100 before any
			// directory is read.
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

			// The spec is split at its last backslash: "src\main\*.java" gives directory
			// "src\main" and pattern "*.java", while "*.txt" is searched in the current directory.
			// A forward slash is not a split point and stays in the pattern.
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
				grepProcessor = new Grep();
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
                    // Changing needs both a hit from grepFile and the C option, so files without a
                    // matching line are neither backed up nor rewritten.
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
     * Prints the file's path once, just before its first hit, then one numbered line per hit, and
     * returns whether any line matched. A read error goes to standard output, and the hits seen up
     * to then decide the result. grepLine is passed false, so the '&' flag set here does not
     * affect matching.
     */
    public boolean grepFile(File aFile, GrepProgram aProgram)
    {
        String currLine;
        String searchString;
        boolean logicFlag;
        boolean fileHit = false;

        searchString = aProgram.getOption("UNKEYED_ARG1");
        logicFlag = false;

        // Set only when '&' sits after the first character; a search string beginning with '&'
        // leaves it false.
        if (searchString.indexOf("&") > 0)
        {
            logicFlag = true;
        }

        if (aProgram.isOption("TRACE"))
        {
            System.out.println("grepping file: " + aFile.getAbsolutePath());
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

                if (grepLine(currLine, searchString, false, aProgram))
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

    /**
     * Works in two passes: the file is copied to <name>.orig, then the original is reopened for
     * writing and rebuilt from the copy. Both passes write with println, so the result uses the
     * platform line separator whatever the original used.
     */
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
					// Closing before checkError lets a failed flush on close count as a write
					// error too; the later automatic close has no further effect.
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
            // Returning here skips the second pass, so the original is not truncated when the
            // backup failed.
            return;
        }



        searchString = aProgram.getOption("UNKEYED_ARG1");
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

                if (grepLine(currLine, searchString, false, aProgram))
                {
                    // Only the first occurrence is replaced: searching "foo" in "a foo foo" with
                    // change "bar" gives "a bar foo".
                    newLine = changeLine(currLine, searchString, changeString, false, aProgram);

                    // A '~' in the changed line splits it into several output lines
                    tokenizer = new StringTokenizer(newLine, "~");
                    // Any '~' splits the line, including one already in the original text.
                    // StringTokenizer skips empty pieces, so "x~~y" writes two lines, and a
                    // changed line that is empty or only '~' is dropped from the file.
                    while (tokenizer.hasMoreTokens())
                    {
                        newLine = tokenizer.nextToken();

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
     * With logicFlag true every line matches. Otherwise it is a substring test, in which an empty
     * search spec matches every line because indexOf of "" is 0.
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
     * Needs a line that grepLine accepted with the same arguments, so index is a real position.
     * The tail resumes at index plus the search length: e.g. index 2 and length 3 keep text from
     * position 5.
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
     * The color text is inserted just before the matched part; each call in this class passes "",
     * so the line prints unchanged after its number and colon.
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
