/*
 * Describes a category that TypeAdapter binds into its rows: an id, an English name, a name, an
 * integer isAll flag, an order column string and a selected flag. The class is not observable, so
 * a bound view shows a new value only after its row is rebound.
 */
package com.solnelia.wallpaper.bean;

public class Type {

    private int id;
    private String enName;
    private String name;
    /**
     * Stored as an int rather than a boolean, and its value is not checked here.
     */
    private int isAll;
    private String orderColumn;

    private boolean isSelected;

    public String getEnName() {
        return enName;
    }

    public int getId() {
        return id;
    }

    public int getIsAll() {
        return isAll;
    }

    public String getName() {
        return name;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    /**
     * Changing this doesn't notify data binding, so the adapter must refresh the row for the
     * selection to show.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
