/*
 * Registers the IM control view with the sharedlet framework under the same ID IMControlView.getID
 * returns, with "control" constraints and a 200 by 600 preferred size.
 */
package com.zenvotro.imsharedlet;

import com.zenvotro.sharedlet.JavaViewConstraints;
import com.zenvotro.sharedlet.SharedletViewInfoImpl;

import java.awt.Dimension;

public class IMControlViewInfo extends SharedletViewInfoImpl {

    protected static JavaViewConstraints getDefaultConstraints() {
        JavaViewConstraints defaultCons = new JavaViewConstraints("control");
        defaultCons.setPreferredSize(new Dimension(200, 600));
        return defaultCons;
    }


    public IMControlViewInfo() {
        super("IM Control",
              getDefaultConstraints());
    }

}
