/*
 * Builds the transfer cards and routes taps on their search and create buttons to dialogs, an
 * activity or an upgrade prompt. initCards reads the current user's bin setting and subscription
 * type to decide which cards exist, their order and which get a light gray background. onClick
 * reads both values again at tap time, so its gating follows the user's state then, not when the
 * cards were built. One-way transfer actions open their dialogs for every subscription, while the
 * other actions need Enterprise and otherwise lead to an upgrade message whose positive button
 * opens the client-info dialog.
 */
package com.mobile.skustack.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WHM_TransfersFragment extends WHM_Fragment implements View.OnClickListener {
    /**
     * These values are compared with a card's position in the built list in initCards, not with
     * which kind of card sits there.
     */
    private final int TAG_1W_TRANSFER = 0;
    private final int TAG_W2W_TRANSFER = 1;
    private final int TAG_S2S_TRANSFER = 2;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        initCards();
        return view;
    }

    private void initCards() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The array must hold at least four titles, since indices 0 to 3 are read below whether or
        // not the put-away card is added.
        String[] titles = getResources().getStringArray(R.array.transfersFragmentCardTitles_BinEnabled);
        // Both flags are read once here and fix the card set, order and coloring for this view.
        final boolean isBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
        boolean isEnterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;
        List<WHM_Fragment.WHM_FragmentCard> cards = new LinkedList<>();

        // The put-away card, with SearchPutAwayList and CreatePutAwayList buttons, exists only
        // when warehouse bins are enabled.
        if(isBinEnabled) {
            cards.add(createCard(
                    titles[0],
                    getString(R.string.transfers_putaway_desc),
                    R.drawable.activity_transfers_putaway,
                    new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                            new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                    getString(R.string.search),
                                    R.drawable.ic_search_icon,
                                    WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                    WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPutAwayList
                            ),
                            new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                    getString(R.string.create),
                                    R.drawable.action_add,
                                    WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                    WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreatePutAwayList
                            )
                    }
            ));
        }

        cards.add(createCard(
                titles[1],
                getString(R.string.transfers_w2w_desc),
                R.drawable.activity_transfers_warehouse,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.search),
                                R.drawable.ic_search_icon,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchW2WTransfer
                        ),
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.create),
                                R.drawable.action_add,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateW2WTransfer
                        )
                }
        ));

        // The one-way card is created apart from the list because where it goes depends on the
        // subscription type.
        WHM_Fragment.WHM_FragmentCard card = createCard(
                titles[2],
                getString(R.string.transfers_1w_desc),
                R.drawable.activity_transfers_transfers,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.search),
                                R.drawable.ic_search_icon,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.Search1WTransfer
                        ),
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.create),
                                R.drawable.action_add,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.Create1WTransfer
                        )
                });

        // Enterprise appends it after the cards already added; otherwise it goes first. Example,
        // not Enterprise with bins enabled: put-away, W2W becomes one-way, put-away, W2W, and S2S
        // is appended as index 3. With bins disabled the result is one-way, W2W, S2S.
        if(isEnterprise){
            cards.add(card);
        }else{
            cards.add(0, card);
        }

        // The SKU-to-SKU card has a single create button; the second slot of its button array is
        // null.
        cards.add(createCard(
                titles[3],
                getString(R.string.transfers_s2s_desc),
                R.drawable.activity_transfers_sku,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.create),
                                R.drawable.action_add,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateS2STransfer
                        ), null
                }
        ));

        for(int i = 0; i < cards.size(); i++) {
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int margin = ViewUtils.dp2px(getContext(), 2);
            params.topMargin = ViewUtils.dp2px(getContext(), margin);
            cardView.setLayoutParams(params);
            // The tag is the Integer position, which onClick does not act on because it only
            // handles ActionButtonActionType tags.
            cardView.setTag(i);
            formatCard(cardView, cards.get(i));
            // Coloring goes by position. Without Enterprise and with bins enabled, indices 1 and 2
            // hold put-away and W2W, leaving S2S at index 3 in its normal color. With bins
            // disabled, indices 1 and 2 hold W2W and S2S. Enterprise users get no gray cards.
            if(!isEnterprise){
                if(i == TAG_W2W_TRANSFER){
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
                }else if(i == TAG_S2S_TRANSFER){
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
                }
            }
            listContainer.addView(cardView);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing is handled when the inherited doubleClickPreventer rejects the tap.
        if(doubleClickPreventer.onClick()){
            if (view != null) {
                if(view.getTag() != null && view.getTag() instanceof WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType){
                    final WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType type =
                            (WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) view.getTag();
                    // dialogId stays -1 unless a case below sets it; params is passed empty.
                    int dialogId = -1; HashMap<String, Object> params = new HashMap<>();
                    // Read again on each tap rather than reusing the values from initCards.
                    boolean isBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
                    boolean isEnterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;
                    switch(type){
                        case SearchPutAwayList:
                            // Put-away dialogs need both Enterprise and bins; an Enterprise user
                            // without bins gets nothing, since dialogId stays -1 and the
                            // Enterprise branch below skips -1.
                            if(isEnterprise && isBinEnabled){
                                dialogId = 38;
                            }
                            break;
                        case CreatePutAwayList:
                            if(isEnterprise && isBinEnabled){
                                dialogId = 37;
                            }
                            break;

                        case SearchW2WTransfer:
                            // W2W dialogs need Enterprise; for other users dialogId stays -1 and
                            // the upgrade prompt below is shown instead.
                            if(isEnterprise){
                                dialogId = 24;
                            }
                            break;
                        case CreateW2WTransfer:
                            if(isEnterprise){
                                dialogId = 23;
                            }
                            break;

                        case Search1WTransfer:
                            // Both one-way actions return right after showing their dialog, so
                            // they bypass the Enterprise check and the upgrade prompt for every
                            // user.
                            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_ONE_WAY_TRANSFER_SEARCH);
                            return;
                        case Create1WTransfer:
                            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_ONE_WAY_TRANSFER_CREATE);
                            return;

                        case CreateS2STransfer:
                            // For Enterprise, S2S leads to an activity or an error toast rather
                            // than a dialog, and dialogId stays -1 so nothing more is shown. The
                            // activity starts only when the context is an Activity; otherwise the
                            // tap does nothing.
                            if(isEnterprise) {
                                if(AppSettings.isAllowSkuToSkuTransfer()){ // If sku-to-sku transfer enabled then start activity.
                                    if(getContext() instanceof Activity){
                                        ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)getContext(), SkuToSkuTransferActivity.class);
                                    }
                                }else{
                                    String message = getString(R.string.sku_to_sku_not_allowed);
                                    ToastMaker.errorAndTrace(getContext(), message);
                                }
                            }
                            break;
                    }
                    // Every action reaching this point from a non-Enterprise user, S2S and
                    // put-away included, gets the upgrade prompt regardless of dialogId.
                    if(isEnterprise){
                        if(dialogId != -1){
                            DialogManager.getInstance().show(getContext(), dialogId, params);
                        }
                    }else{
                        // The prompt's button labels, title and message are passed under the pos,
                        // neg, title and msg keys; only the positive click is overridden here.
                        DialogManager.showMessage(
                                getContext(),
                                new HashMapBuilder()
                                    .add("pos", getString(R.string.upgrade))
                                    .add("neg", getString(R.string.Cancel))
                                    .add("title", getString(R.string.upgrade))
                                    .add("msg", getString(R.string.enterprise_feature))
                                    .build(),
                                new SimpleDialogClickListener(){
                                    @Override
                                    public void listenForPositiveClick(DialogInterface dialogInterface) {
                                        // The prompt is dismissed first, then the client-info
                                        // dialog is shown using the fragment's context named
                                        // through WHM_TransfersFragment.this.
                                        dialogInterface.dismiss();
                                        DialogManager.getInstance().show(WHM_TransfersFragment.this.getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                                    }
                                }
                        );
                    }
                }
            }else{
                // A null view is only logged, to the console and through Trace; the user sees
                // nothing.
                ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
                Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object() {});
            }
        }
    }
}
