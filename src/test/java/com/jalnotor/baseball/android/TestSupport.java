package com.jalnotor.baseball.android;

import android.content.Context;

import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.game.GameHelper;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * Test set-up shared by the tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The application's singletons outlive a Robolectric test: each test starts with new ones, as
     * a fresh launch would. Background tasks run at once on the calling thread.
     */
    public static void freshStart() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DataContainer_.class, EventBusManager_.class}) {
            Field instance = singleton.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BackgroundExecutor.setExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /**
     * A user who created his team (West conference) as the start does after the team creation:
     * roster completed, minor team, first season.
     */
    public static DataContainer newGame(Context context) {
        DataContainer dataContainer = DataContainer_.getInstance_(context);
        Player player = new Player();
        player.coachName = "Coach";
        player.team = new Team("Springfield", "Comets", "#1976D2");
        player.team.listPlayers.add(BasketballPlayer.generatePlayer("Star", 0, SportsPlayer.PLAYER_LEVEL.ALL_STAR, player.team.id));
        dataContainer.player = player;
        player.team.generateTeam(context);
        player.createMinorTeam(context, player.team.name);
        GameHelper.createNewSeason(context, dataContainer);
        return dataContainer;
    }
}
