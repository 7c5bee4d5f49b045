package framework.ui;

/**
 * A column of the collection table: a name, a type and one item an album.
 */
public class CollectionTableColumn {

    protected Object[] data_;

    private String name_;
    private Class<?> type_;

    /**
     * @param name the column's name
     * @param data one item a row
     * @param type the table's column class, which picks the renderer
     */
    public CollectionTableColumn(String name, Object[] data, Class<?> type) {
	name_ = name;
	data_ = data;
	type_ = type;
    }

    /** @return the column's name */
    public String getName() {
	return name_;
    }

    /** @return the items, one a row */
    public Object[] getData() {
	return data_;
    }

    /** @return the column class */
    public Class<?> getType() {
	return type_;
    }

    /** @return the item of that row */
    public Object getItem(int row) {
	return data_[row];
    }

    /** Stores the item of that row. */
    public void setItem(Object value, int row) {
	data_[row] = value;
    }

    /** @return whether its cells can be edited; false here */
    public boolean isEditable() {
	return false;
    }
}
