/*
 * Shows one collectible card with its name, its number within its edition, artwork chosen by card
 * type and a rarity badge. It also shows a bonus line made from rarity and type, and a validate
 * button in pick mode. setCard stores the card and redraws at once. afterViews, which
 * SportsCardView_ calls once the views are bound, redraws only when a card is already stored.
 * Clicking validate posts a BaseballCardPickedEvent on the app's event bus, and clicking the
 * rarity badge shows the rarity name in a toast.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.events.BaseballCardPickedEvent;
import com.jalnotor.baseball.android.events.EventBusManager_;
import com.jalnotor.baseball.android.models.cards.BaseballCard;
import com.jalnotor.helpers.android.UIHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_sports_card)
public class SportsCardView extends RelativeLayout {

    @ViewById
    View validateButton;

    @ViewById
    TextView cardName;

    @ViewById
    ImageView cardRarityImage;

    @ViewById
    TextView cardBonus;

    @ViewById
    ImageView cardImage;

    @ViewById
    TextView cardNumber;


    /**
     * Kept between calls so afterViews can redraw and the click handlers know which card they act
     * on.
     */
    private BaseballCard card;
    private int cardsInEdition;
    private boolean isPickMode;

    public SportsCardView(Context context) {
        super(context);
    }

    public SportsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * updateUi runs immediately and reads the view fields directly. It therefore needs a non-null
     * card and views that are already bound, as they are after SportsCardView_.build returns.
     */
    public void setCard(BaseballCard card, int cardsInEdition, boolean isPickMode) {
        this.card = card;
        this.cardsInEdition = cardsInEdition;
        this.isPickMode = isPickMode;
        updateUi();
    }

    @AfterViews
    void afterViews() {
        if (card != null) {
            updateUi();
        }
    }

    private void updateUi() {
        cardName.setText(card.getName());
        // The format string gets the card number and the edition size as its two arguments, for
        // example card 12 with cardsInEdition 150.
        cardNumber.setText(getContext().getString(R.string.card_number_edition, card.getCardNumber(), cardsInEdition));
        // Long names shrink to 16dip on phones only. A 17-character name on a phone gets the
        // smaller size, while the same name on a tablet, or a 16-character name anywhere, keeps
        // the layout's size.
        if (card.getName().length() > 16 && !UIHelper.isTablet(getContext())) {
            cardName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // Type 0 is a batter card, type 1 a pitcher card
        if (card.getType() == 0) {
            cardImage.setImageResource(R.drawable.card_batter);
        } else if (card.getType() == 1) {
            cardImage.setImageResource(R.drawable.card_pitcher);
        } else {
            cardImage.setImageResource(R.drawable.card_misc);
        }

        // Type is used as a raw index here, so the bonus-type array needs an entry for every type
        // that occurs, including types drawn with the misc image.
        String bonusType = getContext().getResources().getStringArray(R.array.cards_bonus_type)[card.getType()];

        // Rarity 0 to 2 are common, uncommon and rare; anything above is legendary
        if (card.getRarity() == 0) {
            cardRarityImage.setImageResource(R.drawable.card_rarity_common);
        } else if (card.getRarity() == 1) {
            cardRarityImage.setImageResource(R.drawable.card_rarity_uncommon);
        } else if (card.getRarity() == 2) {
            cardRarityImage.setImageResource(R.drawable.card_rarity_rare);
        } else {
            cardRarityImage.setImageResource(R.drawable.card_rarity_legendary);
        }

        // Rarity is likewise a raw index, so rarities above 2, which are drawn as legendary, still
        // need their own entry in the bonus-level array.
        String bonusLevel = getContext().getResources().getStringArray(R.array.cards_bonus_level)[card.getRarity()];
        String company = getContext().getResources().getStringArray(R.array.cards_companies)[card.getCompany()];

        cardBonus.setText(getContext().getString(R.string.card_bonus_formatter, bonusLevel, bonusType));

        // Pick mode only makes the button visible; when isPickMode is false its visibility stays
        // as the layout or an earlier call left it.
        if (isPickMode) {
            validateButton.setVisibility(VISIBLE);
        }
    }

    @Click(R.id.validateButton)
    void onValidateClick() {
        // The event carries the card stored by setCard, so whatever handles it on the bus receives
        // that same object.
        EventBusManager_.getInstance_(getContext()).postToBus(new BaseballCardPickedEvent(card));
    }

    @Click(R.id.cardRarityImage)
    void onRarityClick() {
        String[] rarities = getContext().getResources().getStringArray(R.array.cards_rarity);
        // Uses the same raw rarity index as updateUi, here into the rarity names.
        String cardRarity = rarities[card.getRarity()];
        UIHelper.toast(getContext(), getContext().getString(R.string.rarity_formatter, cardRarity));
    }
}
