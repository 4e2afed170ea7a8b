/*
 * Lists one directory through a DirFileFilter, sorts the accepted entries and exposes them as
 * File1 objects for display, date lookups and pruning of incremental backups. Constructors set
 * fileObj and the filter, then getFiles fills dirFileList. getContents lazily turns that list into
 * the contents array that show, sortByDate, matchByDate and incrBakDirectoryCleanup read, so each
 * of them calls it first. A filter passed between Directory objects is shared by reference, so a
 * change to it is seen by every holder. deleteDirectory is a standalone recursive delete.
 */
package jwm.common;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

public class Directory {
    
    
    /**
     * Filtered entries, sorted by getFiles. It starts as an empty array, so getContents and
     * getNewestFile see no entries when the directory was never listed.
     */
    private File[] dirFileList = new File[0];
    
    public void setDirFileList(File[] aDirFileList) {
        this.dirFileList = aDirFileList;
    }
    
    public File[] getDirFileList() {
        return(this.dirFileList);
    }
    
    
    
    
    
    private File fileObj;
    
    public void setFileObj(File aFileObj) {
        this.fileObj = aFileObj;
    }
    
    public File getFileObj() {
        return(this.fileObj);
    }
    
    
    
    
    
    /**
     * Shared by reference with any Directory built from this one or created by show, so a change
     * to it affects all of them.
     */
    private DirFileFilter dirFileFilter;
    
    public void setDirFileFilter(DirFileFilter aDirFileFilter) {
        this.dirFileFilter = aDirFileFilter;
    }
    
    public DirFileFilter getDirFileFilter() {
        return(this.dirFileFilter);
    }

    
    
    
    
    /**
     * Builds the filter and lists the directory only when the path exists. For a missing path the
     * filter stays null and dirFileList stays empty. A null date becomes the epoch inside
     * DirFileFilter.
     */
    public Directory(File parent
            ,String[] aFileIncludeFilter
            ,String[] aFileExcludeFilter
            ,String[] aDirIncludeFilter
            ,String[] aDirExcludeFilter
            ,Date aThresholdDate) {
        
        this.fileObj = parent;
        
        
        if (this.fileObj.exists()){
            
            this.dirFileFilter = 
                    new DirFileFilter(
                    aFileIncludeFilter
                    ,aFileExcludeFilter
                    ,aDirIncludeFilter
                    ,aDirExcludeFilter
                    ,aThresholdDate);
            
            this.getFiles(this.fileObj);
        }
        
    }
    
    
    
    
    /**
     * Passes null for every filter list and the date, so the filter accepts every entry except '.'
     * and '..', with an epoch date cutoff.
     */
    public Directory(String parent) {
        this(new File(parent), null, null, null, null, null);      
    }

    
    
    
    public Directory(File parent
            ,String[] aFileIncludeFilter
            ,String[] aFileExcludeFilter
            ,String[] aDirIncludeFilter
            ,String[] aDirExcludeFilter) {

        this(parent, aFileIncludeFilter, aFileExcludeFilter
            ,aDirIncludeFilter, aDirExcludeFilter, null);

    }
    
    
    
    public Directory(String parent
            ,String[] aFileIncludeFilter
            ,String[] aFileExcludeFilter
            ,String[] aDirIncludeFilter
            ,String[] aDirExcludeFilter) {

        this(new File(parent), aFileIncludeFilter, aFileExcludeFilter
            ,aDirIncludeFilter, aDirExcludeFilter, null);

    }
    

    
    
    
    /**
     * Constructor to use when you want to copy over the filters from another
     * directory object. This is needed because the contents parameter is
     * constructed from the filters.
     */
    public Directory(String parent, Directory aDirectory) {
        
        this.fileObj = new File(parent);
        this.dirFileFilter = aDirectory.getDirFileFilter();


        // Unlike the filter-list constructors, this lists the path without first checking that it
        // exists.
        this.getFiles(this.fileObj);
    }
    
    
    public Directory(File parent, DirFileFilter aDirFileFilter) {
        
        this.fileObj = parent;
        this.dirFileFilter = aDirFileFilter;
        
        this.getFiles(this.fileObj);
    }
    
    
    /**
     * Constructor to use when you want to copy over the filters from another
     * directory object. This is needed because the contents parameter is
     * constructed from the filters. You can also ignore files before the
     * specified date through aThresholdDate.
     */
    public Directory(String parent, Directory aDirectory, Date aThresholdDate) {

        this.fileObj = new File(parent);
        this.dirFileFilter = aDirectory.getDirFileFilter();
        // This sets the date on the same filter object that aDirectory holds, so later listings
        // through aDirectory also use the new cutoff.
        this.dirFileFilter.setThresholdDate(aThresholdDate);
        
        this.getFiles(this.fileObj);
    }
    
    
    
    
    
    
    /**
     * Built lazily from dirFileList; null until the first getContents call.
     */
    private File1[] contents;
    

    
    /**
     * Creates one File1 per listed entry by joining this directory's absolute path with the
     * entry's name. Only the first call builds the array; later calls return the same array,
     * including any reordering by sortByDate. If dirFileList is null the result is null.
     */
    public File1[] getContents() {
        
        if (this.contents == null && this.dirFileList != null) {
            this.contents = new File1[this.dirFileList.length];
            
            for (int i=0; i < this.dirFileList.length; i++) {

                this.contents[i] = 
                        new File1(
                            this.fileObj.getAbsolutePath(), 
                            this.dirFileList[i].getName()
                        );
            }
        }
        
        return(this.contents);
    }
    
    
    
    
    /**
     * Replaces dirFileList with the filtered listing of dir and sorts it with DirFileComparator.
     * An already built contents array is not rebuilt by this call.
     */
    public void getFiles(File dir) {

        this.dirFileList = dir.listFiles(this.dirFileFilter);
        Arrays.sort(
                this.dirFileList, new DirFileComparator());
                
    }
    
    



