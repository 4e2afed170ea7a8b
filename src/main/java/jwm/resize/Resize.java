/*
 * Shrinks JPEG images in place under a root directory and keeps a copy of each original under a
 * second root. main reads the image root and the backup root from the first two unkeyed arguments,
 * along with the optional /size limit. ResizeDirectory then walks the files, recursing with /s.
 * Each JPEG whose JPGImage.getScale result is not 1 is copied away and then overwritten with a
 * scaled version.
 */
package jwm.resize;

import java.io.File;

import javax.swing.ImageIcon;

import jwm.common.EnhFileBase;
import jwm.common.JPGImage;

/**
 * Program to resize images
 *
 *
 */
public class Resize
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
	 * @param args - <path>
	 */
	public static void main (String[] args)
	{
		ResizeProgram program = new ResizeProgram(args, "Resize");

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
				System.out.println("Path: " + root.getAbsolutePath());
				File[] fileList = root.listFiles();
				// listFiles gives null when the root is not a readable directory, so reading
				// length throws and the catch below prints the trace.
				System.out.println(fileList.length + " files found");

				Resize resizeProcessor = new Resize();
				// The root is compared with each file's absolute path, so it is kept absolute too.
				resizeProcessor.setRootDir(root.getAbsolutePath());
				resizeProcessor.setNewRoot(newRootSpec);
        
				if(program.isOption("SIZE")) 
				{
					// A non-integer /size value makes parseInt throw and ends the run through the
					// same catch. Without /size the limit stays 640.
					int sizeValue = Integer.parseInt(program.getOption("SIZE"));
					resizeProcessor.setSize(sizeValue);
				}

				resizeProcessor.ResizeDirectory(fileList, program);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void ResizeDirectory (File[] fileList, ResizeProgram aProgram)
	{
		if(fileList != null)
		{

			for (int i = 0; i < fileList.length; ++i) 
			{
				if(fileList[i].isDirectory())
				{
					if (aProgram.isOption("S"))
					{
						File[] childList = fileList[i].listFiles();
						ResizeDirectory(childList, aProgram);
					}
				}
				else
				{

					if (fileList[i].getAbsolutePath().toUpperCase().indexOf(".JPG")		> 0)
					{
						float scale = JPGImage.getScale(fileList[i].getAbsolutePath(), size);
						System.out.println(scale);
						// When getScale gives exactly 1, the file is left as it is, neither copied
						// nor rewritten.
						if (scale != 1)
						{
							String backupFileName = EnhFileBase.changeFileNameRoot (fileList[i].getAbsolutePath(), rootDir, newRoot);
							// The copy must come before writeJPGImage overwrites the original
							// path, because the unscaled image survives only in the copy.
							EnhFileBase.copy (fileList[i].getAbsolutePath(), backupFileName);
							ImageIcon newImage = JPGImage.createScaledImage(fileList[i].getAbsolutePath(), size);
							System.out.print ("scale: " + scale + "; new size: " + newImage.getIconWidth() + ", " + newImage.getIconHeight() + "; ");
							JPGImage.writeJPGImage (newImage.getImage(), fileList[i].getAbsolutePath());
						}
					}
				}
			}
		}
	}

}
