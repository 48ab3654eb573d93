/*
 * Plain holder pairing a name with an integer count.
 */
package app.model2;

public class NamedCount {
    public String name;
    public int count;
}
