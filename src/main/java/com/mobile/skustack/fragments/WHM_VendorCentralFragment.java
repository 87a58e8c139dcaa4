/*
 * Shows one card for searching vendor-central pick lists. A tap on its search button opens a
 * search dialog with the pick list type in its parameters for Enterprise users, or an upgrade
 * prompt for everyone else. The card is built through the inherited single-button helpers,
 * inflated into the base fragment's listContainer and given a light gray background when the user
 * is not on Enterprise. The subscription type is read again on each tap, so the gate follows the
 * user's state at that moment rather than when the card was drawn.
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

public class WHM_VendorCentralFragment extends WHM_Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The card is added only after super.onCreateView returns, since initCards_New fills the
        // inherited listContainer.
        View view = super.onCreateView(inflater, container, bundle);
        initCards_New();
        return view;
    }

    private void initCards_New() {
        List<WHM_Fragment.WHM_FragmentCard> cards = new LinkedList<>();
        // Enterprise is stored as 1 and anything else as 0; the value is used only in the
        // comparison with 0 in the loop below.
        int enterprise = (CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise) ? 1 : 0;

        // The single search button's data is built once and handed to the card helper, which takes
        // one button instead of an array.
        WHM_Fragment.WHM_Fragment_CardViewActionButtonData btnData = createFragmentCardButton(
                getString(R.string.search),
                R.drawable.ic_search_icon,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                WHM_Fragment.WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPickListVendorCentral
        );
        cards.add(createFragmentCard(
                getString(R.string.vendor_central_picklist),
                getString(R.string.picklist_vendor_central_desc),
                R.mipmap.image_picklist_fba,
                btnData
        ));

        LayoutInflater inflater = LayoutInflater.from(getContext());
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
            // Non-Enterprise cards get a gray background but stay tappable; their taps lead to the
            // upgrade prompt.
            if(enterprise == 0){
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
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
                    // dialogId stays -1 for any action type without a case; params carries values
                    // to the dialog.
                    int dialogId = -1; Map<String, Object> params = new HashMap<>();
                    switch(type){
                        case SearchPickListVendorCentral:
                            // The dialog receives the pick list type under the key PickListType.
                            params.put("PickListType", PickListType.VendorCentralPicklist);
                            dialogId = 100;
                            break;
                    }
                    // Non-Enterprise users get the upgrade prompt for any action type, even one
                    // that left dialogId at -1.
                    if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise){
                        if(dialogId != -1){
                            DialogManager.getInstance().show(getContext(), dialogId, params);
                        }
                    }else{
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
                                        // Here the client-info dialog is requested before the
                                        // prompt is dismissed.
                                        DialogManager.getInstance().show(WHM_VendorCentralFragment.this.getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                                        dialogInterface.dismiss();
                                    }

                                    @Override
                                    public void listenForNegativeClick(DialogInterface dialogInterface) {
                                        // Cancel only closes the prompt.
                                        dialogInterface.dismiss();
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
