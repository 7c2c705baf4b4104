/*
 * Starts the app from the bundled JSON: onCreate parses it once, turns each array into containers
 * through items(), wires the dashboard's and the content's commands plus the notifications
 * command, stores the three sections in order and shows the first. show() wraps a container in the
 * template that matches its class, sizes it to the full display, loads it and pushes it on a stack
 * that onBackPressed pops. The static instance set in onCreate is what commands and templates
 * reach through getSharedActivity(); before onCreate runs, that getter returns null.
 */
package com.alsator.p865;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alsator.p865.commands.CommandQRCode;
import com.alsator.p865.commands.CommandSearch;
import com.alsator.p865.commands.CommandSelect;
import com.alsator.p865.commands.CommandShow;
import com.alsator.p865.commands.ICommand;
import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerContent;
import com.alsator.p865.valueObjects.ContainerDashboard;
import com.alsator.p865.valueObjects.ContainerFolder;
import com.alsator.p865.valueObjects.ContainerMessage;
import com.alsator.p865.valueObjects.ContainerProfile;
import com.alsator.p865.valueObjects.ContainerSession;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.styles.Styles;
import com.alsator.p865.view.templates.ContainerBaseTemplate;
import com.alsator.p865.view.templates.ContainerContentTemplate;
import com.alsator.p865.view.templates.ContainerDashboardTemplate;
import com.alsator.p865.view.templates.ContainerFolderTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the bundled data file (assets/data.json), builds the sections (dashboard, content,
 * profile) with their commands and opens the dashboard. Each screen shown is kept for Back.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate and read by commands and templates that hold no activity of their own.
     */
    private static MainActivity _sharedActivity;
    /**
     * Dashboard, content, profile, in that order: startup shows index 0, and the section bar lists
     * the sections in this order.
     */
    private final ArrayList<ContainerBase> _sections = new ArrayList<>();
    /**
     * Stack of screens that have been shown, with the last one on display; every show() pushes
     * one, and only onBackPressed removes one.
     */
    private final ArrayList<ContainerBaseTemplate> _screens = new ArrayList<>();
    private ICommand _commandNotifications;

    public static MainActivity getSharedActivity() {

        return _sharedActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be set before show() at the end of onCreate, because the templates it loads call
        // getSharedActivity().
        _sharedActivity = this;

        // Try-with-resources closes the scanner and the asset stream with it; the \A delimiter
        // (start of input) makes next() return the whole file as one token.
        try (Scanner scanner = new Scanner(getAssets().open("data.json"), "UTF-8")) {

            JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
            JSONObject user = data.getJSONObject("user");
            // startTab must name a TabVisibleAtStart constant exactly: a missing key gives
            // Default, but an unknown name makes valueOf throw IllegalArgumentException, which the
            // catch below does not handle.
            ContainerDashboard dashboard = new ContainerDashboard(getString(R.string.DashboardNavigationTitle), user.getString("name"), ContainerDashboard.TabVisibleAtStart.valueOf(data.optString("startTab", "Default")));
            // optJSONArray gives null for a missing key, and items() turns that into an empty
            // list.
            ContainerContent content = new ContainerContent(getString(R.string.ContentTitle), items(data.optJSONArray("content")));
            ArrayList<ContainerBase> userDetails = new ArrayList<>();

            userDetails.add(new ContainerBase(user.getString("name")));

            dashboard.setSessions(items(data.optJSONArray("sessions")));
            dashboard.setLikes(items(data.optJSONArray("likes")));
            // CommandSelect receives the live _sections list, still empty at this point, so it
            // sees the sections that are added below.
            dashboard.setCommands(new CommandQRCode(dashboard, user.optString("code")), new CommandShow(new ContainerFolder(getString(R.string.AchievementsTitle), items(data.optJSONArray("achievements")))), new CommandSelect(_sections));
            content.setCommandSearch(new CommandSearch(content));

            // Kept on the activity rather than in a section, so that every template's navigation
            // bar can reach it.
            _commandNotifications = new CommandShow(new ContainerFolder(getString(R.string.NotificationsTitle), items(data.optJSONArray("notifications"))));

            _sections.add(dashboard);
            _sections.add(content);
            _sections.add(new ContainerProfile(getString(R.string.ProfileTitle), userDetails));
        } catch (IOException | JSONException | ParseException e) {

            // Any read or parse failure stops startup, since there is nothing to show without this
            // file.
            throw new IllegalStateException("The bundled data file can't be read", e);
        }

        // The dashboard becomes the bottom screen of the stack, so Back from it leaves the
        // activity.
        show(_sections.get(0));
    }

    /**
     * A message has an author, a session a start ("yyyy-MM-dd HH:mm"). No list gives an empty one.
     */
    @SuppressWarnings("unchecked")
    private <T extends ContainerBase> ArrayList<T> items(JSONArray array) throws JSONException, ParseException {

        ArrayList<T> items = new ArrayList<>();
        // A start that doesn't match this pattern throws ParseException, which ends onCreate
        // through the IllegalStateException.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Styles.locale());

        // The null check makes a missing array yield an empty list instead of throwing.
        for (int i = 0; array != null && i < array.length(); i++) {

            JSONObject item = array.getJSONObject(i);

            // An item that has both keys becomes a message, because author is tested first.
            if (item.has("author")) {

                // The unchecked cast lets one method fill lists of different element types; the
                // JSON keys decide each item's class, not T.
                items.add((T) new ContainerMessage(item.getString("author"), item.getString("text")));
            } else if (item.has("start")) {

                items.add((T) new ContainerSession(item.getString("title"), startFormat.parse(item.getString("start"))));
            } else {

                items.add((T) new ContainerBase(item.getString("title")));
            }
        }

        return items;
    }

    public ArrayList<ContainerBase> getSections() {

        return _sections;
    }

    public ICommand getCommandNotifications() {

        return _commandNotifications;
    }

    public void show(ContainerBase container) {

        // A dashboard gets the dashboard template and a content section gets the content template;
        // anything else (the profile, or the notifications or achievements folder) gets the folder
        // template. Content is tested before the fallback because it is itself a folder.
        ContainerBaseTemplate template = container instanceof ContainerDashboard ? new ContainerDashboardTemplate(container, this)
                : container instanceof ContainerContent ? new ContainerContentTemplate(container, this) : new ContainerFolderTemplate(container, this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The frame has to be set before load(), because the layout code reads getBounds().
        template.setFrame(new CustomView.Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
        template.load();

        // Every call pushes a new screen, so reopening a section from the section bar stacks
        // another copy of it.
        _screens.add(template);
        setContentView(template, template.getLayoutParams());
    }

    @Override
    public void onBackPressed() {

        // With one screen left, Back falls through to the system default and leaves the activity.
        if (_screens.size() < 2) {

            super.onBackPressed();

            return;
        }

        // Drops the top screen and puts back the one beneath it as it was left, without reloading
        // it.
        _screens.remove(_screens.size() - 1);

        ContainerBaseTemplate template = _screens.get(_screens.size() - 1);

        setContentView(template, template.getLayoutParams());
    }
}
