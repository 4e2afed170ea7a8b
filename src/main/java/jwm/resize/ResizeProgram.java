/*
 * Sets up the shared Program argument handling used by Resize and ImageSize. It registers S for
 * descent into subdirectories and SIZE for the largest image dimension in pixels.
 */
package jwm.resize;

import jwm.common.Program;
import jwm.common.ProgramOption;

/**
 * ResizeProgram.java
 *
 */
public class ResizeProgram extends Program
{

    /**
	 * ResizeProgram
	 *
	 * @param args
	 * @param propertiesFileName
	 */
	public ResizeProgram(String[] args, String propertiesFileName)
	{
		super(args, propertiesFileName);
	}


	@Override
	public void populateValidOptions()
	{
		validOptions.put("S", new ProgramOption("/s -- subdirectories"));
		validOptions.put("SIZE", new ProgramOption("/size -- max size of largest dimension of image (in pixels)"));
	}


}
