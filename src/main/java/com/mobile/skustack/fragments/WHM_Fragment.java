/*
 * Builds the card list of a warehouse-management screen and runs a wall lookup for the current
 * warehouse. Subclasses describe cards as WHM_FragmentCard objects, each with a title, a
 * description, an icon and up to four WHM_Fragment_CardViewActionButtonData entries.
 * addCardToFragment inflates a CardView for each card, tags it with its position and passes it to
 * formatCard. formatCard fills in the views, wires the action buttons to this fragment as their
 * click listener and grays out listed features for Basic subscribers. Each button's tag is either
 * the card index or the button's ActionButtonActionType. getAllWallsForWarehouse shows a progress
 * dialog, fetches a token, requests the PickToLight walls and opens dialog 102 with the result.
 */
package com.mobile.skustack.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.fragments.cardholder.CardHolder;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.DoubleClickPreventer;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance owns one listContainer and registers itself as the click listener of every action
 * button it formats, so clicks on all its cards go through one onClick.
 */
public abstract class WHM_Fragment extends BaseFragment implements View.OnClickListener
{
    protected DoubleClickPreventer doubleClickPreventer = new DoubleClickPreventer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root comes from BaseFragment's onCreateView and must contain a LinearLayout with id
        // listContainer; otherwise findViewById yields null and every later addCardToFragment
        // fails when it adds a card.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        listContainer = (LinearLayout) root.findViewById(R.id.listContainer);
        return root;
    }

    /**
     * Parent of all cards. It is set only in onCreateView, so cards can be added only after the
     * view has been created.
     */
    protected LinearLayout listContainer;

    /**
     * Varargs twin of createCard. Both only build the model; addCardToFragment or
     * addAllCardsToFragment puts it on screen.
     */
    protected WHM_FragmentCard createFragmentCard(String cardTitle, String cardDescription, int cardIcon, WHM_Fragment_CardViewActionButtonData...wfcvabData)
    {
        return new WHM_FragmentCard(cardTitle, cardDescription, cardIcon, wfcvabData);
    }

    /**
     * The action type passed here decides which tag the button carries after setActionButton runs.
     */
    protected WHM_Fragment_CardViewActionButtonData createFragmentCardButton(String btnText, int btnIconRes,
                                                                             WHM_Fragment_CardViewActionButtonData.ActionButtonType btnType,
                                                                             WHM_Fragment_CardViewActionButtonData.ActionButtonActionType btnAction)
    {
        return new WHM_Fragment_CardViewActionButtonData(btnText, btnIconRes, btnType, btnAction);
    }


    protected CardView getCardViewLayout(LayoutInflater inflater)
    {
        CardView view = null;
        try
        {
            // Inflated with no parent, so the card has no layout params until addCardToFragment
            // sets them. On any failure the error is traced and null is returned.
            view = (CardView) inflater.inflate(R.layout.layout_card_whm_frag_image_button_aligned_right, null);
        }
        catch (Exception e)
        {
             Trace.printStackTrace(getClass(), e, "Error trying to inflate the CardView for our fragment");
        }

        return view;
    }

    protected void addCardToFragment(WHM_FragmentCard fragmentCard, int index)
    {
         // Makes a fresh inflater from the fragment's context; the bulk methods instead pass one
         // inflater to every card.
         addCardToFragment(fragmentCard, index, LayoutInflater.from(getContext()));
    }

    protected void addCardToFragment(WHM_FragmentCard fragmentCard, int index, LayoutInflater inflater)
    {
        CardView cardView = getCardViewLayout(inflater);
        // Match-width and wrap-height params, so cards stack at full width down listContainer.
        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
        int margin = ViewUtils.dp2px(getContext(),2);
        layoutParams.topMargin = ViewUtils.dp2px(getContext(), margin);

        cardView.setLayoutParams(layoutParams);
        // formatCard reads this Integer tag and copies it to the action buttons; a card without it
        // is left unformatted. For example, the third card given to addAllCardsToFragment gets tag
        // 2.
        cardView.setTag(index);
        // set fields formatCard components
        formatCard(cardView, fragmentCard);
        // Appended to the end of listContainer, so on-screen order follows call order, not the
        // index value.
        listContainer.addView(cardView);
    }

    protected void addAllCardsToFragment(WHM_FragmentCard... cards)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Indices count from 0 on every call, so a second call gives its cards the same tags as
        // the first. The single inflater is reused for all cards.
        int index = 0;
        for(WHM_FragmentCard card:cards)
        {
            addCardToFragment(card, index, inflater);
            ++index;
        }
    }

    protected void addAllCardsToFragment(List<WHM_FragmentCard> cards)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Same numbering as the varargs form: cards get 0, 1, 2 and so on, in list order.
        int index = 0;
        for(WHM_FragmentCard card:cards)
        {
            addCardToFragment(card, index, inflater);
            ++index;
        }
    }

    /**
     * Unpacks the card model. whm must be non-null, and its iconRes must be a real drawable id,
     * because the default -1 reaches ResourcesCompat.getDrawable, which throws
     * Resources.NotFoundException for an unknown id.
     */
    protected void formatCard(CardView cardView, WHM_FragmentCard whm)
    {
        formatCard(cardView,
                whm.getTitle(),
                whm.getDescription(),
                whm.getIconRes(),
                whm.getActionButtonData());
    }

    /**
     * Fills in the title, description and icon, configures the buttons from actionButtonDataParam
     * in order, then grays the card for Basic subscribers. A null cardView is only logged.
     */
    protected void formatCard(CardView cardView, String title, String description, int iconRes, WHM_Fragment_CardViewActionButtonData...actionButtonDataParam)
    {
        if (cardView != null)
        {
            // Without an Integer tag, nothing on the card is touched and nothing is logged.
            if (cardView.getTag() != null && cardView.getTag() instanceof Integer)
            {
                Integer tag = (Integer) cardView.getTag();
                int index = (int) tag;

                // init card facets
                CardHolder wfcv =  new CardHolder();
                wfcv.titleView = cardView.findViewById(R.id.titleView);
                wfcv.descriptionView = cardView.findViewById(R.id.descriptionView);
                wfcv.icon = cardView.findViewById(R.id.icon);


                // init each button object
                wfcv.actionButtonOne = cardView.findViewById(R.id.action_button);
                wfcv.actionButtonTwo =  cardView.findViewById(R.id.action_button_2);
                wfcv.actionButtonThree = cardView.findViewById(R.id.action_button_3);
                wfcv.actionButtonFour =  cardView.findViewById(R.id.action_button_4);

                wfcv.actionButtonIcon = cardView.findViewById(R.id.image_action_button_icon);
                wfcv.actionButtonIconTwo = cardView.findViewById(R.id.image_action_button_icon_2);
                wfcv.actionButtonIconThree = cardView.findViewById(R.id.image_action_button_icon_3);
                wfcv.actionButtonIconFour = cardView.findViewById(R.id.image_action_button_icon_4);

                // All four buttons get the card index and this listener before any data is
                // applied. Buttons that get no data therefore still report the index when clicked.
                wfcv.actionButtonOne.setTag(index);
                wfcv.actionButtonOne.setOnClickListener(this);
                wfcv.actionButtonTwo.setTag(index);
                wfcv.actionButtonTwo.setOnClickListener(this);
                wfcv.actionButtonThree.setTag(index);
                wfcv.actionButtonThree.setOnClickListener(this);
                wfcv.actionButtonFour.setTag(index);
                wfcv.actionButtonFour.setOnClickListener(this);

                // set title
                wfcv.titleView.setText(title);
                // set desc
                wfcv.descriptionView.setText(description);
                // set icon
                Drawable iconDrawable = ResourcesCompat.getDrawable(Skustack.context.getResources(),
                                                                                        iconRes, null);
                // iconRes must name an existing drawable; the icon is loaded through
                // Skustack.context's resources.
                wfcv.icon.setImageDrawable(iconDrawable);

                // A null array configures no buttons, and the no-argument WHM_FragmentCard
                // constructor leaves the array null. The four buttons then show as the layout
                // defines them.
                if (actionButtonDataParam != null){
                // set up the action buttons
                    switch (actionButtonDataParam.length)
                    {
                        case 1:
                        {
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam1 = actionButtonDataParam[0];
                            setActionButton(actionButtonDataParam1,
                                    wfcv.actionButtonIcon,
                                    wfcv.actionButtonOne, this, 0);
                            break;
                        }
                        case 2:
                        {
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam1 = actionButtonDataParam[0];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam2 = actionButtonDataParam[1];
                            setActionButton(actionButtonDataParam1,
                                    wfcv.actionButtonIcon,
                                    wfcv.actionButtonOne,
                                    this,
                                    0);
                            setActionButton(actionButtonDataParam2,
                                    wfcv.actionButtonIconTwo,
                                    wfcv.actionButtonTwo,
                                    this,
                                    1);
                            break;
                        }
                        case 3:
                        {
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam1 = actionButtonDataParam[0];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam2 = actionButtonDataParam[1];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam3 = actionButtonDataParam[2];

                            setActionButton(actionButtonDataParam1,
                                    wfcv.actionButtonIcon,
                                    wfcv.actionButtonOne,
                                    this,
                                    0);
                            setActionButton(actionButtonDataParam2,
                                    wfcv.actionButtonIconTwo,
                                    wfcv.actionButtonTwo,
                                    this,
                                    1);
                            setActionButton(actionButtonDataParam3,
                                    wfcv.actionButtonIconThree,
                                    wfcv.actionButtonThree,
                                    this,
                                    2);
                            break;
                        }
                        case 4:
                        {
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam1 = actionButtonDataParam[0];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam2 = actionButtonDataParam[1];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam3 = actionButtonDataParam[2];
                            WHM_Fragment_CardViewActionButtonData actionButtonDataParam4 = actionButtonDataParam[3];

                            setActionButton(actionButtonDataParam1,
                                    wfcv.actionButtonIcon,
                                    wfcv.actionButtonOne,
                                    this,
                                    0);
                            setActionButton(actionButtonDataParam2,
                                    wfcv.actionButtonIconTwo,
                                    wfcv.actionButtonTwo,
                                    this,
                                    1);
                            setActionButton(actionButtonDataParam3,
                                    wfcv.actionButtonIconThree,
                                    wfcv.actionButtonThree,
                                    this,
                                    2);
                            setActionButton(actionButtonDataParam4,
                                    wfcv.actionButtonIconFour,
                                    wfcv.actionButtonFour,
                                    this,
                                    3);
                            break;
                        }
                    }

                }

                         //////////////////////// disabling feature cards for basic subscription //////////////////////
                        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Basic){
                            // Runs after the buttons are set, so disableCard's gray tints are
                            // applied after the colorPrimary tint. Titles are compared
                            // case-insensitively against the listed string resources, and title
                            // must be non-null here for Basic users. For example, a title equal to
                            // the receive_po string in other letter case is still grayed.
                            if(
                                    title.equalsIgnoreCase(getString(R.string.kitting))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.flagged_products))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.vendor_central_picklist))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.serial_info))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.warehouse_transfer))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.sku_transfer))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.product_based))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.order_based))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.pkg_based_ship_verify))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.kit_based))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.credit_memo))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.scan_ship))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.pack_and_ship))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.fba_picklist))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.fba_boxContent))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.removals))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.receive_po))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.receive_container))
                                    ||
                                    title.equalsIgnoreCase(getString(R.string.receive_rma))


                                    ) disableCard(wfcv);
                        }
            }
        }
        else
        {
            // The card stays as inflated; the null is written to the console and to the trace log.
            ConsoleLogger.errorConsole(getClass(), "formatCard(CardView cardView): cardView = null");
            Trace.logErrorWithMethodName(getContext(), "cardView = null", new Object() {});
        }

    }



    /**
     * Changes colors only. The title and description turn grayDark, the main icon is multiplied
     * with gray, and the first two action icons are tinted grayDark. Tags and click listeners set
     * by formatCard stay as they were.
     */
    public void disableCard(CardHolder wfcv)
    {
        wfcv.titleView.setTextColor(getResources().getColor(R.color.grayDark));
        wfcv.descriptionView.setTextColor(getResources().getColor(R.color.grayDark));
        wfcv.icon.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.MULTIPLY);
        ViewUtils.setImageViewColorTint(wfcv.actionButtonIcon, getResources().getColor(R.color.grayDark), PorterDuff.Mode.SRC_ATOP);
        ViewUtils.setImageViewColorTint(wfcv.actionButtonIconTwo, getResources().getColor(R.color.grayDark), PorterDuff.Mode.SRC_ATOP);

    }
    /**
     * Configures one card button from its data. A null entry hides both the icon and the button. A
     * non-null entry is applied only when its type is Image; Text (the default type) and ImageText
     * leave the button as inflated.
     */
    private void setActionButton(WHM_Fragment_CardViewActionButtonData actionButtonDataParam,
                                 ImageView imageView,
                                 ViewGroup viewGroup,
                                 View.OnClickListener listener,
                                 int i)
    {

        // check for null data...
        boolean actionDataNull = actionButtonDataParam == null;
        if (!actionDataNull)
        {
            if (actionButtonDataParam.getType() == WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image)
            {
                // A new Drawable is built from the resource's constant state, and that instance is
                // then colored with colorPrimary.
                Drawable icon = ResourcesCompat.getDrawable(getContext().getResources(), actionButtonDataParam.getActionButtonIconRes(), null).getConstantState().newDrawable();
                ViewUtils.setDrawableColor(getContext(), icon, getResources().getColor(R.color.colorPrimary));
                imageView.setImageDrawable(icon);
                ((TextView) viewGroup.findViewById(R.id.action_button_text)).setText(actionButtonDataParam.getActionName());

                // Both views are made visible, so a button hidden by the layout appears once it
                // gets Image data.
                imageView.setVisibility(View.VISIBLE);
                viewGroup.setVisibility(View.VISIBLE);

                // This replaces the card-index tag that formatCard set. onClick then sees an
                // ActionButtonActionType for typed buttons and an Integer for the rest.
                if (actionButtonDataParam.getActionType() != null) {
                    viewGroup.setTag(actionButtonDataParam.getActionType());
                    // createWOBtn is static, so it holds the last CreateWorkOrder button formatted
                    // by any instance; formatting another such card replaces it.
                    if (actionButtonDataParam.getActionType().equals(WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateWorkOrder))
                        createWOBtn = viewGroup;
                }

                // Registers the listener passed in, which formatCard always passes as this.
                viewGroup.setOnClickListener(listener);

            }
        }
        else
        {
            // i is the entry's position in the data array and appears only in the logged message.
            Trace.logErrorWithMethodName(getContext(), "actionButtonDataParams[" + i + "] = null", new Object() {});
            imageView.setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the text of the title and picks its font size by the number of characters.
     */
    private void setCardTitleText(TextView textView, String text)
    {
        try
        {
            textView.setText(text);
            // the longer the text, the smaller the text size
            int chars = text.length();
            // Under 20 characters gives textsize_med2, 20 to 24 gives textsize_med, 25 to 29 gives
            // textsize_standard, and 30 or more gives textsize_small. For example, a 22-character
            // title gets textsize_med.
            int desiredFontSize = chars < 20 ? R.dimen.textsize_med2 :
                              chars < 25 ? R.dimen.textsize_med :
                              chars < 30 ? R.dimen.textsize_standard : R.dimen.textsize_small;
            ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, desiredFontSize);
        }
        catch (Exception e)
        {
            // Any exception, such as a null text reaching length(), is only traced; the text may
            // already have been set by then.
            Trace.printStackTrace(getClass(), e);
        }
    }

    public WHM_FragmentCard createCard(String cardTitle,
                                       String cardDescription,
                                       int cardIcon,
                                       WHM_Fragment_CardViewActionButtonData[] wfcvabData)
    {
        // Array form of createFragmentCard; it builds the same card.
        return new WHM_FragmentCard(cardTitle, cardDescription, cardIcon, wfcvabData);
    }

    /**
     * An inner (non-static) class, so each card needs an enclosing fragment instance. Its fields
     * are public and can also be reached through the getters and setters.
     */
    protected class WHM_FragmentCard
    {
        public String title = "";

        public String description = "";

        /**
         * Stays -1 until set; formatCard needs a real drawable id here.
         */
        public int iconRes = -1;

        /**
         * formatCard uses up to four entries, in order. The array is null when the no-argument
         * constructor is used.
         */
        public WHM_Fragment_CardViewActionButtonData actionButtonData[];


        public WHM_FragmentCard()
        {

        }

        public WHM_FragmentCard(String title,
                                String description,
                                int iconRes,
                                WHM_Fragment_CardViewActionButtonData... actionButtonData)
        {
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
            // The varargs array reference is stored as passed, so later changes to that array show
            // up in the card.
            this.actionButtonData = actionButtonData;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public int getIconRes()
        {
            return iconRes;
        }

        public void setIconRes(int iconRes)
        {
            this.iconRes = iconRes;
        }

        public WHM_Fragment_CardViewActionButtonData[] getActionButtonData()
        {
            return actionButtonData;
        }

        public void setActionButtonData(WHM_Fragment_CardViewActionButtonData[] actionButtonData)
        {
            this.actionButtonData = actionButtonData;
        }
    }

    /**
     * Static, so it can be built without a fragment. It describes one card button: its label,
     * icon, display type and the action a click stands for.
     */
    public static class WHM_Fragment_CardViewActionButtonData
    {
        public String actionName = "";
        public int actionButtonIconRes = -1;
        /**
         * Defaults to Text, which setActionButton does not render; a button shows its icon and
         * label only with Image.
         */
        public ActionButtonType type = ActionButtonType.Text;
        /**
         * Null unless given; with null, the button keeps its card-index tag.
         */
        public ActionButtonActionType actionType;

        public WHM_Fragment_CardViewActionButtonData()
        {

        }


        public WHM_Fragment_CardViewActionButtonData(String actionName,
                                                     int actionButtonIconRes,
                                                     ActionButtonType type)
        {
            this.actionName = actionName;
            this.actionButtonIconRes = actionButtonIconRes;
            this.type = type;
        }

        public WHM_Fragment_CardViewActionButtonData(String actionName,
                                                     int actionButtonIconRes,
                                                     ActionButtonType type,
                                                     ActionButtonActionType actionType)
        {
            this.actionName = actionName;
            this.actionButtonIconRes = actionButtonIconRes;
            this.type = type;
            this.actionType = actionType;
        }

        public String getActionName()
        {
            return actionName;
        }

        public void setActionName(String actionName)
        {
            this.actionName = actionName;
        }

        public int getActionButtonIconRes()
        {
            return actionButtonIconRes;
        }

        public void setActionButtonIconRes(int actionButtonIconRes)
        {
            this.actionButtonIconRes = actionButtonIconRes;
        }

        public ActionButtonType getType()
        {
            return type;
        }

        public void setType(ActionButtonType type)
        {
            this.type = type;
        }

        public ActionButtonActionType getActionType()
        {
            return actionType;

        }

        public void setAction(ActionButtonActionType actionType)
        {
            this.actionType = actionType;
        }

        /**
         * The values 0, 1 and 2 equal each constant's ordinal.
         */
        public enum ActionButtonType
        {
            Text(0),
            Image(1),
            ImageText(2),
            ;

            private int value;

            ActionButtonType(int value)
            {
                this.value = value;
            }

            public int getValue()
            {
                return value;
            }
        }

        /**
         * Values run from 0 to 71 in declaration order, so each constant's value equals its
         * ordinal.
         */
        public enum ActionButtonActionType
        {
            ManageBins(0),
            CreateBin(1),
            SearchByProduct(2),
            ManageRegions(3),
            CreateRegion(4),
            RestockBins(5),
            SearchBinMovements(6),
            SearchProductInfo(7),
            CreateProductSimple(8),
            CreateProductAmazon(9),
            CreateProductEbay(10),

            ManageKit(11),
            AssembleKit(12),
            DisssembleKit(13),

            SearchProductFlags(14),
            CreateProductFlag(15),
            SearchProductGroups(16),
            GoToFlagSettings(17),
            CreateProductGroup(18),
            SearchPickListProductBased(19),
            SearchPickListOrderBased(20),
            SearchPickListOrderBased_ShipVerify(21),
            SearchPickListPackageBased_ShipVerify(22),
            SearchPickListKitBased(23),
            SearchPickListCartBased(24),
            SearchPickListFBA(25),
            ViewRecentPickedOrders(26),

            ReceivePO(27),
            ReceiveRMA(28),
            ViewReceivedSerials(29),


            FBAViewStock(30),
            ProductKitSearch(31),
            KitAssembly(32),

            SearchW2WTransfer(33),
            CreateW2WTransfer(34),

            Search1WTransfer(35),
            Create1WTransfer(36),

            CreateS2STransfer(37),

            SearchPutAwayList(38),
            CreatePutAwayList(39),

            SearchCreditMemo(40),

            SearchRestockList(41),
            CreateRestockList(42),


            SearchFBABoxContent(43),
            SearchFBARemoval(44),

            BinCycleCountSearch(45),
            BinCycleCountStart(46),

            SearchSerialInfo(47),
            ReceiveContainer(48),

            WorkOrderKitAssemblySearch(49),
            SearchOrderDetails(50),
            ScanAndShip(51),
            PackAndShip(52),
            SearchPickListVendorCentral(53),
            ScanSkubloxBarcodeForOrder(54),
            SearchPickListPickToLight(55),

            SearchKitParentLotNumber(56),
            SearchPicklistWFS(57),
            ScanOrderTrackingNumber(58),
            ReprintSkubloxOrderBarcode(59),
            FBAWorkOrderSearch(60),
            InventoryPullWorkOrderSearch(61),
            FBALabelSearch(62),
            SearchShippingContainers(63),
            AddShippingContainer(64),
            ShipVerify(65),
            CreateWorkOrder(66),
            SearchPallets(67),
            BuildPallet(68),
            SearchPOReceiveToLight(69),
            SearchWarehouseEvents(70),
            SearchOrderAWD(71)
            ;


            private int value;

            ActionButtonActionType(int value)
            {
                this.value = value;
            }

            public int getValue()
            {
                return value;
            }

            /**
             * Maps seven actions to dialog ids; any other action yields -1. For example,
             * SearchByProduct gives 1, SearchFBABoxContent gives 66 and ReceivePO gives -1. A null
             * argument makes the enum switch throw NullPointerException.
             */
            public static int getDialogIdForAction(ActionButtonActionType warehouseManagementFragment_cardViewActionButtonActionType)
            {
                int dialogId = -1;
                switch(warehouseManagementFragment_cardViewActionButtonActionType)
                {
                    case ManageBins:
                        dialogId = 0;
                        break;
                    case CreateBin:
                        dialogId = 20;
                        break;
                    case SearchByProduct:
                        dialogId = 1;
                        break;
                    case SearchPickListFBA:
                        dialogId = 15;
                        break;
                    case SearchPickListProductBased:
                        dialogId = 5;
                        break;
                    case SearchProductFlags:
                        dialogId = 17;
                        break;
                    case SearchFBABoxContent:
                        dialogId = 66;
                        break;
                }

                return dialogId;

            }
        }
    }

    /**
     * Runs one action, given the activity and two maps of named data.
     */
    public interface WHM_Fragment_CardViewActionButtonAction
    {
        void performAction(android.app.Activity context, Map<String, Object> data1, Map<String, Object> data2);
    }

    /**
     * Static, so one reference is shared by all WHM_Fragment instances. It stays null until
     * setActionButton meets a CreateWorkOrder button.
     */
    protected static ViewGroup createWOBtn;

    public static ViewGroup getCreateWOBtn() {
        return createWOBtn;
    }

    /**
     * Starts the wall lookup by showing an indeterminate progress dialog with no-op callbacks and
     * then requesting a token. The dialog stays up until one of the dismissDialog paths runs.
     */
    protected void getAllWallsForWarehouse() {
        MaterialDialogManager.showIndeterminateProgressDialog(getContext(), getString(R.string.getting_walls), getString(R.string.please_wait_msg), getContext().getResources().getColor(R.color.colorAccent), null, dialog -> {
        }, dialog -> {
        });
        ConsoleLogger.infoConsole(getClass(), "getAllWallsForWarehouse called");
        getAccessToken();
    }

    private void getAccessToken() {
        // With a token, getWarehouseWalls is called; otherwise the second lambda dismisses the
        // dialog. Both lambdas return the null Void their methods give back.
        BaseTokenAPICall.getToken(token -> {
            return getWarehouseWalls(token);
        }, () -> {
            return dismissDialog();
        });
    }

    /**
     * Returns null at once; the walls arrive later through the Retrofit callback.
     */
    private Void getWarehouseWalls(String authorization) {
        ConsoleLogger.infoConsole(getClass(), "getWarehouseWalls called");
        // make api request to Warehouse Walls
        Call<List<WallWithSummary>> call = ApiUtils_New.getApiService().getWallsForWarehouse(authorization, CurrentUser.getInstance().getWarehouseID(), "PickToLight");
        // enqueue sends the Call asynchronously. The Call asks for the walls of type PickToLight
        // in the current user's warehouse.
        call.enqueue(new Callback<List<WallWithSummary>>() {
            @Override
            public void onResponse(Call<List<WallWithSummary>> call, Response<List<WallWithSummary>> response)
            {
                // On a successful response, the progress dialog is dismissed first, with the body,
                // message and code logged, and then dialog 102 is opened.
                if(response.isSuccessful())
                {
                    dismissDialog("ondismiss() coming from getWarehouseWalls onResponse " +
                            "\n response.isSuccessful = true" +
                            "\n response.Body = " +
                            response.body() +
                            "\n response.message = " +
                            response.message() +
                            "\n response.code = " +
                            response.code());

                    List<WallWithSummary> walls = response.body();
                    // Dialog 102 gets the wall list under WallList and the concrete subclass's
                    // class name under FragmentOfOrigin.
                    Map<String,Object> data = new HashMap<>();
                    data.put("WallList", walls);
                    data.put("FragmentOfOrigin", WHM_Fragment.this.getClass().getName());

                    DialogManager.getInstance().show(getContext(),
                            102,
                            data);
                }
                else
                {
                    dismissDialog("ondismiss() coming from getWarehouseWalls onResponse " +
                            "\n response.isSuccessful = false" +
                            "\n response.Body = " +
                            response.body() +
                            "\n response.message = " +
                            response.message() +
                            "\n response.code = " +
                            response.code());

                    try
                    {
                        // For an unsuccessful response, the error body is parsed as JSON and its
                        // message field is toasted. If the body is not JSON or has no message, the
                        // exception's message is toasted and traced instead.
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        ConsoleLogger.infoConsole(getClass(), jsonObjectError.getString("message"));
                        ToastMaker.error(getContext(), jsonObjectError.getString("message"));
                    }
                    catch (Exception e)
                    {
                        ToastMaker.errorAndTrace(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<WallWithSummary>> call, Throwable t) {
                // On a transport or processing failure, the throwable is traced and the dialog is
                // dismissed, with its message as the log text.
                Trace.printStackTrace(getClass(), t);
                dismissDialog(t.getMessage());
            }
        });
        return null;
    }

    /**
     * Void form used by the token-failure lambda; it logs an empty message.
     */
    private Void dismissDialog() {
        dismissDialog("");
        return null;
    }

    /**
     * Reached by each path of the wall lookup: it logs msg, then dismisses the progress dialog
     * shown by getAllWallsForWarehouse.
     */
    private void dismissDialog(String msg) {
        ConsoleLogger.infoConsole(getClass(), msg);
        MaterialDialogManager.dismissIndeterminateProgressDialog();
    }
}
