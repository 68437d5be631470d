package com.jalnotor.baseball.android.fragments;

import com.jalnotor.baseball.android.activities.InitActivity;
import com.jalnotor.baseball.android.events.EventBusManager;
import com.jalnotor.baseball.android.events.TeamUpdatedEvent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * A page of the team creation. While shown, it listens on the bus for the team being created.
 */
@EFragment
public abstract class InitFragment extends BaseballFragment {

    @Bean
    protected EventBusManager bus;

    @Override
    public void onResume() {
        super.onResume();
        bus.registerToBus(this);
    }

    @Override
    public void onPause() {
        bus.unregisterFromBus(this);
        super.onPause();
    }

    protected InitActivity getParentActivity() {
        return (InitActivity) getActivity();
    }

    /**
     * Pages that show the team override this with @Subscribe.
     */
    public void onTeamUpdated(TeamUpdatedEvent teamUpdatedEvent) {
    }
}
