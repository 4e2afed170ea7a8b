/*
 * Runs an endless incremental backup loop. Each pass takes the unkeyed command-line arguments in
 * order and splits each one into a directory and a file pattern. It then walks that directory
 * through Directory objects and calls backup on every file, entering subdirectories only when /s
 * is set. Each pass ends with a 50-minute sleep.
 */
package jwm.incrbak;

import java.util.Date;

import jwm.common.Directory;

public class IncrBak
{

	public static void main (String[] args)
	{
		IncrBakProgram program = new IncrBakProgram(args, "IncrBak");
		int i;
		String fileSpec;
		try
		{
			while (true)
			{
				// Arguments are read as UNKEYED_ARG1, UNKEYED_ARG2 and so on, and the first empty
				// result ends the pass.
				for (i = 1; !(fileSpec = program.getOption("UNKEYED_ARG" + i)).equals(""); i++)
				{
					IncrBak incrBakProcessor = new IncrBak();

					incrBakProcessor.processOneFileSpec(fileSpec, program);
				}
				System.out.println ("\n" + "---- pause 50 minutes...." + (new Date()).toString());
				Thread.sleep (3000000); // 50 minutes, in miliseconds
			}
		}
		catch (Exception e)
		{
			// Any exception, from any file spec or from the sleep, leaves the while loop, so the
			// program stops after printing the trace.
			e.printStackTrace();
		}
    }


	public void processOneFileSpec (String fileSpec, IncrBakProgram program) throws Exception
	{
		String[] dirIncl = new String[1];
		String[] dirExcl = new String[2];
		String[] fileIncl = new String[1];
		String[] fileExcl = new String[16];
		dirIncl[0] = "*.*";
		dirExcl[0] = "Archive";
		dirExcl[1]	= "Pinnacle Studio Auxiliary Files";
		fileExcl[0] = "*.exe";
		fileExcl[1] = "*.obj";
		fileExcl[2] = "*.class";
		fileExcl[3] = "*.pch";
		fileExcl[4] = "*.avi";
		fileExcl[5] = "*.wmv";
		fileExcl[6] = "*.rm";
		fileExcl[7] = "*.wma";
		fileExcl[8] = "*.mpg";
		fileExcl[9]= "*.wav";
		fileExcl[10] = "*.mp3";
		fileExcl[11] = "*.bak";
		fileExcl[12] = "*.sfap0";
		fileExcl[13] = "*.mp4";
		fileExcl[14] = "*.sem";
		fileExcl[15] = "*.log";

		// Only a backslash separates the path. For example, C:\docs\*.txt gives directory C:\docs
		// and pattern *.txt, while a bare *.txt is searched in the current directory.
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
		System.out.println ("\n" + "----------------- Archiving: " + fileSpec);
		Directory dir = new Directory(fileSpec, fileIncl, fileExcl, dirIncl, dirExcl);
		incrBakDirectory (dir, program);
	}

	/**
	 * Backs up the files of a directory, descending into subdirectories when /s is set
	 *
	 *
	 */
	public void incrBakDirectory(Directory aDirectory, IncrBakProgram aProgram)
	{
		if(aDirectory.getContents() != null)
		{
			for (int i = 0; i < aDirectory.getContents().length; i++)
			{
				if(aDirectory.getContents()[i].isDirectory())
				{
					if (aProgram.isOption("S"))
					{
						Directory childDir = new Directory (aDirectory.getContents()[i].getAbsolutePath(), aDirectory);
						incrBakDirectory (childDir, aProgram);
					}
				}
				else
				{
					// Both properties are read again for every file, and a non-numeric
					// MAXDAYSOLDFORARCHIVE makes parseInt throw NumberFormatException.
					aDirectory.getContents()[i].backup (aProgram.getProperty("BACKUPROOT"), Integer.parseInt(aProgram.getProperty("MAXDAYSOLDFORARCHIVE")), false);
				}
			}
		}
	}


}
