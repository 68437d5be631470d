/*
 * Shows the user's own coaching job and one card for each of three staff jobs, and uses a Play
 * Games client to send job invitations and daily gifts. afterViews builds the UI and creates
 * mGamesHelper. onStart and onStop connect and disconnect it. Card clicks and the gift button
 * start Games request intents. onActivityResult then reacts to their outcomes by request code.
 * Scrolling fades the transparent action bar in, using the team colour.
 */
package com.jalnotor.baseball.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.api.ruth.UserRanking;
import com.jalnotor.baseball.android.interfaces.ICoachingStaffListener;
import com.jalnotor.baseball.android.models.JobOffer;
import com.jalnotor.baseball.android.views.CoachAssistantView;
import com.jalnotor.baseball.android.views.CoachAssistantView_;
import com.jalnotor.baseball.android.views.RoundButton;
import com.jalnotor.helpers.android.NetworkHelper;
import com.jalnotor.helpers.android.UIHelper;
import com.jalnotor.helpers.android.views.ListenableScrollView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * A screen to show the user coaching staff of his team.
 */
@EActivity(R.layout.activity_coaching_staff)
public class CoachingStaffActivity extends BaseballActivity implements ICoachingStaffListener, GoogleApiClient.ConnectionCallbacks, ListenableScrollView.OnScrollChangedListener {

    /**
     * Request codes that startActivityForResult sends and onActivityResult switches on; they must
     * stay distinct from each other.
     */
    private static final int REQUEST_INVITE_FRIEND = 1004;
    private static final int REQUEST_SEND_GIFT = 1005;

    @ViewById
    ViewGroup container;

    @ViewById
    ImageView headerImage;

    @ViewById
    TextView nameLabel, jobTitleLabel;

    @ViewById
    RoundButton sendGiftButton;

    @ViewById
    ListenableScrollView listenableScrollview;

