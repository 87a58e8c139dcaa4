/*
 * Builds the order screen's list of four action cards and turns taps on their buttons into dialogs
 * opened through DialogManager. onCreateView lets WHM_Fragment create the view first, and then
 * initCards fills listContainer. Each card is described by a WHM_FragmentCard holding one or two
 * WHM_Fragment_CardViewActionButtonData entries, each carrying an ActionButtonActionType. onClick
 * expects the tapped view's tag to be that same enum and maps it to a dialog id. Two types need
 * extra checks first: a stored license plate and loaded shipping carriers. For non-Enterprise
 * users, a tap that yields no id ends in an upgrade prompt.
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
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType;
import com.mobile.skustack.fragments.WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType;
import com.mobile.skustack.helpers.WebServiceCaller;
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
import java.util.Map;

public class WHM_OrderFragment extends WHM_Fragment {


    public WHM_OrderFragment() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // initCards runs only after the superclass has built the view, because it adds cards to
        // listContainer, a field this class never sets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initCards();
        return view;
    }


    /**
     * The order of the adds below fixes each card's index, and the loop relies on it: index 2 is
     * the ship-verify card, the one grayed for non-Enterprise users.
     */
    private void initCards() {
        final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
        boolean enableScanAndShip = false;


        //if enable ship and verify
        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
            enableScanAndShip = true;

        // Each add appends, so insertion order is both display order and the order of the index
        // tags set in the loop.
        final List<WHM_Fragment.WHM_FragmentCard> cardViewDisplay_list = new LinkedList<WHM_FragmentCard>();
        WHM_Fragment_CardViewActionButtonData actionBtnData;


        // actionBtnData is reused as a variable for several cards, and each card keeps the object
        // built just before its add, so reassigning the variable later leaves cards already added
        // unchanged.
        actionBtnData = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchOrderDetails);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                getString(R.string.order_details), getString(R.string.orderDetails_desc),
                R.drawable.activity_order_details, actionBtnData));


        actionBtnData = new WHM_Fragment_CardViewActionButtonData(getString(R.string.search),R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.ScanSkubloxBarcodeForOrder);

        // Second button on the license-plate card; its tap path in onClick first checks that a
        // plate was stored.
        WHM_Fragment_CardViewActionButtonData actionBtnData2 = new WHM_Fragment_CardViewActionButtonData(getString(R.string.reprint), R.drawable.action_refresh,
                ActionButtonType.Image,
                ActionButtonActionType.ReprintSkubloxOrderBarcode);

        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                getString(R.string.skublox_shipper_license_plate), getString(R.string.skuBlox_desc),
                R.drawable.activity_order_skublox_scan, actionBtnData, actionBtnData2));


        actionBtnData = new WHM_Fragment_CardViewActionButtonData(getString(R.string.search),R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.ShipVerify);
        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                getString(R.string.ship_verify), getString(R.string.shipVerify_desc),
                R.drawable.activity_order_ship_verify, actionBtnData));



        // Shipping-container card with two buttons, search and create. The create path in onClick
        // needs the shipping carriers loaded first.
        WHM_Fragment_CardViewActionButtonData searchAction = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.search), R.drawable.ic_search_icon,
                ActionButtonType.Image,
                ActionButtonActionType.SearchShippingContainers);

        WHM_Fragment_CardViewActionButtonData createAction = new WHM_Fragment_CardViewActionButtonData(
                getString(R.string.create_ship_container), R.drawable.action_add,
                ActionButtonType.Image,
                ActionButtonActionType.AddShippingContainer);

        cardViewDisplay_list.add(new WHM_Fragment.WHM_FragmentCard(
                getString(R.string.manage_shipping_containers), getString(R.string.manage_shipping_containers_desc),
                R.drawable.manage_shipping_containers, searchAction,createAction));




        LayoutInflater inflater = LayoutInflater.from(getContext());

        for(int i = 0; i < cardViewDisplay_list.size(); i++)
        {
            // Inflating with a null parent drops any layout params from the XML root, so the
            // LinearLayout params set below are the ones the card uses.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int margin = ViewUtils.dp2px(getContext(), 2);
            layoutParams.topMargin = ViewUtils.dp2px(getContext(), margin);
            cardView.setLayoutParams(layoutParams);
            // The tag is the card's list position (0 to 3), an Integer, so onClick's instanceof
            // check never treats it as an ActionButtonActionType.
            cardView.setTag(i);


            formatCard(cardView, cardViewDisplay_list.get(i));

            // Only the ship-verify card at index 2 is grayed for non-Enterprise users, and only
            // its background color changes here; the card is still added.
            if(!enableScanAndShip && (i == 2))
            {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
            }

            listContainer.addView(cardView);
        }

    }




    /**
     * Equals the ship-verify card's position in the list built by initCards.
     */
    private final int TAG_CONTAINER_SHIP_VERIFY = 2;




    @Override
    public void onClick(View view) {

        // doubleClickPreventer, from WHM_Fragment, decides whether this tap counts; when it
        // returns false the tap is dropped before any tag is read.
        if(!doubleClickPreventer.onClick())
            return;

        ActionButtonActionType actionButtonActionType = null;
        if(view != null)
        {
            // A view whose tag is null or of another type is ignored without any log.
            if(view.getTag() != null && view.getTag() instanceof ActionButtonActionType)
            {
                actionButtonActionType = (ActionButtonActionType) view.getTag();
                // dialog ids as known to DialogManager; -1 means no dialog
                int dialog_id = -1;
                Map<String, Object> dialogParams = new HashMap<>();
                switch(actionButtonActionType)
                {
                    case SearchOrderDetails:
                    {


                        dialog_id = 82;
                        break;
                    }
                    case ScanSkubloxBarcodeForOrder:
                    {
                        dialog_id = 101;
                        break;
                    }
                    // No card built here carries ScanOrderTrackingNumber, ScanAndShip or
                    // PackAndShip; a view tagged with one of them still maps to an id.
                    case ScanOrderTrackingNumber:
                    {
                        dialog_id = 113;
                        break;
                    }
                    case ReprintSkubloxOrderBarcode: {
                        // Reads the plate saved under this preference key. An empty string leaves
                        // dialog_id at -1 and shows only an error toast.
                        String skuBlox = Skustack.getPreferenceString("LAST_PRINTED_ORDER_LICENSE_PLATE");

                        if (skuBlox.length() > 0) {
                            dialog_id = 115;
                        } else {
                            ToastMaker.errorAndTrace(getContext(), getString(R.string._no_order_license_plate));
                        }
                        break;
                    }
                    case SearchShippingContainers: {
                        dialog_id = 125;
                        break;
                    }
                    case AddShippingContainer: {


                        // With no carriers on CurrentUser, the tap starts the carrier request and
                        // returns at once, skipping the subscription check and any dialog. A later
                        // tap, once carriers are set, gets id 129.
                        if(CurrentUser.getInstance().getShippingCarriers() == null){
                            WebServiceCaller.getShippingCarriers(getContext());
                            return;
                        }else{
                            dialog_id = 129;
                        }

                        break;
                    }
                    case ScanAndShip:
                    case PackAndShip:
                    {
                        dialog_id = 94;
                        break;
                    }
                    case ShipVerify:{

                        dialog_id = 136;
                        break;
                    }

                }
                // For non-Enterprise users a chosen id still opens its dialog. The upgrade prompt
                // appears only when no id was chosen, as for a reprint with no stored plate or a
                // tag the switch does not handle. Either way the method returns here.
                if(CurrentUser.getInstance().getSubscriptionType() != SkustackSubscriptionType.Enterprise) {
                    if (dialog_id != -1) {
                        DialogManager.getInstance().show(getContext(), dialog_id, dialogParams);
                    } else {
                        DialogManager.showMessage(getContext(), new HashMapBuilder<String, String>()
                                .add("pos", getString(R.string.upgrade))
                                .add("neg", getString(R.string.Cancel))
                                .add("title", getString(R.string.upgrade))
                                .add("msg", getString(R.string.enterprise_feature)).build(), new SimpleDialogClickListener() {
                            public void listenForPositiveClick(DialogInterface dialoginterface) {
                                dialoginterface.dismiss();
                                // The positive button closes the prompt before opening the
                                // client-info dialog, which gets an empty parameter map.
                                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_GET_CLIENT_INFO, new HashMap());
                            }

                            public void listenForNegativeClick(DialogInterface dialoginterface) {
                                dialoginterface.dismiss();
                            }
                        });
                    }
                    return;
                }


                // Enterprise path: the same show call, and a -1 id does nothing.
                if(dialog_id != -1)
                    DialogManager.getInstance().show(getContext(), dialog_id, dialogParams);
            }
        }
        else
        {
            // A null view is logged to the console and to Trace. The anonymous Object is created
            // inside onClick, so its class records onClick as its enclosing method.
            ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
            Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object() {});
        }

    }
}
