/*
 * A session item, a title with a start time, which the sessions header sorts and groups by day.
 */
package com.alsator.p865.valueObjects;

import java.util.Date;

public class ContainerSession extends ContainerBase {

    private final Date _start;

    public ContainerSession(String title, Date start) {

        super(title);

        _start = start;
    }

    public Date getStart() {

        return _start;
    }
}
