/*
 * Caches a tab bar row with four tabs (free, member, previous and issue), each found as a plain
 * View button paired with an underline view.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;

public class TabHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final View freeButton;
    public final View memberButton;
    public final View previousButton;
    public final View issueButton;
    public final View freeLine;
    public final View memberLine;
    public final View previousLine;
    public final View issueLine;

    public TabHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        freeButton = itemView.findViewById(R.id.bt_free);
        memberButton = itemView.findViewById(R.id.bt_member);
        previousButton = itemView.findViewById(R.id.bt_previous);
        issueButton = itemView.findViewById(R.id.bt_issue);
        // The line views pair one-to-one with the buttons above. Nothing here toggles them, so
        // binding code chooses which line shows.
        freeLine = itemView.findViewById(R.id.free_line);
        memberLine = itemView.findViewById(R.id.member_line);
        previousLine = itemView.findViewById(R.id.previous_line);
        issueLine = itemView.findViewById(R.id.issue_line);

    }
}
