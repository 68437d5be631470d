/*
 * The class the app launches for FieldDetailsActivity. It injects the data container and bus,
 * inflates activity_field_details and binds the field label, player name, image, suggestion views
 * and scroll view. It sends taps on both suggestion cards to onSuggestionClick, then runs
 * afterViews, and it inflates the activity_field_details options menu. onCreate makes this
 * activity's notifier current while init_ registers it, and setContentView then triggers the
 * binding.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FieldDetailsActivity_
    extends FieldDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate; the registration in init_ must
        // happen while this one is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_field_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before super.onCreate so BaseballActivity.onCreate and afterViews find them.
        this.dataContainer = DataContainer_.getInstance_(this);
        this.bus = EventBusManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the layout; the unchecked cast fails only if a view
        // of another type is found.
        return ((T) this.findViewById(id));
    }

    public static FieldDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new FieldDetailsActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_field_details, menu);
        // The menu is inflated first, and then the superclass's return value decides whether it is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.fieldLabel = hasViews.internalFindViewById(R.id.fieldLabel);
        this.playerName = hasViews.internalFindViewById(R.id.playerName);
        this.fieldImage = hasViews.internalFindViewById(R.id.fieldImage);
        this.suggestionsLabel = hasViews.internalFindViewById(R.id.suggestionsLabel);
        this.suggestionsSpinner = hasViews.internalFindViewById(R.id.suggestionsSpinner);
        this.scrollView = hasViews.internalFindViewById(R.id.scrollView);
        // Both cards share one handler, which receives the tapped view so it can tell the first
        // card from the second.
        View view_1 = hasViews.internalFindViewById(R.id.suggestionPlayerCard);
        // A card that is missing from the layout is skipped, with no listener and no error.
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FieldDetailsActivity_.this.onSuggestionClick(view);
                }
            });
        }
        View view_2 = hasViews.internalFindViewById(R.id.suggestionSecondPlayerCard);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FieldDetailsActivity_.this.onSuggestionClick(view);
                }
            });
        }
        // Called last, after all fields and both card listeners are set.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FieldDetailsActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, FieldDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can get a result, so other contexts start the intent without
            // requestCode.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
