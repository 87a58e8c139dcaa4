/*
 * Fetches warehouse bins and routes the result by how many came back and by which screen started
 * the call. Zero bins gives an error toast. Exactly one bin, from the warehouse management screen,
 * goes straight into a follow-up call for that bin aimed at the manage or cycle-count screen. More
 * than one either opens the bin finder list or feeds an already open finder, depending on the call
 * type. The shared finder singleton is cleared at the start of every parse.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.FindWarehouseBinsActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindWarehouseBinsActivityInstance;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.bin.WarehouseBinGetAllResponseBin;
import com.mobile.skustack.models.responses.bin.WarehouseBins_GetAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBins_GetAll extends WebService{

	/**
	 * Extras key holding the Class that the finder screen is given, forwarded under
	 * "classToLaunch".
	 */
	public static final String KEY_Extra_ActivityToLaunch = "ActivityToLaunch";
	
	public WarehouseBins_GetAll(final Context context, final Map<String, Object> parameters) {
		super(context, "WarehouseBins_GetAll", parameters);
	}
	
	public WarehouseBins_GetAll(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
		super(context, "WarehouseBins_GetAll", parameters, extras);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		initLoadingDialog(getContext().getString(R.string.fetching_bins));
	}

	@Override
	protected void parseResponse(Object resultData) {
		
		// This runs before the type check, so the shared finder state is emptied even when the
		// reply isn't a SoapObject.
		FindWarehouseBinsActivityInstance.getInstance().clear();
		
		if(resultData instanceof SoapObject){
			final SoapObject rootObject = (SoapObject) resultData;
			final WarehouseBins_GetAll_Response response = new WarehouseBins_GetAll_Response(rootObject);
			
			final int numWarehouseBins = response.getWarehouseBins().size();
			Trace.logResponse(getContext(), "Fetched Warehouse Bins. response.getWarehouseBins().size() = " + numWarehouseBins);
			// For example, a size of 0 stops here, 1 takes the direct single-bin route, and 3
			// reaches the final else branch.
			if(numWarehouseBins == 0){
				ToastMaker.error(getContext(), "Sorry, no Warehouse Bins found!");
				Trace.logResponseError(getContext(), "Sorry, no Warehouse Bins found!");
				return;
			}
			else if(numWarehouseBins == 1){
				
				// We found the exact bin they're looking for..
				// So we just go right to the bin so they
				// can do a 'ManageBins' action with it
				final WarehouseBinGetAllResponseBin bin = response.getWarehouseBins().get(0);
				final String binName = bin.getWarehouseBin().getBinName();
				
				// From any other screen, a single-bin result is only logged. Control falls out of
				// the branch with no UI change.
				if(getContext() instanceof WarehouseManagementActivity){
					final WarehouseManagementActivity activity = (WarehouseManagementActivity)getContext();
					// The target screen comes from the action of a fresh BinSearchDialogView built
					// on this activity. Any action other than ManageBins or CycleCountBinStart
					// leaves the target null.
					final BinSearchDialogView view = new BinSearchDialogView(activity);
					
					final Class<?> targetActivity;
					
					if(view.getAction() == BinSearchDialogView.BinSearchDialogViewAction.ManageBins){
						targetActivity = ManageBinActivity.class;
					}
					else if(view.getAction() == BinSearchDialogView.BinSearchDialogViewAction.CycleCountBinStart){
						targetActivity = CycleCountBinAuditActivity.class;
					}
					else{
						targetActivity = null;
					}
					
					// Starts a second, Initial-type call for the single bin's name, passing along
					// the dialog view and the chosen target screen.
					WebServiceCaller.warehouseBinAllInBin(activity, binName, false, view, targetActivity, APITask.CallType.Initial);
					return;
				}
				
			}
			
			// There's more than 1 bin in the response, so lets ensure
			// that the context that this method is being called from
			// can handle a response that has more than one warehouse bin
			else{
				
				if(getContext() instanceof WarehouseManagementActivity){
					
					ConsoleLogger.infoConsole(getClass(), "context instanceof WarehouseManagementActivity");
					
					final DialogView dialog = DialogManager.getInstance().getDialog();
					
					// A null current dialog is logged and reported with a generic error toast, and
					// no screen is opened.
					if(dialog == null){
						Trace.logErrorWithMethodName(getContext(), "Error, DialogManager.getInstance().getDialog() == NULL", new Object(){});
						ToastMaker.genericErrorCheckLogFiles();
						return;
					}
					
					// Navigation happens only when the current dialog is a BinSearchDialogView.
					// Any other dialog type returns without doing anything.
					if(dialog instanceof BinSearchDialogView){
						
						final WarehouseManagementActivity context = (WarehouseManagementActivity)getContext();
						// The extra must hold a Class, or be absent, for this cast to succeed.
						final Class<?> classToLaunch = (Class<?>)getExtra(KEY_Extra_ActivityToLaunch);
						
						ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(
								context, FindWarehouseBinsActivity.class, "classToLaunch", classToLaunch);
					}
					
					return;
				}
				
				else if(getContext() instanceof FindWarehouseBinsActivity){
					
					ConsoleLogger.infoConsole(getClass(), "context instanceof FindWarehouseBinsActivity");
					
					final FindWarehouseBinsActivity context = (FindWarehouseBinsActivity)getContext();
					
					// On the finder screen, an Initial call changes nothing here. Paging appends
					// the new page and returns. Refresh replaces the list and then tells the
					// screen the refresh is finished.
					switch(this.getCallType()){
					case Initial:
						break;
					case InfinitePaging:
						
						ConsoleLogger.infoConsole(getClass(), "(context instanceof FindWarehouseBinsActivity) ...InfinitePaging...");
						
						context.addItemsToList(response);
						return;
					case Refresh:
						context.setList(response);
						context.onRefreshFinished();
						break;
					default:
						break;
					}
					
					
					
				}
				
			}
		}
	}
}