    /**
     * Created in afterViews. onStart and onStop check it for null before using it.
     */
    private GameHelper mGamesHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is applied only on Lollipop and later. The window feature must be
        // requested before the content view is set, so both steps come before super.onCreate.
        if (isLollipop()) {
            Transition explode = TransitionInflater.from(this).inflateTransition(R.transition.slide_right);
            getWindow().setEnterTransition(explode);
        }
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void afterViews() {
        setActionbarTitle(getString(R.string.coaching_staff_title));
        initTeamColorActionbar(dataContainer.player.team.color);

        // Color.parseColor throws IllegalArgumentException if the team colour string is malformed,
        // so the same string must be valid for all three parses in this method.
        sendGiftButton.setFabColor(Color.parseColor(dataContainer.player.team.color));

        initGameHelper();

        updatePlayerJobUi();
        updateCoachesUi();

        listenableScrollview.setOnScrollChangedListener(this);
        initCustomTransparentActionBar(Color.parseColor(dataContainer.player.team.color));

        // After 250 ms the action bar is made fully transparent. The Timer runs on a background
        // thread, so the drawable change is posted with runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setActionBarDrawableOpacity(0);
                    }
                });
            }
        }, 250);

    }

    @Override
    protected void onStart() {
        // The client connects only if the player is flagged as connected and the device has a
        // network. Auto sign-in attempts are raised here from the 0 set in initGameHelper to 5.
        if (mGamesHelper != null && dataContainer.player != null && dataContainer.player.isConnected && NetworkHelper.isConnected(this)) {
            mGamesHelper.setMaxAutoSignInAttempts(5);
            mGamesHelper.setConnectOnStart(true);
            mGamesHelper.onStart(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client is stopped only if it is currently connected. Any failure is printed and does
        // not stop the activity.
        if (mGamesHelper != null && mGamesHelper.getApiClient().isConnected()) {
            try {
                mGamesHelper.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both codes. Other codes fall through to the
        // superclass.
        switch (requestCode) {
            case REQUEST_INVITE_FRIEND:
                if (resultCode == RESULT_OK) {
                    UIHelper.toast(this, getString(R.string.coaching_staff_invitation_success));
                }
                break;
            case REQUEST_SEND_GIFT:
                if (resultCode == RESULT_OK) {
                    onGiftSent();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updatePlayerJobUi() {
        UserRanking playerJob = dataContainer.getPlayerCoachingJob(this);
        if (playerJob != null) {
            // The job value indexes the coaching_staff_job array, so it must fall within that
            // array's bounds.
            String jobTitle = getResources().getStringArray(R.array.coaching_staff_job)[playerJob.job];
            jobTitleLabel.setText(getString(R.string.coaching_staff_player_job_label, jobTitle, playerJob.teamName));
            nameLabel.setText(R.string.coaching_staff_your_job);

            // Show send gift button, only if the player didn't send any gift in the last 24 hours
            if (playerJob.lastGiftSentTs + 24 * 3600 * 1000 < System.currentTimeMillis()) {
                // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int and is added to the long
                // timestamp. A gift sent at time T keeps the button hidden until T + 86,400,000.
                sendGiftButton.showWithScale();
            }

        } else {
            nameLabel.setText(R.string.coaching_staff_no_job);
        }
    }

    /**
     * Runs only on RESULT_OK for REQUEST_SEND_GIFT. It saves the new gift timestamp through
     * dataContainer and hides the button, which restarts the 24-hour window.
     */
    private void onGiftSent() {
        UIHelper.toast(this, getString(R.string.coaching_staff_gift_sent));
        dataContainer.updateLastGiftTs(this);
        sendGiftButton.hideWithScale();
    }

    private void updateCoachesUi() {
        List<UserRanking> listCoachingStaff = dataContainer.getListCoachingStaff(this);

        int color = Color.parseColor(dataContainer.player.team.color);
        // Jobs 0, 1 and 2 each get one view, added in job order. A job with no matching staff
        // member is passed as a null coach.
        for (int i = 0; i < 3; i++) {
            UserRanking coach = getCoachByJob(listCoachingStaff, i);

            CoachAssistantView assistantView = CoachAssistantView_.build(this);
            assistantView.setCoach(coach, i, color);
            container.addView(assistantView);
        }

    }

    /**
     * Returns the first entry whose job matches, or null if none does.
     */
    private UserRanking getCoachByJob(List<UserRanking> listCoachingStaff, int job) {
        for (UserRanking ranking : listCoachingStaff) {
            if (ranking.job == job) {
                return ranking;
            }
        }
        return null;
    }

    @Override
    public void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt) {
        // Opacity grows with the vertical scroll and is clamped to 0..255. For example, t = 300
        // gives 200, and t = 450 gives 300, which is capped to 255. The status bar gets a new
        // drawable built from the bar's constant state.
        int opacity = (int) (t / 1.5);

        if (opacity > 255)
            opacity = 255;
        else if (opacity < 0)
            opacity = 0;

        mActionBarBackgroundDrawable.setAlpha(opacity);
        tintManager.setStatusBarTintDrawable(mActionBarBackgroundDrawable.getConstantState().newDrawable());
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void initGameHelper() {
        // Auto sign-in is disabled and connect-on-start is off at setup. onStart turns them on
        // only when its conditions hold, and a successful sign-in also turns connect-on-start on.
        mGamesHelper = new GameHelper(this, 15);

        mGamesHelper.setMaxAutoSignInAttempts(0);
        mGamesHelper.enableDebugLog(false);
        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
            }

            @Override
            public void onSignInSucceeded() {
                mGamesHelper.setConnectOnStart(true);
            }
        };

        mGamesHelper.setup(listener);
        mGamesHelper.setConnectOnStart(false);
        mGamesHelper.getApiClient().registerConnectionCallbacks(this);
    }

    @Click(R.id.sendGiftButton)
    void onSendGiftClick() {
        // The sign-in check and the 24-hour check are repeated here, so a click does nothing if
        // either fails.
        UserRanking coachingJob = dataContainer.getPlayerCoachingJob(this);

        // Check to prevent spamming
        if (mGamesHelper.isSignedIn() && coachingJob != null && coachingJob.lastGiftSentTs + 24 * 3600 * 1000 < System.currentTimeMillis()) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            String jobTitle = getResources().getStringArray(R.array.coaching_staff_job)[coachingJob.job];
            String description = getString(R.string.coaching_staff_send_gift_description, coachingJob.userName, jobTitle);

            // The payload is the JobOffer serialised to JSON bytes, with isGift set. The request
            // is valid for 7 days.
            JobOffer jobOffer = new JobOffer(coachingJob.job, dataContainer.player.team.getTeamCompleteName(this, true));
            jobOffer.isGift = true;

            // Request type 1: gift
            Intent intent = Games.Requests.getSendIntent(mGamesHelper.getApiClient(), 1, gson.toJson(jobOffer).getBytes(), 7, icon, description);
            startActivityForResult(intent, REQUEST_SEND_GIFT);
        }
    }

    @Override
    public void onCoachCardClick(View view, int job) {
        // A card click sends an invitation for that card's job index.
        inviteFriendForJob(job);
    }

    private void inviteFriendForJob(int job) {
        // Nothing happens when the user is not signed in. Otherwise a request of type 2 carries
        // the JobOffer as JSON, and success only shows a toast.
        if (mGamesHelper.isSignedIn()) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            String jobTitle = getResources().getStringArray(R.array.coaching_staff_job)[job];
            String description = getString(R.string.coaching_staff_invite_player, jobTitle);

            JobOffer jobOffer = new JobOffer(job, dataContainer.player.team.getTeamCompleteName(this, true));
            Gson gson = new Gson();
            Intent intent = Games.Requests.getSendIntent(mGamesHelper.getApiClient(), 2, gson.toJson(jobOffer).getBytes(), 7, icon, description);
            startActivityForResult(intent, REQUEST_INVITE_FRIEND);
        }
    }
}
