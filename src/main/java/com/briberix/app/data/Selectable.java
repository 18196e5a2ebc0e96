/*
 * Contract for items whose selected state can be read and set.
 */
package com.briberix.app.data;

public interface Selectable {
    public boolean isSelected();
    public void setSelected(boolean selected);
}
