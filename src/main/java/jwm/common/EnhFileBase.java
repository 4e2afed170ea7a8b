/*
 * Static helpers for whole-file work: byte-level and line-level comparison, copying that keeps the
 * source timestamp, a signed byte-sum checksum, a size lookup and a content key built from the
 * last two. The methods that open files use their own streams, print any stack trace to standard
 * output and return a fallback (false, -1, 0 or a marker string) instead of throwing.
 * changeFileNameRoot works on strings alone and has no such fallback.
 */
package jwm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;

/**
 * This class provides additional functionality on top of the 
 * java.io.File class.
 */
public class EnhFileBase {

    /**
     * Both files are read in full 100000-byte chunks and compared position by position; a file
     * that ends first differs at its end. In the mismatch dump, '\n' is shown as '^' and '\r' as
     * '~' so each dump stays on one line. Any exception yields false.
     */
    public static boolean binCompare(
            String file1Name, String file2Name) {
        
        // Counts bytes compared across all chunks, so the printed position is 1-based over the
        // whole file. Example: a difference at index 5 of the second chunk prints 100006.
        int offset=0;
        File file1 = new File(file1Name);
        File file2 = new File(file2Name);
        try (FileInputStream fis1 = new FileInputStream(file1);
             FileInputStream fis2 = new FileInputStream(file2)) {
            int count1, count2;
            byte[] buffer1 = new byte[100000];
            byte[] buffer2 = new byte[100000];


            for (;;) {

                // readNBytes blocks until the buffer is full or the stream ends, so both chunks
                // cover the same file positions. A plain read could return different counts for
                // equal files.
                count1 = fis1.readNBytes(buffer1, 0, buffer1.length);
                count2 = fis2.readNBytes(buffer2, 0, buffer2.length);
                // Both streams ending together is the only way out of the loop besides a mismatch,
                // so reaching it means every byte was equal.
                if (count1 == 0 && count2 == 0) {
                    break;
                }

                for (int i=0; i<Math.max(count1, count2); i++) {
                    offset++;

                    // Positions past the shorter chunk count as a mismatch, so a file that is a
                    // prefix of the other is reported as different at its end.
                    if (i >= Math.min(count1, count2) || buffer1[i] != buffer2[i]) {

                        fis1.close();
                        fis2.close();

                        // Each dump shows at most 20 bytes from the mismatch. Math.max(0, ...)
                        // gives an empty dump for a file that has no byte at that position.
                        System.out.println("A-(" + (offset) + ") \"" 
                            + (new String(buffer1, i
                            ,Math.max(0, Math.min(20, (count1 - i))))).replace(
                                '\n', '^').replace('\r', '~') + "\"");

                        System.out.println("B-(" + (offset) + ") \"" 
                            + (new String(buffer2, i
                            ,Math.max(0, Math.min(20, (count2 - i))))).replace('\n', '^')
                            .replace('\r', '~') + "\"");

                        return(false);
                    } // end of byte does not match
                } // end of looping through buffer
            }  // end of for(;;)



            fis1.close();
            fis2.close();

            return(true);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return(false);
        }
    }
    
    
    /**
     * Removes the "oldRoot" from "origFileName" and adds in the new
     * root passed in.
     */
    public static String changeFileNameRoot(
            String origFileName, String oldRoot, String newRoot) {
        
        
        // origFileName must be at least as long as oldRoot, or substring throws. The prefix is
        // compared ignoring case, with backslashes treated as slashes, while the remainder keeps
        // its own separators. Example: 'C:\data\a.txt' with old root 'c:/data' and new root
        // 'D:/bak' gives 'D:/bak\a.txt'.
        if (origFileName.substring(0, oldRoot.length())
                            .replace('\\', '/')
                .compareToIgnoreCase(
                            oldRoot.replace('\\', '/')) 
                            != 0) {
            
            // A mismatch is reported as this marker string, not as an exception or null.
            return("*** Root Doesn't Match ***");
        }
        
        return(newRoot + origFileName.substring(oldRoot.length()));
    }

    
    
