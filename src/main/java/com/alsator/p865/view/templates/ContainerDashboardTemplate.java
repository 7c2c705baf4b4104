/*
 * Dashboard screen with three tabs: a QR code tab, added only when the container's QR command can
 * run, a sessions tab and a likes tab, on top of the tabbed folder template. `loadView` creates
 * the tabs, picks the first selected tab and sizes a square QR image over the scroll area; `load`
 * then asks the container to produce the QR code at that size. While the sessions tab is selected,
 * a `SessionsHeader` is inserted above the scroll view, which is moved down by the header's
 * height, and the move is undone when the header goes. List content comes from the likes or from
 * the header's visible sessions. Property changes refresh a tab only while it is selected.
 */
package com.alsator.p865.view.templates;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsator.p865.R;
import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerDashboard;
import com.alsator.p865.valueObjects.ContainerMessage;
import com.alsator.p865.valueObjects.ContainerProfile;
import com.alsator.p865.valueObjects.ContainerSession;
import com.alsator.p865.view.controls.CustomButton;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.controls.SessionsHeader;
import com.alsator.p865.view.selectors.ContainerTimelineTemplateSelector;
import com.alsator.p865.view.styles.Styles;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

public class ContainerDashboardTemplate extends ContainerBaseTabsTemplate implements SessionsHeader.Listener {

    private ContainerDashboard _dashboardContainer;
    private TextView _buttonTabSessions;
    private TextView _buttonTabLikes;
    private TextView _buttonTabQRCode;
    /**
     * Stays null unless the achievements command could run when the navigation bar was built.
     */
    private CustomButton _buttonArchievements;
    private SessionsHeader _viewSessionsHeader;
    private ImageView _viewEdit;
    private ImageView _viewImageQRCode;
    /**
     * Side of the square QR image in pixels: half the view width, reduced in `loadView` when the
     * scroll area is shorter.
     */
    private int _sizeImage;

    public ContainerDashboardTemplate(ContainerBase container, Context context) {

        super(container, context);
    }

    @Override
    protected void initialize(Object tag) {

        super.initialize(tag);

        _dashboardContainer = (ContainerDashboard)tag;
    }

    @Override
    protected void buttonClicked(View button) {

        super.buttonClicked(button);

        if (button == _buttonArchievements) {

            _dashboardContainer.getCommandArchievements().execute(null);
        }
    }

    /**
     * Does nothing until the container has an image; the "qrcode" property change calls this again
     * once one is available.
     */
    private void showQRCode() {

        if (_dashboardContainer.getImageQRCode() == null) {

            return;
        }

        _viewImageQRCode.setVisibility(View.VISIBLE);
        _viewImageQRCode.setImageBitmap(_dashboardContainer.getImageQRCode());
    }

    @Override
    protected void baseTabsTemplateUpdateLayout() {

        super.baseTabsTemplateUpdateLayout();

        if (_viewEdit != null) {

            final Drawable buttonEditImage = getContext().getResources().getDrawable(R.drawable.button_edit);

            _viewEdit.setImageDrawable(buttonEditImage);
            // Places the edit icon at its own size, one margin from the header's right edge and
            // centred vertically.
            _viewEdit.setLayoutParams(new CustomView.Rect(_baseTabsViewUserHeader.getBounds().size.width - buttonEditImage.getIntrinsicWidth() - Styles.marginDefault(), (_baseTabsViewUserHeader.getBounds().size.height - buttonEditImage.getIntrinsicHeight()) / 2, buttonEditImage.getIntrinsicWidth(), buttonEditImage.getIntrinsicHeight()).toLayoutParams());
        }
    }

    @Override
    public void load() {

        super.load();

        if (_dashboardContainer.getCommandQRCode() != null && _dashboardContainer.getCommandQRCode().canExecute(null)) {

            // Passes the displayed side length, so the QR code is generated at the size it is
            // shown.
            _dashboardContainer.getCommandQRCode().execute(_sizeImage);
        }
    }

    @Override
    protected void loadView() {

        super.loadView();

        _viewEdit = new ImageView(getContext());

        _baseTabsViewUserHeader.addView(_viewEdit);

        final BitmapDrawable buttonEditImage = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.button_edit);

        ViewGroup.MarginLayoutParams insets = new ViewGroup.MarginLayoutParams(100, 100);

        // Only the right margin is set, reserving the width of the edit bitmap plus one margin for
        // the icon at the header's right.
        insets.setMargins(0, 0, buttonEditImage.getBitmap().getWidth() + Styles.marginDefault(), 0);

        _baseTabsViewUserHeader.setInsets(insets);

        _sizeImage = getBounds().size.width / 2;

        View defaultButton = null;

        // When the command cannot run, `_buttonTabQRCode` stays null; `propertyChange` and the
        // fallbacks below allow for that.
        if (_dashboardContainer.getCommandQRCode() != null && _dashboardContainer.getCommandQRCode().canExecute(null)) {

            _buttonTabQRCode = baseTabsTemplateAddTabWithTitle(getContext().getResources().getString(R.string.DashboardTabTitleQRCode));
        }

