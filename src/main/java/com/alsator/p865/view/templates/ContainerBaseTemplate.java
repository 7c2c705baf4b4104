/*
 * Base screen for any container: load() builds the child views in loadView and then subscribes to
 * the container's property events. loadView creates the scroll area and the navigation bar,
 * optionally adds the section bar with one entry per section, then lays them out, fills the
 * navigation bar and sets the title; subclasses hook into each of these steps. Buttons made by
 * baseViewCreateButtonWithImage send taps to buttonClicked, which subclasses can extend.
 */
package com.alsator.p865.view.templates;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsator.p865.MainActivity;
import com.alsator.p865.R;
import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.view.controls.CustomButton;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.styles.Styles;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A container's screen: the navigation bar at the top, the scroll area below it and, where
 * baseTemplateLoadsBarTab() is true, the section bar at the bottom. Its frame is set before load().
 */
public class ContainerBaseTemplate extends CustomView implements PropertyChangeListener {

    protected ContainerBase _container;
    protected CustomView _barNavigation;
    protected TextView _barNavigationLabelTitle;
    protected CustomButton _barNavigationButtonNotifications;
    protected ScrollView _viewScroll;
    protected LinearLayout _barTab;

    public ContainerBaseTemplate(ContainerBase container, Context context) {

        super(context);

        // Runs during the superclass constructor, before any subclass field initializers have run.
        initialize(container);
    }

    protected void initialize(Object tag) {

        _container = (ContainerBase) tag;
    }

    public void load() {

        loadView();

        // Subscribes only after the views are built, so the events that subclasses handle in
        // propertyChange arrive once those views exist.
        _container.addPropertyChangeListener(this);
    }

    protected void loadView() {

        _viewScroll = new ScrollView(getContext());
        _barNavigation = new CustomView(getContext());
        _barNavigation.setBackgroundColor(Styles.color1());

        addView(_viewScroll);
        addView(_barNavigation);

        if (baseTemplateLoadsBarTab()) {

            _barTab = new LinearLayout(getContext());
            _barTab.setBackgroundColor(Styles.colorGray());
            addView(_barTab);

            // Reads the sections when the screen loads; tapping an entry pushes a new screen for
            // that section.
            for (ContainerBase section : MainActivity.getSharedActivity().getSections()) {

                TextView entry = createLabel(getContext(), section.getTitle());

                entry.setOnClickListener(view -> MainActivity.getSharedActivity().show(section));
                _barTab.addView(entry, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }

        // Layout runs before the navigation bar is filled, because the notifications button is
        // centred using the bar's frame.
        baseTemplateUpdateLayout();
        baseTemplateLoadBarNavigation();
        baseTemplateSetNavigationTitle();
    }

    protected void baseTemplateUpdateLayout() {

        int width = getBounds().width();
        int height = Styles.heightDefault1();
        // The screen height minus the navigation bar, and minus the section bar as well when there
        // is one. With a screen 1280 tall and bars 96 tall, the scroll area sits at 96 with height
        // 1088, and the section bar sits at 1184.
        int heightScroll = getBounds().height() - height;

        _barNavigation.setFrame(new CustomView.Rect(0, 0, width, height));

        if (_barTab != null) {

            heightScroll -= height;
            _barTab.setLayoutParams(new CustomView.Rect(0, height + heightScroll, width, height).toLayoutParams());
        }

        _viewScroll.setLayoutParams(new CustomView.Rect(0, height, width, heightScroll).toLayoutParams());
    }

    protected boolean baseTemplateLoadsBarTab() {

        return false;
    }

    // Screens with the section bar show the notifications button when there are notifications.
    protected void baseTemplateLoadBarNavigation() {

        _barNavigationLabelTitle = createLabel(getContext(), null);
        _barNavigationLabelTitle.setTextColor(Color.WHITE);
        _barNavigation.addView(_barNavigationLabelTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The notifications command has to exist by this point; onCreate sets it before the first
        // show().
        if (baseTemplateLoadsBarTab() && MainActivity.getSharedActivity().getCommandNotifications().canExecute(null)) {

            _barNavigationButtonNotifications = baseViewCreateButtonWithImage(R.drawable.nav_notifications);
            _barNavigation.addView(_barNavigationButtonNotifications);
            // Centres the button one margin in from the left edge and halfway down the bar; with a
            // margin of 16 and an image 48 wide, the centre is at x 40.
            _barNavigationButtonNotifications.setCenter(new CustomView.Point(Styles.marginDefault() + _barNavigationButtonNotifications.getFrame().width() / 2, _barNavigation.getBounds().height() / 2));
        }
    }

    protected void baseTemplateSetNavigationTitle() {

        _barNavigationLabelTitle.setText(_container.getTitle());
    }

    protected CustomButton baseViewCreateButtonWithImage(int imageId) {

        CustomButton button = new CustomButton(getContext(), getContext().getResources().getDrawable(imageId));

        button.setOnClickListener(this::buttonClicked);

        return button;
    }

    protected void buttonClicked(View button) {

        // Compared by identity; taps on other buttons are left to subclass overrides.
        if (button == _barNavigationButtonNotifications) {

            MainActivity.getSharedActivity().getCommandNotifications().execute(null);
        }
    }

    // Shows the scroll area's current content, fading it in when animated.
    protected void updateStateAnimated(boolean animated) {

        if (animated) {

            // Starting at 0 turns the following animation into a fade-in; without this step the
            // animation runs from the current alpha.
            _viewScroll.setAlpha(0);
        }

        _viewScroll.animate().alpha(1);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
    }
}
