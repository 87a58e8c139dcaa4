/*
 * Builds a single card for searching and filtering warehouse events and turns a tap on that card's
 * search button into a dialog request. onCreateView lets the base class build the view, then
 * initCards inflates one CardView per card model into the inherited listContainer. onClick reads
 * the action type stored as the tapped view's tag and passes the matching dialog id to
 * DialogManager.
 */
package com.mobile.skustack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WHM_TasksFragment extends WHM_Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        // Cards are built only after super.onCreateView returns, because initCards appends them to
        // the inherited listContainer.
        initCards();
        return view;
    }

    private void initCards() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Card models are collected first and inflated afterwards, so list order is on-screen
        // order; here the list holds exactly one card with one image button.
        List<WHM_Fragment.WHM_FragmentCard> cards = new LinkedList<>();
        cards.add(createCard(
                getString(R.string.warehouse_event_tracking),
                getString(R.string.search_and_filter_warehouse_events),
                R.drawable.activity_view_event_history,
                new WHM_Fragment.WHM_Fragment_CardViewActionButtonData[]{
                        new WHM_Fragment.WHM_Fragment_CardViewActionButtonData(
                                getString(R.string.search),
                                R.drawable.ic_search_icon,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchWarehouseEvents
                        )
                }
        ));

        for(int i = 0; i < cards.size(); i++) {
            // Each card is inflated with no parent, which drops any root layout parameters from
            // the XML, so the parameters are set explicitly below.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int margin = ViewUtils.dp2px(getContext(), 2);
            params.topMargin = ViewUtils.dp2px(getContext(), margin);
            cardView.setLayoutParams(params);
            // The card's tag is its Integer position; onClick ignores such tags because it only
            // reacts to ActionButtonActionType tags.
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
                    switch(type){
                        case SearchWarehouseEvents:
                            dialogId = 150;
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
