/*
 * Decides which directory entries a listing keeps. Directories and files each have their own
 * include and exclude pattern lists, and a modification-date cutoff applies to files only. accept
 * checks the exclude list before the include list and hands each pattern test to fileSpecMatch.
 * That method splits names at their last dot and matches each part either exactly, ignoring case,
 * or against a literal '*'. All filter settings are plain mutable fields, seen by every holder of
 * the same instance.
 */
package jwm.common;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

public class DirFileFilter implements FileFilter {
    
    /**
     * Patterns a directory name must match for accept to keep it. Null keeps every directory that
     * is not excluded, while an empty array keeps none.
     */
    private String[] dirIncludeFilter;
    
    public void setDirIncludeFilter(String[] aDirIncludeFilter) {
        this.dirIncludeFilter = aDirIncludeFilter;
    }
    
    public String[] getDirIncludeFilter() {
        return(this.dirIncludeFilter);
    }
    
    
    /**
     * Patterns that reject a file whatever the include list says, because accept checks them
     * first. Null skips the check.
     */
    private String[] fileExcludeFilter;
    
    public void setFileExcludeFilter(String[] aFileExcludeFilter) {
        this.fileExcludeFilter = aFileExcludeFilter;
    }
    
    public String[] getFileExcludeFilter() {
        return(this.fileExcludeFilter);
    }
    
    
    private String[] fileIncludeFilter;
    
    public void setFileIncludeFilter(String[] aFileIncludeFilter) {
        this.fileIncludeFilter = aFileIncludeFilter;
    }
    
    public String[] getFileIncludeFilter() {
        return(this.fileIncludeFilter);
    }    
    
    
    private String[] dirExcludeFilter;
    
    public void setDirExcludeFilter(String[] aDirExcludeFilter) {
        this.dirExcludeFilter = aDirExcludeFilter;
    }
    
    public String[] getDirExcludeFilter() {
        return(this.dirExcludeFilter);
    }
    
    
    /**
     * Cutoff for files only: a file whose last-modified time is strictly earlier is rejected. The
     * epoch default rejects no file with a non-negative timestamp.
     */
    private Date thresholdDate = new Date(0);
    
    public void setThresholdDate(Date aThresholdDate) {
        this.thresholdDate = aThresholdDate;
    }
    
    public Date getThresholdDate() {
        return(this.thresholdDate);
    }
    
    
    public DirFileFilter(
            String[] aFileIncludeFilter
            ,String[] aFileExcludeFilter
            ,String[] aDirIncludeFilter
            ,String[] aDirExcludeFilter
            ,Date aThresholdDate) {
        
        this.fileIncludeFilter = aFileIncludeFilter;
        this.fileExcludeFilter = aFileExcludeFilter;
        this.dirIncludeFilter = aDirIncludeFilter;
        this.dirExcludeFilter = aDirExcludeFilter;
        this.thresholdDate = aThresholdDate;
        
        // A null date is replaced by the epoch so accept can call before() on it without a null
        // check.
        if (this.thresholdDate == null) {
            this.thresholdDate = new Date(0);
        }
    }
    
    
    public boolean accept(File dirFile) {
        String fileName = dirFile.getName();
        
        // The entries for the current and parent directory are rejected before any pattern test.
        if (fileName.equals("..") || fileName.equals(".")) {
            return(false);
        }
        
        
        
        // Directories skip the date check entirely, so an old directory still passes while its old
        // files are filtered out.
        if(dirFile.isDirectory()) {
            if (this.dirExcludeFilter != null) {
                for (int i=0; i < this.dirExcludeFilter.length; i++) {
                    if (this.fileSpecMatch(
                            this.dirExcludeFilter[i], fileName)) {
                        return(false);
                    }
                }
            }
            
            
            if (this.dirIncludeFilter == null) {
                return(true);
            }
            
            
            for (int i=0; i < this.dirIncludeFilter.length; i++) {
                if (this.fileSpecMatch(this.dirIncludeFilter[i], fileName)) {
                    return(true);
                }
            }
            
            
            
        } else {
        
            
            Date fDate = new Date(dirFile.lastModified());

            if (fDate.before(this.thresholdDate)) {
                return(false);
            }
            

            if (this.fileExcludeFilter != null) {
                for (int i=0; i < this.fileExcludeFilter.length; i++) {
                    if (this.fileSpecMatch(
                            this.fileExcludeFilter[i], fileName)) {
                        return(false);
                    }
                }
            }
            

            if (this.fileIncludeFilter == null) {
                return(true);
            }
            
            
            for (int i=0; i < this.fileIncludeFilter.length; i++) {
                if (this.fileSpecMatch(this.fileIncludeFilter[i], fileName)) {
                    return(true);
                }
            }
            
        }
        
        // Reached when an include list exists but none of its patterns matched, including the case
        // of an empty include array.
        return(false);
    }

    
    /**
     * Splits both names at their last dot into base and extension; a name without a dot has an
     * empty extension. Each pattern part matches when it is exactly '*' or equals the name's part
     * ignoring case, so '*' works only as a whole part, never as a partial wildcard. Example:
     * '*.java' against 'Foo.JAVA' gives bases '*' and 'Foo' and extensions 'java' and 'JAVA', so
     * it matches. Against 'a.tar.gz' the extension is 'gz', so it fails. 'Makefile' matches
     * 'makefile' but not 'Makefile.txt'.
     */
    public boolean fileSpecMatch(String refFileSpec, String thisFileSpec) {
        String refFileName = refFileSpec;
        String refFileExt = "";
        String thisFileName = thisFileSpec;
        String thisFileExt = "";
        
        if (refFileSpec.indexOf(".") != -1) {
            refFileName = 
                    refFileSpec.substring(0, refFileSpec.lastIndexOf("."));
            refFileExt = 
                    refFileSpec.substring(refFileSpec.lastIndexOf(".") + 1);
        }
        
        
        if (thisFileSpec.indexOf(".") != -1) {
            thisFileName = 
                    thisFileSpec.substring(0, thisFileSpec.lastIndexOf("."));
            thisFileExt = 
                    thisFileSpec.substring(thisFileSpec.lastIndexOf(".") + 1);
        }
        
        if ( (refFileName.compareTo("*") != 0) 
             && (refFileName.compareToIgnoreCase(thisFileName) != 0)) {
            
            return(false);

        } else {
            
            if ( (refFileExt.compareTo("*") != 0) 
                 && (refFileExt.compareToIgnoreCase(thisFileExt) != 0)) {
             
                return(false);
            }
            
        }
        
        return(true);
    }

}
