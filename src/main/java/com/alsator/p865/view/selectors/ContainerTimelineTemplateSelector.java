package com.alsator.p865.view.selectors;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.alsator.p865.valueObjects.ContainerBase;
import com.alsator.p865.valueObjects.ContainerMessage;
import com.alsator.p865.view.controls.CustomView;
import com.alsator.p865.view.styles.Styles;

/**
 * Picks the view for an item of a timeline: a message shows its author above its text.
 */
public final class ContainerTimelineTemplateSelector {

    public static Object selectTemplateForContainer(ContainerBase container, Context context) {

        TextView view = CustomView.createLabel(context, Styles.stringJoin("\n", ((ContainerMessage) container).getAuthor(), container.getTitle()));

        view.setGravity(Gravity.START);
        view.setBackgroundColor(Styles.colorBackgroundDefault());

        return view;
    }
}
