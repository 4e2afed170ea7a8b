/*
 * Sets up the shared Program argument handling for IncrBak and registers the S option, which
 * IncrBak checks before descending into subdirectories.
 */
package jwm.incrbak;

import jwm.common.Program;
import jwm.common.ProgramOption;

/**
 * IncrBakProgram.java
 *
 */
public class IncrBakProgram extends Program
{

    /**
	 * IncrBakProgram
	 *
	 * @param args
	 * @param propertiesFileName
	 */
	public IncrBakProgram(String[] args, String propertiesFileName)
	{
		super(args, propertiesFileName);
	}


	@Override
	public void populateValidOptions()
	{
		validOptions.put("S", new ProgramOption("/s -- subdirectories"));

	}


}
