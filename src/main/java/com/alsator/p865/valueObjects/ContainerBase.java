package com.alsator.p865.valueObjects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * An item of the app's data with a title. Listeners hear of changes to its properties.
 */
public class ContainerBase {

    private final String _title;
    private final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    public ContainerBase(String title) {

        _title = title;
    }

    public String getTitle() {

        return _title;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {

        _propertyChangeSupport.addPropertyChangeListener(listener);
    }

    // With no old value given, every call fires.
    protected void firePropertyChange(String propertyName, Object newValue) {

        _propertyChangeSupport.firePropertyChange(propertyName, null, newValue);
    }
}
