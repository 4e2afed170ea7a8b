package jwm.common;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

/**
 * Accepts directory entries by name pattern and file age. A null filter array means no filtering,
 * but an empty include array rejects everything of that kind.
 */
public class FileListFilter implements FilenameFilter {
	private String[] dirIncludeFilter;
	public void setDirIncludeFilter( String[] aDirIncludeFilter ) { dirIncludeFilter = aDirIncludeFilter; }
	public String[] getDirIncludeFilter( ) { return dirIncludeFilter; }
	private String[] fileExcludeFilter;
	public void setFileExcludeFilter( String[] aFileExcludeFilter ) { fileExcludeFilter = aFileExcludeFilter; }
	public String[] getFileExcludeFilter( ) { return fileExcludeFilter; }
	private String[] fileIncludeFilter;
	public void setFileIncludeFilter( String[] aFileIncludeFilter ) { fileIncludeFilter = aFileIncludeFilter; }
	public String[] getFileIncludeFilter( ) { return fileIncludeFilter; }
	private String[] dirExcludeFilter;
	public void setDirExcludeFilter( String[] aDirExcludeFilter ) { dirExcludeFilter = aDirExcludeFilter; }
	public String[] getDirExcludeFilter( ) { return dirExcludeFilter; }

	/**
	 * The epoch default lets any file dated after 1970 pass the date check.
	 */
	private Date thresholdDate = new Date( 0 );	// default is start of time so mostly all accepted
	public void setThresholdDate( Date aThresholdDate ) { thresholdDate = aThresholdDate; }
	public Date getThresholdDate( ) { return thresholdDate; }

	private boolean logFlag = false;
	public void setLogFlag( boolean aLogFlag ) { logFlag = aLogFlag; }
	public boolean getLogFlag( ) { return logFlag; }

	/**
	 * Unlike the four-argument form, this replaces the epoch default with the given date.
	 */
	public FileListFilter( String[] aFileIncludeFilter, String[] aFileExcludeFilter, String[] aDirIncludeFilter, String[] aDirExcludeFilter, Date aThresholdDate )
	{
		this.thresholdDate = aThresholdDate;
		try
		{
			this.fileIncludeFilter = aFileIncludeFilter;
			this.fileExcludeFilter = aFileExcludeFilter;
			this.dirIncludeFilter = aDirIncludeFilter;
			this.dirExcludeFilter = aDirExcludeFilter;
		}
		catch( Exception e )
		{
			this.log( "FileListFilter constructor: " + e );
			e.printStackTrace();
		}
	}


	public FileListFilter( String[] aFileIncludeFilter, String[] aFileExcludeFilter, String[] aDirIncludeFilter, String[] aDirExcludeFilter )
	{
		try
		{
			this.fileIncludeFilter = aFileIncludeFilter;
			this.fileExcludeFilter = aFileExcludeFilter;
			this.dirIncludeFilter = aDirIncludeFilter;
			this.dirExcludeFilter = aDirExcludeFilter;
		}
		catch( Exception e )
		{
			this.log( "FileListFilter constructor: " + e );
			e.printStackTrace();
		}
	}

	/**
	 * Sets the directory include list to an empty array, so accept() rejects every subdirectory.
	 */
	public FileListFilter( String aFileIncludeFilter )
	{
		try
		{
			this.fileIncludeFilter = new String[1];
			this.fileIncludeFilter[0] = aFileIncludeFilter;
			this.fileExcludeFilter = new String[0];
			this.dirIncludeFilter = new String[0];
			this.dirExcludeFilter = new String[0];
		}
		catch( Exception e )
		{
			this.log( "FileListFilter constructor: " + e );
			e.printStackTrace();
		}
	}

