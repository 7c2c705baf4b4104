/*
 * The profile section, a class of its own so that CommandSelect can find it by exact class.
 */
package com.alsator.p865.valueObjects;

import java.util.ArrayList;

public class ContainerProfile extends ContainerFolder {

    public ContainerProfile(String title, ArrayList<ContainerBase> children) {

        super(title, children);
    }
}
