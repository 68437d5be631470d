/*
 * A vertical list of statistic rows, rebuilt for a season and a team. setTeam clears the list,
 * adds the team's standings row, then adds one row each for its best scorer, rebounder and passer
 * as the stats engine picks them. Each row is a TeamStatsCard built in code through addCard.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;
import com.jalnotor.baseball.android.persona.BasketStatsEngine;
import com.jalnotor.baseball.android.tools.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * A team's statistics: its place in the standings and its leaders in points, rebounds and
 * assists per game.
 */
public class TeamStatsView extends LinearLayout {

    public TeamStatsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TeamStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TeamStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTeam(Season season, Team team) {
        // Earlier rows are cleared, so calling setTeam again replaces the cards instead of
        // appending to them.
        removeAllViews();
        List<TeamStats> standings = season.getSortedListTeamStats();
        for (int i = 0; i < standings.size(); i++) {
            TeamStats teamStats = standings.get(i);
            if (teamStats.teamId.equals(team.id)) {
                String record = getContext().getString(R.string.team_record, teamStats.wins, teamStats.losses);
                // The rank counts from the end of the sorted list: with 20 teams, index 19 gives
                // 1st and index 0 gives 20th, so the leader must be the last entry. If the team is
                // not in the standings, no standings card is added.
                addCard(getContext().getString(R.string.team_stats_standings), record,
                        StringUtils.getOrdinalFor(standings.size() - i), R.drawable.league);
            }
        }
        // Each pick is read at once, so the engine must return a player for the team.
        BasketballPlayer scorer = BasketStatsEngine.getBestPlayerPtsPerGame(team);
        addCard(getContext().getString(R.string.team_stats_points), scorer.name, format(scorer.getSeasonPtsPerGame()), R.drawable.basket_player_star);
        BasketballPlayer rebounder = BasketStatsEngine.getBestPlayerReboundsPerGame(team);
        addCard(getContext().getString(R.string.team_stats_rebounds), rebounder.name, format(rebounder.getSeasonReboundsPerGame()), R.drawable.basket_player_elite);
        BasketballPlayer passer = BasketStatsEngine.getBestPlayerAtAssistsPerGame(team);
        addCard(getContext().getString(R.string.team_stats_assists), passer.name, format(passer.getSeasonAssistsPerGame()), R.drawable.basket_player);
    }

    /**
     * Formats to one decimal in the device locale, e.g. 12.345 gives "12.3", with a comma
     * separator in locales that use one.
     */
    private static String format(double value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private void addCard(String title, String name, String ranking, int imageResId) {
        // The card is built through the generated class, so its layout is inflated and bound
        // before setStats touches its views.
        TeamStatsCard card = TeamStatsCard_.build(getContext());
        card.setStats(title, name, ranking, imageResId);
        addView(card);
    }
}
