/*
 * Opens one fixed folder as a new screen through the shared activity, and counts as available only
 * while that folder has children.
 */
package com.alsator.p865.commands;

import com.alsator.p865.MainActivity;
import com.alsator.p865.valueObjects.ContainerFolder;

/**
 * Opens a folder that has children as a list screen.
 */
public class CommandShow implements ICommand {

    private final ContainerFolder _folder;

    public CommandShow(ContainerFolder folder) {

        _folder = folder;
    }

    @Override
    public boolean canExecute(Object parameter) {

        // A notifications or achievements folder built from a missing JSON array is empty, so its
        // command is unavailable.
        return !_folder.getChildren().isEmpty();
    }

    @Override
    public void execute(Object parameter) {

        MainActivity.getSharedActivity().show(_folder);
    }
}
