/*
 * Card listing one sponsor contract, or a prompt to sign a new one when there is no sponsor, with
 * a button that passes the sign action to the hosting SponsorsActivity. SponsorCard_ binds the
 * @ViewById fields and wires the button's click to onAddSponsorClick after inflation. setSponsor
 * must run after that.
 */
package com.jalnotor.baseball.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotor.baseball.android.R;
import com.jalnotor.baseball.android.activities.SponsorsActivity;
import com.jalnotor.baseball.android.models.Sponsor;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_sponsor_card)
public class SponsorCard extends LinearLayout {

    @ViewById
    TextView sponsorDescription;

    @ViewById
    TextView sponsorCondition;

    @ViewById
    TextView sponsorTitle;

    @ViewById
    TextView sponsorCompany;

    @ViewById
    TextView signContractButton;

    @ViewById
    TextView sponsorReward;

    public SponsorCard(Context context) {
        super(context);
    }

    public SponsorCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SponsorCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSponsor(Sponsor sponsor, boolean isSigning) {
        // A null sponsor shows only the new-contract title and the sign button; company,
        // description, condition and reward are all hidden.
        if (sponsor == null) {
            sponsorTitle.setText(R.string.sponsor_sign_new_contract);
            signContractButton.setVisibility(VISIBLE);
            sponsorCompany.setVisibility(GONE);
            sponsorDescription.setVisibility(GONE);
            sponsorCondition.setVisibility(GONE);
            sponsorReward.setVisibility(GONE);
        } else {
            // Condition and reward are neither set nor shown in this branch, so they keep the
            // state left by the layout or by an earlier null call.
            sponsorTitle.setText(sponsor.contractTitle);
            sponsorCompany.setText(sponsor.name);
            sponsorCompany.setVisibility(VISIBLE);
            sponsorDescription.setText(sponsor.description);
            sponsorDescription.setVisibility(VISIBLE);
            // isSigning only changes the button label. The button's visibility keeps whatever the
            // layout or an earlier call set.
            if (isSigning) {
                signContractButton.setText(R.string.sponsor_sign_contract_validate);
            }
        }
    }

    @Click(R.id.signContractButton)
    void onAddSponsorClick() {
        // In any other context the click does nothing.
        if (getContext() instanceof SponsorsActivity) {
            ((SponsorsActivity) getContext()).addSponsorClick();
        }
    }
}
