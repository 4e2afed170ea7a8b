/*
 * Parses command-line arguments into an option table keyed by upper-cased names, and can also load
 * a properties file, as a base for program classes. The constructor first calls the subclass hook
 * populateValidOptions, then parses args, then fills in defaults from those ProgramOption entries,
 * and then reads the properties. Arguments starting with '-' or '/' become keyed options, and the
 * rest are stored as UNKEYED_ARG1, UNKEYED_ARG2 and so on. An argument of the form @name is first
 * replaced by the first line of that file. Subclasses may override showHelp and
 * processEscapeStrings.
 */
package jwm.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class Program{

   private Date currDateTime;
   private Hashtable options;
   private Properties properties;
   /**
    * Maps option names to ProgramOption entries. Lookups use the upper-cased name, so keys must be
    * upper case to match, and an empty table accepts any option.
    */
   protected Hashtable validOptions = new Hashtable();

   public Program(String[] args, String propertiesFileName){
       // Must run before parsing, because validation and default values both read validOptions.
       populateValidOptions();
       options = new Hashtable();
       currDateTime = new Date(System.currentTimeMillis());
       processCommandLineArgs(args);
       if (propertiesFileName != null) {
          properties = new Properties();
          // Reads propertiesFileName plus ".properties". On failure the trace is printed and the
          // properties stay empty, so getProperty returns null.
          try (FileInputStream in = new FileInputStream(propertiesFileName+".properties")) {
             properties.load(in);
          } catch (Exception e) {
             e.printStackTrace(System.err);
          }
       }

   }
   public void dumpOptions(){
           String key;

           Enumeration e = options.keys();
           while(e.hasMoreElements()){
                   key = (String)e.nextElement();
                   System.out.println("Option: "+key+""+" = "+""+getOption(key));
           }

   }
   /**
    * Returns "" both for an absent option and for a key given with no value, so use isOption to
    * tell them apart. Keys are stored upper-cased, so pass "OUT", not "out".
    */
   public String getOption(String opt){
           if (isOption(opt) == false){
                   return "";
           }
           return (String)options.get(opt);
   }
   public int getOptionCount(){
       return options.size();
   }
   public String getProperty(String propertyName) {
       return properties.getProperty(propertyName);
   }
   public boolean isOption(String opt){
           return options.containsKey(opt);
   }
   public boolean isValidOption(String opt){
           if (validOptions.isEmpty() == true){
                   return true;
           } else {
                   return (validOptions.containsKey("" + opt.toUpperCase()));
           }
   }

   //Overide this.
   public void populateValidOptions(){  //Default implementation.

   }
   public void processCommandLineArgs(String[] args){
           // Positional arguments are numbered from 1.
           int unkeyedArgNdx = 1;
           String key, keyValue;
           BufferedReader inFile;
           StringTokenizer st;
           Enumeration enumeration;
           String currKey;
           ProgramOption currOpt;

           // With no arguments at all, help is shown and the JVM exits with status 1.
           if (args.length == 0){
                   showHelp();
                   System.exit(1);
           }
           for (int i=0; i<args.length; i++){
                //Do substitution from file, if passed on cmd line.
                if (args[i].length() > 0 && args[i].substring(0,1).equals("@")){
                    try{
                        inFile = new BufferedReader(new FileReader(args[i].substring(1)));
                        // Only the first line of the file is used, and it replaces the argument in
                        // the caller's array as well.
                        args[i] = inFile.readLine();
                        inFile.close();
                    } catch (Exception e){
                        e.printStackTrace(System.out);
                    }
                    System.out.println("From file: "+args[i]);
                }

                   // A leading '-' or '/' marks a keyed option, such as "-out=log.txt" or
                   // "/verbose".
                   if (args[i].indexOf('/') == 0 || args[i].indexOf('-') == 0){ //Its a keyed argument.
                         if (args[i].indexOf('=') > 0) { //The argument is keyed and has a value.
                                   // With the delimiter switched to "=", the tokens are the key,
                                   // "=" itself, then the text up to any next "=". For example,
                                   // "-Out = a=b" gives key "Out" and value "a", and "-Out=" an
                                   // empty value.
                                   st = new StringTokenizer(args[i], "", true);
                                   key = st.nextToken("=");     //strip off up to the equals
                                   key = key.trim();
                                   keyValue = st.nextToken();   //strip off the equals
                                   keyValue = st.hasMoreTokens() ? st.nextToken() : "";
                                   keyValue = keyValue.trim();

                                   // Example: "-out = log.txt" gives key "out" and value
                                   // "log.txt", which is later stored under "OUT".
                                   key = key.substring(1); //strip off the "-" or "/" fore the option
                         } else {   //Its a key only (no value)...
                                // With no '=', everything after the first character is the key and
                                // the value is empty, so "/verbose" gives "VERBOSE" = "".
                                key = args[i].substring(1);
                                keyValue = "";
                         }
                         keyValue = processEscapeStrings(keyValue);
                         // Invalid keys are reported on standard error and dropped, and parsing
                         // goes on with the next argument.
                         if (isValidOption(key) == true){
                              options.put(key.toUpperCase(), keyValue);
                         } else {
                              System.err.println("Error: Option \"" + key +""+ "\" is not valid.");
                         }
                   } else {   //Must be an unkeyed value, save under the next UNKEYED_ARG<n> key
                       // For example, "a.txt b.txt" gives UNKEYED_ARG1 = "a.txt" and UNKEYED_ARG2
                       // = "b.txt".
                       options.put("UNKEYED_ARG"+Integer.toString(unkeyedArgNdx++), processEscapeStrings(args[i]));
                   }
           }
           enumeration = validOptions.keys();
           while (enumeration.hasMoreElements() == true){
              currKey = (String)enumeration.nextElement();
              currOpt = (ProgramOption)validOptions.get(currKey);
              // Applies a default only to a valid option whose default is non-null and that no
              // argument has already set.
              if (currOpt.getDefaultValue() != null && isOption(currKey) == false){
                 options.put(currKey.toUpperCase(), currOpt.getDefaultValue());
              }
           }

   }  //End of processCommandLineArgs()

   //Subclasses can override...
   protected String processEscapeStrings(String keyValue){
       // Returns the value unchanged by default. Both keyed values and unkeyed arguments pass
       // through here before they are stored.
       return keyValue;
   }

   public void showHelp(){  //Default action.
           System.out.println("Default help... need showHelp() implementation in application Program object subclass.");
   }

   public void showValidOptions(){
           Enumeration enumeration;
           ProgramOption currOpt;

           System.out.println("\n   Options:\n");
           enumeration = validOptions.elements();
           while(enumeration.hasMoreElements()){
              currOpt = (ProgramOption)enumeration.nextElement();
              System.out.println("      " + currOpt.getHelpInfo());
           }
   }

}
