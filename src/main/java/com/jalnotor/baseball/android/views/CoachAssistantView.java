/*
 * Fills a card for one coaching job: the title at index job of the coaching_staff_job array, the
 * coach's name and team or a vacant-job text, and an avatar. transformBitmap, annotated to run in
 * the background, paints the avatar drawable over a coloured disc. It then passes the bitmap to
 * displayTransformedAvatar, which sets it on the image view on the UI thread. A tap calls
 * onCoachCardClick on the hosting context, which must implement ICoachingStaffListener.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.api.ruth.UserRanking;
import com.jalnotor.baseball.android.interfaces.ICoachingStaffListener;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * One job of the coaching staff: its title and the friend holding it, or an invitation to give
 * it to one. A tap on the card is passed to the screen.
 */
@EViewGroup(R.layout.view_coach_assistant)
public class CoachAssistantView extends FrameLayout {

    @ViewById
    ImageView jobImage;
    @ViewById
    TextView playerName;
    @ViewById
    TextView jobTitle;
    @ViewById
    TextView playerTeam;

    /**
     * Read by transformBitmap, so setCoach stores it before starting the drawing.
     */
    private int avatarColor;

    public CoachAssistantView(Context context) {
        super(context);
    }

    public CoachAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoachAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCoach(UserRanking coach, final int job, int color) {
        // job must be a valid index into the coaching_staff_job array, or this throws.
        jobTitle.setText(getResources().getStringArray(R.array.coaching_staff_job)[job]);
        if (coach != null) {
            playerName.setText(coach.userName);
            playerTeam.setText(coach.teamName);
        } else {
            playerName.setText(R.string.coaching_staff_vacant_job);
            // Clears any team text left from a coach shown earlier in a reused view.
            playerTeam.setText("");
        }
        avatarColor = color;
        transformBitmap(getResources().getDrawable(R.drawable.coaching_staff));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ICoachingStaffListener) getContext()).onCoachCardClick(view, job);
            }
        });
    }

    /**
     * Draws the avatar on a disc of the team's colour.
     */
    @Background
    void transformBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, and createBitmap needs a positive side,
        // so the side is at least 1.
        int size = Math.max(drawable.getIntrinsicWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(avatarColor);
        // The disc is centred with a radius of half the side, so a 96-pixel drawable gives a disc
        // centred at (48, 48) with radius 48.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The bounds are a square of the disc's side, so a drawable that is not square is
        // stretched to fit.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        displayTransformedAvatar(bitmap);
    }

    @UiThread
    void displayTransformedAvatar(Bitmap bitmap) {
        // Runs on the UI thread because only that thread may change the image view.
        jobImage.setImageBitmap(bitmap);
    }
}
