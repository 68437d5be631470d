/*
 * Concrete trade screen over TradeActivity. onCreate sets the dataContainer and bus fields, then
 * inflates activity_trade. The view notification that follows binds the title, money containers,
 * offer views, spinner and buttons into the parent's fields and hooks three click handlers, then
 * calls afterViews. Callers such as the trade-offer list build the launch intent through
 * intent(Context) and start it for a result.
 */
package com.jalnotor.baseball.android.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.tools.DataContainer_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradeActivity_
    extends TradeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets the listener registered in init_ and is fired from setContentView, which leads into
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after super.onCreate; only init_'s
        // registration should reach this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate so binding and afterViews see dataContainer and bus already
        // set.
        setContentView(R.layout.activity_trade);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        return ((T) this.findViewById(id));
    }

    public static TradeActivity_.IntentBuilder_ intent(Context context) {
        return new TradeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These field assignments have no null checks, so an id absent from the layout leaves its
        // field null for afterViews.
        this.tradeTitle = hasViews.internalFindViewById(R.id.tradeTitle);
        this.playerMoneyContainer = hasViews.internalFindViewById(R.id.playerMoneyContainer);
        this.tradeMoneyContainer = hasViews.internalFindViewById(R.id.tradeMoneyContainer);
        this.offerSelectedPlayerTitle = hasViews.internalFindViewById(R.id.offerSelectedPlayerTitle);
        this.offerSelectedPlayerName = hasViews.internalFindViewById(R.id.offerSelectedPlayerName);
        this.budgectLabel = hasViews.internalFindViewById(R.id.budgectLabel);
        this.offerMoney = hasViews.internalFindViewById(R.id.offerMoney);
        this.offerOtherTeamMoney = hasViews.internalFindViewById(R.id.offerOtherTeamMoney);
        this.offerPlayerSpinner = hasViews.internalFindViewById(R.id.offerPlayerSpinner);
        this.validateTradeButton = hasViews.internalFindViewById(R.id.validateTradeButton);
        this.addTradePlayerButton = hasViews.internalFindViewById(R.id.addTradePlayerButton);
        // Looked up a second time for the listener; the null check guards only the wiring, not the
        // field assigned just above.
        View view_1 = hasViews.internalFindViewById(R.id.addTradePlayerButton);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradeActivity_.this.onAddTradePlayerClick();
                }
            });
        }
        View view_2 = hasViews.internalFindViewById(R.id.validateTradeButton);
        if (view_2 != null) {
            view_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradeActivity_.this.onValidateClick();
                }
            });
        }
        // offerSelectedPlayer gets a click handler but no field, unlike offerSelectedPlayerTitle
        // and offerSelectedPlayerName.
        View view_3 = hasViews.internalFindViewById(R.id.offerSelectedPlayer);
        if (view_3 != null) {
            view_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradeActivity_.this.onOfferSelectedPlayerClick();
                }
            });
        }
        // Runs last, after all fields and the three click listeners are set.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TradeActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TradeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive the trade's result under requestCode; any other
            // Context starts the screen plainly and ignores the code.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