        _buttonTabSessions = baseTabsTemplateAddTabWithTitle(getContext().getResources().getString(R.string.DashboardTabTitleSessions));
        _buttonTabLikes = baseTabsTemplateAddTabWithTitle(getContext().getResources().getString(R.string.DashboardTabTitleLikes));

        // `Default` has no break, so it falls through to `QRCode`. When the QR tab does not exist,
        // both cases leave `defaultButton` null for the fallbacks.
        switch (_dashboardContainer.getTabVisibleAtStart()) {

            case Default: {
            }
            case QRCode: {

                defaultButton = _buttonTabQRCode;

                break;
            }
            case Likes: {

                defaultButton = _buttonTabLikes;

                break;
            }
            case Agenda: {

                defaultButton = _buttonTabSessions;

                break;
            }
        }

        // Fallback order is QR code, then sessions, then likes, taking the first tab that exists.
        if (defaultButton == null) {

            defaultButton = _buttonTabQRCode;
        }

        if (defaultButton == null) {

            defaultButton = _buttonTabSessions;
        }

        if (defaultButton == null) {

            defaultButton = _buttonTabLikes;
        }

        if (defaultButton != null) {

            defaultButton.setSelected(true);
        }

        CustomView.Rect frame = CustomView.Rect.fromLayoutParams(_viewScroll.getLayoutParams());

        // Keeps the square inside the scroll area. Example: width 720 gives 360; with a scroll
        // height of 300 and a margin of 20, the side becomes 300 - 40 = 260.
        if (_sizeImage > frame.size.height) {

            _sizeImage = frame.size.height - Styles.marginDefault() * 2;
        }

        _viewImageQRCode = new ImageView(getContext());

        addView(_viewImageQRCode);

        // Centres the square over the scroll area; `CENTER_CROP` fills it completely.
        _viewImageQRCode.setLayoutParams(new CustomView.Rect(frame.origin.x + (frame.size.width - _sizeImage) / 2, frame.origin.y + (frame.size.height - _sizeImage) / 2, _sizeImage, _sizeImage).toLayoutParams());
        _viewImageQRCode.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Places the header across the full width at the scroll view's current top, then moves the
     * scroll view down and shrinks it by the header height. `folderTemplateUpdateLayout` undoes
     * exactly this offset when it removes the header.
     */
    private void updateSessionHeaderFrames() {

        if (_viewSessionsHeader == null) {

            return;
        }

        CustomView.Rect frame = CustomView.Rect.fromLayoutParams(_viewScroll.getLayoutParams());

        _viewSessionsHeader.setFrame(new CustomView.Rect(0, frame.top(), getBounds().width(), _viewSessionsHeader.getFrame().height()));

        frame.origin.y += _viewSessionsHeader.getFrame().height();
        frame.size.height -= _viewSessionsHeader.getFrame().height();

        _viewScroll.setLayoutParams(frame.toLayoutParams());
    }

    @Override
    protected void baseTemplateUpdateLayout() {

        super.baseTemplateUpdateLayout();

        // The header offset is reapplied after the base layout has set the frames again.
        updateSessionHeaderFrames();
    }

    @Override
    protected void baseTabsTemplateTabSelected(TextView button) {

        super.baseTabsTemplateTabSelected(button);

        // The QR image is hidden on every tab change and shown again only for the QR tab, and only
        // once an image exists.
        _viewImageQRCode.setVisibility(View.GONE);

        if (button == _buttonTabQRCode) {

            showQRCode();
        } else {

            _viewScroll.setScrollY(0);

            // `post` queues the animated state update on the view's message queue, so it runs
            // after the scroll reset and the relayout below have been applied.
            _viewScroll.post(new Runnable() {
                @Override
                public void run() {

                    updateStateAnimated(true);
                }
            });
        }

        // Rebuilds the list so it shows the newly selected tab's children.
        folderTemplateUpdateLayout();
    }

    @Override
    protected void baseTemplateLoadBarNavigation() {

        super.baseTemplateLoadBarNavigation();

        if (_dashboardContainer.getCommandArchievements() != null && _dashboardContainer.getCommandArchievements().canExecute(null)) {

            _buttonArchievements = baseViewCreateButtonWithImage(R.drawable.button_badges);
            _barNavigation.addView(_buttonArchievements);
            // Right-aligns the button one margin from the bar's edge and centres it vertically.
            _buttonArchievements.setCenter(new CustomView.Point(_barNavigation.getBounds().size.width - _buttonArchievements.getFrame().size.width / 2 - Styles.marginDefault(), _barNavigation.getBounds().size.height / 2));
        }
    }

