/*
 * Holds the help text and the optional default value for one command-line option. Program prints
 * the help text and applies a non-null default when the option is not given.
 */
package jwm.common;

public class ProgramOption{
   private String helpInfo;
   private String defaultValue;
   public void setHelpInfo(String aHelpInfo){
      helpInfo = aHelpInfo;
   }
   public String getHelpInfo(){
      return helpInfo;
   }
   public void setDefaultValue(String aDefaultValue){
      defaultValue = aDefaultValue;
   }
   public String getDefaultValue(){
      return defaultValue;
   }
   public ProgramOption(String aHelpInfo){
      helpInfo = aHelpInfo;
   }
   public ProgramOption(String aHelpInfo, String aDefaultValue){
      helpInfo = aHelpInfo;
      defaultValue = aDefaultValue;
   }
}