    /**
     * Prints each entry with its modification date, then recurses into subdirectories through a
     * new Directory that reuses the same filter, so the filters apply at every depth. Each level
     * adds '|  ' to the prefix: an entry two levels down prints after '|  |  '.
     */
    public void show(String prefix) {
        this.getContents();
        
        for (int i=0; i < this.contents.length; i++) {
            Date fDate = new Date(this.contents[i].lastModified());
            
            
            System.out.println(prefix + 
                    this.contents[i].getName() + " " + fDate);
            
            if (this.contents[i].isDirectory()) {
                Directory dir = new Directory(
                        contents[i], this.dirFileFilter);

                dir.show(prefix + "|  ");
                
            }
            
            
        }
        
        
    }
    

    /**
     * Scans dirFileList, not contents. The strict comparison keeps the earlier entry when
     * timestamps are equal, and the result is null for an empty list.
     */
    public File getNewestFile() {
        File newestFile = null;
        
        for (int i=0; i < this.dirFileList.length; i++) {
            
            if (newestFile == null) {
                newestFile = this.dirFileList[i];
                
            } else if ( this.dirFileList[i].lastModified() 
                        > newestFile.lastModified()) {
                
                newestFile = this.dirFileList[i];
            }
        }
        
        return(newestFile);
    }
    

    public void sortByDate() {
        this.getContents();
        
        // Reorders the cached contents array in place, so every later user of getContents sees
        // this order.
        Arrays.sort(this.contents, new FileDateComparator());
    }
    
    
    
