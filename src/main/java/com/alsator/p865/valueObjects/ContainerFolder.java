/*
 * A titled container holding a list of child items that are returned as stored; a subclass can
 * filter them, as the content section does.
 */
package com.alsator.p865.valueObjects;

import java.util.ArrayList;

public class ContainerFolder extends ContainerBase {

    private final ArrayList<ContainerBase> _children;

    public ContainerFolder(String title, ArrayList<ContainerBase> children) {

        super(title);

        _children = children;
    }

    public ArrayList<ContainerBase> getChildren() {

        return _children;
    }
}