    @Override
    protected void folderTemplateUpdateLayout() {

        // The header is removed when the sessions tab is no longer selected, or when its tag is no
        // longer the same list object as the container's sessions. In the second case, a replaced
        // list is given a fresh header below. The scroll frame is first moved back up by the
        // header height.
        if (_viewSessionsHeader != null && (!_buttonTabSessions.isSelected() || _viewSessionsHeader.getTag() != _dashboardContainer.getSessions())) {

            CustomView.Rect frame = CustomView.Rect.fromLayoutParams(_viewScroll.getLayoutParams());

            frame.origin.y -= _viewSessionsHeader.getFrame().height();
            frame.size.height += _viewSessionsHeader.getFrame().height();

            _viewScroll.setLayoutParams(frame.toLayoutParams());

            _viewSessionsHeader.removeFromSuperview();

            // The listener is cleared so the detached header no longer calls back into this
            // template.
            _viewSessionsHeader.setHeaderListener(null);

            _viewSessionsHeader = null;
        }

        // A header is created only for the selected sessions tab, and only when there is at least
        // one session.
        if (_buttonTabSessions.isSelected() && _viewSessionsHeader == null && _dashboardContainer.getSessions() != null && _dashboardContainer.getSessions().size() > 0) {

            _viewSessionsHeader = new SessionsHeader(_dashboardContainer.getSessions(), getContext());

            // Adds the header just before the tab bar in child order, so it is drawn beneath the
            // tab bar. If the tab bar is not a child, the header is not added.
            for (int i=0; i<getChildCount(); i++) {

                if (getChildAt(i) == _baseTabsViewBarTab) {

                    addView(_viewSessionsHeader, i);

                    break;
                }
            }

            _viewSessionsHeader.setHeaderListener(this);
            // The tag keeps the list reference that the identity check above compares against.
            _viewSessionsHeader.setTag(_dashboardContainer.getSessions());

            updateSessionHeaderFrames();
        }

        // The base layout runs after the header has been added or removed, so the list is laid out
        // in the final scroll frame.
        super.folderTemplateUpdateLayout();
    }

    @Override
    protected ArrayList<Object> folderTemplateGetSortedChilren() {

        // Likes come straight from the container, and sessions from the header's visible subset.
        // The QR tab and empty lists give null.
        ArrayList<ContainerBase> children = null;

        if (_buttonTabLikes.isSelected()) {

            children = _dashboardContainer.getLikes();

        } else if (_buttonTabSessions.isSelected() && _viewSessionsHeader != null) {

            ArrayList<ContainerSession> sessions = _viewSessionsHeader.getSessionsVisible();

            if (sessions != null) {

                children = new ArrayList<>();

                for (ContainerSession session : sessions) {

                    children.add(session);
                }
            }
        }

        if (children != null && children.size() > 0) {

            // Copies into a list of `Object`, which is the type the folder template expects.
            return new ArrayList<>(children);
        }

        return null;
    }

    @Override
    protected Object folderTemplateViewForChild(Object child) {

        // Messages in the likes tab use the timeline templates; every other child falls back to
        // the folder template's choice.
        if (_buttonTabLikes.isSelected() && child instanceof ContainerMessage) {

            return ContainerTimelineTemplateSelector.selectTemplateForContainer((ContainerBase) child, getContext());
        }

        return super.folderTemplateViewForChild(child);
    }

    @Override
    protected int folderTemplateMarginBeforeChild(Object child) {

        // Session rows sit flush; other tabs use the base margin before each child and one default
        // margin after it.
        if (_buttonTabSessions.isSelected()) {

            return 0;
        }

        return super.folderTemplateMarginBeforeChild(child);
    }

    @Override
    protected int folderTemplateMarginAfterChild(Object child) {

        if (_buttonTabSessions.isSelected()) {

            return 0;
        }

        return Styles.marginDefault();
    }

    @Override
    protected void baseTabsTemplateUserHeaderSelected() {

        // Tapping the user header opens the profile, but only when the select command accepts that
        // type.
        if (_dashboardContainer.getCommandSelect().canExecute(ContainerProfile.class)) {

            _dashboardContainer.getCommandSelect().execute(ContainerProfile.class);
        }
    }

    @Override
    protected void baseTemplateSetNavigationTitle() {

        _barNavigationLabelTitle.setText(R.string.DashboardNavigationTitle);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {

        super.propertyChange(event);

        if (event.getSource() == _dashboardContainer) {

            // Each change refreshes only its own tab while that tab is selected; other tabs take
            // the new data when they are next selected.
            if (event.getPropertyName().equals("sessions")) {

                if (_buttonTabSessions.isSelected()) {

                    folderTemplateUpdateLayout();
                }
            } else if (event.getPropertyName().equals("likes")) {

                if (_buttonTabLikes.isSelected()) {

                    folderTemplateUpdateLayout();
                }
            } else if (event.getPropertyName().equals("qrcode")) {

                if (_buttonTabQRCode != null && _buttonTabQRCode.isSelected()) {

                    showQRCode();
                }
            }
        }
    }

    @Override
    public void sessionHeaderVisibleSessionsChanged(SessionsHeader header) {

        // After the header's filter changes, the list returns to the top and is rebuilt from the
        // newly visible sessions.
        _viewScroll.setScrollY(0);

        folderTemplateUpdateLayout();
    }
}
