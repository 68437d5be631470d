/*
 * Static game rules for match simulation and season setup. The block, steal and shot checks each
 * build a probability from season statistics and situational bonuses, then compare it with a
 * uniform random draw. createNewSeason builds a league from the player's team plus generated
 * rivals placed in a conference-balanced city list, and getNotableBatter scans recorded hits to
 * pick the top batter. Apart from constants, the only static state is the Random used by the shot
 * check.
 */
package com.jalnotor.baseball.android.game;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.models.City;
import com.jalnotor.baseball.android.models.Game;
import com.jalnotor.baseball.android.models.GameHit;
import com.jalnotor.baseball.android.models.Player;
import com.jalnotor.baseball.android.models.Season;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.models.TeamStats;
import com.jalnotor.baseball.android.tools.DataContainer;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.jalnotor.baseball.android.tools.StringUtils;
import com.jalnotor.helpers.android.RandomExtension;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class GameHelper {

    public static final double AVG_AVG = 0.245;
    public static final double AVG_AT_BAT = 450;
    public static final float AVG_PLAYED_INNINGS_PITCHERS = 250F;

    // Timer
    public static final int INNINGS_PER_MATCH = 9;
    public static final long TURN_DURATION_MS = 1000 * 4;
    /**
     * Used by getHitResult; the block and steal checks draw from Math.random instead.
     */
    private static final Random rnd = new Random();

    public static final int BATTING_LINEUP_COUNT = 9;

    public static final float LEAGUE_BB = 0.0737f;
    public static final float LEAGUE_SINGLE = 0.1559f;
    public static final float LEAGUE_DOUBLE = 0.0395f;
    public static final float LEAGUE_TRIPLE = 0.064f;
    public static final float LEAGUE_HR = 0.0193f;
    public static final float LEAGUEBF = 75300f;

    /**
     * Declaration order matters: getNotableBatter turns ordinal minus one into bases, so Single
     * (ordinal 2) counts 1 and Homerun (ordinal 5) counts 4; inserting or reordering constants
     * ahead of Homerun changes those counts.
     */
    public enum HitResult {
        Strikeout,
        Walk,
        Single,
        Double,
        Triple,
        Homerun,
        Run,
        Pitching
    }

    public static boolean tryToBlockShot(BasketballPlayer shooter, BasketballPlayer defender, boolean threePoint, int shooterPosition, int defenderPosition) {
        // Blocks divided by 32 per game played: 64 blocks over 10 games gives 64 / 32 / 10 = 0.2.
        // The division is in double, so zero games played yields Infinity or NaN instead of an
        // exception, making the check always or never succeed.
        double chanceBlock = (defender.getTotalBlocks() / 32d) / defender.getGamesPlayed();

        if (threePoint) {
            // Three-point attempts are half as easy to block, so 0.2 becomes 0.1.
            chanceBlock = chanceBlock / 2;
        }

        return Math.random() < chanceBlock;

    }

    public static boolean tryToSteal(BasketballPlayer shooter, BasketballPlayer defender, Team defendingTeam) {
        double chanceSteal = 0;

        if (defender.seasonStealsAttempts > 0)
            chanceSteal = defender.seasonSteals / defender.seasonStealsAttempts;

        // more turnovers = more steals
        if (Math.abs(defender.seasonSteals - shooter.seasonTurnovers) > 10) {
            // Applies only when the gap exceeds 10: 30 turnovers against 15 steals adds 0.05, 15
            // against 30 subtracts it, and a gap of exactly 10 changes nothing.
            if (shooter.seasonTurnovers > defender.seasonSteals) {
                chanceSteal += 0.05;
            } else {
                chanceSteal -= 0.05;
            }
        }

        // The bonus needs both position 0 and being first in the defending team's player list;
        // either alone gives nothing.
        if (defender.getPosition() == 0 && defendingTeam.listPlayers.get(0).id.equals(defender.id)) {
            //Point guard can steal passes more easily
            chanceSteal += 0.05;
        }

        return Math.random() < chanceSteal;
    }

    public static boolean getHitResult(BasketballPlayer hitter, BasketballPlayer pitcher, boolean threePoint, boolean isLeading, Player.COACHING_STYLES coachingShot, Player.COACHING_STYLES coachingDefence, int hitterPosition, int pitcherPosition) {

        // Starts from the hitter's own success rate for this kind of attempt; each adjustment
        // below adds to or subtracts from it.
        double ratioShooter = hitter.getShooterAverage(threePoint);

        // Levels are compared by enum ordinal, so only their relative order matters: a higher
        // ordinal gains 0.05, a lower one loses it, and equal levels change nothing.
        if (hitter.playerLevel.ordinal() > pitcher.playerLevel.ordinal()) {
            ratioShooter = ratioShooter + 0.05f;
        } else if (hitter.playerLevel.ordinal() < pitcher.playerLevel.ordinal()) {
            ratioShooter = ratioShooter - 0.05f;
        }

        //morale
        if (hitter.getMorale() > 80) {
            // Morale shifts the ratio by a thousandth per point away from 80: morale 95 adds
            // 0.015, morale 60 subtracts 0.02.
            ratioShooter += (hitter.getMorale() - 80) / 1000.0;
        } else {
            ratioShooter -= (80 - hitter.getMorale()) / 1000.0;
        }

        // Bonus when not leading
        if (!isLeading) {
            ratioShooter += 0.10;
        }

        if (hitter.getPosition() == 1 && hitterPosition == 1) {
            // Shooting Guard shots are much more efficient
            ratioShooter += 0.02;
        }

        if (pitcher.getPosition() == 4 && pitcherPosition == 4) {
            // Defender Guard are a bit more efficient for defending
            ratioShooter -= 0.02;
        }

        //coaching effects

        if (coachingShot == Player.COACHING_STYLES.DEFENCE
                || coachingDefence == Player.COACHING_STYLES.DEFENCE
                || coachingDefence == Player.COACHING_STYLES.COUNTER_ATTACKS
                || coachingDefence == Player.COACHING_STYLES.DEFEND_PAINT && !threePoint) {
            // Since && binds tighter than ||, DEFEND_PAINT counts here only against
            // non-three-point attempts, and any number of matching conditions still subtracts the
            // bonus just once.
            ratioShooter -= GameConsts.BASKET_COACHING_BONUS;
        }

        if (coachingShot == Player.COACHING_STYLES.COUNTER_ATTACKS) {
            ratioShooter += GameConsts.BASKET_COACHING_BONUS;
        }

        if ((coachingDefence == Player.COACHING_STYLES.PROTECT_REBOUND || coachingDefence == Player.COACHING_STYLES.DEFEND_PAINT) && threePoint) {
            ratioShooter += GameConsts.BASKET_COACHING_BONUS;
        }

        // Only an upper cap is applied; a ratio at or below zero simply never succeeds.
        ratioShooter = Math.min(ratioShooter, 0.80); //Max shooter success 80%

        return rnd.nextDouble() < ratioShooter;
    }

    public static String getOrdinalFor(int value) {
        return StringUtils.getOrdinalFor(value);
    }

    public static String getCurrentTurnLabel(Context context, Game.GameTurn currentTurn, int currentInning) {
        String topOrBottomLbl;

        // The home team's turn is labelled as the top of the inning and the other as the bottom;
        // that label and the ordinal inning fill the two placeholders of current_turn_label.
        if (currentTurn == Game.GameTurn.homeTeamTurn) {
            topOrBottomLbl = context.getString(R.string.top);
        } else {
            topOrBottomLbl = context.getString(R.string.bottom);
        }

        return String.format(context.getString(R.string.current_turn_label), topOrBottomLbl,
                getOrdinalFor(currentInning));
    }

    /**
     * Create a new season and generate all teams informations
     */
    public static void createNewSeason(Context context, DataContainer dataContainer) {
        // The player's team and its stats go in first, then 19 generated rivals, for 20 teams in
        // all.
        Season newSeason = new Season();
        newSeason.startSeason(context.getString(R.string.default_league_name));
        newSeason.listTeams.add(dataContainer.player.team);

        newSeason.listTeamsStats.add(new TeamStats(dataContainer.player.team.id));

        // Both lists need at least 19 entries, or the get calls in the loop throw
        // IndexOutOfBoundsException; the player's own name is removed from the titles so no rival
        // shares it.
        List<City> cities = getShuffledListCities(dataContainer);
        List<String> teamNames = new ArrayList<String>(dataContainer.teamData.listTitles);
        teamNames.remove(dataContainer.player.team.name);
        Collections.shuffle(teamNames);

        for (int i = 0; i < 19; i++) {

            City city = cities.get(i);
            String teamName = teamNames.get(i);
            Team newTeam = new Team(city.name, teamName, city.color);

            // Each rival takes its city's conference, so the quotas in getShuffledListCities
            // decide the league's split.
            newTeam.conference = city.conference;
            newTeam.generateTeam(context);
            newTeam.coachName = RandomExtension.getRandomElementOfList(DataContainer_.getInstance_
                    (context).getListLastNames());

            newSeason.addNewTeam(newTeam);

        }

        // Generate match days stats
        for (int i = 1; i < 7; i = i + 2) {
            // The loop visits days 1, 3 and 5 only.
            newSeason.generateGameDayForDay(i);
        }

        dataContainer.saveSeason(newSeason);
    }

    private static List<City> getShuffledListCities(DataContainer dataContainer) {
        List<City> list = new ArrayList<City>(dataContainer.teamData.listCities);
        Team.CONFERENCE playerConference = dataContainer.player.team.conference;

        Collections.shuffle(list);
        // Collections.sort is stable, so after grouping by conference ordinal the shuffled order
        // survives inside each conference and the picks stay random.
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return Integer.valueOf(o1.conference.ordinal()).compareTo(o2.conference.ordinal());
            }
        });

        SparseArrayCompat<Integer> maxCitiesByConference = new SparseArrayCompat<Integer>(2);
        maxCitiesByConference.put(Team.CONFERENCE.West.ordinal(), 10);
        maxCitiesByConference.put(Team.CONFERENCE.East.ordinal(), 10);
        // The player's team takes one slot in its conference; a Central team takes none of the
        // West and East quotas.
        maxCitiesByConference.put(playerConference.ordinal(), maxCitiesByConference.get(playerConference
                .ordinal(), 10) - 1);

        List<City> listCities = new ArrayList<City>();

        // Collection starts with West cities; when the running count reaches the current
        // conference's quota, the loop moves on to East and resets the count, so a player in West
        // leaves room for 9 West cities.
        int conferenceType = Team.CONFERENCE.West.ordinal();
        int counter = 0;
        for (int i = 0; i < list.size(); i++) {
            City city = list.get(i);

            // Cities are compared with the player's by name, so the player's home city is never
            // handed to a rival.
            if (!city.name.equals(dataContainer.player.team.city) && city.conference.ordinal() ==
                    conferenceType) {
                int maxCities = maxCitiesByConference.get(conferenceType);

                listCities.add(city);
                counter++;

                if (counter >= maxCities) {
                    conferenceType = Team.CONFERENCE.East.ordinal();
                    counter = 0;
                    if (conferenceType > Team.CONFERENCE.values().length) {
                        // that's the total amount of conferences
                        break;
                    }
                }
            }
        }

        return listCities;
    }

    @DebugLog
    public static  String getNotableBatter(Map<Integer, ArrayList<GameHit>> listAllMatchTurnStats, List<Integer> listInnings) {
        ArrayMap<String,Integer> mapPlayerIdsAndBases = new ArrayMap<>();

        // Count all hits
        for (Integer inning : listInnings) {
            // Every inning in listInnings must have an entry; a missing one gives null and the
            // for-each throws NullPointerException.
            ArrayList<GameHit> listHitsForInning = listAllMatchTurnStats.get(inning);
            for (GameHit hit : listHitsForInning) {

                // Strikeouts, walks and Pitching entries add nothing; only these five results
                // count.
                if (hit.result == HitResult.Single || hit.result == HitResult.Double || hit
                        .result == HitResult.Triple || hit.result == HitResult.Homerun
                        || hit.result == HitResult.Run) {

                    int currentNbBases = 0;
                    if (mapPlayerIdsAndBases.containsKey(hit.hitterId)) {
                        currentNbBases =  mapPlayerIdsAndBases.get(hit.hitterId);
                    }

                    // A run counts for one
                    if (hit.result == HitResult.Run) {
                        currentNbBases++;
                    } else {
                        // A double (ordinal 3) adds 2 and a homerun (ordinal 5) adds 4, so a
                        // batter with one of each plus a run totals 7.
                        currentNbBases += hit.result.ordinal() - 1; // 1 for a single, 2 for doubles, etc
                    }

                    mapPlayerIdsAndBases.put(hit.hitterId, currentNbBases);
                }

            }
        }

        // Starts below any possible total so the first player checked is always taken; players
        // only enter the map with at least one base.
        int totalBases = -1;
        String playerId = null;

        // Getting player with most bases
        for (String theId : mapPlayerIdsAndBases.keySet()) {
            int currentNbBases =  mapPlayerIdsAndBases.get(theId);
            // Strictly greater, so on a tie the player met first in the map's iteration order
            // keeps the spot; with no counted hits the method returns null.
            if (currentNbBases > totalBases) {
                totalBases = currentNbBases;
                playerId = theId;
            }
        }
        return  playerId;
    }
}