	public boolean accept( File dir, String fileName )
	{
		this.log( "Accept: " + fileName + "?" );
		// Dropping "." and ".." keeps a directory walk from revisiting the same or parent
		// directory.
		if( fileName.equals( ".." ) || fileName.equals( "." ) )
		{
			return false;
		}
		File dirFile = new File( dir.getAbsolutePath() + File.separator + fileName );

		if( dirFile.isDirectory() )
		{
			// Excludes are checked before includes, so a name matching both is rejected.
			if( dirExcludeFilter != null )
			{
				for( int i = 0; i < dirExcludeFilter.length; i++ )
				{
					if( this.fileSpecMatch( dirExcludeFilter[i], fileName ) )
					{
						this.log( "--- Dir exclude: " + fileName + " (" + dirExcludeFilter[i] + ")" );
						return false;
					}
				}
			}
			if( dirIncludeFilter != null )
			{
				//
				// Go through comparing each entry with filename
				//
				for( int i = 0; i < dirIncludeFilter.length; i++ )
				{
					//
					// If the fileName matches the current filter entry, return true and quit
					//
					if( this.fileSpecMatch( dirIncludeFilter[i], fileName ) )
					{
						this.log( "+++ Dir include: " + fileName + " (" + dirIncludeFilter[i] + ")" );
						return true;
					}
				}
				//
				// There is a directory include filter but this directory was not in it, reject
				//
				this.log( "--- Dir reject: " + fileName );
				return false;
			}
			//
			// There is not a directory include filter so a directory is always accepted
			//
			return true;
		}

		if( fileExcludeFilter != null )
		{
			for( int i = 0; i < fileExcludeFilter.length; i++ )
			{
				if( this.fileSpecMatch( fileExcludeFilter[i], fileName ) )
				{
					this.log( "--- File exclude: " + fileName + " (" + fileExcludeFilter[i] + ")" );
					return false;
				}
			}
		}
		if( fileIncludeFilter != null )
		{
//
// Unlike exclude, a file is rejected here unless it matches an include entry
//
			boolean includeMatch = false;
			for( int i = 0; i < fileIncludeFilter.length; i++ )
			{
				if( this.fileSpecMatch( fileIncludeFilter[i], fileName ) )
				{
					includeMatch = true;
					break;
				}
			}
			if( includeMatch == false )
			{
				this.log( "File include fail: " + fileName );
				return false;
			}
		}
		//
		// File Passed...  Check date
		//
		Date fDate = new Date( dirFile.lastModified() );
		if( fDate.before( thresholdDate ) )
		{
			this.log( "--- Date threshold reject: " + dirFile.getAbsolutePath() + " " + fDate + " " + thresholdDate );
			return false;
		}
		else
		{
			this.log( "+++ File accept: " + dirFile.getAbsolutePath() + " " + fDate + " " + thresholdDate );
			return true;
		}
	}

// Returns true if file name and extension match and false otherwise. Case
// insensitive. Wildcard is considered an exact match
//
	public boolean fileSpecMatch( String refFileSpec, String thisFileSpec )
	{
		String refFileName = refFileSpec;
		String refFileExt = "";
//
// If a period is found then assume extension exists
//
		String thisFileName = thisFileSpec;
		String thisFileExt = "";
		if( refFileSpec.indexOf( "." ) != -1 )
		{
			refFileName = refFileSpec.substring( 0, refFileSpec.lastIndexOf( "." ) );
			refFileExt = refFileSpec.substring( refFileSpec.lastIndexOf( "." ) + 1 );
		}
		if( thisFileSpec.indexOf( "." ) != -1 )
		{
			thisFileName = thisFileSpec.substring( 0, thisFileSpec.lastIndexOf( "." ) );
			thisFileExt = thisFileSpec.substring( thisFileSpec.lastIndexOf( "." ) + 1 );
		}

		//
		// Names must match unless refFileSpec name is wildcard
		//  e.g. "quick" "Quick" is true
		//
		if( refFileName.compareTo( "*" ) != 0 &&
		    refFileName.compareToIgnoreCase( thisFileName ) != 0
		  )
		{
			return false;
		}
		//
		// Extensions must match unless refFileSpec extension is wildcard
		//  e.g. "file.*" "file.txt" is true
		//       "file.t?t" "file.txt" is false (no wildcards within extensions)
		//
		if( refFileExt.compareTo( "*" ) != 0
				&&
		    refFileExt.compareToIgnoreCase( thisFileExt ) != 0
		  )
		{
			return false;
		}
		return true;
	}

	protected void log( String str )
	{
		if( this.logFlag ) System.out.println( str );
	}
}
