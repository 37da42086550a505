/*
 * Callback that hands a tapped DataModel back to whoever registered it.
 */
package tai.mengzhu.circle.entity;

public interface DataItemClickListener {
    void click(DataModel item);
}
