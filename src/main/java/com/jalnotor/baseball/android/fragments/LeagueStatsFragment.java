/*
 * Builds a league summary screen from the first stored season. It shows best and worst team cards
 * with their win percentage, and leader cards for points, rebounds, assists, field-goal and
 * free-throw percentage, each with a colored team letter. updateStatsUI loads the season,
 * seasonStats, firstTeam and lastTeam fields from dataContainer. The click handlers later read
 * those same fields to open team or player details, so they act on whatever the last update
 * loaded. When there is no season, no stats, or the season has not passed day one, only the
 * empty-state layout is shown.
 */
package com.jalnotor.baseball.android.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.BaseballActivity;
import com.jalnotor.baseball.android.activities.RankingActivity_;
import com.jalnotor.baseball.android.activities.TeamRankingActivity_;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.SeasonStats;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;
import com.jalnotor.baseball.android.tools.FontManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_league_stats)
public class LeagueStatsFragment extends BaseballFragment {

    // Layouts
    @ViewById ViewGroup teamStatsLayout;
    @ViewById ViewGroup playersStatsLayout;
    @ViewById ViewGroup emptyStatsLayout;

    // Views
    @ViewById TextView bestPtsLabel;
    @ViewById TextView bestPtsLetter;

    @ViewById TextView bestRbdsLabel;
    @ViewById TextView bestRbdsLetter;

    @ViewById TextView bestFgpLabel;
    @ViewById TextView bestFgpLetter;

    @ViewById TextView bestFtLabel;
    @ViewById TextView bestFtLetter;

    @ViewById TextView bestAstLabel;
    @ViewById TextView bestAstLetter;

    @ViewById TextView bestTeamLabel;
    @ViewById TextView bestTeamLetter;

    @ViewById TextView worstTeamLabel;
    @ViewById TextView worstTeamLetter;

    // Data
    private Season season;
    private SeasonStats seasonStats;

    /**
     * These are the best and worst teams taken from the sorted team stats. They stay null until a
     * season is found, and the team click handlers skip navigation while they are null.
     */
    private Team firstTeam;
    private Team lastTeam;

    @AfterViews
    void afterViews() {
        updateStatsUI();
    }

    private void updateStatsUI() {
        // Index 0 is the season shown. A null result skips all card filling and falls through to
        // the empty layout.
        season = dataContainer.getSeasonByIndex(0);

        if (season != null) {
            seasonStats = season.getSeasonStats();
            List<TeamStats> sortedTeams = season.getSortedListTeamStats();

            // The sorted list is read as ascending: its first entry is taken as the worst team and
            // its last as the best. With a single team, both cards show that team.
            TeamStats lastTeamStats = sortedTeams.get(0);
            TeamStats firstTeamStats = sortedTeams.get(sortedTeams.size() - 1);

            String lastTeamId = lastTeamStats.teamId;
            String firstTeamId = firstTeamStats.teamId;

            lastTeam = season.getTeamById(lastTeamId);
            firstTeam = season.getTeamById(firstTeamId);

            // The label joins the complete name, a resource label and the percentage with three
            // decimals, e.g. 0.6234 becomes "0.623". String.format uses the default locale, so the
            // decimal separator can be a comma.
            bestTeamLabel.setText(firstTeam.getTeamCompleteName(getActivity()) + getString(R.string.league_best_team_label) + String.format("%.3f", firstTeamStats.getPercentage()));
            // Only the worst team is checked for null. When it is missing, its label and letter
            // keep their previous content.
            if (lastTeam != null) {worstTeamLabel.setText(lastTeam.getTeamCompleteName(getActivity()) + getString(R.string.league_worst_team_label) + String.format("%.3f", lastTeamStats.getPercentage()));}

            bestTeamLetter.setTypeface(FontManager.SportsWorld);
            bestTeamLetter.setText(firstTeam.getFirstLetter());
            // The team color must be readable by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            bestTeamLetter.setTextColor(Color.parseColor(firstTeam.color));

            if (lastTeam != null) {
                worstTeamLetter.setTypeface(FontManager.SportsWorld);
                worstTeamLetter.setText(lastTeam.getFirstLetter());
                worstTeamLetter.setTextColor(Color.parseColor(lastTeam.color));
            }
        }

        // The team cards are filled before this check, so they hold data even while hidden. A
        // current day of 1 or less counts as no stats yet and hides both stat layouts.
        if (season == null || seasonStats == null || season.currentDay <= 1) {
            emptyStatsLayout.setVisibility(View.VISIBLE);
            teamStatsLayout.setVisibility(View.GONE);
            playersStatsLayout.setVisibility(View.GONE);
        } else {
            // This is reached only when both the season and its stats are present, and
            // updatePlayersStatsUi relies on that without checking them again.
            updatePlayersStatsUi();
        }

    }