    /**
     * Matches on the exact millisecond modification time only; names are not compared.
     */
    public boolean matchByDate(File1 aFile) {
        this.getContents();
        
    
        for (int i=0; i<this.contents.length; i++) {
            
            if (this.contents[i].lastModified() == aFile.lastModified()) {
                return(true);
            }
        }
        
        return(false);
        
    }
    
    
    
    
    
    
    /**
     * This method is intended to keep the number of incremental backups down.
     * Backups are thinned out according to a set of age based rules, and
     * backups over a year old are deleted.
     */
    public void incrBakDirectoryCleanup(boolean verbose) {
        
        // Rules are created fresh on each call, so their hit flags start cleared on every run.
        // Each file is judged by the first rule, in array order, whose getMaxAgeOfFileInDays is
        // greater than the file's age.
        IncrBakCleanUpRule[] ruleArray = 
            new IncrBakCleanUpRule[7];
        
        ruleArray[0] = new IncrBakCleanUpRule(30, 0);
        ruleArray[1] = new IncrBakCleanUpRule(60, 1);
        ruleArray[2] = new IncrBakCleanUpRule(90, 3);
        ruleArray[3] = new IncrBakCleanUpRule(365, 5);
        ruleArray[4] = new IncrBakCleanUpRule(400, 10);
        ruleArray[5] = new IncrBakCleanUpRule(500, 30);
        ruleArray[6] = new IncrBakCleanUpRule(600, 90);
        
        
        
        // The first file in this order that is at most 364 days old is kept without rule checks
        // and becomes the reference for spacing checks.
        this.sortByDate();
        int i=0;
        
        File1 lastKeptFile = null;
        

        //  Loop Through Contents
        while (i<this.contents.length) {
        
            
            if (verbose) {
                System.out.print(this.contents[i].getAbsolutePath() 
                    + " Age: " + this.contents[i].getAgeInDays() + "; ");
            }
            
            // Files older than 364 days are deleted.
            if (this.contents[i].getAgeInDays() <= 364) {
                
                // lastKeptFile is null only until the first kept file, so the rules apply from the
                // second file within the age limit onward.
                if (lastKeptFile != null) {
                    
                    
                    // If no rule's max age exceeds the file's age, the loop ends without a
                    // decision: the file is neither deleted nor made the new reference.
                    for (int j=0; j < ruleArray.length; j++) {

                        
                        if (this.contents[i].getAgeInDays() 
                                < ruleArray[j].getMaxAgeOfFileInDays()) {
                            
                            
                            if (verbose) {
                                System.out.print(
                                    " is less than " + 
                                    ruleArray[j].getMaxAgeOfFileInDays() 
                                    + "; ");
                            }
                            
                            
                            
                            // The first file to reach a rule is kept and marks the rule as hit.
                            // Later files under the same rule must be spaced far enough from the
                            // last kept file.
                            if (ruleArray[j].getRuleHit()) {
                                
                                if (verbose) {
                                    System.out.print("Rule: keep no more than " +
                                        "one backup for every " 
                                        + ruleArray[j].
                                        getNumberOfDaysBetweenBackups() 
                                        + " days. "
                                        + "Days since last backup: " 
                                        
                                        + File1.getNumberOfDaysDifference(
                                        lastKeptFile, this.contents[i]) 
                                        + " === ");
                                
                                }
                                
                                
                                
                                // Spacing is measured from the last kept file, not the previous
                                // file in the list, so deleted files do not count. Only a
                                // difference below the rule's spacing deletes: a difference of 2
                                // against a spacing of 3 deletes, and a difference of exactly 3
                                // keeps.
                                if (File1.getNumberOfDaysDifference(
                                        lastKeptFile, this.contents[i]) 
                                    < ruleArray[j].
                                        getNumberOfDaysBetweenBackups()) {
                                    
                                    
                                    if (verbose) {
                                        System.out.println("Delete: \"" 
                                            + this.contents[i].getName() +"\"");
                                    }

                                    this.contents[i].delete();

                                    // Stops the rule loop so each file is decided by one rule
                                    // only.
                                    break;
                                    
                                    
                                } else {
                                    lastKeptFile = this.contents[i];
                                    
                                    if (verbose) {
                                        System.out.println("Keep \"" 
                                            + this.contents[i].getName() +"\"");
                                    }
                                    
                                    break;
                                }
                                
                            } else {
                                ruleArray[j].setRuleHit(true);
                                
                                lastKeptFile = this.contents[i];
                                if (verbose) {
                                    System.out.println(
                                        "Keep (first in rule) \"" 
                                        + this.contents[i].getName() +"\"");
                                }
                                
                                break;
                            }
                            

                        } // if this falls within range
                        
                        
                    }  // loop through rules
                    
                    
                } else {
                    lastKeptFile = this.contents[i];
                    
                    if (verbose) {
                        System.out.println("(most recent) \"" 
                            + this.contents[i].getName() +"\"");
                    }
                }
                
                
            } else {

                
                if (verbose) { 
                    System.out.println( 
                        "Delete (over a year old): \"" 
                        + this.contents[i].getName() +"\"");
                }
                

                
                // Deleting here leaves lastKeptFile unchanged, so a run of over-age files does not
                // move the reference.
                this.contents[i].delete();
                
            } // if age is over a year
            
            
            // process the next one
            i++;
            
        } // loop through contents
        

    } // end of method
    
    
    
    /**
     * Demonstration: lists .java files under a fixed path, descending into subdirectories through
     * show, and prints any Throwable instead of letting it escape.
     */
    public static void main(String[] args) {
        
        String[] dirIncl = new String[1];
        String[] dirExcl = new String[1];
        String[] fileIncl = new String[1];
        String[] fileExcl = new String[1];
        
        dirIncl[0] = "*.*";
        dirExcl[0] = "";
        fileIncl[0] = "*.java";
        fileExcl[0] = "";
        
        try {
            Directory dir = 
                      new Directory("d:" + File.separator 
                      + "projects" + File.separator 
                      + "jwm" + File.separator 
                      + "common", fileIncl, fileExcl, dirIncl, dirExcl);


            dir.show("");

        } catch (Throwable e) { 
            System.out.println(e);
            e.printStackTrace(); 
        }
    }
    
    


     /**
      * Deletes children depth-first before the directory itself, because File.delete fails on a
      * non-empty directory. Results of child deletions are ignored; only the final delete of path
      * is returned, so a leftover child makes the result false. A missing path skips the loop, and
      * delete then returns false.
      */
     public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
          File[] files = path.listFiles();
          for(int i=0; i<files.length; i++) {
             if(files[i].isDirectory()) {
               deleteDirectory(files[i]);
             }
             else {
               files[i].delete();
             }
          }
        }
        return( path.delete() );
      }
    
}
