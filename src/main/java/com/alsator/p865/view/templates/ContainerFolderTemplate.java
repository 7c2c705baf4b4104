/*
 * Builds a vertical list with one row per child of a ContainerFolder inside the inherited scroll
 * view. load runs the base setup and then fills the list. The list exists only after loadView, so
 * it must run before any fill. Filling goes through four protected hooks for the child list, the
 * row view, the top margin and the bottom margin, so a subclass can change order, look or spacing
 * without touching the loop.
 */
package com.alsator.p865.view.templates;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerFolder;
import com.alsator.p865.view.styles.Styles;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

/**
 * Lists the container's children as rows in the scroll area; the "children" change lists them
 * again.
 */
public class ContainerFolderTemplate extends ContainerBaseTemplate {

    private LinearLayout _viewList;

    public ContainerFolderTemplate(ContainerBase container, Context context) {

        super(container, context);
    }

    @Override
    public void load() {

        super.load();

        folderTemplateUpdateLayout();
    }

    @Override
    protected void loadView() {

        super.loadView();

        _viewList = new LinearLayout(getContext());
        _viewList.setOrientation(LinearLayout.VERTICAL);
        // The scroll area takes the separator colour and each row takes the default background, so
        // the top margin above each row shows as a separator line, including above the first row.
        _viewScroll.setBackgroundColor(Styles.colorSeparator());
        _viewScroll.addView(_viewList);
    }

    protected void folderTemplateUpdateLayout() {

        // The old rows are cleared before the null check, so a null child list leaves an empty
        // list rather than stale rows.
        _viewList.removeAllViews();

        ArrayList<Object> children = folderTemplateGetSortedChilren();

        if (children == null) {

            return;
        }

        for (Object child : children) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            params.topMargin = folderTemplateMarginBeforeChild(child);
            params.bottomMargin = folderTemplateMarginAfterChild(child);

            // Each view a hook returns must be a View, or this cast throws.
            _viewList.addView((View) folderTemplateViewForChild(child), params);
        }
    }

    protected ArrayList<Object> folderTemplateGetSortedChilren() {

        // The folder's children are copied in their stored order and nothing is sorted here. The
        // cast needs _container to be a ContainerFolder.
        return new ArrayList<>(((ContainerFolder) _container).getChildren());
    }

    protected Object folderTemplateViewForChild(Object child) {

        // Each child must be a ContainerBase, and the row shows only its title.
        TextView row = createLabel(getContext(), ((ContainerBase) child).getTitle());

        row.setGravity(Gravity.START);
        row.setBackgroundColor(Styles.colorBackgroundDefault());

        return row;
    }

    protected int folderTemplateMarginBeforeChild(Object child) {

        return Styles.marginSeparator();
    }

    protected int folderTemplateMarginAfterChild(Object child) {

        return 0;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {

        // The base handling runs first, then the list is rebuilt only for the "children" property.
        super.propertyChange(event);

        if (event.getPropertyName().equals("children")) {

            folderTemplateUpdateLayout();
        }
    }
}