    /**
     * Fills each leader card from seasonStats, together with the team that
     * season.getTeamByPlayerId returns for that player's id.
     */
    private void updatePlayersStatsUi() {
        // Per-game values use one decimal, e.g. 21.37 becomes "21.4", and percentages use three.
        BasketballPlayer bestPtsPlayer = seasonStats.bestPlayerPtsPerGame;
        Team ptsPerGameTeam = season.getTeamByPlayerId(bestPtsPlayer.id);
        bestPtsLabel.setText(getString(R.string.league_stats_pts_per_game, bestPtsPlayer.name, ptsPerGameTeam.getTeamCompleteName(getActivity()), String.format("%.1f", bestPtsPlayer.getSeasonPtsPerGame())));

        BasketballPlayer bestReboundsPlayer = seasonStats.bestPlayerReboundsPerGame;
        Team reboundsPerGameTeam = season.getTeamByPlayerId(bestReboundsPlayer.id);
        bestRbdsLabel.setText(getString(R.string.league_stats_rebounds_per_game, bestReboundsPlayer.name, reboundsPerGameTeam.getTeamCompleteName(getActivity()), String.format("%.1f", bestReboundsPlayer.getSeasonReboundsPerGame())));

        BasketballPlayer bestFgpPlayer = seasonStats.bestPlayerFGP;
        Team fgpTeam = season.getTeamByPlayerId(bestFgpPlayer.id);
        bestFgpLabel.setText(getString(R.string.league_stats_fgp_per_game, bestFgpPlayer.name, fgpTeam.getTeamCompleteName(getActivity()), String.format("%.3f", bestFgpPlayer.getSeasonFGPercentage())));

        // The free-throw leader is the only one guarded. With no leader, or no team found for that
        // leader, its label and letter are left untouched.
        BasketballPlayer bestFtPlayer = seasonStats.bestPlayerFT;
        if (bestFtPlayer != null) {
            Team ftTeam = season.getTeamByPlayerId(bestFtPlayer.id);
            if (ftTeam != null) {
                bestFtLabel.setText(getString(R.string.league_stats_ft_per_game, bestFtPlayer.name, ftTeam.getTeamCompleteName(getActivity()), String.format("%.3f", bestFtPlayer.getSeasonFreeThrowsPct())));
                updateLetterUi(bestFtLetter, ftTeam);
            }
        }

        BasketballPlayer bestAstPlayer = seasonStats.bestPlayerAssistsPerGame;
        Team astTeam = season.getTeamByPlayerId(bestAstPlayer.id);
        bestAstLabel.setText(getString(R.string.league_stats_ast_per_game, bestAstPlayer.name, astTeam.getTeamCompleteName(getActivity()), String.format("%.1f", bestAstPlayer.getSeasonAssistsPerGame())));

        // Letters for the four unguarded leaders are set together after all the labels. The
        // free-throw letter is set inside its own guard above.
        updateLetterUi(bestPtsLetter, ptsPerGameTeam);
        updateLetterUi(bestRbdsLetter, reboundsPerGameTeam);
        updateLetterUi(bestFgpLetter, fgpTeam);
        updateLetterUi(bestAstLetter, astTeam);
    }

    /**
     * Shared badge styling: the SportsWorld face, the team's first letter and its parsed color.
     */
    private void updateLetterUi(TextView textView, Team team) {
        textView.setTypeface(FontManager.SportsWorld);
        textView.setText(team.getFirstLetter());
        textView.setTextColor(Color.parseColor(team.color));
    }

    @Click(R.id.best_percentage_batter_group)
    void onBatterRankingsClick() {
        // RankingActivity_ is the AndroidAnnotations intent builder; get() returns the Intent,
        // which is then started through the host activity.
        Intent intent = RankingActivity_.intent(getActivity()).get();
        getActivity().startActivity(intent);
    }

    @Click(R.id.best_team_layout)
    void onBestTeamLayoutClick() {
        if (firstTeam != null) { navigateToTeamDetails(firstTeam); }
    }

    @Click(R.id.worst_team_layout)
    void onWorstTeamLayoutClick() {
        if (lastTeam != null) { navigateToTeamDetails(lastTeam); }
    }

    @Click(R.id.best_pts_group)
    void onBestPtsLayoutClick() {
        // The player handlers read seasonStats directly. navigateToPlayerDetails ignores a null
        // player, e.g. when there is no free-throw leader.
        navigateToPlayerDetails(seasonStats.bestPlayerPtsPerGame);
    }

    @Click(R.id.best_rebounds_group)
    void onBestReboundsLayoutClick() {
        navigateToPlayerDetails(seasonStats.bestPlayerReboundsPerGame);
    }

    @Click(R.id.best_ast_group)
    void onBestAssistsLayoutClick() {
        navigateToPlayerDetails(seasonStats.bestPlayerAssistsPerGame);
    }

    @Click(R.id.best_fgp_group)
    void onBestFgpLayoutClick() {
        navigateToPlayerDetails(seasonStats.bestPlayerFGP);
    }

    @Click(R.id.best_ft_group)
    void onBestFtLayoutClick() {
        navigateToPlayerDetails(seasonStats.bestPlayerFT);
    }

    /**
     * Asks the host activity to open the player by team id and player id. The cast throws
     * ClassCastException if the host is not a BaseballActivity.
     */
    private void navigateToPlayerDetails(BasketballPlayer player) {
        if (player != null) {
            ((BaseballActivity) getActivity()).navigateToPlayerDetails(player.getTeamId(), player.id);
        }
    }

    private void navigateToTeamDetails(Team team) {
        ((BaseballActivity) getActivity()).navigateToTeamDetails(team);
    }

    @Click(2131755562)
    void onTeamRankingClick() {
        // Starts the team ranking screen directly from its generated intent builder.
        TeamRankingActivity_.intent(getActivity()).start();
    }
}
