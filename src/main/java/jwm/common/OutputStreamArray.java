/*
 * Fans output out to every stream registered with registerOutputStream, in the order they were
 * added. Each write and flush goes to each registered stream. A failure on one stream is printed
 * to standard error and the loop goes on to the rest, so callers of write or flush never see an
 * IOException.
 */
package jwm.common;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public  class OutputStreamArray extends OutputStream{
    /**
     * Holds the registered streams. It starts with room for 100 and grows by 20 at a time, and a
     * stream registered twice gets every write twice.
     */
    private Vector v = new Vector(100, 20);

    public void flush(){
        Enumeration e;
        OutputStream os;

        e = v.elements();
        while(e.hasMoreElements()){
             os = (OutputStream)e.nextElement();
             try{
                os.flush();
             } catch(Exception ex){
                System.err.println(ex);
             }
        }
    }

    public void registerOutputStream(OutputStream os){
        v.addElement(os);
    }



    public void write(byte[] b){
        Enumeration e;
        OutputStream os;

        e = v.elements();
        while(e.hasMoreElements()){
             os = (OutputStream)e.nextElement();
             try{
                os.write(b);
             } catch(Exception ex){
                System.err.println(ex);
             }
        }

   }

   /**
    * Passes off and len through unchanged, so a range error from a target stream is caught and
    * printed like any other failure.
    */
   public void write(byte[] b, 
                     int off, 
                     int len){
        Enumeration e;
        OutputStream os;

        e = v.elements();
        while(e.hasMoreElements()){
             os = (OutputStream)e.nextElement();
             try{
                os.write(b, off, len);
             } catch(Exception ex){
                System.err.println(ex);
             }
        }

   }

    public void write(int b){
        Enumeration e;
        OutputStream os;

        e = v.elements();
        while(e.hasMoreElements()){
             os = (OutputStream)e.nextElement();
             try{
                os.write(b);
             } catch(Exception ex){
                System.err.println(ex);
             }
        }

   }




}
