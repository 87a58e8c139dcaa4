/*
 * Fills listContainer with cards built from resource arrays, then turns clicks on views whose tag
 * is an action type into a DialogManager request. The view comes from WHM_Fragment's onCreateView,
 * and listContainer must be found before initCards adds cards to it. MAX_CARDS is 1, so one card
 * is built, for order-based pick list search. The inherited formatCard fills that card from its
 * title, description, drawable and action button data.
 */
package com.mobile.skustack.fragments.non_bin_enabled;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.fragments.WHM_Fragment;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class WHM_PickListFragment_NoBins extends WHM_Fragment implements View.OnClickListener
{
    private LinearLayout listContainer;
    private final int TAG_SEARCH_ORDER_BASED = 0;
    /**
     * Number of loop passes in initCards. Each array there is read at index, which stays 0, so
     * each array needs at least one entry.
     */
    private final int MAX_CARDS = 1;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before initCards, which adds every card to this container.
        listContainer = (LinearLayout) v.findViewById(R.id.listContainer);
        initCards();
        return v;
    }


    private void initCards()
    {
        String[] cardTitles = Skustack.getStringArrayFromResources(R.array.pickListFragmentCardTitles_NonBinEnabled);
        String[] cardDescriptions = Skustack.getStringArrayFromResources(R.array.pickListFragmentCardDescriptions_NonBinEnabled);
        // One row per card, and each row holds that card's action buttons. Here there is a single
        // search button, and its action type SearchPickListOrderBased is the value onClick looks
        // for in a view's tag.
        WHM_Fragment_CardViewActionButtonData[][] actionButtonData = new WHM_Fragment_CardViewActionButtonData[][]
        {
            {new WHM_Fragment_CardViewActionButtonData(getString(R.string.search), R.drawable.ic_search_icon, WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image, WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListOrderBased)},
        };
        int[] drawables = new int[]{R.mipmap.image_picklist_orderbased};
        int index = 0;

        for (int i = 0; i < MAX_CARDS; i++)
        {
            // The card is inflated with no parent, so its layout params are set by hand before it
            // is added to the container.
            CardView card = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            int topMargin = ViewUtils.dp2px(getContext(), 2);
            LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            params.topMargin = ViewUtils.dp2px(getContext(), topMargin);
            card.setLayoutParams(params);
            listContainer.addView(card);
            // The card's tag is an Integer, not an action type, so onClick ignores clicks whose
            // view is the card itself.
            card.setTag(index);
            formatCard(card, cardTitles[index], cardDescriptions[index], drawables[index], actionButtonData[index]);
        }
    }


    @Override
    public void onClick(View v)
    {
        if (v != null)
        {
            if (v.getTag() != null)
            {
                // Only tags of the action type are handled; any other tag, such as a card's
                // Integer index, falls through without effect.
                if (v.getTag() instanceof WHM_Fragment_CardViewActionButtonData.ActionButtonActionType)
                {
                    WHM_Fragment_CardViewActionButtonData.ActionButtonActionType actionButtonActionType = (WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) v.getTag();
                    PickListType type = null;
                    // -1 means no dialog. Only SearchPickListOrderBased sets type OrderBased and
                    // dialog 5, so any other action type shows nothing.
                    int whichdialog = -1;
                    Map<String, Object> optionalData = new HashMap<>();

                    if (actionButtonActionType == WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListOrderBased)
                    {
                        type = PickListType.OrderBased;
                        whichdialog = 5;
                    }

                    // The key is always stored, and its value is null when no branch above set the
                    // type.
                    optionalData.put("PickListType", type);

                    if (whichdialog != -1)
                        DialogManager.getInstance().show(getContext(), whichdialog, optionalData);
                }
            }
        }
        else
        {
            // Reached only when the clicked view is null; the error goes both to the console and
            // to Trace.
            ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
            Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object(){});
        }
    }
}