    /**
     * Compares text line by line, ignoring leading and trailing whitespace on each line; a file
     * that ends first counts as a mismatch. At the first difference both line numbers and lines
     * are printed, with null for a file that had already ended.
     */
    public static boolean compare(String file1Name, String file2Name) {
        
        File file1 = new File(file1Name);
        File file2 = new File(file2Name);
        try (LineNumberReader textFile1 = 
                new LineNumberReader(new FileReader(file1));
             LineNumberReader textFile2 = 
                new LineNumberReader(new FileReader(file2))) {
            String currLine1, currLine2;

            for (;;) {
                currLine1 = textFile1.readLine();
                currLine2 = textFile2.readLine();

                if (currLine1 == null) {
                    if (currLine2 == null) {
                        textFile1.close();
                        textFile2.close();
                    
                        return(true);
                    }
                    
                    // File2 is longer than file1
                    break;
                }
                
                if (currLine2 == null) {
                    // Break out if file1 is longer than file2
                    break;
                }

                if (!currLine1.trim().equals(currLine2.trim())) {
                    // Break out if there is a mismatch
                    break;
                }

            } // end of for(;;)

            System.out.println(
                "   A-(" + textFile1.getLineNumber() + ")" + currLine1);
            
            System.out.println(
                "   B-(" + textFile2.getLineNumber() + ")" + currLine2);

            textFile1.close();
            textFile2.close();

            return(false);
            
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return(false);
        }
    }

    
    
    public static boolean copy(String fromFileName, String toFileName) {
        try {
            int count;
            File fromFile = new File(fromFileName);
            File toFile = new File(toFileName);
            
            
            // Creates missing parent directories first; mkdirs runs only when the parent does not
            // exist yet.
            if (toFile.getParentFile().exists()
                || toFile.getParentFile().mkdirs()) {
                try (FileInputStream fis = new FileInputStream(fromFile);
                     FileOutputStream fos = new FileOutputStream(toFile)) {
                    byte[] buffer = new byte[100000];


                    for (;;) {

                        if ((count=fis.read(buffer)) == -1) {
                            break;
                        }

                        fos.write(buffer, 0, count);

                    }


                    // The streams are closed before the timestamp is copied below, so no later
                    // write can change the destination's modification time.
                    fos.flush();
                    fos.close();
                    fis.close();
                }

                // keep the modification date of the source file
                toFile.setLastModified(fromFile.lastModified());

                return(true);

            } else {
                System.out.println("mkdirs fail (" + toFileName + ")");
                return(false);
            }
            
        } catch (Exception e) {
            System.out.println(
                "** Copy Failed: " + fromFileName + " --> " + toFileName);
                
            e.printStackTrace(System.out);
            
            return(false);
        }
    }



    /**
     * Returns a sum of signed bytes, so values 0x80 to 0xFF subtract: bytes 0x01 and 0xFF sum to 1
     * + (-1) = 0. The sum ignores byte order and wraps on int overflow. Failure returns -1, a
     * value that a readable file can also produce.
     */
    public static int fileCRC(String fileName) {
        int value=0;
        
        File file1 = new File(fileName);
        try (FileInputStream fis1 = new FileInputStream(file1)) {
            int count;
            byte[] buffer1 = new byte[100000];


            for (;;) {

                if ((count=fis1.read(buffer1)) == -1) {
                    break;
                }
            
                for (int i=0; i<count; i++) {
                    value += buffer1[i];
                } 
            }

            fis1.close();

        } catch (Exception e) {
            e.printStackTrace(System.out);
            return(-1);
        }
        
        return(value);
    }
    
    
    /**
     * Gets the size of the specified file. Returns 0 if it could not be read.
     */
    public static int getSize(File aFile) {
        // Takes the size from available() on a freshly opened stream rather than from the file's
        // length.
        int size;
        
        try (FileInputStream fis = new FileInputStream(aFile)) {
            size = fis.available();
            
        } catch (Exception e) {
            e.printStackTrace(System.out);
            size = 0;
        }
        
        return(size);
    }
    
    
    /**
     * Creates a key that identifies the file by its contents.
     */
    public static String uniqueContentsKey(String fileName) {
        // The key is the checksum, the size, then bytes 1990 to 1999 of the first read, all joined
        // by '_'. Example: a 5000-byte file gives 'sum_5000_b1990_..._b1999', and a file under
        // 1991 bytes gets no byte part. A failed checksum still adds -1 here, while failures below
        // return '*Error*'.
        StringBuffer retVal = new StringBuffer();
        
        retVal.append(Integer.toString(EnhFileBase.fileCRC(fileName)));
        
        try {

            int count;
            
            File file1 = new File(fileName);
            retVal.append("_" + Integer.toString(EnhFileBase.getSize(file1)));

            FileInputStream fis1 = new FileInputStream(file1);
            byte[] buffer1 = new byte[2000];
            // A single read may return fewer than 2000 bytes; count limits the sampled range
            // either way.
            count = fis1.read(buffer1);

            fis1.close();

            for (int i=1990; i < count; i++) {
                retVal.append("_"+Byte.toString(buffer1[i])); 
            }

        } catch (Exception e) {
            e.printStackTrace(System.out);
            return("*Error*");
        }
        
        return(retVal.toString());
    }

}
