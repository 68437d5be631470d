/*
 * Shows a basketball box score for one team at a time. setTeams stores both teams and builds one
 * card per player of the team on screen. updateStats fills those cards from per-player stats maps
 * keyed by player id. Each card is tagged with its player id so updateStats can find it again.
 * Bench players with no points, rebounds or assists are hidden, and the visible cards are striped.
 * Tapping a team label flips isDisplayingVisitorTeam, rebuilds the cards and reapplies the last
 * stats maps.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.game.GameStats;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.helpers.android.UIHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_boxscore)
public class BoxScoreView extends LinearLayout {

    @ViewById
    View boxscoreHeader;

    @ViewById
    ViewGroup boxscoreContainer;

    @ViewById
    TextView visitorTeamLabel;

    @ViewById
    TextView homeTeamLabel;

    /**
     * Selects both the team whose cards are built and the stats map updateStats reads; starts on
     * the visitor team.
     */
    private boolean isDisplayingVisitorTeam = true;

    /**
     * Per-player stats keyed by player id, kept so a team switch can refill the new cards; null
     * until the first updateStats call.
     */
    private ArrayMap<String, GameStats> visitorMapGameStats;
    private ArrayMap<String, GameStats> homeMapGameStats;

    private Team visitorTeam;
    private Team homeTeam;

    public BoxScoreView(Context context) {
        super(context);
    }

    public BoxScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the views are bound. It hides the header's season columns and shows the rebound
     * and assist columns, matching what addPlayerCard does on each card, and relabels the first
     * column with the pts string.
     */
    @AfterViews
    void afterViews() {
        boxscoreHeader.findViewById(R.id.seasonGames).setVisibility(View.GONE);
        boxscoreHeader.findViewById(R.id.season3FGP).setVisibility(View.GONE);
        boxscoreHeader.findViewById(R.id.playerEfficiencyStat).setVisibility(View.GONE);
        boxscoreHeader.findViewById(R.id.playerReboundStat).setVisibility(View.VISIBLE);
        boxscoreHeader.findViewById(R.id.seasonAssists).setVisibility(View.VISIBLE);
        ((TextView) boxscoreHeader.findViewById(R.id.seasonFGP)).setText(R.string.pts);
    }

    /**
     * Both teams need a listPlayers list; the team on screen stays. The labels are filled only
     * once the views are bound.
     * Color.parseColor throws IllegalArgumentException if a team color cannot be parsed.
     */
    public void setTeams(Team visitorTeam, Team homeTeam) {
        this.visitorTeam = visitorTeam;
        this.homeTeam = homeTeam;

        // Cards are rebuilt at once, so boxscoreContainer must already be bound; stats received
        // earlier are reapplied by displayTeamLineup.
        this.displayTeamLineup(isDisplayingVisitorTeam ? visitorTeam : homeTeam);

        if (visitorTeamLabel != null) {
            visitorTeamLabel.setText(visitorTeam.name);
            visitorTeamLabel.setTextColor(Color.parseColor(visitorTeam.color));

            homeTeamLabel.setText(homeTeam.name);
            homeTeamLabel.setTextColor(Color.parseColor(homeTeam.color));
        }
    }

    /**
     * Clears every card, adds one per player in listPlayers order, then reapplies the stored
     * stats, so a freshly built lineup never shows blank columns once stats exist.
     */
    private void displayTeamLineup(Team team) {
        boxscoreContainer.removeAllViews();

        for (BasketballPlayer player : team.listPlayers) {
            this.addPlayerCard(player);
        }

        // Only the visitor map is tested because updateStats always sets both maps together.
        if (visitorMapGameStats != null) {
            this.updateStats(visitorMapGameStats, homeMapGameStats);
        }
    }

    /**
     * Builds one compact row for a player: indicators and icon are hidden and only a 2dp vertical
     * padding is kept.
     */
    private void addPlayerCard(BasketballPlayer player) {
        int paddingTwoDp = (int) UIHelper.convertDpToPixel(2, getContext());

        View playerCardView = View.inflate(getContext(), R.layout.view_lineup_card, null);
        // The tag is the same player id used as the stats map key; updateStats locates the card
        // with findViewWithTag on it.
        playerCardView.setTag(player.id);
        playerCardView.findViewById(R.id.indicatorsLayout).setVisibility(View.GONE);

        playerCardView.findViewById(R.id.lineupCardContainer).setPadding(0, paddingTwoDp, 0, paddingTwoDp);
        playerCardView.findViewById(R.id.playerIcon).setVisibility(View.GONE);

        playerCardView.findViewById(R.id.seasonGames).setVisibility(View.GONE);
        playerCardView.findViewById(R.id.season3FGP).setVisibility(View.GONE);
        playerCardView.findViewById(R.id.seasonPlayerEfficiency).setVisibility(View.GONE);
        playerCardView.findViewById(R.id.seasonRebounds).setVisibility(View.VISIBLE);
        playerCardView.findViewById(R.id.seasonAssists).setVisibility(View.VISIBLE);

        ((TextView) playerCardView.findViewById(R.id.nameLabel)).setText(player.name);
        boxscoreContainer.addView(playerCardView);
    }

    /**
     * Stores both maps first so a later team switch can reuse them, then refreshes only the cards
     * of the team on screen.
     */
    public void updateStats(ArrayMap<String, GameStats> visitorMapGameStats, ArrayMap<String, GameStats> homeMapGameStats) {
        this.visitorMapGameStats = visitorMapGameStats;
        this.homeMapGameStats = homeMapGameStats;

        Team baseTeam = this.isDisplayingVisitorTeam ? this.visitorTeam : this.homeTeam;
        ArrayMap<String, GameStats> playersGameStats = this.isDisplayingVisitorTeam ? visitorMapGameStats : homeMapGameStats;

        // i is the player's position in listPlayers, not among visible cards, so the starter rule
        // follows list order.
        int i = 0;
        for (BasketballPlayer player : baseTeam.listPlayers) {
            GameStats playerGameStats = playersGameStats.get(player.id);
            // A player without a card is skipped, but i still advances below.
            View playerCardView = boxscoreContainer.findViewWithTag(player.id);

            if (playerCardView != null) {
                // The first five players are always listed, the others only once they have points, rebounds or assists
                if (i < Game.STARTERS_COUNT || (playerGameStats != null && (playerGameStats.getPointsMade() > 0 || playerGameStats.getReboundsMade() > 0 || playerGameStats.assists > 0))) {
                    // A starter with no map entry still shows, with zeros from updatePlayerCard;
                    // e.g. the player at index 6 with 0 points, 2 rebounds and 0 assists is shown,
                    // while one with all three at zero or no entry is hidden.
                    playerCardView.setVisibility(View.VISIBLE);
                    updatePlayerCard(playerCardView, player, playerGameStats);
                } else {
                    playerCardView.setVisibility(View.GONE);
                }
            }
            ++i;
        }

        // Stripes count only visible cards, so hidden bench cards do not break the pattern. E.g.
        // with A visible, B gone and C visible, A gets white and C gets light_border.
        boolean alternateColor = false;
        for (int j = 0; j < boxscoreContainer.getChildCount(); ++j) {
            View playerCardView = boxscoreContainer.getChildAt(j);

            if (playerCardView.getVisibility() == VISIBLE) {
                if (alternateColor) {
                    playerCardView.setBackgroundColor(getResources().getColor(R.color.light_border));
                } else {
                    playerCardView.setBackgroundColor(getResources().getColor(R.color.white));
                }

                if (!alternateColor) {
                    alternateColor = true;
                } else {
                    alternateColor = false;
                }
            }
        }
    }

    /**
     * The first column shows combined field goals made and attempted over two and three pointers,
     * then getPointsMade. E.g. 3 of 5 twos and 1 of 4 threes gives "4-9 (" plus the points and
     * "pts)". A null entry writes "0" in all three columns.
     */
    protected void updatePlayerCard(View cardView, BasketballPlayer player, GameStats playerGameStats) {
        if (playerGameStats != null) {
            ((TextView) cardView.findViewById(R.id.seasonFGP)).setText(
                    String.format("%d-%d (%dpts)", playerGameStats.twoPointsFGMade + playerGameStats.threePointsFGMade, playerGameStats.twoPointsFGAttempts + playerGameStats.threePointsFGAttempts, playerGameStats.getPointsMade())
            );
            ((TextView) cardView.findViewById(R.id.seasonRebounds)).setText(String.format("%d", playerGameStats.getReboundsMade()));
            ((TextView) cardView.findViewById(R.id.seasonAssists)).setText(String.format("%d", playerGameStats.assists));
        } else {
            ((TextView) cardView.findViewById(R.id.seasonFGP)).setText("0");
            ((TextView) cardView.findViewById(R.id.seasonRebounds)).setText("0");
            ((TextView) cardView.findViewById(R.id.seasonAssists)).setText("0");
        }
    }

    /**
     * The flag is switched before displayTeamLineup because its updateStats call reads the flag to
     * choose the team and map; setting it later would fill the new cards from the other team's
     * stats. A tap on the label already on screen does nothing.
     */
    @Click(R.id.visitorTeamLabel)
    void onVisitorTeamClick() {
        if (!isDisplayingVisitorTeam) {
            isDisplayingVisitorTeam = true;

            this.displayTeamLineup(this.visitorTeam);

            this.visitorTeamLabel.setTypeface(Typeface.DEFAULT_BOLD);
            this.homeTeamLabel.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Mirror of onVisitorTeamClick for the home team, with the flag again set before the rebuild.
     */
    @Click(R.id.homeTeamLabel)
    void onHomeTeamClick() {
        if (this.isDisplayingVisitorTeam) {
            isDisplayingVisitorTeam = false;

            this.displayTeamLineup(this.homeTeam);

            this.homeTeamLabel.setTypeface(Typeface.DEFAULT_BOLD);
            this.visitorTeamLabel.setTypeface(Typeface.DEFAULT);
        }
    }
}
