package jwm.common;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides additional functionality on top of the 
 * java.io.File class.
 * note: the native methods require the native library to be in the path
 */
public class EnhFile extends EnhFileBase {

    private Hashtable drives=null;

    static {
        // Runs when the class is initialized. If the library cannot be found, an
        // UnsatisfiedLinkError is thrown, and no member of the class is usable, including the
        // static wrappers.
        System.loadLibrary("EnhFile");
    }

    
    //  Native method to get the volume label
    public static native String cGetVolumeLabel(String drive);
    public static String getLabel(String drive) {
        return(cGetVolumeLabel(drive));
    }
  

    public static native double cGetDiskFreeSpace(String drive);
    /**
     * drive must be spelled the way File.listRoots() prints it, compared ignoring case. Any other
     * string yields 0 without calling the native method.
     */
    public static double getFreeSpace(String drive) {
        
        //  Only query the native method for drives that exist.
        File[] roots = File.listRoots();

        for (int i=0; i < roots.length; i++) {
            if (roots[i].toString().equalsIgnoreCase(drive)) {
                return(cGetDiskFreeSpace(drive));
            }
        }
        
        return(0);
    }
  

    public static native double cGetDiskTotalSpace(String drive);
    public static double getTotalSpace(String drive) {
        return(cGetDiskTotalSpace(drive));
    }
  

    public static native boolean cIsRemovable(String drive);
    public static boolean isRemovable(String drive) {
        return(cIsRemovable(drive));
    }
  

    public static native boolean cIsFixed(String drive);
    public static boolean isFixed(String drive) {
        return(cIsFixed(drive));
    }
  

    public static native boolean cIsRemote(String drive);
    public static boolean isRemote(String drive) {
        return(cIsRemote(drive));
    }
  

    public static native boolean cIsCdrom(String drive);
    public static boolean isCdrom(String drive) {
        return(cIsCdrom(drive));
    }
  

    public static native boolean cIsRamdisk(String drive);
    public static boolean isRamdisk(String drive) {
        return(cIsRamdisk(drive));
    }
  

    public static native boolean cIsArchive(String fileName);
    public static boolean isArchive(String aFileName) {
        return(cIsArchive(aFileName));
    }
  

    public static native boolean cSetArchive(
        String fileName, boolean archiveBit);
    
    public static boolean setArchive(
            String aFileName, boolean archiveBit) {
        
        return(cSetArchive(aFileName, archiveBit));
    }
  
  
    /**
     * Returns the first drive that matches the label (drive type doesn't 
     * matter)
     */
    public String mapLabelToDrive(String aLabel) {
    
        this.populateDrivesTable();
        String drive=null;
        
        // Labels are stored in upper case, so the lookup ignores case.
        if (this.drives.containsKey(aLabel.toUpperCase())) {
            drive = (String)this.drives.get(aLabel.toUpperCase());
        }
        
        return(drive);
    }

    
    
    
    /**
     * Returns the first drive that matches the prefix of the label.
     */
    public String mapLabelPrefixToDrive(String aLabel) {
    
        this.populateDrivesTable();
        String drive=null;
        
        //  Loop through keys
        for (Enumeration e=this.drives.keys(); e.hasMoreElements();) {
            
            String key = (String)e.nextElement();
            if (key.startsWith(aLabel.toUpperCase())) {
                drive = (String)this.drives.get(key);
                break;
            }
        }
        
        return(drive);
    }
    
    
    /**
     * Returns the first drive label that matches the prefix of the label.
     * The returned value is in upper case.
     */
    public String mapLabelPrefixToLabel(String aLabel) {
    
        this.populateDrivesTable();
        String label=null;
        
        //  Loop through keys
        for (Enumeration e=this.drives.keys(); e.hasMoreElements();) {
            
            String key = (String)e.nextElement();
            if (key.startsWith(aLabel.toUpperCase())) {
                label = key;
                break;
            }
        }
        
        return(label);
    }
    
    
    /**
     * The table is built once per instance, so drives attached later are not seen. The A:\ root is
     * skipped, null labels are not stored, and for duplicate labels the first root in listRoots
     * order is kept.
     */
    private void populateDrivesTable() {

        //  Store all of the label/drive letter in a hashtable
        if (this.drives == null) {
            this.drives = new Hashtable();
            
            File[] roots = File.listRoots();
            
            for (int i=0; i < roots.length; i++) {
                
                //  Skip the A:\ drive
                if (!(roots[i].toString().equalsIgnoreCase("A:\\"))) {
                    String label = getLabel(roots[i].toString());

                    if (label != null 
                            && !this.drives.containsKey(label.toUpperCase())) {
                        
                        this.drives.put(label.toUpperCase(),roots[i].toString());
                    }
                }
            }

        }
        
    }
    
    
    /**
     * fromFileName is the file with the correct time.
     */
    public static boolean changeTimeZone(
            String fromFileName, String toFileName) {
                
        try {
            File fromFile = new File(fromFileName);
            File toFile = new File(toFileName);
            
            // The target's time is overwritten only when the source is exactly two hours
            // (7,200,000 ms) newer. The method returns true whatever happens.
            if (fromFile.lastModified() - toFile.lastModified() 
                                            == 1000L * 60L * 60L * 2L) {
                
                toFile.setLastModified(fromFile.lastModified());
            }
        
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        
        return(true);
    }
  

}
