/*
 * Reads file paths one per line from a fixed list file and prints each one beside the key
 * EnhFile.uniqueContentsKey returns for it, stopping at end of input or on any exception.
 */
package jwm.common;

import java.io.FileReader;
import java.io.LineNumberReader;

public class FileContentsHash 
{
	public static void main( String[] args )
	{
		try
		{
			LineNumberReader fileList = new LineNumberReader( new FileReader( "c:\\temp\\out" ) );
			while( true )
			{
				String currFile = fileList.readLine();
				if( currFile == null )
				{
					break;
				}
				String uniqueKey = EnhFile.uniqueContentsKey( currFile );
				System.out.println( currFile + " === " + uniqueKey );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace( System.err );
		}
	}
}
