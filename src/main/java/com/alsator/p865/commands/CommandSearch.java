/*
 * Filters the content section through a dialog: execute puts a one-line text field in a dialog on
 * the shared activity, and OK passes the field's text to the content's setQuery, which notifies
 * listeners.
 */
package com.alsator.p865.commands;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alsator.p865.MainActivity;
import com.alsator.p865.R;
import com.alsator.p865.valueObjects.ContainerContent;

/**
 * Asks for a query in a dialog; after OK the content lists only the children that match it.
 */
public class CommandSearch implements ICommand {

    private final ContainerContent _content;

    public CommandSearch(ContainerContent content) {

        _content = content;
    }

    @Override
    public boolean canExecute(Object parameter) {

        // Search is always offered, even when there are no children.
        return true;
    }

    @Override
    public void execute(Object parameter) {

        final EditText field = new EditText(MainActivity.getSharedActivity());

        field.setSingleLine();

        // Only OK applies the text; cancelling or dismissing the dialog leaves the current query
        // unchanged.
        new AlertDialog.Builder(MainActivity.getSharedActivity())
                .setTitle(R.string.SearchTitle)
                .setView(field)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> _content.setQuery(field.getText().toString()))
                .show();
    }
}
