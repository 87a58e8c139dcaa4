/*
 * Shows one work-order card with search and create buttons and sends each button's action to
 * DialogManager as a fixed dialog id with empty parameters. No subscription type or user setting
 * gates these dialogs. After the card is built, onCreateView shows or hides the inherited create
 * button according to the app setting for unlocking work orders.
 */
package com.mobile.skustack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WHM_WorkOrdersFragment extends WHM_Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        // The card is added only after super.onCreateView returns, since initCards fills the
        // inherited listContainer.
        initCards();
        // The create button comes from the base class and may be null, so it is checked first;
        // INVISIBLE hides it but keeps its space in the layout, unlike GONE.
        if(getCreateWOBtn() != null){
            getCreateWOBtn().setVisibility(AppSettings.isAllowUnlockWorkOrder() ? View.VISIBLE : View.INVISIBLE);
        }
        return view;
    }

    private void initCards() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<WHM_Fragment.WHM_FragmentCard> cards = new LinkedList<>();

        // The card has two image buttons whose action types, WorkOrderKitAssemblySearch and
        // CreateWorkOrder, are the two cases handled in onClick.
        cards.add(createCard(
                getString(R.string.work_orders),
                getString(R.string.work_order_kit_assembly_desc),
                R.drawable.activity_workorders_workorders,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.search),
                                R.drawable.ic_search_icon,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.WorkOrderKitAssemblySearch
                        ),
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.create),
                                R.drawable.action_add,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateWorkOrder
                        )
                }));

        for(int i = 0; i < cards.size(); i++) {
            // Each card is inflated with no parent, which drops any root layout parameters from
            // the XML, so they are set explicitly below.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int margin = ViewUtils.dp2px(getContext(), 2);
            params.topMargin = ViewUtils.dp2px(getContext(), margin);
            cardView.setLayoutParams(params);
            // The Integer position tag is not acted on by onClick, which only handles
            // ActionButtonActionType tags.
            cardView.setTag(i);
            formatCard(cardView, cards.get(i));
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
                    // dialogId stays -1 for any action type without a case below, so no dialog is
                    // shown for it; params is passed empty.
                    int dialogId = -1; HashMap<String, Object> params = new HashMap<>();
                    // Each handled action maps to its own fixed dialog id, with no check of the
                    // user's subscription.
                    switch(type){
                        case WorkOrderKitAssemblySearch:
                            dialogId = 76;
                            break;
                        case CreateWorkOrder:
                            dialogId = 133;
                            break;
                    }
                    if(dialogId != -1){
                        DialogManager.getInstance().show(getContext(), dialogId, params);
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
