/*
 * Screen template for a content container: a folder template with a search button at the right of
 * the navigation bar and a header logo fitted between the notifications button (if any) and the
 * search button. `initialize` keeps the tag as the `ContainerContent` whose search command runs on
 * a search tap. `baseTemplateLoadBarNavigation` builds the bar controls after the base class has
 * added its own.
 */
package com.alsator.p865.view.templates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.alsator.p865.R;
import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerContent;
import com.alsator.p865.view.controls.CustomButton;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.styles.Styles;

public class ContainerContentTemplate extends ContainerFolderTemplate {

    private ContainerContent _contentContainer;
    private CustomButton _buttonSearch;

    public ContainerContentTemplate(ContainerBase container, Context context) {

        super(container, context);
    }

    @Override
    protected void initialize(Object tag) {

        super.initialize(tag);

        // The tag must be a `ContainerContent`; any other type fails this cast.
        _contentContainer = (ContainerContent)tag;
    }

    @Override
    protected void buttonClicked(View button) {

        // The base handler runs first, so buttons created by the parent templates keep working.
        super.buttonClicked(button);

        if (button == _buttonSearch) {

            if (_contentContainer.getCommandSearch() != null && _contentContainer.getCommandSearch().canExecute(null)) {

                _contentContainer.getCommandSearch().execute(null);
            }
        }
    }

    @Override
    protected boolean baseTemplateLoadsBarTab() {

        return true;
    }

    @Override
    protected void baseTemplateLoadBarNavigation() {

        super.baseTemplateLoadBarNavigation();

        _buttonSearch = baseViewCreateButtonWithImage(R.drawable.nav_search);
        _barNavigation.addView(_buttonSearch);
        // Centre x is the bar width minus the margin minus half the button width, so the button's
        // right edge sits one margin from the bar's right edge.
        _buttonSearch.setCenter(new CustomView.Point(_barNavigation.getBounds().width() - Styles.marginDefault() - _buttonSearch.getFrame().width() / 2, _barNavigation.getBounds().height() / 2));

        CustomView.Rect logoBounds = _barNavigation.getBounds();

        if (_barNavigationButtonNotifications != null) {

            logoBounds.origin.x = _barNavigationButtonNotifications.getFrame().right();
            logoBounds.origin.x += Styles.marginDefault();
        }

        // Width is the space from the left limit to one margin before the search button. The left
        // limit is one margin after the notifications button, or the bounds origin. Example: bar
        // 360 wide, margin 10, button 44 wide, no notifications, origin 0: search left is 306, so
        // the width is 306 - 10 - 0 = 296.
        logoBounds.size.width = _buttonSearch.getFrame().left();
        logoBounds.size.width -= Styles.marginDefault();
        logoBounds.size.width -= logoBounds.origin.x;
        logoBounds.size.height -= Styles.marginDefault();

        // The logo box is then re-centred in the whole bar, not in the gap; in the example x =
        // (360 - 296) / 2 = 32.
        logoBounds.origin.x = (_barNavigation.getBounds().width() - logoBounds.width()) / 2;
        logoBounds.origin.y = (_barNavigation.getBounds().height() - logoBounds.height()) / 2;

        final Drawable logoImage = getContext().getResources().getDrawable(R.drawable.header_logo);

        ImageView imageLogo = new ImageView(getContext());

        _barNavigation.addView(imageLogo);

        imageLogo.setLayoutParams(logoBounds.toLayoutParams());
        imageLogo.setImageDrawable(logoImage);
        // Scales the logo to fit inside the box with its aspect ratio kept.
        imageLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
