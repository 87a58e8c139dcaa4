/*
 * Builds the pick-list screen's action cards, with a set that depends on the user's settings, and
 * turns taps on their search buttons into dialogs. onCreateView lets WHM_Fragment build the view
 * before initCards_New adds cards to listContainer. Card titles come from a string array read at
 * fixed indices 0 to 6, while optional cards are simply left out, so a card's tag (its list
 * position) can differ from its title index. onClick stops every non-Enterprise user at an upgrade
 * prompt. For Enterprise users it turns the tapped button's ActionButtonActionType into a dialog
 * id plus a PickListType parameter.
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
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType;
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

public class WHM_PickListFragment extends WHM_Fragment {


    public WHM_PickListFragment() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initCards_New must run after the superclass call, since it adds views to listContainer,
        // which this class never sets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initCards_New();
        return view;
    }



    private void initCards_New(){

        // Indices 0 to 5 are always read and index 6 only when the vendor central card is built,
        // so the array needs at least that many entries.
        String[] pickListFragmentCardTitles = getResources().getStringArray(R.array.pickListFragmentCardTitles_BinEnabled);
        final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        //if enable ship and verify
        boolean enablePickAndShip = false;
        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
            enablePickAndShip = true;


        // Insertion order is display order; a card left out by either condition below shifts every
        // later card up one place.
        final List<WHM_Fragment.WHM_FragmentCard> cardViewDisplay_list = new LinkedList<WHM_Fragment.WHM_FragmentCard>();
        WHM_Fragment_CardViewActionButtonData actionBtnData2;

        // actionBtnData2 is reassigned for each card, and each card keeps the object built just
        // before its add, so earlier cards are not affected.
        actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchPickListProductBased);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                pickListFragmentCardTitles[0], getString(R.string.picklist_productbased_desc),
                R.drawable.activity_picklist_productbased, actionBtnData2));

        actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchPickListOrderBased);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                pickListFragmentCardTitles[1], getString(R.string.picklist_orderbased_desc),
                R.drawable.activity_picklist_orderbased, actionBtnData2));


        // The package-based ship-verify card is added only when warehouse bins are off. Its title
        // stays at index 2 either way, so with bins on, the kit-based card (title index 3) lands
        // at list position 2.
        if(!isWarehouseBinEnabled){

            actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                    getString(R.string.search), R.drawable.ic_search_icon,
                    ActionButtonType.Image,
                    ActionButtonActionType.SearchPickListPackageBased_ShipVerify);
            cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                    pickListFragmentCardTitles[2], getString(R.string.picklist_packagebased_shipverify_desc),
                    R.drawable.order_based_shipverify, actionBtnData2));
        }


        actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchPickListKitBased);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                pickListFragmentCardTitles[3], getString(R.string.picklist_kitbased_desc),
                R.drawable.activity_picklist_kitbased, actionBtnData2));

        actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon, 
                ActionButtonType.Image,
                ActionButtonActionType.SearchPickListPickToLight);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                pickListFragmentCardTitles[4], getString(R.string.picklist_pick_to_light_desc),
                R.drawable.activity_picklist_put_to_light, actionBtnData2));

        actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchCreditMemo);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                pickListFragmentCardTitles[5], getString(R.string.picklist_creditmemo_desc),
                R.drawable.activity_picklist_credit_memo, actionBtnData2));

        // The vendor central card is added last, and only when this CWA user setting is on. It is
        // built through the inherited createFragmentCardButton and createFragmentCard helpers
        // rather than the constructors used above.
        if(CurrentUser.getInstance().getCWAUserSettings().isVendorCentralCheckQtyDoNotSplitOrder()){
            actionBtnData2 = createFragmentCardButton(
                    getString(R.string.search), R.drawable.ic_search_icon,
                    ActionButtonType.Image,
                    ActionButtonActionType.SearchPickListVendorCentral);
            WHM_FragmentCard fragmentCard = createFragmentCard(
                    pickListFragmentCardTitles[6], getString(R.string.picklist_vendor_central_desc),
                    R.drawable.activity_picklist_fba, actionBtnData2);
            cardViewDisplay_list.add(fragmentCard);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for(int i = 0; i < cardViewDisplay_list.size(); i++)
        {
            // Inflating with a null parent drops any layout params from the XML root, so the
            // LinearLayout params set below are the ones applied.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int margin = ViewUtils.dp2px(getContext(), 2);
            layoutParams.topMargin = ViewUtils.dp2px(getContext(), margin);
            cardView.setLayoutParams(layoutParams);
            // The tag is the list position, not the title index. With bins on and vendor central
            // on, the list holds six cards tagged 0 to 5, and the vendor central card gets tag 5
            // while its title comes from index 6.
            cardView.setTag(i);


            formatCard(cardView, cardViewDisplay_list.get(i));

            // Unlike the order screen, every card is grayed for non-Enterprise users, in line with
            // onClick blocking all their actions; only the background color changes here.
            if(!enablePickAndShip)
            {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
            }

            listContainer.addView(cardView);
        }
    }




    @Override
    public void onClick(View view) {

        // doubleClickPreventer, from WHM_Fragment, can drop the tap before any tag is read.
        if(!doubleClickPreventer.onClick())
            return;

        if(view != null)
        {
            // A view whose tag is null or not an ActionButtonActionType is ignored without any
            // log.
            if(view.getTag() != null && view.getTag() instanceof ActionButtonActionType)
            {
                ActionButtonActionType actionButtonActionType = (ActionButtonActionType) view.getTag();

                // Non-Enterprise users get the upgrade prompt for every action, before any dialog
                // opens or the wall lookup for pick-to-light starts.
                if(CurrentUser.getInstance().getSubscriptionType() != SkustackSubscriptionType.Enterprise){
                    DialogManager.showMessage(getContext(), new HashMapBuilder<String, String>()
                            .add("pos", getString(R.string.upgrade))
                            .add("neg", getString(R.string.Cancel))
                            .add("title", getString(R.string.upgrade))
                            .add("msg", getString(R.string.enterprise_feature)).build(), new SimpleDialogClickListener(){
                        public void listenForPositiveClick(DialogInterface dialoginterface) {
                            dialoginterface.dismiss();
                            // The positive button closes the prompt and then opens the client-info
                            // dialog through the overload without a parameter map.
                            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                            return;
                        }
                    });
                    return;
                }

                // dialog ids as known to DialogManager; -1 means no dialog
                int dialog_id = 5;
                PickListType pickListType = null;
                Map<String, Object> dialogParams = new HashMap<String, Object>();

                switch(actionButtonActionType)
                {
                    case SearchPickListProductBased: {
                        pickListType = PickListType.ProductBased;
                        break;
                    }
                    case SearchPickListOrderBased: {
                        pickListType = PickListType.OrderBased;
                        break;
                    }
                    case SearchPickListKitBased: {
                        pickListType = PickListType.KitBased;
                        break;
                    }
                    // No card built in initCards_New carries SearchPickListCartBased or
                    // SearchPickListOrderBased_ShipVerify; a view tagged with either still opens
                    // dialog 5.
                    case SearchPickListCartBased:{
                        pickListType = PickListType.CartBased;
                        break;
                    }
                    case SearchPickListOrderBased_ShipVerify: {
                        pickListType = PickListType.OrderBased_ShipVerify;
                        break;
                    }
                    case SearchPickListPackageBased_ShipVerify: {
                        pickListType = PickListType.PackageBased_ShipVerify;
                        break;
                    }
                    case SearchPickListPickToLight:{
                        // Pick-to-light opens no dialog here. It starts getAllWallsForWarehouse,
                        // which is not defined in this class, and sets -1 so nothing is shown
                        // below.
                        getAllWallsForWarehouse();
                        dialog_id = -1;
                        break;
                    }
                    case SearchCreditMemo:{
                        // The credit memo is told apart by its POType entry for dialog 10, with
                        // pickListType left null.
                        dialogParams.put("POType", POType.CreditMemo);
                        dialog_id = 10;
                        break;
                    }
                    case SearchPickListVendorCentral:{
                        // Vendor central is the only case that sets both a picklist type and its
                        // own id.
                        pickListType = PickListType.VendorCentralPicklist;
                        dialog_id = 100;
                        break;
                    }
                    // SearchOrderDetails has no card on this screen but maps to the same id the
                    // order screen uses for it.
                    case SearchOrderDetails:{
                        dialog_id = 82;
                        break;
                    }
                    default: {
                        // Any other tag, including the order screen's action types, opens nothing.
                        dialog_id = -1;
                        break;
                    }
                }

                // Runs after the switch for every case. It writes pickListType, which may be null,
                // under "PickListType".
                dialogParams.put("PickListType", pickListType);

                // A -1 reaches here only from the pick-to-light and default cases.
                if(dialog_id != -1)
                    DialogManager.getInstance().show(getContext(), dialog_id, dialogParams);
            }
        }else{
            // A null view is logged to the console and to Trace. The anonymous Object is created
            // inside onClick, so its class records onClick as its enclosing method.
            ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
            Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object() {});
        }


    }




}
