/*
 * Builds the receiving section as a list of cards whose search buttons start purchase order,
 * container, RMA and receive-to-light actions. onCreateView lets the base fragment build its view,
 * then initCards_New inflates one CardView per card into the inherited listContainer and grays
 * every card for non-Enterprise users. onClick lets only Enterprise users through. It maps the
 * tapped button's ActionButtonActionType tag to a DialogManager popup id or to a loading call, and
 * shows the dialog when an id was chosen.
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
import com.mobile.skustack.enums.SkustackSubscriptionType;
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

public class WHM_ReceivingFragment extends WHM_Fragment implements View.OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called only after super.onCreateView, because the cards are added to the inherited
        // listContainer.
        initCards_New();
        return view;
    }

    private void initCards_New()
    {
        List<WHM_FragmentCard> cardList = new LinkedList<>();

        // Used only for graying; onClick checks the subscription again on each tap.
        boolean enterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;

        // button is reassigned before each card, and each createFragmentCard call uses the value
        // set just before it.
        WHM_Fragment_CardViewActionButtonData button = createFragmentCardButton(
                getString(R.string.search),
                R.drawable.ic_search_icon,
                WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ReceivePO
        );

        cardList.add(
                createFragmentCard(
                        getString(R.string.receive_po),
                        getString(R.string.receiving_po_desc),
                        R.drawable.activity_receving_po,
                        button
                )
        );



        button = createFragmentCardButton(
                getString(R.string.search),
                R.drawable.ic_search_icon,
                WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ReceiveContainer
        );

        cardList.add(
                createFragmentCard(
                        getString(R.string.receive_container),
                        getString(R.string.receiving_container),
                        R.drawable.activity_receving_container,
                        button
                )
        );

        button = createFragmentCardButton(
                getString(R.string.search),
                R.drawable.ic_search_icon,
                WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ReceiveRMA
        );

        cardList.add(
                createFragmentCard(
                        getString(R.string.receive_rma),
                        getString(R.string.receiving_rma_desc),
                        R.drawable.activity_receving_rma,
                        button
                )
        );

        // Built with the constructor and a literal title instead of the helpers used above.
        cardList.add(new WHM_FragmentCard(
                "Receive To Light",
                getString(R.string.po_receive_to_light_desc),
                R.drawable.activity_picklist_put_to_light,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Search POs

                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search),
                                        R.drawable.action_search,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPOReceiveToLight
                                )
                }
        ));



        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < cardList.size(); i++)
        {
            // A null parent means the layout's root params are not applied, hence the explicit lp
            // below.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams lp = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int dp2px = ViewUtils.dp2px(getContext(), 2);
            lp.topMargin = ViewUtils.dp2px(getContext(), dp2px);
            cardView.setLayoutParams(lp);

            // The Integer position tag is not an ActionButtonActionType, so onClick ignores taps
            // carrying it.
            cardView.setTag(i);
            this.formatCard(cardView, cardList.get(i));

            // Every card is grayed for non-Enterprise users, matching onClick, which blocks all
            // receiving actions for them.
            if (!enterprise)
            {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
            }

            listContainer.addView(cardView);
        }
    }

    /**
     * Handles receiving action taps. Non-Enterprise users get the upgrade prompt instead.
     */
    @Override
    public void onClick(final View v)
    {
        // Taps rejected by the inherited doubleClickPreventer are dropped silently.
        if (doubleClickPreventer.onClick())
        {
            if (v != null)
            {
                if (v.getTag() != null    &&
                    v.getTag() instanceof WHM_Fragment_CardViewActionButtonData.ActionButtonActionType)
                {
                    WHM_Fragment_CardViewActionButtonData.ActionButtonActionType tag = (WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) v.getTag();
                    // Non-Enterprise users get the upgrade prompt before any call of the switch
                    // runs (the vendors call would open the PO search dialog on its own).
                    if (CurrentUser.getInstance().getSubscriptionType() != SkustackSubscriptionType.Enterprise)
                    {
                        // Only the positive click is handled here: it dismisses the dialog and
                        // opens the client-info dialog.
                        DialogManager.showMessage(getContext(), new HashMapBuilder()
                                .add("pos", getString(R.string.upgrade))
                                .add("neg", getString(R.string.Cancel))
                                .add("title", getString(R.string.upgrade))
                                .add("msg", getString(R.string.enterprise_feature))
                                .build(), new SimpleDialogClickListener()
                        {
                            @Override
                            public void listenForPositiveClick(DialogInterface dialog)
                            {
                                dialog.dismiss();
                                DialogManager.getInstance().show(WHM_ReceivingFragment.this.getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                            }
                        });
                        return;
                    }

                    // DialogManager popup id, -1 when no dialog is to be shown
                    int dialogConstant = -1;
                    // Only ReceivePO fills this map, with the POType passed to popup 10.
                    final Map<String, Object> map = new HashMap<>();

                    switch (tag)
                    {
                        case ReceivePO:
                            // Example: with an empty cached vendor list, listAllVendors is called
                            // for PurchaseOrder and dialogConstant stays -1, so nothing is shown
                            // here. Once vendors are cached, popup 10 opens directly.
                            if (CurrentUser.getInstance().getPOVendorList().isEmpty())
                                WebServiceCaller.listAllVendors(getContext(), POType.PurchaseOrder);
                            else
                            {
                                map.put("POType", POType.PurchaseOrder);
                                dialogConstant = 10;
                            }
                            break;
                        case ReceiveRMA:
                            dialogConstant = 31;
                            break;
                        case ReceiveContainer:
                            dialogConstant = 73;
                            break;
                        case SearchPOReceiveToLight:
                            // Calls the inherited getAllWallsForWarehouse and leaves
                            // dialogConstant at -1, so no dialog is shown from this method.
                            getAllWallsForWarehouse();
                            break;
                        case ViewReceivedSerials:
                            ToastMaker.makeShortToast(getContext(), getString(R.string.not_yet_implemented));
                        break;
                      default:
                          break;
                    }

                    // Any case that set an id opens it here with the map; the -1 cases have
                    // already made their call or shown a toast.
                    if (dialogConstant != -1)
                        DialogManager.getInstance().show(getContext(), dialogConstant, map);
                }
            }
            else
            {
                // Reached when onClick gets a null view; the error goes to both the console and
                // Trace.
                ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
                Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object(){});
            }
        }
    }
}
