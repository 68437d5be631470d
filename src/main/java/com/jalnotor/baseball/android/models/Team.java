/*
 * Holds one team's identity, finances and rosters for two sports: baseball batters and pitchers,
 * and basketball players. List order carries meaning. The first nine batters are the batting
 * lineup that organizePositions assigns to fields, and basketball players 0–4 are on court while
 * 5–9 form the bench. generateTeam fills the basketball roster: it copies any stored roster for
 * the team's city, then adds random players until there are fourteen. The rotate and pick methods
 * reorder these lists. The best-stat helpers scan a list for its top player and need at least one
 * entry. Popularity, money and the win/loss streak string are kept consistent by their own
 * setters.
 */
package com.jalnotor.baseball.android.models;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.jalnotor.baseball.android.BaseballApplication;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.library.basket.models.BasketballPlayer;
import com.jalnotor.baseball.android.library.models.SportsPlayer;
import com.jalnotor.baseball.android.tools.DataContainer_;
import com.jalnotor.helpers.android.Converter;
import com.jalnotor.helpers.android.NumberExtension;
import com.jalnotor.helpers.android.RandomExtension;
import com.jalnotor.helpers.android.Strings;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Team implements Serializable {

    /**
     * Standard Java serialization check: changing this value makes previously serialized Team
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1744237342467633055L;
    public String city;
    public String name;
    public String color;
    /**
     * Assigned once per new instance and stamped onto generated and copied basketball players
     * through setTeamId, so it links players back to this team.
     */
    public String id = RandomExtension.generateRandomString(16);
    public String coachName = "coach";
    public final static String DEFAULT_COLOR = "#FF5722";
    public CONFERENCE conference = CONFERENCE.West;
    /**
     * Fourteen entries: each of 1B, 2B, 3B, RF, CF and LF appears twice, C and SS once each.
     */
    public static final String[] POSITIONS = new String[]{"1B", "1B", "2B", "2B", "3B", "3B", "RF", "RF", "CF", "CF", "LF", "LF", "C", "SS"};
    
    /**
     * Stored and returned as-is through the pitching strategy accessors, with no range check.
     */
    private int strategy;
    /**
     * "/" means no game recorded yet; updateStreak replaces it with "W<n>" or "L<n>".
     */
    public String streak = "/";
    /**
     * Order matters: getLineup and organizePositions treat the first nine batters as the current
     * lineup, and rotateLineup reorders them.
     */
    public List<BaseballBatter> listBatters = new ArrayList<BaseballBatter>();
    public List<BaseballPitcher> listPitchers = new ArrayList<BaseballPitcher>();
    /**
     * Index 0–4 is the court, 5–9 the bench, 5 onward the extended bench; these views need at
     * least five or ten players.
     */
    public List<BasketballPlayer> listPlayers = new ArrayList<BasketballPlayer>();

    /**
     * Kept within [1.0, 500.0] by setPopularity; the starting value already lies inside that
     * range.
     */
    private double popularity = 2.0;
    /**
     * Never negative once set through setTeamMoney or addMoneyBonus, which floor it at zero.
     */
    private double teamMoney = 30.0;

    private Player.COACHING_STYLES coachingStyle = Player.COACHING_STYLES.NONE;

    public enum CONFERENCE {
        West,
        Central,
        East
    }

    /**
     * Index follows declaration order: 0 West, 1 Central, 2 East; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CONFERENCE getConferenceByIndex(int position) {
        return CONFERENCE.values()[position];
    }

    /**
     * Returns a live subList view, not a copy: it throws IndexOutOfBoundsException with fewer than
     * five players, and adding or removing players afterwards makes an existing view fail on later
     * use.
     */
    public List<BasketballPlayer> getPlayersOnCourt() {
        return listPlayers.subList(0, 5);
    }

    public List<BasketballPlayer> getPlayersOnBench() {
        // Needs at least ten players; anyone at index 10 or beyond is left out, unlike
        // getPlayersOnExtendedBench.
        return listPlayers.subList(5, 10);
    }

    public List<BasketballPlayer> getPlayersOnExtendedBench() {
        // Everything after the five starters; needs at least five players.
        return listPlayers.subList(5, listPlayers.size());
    }

    /**
     * Returns the first batter whose id equals the argument, or null; a batter with a null id
     * throws NullPointerException when reached.
     */
    public BaseballBatter getBatterById(String id) {
        for (BaseballBatter batter : listBatters) {
            if (batter.id.equals(id)) {
                return batter;
            }
        }
        return null;
    }

    public BaseballBatter getBatterByName(String name) {
        for (BaseballBatter batter : listBatters) {
            // Exact, case-sensitive match, unlike getPlayerByName, which ignores case.
            if (batter.name.equals(name)) {
                return batter;
            }
        }
        return null;
    }

    public BaseballPitcher getPitcherById(String id) {
        for (BaseballPitcher pitcher : listPitchers) {
            if (pitcher.id.equals(id)) {
                return pitcher;
            }
        }
        return null;
    }

    /**
     * Batters are searched first, so if a batter and a pitcher share an id, the batter is
     * returned.
     */
    public BaseballPlayer getPlayerById(String id) {
        BaseballPlayer batter = getBatterById(id);
        return batter == null ? getPitcherById(id) : batter;
    }

    public BasketballPlayer getBasketPlayerById(String playerId) {
        for (BasketballPlayer player : listPlayers) {
            if (player.id.equals(playerId)) {
                return player;
            }
        }

        return null;
    }

    /**
     * Case-insensitive; all batters are checked before any pitcher, so a batter wins over a
     * same-named pitcher.
     */
    public BaseballPlayer getPlayerByName(String playerName) {
        for (BaseballBatter batter : listBatters) {
            if (batter.name.equalsIgnoreCase(playerName)) {
                return batter;
            }
        }
        for (BaseballPitcher pitcher : listPitchers) {
            if (pitcher.name.equalsIgnoreCase(playerName)) {
                return pitcher;
            }
        }
        return null;
    }

    public BasketballPlayer getBasketPlayerByName(String name) {
        // Keeps only the text before the first " - ", so "Smith - 12" is looked up as "Smith"; a
        // name without the separator is used whole, and null throws.
        name = name.split(" - ")[0];
        for (BasketballPlayer player : listPlayers) {
            if (player.name.equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Team() {
    }

    public Team(String city, String name, String color) {
        this.city = city;
        this.name = name;
        this.color = color;
    }

    /**
     * Acts only in the basketball application and appends without clearing listPlayers, so calling
     * it twice adds a second copy of the stored roster.
     */
    public void generateTeam(Context context) {

        if (BaseballApplication.isBasketApplication(context)) {

            Gson gson = new Gson();

            DataContainer_ dataContainer = DataContainer_.getInstance_(context);

            // Si la map contient déjà un roster pour cette équipe => on l'ajoute
            if (dataContainer.getExistingBasketPlayers() != null && dataContainer.getExistingBasketPlayers().containsKey(this.city)) {

                List<BasketballPlayer> listCityPlayers = dataContainer.getExistingBasketPlayers().get(this.city);

                if (listCityPlayers != null && !listCityPlayers.isEmpty()) {
                    for (BasketballPlayer cityPlayer : listCityPlayers) {

                        // Serializing to JSON and back gives an independent player object, so
                        // setTeamId and later changes never touch the roster held in the shared
                        // data container.
                        String playersAsJson = gson.toJson(cityPlayer);

                        BasketballPlayer newPlayer = gson.fromJson(playersAsJson, BasketballPlayer.class);
                        newPlayer.setTeamId(this.id);
                        this.listPlayers.add(newPlayer);
                    }
                }
            }

            // Si on a moins 14 joueurs => on crée des joueurs pour compléter
            for (int i = listPlayers.size(); i < 14; i++) {
                String name = RandomExtension.getRandomElementOfList(DataContainer_.getInstance_(context).getListLastNames());

                int playerPosition = RandomExtension.nextInt(0, 5);
                // Each generated player gets a random last name, a random position index and a
                // random level, and is tied to this team's id.
                BasketballPlayer player = BasketballPlayer.generatePlayer(name, playerPosition,
                        SportsPlayer.getRandomPlayerLevel(), this.id);
                listPlayers.add(player);
            }
        }
    }

    /**
     * Each helper sorts only its own list, so call order does not affect the result; the new order
     * decides who is in the batting lineup, which pitcher comes first and who starts on court.
     */
    public void rotateLineup(boolean bestIsFirst) {
        rotatePitchersLineup();
        rotateBattersLineup(bestIsFirst);
        rotatePlayersLineup(bestIsFirst);
    }

    private void rotateBattersLineup(boolean isBestFirst) {
        if (isBestFirst) {
            Collections.sort(listBatters, BaseballBatter.OPS_COMPARATOR);
        } else {
            Collections.sort(listBatters, new Comparator<BaseballBatter>() {
                @Override
                public int compare(BaseballBatter bBatter, BaseballBatter eBatter) {
                    // Negating the comparison sorts by lineup value in descending order, highest
                    // first.
                    return -NumberExtension.compareTo(bBatter.getLineupValue(), eBatter.getLineupValue());
                }
            });
        }
    }

    private void rotatePitchersLineup() {
        Collections.sort(listPitchers, new Comparator<BaseballPitcher>() {
            @Override
            public int compare(BaseballPitcher bPitcher, BaseballPitcher ePitcher) {
                // Pitchers with more energy come first; ties on energy fall back to morale, again
                // highest first.
                if (bPitcher.getEnergy() > ePitcher.getEnergy()) {
                    return -1;
                }
                if (bPitcher.getEnergy() < ePitcher.getEnergy()) {
                    return 1;
                }
                return -NumberExtension.compareTo(bPitcher.getMorale(), ePitcher.getMorale());
            }
        });
    }

    public void pickBestPitchers() {
        Collections.sort(listPitchers, BaseballPitcher.ERA_COMPARATOR);
    }

    private void rotatePlayersLineup(boolean isBestFirst) {
        if (isBestFirst) {
            Collections.sort(listPlayers, BasketballPlayer.EFFICIENCY_COMPARATOR);
        } else {
            Collections.sort(listPlayers, BasketballPlayer.LINEUP_COMPARATOR);
        }
    }

    /**
     * Locale.US keeps the upper-casing independent of the device language; a null or empty city
     * yields "".
     */
    public String getFirstLetter() {
        if (Strings.isNullOrEmpty(this.city)) {
            return "";
        }

        return this.city.substring(0, 1).toUpperCase(Locale.US);
    }

    public String getTeamCompleteName(Context context) {
        return getTeamCompleteName(context, false);
    }

    public String getTeamCompleteName(Context context, boolean lower) {
        // The chosen format string receives the team name as its first argument and the city as
        // its second.
        return context.getString(lower ? R.string.team_name_formatter_lower : R.string.team_name_formatter, name, city);
    }

    // Get Team Best Stats
    // Hitters
    public double getBestTeamAtBat() {
        return getBestPlayerAtBat().getSeasonAtBat();
    }

    /**
     * Maximum scan: it starts at 0 and replaces only on a strictly greater value, so ties keep the
     * earlier batter, an all-zero list returns listBatters.get(0), and an empty list throws
     * IndexOutOfBoundsException. The other getBestPlayer batter methods below use the same scan on
     * a different season stat.
     */
    public BaseballBatter getBestPlayerAtBat() {
        double teamAtBat = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamAtBat < batter.getSeasonAtBat()) {
                teamAtBat = batter.getSeasonAtBat();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public double getBestTeamHits() {
        return getBestPlayerHits().getSeasonHits();
    }

    public BaseballBatter getBestPlayerHits() {
        double teamHits = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamHits < batter.getSeasonHits()) {
                teamHits = batter.getSeasonHits();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public double getBestTeamRuns() {
        return getBestPlayerRuns().getSeasonRuns();
    }

    public BaseballBatter getBestPlayerRuns() {
        double teamRuns = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamRuns < batter.getSeasonRuns()) {
                teamRuns = batter.getSeasonRuns();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public double getBestTeamRbi() {
        return getBestPlayerRbi().getSeasonRbi();
    }

    public BaseballBatter getBestPlayerRbi() {
        double teamRbi = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamRbi < batter.getSeasonRbi()) {
                teamRbi = batter.getSeasonRbi();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public double getBestTeamHr() {
        return getBestPlayerHr().getSeasonHomeruns();
    }

    public BaseballBatter getBestPlayerHr() {
        double teamHr = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamHr < batter.getSeasonHomeruns()) {
                teamHr = batter.getSeasonHomeruns();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public double getBestTeamAverage() {
        return getBestPlayerAverage().getSeasonAverage();
    }

    public BaseballBatter getBestPlayerAverage() {
        double teamAverage = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamAverage < batter.getSeasonAverage()) {
                teamAverage = batter.getSeasonAverage();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public BaseballBatter getBestPlayerOPS() {
        double teamOPS = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamOPS < batter.getSeasonOnBasePluSlugging()) {
                teamOPS = batter.getSeasonOnBasePluSlugging();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    public BaseballBatter getBestPlayerRc() {
        double teamRC = 0;
        BaseballBatter bestBatPlayer = listBatters.get(0);
        for (BaseballBatter batter : listBatters) {
            if (teamRC < batter.getSeasonRunsCreated()) {
                teamRC = batter.getSeasonRunsCreated();
                bestBatPlayer = batter;
            }
        }
        return bestBatPlayer;
    }

    // Throwers
    public double getBestTeamPitcherHits() {
        return getBestPlayerPitcherHits().getSeasonHits();
    }

    /**
     * Minimum scan seeded with 100: only pitchers with fewer than 100 hits can replace the first
     * entry, so if every pitcher has 100 or more, listPitchers.get(0) is returned regardless of
     * its value.
     */
    public BaseballPitcher getBestPlayerPitcherHits() {
        double teamHits = 100;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            if (teamHits > pitcher.getSeasonHits()) {
                teamHits = pitcher.getSeasonHits();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    public double getBestTeamInningsPlayed() {
        return getBestPlayerInningsPlayed().getSeasonInningsPlayed();
    }

    /**
     * Highest innings played; ties keep the earlier pitcher, and an empty list throws.
     */
    public BaseballPitcher getBestPlayerInningsPlayed() {
        double teamIP = 0;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            if (teamIP < pitcher.getSeasonInningsPlayed()) {
                teamIP = pitcher.getSeasonInningsPlayed();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    public double getBestTeamStrikeouts() {
        return getBestPlayerStrikeouts().getSeasonStrikeouts();
    }

    public BaseballPitcher getBestPlayerStrikeouts() {
        double teamStrikeouts = 0;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            if (teamStrikeouts < pitcher.getSeasonStrikeouts()) {
                teamStrikeouts = pitcher.getSeasonStrikeouts();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    public double getBestTeamWhip() {
        return getBestPlayerWhip().getSeasonWhip();
    }

    public BaseballPitcher getBestPlayerWhip() {
        double teamWhip = 100;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            // Lowest WHIP among pitchers whose WHIP is positive and below 100; zero values are
            // skipped. If none qualifies, index 0 is returned, even when its WHIP is 0.
            if ((teamWhip > pitcher.getSeasonWhip()) && pitcher.getSeasonWhip() > 0)
                {
                teamWhip = pitcher.getSeasonWhip();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    public double getBestTeamEra() {
        return getBestPlayerEra().getSeasonERA();
    }

    public BaseballPitcher getBestPlayerEra() {
        double teamEra = 100;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            // Same rule as WHIP: lowest positive ERA under 100, otherwise the first pitcher.
            if ((teamEra > pitcher.getSeasonERA()) && pitcher.getSeasonERA() > 0) {
                teamEra = pitcher.getSeasonERA();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    public BaseballPitcher getBestPlayerWins() {
        int teamWins = 0;
        BaseballPitcher bestPitPlayer = listPitchers.get(0);
        for (BaseballPitcher pitcher : listPitchers) {
            if ((teamWins < pitcher.getSeasonWins())) {
                teamWins = pitcher.getSeasonWins();
                bestPitPlayer = pitcher;
            }
        }
        return bestPitPlayer;
    }

    /**
     * Baseball batters only; the sum is accumulated in an int.
     */
    public int getTotalHits() {
        int teamTotalHits = 0;
        for (BaseballBatter batter : listBatters) {
            teamTotalHits += batter.getSeasonHits();
        }
        return teamTotalHits;
    }

    public int getTotalRuns() {
        int teamTotalRuns = 0;
        for (BaseballBatter batter : listBatters) {
            teamTotalRuns += batter.getSeasonRuns();
        }
        return teamTotalRuns;
    }

    public int getTotalHr() {
        int totalHr = 0;
        for (BaseballBatter batter : listBatters) {
            totalHr += batter.getSeasonHomeruns();
        }
        return totalHr;
    }

    public double getRunnerCoeff() {
        return 1.0;
    }

    public float getBatterBonus() {
        return 0f;
    }

    public float getPitcherBonus() {
        return 0f;
    }

    public Player.COACHING_STYLES getCoachingStyle() {
        return coachingStyle;
    }

    public void setCoachingStyle(Player.COACHING_STYLES coachingStyle) {
        this.coachingStyle = coachingStyle;
    }

    /**
     * For every batter and pitcher, autoUpgrade chooses updatePlayerAfterSeason; otherwise
     * evolvePlayerIfNeeded is called. Basketball players are not touched.
     */
    public void upgradeTeamAfterSeason(boolean autoUpgrade) {
        for (BaseballBatter batter : listBatters) {
            if (autoUpgrade) {
                batter.updatePlayerAfterSeason();
            } else {
                batter.evolvePlayerIfNeeded();
            }
        }
        for (BaseballPitcher pitcher : listPitchers) {
            if (autoUpgrade) {
                pitcher.updatePlayerAfterSeason();
            } else {
                pitcher.evolvePlayerIfNeeded();
            }
        }
    }

    public int getTotalStrikeouts() {
        return 0;
    }

    /**
     * Passes 100 to the morale and energy adjusters of every baseball player; whether that reaches
     * a maximum depends on how those adjusters bound their values. Basketball players are not
     * touched.
     */
    public void putAtMaxEnergy() {
        for (BaseballBatter batter : listBatters) {
            batter.changeMoral(100);
            batter.addOrRemoveEnergy(100);
        }
        for (BaseballPitcher pitcher : listPitchers) {
            pitcher.changeMoral(100);
            pitcher.addOrRemoveEnergy(100);
        }
    }

    public double getPopularity() {
        return popularity;
    }

    /**
     * Clamps before storing: 0.5 becomes 1.0 and 620 becomes 500.0.
     */
    public void setPopularity(double popularity) {
        if (popularity < 1.0) {
            popularity = 1.0;
        } else if (popularity > 500.0) {
            popularity = 500.0;
        }

        this.popularity = popularity;
    }

    public void addPopularity(double popularityBonus) {
        // Goes through the setter so the clamp applies: 499 plus a bonus of 5 stores 500.0.
        setPopularity(getPopularity() + popularityBonus);
    }

    /**
     * Removes only the first case-insensitive match by its manually tracked index and returns at
     * once, so the foreach iterator is never advanced after the list changes.
     */
    public boolean removePlayerByName(String playerName) {
        int i = 0;
        for (BasketballPlayer player : listPlayers) {
            if (player.name.equalsIgnoreCase(playerName)) {
                this.listPlayers.remove(i);
                return true;
            }
            i++;
        }

        return false;
    }

    /**
     * Sums the morale of basketball players only.
     */
    public int getTotalMorale() {
        int moralTotal = 0;
        for (BasketballPlayer player : listPlayers) {
            moralTotal += player.getMorale();
        }
        return moralTotal;
    }

    /**
     * Transitions: "W3" plus a win gives "W4", "W3" plus a loss gives "L1", and "/" gives "W1" or
     * "L1". Converter.ctI parses the digits left after stripping the letter.
     */
    public void updateStreak(boolean win) {
        if (this.streak.contains("W")) {
            if (win) {
                int streakValue = Converter.ctI(this.streak.replace("W", ""));
                streakValue++;
                this.streak = "W" + streakValue;
            } else {
                this.streak = "L1";
            }
        } else if (this.streak.contains("L")) {
            if (win) {
                this.streak = "W1";
            } else {
                int streakValue = Converter.ctI(this.streak.replace("L", ""));
                streakValue++;
                this.streak = "L" + streakValue;
            }
        } else {
            if (win) {
                this.streak = "W1";
            } else {
                this.streak = "L1";
            }
        }
    }

    public void releasePlayer(BasketballPlayer selectedPlayer) {
        // Removes by equals and does nothing if the player is not on the team.
        this.listPlayers.remove(selectedPlayer);
    }

    public List<String> getListBattersName() {

        List<String> listNames = new ArrayList<>();

        for (BaseballBatter batter : this.listBatters) {
            listNames.add(batter.name);
        }

        return listNames;
    }

    public List<String> getListPitchersName() {
        List<String> listNames = new ArrayList<>();

        for (BaseballPitcher pitcher : this.listPitchers) {
            listNames.add(pitcher.name);
        }

        return listNames;
    }

    public double getTeamMoney() {
        return teamMoney;
    }

    public void setTeamMoney(double teamMoney) {
        // Negative totals are floored: money 10 with a bonus of -25 stores 0.
        this.teamMoney = teamMoney < 0d ? 0d : teamMoney;
    }

    public void addMoneyBonus(double moneyBonus) {
        setTeamMoney(getTeamMoney() + moneyBonus);
    }

    /**
     * Gives each of the first nine batters a distinct field position and returns true if any
     * batter was reassigned; it throws with fewer than nine batters. A valid position not yet
     * taken is kept. A missing, unknown or duplicate one is replaced by the batter's natural
     * position if that is free, otherwise by the first free slot in list order. For example, if
     * two batters both hold "SS", the first keeps it and the second moves to its natural position
     * or to "1B" if that is free.
     */
    public boolean organizePositions() {

        boolean hasChangedSomething = false;
        List<String> positions = new ArrayList<>(Arrays.asList(
                "1B", "2B", "3B", "RF", "CF", "LF", "SS", "C", "DH"
        ));

        // Maps a position to the id of the batter who already holds it; checking its keys is what
        // detects duplicates.
        ArrayMap<String, String> mapPositionsAndBatters = new ArrayMap<>();

        for (BaseballBatter batter : this.listBatters.subList(0, 9)) {

            String currentPosition = "";

            // A null or unlisted currentPosition is treated as empty, which sends the batter into
            // reassignment.
            if (positions.contains(batter.currentPosition)) {
                currentPosition = batter.currentPosition;
            }

            if (mapPositionsAndBatters.containsKey(currentPosition) || Strings.isNullOrEmpty(currentPosition)) {

                if (!mapPositionsAndBatters.containsKey(batter.position)) {
                    batter.currentPosition = batter.position;
                    mapPositionsAndBatters.put(batter.position, batter.id);
                } else {
                    for (String newPosition : positions) {
                        if (!mapPositionsAndBatters.containsKey(newPosition)) {
                            batter.currentPosition = newPosition;
                            mapPositionsAndBatters.put(newPosition, batter.id);
                            break;
                        }
                    }
                }

                hasChangedSomething = true;
            } else {
                mapPositionsAndBatters.put(currentPosition, batter.id);
                batter.currentPosition = currentPosition;
            }
        }

        return hasChangedSomething;
    }

    /**
     * Empty or null gives a new empty list; one to eight batters throws IndexOutOfBoundsException;
     * otherwise it returns a live view of the first nine.
     */
    public List<BaseballBatter> getLineup() {
        if (this.listBatters == null || this.listBatters.isEmpty()) {
            return new ArrayList<>();
        }

        return this.listBatters.subList(0, 9);
    }

    public int getPitchingStrategy() {
        return strategy;
    }

    public void setPitchingStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void reorganizePlayers() {
        Collections.sort(this.listPlayers, BasketballPlayer.ORDER_COMPARATOR);
    }

    public void addNewRandomPlayerAfterSeason(Context context) {
    }

    /**
     * On a two-point shot the shooter is added once, ahead of the court players; on a
     * three-pointer the shooter is never added. Players are compared by reference. With a court
     * shooter and a two-point shot, each of the five court players has a 1 in 5 chance; on a
     * three-pointer the four others share the rebound. A null shooter gives all five court players
     * an equal chance.
     */
    public BasketballPlayer getRebounder(BasketballPlayer playerWhoShot, boolean isThreePointShot) {

        List<BasketballPlayer> listRebounders = new ArrayList<>();

        if (playerWhoShot != null && !isThreePointShot) {
            listRebounders.add(playerWhoShot);
        }

        // getPlayersOnCourt is used only for its size, five, so this still needs at least five
        // players.
        for (int i = 0; i < getPlayersOnCourt().size(); i++) {
            if (playerWhoShot == null || this.listPlayers.get(i) != playerWhoShot) {
                listRebounders.add(this.listPlayers.get(i));
            }
        }

        Collections.shuffle(listRebounders);
        return listRebounders.isEmpty() ? null : listRebounders.get(0);
    }

    public List<String> getListPlayersId() {
        
        List<String> listIds = new ArrayList<>();
        
        for (BasketballPlayer player : this.listPlayers) {
            listIds.add(player.id);
        }
        
        return listIds;
    }

    // Retire parfois 1 point d'énergie aux joueurs sur le terrain
    // et rend parfois 1 point d'énergie aux joueurs sur le banc
    public void manageCourtAndBenchEnergy() {
        // On each call, with 75% probability every court player loses one energy point;
        // independently, with 10% probability every bench player gains one. The bench view needs
        // at least ten players.
        if (Math.random() < 0.75) {
            for (BasketballPlayer player : getPlayersOnCourt()) {
                player.addOrRemoveEnergy(-1);
            }
        }

        if (Math.random() < 0.10) {
            for (BasketballPlayer player : getPlayersOnBench()) {
                player.addOrRemoveEnergy(1);
            }
        }

    }

    public void setCardBattingBonus(int bonus) {

    }

    public void setCardPitchingBonus(int bonus) {

    }

    public int getTotalRc() {
        return 0;
    }

    public int getTotalSaves() {
        return 0;
    }
}
