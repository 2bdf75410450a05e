/*
 * Draws each list cell as an IMUser's text plus an icon chosen by its status string, after the
 * default renderer has applied selection and focus styling.
 */
package com.zenvotro.imsharedlet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

class IMAbsenteeListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(
        JList list,
        Object obj,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
    
        // The superclass call sets colours and focus; it also clears the icon for non-Icon values,
        // so a user without a status icon is shown without one.
        super.getListCellRendererComponent(
            list, obj, index, isSelected, cellHasFocus);

	IMUser user = (IMUser) obj;
	// A null cell shows blank text.
	if (user == null) {
	    setText("");
            return this;
	}
        setText(user.toString());
        Icon icon = IMUserIcons.getUserIcon(user.getStatusString());

        if ( icon != null) {
            setIcon(icon);
        }

        return this;
    }
}
