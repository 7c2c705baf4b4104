/*
 * A content section whose visible children depend on a search query: setQuery stores the
 * lowercased query and fires "children", and getChildren filters the full list again on every
 * call.
 */
package com.alsator.p865.valueObjects;

import com.alsator.p865.commands.ICommand;
import com.alsator.p865.view.styles.Styles;

import java.util.ArrayList;

public class ContainerContent extends ContainerFolder {

    private ICommand _commandSearch;
    /**
     * Empty at the start, and every title contains the empty string, so all children show until a
     * search is made.
     */
    private String _query = "";

    public ContainerContent(String title, ArrayList<ContainerBase> children) {

        super(title, children);
    }

    public ICommand getCommandSearch() {

        return _commandSearch;
    }

    public void setCommandSearch(ICommand commandSearch) {

        _commandSearch = commandSearch;
    }

    /**
     * Limits the children to those whose title contains the query, ignoring case. An empty query
     * lists all of them again. Fires "children".
     */
    public void setQuery(String query) {

        _query = query.toLowerCase(Styles.locale());

        // The event carries the query as typed, not the lowercased form.
        firePropertyChange("children", query);
    }

    @Override
    public ArrayList<ContainerBase> getChildren() {

        // Builds a new list on every call, so adding to the result never changes the stored
        // children.
        ArrayList<ContainerBase> found = new ArrayList<>();

        for (ContainerBase child : super.getChildren()) {

            if (child.getTitle().toLowerCase(Styles.locale()).contains(_query)) {

                found.add(child);
            }
        }

        return found;
    }
}
