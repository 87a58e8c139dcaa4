/*
 * Builds the FBA section of a warehouse-management screen as a vertical list of cards, each
 * carrying one search button, and routes those buttons to dialogs. onCreateView lets the parent
 * build its layout, then initCards_New describes six cards, inflates a card view for each, formats
 * it through the inherited formatCard and greys it out for non-Enterprise subscriptions. onClick
 * reads the action type stored as a view's tag, turns it into a dialog id plus optional arguments,
 * and either opens that dialog through DialogManager or, for non-Enterprise users, shows an
 * upgrade prompt instead.
 */
package com.mobile.skustack.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WHM_FBAFragment extends WHM_Fragment implements View.OnClickListener {

    private final int TAG_FBA_PICKLIST = 0;

    public WHM_FBAFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view must exist before initCards_New runs, because that method appends card
        // views to the inherited listContainer.
        View parentLayout = super.onCreateView(inflater, container, savedInstanceState);
        initCards_New();
        return parentLayout;
    }


    private void initCards_New() {
        // The order of this list is the on-screen order, and each card's position becomes the tag
        // set on its view.
        List<WHM_FragmentCard> fragmentCards = new LinkedList<>();
        // Read once for the visual greying only; onClick checks the subscription again at click
        // time, so a plan change after the cards are drawn still governs what a click does.
        final boolean isEnterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;

        // FBA Picklist
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData searchFbaPicklist = createFragmentCardButton(
                getString(R.string.search), R.drawable.ic_search_icon,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListFBA);
        // Each card pairs a title, a description, an image and the single search button built just
        // above; the button's action type is what onClick later switches on.
        WHM_FragmentCard fbaPicklistCard = createFragmentCard(
                getString(R.string.fba_picklist),
                getString(R.string.picklist_fba_desc),
                R.drawable.activity_fullfillment_fba_picklist, searchFbaPicklist);
        fragmentCards.add(fbaPicklistCard);

        // FBA Box Contents
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData searchFbaBoxContent = createFragmentCardButton(
                getString(R.string.search), R.drawable.ic_search_icon,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchFBABoxContent);
        fragmentCards.add(createFragmentCard(
                getString(R.string.fba_boxContent),
                getString(R.string.boxcontent_fba_desc),
                R.drawable.activity_fullfillment_fba_boxcontent, searchFbaBoxContent));

        // FBA Removals
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData fbaRemovalBtn1 =
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(getString(R.string.search),
                        R.drawable.ic_search_icon,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchFBARemoval);
        // Removals and Prep build their button directly and pass it in a one-element array through
        // createCard, whereas the other cards go through createFragmentCardButton and
        // createFragmentCard.
        fragmentCards.add(createCard(
                getString(R.string.removals),
                getString(R.string.removal_desc),
                R.drawable.activity_fullfillment_fba_transfers,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{fbaRemovalBtn1}));

        // FBA Prep
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData fbaPrepBtn1 =
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(getString(R.string.search),
                        R.drawable.action_search,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.FBALabelSearch);
        // This button's FBALabelSearch action makes onClick open dialog 1 with a SearchFBALabels
        // action argument.
        fragmentCards.add(createCard(
                getString(R.string.fba_prep), getString(R.string.fba_prep_desc), R.drawable.fba_prep,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{fbaPrepBtn1}));

        // WFS Picking
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData searchFbaWfsPickList = createFragmentCardButton(
                getString(R.string.search), R.drawable.ic_search_icon,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPicklistWFS);
        WHM_Fragment.WHM_FragmentCard wfsPickingCard = createFragmentCard(
                getString(R.string.wfs_picking),
                getString(R.string.picklist_wfs_desc),
                R.drawable.activity_fullfillment_wfs_picking, searchFbaWfsPickList);
        fragmentCards.add(wfsPickingCard);

        // AWD Picking
        WHM_Fragment.WHM_FragmentCard awdPickingCard = createFragmentCard(
                "AWD Picking",
                "\n" + "View and Pick your AWD shipment. See which products need to be picked and " +
                        "which have already been picked.",
                R.drawable.activity_fullfillment_awd_picklist,
                createFragmentCardButton(getString(R.string.search), R.drawable.ic_search_icon,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                        WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchOrderAWD)
        );
        fragmentCards.add(awdPickingCard);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < fragmentCards.size(); i++) {
            // Inflated with a null parent, so any layout attributes on the layout's root are not
            // applied; the params set just below supply the width, height and top margin instead.
            final CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final int topBottomDpMargin = ViewUtils.dp2px(getContext(), 2);
            params.topMargin = ViewUtils.dp2px(getContext(), topBottomDpMargin);
            cardView.setLayoutParams(params);
            // The card itself carries its Integer index as a tag, and onClick ignores views whose
            // tag is not an action type.
            cardView.setTag(i);
            WHM_Fragment.WHM_FragmentCard card = fragmentCards.get(i);
            formatCard(cardView, card);
            // Non-enterprise users see the cards greyed out
            if (!isEnterprise) {
                // The greying is visual only. Buttons stay clickable, and onClick replaces their
                // dialog with the upgrade prompt.
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
            }
            // Cards are appended one after another in list order, after formatting.
            listContainer.addView(cardView);
        }
    }



    /**
     * Builds a single FBA picklist card from parallel arrays indexed by card position. Both
     * branches give the same title, description and button and differ only in the image: a
     * drawable when warehouse bins are enabled, a mipmap otherwise.
     */
    private void initCards() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        String[] subTitles;
        String[] cardDescriptions;
        WHM_Fragment_CardViewActionButtonData[][] cardButtonData;
        int[] imageMipMapIDs;
        if (CurrentUser.getInstance().isWarehouseBinEnabled()) {
            subTitles = new String[]{getString(R.string.fba_picklist)};
            cardDescriptions = new String[]{getString(R.string.picklist_fba_desc)};
            cardButtonData = new WHM_Fragment_CardViewActionButtonData[][]{
                    {new WHM_Fragment_CardViewActionButtonData(getString(R.string.search),
                            R.drawable.ic_search_icon,
                            WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                            WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListFBA)} //Search Button
            };
            imageMipMapIDs = new int[]{R.drawable.activity_fullfillment_fba_picklist};// FBA Picklist image
        } else {
            subTitles = new String[]{getString(R.string.fba_picklist)};
            cardDescriptions = new String[]{getString(R.string.picklist_fba_desc)};
            cardButtonData = new WHM_Fragment_CardViewActionButtonData[][]{
                    {new WHM_Fragment_CardViewActionButtonData(getString(R.string.search),
                            R.drawable.ic_search_icon,
                            WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                            WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListFBA)} //Search Button
            };
            imageMipMapIDs = new int[]{R.mipmap.image_picklist_fba};// FBA Picklist image
        }
        // The loop bound comes from the image array, so every parallel array needs at least that
        // many entries or the indexing below throws.
        for (int i = 0; i < imageMipMapIDs.length; i++) {
            final CardView cardViewRow = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            final int topBottomDpMargin = ViewUtils.dp2px(getContext(), 2);
            params.topMargin = ViewUtils.dp2px(getContext(), topBottomDpMargin);
            cardViewRow.setLayoutParams(params);
            // Here the card is added to the container before it is formatted, the reverse of the
            // order used in initCards_New.
            listContainer.addView(cardViewRow);
            cardViewRow.setTag(i);
            WHM_Fragment_CardViewActionButtonData[] buttonDataForRow = cardButtonData[i];
            // Uses the formatCard overload that takes the title, description, image and button row
            // as separate values rather than a card object.
            formatCard(cardViewRow,
                    subTitles[i],
                    cardDescriptions[i],
                    imageMipMapIDs[i],
                    buttonDataForRow
            );
        }
    }

    @Override
    public void onClick(View view) {
        // A false result from the inherited doubleClickPreventer drops the click entirely, so
        // nothing below runs.
        if(!doubleClickPreventer.onClick()) {
            return;
        }
        if (view == null) {
            ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
            Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object() {
            });
            return;
        }
        // Only views tagged with an ActionButtonActionType are handled, so a tap that lands on a
        // card view tagged with its index returns here.
        if (view.getTag() == null || !(view.getTag() instanceof WHM_Fragment_CardViewActionButtonData.ActionButtonActionType)) {
            return;
        }
        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType actionButtonActionType =
                (WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) view.getTag();
        Map<String, Object> map = new HashMap<>();
        // The value -1 means no dialog. Any action type without a case below leaves it unchanged,
        // so nothing opens.
        int dialogID = -1;
        switch (actionButtonActionType) {
            case SearchPickListFBA:
                // Only the picklist and label-search actions pass arguments. Every other case
                // sends an empty map to the dialog.
                map.put("PickListType", PickListType.FBAPicklist);
                dialogID = 15;
                break;
            case SearchFBABoxContent:
                dialogID = 66;
                break;
            case SearchFBARemoval:
                dialogID = 67;
                break;
            case FBALabelSearch:
                map.put("action", ProductSearchDialogView.ProductSearchAction.SearchFBALabels);
                dialogID = 1;
            break;
            case SearchPicklistWFS:
                dialogID = 109;
                break;
            case SearchOrderAWD:
                dialogID = 152;
            break;
        }
        // The subscription check comes after the switch, so a non-Enterprise user gets the upgrade
        // prompt for every tagged button. For example, SearchOrderAWD sets dialogID to 152, but
        // that dialog never opens and the prompt appears instead.
        if (CurrentUser.getInstance().getSubscriptionType() != SkustackSubscriptionType.Enterprise) {
            DialogManager.showMessage(getContext(), new HashMapBuilder()
                    .add("pos", getString(R.string.upgrade))
                    .add("neg", getString(R.string.Cancel))
                    .add("title", getString(R.string.upgrade))
                    .add("msg", getString(R.string.enterprise_feature))
                    .build(), new SimpleDialogClickListener(){
                @Override
                public void listenForPositiveClick(DialogInterface dialog) {
                    // Choosing upgrade opens the client-info dialog and then closes this prompt.
                    // Choosing cancel only closes it.
                    DialogManager.getInstance().show(WHM_FBAFragment.this.getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                    dialog.dismiss();
                }

                @Override
                public void listenForNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

            });
            return;
        }
        // Reached only by Enterprise users. An action type with no mapping ends here silently.
        if (dialogID == -1) {
            return;
        }
        // The dialog id and map are handed to DialogManager as they are; the map may be empty.
        DialogManager.getInstance().show(getContext(), dialogID, map);
    }
}
