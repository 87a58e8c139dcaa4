/*
 * Warehouse fragment that lists six bin-related cards, each with up to two action buttons, and
 * routes button clicks to dialogs. initCards builds the card data, inflates one card layout per
 * entry, passes it to formatCard and adds it to listContainer. onClick reads an
 * ActionButtonActionType from the clicked view's tag, checks permissions, and picks a dialog id
 * and extras map for DialogManager; -1 means show nothing. When no saved views are cached, the bin
 * cycle count search first loads them over the network and then opens its dialog.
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
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.enums.EntityKind;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.savedviews.UserSavedSearch;
import com.mobile.skustack.models.savedviews.UserSavedSearchList;
import com.mobile.skustack.retrofit.api.calls.DeltaTokenAPICall;
import com.mobile.skustack.retrofit.api.services.ManageSavedViewsAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.webservice.cyclecount.GetSavedViewsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WHM_BinLocationFragment extends WHM_Fragment implements View.OnClickListener
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// initCards runs only after super.onCreateView so the parent's view exists before cards
		// are added to listContainer.
		View view = super.onCreateView( inflater, container, savedInstanceState );

		initCards();

		return view;
	}

	/**
	 * Each card gets a title, description, icon and a two-slot button array; a null second slot
	 * leaves that card with one defined button.
	 */
	private void initCards()
	{
		final List<WHM_FragmentCard> list = new LinkedList<>();

		final WHM_FragmentCard cardBins = new WHM_FragmentCard(
			getString( R.string.Manage_Bins ),
			getString( R.string.search_by_bin_desc ),
			R.drawable.activity_bins_manage,
			new WHM_Fragment_CardViewActionButtonData[]
				{
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.search ),
						R.drawable.action_search,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ManageBins
					),
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.create ),
						R.drawable.action_add,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateBin
					)
				}
		);

		final WHM_FragmentCard cardProduct = new WHM_FragmentCard(
			getString( R.string.product_bins ),
			getString( R.string.search_by_product_desc ),
			R.drawable.activity_bin_product,
			new WHM_Fragment_CardViewActionButtonData[]
				{
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.search ),
						R.drawable.action_search,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchByProduct
					),
					null
				}
		);

		final WHM_FragmentCard cardRegions = new WHM_FragmentCard(
			getString( R.string.manage_regions ),
			getString( R.string.search_by_region_desc ),
			R.drawable.activity_bin_regions,
			new WHM_Fragment_CardViewActionButtonData[]
				{
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.search ),
						R.drawable.action_search,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.ManageRegions
					),
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.create ),
						R.drawable.action_add,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateRegion
					)
				}
		);

		// Both restock buttons share the restock label and differ only by icon and action type:
		// one searches lists, the other creates a list.
		final WHM_FragmentCard cardRestock = new WHM_FragmentCard(
			getString( R.string.restock_bins ),
			getString( R.string.bin_restock_desc ),
			R.drawable.activity_bin_restock,
			new WHM_Fragment_CardViewActionButtonData[]
				{
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.restock ),
						R.drawable.action_search,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
					WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchRestockList
					),
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.restock ),
						R.drawable.action_add, WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
					WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.CreateRestockList
					)
				}
		);

		final WHM_FragmentCard cardMovements = new WHM_FragmentCard(
			getString( R.string.bin_movements ),
			getString( R.string.wb_movments_desc ),
			R.drawable.activity_bin_movements,
			new WHM_Fragment_CardViewActionButtonData[]
				{
					new WHM_Fragment_CardViewActionButtonData(
						getString( R.string.search ),
						R.drawable.action_search,
						WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
						WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.SearchBinMovements
					),
					null

				}
		);

		final WHM_FragmentCard cardCycleCount = new WHM_FragmentCard(
				getString( R.string.bin_cycle_count ),
				getString( R.string.bin_cycle_count_desc ),
				R.drawable.activity_bin_cyclecount,
				new WHM_Fragment_CardViewActionButtonData[]
						{
								new WHM_Fragment_CardViewActionButtonData(
										getString( R.string.search ),
										R.drawable.action_search,
										WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
										WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.BinCycleCountSearch
								),
								new WHM_Fragment_CardViewActionButtonData(
										"NEW",
										R.drawable.action_add,
										WHM_Fragment_CardViewActionButtonData.ActionButtonType.Image,
										WHM_Fragment_CardViewActionButtonData.ActionButtonActionType.BinCycleCountStart
								)
						}
		);


		// Insertion order here is display order, and each card's index in this list becomes its
		// view tag.
		list.add( cardBins );
		list.add( cardProduct );
		list.add( cardRegions );
		list.add( cardRestock );
		list.add( cardMovements );
		list.add(cardCycleCount);

		LayoutInflater inflater = LayoutInflater.from( getContext() );
		for( int i = 0; i < list.size(); i++ )
		{
			// The layout is inflated with a null parent, so layout params are set explicitly below
			// before the view is added.
			final CardView view = (CardView) inflater.inflate( R.layout.layout_card_whm_frag_image_button_aligned_right, null );

			LinearLayout.LayoutParams params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
			int margin = ViewUtils.dp2px( getContext(), 2 );
			int topMargin = ViewUtils.dp2px( getContext(), margin );
			params.topMargin = topMargin;

			view.setLayoutParams( params );
			// The card's tag is an Integer index; onClick acts only on ActionButtonActionType
			// tags, so such a tag never selects a dialog.
			view.setTag( i );
			formatCard( view, list.get( i ) );
			this.listContainer.addView( view );
		}
	}

	private List<WHM_Fragment_CardViewActionButtonAction> generateButtonActions()
	{
		List<WHM_Fragment_CardViewActionButtonAction> list = new LinkedList<>();

		list.add(
			(context, data, args ) ->
				{

				}
			);

		return list;
	}

	/**
	 * The click is processed only when doubleClickPreventer.onClick() returns true.
	 */
	@Override
	public void onClick( View view )
	{
		if( doubleClickPreventer.onClick() )
		{
			if( view != null )
			{
				final Object object = view.getTag();
				final WHM_Fragment_CardViewActionButtonData.ActionButtonActionType actionButtonActionType;
				// Views whose tag is missing or of another type fall through silently, with no
				// dialog and no message.
				if( object != null && object instanceof WHM_Fragment_CardViewActionButtonData.ActionButtonActionType )
				{
					actionButtonActionType = (WHM_Fragment_CardViewActionButtonData.ActionButtonActionType) view.getTag();

					// Dialog 0 is shown for the bin search actions, which leave this unchanged
					int dialogId = 0;
					Map<String, Object> map = new HashMap<>();
					// Each branch either leaves dialogId at 0, sets a positive id, or sets -1
					// after a warning or when the dialog is deferred; -1 suppresses the show call
					// below.
					switch( actionButtonActionType )
					{
						case ManageBins:
						{
							// Example: with bin search allowed, dialogId stays 0 and the map
							// carries ManageBinActivity and the ManageBins action to
							// DialogManager.
							if( AppSettings.isAllowBinSearch() )
							{
								map.put( "ActivityToLaunch", ManageBinActivity.class );
								map.put( "BinSearchDialogViewAction", BinSearchDialogView.BinSearchDialogViewAction.ManageBins );
							}
							else
							{
								ToastMaker.warning( getContext(), getString( R.string.no_permission_to_search_bin ) );
								dialogId = -1;
							}

							break;
						}
                        case CreateBin:
                        {
                            // Only the permission check gates this case; dialog 20 is shown with
                            // an empty map.
                            if( AppSettings.isAllowBinCreate() )
                            {
                                dialogId = 20;
                            }
                            else
                            {
                                ToastMaker.warning( getContext(), getString( R.string.no_permission_to_create_bin ) );
                                dialogId = -1;
                            }
                            break;
                        }
						case SearchByProduct:
						{
							if( AppSettings.isAllowBinSearch() )
							{
								// The map passes a ProductSearchAction and a title string along
								// with dialog 1.
								map.put( "action", ProductSearchDialogView.ProductSearchAction.FetchProductWarehouseBins );
								map.put( "title", getString( R.string.search_product_bins ) );
								dialogId = 1;
							}
							else
							{
								ToastMaker.warning( getContext(), getString( R.string.no_permission_to_search_bin ) );
								dialogId = -1;
							}

							break;
						}
						case SearchBinMovements:
						{
							dialogId = 22;
							break;
						}
						// Both region buttons only show a toast and open nothing.
						case ManageRegions:
						case CreateRegion:
						{
							ToastMaker.makeShortToast( getContext(), getString( R.string.not_yet_implemented ) );
							dialogId = -1;
							break;
						}
						case SearchRestockList:
						{
							dialogId = 46;
							break;
						}
						case CreateRestockList:
						{
							dialogId = 47;
							break;
						}
                        case BinCycleCountSearch:
                        {
							// When saved searches are already cached in the UserSavedSearchList
							// singleton, dialog 72 opens at once. Otherwise dialogId is -1 here,
							// because the dialog is shown from the token and saved-view callbacks
							// instead.
							if (UserSavedSearchList.getInstance().getList().size() > 0) {
								dialogId = 72;
							} else {
								getAccessToken();
								dialogId = -1;
							}
							break;
                        }
                        case BinCycleCountStart:
                        {
                            // Like ManageBins, this keeps dialogId at 0 but passes
                            // CycleCountBinAuditActivity and the CycleCountBinStart action in the
                            // map.
                            if (AppSettings.isAllowBinCycleCountStart()) {
                                ConsoleLogger.infoConsole(getClass(), "Putting BinSearchDialogView.BinSearchDialogViewAction.CycleCountBinStart into extras map");
                                map.put("ActivityToLaunch", CycleCountBinAuditActivity.class);
                                map.put(
                                        "BinSearchDialogViewAction",
                                        BinSearchDialogView.BinSearchDialogViewAction.CycleCountBinStart
                                );
                            } else {
                                // When not allowed, the refusal is logged and shown as an error
                                // toast, and no dialog opens.
                                Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "Based on skustack setting, you are not allowed to start a bin cycle count", new Object(){});
                                ToastMaker.makeToastTopError(getContext(), getString(R.string.start_cycle_count_restriction_error));
                                dialogId = -1;
                            }
                            break;
                        }
						default:
						{
							dialogId = -1;
							break;
						}
					}

					if( dialogId != -1 )
					{
						DialogManager.getInstance().show( getContext(), dialogId, map );
					}
				}
			}
			else
			{
				// Reached only when the view passed to onClick is null; it logs to the console and
				// the trace log.
				ConsoleLogger.errorConsole( getClass(), "formatCard(CardView cardView): cardView = null" );
				Trace.logErrorWithMethodName( getContext(), "cardView = null", new Object(){} );
			}
		}
	}

	/**
	 * Requests an access token with two callbacks: the first receives the token and loads saved
	 * views, the second opens the cycle count bin search dialog directly. Whichever callback runs,
	 * that dialog is shown.
	 */
	private void getAccessToken() {
		DeltaTokenAPICall.getToken(
				this::getSavedViews,
				() -> {
					DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CYCLE_COUNT_BIN_SEARCH);
					return null;
				}
		);
	}

	/**
	 * Returns a null Void so it fits the value-returning callback shape passed to
	 * DeltaTokenAPICall.getToken; the request itself runs asynchronously through enqueue.
	 */
	private Void getSavedViews(String authToken) {
		ConsoleLogger.infoConsole(getClass(), "getSavedViews() called");
		// Asks for saved views of kind SuggestedBinToCount for the current client and user,
		// passing fixed values for the three numeric arguments.
		ManageSavedViewsAPIService.Factory.create().getSavedViews(
				authToken,
				CurrentUser.getInstance().getClientID(),
				CurrentUser.getInstance().getUserID(),
				0,
				50,
				1,
				EntityKind.SuggestedBinToCount.getValue()
		).enqueue(new Callback<GetSavedViewsResponse>() {
			@Override
			public void onResponse(Call<GetSavedViewsResponse> call, Response<GetSavedViewsResponse> response) {
				// Only a successful response replaces the cached list; if its results are
				// non-empty, the next BinCycleCountSearch click finds them and opens dialog 72
				// directly.
				if(response.isSuccessful()) {
					ArrayList<UserSavedSearch> results = response.body().getData().getResults();
					UserSavedSearchList.getInstance().setList(results);
				}
				// The search dialog is shown after any response, successful or not, and also in
				// onFailure below, so both callbacks end by opening it.
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CYCLE_COUNT_BIN_SEARCH);
			}

			@Override
			public void onFailure(Call<GetSavedViewsResponse> call, Throwable t) {
				Trace.printStackTrace(getClass(), t);
				DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_CYCLE_COUNT_BIN_SEARCH);
			}
		});
		return null;
	}
}
