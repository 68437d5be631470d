/*
 * Abstract parent of the app's screens that holds the shared data container, event bus and a Gson
 * instance, and drives the action bar background and status bar tint. onCreate creates the
 * SystemBarTintManager and enables tint only if enableTranslucentStatusBar has already run. Each
 * init…ActionBar method stores the background drawable that setActionBarDrawableOpacity later
 * fades. Subclasses also get helpers for transitions and circular reveals that run only on
 * Lollipop and later, for sharing text, for toasts from worker threads, for opening player or team
 * details, and for mapping energy levels to colours.
 */
package com.jalnotor.baseball.android.activities;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager;
import com.jalnotor.baseball.android.models.Team;
import com.jalnotor.baseball.android.tools.DataContainer;
import com.jalnotor.helpers.android.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * Base of every screen: the data container, the event bus, and the action bar and status bar
 * colours.
 */
@EActivity
public abstract class BaseballActivity extends AppCompatActivity {

    private static final String TAG = "BaseballActivity";

    /**
     * The annotated subclasses assign this and the bus before calling super.onCreate, so both are
     * set from onCreate onward.
     */
    @Bean
    protected DataContainer dataContainer;

    @Bean
    protected EventBusManager bus;

    protected Gson gson = new Gson();

    /** Background of the action bar; its alpha follows the scroll on transparent action bars. */
    protected Drawable mActionBarBackgroundDrawable;

    protected SystemBarTintManager tintManager;

    /**
     * Read only once, in onCreate; changing it afterwards does not turn the tint manager on or
     * off.
     */
    private boolean isTranslucentStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(isTranslucentStatusBar);
    }

    protected boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Lets the content go under the status bar, whose tint then follows the action bar. Must be
     * called before super.onCreate.
     */
    protected void enableTranslucentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        isTranslucentStatusBar = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void changeStatusBarLollipop(int color) {
        // Window.setStatusBarColor exists only from API 21; on older devices nothing happens and
        // the status bar keeps its colour.
        if (isLollipop()) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setActionbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Stores the drawable even when there is no action bar, so a later setActionBarDrawableOpacity
     * still has something to change.
     */
    private void setActionBarBackground(Drawable drawable) {
        mActionBarBackgroundDrawable = drawable;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(drawable);
        }
    }

    /**
     * An opaque action bar in the team's colour ("#RRGGBB").
     */
    protected void initTeamColorActionbar(String color) {
        // Color.parseColor throws IllegalArgumentException on a malformed string, and a null
        // string throws as well.
        setActionBarBackground(new ColorDrawable(Color.parseColor(color)));
    }

    /**
     * An action bar in the main colour, transparent until the content scrolls.
     */
    protected void initCustomTransparentActionBar() {
        initCustomTransparentActionBar(getResources().getColor(R.color.primary_color));
    }

    protected void initCustomTransparentActionBar(int color) {
        setActionBarBackground(new ColorDrawable(color));
        // Starts fully clear (alpha 0 out of 255); callers raise it through
        // setActionBarDrawableOpacity as the content scrolls.
        mActionBarBackgroundDrawable.setAlpha(0);
        // The status bar tint gets its own drawable built from the background's constant state, so
        // both use the same colour. tintManager is only created in onCreate, so this must run
        // after it.
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }

    /**
     * An action bar always transparent, with no title.
     */
    protected void initTransparentActionbar() {
        setActionBarBackground(new ColorDrawable(Color.TRANSPARENT));
        setActionbarTitle("");
    }

    /**
     * alpha goes from 0 (clear) to 255 (opaque); the call does nothing until one of the
     * init…ActionBar methods has stored a drawable.
     */
    public void setActionBarDrawableOpacity(int alpha) {
        if (mActionBarBackgroundDrawable != null) {
            mActionBarBackgroundDrawable.setAlpha(alpha);
        }
    }

    protected void lockCurrentOrientation() {
        // Any orientation that is not landscape, including an undefined one, is pinned as
        // portrait, so later device rotation no longer changes the screen.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Records which screen is shown.
     */
    protected void logContentView(String contentName) {
        Log.i(TAG, "Content view: " + contentName);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void startActivityWithTransition(Intent intent) {
        if (isLollipop()) {
            // On Lollipop and later, scene-transition options go with the intent; on older APIs
            // the activity starts with no options.
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    protected void toastInUIThread(final String message) {
        // Worker threads may call this; the toast itself is always shown from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.toast(BaseballActivity.this, message);
            }
        });
    }

    /**
     * Shows the view with a circle growing from its middle.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void revealWithCircularViewFromMiddle(View view, int duration) {
        if (isLollipop()) {
            // The end radius is the longer side. For a 400x300 view, the circle grows from
            // (200,150) to radius 400, which covers the corners at distance 250 from the centre. A
            // view not yet laid out has size 0, so the radius is 0.
            int radius = Math.max(view.getWidth(), view.getHeight());
            ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, view.getHeight() / 2, 0, radius)
                    .setDuration(duration).start();
        }
    }

    /**
     * Lets the user pick an application to share the text with.
     */
    protected void shareTask(String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser asks the user every time, even if a default app for text/plain is set.
        startActivity(Intent.createChooser(intent, title));
    }

    public void navigateToPlayerDetails(String teamId, String playerId) {
        // The team id goes under the literal key "INTENT_TEAM_ID", while the player id uses the
        // PlayerDetailsActivity constant.
        PlayerDetailsActivity_.intent(this).extra("INTENT_TEAM_ID", teamId)
                .extra(PlayerDetailsActivity.INTENT_PLAYER_ID, playerId).start();
    }

    public void navigateToTeamDetails(Team team) {
        // Only team.id is passed; a null team throws NullPointerException here.
        TeamDetailsActivity_.intent(this).extra(TeamDetailsActivity.INTENT_TEAM_ID, team.id).start();
    }

    /**
     * Colour resource of an energy or morale level from 0 to 100: green from 70, orange from 40,
     * red below.
     */
    public int getEnergyLevelColor(int value) {
        // Returns a resource id, not a colour value. For example, 70 gives energy_high, 69 gives
        // energy_medium and 39 gives energy_low. Values above 100 or below 0 still fall into the
        // top or bottom band.
        if (value >= 70) {
            return R.color.energy_high;
        } else if (value >= 40) {
            return R.color.energy_medium;
        }
        return R.color.energy_low;
    }
}
