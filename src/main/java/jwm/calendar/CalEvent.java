/*
 * Plain data holder for one calendar entry: an id, display names, a link, a CSS class, a type
 * string and an optional Object array payload, all set and read through matching accessors with no
 * checks.
 */
package jwm.calendar;

public class CalEvent
{
    private int     eventId;
    private String  htmlName;
    private String  name;
    private String  link;
    private String  cssClass;
    private String  type;

    public void     setEventId(int aEventId) { eventId = aEventId; }
    public int      getEventId() { return eventId; }
    public void     setHtmlName(String aHtmlName) { htmlName = aHtmlName; } 
    public String   getHtmlName() { return htmlName; }
    public void     setName(String aName) { name = aName; }
    public String   getName() { return name; }
    public void     setLink(String aLink) { link = aLink; }
    public String   getLink() { return link; }
    public void     setCssClass(String aCssClass) { cssClass = aCssClass; }
    public String   getCssClass() { return cssClass; }
    public void     setType(String aType) { type = aType; }
    public String   getType() { return type; }

    /**
     * Starts null; the array reference is stored and returned as given, so the caller and this
     * object share it.
     */
    private Object []    dataObj = null;
    public void          setDataObj(Object [] aDataObj) { dataObj = aDataObj; }
    public Object []     getDataObj() { return dataObj; }
}
