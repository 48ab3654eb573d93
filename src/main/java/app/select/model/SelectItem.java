/*
 * Holds one selectable text entry, with an empty hint and unchecked by default.
 */
package app.select.model;

public class SelectItem {

    public String text="";
    public String hint="";
    public boolean checked=false;

    public SelectItem(String string){
        text=string;
    }
}
