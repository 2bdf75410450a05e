package com.zenvotro.imsharedlet;

import com.zenvotro.util.misc.LogManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/** This class presents methods to get Icon for iconic representation of a user.
 */
public class IMUserIcons {

	/**
	 * Fallback icon, used when a status image cannot be loaded or the status has no entry.
	 */
	static final Icon g_defaultIcon = UIManager.getIcon("Tree.openIcon");

	/** Map user status String to icon. The icon files have same name as the status. */
	static Hashtable iconMap = new Hashtable();

	static {
		// Runs once at class load and builds one map entry per status string, so every known
		// status always maps to some icon.
		int n = IMUser.g_statusStrings.length;
		String[] statusString = IMUser.g_statusStrings;

		for ( int i = 0; i < n; i++) {
			String s = statusString[i];
			// A relative name resolves against this class's package, e.g.
			// com/zenvotro/imsharedlet/images/<status>.gif.
			String iconName = "images/" + s;  // use String as icon name
			String iconNameFile = iconName + ".gif";
			Icon icon = loadIcon(iconNameFile);
			if (icon == null ) {
				// could not load icon, set to default
				LogManager.warn("IMUserIcon", "Unable to load icon: "+ s+", set to default" );
				icon = g_defaultIcon;
			}
			iconMap.put(s , icon);
		}
	}

	/** Return the Icon for the status. If the status is unknown, default image is returned. 
	 * @param status status string of the user.
	 * @return Icon for the status of the user.  
	 */
	public static Icon getUserIcon(String status) {
		// Hashtable rejects null keys, so a null status throws NullPointerException here.
		Icon icon = (Icon) iconMap.get(status);
		if ( icon == null ) icon = g_defaultIcon;
		return icon;
	}


	/**
	 * Returns null if the resource is missing, empty or unreadable; the caller then substitutes
	 * the default icon.
	 */
	static private ImageIcon loadIcon(String fileName) {
		InputStream is = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;

		int    b;
		byte[] bytes;

		try {
			is = IMUserIcons.class.getResourceAsStream(fileName);
			if ( is == null ) {
				return null;
			}
			bis = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream(1024);

			byte[] byteBuffer = new byte[1024];
			while ( (b = bis.read(byteBuffer)) > 0) {
				baos.write(byteBuffer, 0, b);
			}
			bis.close();
			baos.flush();
			bytes = baos.toByteArray();

			if ( bytes.length == 0 ) {
				return null;
			}

		} catch (IOException ioe) {
			System.err.println( ioe.toString());
			return null;
		}
		return new ImageIcon(bytes);
	}

}
