/*
 * Builds the product section as a list of cards with action buttons and routes taps on those
 * buttons to dialogs, web calls or another activity. onCreateView lets the base fragment build its
 * view, then initCards_New turns card data into inflated CardViews added to the inherited
 * listContainer, graying the kitting, flags and serial cards for non-Enterprise users. onClick
 * reads the tapped button's ActionButtonActionType tag, picks a DialogManager popup id and a data
 * map, and uses the subscription type to choose between that dialog and an upgrade prompt. Card
 * positions, title-array indexes and the TAG constants must stay in step.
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
import com.mobile.skustack.activities.settings.ProductFlagSettingsActivity;
import com.mobile.skustack.dialogs.CreateSimpleProductDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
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

public class WHM_ProductFragment extends WHM_Fragment implements View.OnClickListener
{
    /**
     * Each constant is both an index into the productFragmentCardTitles_BinEnabled array and the
     * card's position in cardList. initCards_New also compares loop indexes against them to decide
     * graying, so reordering the cards or the array without updating these breaks both titles and
     * graying.
     */
    private final int TAG_PRODUCT_INFO     = 0;
    private final int TAG_PRODUCT_CREATE   = 1;
    private final int TAG_PRODUCT_KITTING  = 2;
    private final int TAG_PRODUCT_FLAGS    = 3;
    private final int TAG_SERIAL_INFO      = 4;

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
        // The title array must hold at least five entries, and a sixth when the lot-expiry card
        // below is added; the pallets card takes its title from a separate string resource.
        String[] cardTitles = getResources().getStringArray(R.array.productFragmentCardTitles_BinEnabled);
        // Read once here and used only to decide which cards are grayed; onClick reads the
        // subscription again at tap time.
        boolean enterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;

        List<WHM_FragmentCard> cardList = new LinkedList<>();

        // The first five cards are always added in this order, so their list positions equal
        // TAG_PRODUCT_INFO through TAG_SERIAL_INFO.
        cardList.add(new WHM_FragmentCard(
                cardTitles[TAG_PRODUCT_INFO],
                getString(R.string.manage_product_desc),
                R.drawable.activity_product_info,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //View Product Info
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search),
                                        R.drawable.ic_search_icon,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchProductInfo
                                )
                }
        ));

        // Creation is gated by AppSettings in onClick, not by subscription, so this card is never
        // grayed.
        cardList.add(new WHM_FragmentCard(
                cardTitles[TAG_PRODUCT_CREATE],
                getString(R.string.create_product_desc),
                R.drawable.activity_product_add,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Create Simple Product
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.create_simple),
                                        R.drawable.action_add,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateProductSimple
                                ),
                }
        ));

        // Both kitting buttons open their dialogs only for Enterprise users in onClick, which is
        // why this position is in the grayed set.
        cardList.add(new WHM_FragmentCard(
                cardTitles[TAG_PRODUCT_KITTING],
                getString(R.string.kit_assembly_desc),
                R.drawable.activity_product_kitting,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Search Product Kitting

                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search),
                                        R.drawable.ic_search_icon,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ProductKitSearch
                                ),
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.assemble2),
                                        R.drawable.action_wrench,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.KitAssembly
                                ),
                }
        ));

        // Of the three buttons, GoToFlagSettings launches an activity instead of a dialog; the
        // other two are Enterprise-only dialogs.
        cardList.add(new WHM_FragmentCard(
                cardTitles[TAG_PRODUCT_FLAGS],
                getString(R.string.product_flags_desc),
                R.drawable.activity_product_flagged,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Search Product Flags

                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search_flags2),
                                        R.drawable.ic_search_icon,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchProductFlags
                                ),
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.create_flag),
                                        R.drawable.action_flag,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateProductFlag
                                ),
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.flag_settings),
                                        R.drawable.action_settings,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.GoToFlagSettings
                                )

                }
        ));

        // Serial search is Enterprise-only in onClick, so this card is grayed for other users.
        cardList.add(new WHM_FragmentCard(
                cardTitles[TAG_SERIAL_INFO],
                getString(R.string.serial_info_desc),
                R.drawable.activity_product_info,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Search Serial Information
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search),
                                        R.drawable.ic_search_icon,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchSerialInfo
                                )
                }
        ));

        // An optional card at position 5, driven by a per-user setting. When present it moves the
        // pallets card from position 5 to 6; neither position is in the grayed set.
        if (CurrentUser.getInstance().getCWAUserSettings().isEnableLotExpiryWorkflowInSkustack())
        {
            cardList.add(new WHM_FragmentCard(
                    cardTitles[5],
                    getString(R.string.kit_lot_expiry_desc),
                    R.drawable.activity_product_kit_exp,
                    new WHM_Fragment_CardViewActionButtonData[]{
                            //Search Kit Parent Lot Number
                            new WHM_Fragment_CardViewActionButtonData
                                    (
                                            getString(R.string.search),
                                            R.drawable.ic_search_icon,
                                            WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                            WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchKitParentLotNumber
                                    )
                    }
            ));
        }

        // Pallet actions are not gated on subscription in onClick, so any user reaches their
        // dialogs.
        cardList.add(new WHM_FragmentCard(
                getString(R.string.manage_pallets),
                getString(R.string.manage_pallet_desc),
                R.drawable.products_manage_pallet,
                new WHM_Fragment_CardViewActionButtonData[]{
                        //Search and Build Pallets
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.search),
                                        R.drawable.ic_search_icon,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchPallets
                                ),
                        new WHM_Fragment_CardViewActionButtonData
                                (
                                        getString(R.string.build),
                                        R.drawable.action_add,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
                                        WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.BuildPallet
                                )
                }
        ));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < cardList.size(); i++)
        {
            // Inflated with a null parent, so the layout's root params are not applied and lp is
            // set explicitly below.
            CardView cardView = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
            LinearLayout.LayoutParams lp = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
            int dp2px = ViewUtils.dp2px(getContext(), 2);
            lp.topMargin = ViewUtils.dp2px(getContext(), dp2px);
            cardView.setLayoutParams(lp);

            // The Integer position tag is not an ActionButtonActionType, so onClick ignores any
            // tap that carries it.
            cardView.setTag(i);
            this.formatCard(cardView, cardList.get(i));

            // Example: a non-Enterprise user sees cards 2, 3 and 4 (kitting, flags, serial)
            // grayed. Product info, create, lot expiry and pallets keep their normal color, since
            // those actions stay reachable for them in onClick.
            if (!enterprise    &&
                    (i == TAG_PRODUCT_KITTING ||
                    i == TAG_PRODUCT_FLAGS    ||
                    i == TAG_SERIAL_INFO))
            {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.grayLight));
            }
            // Cards are added in list order, so the on-screen order matches the TAG positions.
            listContainer.addView(cardView);
        }
    }

    @Override
    public void onClick(final View v)
    {
        // Proceeds only when the inherited doubleClickPreventer accepts this tap; otherwise the
        // click is dropped without feedback.
        if (doubleClickPreventer.onClick())
        {
            if (v != null)
            {
                // Only action buttons carry an ActionButtonActionType tag; any other tag,
                // including the Integer index set on cards, passes through without effect.
                if (v.getTag() != null    &&
                        v.getTag() instanceof WHM_Fragment_CardViewActionButtonData.ActionButtonActionType)
                {
                    WHM_Fragment_CardViewActionButtonData.ActionButtonActionType tag = (WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) v.getTag();

                    // DialogManager popup id, -1 when no dialog is to be shown
                    int dialogConstant = -1;
                    // Extra values for the dialog, keyed by "action" and "title"; left empty for
                    // actions that need none.
                    final Map<String, Object> data = new HashMap<>();

                    // Evaluated per tap. Enterprise-only cases below leave dialogConstant at -1
                    // for other users, and that -1 later selects the upgrade prompt.
                    boolean enterprise = CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise;

                    switch (tag)
                    {
                        // Open to every subscription; popup 1 receives the GetProductDetails
                        // search action and a title.
                        case SearchProductInfo:
                            data.put("action", ProductSearchDialogView.ProductSearchAction.GetProductDetails);
                            data.put("title", getString(R.string.search_product));
                            dialogConstant = 1;
                            break;
                        case SearchSerialInfo:
                            if (enterprise) dialogConstant = 71;
                            break;
                        // Gated by an app permission, not by subscription.
                        case CreateProductSimple:
                            if (AppSettings.isAllowProductCreate())
                            {
                                // Example: with three cached product types, dialog 21 opens
                                // directly. With zero, listAllProductTypes is called with the same
                                // data map and no dialog is shown from here.
                                int size = CurrentUser.getInstance().getProductTypes().size();

                                if (size > 0)
                                {
                                    data.put("action", CreateSimpleProductDialogView.CreateProductType.Simple);
                                    dialogConstant = 21;
                                }
                                else
                                {
                                    data.put("action", CreateSimpleProductDialogView.CreateProductType.Simple);
                                    WebServiceCaller.listAllProductTypes(getContext(), data);
                                }
                            }
                            else ToastMaker.warning(getContext(), getString(R.string.no_permission_to_create_product));
                            // The no-permission path and the fetch path both leave -1. Returning
                            // here keeps non-Enterprise users from getting an upgrade prompt for a
                            // permission or loading case.
                            if (dialogConstant == -1) return;
                            break;
                        // For Enterprise users these only toast. For other users the toast is
                        // followed by the upgrade prompt, because dialogConstant stays -1.
                        case CreateProductGroup:
                        case SearchProductGroups:
                            ToastMaker.makeShortToast(getContext(), getString(R.string.not_yet_implemented));
                            break;
                        case CreateProductEbay:
                        case CreateProductAmazon:
                            ToastMaker.makeShortToast(getContext(), getString(R.string.coming_soon_promise));
                            break;
                        case ProductKitSearch:
                            if (enterprise) dialogConstant = 80;
                            break;
                        case KitAssembly:
                            if (enterprise) dialogConstant = 12;
                            break;
                        case SearchProductFlags:
                            if (enterprise) dialogConstant = 17;
                            break;
                        case CreateProductFlag:
                            // Needs at least one client flag type; with none, a warning is shown
                            // and the method returns before any dialog or prompt.
                            if (enterprise)
                            {
                                if (ClientFlagTypes.getInstance().isEmpty())
                                {
                                    ToastMaker.warning(getContext(), getString(R.string.no_flag_type_desc_exist));
                                    return;
                                }

                                // Reuses popup 1 with a different search action, so the same
                                // dialog id serves both product info and flag creation.
                                data.put("action", ProductSearchDialogView.ProductSearchAction.OpenFlagProductDialogView);
                                data.put("title", getString(R.string.search_product));
                                dialogConstant = 1;
                            }
                            break;
                        // Not checked against subscription, so non-Enterprise users reach popup
                        // 107 too.
                        case SearchKitParentLotNumber:
                            dialogConstant = 107;
                            break;
                        // Always returns, so neither a dialog nor the upgrade prompt follows. A
                        // non-Enterprise tap, or a context that is not an Activity, does nothing.
                        case GoToFlagSettings:
                            if (enterprise)
                            {
                                if (getContext() instanceof Activity)
                                {
                                    Activity activity = (Activity) getContext();
                                    ActivityLauncher.getInstance().startActivityWithSlideTransition(activity, ProductFlagSettingsActivity.class);
                                }
                            }
                            return;
                        case SearchPallets:
                        {
                            dialogConstant = 141;
                        }
                        break;
                        case BuildPallet:
                        {
                            dialogConstant = 140;
                        }
                        break;
                        default:
                            break;
                    }

                    // Example: a non-Enterprise tap on KitAssembly leaves -1 and shows the upgrade
                    // prompt, while SearchPallets sets 141 and opens normally.
                    if (!enterprise)
                    {
                        if (dialogConstant != -1)
                            DialogManager.getInstance().show(getContext(), dialogConstant, data);
                        else
                        {
                            // The keys pos, neg, title and msg fill the message dialog. Only the
                            // positive click is handled here: it dismisses the dialog and opens
                            // the client-info dialog.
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
                                    DialogManager.getInstance().show(WHM_ProductFragment.this.getContext(), DialogManager.DIALOG_GET_CLIENT_INFO);
                                }
                            });
                        }
                        // Ends the non-Enterprise flow before the Enterprise show below, so a
                        // dialog is never shown twice.
                        return;
                    }

                    // Enterprise actions that ended with -1 (toasts) show nothing more here.
                    if (dialogConstant != -1)
                        DialogManager.getInstance().show(getContext(), dialogConstant, data);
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
