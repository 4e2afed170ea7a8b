/*
 * Extends File to cache the modification time and the directory flag after the first query, and to
 * back a file up into a mirror tree plus a timestamped archive copy. backup skips files older than
 * the given number of days. Otherwise it copies the file when the mirror copy is missing or
 * differs in timestamp or length. It then adds an archive copy when the archive Directory's
 * matchByDate returns false, and runs that directory's cleanup. The day helpers turn millisecond
 * differences into whole days.
 */
package jwm.common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class File1 extends File {

	private long lastModifiedDate = 0L;

	private boolean directoryFlag;
	private boolean directoryFlagRetrieved = false;

	public File1( String parent, String name )
	{
		super( parent, name );
	}

	public File1( String name )
	{
		super( name );
	}

	public long lastModified()
	{
		// Zero means not yet read, so a file whose time reads as 0 (such as one that does not
		// exist) is queried again on every call. A non-zero value is kept for the object's
		// lifetime, so later changes on disk are not seen.
		if( lastModifiedDate == 0L )
		{
			lastModifiedDate = super.lastModified();
		}
		return lastModifiedDate;
	}

	public boolean isDirectory()
	{
		if( ! directoryFlagRetrieved )
		{
			directoryFlag = super.isDirectory();
			directoryFlagRetrieved = true;
		}
		return directoryFlag;
	}

	public boolean backup( String backupDirRoot, int days, boolean verboseFlag )
	{
		if( verboseFlag )System.out.println( "=================" );
		// Backs up only files changed after a cutoff of now minus days; for example, days 7 gives
		// this time of day one week ago.
		if( this.lastModified() > this.getAdjustedDate( days ).getTime() )
		{
			// The mirror path is the root plus the absolute path with ':' made '_', e.g. root
			// "D:\bak" and "C:\data\a.txt" give "D:\bak\C_\data\a.txt".
			String currBackupFileName = backupDirRoot + File.separator + this.getAbsolutePath().replace( ':', '_' );
			File1 currBackupFile = new File1( currBackupFileName );
			boolean needUpdate = true;
			if( currBackupFile.exists() )
			{
				// The copy is skipped only when both the timestamp and the length match.
				if( this.lastModified() == currBackupFile.lastModified() )
				{
					if( this.length() == currBackupFile.length() )
					{
						needUpdate = false;
					}
				}
			}
			if( needUpdate )
			{
				boolean rc = EnhFileBase.copy( this.getAbsolutePath(), currBackupFile.getAbsolutePath() );
				if( rc )
				{
					this.log( verboseFlag, "copy successful: " + this.getAbsolutePath() + " " + currBackupFile.getAbsolutePath() );
				}
				else
				{
					this.log( verboseFlag, "copy failed: " + this.getAbsolutePath() + " " + currBackupFile.getAbsolutePath() );
				}
			}
			else
			{
				this.log( verboseFlag, "up to date: " + this.getAbsolutePath() + " " + currBackupFile.getAbsolutePath() );
			}
			// The archive directory is the backup path plus "_". The extension is taken from the
			// last '.' in the file's own name.
			Directory incrBakDir = new Directory( currBackupFileName + "_" );
			if( incrBakDir.matchByDate( this ) == false )
			{
				SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd-HH.mm.ss" );
				String incrBakName = currBackupFileName + "_" + File.separator + "Archived-" + formatter.format( new java.util.Date() );
				// The extension is appended only when the last '.' comes after the last separator,
				// so "...\v1.2\readme" gets none.
				if( currBackupFileName.lastIndexOf( '.' ) > currBackupFileName.lastIndexOf( File.separatorChar ) )
				{
					incrBakName += currBackupFileName.substring(  currBackupFileName.lastIndexOf( '.' ) );
				}
				boolean rc = EnhFileBase.copy( this.getAbsolutePath(), incrBakName );
				if( rc )
				{
					// Archive outcomes are printed whatever verboseFlag says.
					this.log( true, "copy successful: " + this.getAbsolutePath() + " " + incrBakName );
				}
				else
				{
					this.log( true, "copy failed: " + this.getAbsolutePath() + " " + incrBakName );
				}
			}
			else
			{
				this.log( verboseFlag, "up to date in incr backup directory: " + this.getAbsolutePath() );
			}
			incrBakDir.incrBakDirectoryCleanup( verboseFlag );
		}
		else
		{
			this.log( verboseFlag, "over " + days + " days old.  Not backed up. " + this.getAbsolutePath() );
		}
		// Returns true on every path; copy failures show only in the log output.
		return true;
	}

	public Date getAdjustedDate( int days )
	{
		Calendar cal = new GregorianCalendar();
		cal.add( Calendar.DATE, -days );
		return cal.getTime();
	}
	
	public void log( boolean verboseFlag, String text )
	{
		if( verboseFlag )
		{
			System.out.println( text );
		}
	}

	public int getAgeInDays()
	{
		// Truncates to whole days, so a file changed 36 hours ago is 1 day old.
		long delta = (new Date()).getTime() - this.lastModified();
		return (int)(delta /1000 /60 /60 /24);
	}
	
	public static int getNumberOfDaysDifference( File file1, File file2 )
	{
		// Positive when file1 is newer than file2.
		long delta = file1.lastModified() - file2.lastModified();
		return (int)(delta /1000 /60 /60 /24);
	}
}
