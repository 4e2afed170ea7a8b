package jwm.common;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * String helpers for padding, hex output, tokenizing, substitution and word wrapping.
 */
public class EnhString {

	public static final String CYAN = "";
	public static final String RED = "";
	public static final String GREEN = "";
	public static final String MAGENTA = "";
	public static final String YELLOW = "";
	public static final String BLUE = "";
	public static final String WHITE = "";
	public static final String GRAY = "";
	public static final String B_CYAN = "";
	public static final String B_RED = "";
	public static final String B_GREEN = "";
	public static final String B_MAGENTA = "";
	public static final String B_YELLOW = "";
	public static final String B_BLUE = "";
	public static final String B_WHITE = "";
	public static final String B_GRAY = "";

	public static String hexByte( byte b )
	{
  	// Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff" instead of a
  	// sign-extended "ffffffff".
  	String s = Integer.toHexString( b & 0xFF );
  	// Single-digit results get a leading zero, e.g. 10 becomes "a" and then "0A".
  	s = rightJustify( s, 2, '0' );
  	return s.toUpperCase();
	}

	public static String leftJustify( String aString, int size )
	{
		return leftJustify( aString, size, ' ' );
	}


	/**
	 * Pads on the right with padChar up to size, e.g. ("ab", 4, '.') gives "ab..". A string
	 * already at or over size is returned whole, never truncated.
	 */
	public static String leftJustify( String aString, int size, char padChar )
	{
		// If the string is longer than or equal to the size, the pad isn't necessary

		if( aString.length() >= size )
		{
			return aString;
		}

		// Create a pad that contains the required length

		StringBuffer tmp = new StringBuffer();
		for( int i = 0; i < size - aString.length(); i++ )
		{
			tmp.append( padChar );
		}
		return aString + tmp.toString();
	}
	public static String rightJustify( String aString, int size )
	{
		return rightJustify( aString, size, ' ' );
	}


	/**
	 * Pads on the left, e.g. ("7", 3, '0') gives "007". Longer strings are returned unchanged.
	 */
	public static String rightJustify( String aString, int size, char padChar )
	{
		// If the string to be padded is longer than or equal to the size, the pad isn't necessary

		if ( aString.length() >= size )
		{
			return aString;
		}

		// Create a pad that contains the required length

		StringBuffer tmp = new StringBuffer();
		for( int i = 0; i < size - aString.length(); i++ )
		{
			tmp.append( padChar );
		}
		return tmp.toString() + aString;
	}
	public static String[] parseString( String aString )
	{
		return	parseString( aString, " " );
	}

	/**
	 * StringTokenizer skips empty tokens, so "a  b" gives {"a","b"} and an empty or all-delimiter
	 * string gives a zero-length array.
	 */
	public static String[] parseString( String aString, String delim )
	{
		StringTokenizer tr = new StringTokenizer( aString, delim );
		int count = tr.countTokens();
		String[] result = new String[ count ];

		try
		{
			for( int ndx = 0; ndx < count; ndx++ )
			{
				result[ ndx ] = tr.nextToken();
			}
		}
		catch( NoSuchElementException ex )
		{
			result = null;
		}
		return result;
	}

	//
	// Substitute first matching string in line read
	//

	public static String substitute( String currLine, String searchSpec, String changeString, boolean caseSensitive )
	{
		int index=0;

		if( caseSensitive )
		{
			index = currLine.indexOf( searchSpec );
		}
		else
		{
			index = currLine.toUpperCase().indexOf( searchSpec.toUpperCase() );
		}

		String newLine = currLine;
		if( index != -1 )
		{
			newLine = currLine.substring( 0, index ) +
						changeString +
						currLine.substring( index + searchSpec.length() );
		}
		return newLine;
	}
	
	/**
	 * Replaces every match, e.g. ("aXa", "a", "aa", true) gives "aaXaa", because each search
	 * resumes after the inserted text.
	 */
	public static String substituteAll( String currLine, String searchSpec, String changeString, boolean caseSensitive )
	{
		int index = 0;

		String newLine = currLine;
		while( true )
		{
			if( caseSensitive )
			{
				index = newLine.indexOf( searchSpec, index );
			}
			else
			{
				index = newLine.toUpperCase().indexOf( searchSpec.toUpperCase(), index );
			}
	
			if( index == -1 )
			{
				break;
			}
			else
			{
				newLine = newLine.substring( 0, index ) +
							changeString +
							newLine.substring( index + searchSpec.length() );
			}
			// Continue searching after the inserted text
			index += changeString.length();
		}
		return newLine;
	}

	/**
	 * Breaks at the last space at or before index maxWidth, drops that space and trims the rest.
	 * For example ("aaa bbb ccc", 5) gives "aaa\nbbb\nccc". A word with no such space is cut
	 * after maxWidth characters.
	 */
	public static String formatString( String sourceString, int maxWidth )
	{
		StringBuffer result = new StringBuffer() ;

		while( sourceString.length() > maxWidth )
		{
			int unbrokenLength = sourceString.length();
			for( int ndx=maxWidth; ndx > 0; ndx-- )
			{
				if( sourceString.charAt( ndx ) == ' ' )
				{
					if( result.length() > 0 )
					{
						result.append( '\n' );
					}
					result.append( sourceString.substring( 0, ndx ) );
					sourceString = sourceString.substring( ndx+1 );
					sourceString = sourceString.trim();
					break;
				}
			}
			if( sourceString.length() == unbrokenLength )
			{
				if( result.length() > 0 )
				{
					result.append( '\n' );
				}
				result.append( sourceString.substring( 0, maxWidth ) );
				sourceString = sourceString.substring( maxWidth );
			}
		}

		if( result.length() > 0 )
		{
			result.append( "\n" );
		}
		result.append( sourceString );
		return result.toString();
	}

	/**
	 * Only ' ' is stripped, not tabs. An empty or all-space string gives "".
	 */
	public static String trimTrailing( String sourceString )
	{
		for( int i=sourceString.length()-1; i >= 0; i-- )
		{
			if( sourceString.charAt( i ) != ' ' )
			{
				return sourceString.substring( 0, i+1 );
			}
		}
		return "";
	}
}
