/*
 * Switches to a section by class: the parameter is compared with the exact runtime class of each
 * entry in the activity's section list, and the first match is shown.
 */
package com.alsator.p865.commands;

import com.alsator.p865.MainActivity;
import com.alsator.p865.valueObjects.ContainerBase;

import java.util.List;

/**
 * Opens the section whose class is the parameter, for example ContainerProfile.class.
 */
public class CommandSelect implements ICommand {

    private final List<ContainerBase> _sections;

    public CommandSelect(List<ContainerBase> sections) {

        _sections = sections;
    }

    private ContainerBase findSection(Object containerClass) {

        // Uses exact class equality, not instanceof, so ContainerFolder.class matches no section
        // even though content and profile extend it.
        return _sections.stream().filter(section -> section.getClass() == containerClass).findFirst().orElse(null);
    }

    @Override
    public boolean canExecute(Object parameter) {

        // Disabled when no section has that class, for example when the parameter is null.
        return findSection(parameter) != null;
    }

    @Override
    public void execute(Object parameter) {

        MainActivity.getSharedActivity().show(findSection(parameter));
    }
}
