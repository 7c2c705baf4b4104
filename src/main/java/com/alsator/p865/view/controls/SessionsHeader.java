/*
 * Splits sessions into calendar days for the dashboard: the constructor sorts a copy by start
 * time, and each time the formatted day changes it opens a new group and adds a choice label, then
 * it selects the first day. Tapping a label selects that label's group and tells the listener,
 * which reads getSessionsVisible(). The choice views and _days share the same indices, and
 * chooseDay relies on this.
 */
package com.alsator.p865.view.controls;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsator.p865.valueObjects.ContainerSession;
import com.alsator.p865.view.styles.Styles;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One choice per day that has sessions, the first chosen; the visible sessions are that day's.
 */
public class SessionsHeader extends CustomView {

    public interface Listener {

        void sessionHeaderVisibleSessionsChanged(SessionsHeader header);
    }

    /**
     * One list per day in start order; index i matches the i-th choice view.
     */
    private final ArrayList<ArrayList<ContainerSession>> _days = new ArrayList<>();
    private final LinearLayout _viewChoices;
    private Listener _listener;
    private ArrayList<ContainerSession> _sessionsVisible;

    public SessionsHeader(ArrayList<ContainerSession> sessions, Context context) {

        super(context);

        setFrame(new Rect(0, 0, 0, Styles.heightDefault1()));
        setBackgroundColor(Styles.colorBackgroundAlternative1());

        _viewChoices = new LinearLayout(context);
        addView(_viewChoices, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sorting a copy leaves the dashboard's own list in its original order.
        ArrayList<ContainerSession> sorted = new ArrayList<>(sessions);
        // Days are compared as formatted text, so two sessions share a day when their "EEE d MMM"
        // strings match; the year plays no part.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", Styles.locale());
        String lastDay = null;

        sorted.sort(Comparator.comparing(ContainerSession::getStart));

        for (ContainerSession session : sorted) {

            String day = dayFormat.format(session.getStart());

            // This works because the list is sorted, which keeps equal days next to each other.
            if (!day.equals(lastDay)) {

                lastDay = day;
                _days.add(new ArrayList<>());

                TextView choice = createLabel(context, day);

                choice.setOnClickListener(view -> {

                    // The tapped view's position in the row is its day index.
                    chooseDay(_viewChoices.indexOfChild(view));

                    if (_listener != null) {

                        _listener.sessionHeaderVisibleSessionsChanged(this);
                    }
                });
                _viewChoices.addView(choice, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }

            _days.get(_days.size() - 1).add(session);
        }

        // Fires no listener call here, so the owner reads getSessionsVisible() itself after
        // construction.
        chooseDay(0);
    }

    private void chooseDay(int index) {

        for (int i = 0; i < _viewChoices.getChildCount(); i++) {

            _viewChoices.getChildAt(i).setSelected(i == index);
        }

        _sessionsVisible = _days.get(index);
    }

    public ArrayList<ContainerSession> getSessionsVisible() {

        return _sessionsVisible;
    }

    public void setHeaderListener(Listener listener) {

        _listener = listener;
    }
}
