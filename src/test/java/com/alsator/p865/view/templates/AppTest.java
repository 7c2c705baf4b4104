/*
 * Runs the app end to end: each test starts a fresh MainActivity, clicks views or changes the
 * dashboard model, then reads the template on screen. screen() runs queued main-looper work before
 * it fetches the template, so every read after a click or model change sees the settled view tree.
 * click() asserts that a listener fired and returns that fresh screen. views() walks the tree
 * depth-first and collects visible views of one type, and texts(), label() and rows() build on it,
 * so the expected lists follow tree order. The screen is 360x640 dp at xhdpi, which is 720x1280
 * px.
 */
package com.alsator.p865.view.templates;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsator.p865.MainActivity;
import com.alsator.p865.commands.CommandQRCode;
import com.alsator.p865.commands.CommandShow;
import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerDashboard;
import com.alsator.p865.valueObjects.ContainerFolder;
import com.alsator.p865.view.controls.CustomButton;
import com.alsator.p865.view.controls.SessionsHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The jobs, run through MainActivity with the bundled data and clicks on the views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {

    private MainActivity activity;

    @Before
    public void start() {

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ContainerBaseTemplate screen() {

        shadowOf(Looper.getMainLooper()).idle();

        // The current template is taken to be the first child of the content view, and the cast
        // fails if it is not a ContainerBaseTemplate.
        return (ContainerBaseTemplate) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<View> views(View view, Class<?> type) {

        List<View> found = new ArrayList<>();

        // Only a VISIBLE view is collected. The loop below still walks the children of a hidden
        // view, so a visible child inside a hidden parent is still found.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {

            found.add(view);
        }

        // Each view is added before its children, so the lists match the order of the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {

            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }

        return found;
    }

    private static List<String> texts(View root) {

        return views(root, TextView.class).stream().map(label -> ((TextView) label).getText().toString()).collect(Collectors.toList());
    }

    private TextView label(String text) {

        // This returns the first visible label with exactly this text, and get() throws when none
        // exists, which fails the test.
        return (TextView) views(screen(), TextView.class).stream().filter(label -> ((TextView) label).getText().toString().equals(text)).findFirst().get();
    }

    private ContainerBaseTemplate click(View view) {

        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(view.performClick());

        return screen();
    }

    private List<String> rows() {

        // Rows count only the visible texts inside the scroll view, which leaves out the title,
        // tab bars and navigation bar.
        return texts(screen()._viewScroll);
    }

    private ContainerDashboard dashboard() {

        return (ContainerDashboard) activity.getSections().get(0);
    }

    private void assertBackToDashboard() {

        activity.onBackPressed();

        assertTrue(screen() instanceof ContainerDashboardTemplate);
    }

    @Test
    public void dashboardOpensOnTheStartTab() {

        ContainerBaseTabsTemplate dashboard = (ContainerBaseTabsTemplate) screen();
        // The first visible ImageView in the user header is taken as its edit icon.
        ImageView edit = (ImageView) views(dashboard._baseTabsViewUserHeader, ImageView.class).get(0);

        assertEquals("Dashboard", dashboard._barNavigationLabelTitle.getText().toString());
        assertEquals(Arrays.asList("Anna Berg"), texts(dashboard._baseTabsViewUserHeader));
        assertTrue(edit.getDrawable() instanceof BitmapDrawable);
        // The screen is 720 px wide, so a left margin above 600 px puts the icon at the far right.
        assertTrue(((ViewGroup.MarginLayoutParams) edit.getLayoutParams()).leftMargin > 600);
        assertTrue(dashboard._baseTabsViewUserHeader.getPaddingRight() > 48);
        assertEquals(Arrays.asList("QR code", "Sessions", "Likes"), texts(dashboard._baseTabsViewBarTab));
        // With bundled QR data, the QR code tab is the one selected at start.
        assertTrue(label("QR code").isSelected());
        assertEquals(Arrays.asList("Dashboard", "Content", "Profile"), texts(dashboard._barTab));
    }

    @Test
    public void qrCodeTabShowsTheEncodedCode() {

        Bitmap image = dashboard().getImageQRCode();
        ImageView view = (ImageView) views(screen(), ImageView.class).get(1);

        assertEquals(360, image.getWidth());
        assertEquals(360, image.getHeight());
        // The top-left pixel and the pixel at (90, 90) differ, so the 360x360 px code is not one
        // flat colour.
        assertNotEquals(image.getPixel(0, 0), image.getPixel(90, 90));
        // assertSame checks that the view shows this very Bitmap object from the model.
        assertSame(image, ((BitmapDrawable) view.getDrawable()).getBitmap());

        click(label("Likes"));

        // The view fetched before the tab switch is hidden with GONE rather than swapped for
        // another view.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void sessionsTabListsTheChosenDay() {

        ContainerBaseTemplate dashboard = click(label("Sessions"));
        // The scroll height is recorded while the day header is showing.
        int height = dashboard._viewScroll.getLayoutParams().height;
        SessionsHeader header = (SessionsHeader) views(dashboard, SessionsHeader.class).get(0);

        assertEquals(Arrays.asList("Mon 4 May", "Tue 5 May"), texts(header));
        assertEquals(Arrays.asList("Opening keynote", "Workshop: Kotlin"), rows());

        // Choosing another day must reset a scroll offset of 50 back to 0.
        dashboard._viewScroll.setScrollY(50);
        click(label("Tue 5 May"));

        assertEquals(Arrays.asList("Panel: Mobile security", "Closing party"), rows());
        assertEquals(0, dashboard._viewScroll.getScrollY());

        click(label("Likes"));

        assertNull(header.getParent());
        // After the header is detached, the scroll view grows by exactly the header's height.
        assertEquals(height + header.getFrame().height(), dashboard._viewScroll.getLayoutParams().height);
    }

    @Test
    public void likesTabListsSessionsAndMessages() {

        click(label("Likes"));

        assertEquals(Arrays.asList("Opening keynote", "Tom Weber\nSee you at the booth in Hall 2!"), rows());
    }

    @Test
    public void changesShowOnTheTabOnScreen() {

        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        dashboard().setImageQRCode(image);

        // The new image reaches the tab on screen without any click.
        assertSame(image, ((BitmapDrawable) ((ImageView) views(screen(), ImageView.class).get(1)).getDrawable()).getBitmap());

        click(label("Likes"));
        dashboard().setLikes(new ArrayList<>(Arrays.asList(new ContainerBase("Sponsors"))));
        // subList(3, 4) keeps only the fourth session, "Closing party". It is set while Likes is
        // showing and must appear once Sessions is opened.
        dashboard().setSessions(new ArrayList<>(dashboard().getSessions().subList(3, 4)));

        assertEquals(Arrays.asList("Sponsors"), rows());

        click(label("Sessions"));

        assertEquals(Arrays.asList("Closing party"), rows());
    }

    @Test
    public void withoutCodeTheSessionsTabIsChosenAndNoAchievementsHideTheButton() {

        ContainerDashboard dashboard = new ContainerDashboard("Dashboard", "Ben", ContainerDashboard.TabVisibleAtStart.Default);

        dashboard.setSessions(dashboard().getSessions());
        // The QR code is an empty string and the Achievements folder is empty. The third command
        // is null.
        dashboard.setCommands(new CommandQRCode(dashboard, ""), new CommandShow(new ContainerFolder("Achievements", new ArrayList<>())), null);
        activity.show(dashboard);

        // Without a QR code, the tab bar lists only Sessions and Likes.
        assertEquals(Arrays.asList("Sessions", "Likes"), texts(((ContainerBaseTabsTemplate) screen())._baseTabsViewBarTab));
        assertTrue(label("Sessions").isSelected());
        assertEquals(Arrays.asList("Opening keynote", "Workshop: Kotlin"), rows());
        // Only one CustomButton is left in the navigation bar.
        assertEquals(1, views(screen()._barNavigation, CustomButton.class).size());
    }

    @Test
    public void contentIsASectionAndSearchFiltersIt() {

        ContainerBaseTemplate content = click(label("Content"));
        // The buttons are read once, and index 1 is the one that opens the search dialog.
        List<View> buttons = views(content._barNavigation, CustomButton.class);

        assertTrue(content instanceof ContainerContentTemplate);
        assertEquals(Arrays.asList("Venue map", "Speakers", "Sponsors", "Travel info"), rows());
        assertEquals(1, views(content._barNavigation, ImageView.class).size());

        search(buttons.get(1), "SP");

        // "SP" matches "Speakers" and "Sponsors", so the filter ignores case. "Venue map" and
        // "Travel info" drop out.
        assertEquals(Arrays.asList("Speakers", "Sponsors"), rows());

        search(buttons.get(1), "");

        // An empty query brings back all four rows.
        assertEquals(4, rows().size());
    }

    private void search(View button, String query) {

        click(button);

        // The dialog the click opened is the latest one shown, and its first visible EditText
        // takes the query.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        ((EditText) views(dialog.getWindow().getDecorView(), EditText.class).get(0)).setText(query);
        // Pressing OK applies the query, and click idles the looper so the filtered rows are on
        // screen.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void notificationsOpenAsAList() {

        ContainerBaseTemplate notifications = click(screen()._barNavigationButtonNotifications);

        assertEquals("Notifications", notifications._barNavigationLabelTitle.getText().toString());
        assertEquals(Arrays.asList("Workshop: Kotlin moved to Room B"), rows());
        // The notifications screen has no notifications button of its own.
        assertNull(notifications._barNavigationButtonNotifications);
        assertBackToDashboard();
    }

    @Test
    public void achievementsOpenAsAList() {

        // On the dashboard, the second CustomButton in the navigation bar opens Achievements.
        click(views(screen()._barNavigation, CustomButton.class).get(1));

        assertEquals(Arrays.asList("Early bird", "Networker"), rows());
        assertBackToDashboard();
    }

    @Test
    public void userHeaderOpensTheProfile() {

        // Clicking the user header opens the profile, which lists the user's name as its only row.
        click(((ContainerBaseTabsTemplate) screen())._baseTabsViewUserHeader);

        assertEquals("Profile", screen()._barNavigationLabelTitle.getText().toString());
        assertEquals(Arrays.asList("Anna Berg"), rows());
        assertBackToDashboard();
    }
}
