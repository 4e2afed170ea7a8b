/*
 * A manual harness that calls EnhFile's static archive-flag and drive-information methods and
 * prints the results. It sets and clears the archive flag on a fixed path twice, printing
 * isArchive after each change. It then goes through every filesystem root except A:\ and prints
 * its label, total and free space, and each drive-type test that returns true.
 */
package jwm.common;

import java.io.File;

/**
 * Test-harness for testing...
 */

public class Test {
    public static void main(String[] args) {

        String fname = "C:\\autoexec.bat";
        EnhFile.setArchive(fname, true);
        System.out.println("Archive bit for " + fname + " is " + EnhFile.isArchive(fname));
        EnhFile.setArchive(fname, false);
        System.out.println("Archive bit for " + fname + " is " + EnhFile.isArchive(fname));
        EnhFile.setArchive(fname, true);
        System.out.println("Archive bit for " + fname + " is " + EnhFile.isArchive(fname));
        EnhFile.setArchive(fname, false);
        System.out.println("Archive bit for " + fname + " is " + EnhFile.isArchive(fname));

        //Display diskinfo.
        File[] roots = File.listRoots();
        for(int i = 0; i < roots.length; i++) {
            // Roots are compared case-insensitively, so "a:\" is skipped as well.
            if(!roots[i].toString().equalsIgnoreCase("A:\\")) {
                String label = EnhFile.getLabel(roots[i].toString());
                // A null label is printed as "No disk in drive".
                if(label == null) { label = "No disk in drive"; }
                System.out.print("Label for drive: " + roots[i] + " is " + label + " Total: " + (long) EnhFile.getTotalSpace(roots[i].toString()) + " Free: " + (long) EnhFile.getFreeSpace(roots[i].toString()) + " ");
                if(EnhFile.isRemovable(roots[i].toString())) {System.out.println("Removable" ); }
                if(EnhFile.isFixed(roots[i].toString())) { System.out.println("Fixed" ); }
                if(EnhFile.isRemote(roots[i].toString())) { System.out.println("Remote" ); }
                if(EnhFile.isCdrom(roots[i].toString())) { System.out.println("CDRom" ); }
                if(EnhFile.isRamdisk(roots[i].toString())) { System.out.println("RAMDisk" ); }
            }
        }
    }
}
