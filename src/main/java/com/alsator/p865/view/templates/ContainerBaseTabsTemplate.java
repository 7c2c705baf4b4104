/*
 * Extends the folder screen with a header showing the user's name and a tab row below the
 * navigation bar, and moves the scroll area down by two bar heights to make room for them.
 * Subclasses add tabs with baseTabsTemplateAddTabWithTitle and react to taps by overriding
 * baseTabsTemplateTabSelected and baseTabsTemplateUserHeaderSelected. After the whole view is
 * built, load() runs the selection handler again for the tab that is already marked.
 */
package com.alsator.p865.view.templates;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerDashboard;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.styles.Styles;

/**
 * Adds the user header (the user's name) and a bar of tabs between the navigation bar and the
 * scroll area. One tab is selected at a time.
 */
public class ContainerBaseTabsTemplate extends ContainerFolderTemplate {

    protected CustomView _baseTabsViewUserHeader;
    protected LinearLayout _baseTabsViewBarTab;

    public ContainerBaseTabsTemplate(ContainerBase container, Context context) {

        super(container, context);
    }

    // loadView only marks the start tab selected; its content shows here.
    @Override
    public void load() {

        super.load();

        // If no tab is marked selected, no handler runs and no tab content is shown.
        for (int i = 0; i < _baseTabsViewBarTab.getChildCount(); i++) {

            if (_baseTabsViewBarTab.getChildAt(i).isSelected()) {

                baseTabsTemplateTabSelected((TextView) _baseTabsViewBarTab.getChildAt(i));
            }
        }
    }

    @Override
    protected void loadView() {

        _baseTabsViewUserHeader = new CustomView(getContext());
        _baseTabsViewUserHeader.setBackgroundColor(Styles.colorBackgroundAlternative1());
        // The cast ties this template to dashboard containers.
        _baseTabsViewUserHeader.addView(createLabel(getContext(), ((ContainerDashboard) _container).getUserName()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _baseTabsViewUserHeader.setOnClickListener(view -> baseTabsTemplateUserHeaderSelected());
        _baseTabsViewBarTab = new LinearLayout(getContext());

        // Both views must exist before super.loadView(), because that calls
        // baseTemplateUpdateLayout, whose override here lays them out.
        addView(_baseTabsViewUserHeader);
        addView(_baseTabsViewBarTab);

        super.loadView();
    }

    @Override
    protected boolean baseTemplateLoadsBarTab() {

        // This screen always shows the section bar and, when there are notifications, the
        // notifications button.
        return true;
    }

    @Override
    protected void baseTemplateUpdateLayout() {

        super.baseTemplateUpdateLayout();

        // Reads back the scroll frame the base layout has just set and moves it below the header
        // and the tab row. With a screen 800 tall and bars 48 tall, the base gives y 48 and height
        // 704; here it becomes y 144 and height 608.
        CustomView.Rect frame = CustomView.Rect.fromLayoutParams(_viewScroll.getLayoutParams());

        frame.origin.y += Styles.heightDefault1() * 2;
        frame.size.height -= Styles.heightDefault1() * 2;

        _viewScroll.setLayoutParams(frame.toLayoutParams());

        baseTabsTemplateUpdateLayout();
    }

    protected void baseTabsTemplateUpdateLayout() {

        int height = Styles.heightDefault1();

        // The header starts one bar height down and the tab row two bar heights down; each is one
        // bar tall and spans the full width.
        _baseTabsViewUserHeader.setFrame(new CustomView.Rect(0, height, getBounds().width(), height));
        _baseTabsViewBarTab.setLayoutParams(new CustomView.Rect(0, height * 2, getBounds().width(), height).toLayoutParams());
    }

    protected TextView baseTabsTemplateAddTabWithTitle(String title) {

        TextView tab = createLabel(getContext(), title);

        tab.setOnClickListener(view -> baseTabsTemplateTabSelected(tab));
        _baseTabsViewBarTab.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        baseTabsTemplateUpdateLayout();

        return tab;
    }

    protected void baseTabsTemplateTabSelected(TextView button) {

        for (int i = 0; i < _baseTabsViewBarTab.getChildCount(); i++) {

            // Only the given tab stays selected, and its label turns color1 through createLabel's
            // color states.
            _baseTabsViewBarTab.getChildAt(i).setSelected(_baseTabsViewBarTab.getChildAt(i) == button);
        }
    }

    /**
     * An empty hook for taps on the user header.
     */
    protected void baseTabsTemplateUserHeaderSelected() {
    }
}
