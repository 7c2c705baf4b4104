/*
 * Holds the dashboard's state: the user's name and the starting tab are fixed at construction,
 * while the session list, the like list and the QR bitmap are set later and announced to
 * listeners. Three commands, set together by setCommands, let the dashboard screen open the QR
 * code, the achievements and the other sections. MainActivity sets the lists and the commands
 * before any screen is built, whereas the QR image arrives only when the QR command runs.
 */
package com.alsator.p865.valueObjects;

import android.graphics.Bitmap;

import com.alsator.p865.commands.ICommand;

import java.util.ArrayList;

/**
 * The user's dashboard. Setting the sessions, the likes or the QR image fires "sessions", "likes"
 * or "qrcode".
 */
public class ContainerDashboard extends ContainerBase {

    /**
     * The tab the dashboard screen selects first; MainActivity reads it from startTab in the data
     * file.
     */
    public enum TabVisibleAtStart { Default, QRCode, Likes, Agenda }

    private final String _userName;
    private final TabVisibleAtStart _tabVisibleAtStart;
    /**
     * Null until setSessions is called.
     */
    private ArrayList<ContainerSession> _sessions;
    private ArrayList<ContainerBase> _likes;
    private Bitmap _imageQRCode;
    private ICommand _commandQRCode;
    private ICommand _commandArchievements;
    private ICommand _commandSelect;

    public ContainerDashboard(String title, String userName, TabVisibleAtStart tabVisibleAtStart) {

        super(title);

        _userName = userName;
        _tabVisibleAtStart = tabVisibleAtStart;
    }

    public String getUserName() {

        return _userName;
    }

    public TabVisibleAtStart getTabVisibleAtStart() {

        return _tabVisibleAtStart;
    }

    public ArrayList<ContainerSession> getSessions() {

        return _sessions;
    }

    public void setSessions(ArrayList<ContainerSession> sessions) {

        _sessions = sessions;

        firePropertyChange("sessions", sessions);
    }

    public ArrayList<ContainerBase> getLikes() {

        return _likes;
    }

    public void setLikes(ArrayList<ContainerBase> likes) {

        _likes = likes;

        firePropertyChange("likes", likes);
    }

    public Bitmap getImageQRCode() {

        return _imageQRCode;
    }

    /**
     * Called from CommandQRCode.execute; a screen that is already showing learns of the new image
     * only through the "qrcode" event.
     */
    public void setImageQRCode(Bitmap imageQRCode) {

        _imageQRCode = imageQRCode;

        firePropertyChange("qrcode", imageQRCode);
    }

    public ICommand getCommandQRCode() {

        return _commandQRCode;
    }

    public ICommand getCommandArchievements() {

        return _commandArchievements;
    }

    public ICommand getCommandSelect() {

        return _commandSelect;
    }

    /**
     * Fires no event, so a screen built before this call won't learn of the commands.
     */
    public void setCommands(ICommand commandQRCode, ICommand commandArchievements, ICommand commandSelect) {

        _commandQRCode = commandQRCode;
        _commandArchievements = commandArchievements;
        _commandSelect = commandSelect;
    }
}
