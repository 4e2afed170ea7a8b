/*
 * Lists the pixel size of each JPEG under a root directory. main reads the root from the first
 * unkeyed argument, with options parsed by ResizeProgram and the Resize properties file.
 * imageSizeDirectory prints each JPEG path with the text JPGImage.toString gives for it, recursing
 * into subdirectories only with /s.
 */
package jwm.resize;

import java.io.File;

import jwm.common.JPGImage;

/**
 * Program to list the sizes of JPG images
 *
 *
 */
public class ImageSize
{
	private String rootDir;
	public void setRootDir(String aRootDir)
	{
		rootDir = aRootDir;
	}
	public String getRootDir()
	{
		return rootDir;
	}


	private String newRoot;
	public void setNewRoot(String aNewRoot)
	{
		newRoot = aNewRoot;
	}
	public String getNewRoot()
	{
		return newRoot;
	}


	private float size = 640;
	public void setSize(float aSize)
	{
		size = aSize;
	}
	public float getSize()
	{
		return size;
	}


	/**
	 *
	 * @param args - <path> (/s)
	 */
	public static void main (String[] args)
	{
		ResizeProgram program = new ResizeProgram(args, "Resize");

		// With an option count of zero, nothing is read or printed.
		if(program.getOptionCount() > 0) 
		{
			String aRootPath = program.getOption("UNKEYED_ARG1");
			String newRootSpec = program.getOption("UNKEYED_ARG2");

			if (aRootPath.equals(""))
			{
				System.out.println("Error: No filespec.");
				System.exit(100);
			}
			try
			{
				File root = new File(aRootPath);
				File[] fileList = root.listFiles();

				ImageSize imageSizeProcessor = new ImageSize();
				imageSizeProcessor.setRootDir(aRootPath);
				imageSizeProcessor.setNewRoot(newRootSpec);

				imageSizeProcessor.imageSizeDirectory(fileList, program);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void imageSizeDirectory (File[] fileList, ResizeProgram aProgram)
	{
		// listFiles gives null for a path that is not a readable directory, so such a path is
		// skipped.
		if(fileList != null)
		{

			for (int i = 0; i < fileList.length; ++i) 
			{
				if(fileList[i].isDirectory())
				{
					if (aProgram.isOption("S"))
					{
						File[] childList = fileList[i].listFiles();
						imageSizeDirectory(childList, aProgram);
					}
				}
				else
				{
					// The match is on the upper-cased full path, so photo.jpg, PHOTO.JPEG and
					// x.jpg.txt all count as JPEG.
					if (fileList[i].getAbsolutePath().toUpperCase().indexOf(".JPG")		> 0)
					{
						System.out.println (fileList[i] + " : " + JPGImage.toString(fileList[i].getAbsolutePath()));
					}
				}
			}
		}
	}

}
