/*
 * Carries the team being created over the bus to pages listening for it; getTeam returns the
 * object given to the constructor.
 */
package com.jalnotor.baseball.android.events;

import com.jalnotor.baseball.android.models.Team;

/**
 * The team being created changed.
 */
public class TeamUpdatedEvent {

    private final Team team;

    public TeamUpdatedEvent(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
