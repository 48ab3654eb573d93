package filter;

/**
 * One choice of the park filter: the request parameter it sets and its value.
 */
public class FilterItem {

    public final String key;
    public final String value;

    public FilterItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
