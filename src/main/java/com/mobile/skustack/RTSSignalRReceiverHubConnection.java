/*
 * Keeps one shared connection to the receiver hub. Once the connection starts, it registers the
 * device as a receiver, then lists this warehouse's ShipBridge installations, then lists the
 * printers of the selected installation. Each step starts only when the step before it succeeds,
 * because it needs that result. Hub events for installations found or lost, ship results and
 * finished print jobs update the shared installation list and selection, show toasts, and pass
 * changes to the current settings activity on its UI thread. The selected installation and printer
 * are saved as preferences and restored by matching later lists against them. Ship and print
 * requests need a built hub connection and an active selected installation.
 */
package com.mobile.skustack;

import android.content.Context;

import com.microsoft.signalr.TypeReference;
import com.mobile.skustack.activities.ViewAnnouncementsActivity;
import com.mobile.skustack.activities.settings.PrinterSettingsActivity;
import com.mobile.skustack.activities.settings.ShippingSettingsActivity_New;
import com.mobile.skustack.models.requests.rts.PrintJob;
import com.mobile.skustack.models.responses.rts.ActionStatus;
import com.mobile.skustack.models.responses.rts.Result;
import com.mobile.skustack.models.responses.rts.ResultWithData;
import com.mobile.skustack.models.responses.rts.ShipFailureResponse;
import com.mobile.skustack.models.responses.rts.ShipSuccessResponse;
import com.mobile.skustack.models.rts.Installation;
import com.mobile.skustack.models.rts.InstallationMeta;
import com.mobile.skustack.models.rts.ReceiverMeta;
import com.mobile.skustack.signalR.DeviceSignalR;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class RTSSignalRReceiverHubConnection extends SignalRHubConnection
{
	/**
	 * Created lazily by getInstance; clear drops it, so the next getInstance builds an object with
	 * no installations, selection or connection until initHub runs again.
	 */
	private static RTSSignalRReceiverHubConnection instance = null;
	/**
	 * Stays null until a list call returns a non-empty result; while null, found installations are
	 * ignored and getInstallations hands back a fresh empty list.
	 */
	private List<Installation> installations;
	private Installation selectedInstallation;
	/**
	 * Set by setSelectedPrinter or by a match in checkSavedPrinter; while null, isPrinterSelected
	 * fails with a toast.
	 */
	private String selectedPrinter;

	public static RTSSignalRReceiverHubConnection getInstance()
	{
		if (instance == null)
		{
			instance = new RTSSignalRReceiverHubConnection();
		}
		return instance;
	}

	public static void clear()
	{
		instance = null;
	}

	public static boolean isNull()
	{
		return instance == null;
	}

	@Override
	public void initHub(Context context)
	{
		super.initHub(context);
		// If building throws, hubConnection is not assigned here, and only the two activities
		// checked below are told, on their UI thread; any other context gets no notice.
		try
		{
			// Each applyOn binds a hub event name to a handler and the payload types used to
			// deserialize it; the token lambda reads the current user's access token each time the
			// provider is called, and registerReceiver runs when start completes.
			this.hubConnection = new DeviceSignalR.Builder()
					.withURL("https://rts.hub-service.example/hubs/receiver")
					.withContext(context)
					.withAccessTokenProvider(() -> Single.just(CurrentUser.getInstance().getGlobalApiToken().getAccessToken()))
					.withHandshakeResponseTimeout(10000)
					.withReconnectingTimeoutInMilliseconds(5000)
					.withOnStartOnComplete(() -> registerReceiver())
					.applyOn("InstallationFound", this::onInstallFound, new TypeReference<Installation>()
					{}.getType())
					.applyOn("InstallationLost", this::onInstallLost, new TypeReference<Installation>()
					{}.getType())
					.applyOn("AnotherReceiverJoined", (meta, RECEIVER_META) ->
					{
						// The four receiver join and leave events only write a log line.
						logInfo("SignalR AnotherReceiverJoined");
					}, new TypeReference<InstallationMeta>()
					{
					}.getType(), new TypeReference<ReceiverMeta>()
					{
					}.getType())
					.applyOn("AnotherReceiverLeft", (meta, RECEIVER_META) ->
					{
						logError("SignalR AnotherReceiverLeft");
					}, new TypeReference<InstallationMeta>()
					{
					}.getType(), new TypeReference<ReceiverMeta>()
					{
					}.getType())
					.applyOn("AnyReceiverJoined", (meta, RECEIVER_META) ->
					{
						logInfo("SignalR AnyReceiverJoined");
					}, new TypeReference<InstallationMeta>()
					{
					}.getType(), new TypeReference<ReceiverMeta>()
					{
					}.getType())
					.applyOn("AnyReceiverLeft", (meta, RECEIVER_META) ->
					{
						logError("SignalR AnyReceiverLeft");
					}, new TypeReference<InstallationMeta>()
					{
					}.getType(), new TypeReference<ReceiverMeta>()
					{
					}.getType())
					.applyOn("ShipSucceeded", (ShipSuccessResponse response) ->
					{
						logInfo("SignalR ShipSucceeded");
						toastSuccess("Order #" + response.getOrderId() + " successfully shipped!");
					}, new TypeReference<ShipSuccessResponse>()
					{
					}.getType())
					.applyOn("ShipFailed", (ShipFailureResponse response) ->
					{
						logError("SignalR ShipFailed");
						// Logs both the server error message and its stack trace before the
						// shorter toast.
						logError("error msg = " + response.getError().getMessage() + " stackTrace = " + response.getError().getStackTrace());
						toastFailure("Order #" + response.getOrderId() + " failed to ship! \nError: " + response.getError().getMessage());
					}, new TypeReference<ShipFailureResponse>()
					{
					}.getType())
					.applyOn("UpdateActionStatus", (status) ->
					{
						logInfo("SignalR UpdateActionStatus");
					}, new TypeReference<ActionStatus>()
					{
					}.getType())
					.applyOn("PrintJobCompleted", (UUID printJobID, Result result) ->
					{
						logInfo("SignalR PrintJobCompleted");
						// An unsuccessful print job gives no toast, only the log line above.
						if (result.isSuccessful())
						{
							toastSuccess("Print job #" + printJobID + " successfully completed!");
						}
					}, new TypeReference<UUID>()
					{
					}.getType(), new TypeReference<Result>()
					{
					}.getType())
					.build()
					.getHubConnection();
		}
		catch (Exception e)
		{
			// instanceof is false for a null context, so a null context falls through both
			// branches silently.
			if (context instanceof ShippingSettingsActivity_New)
			{
				ShippingSettingsActivity_New ssan = (ShippingSettingsActivity_New) context;
				Objects.requireNonNull(ssan);
				ssan.runOnUiThread(ssan::onInitRTSHubFailure);
			}
			else if (context instanceof ViewAnnouncementsActivity)
			{
				ViewAnnouncementsActivity vaa = (ViewAnnouncementsActivity) context;
				Objects.requireNonNull(vaa);
				vaa.runOnUiThread(vaa::onInitRTSHubFailure);
			}
		}
	}

	private void onInstallLost(Installation installation)
	{
		logError("SignalR InstallationLost");
		// Matching uses Installation.equals, so the lost payload only has to be equal to the
		// selected object, not the same object.
		if (selectedInstallation != null && selectedInstallation.equals(installation))
		{
			selectedInstallation = null;
		}
		// remove also uses equals and leaves the list unchanged if no element matches.
		if (installations != null && !installations.isEmpty())
		{
			installations.remove(installation);
		}
		// The settings screen is told even when the installation was not in the list.
		if (context instanceof ShippingSettingsActivity_New)
		{
			ShippingSettingsActivity_New context = (ShippingSettingsActivity_New) this.context;
			context.runOnUiThread(() -> context.onInstallationLost(installation));
		}
	}

	private void onInstallFound(Installation installation)
	{
		logInfo("SignalR InstallationFound");
		// Only ShipBridge installations from the current user's warehouse are accepted; unlike the
		// list call, this path does not check isActive.
		if (installation.getMeta().getProduct().equals(InstallationMeta.InstallationProduct.ShipBridge)
				&& installation.getMeta().getWarehouseId() == CurrentUser.getInstance().getWarehouseID())
		{
			// Found events that arrive before the first successful list are dropped, since the
			// list is still null.
			if (installations != null)
			{
				// Duplicates are ignored, so the screen is told only about new installations.
				if (!installations.contains(installation))
				{
					installations.add(installation);
					// A new installation whose marker id equals the saved one becomes the
					// selection.
					checkSavedInstall(installation);
					if (context instanceof ShippingSettingsActivity_New)
					{
						ShippingSettingsActivity_New context = (ShippingSettingsActivity_New) this.context;
						context.runOnUiThread(() -> context.onInstallationFound(installation));
					}
				}
			}
		}
	}

	public void registerReceiver()
	{
		// The marker id is generated once and stored, so the device registers with the same marker
		// across restarts; an empty preference gets a random UUID that is saved right away.
		String markerID = Skustack.getPreferenceString("MarkerID", "");
		if (markerID.isEmpty())
		{
			markerID = UUID.randomUUID().toString();
			Skustack.postPref("MarkerID", markerID);
		}
		ReceiverMeta receiverMeta = new ReceiverMeta(true, markerID);
		invokeHubMethod(new TypeReference<Result>()
		{
		}.getType(), "RegisterReceiver", (result) ->
		{
			logInfo("SignalR RegisterReceiver OnSuccess " + ((Result) result).getMessage());
			// Installations are fetched only after registration succeeds, which keeps the start-up
			// chain in order.
			listInstallations();
		}, (error) ->
		{
			logError("SignalR RegisterReceiver OnError " + error);
		}, receiverMeta);
	}

	public void requestShipOrderByID(int orderID)
	{
		// hubConnection is null when initHub failed or was never called.
		if (hubConnection == null)
		{
			ToastMaker.makeToastTopError(context, context.getString(R.string.couldnt_connect_rts));
		}
		else if (isSelectedInstallationActive())
		{
			// isSelectedInstallationActive shows its own toast when it fails; the request carries
			// the selected installation's marker id and the order id.
			try
			{
				invokeHubMethod(new TypeReference<ResultWithData<UUID>>()
				{
				}.getType(), "RequestShipOrderById", (result) ->
				{
					String message = ((ResultWithData) result).getMessage();
					logInfo("SignalR RequestShipOrderById OnSuccess " + message);
					// The server message is appended with no separator; a null message adds
					// nothing.
					toastSuccess("Shipping initiated for order #" + orderID + (message == null ? "" : message));
				}, (error) ->
				{
					logError("SignalR RequestShipOrderById OnError " + error);
					toastFailure("Shipping initiation failed for order #" + orderID);
				}, selectedInstallation.getMeta().getMarkerId(), orderID);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public List<Installation> getInstallations()
	{
		if (installations != null)
		{
			// Returns the shared list itself, so callers that change it change this object's
			// state.
			return installations;
		}
		// Starts an asynchronous fetch; this call still returns an empty list, and the results
		// arrive later through the callback.
		listInstallations();
		return new ArrayList<>();
	}

	public void listInstallations()
	{
		try
		{
			invokeHubMethod(new TypeReference<ResultWithData<List<Installation>>>()
			{
			}.getType(), "ListInstallationsByWarehouseId", (result) ->
			{
				logInfo("SignalR ListInstallations OnSuccess ");
				List<Installation> ins = (List<Installation>) ((ResultWithData) result).getData();
				// A null or empty response leaves the old list as it is; otherwise the list is
				// rebuilt, e.g. three returned installations with one inactive give a list of two.
				if (ins != null && !ins.isEmpty())
				{
					installations = new ArrayList<>();
					for (Installation installation : ins)
					{
						if (installation.getMeta().getProduct() == InstallationMeta.InstallationProduct.ShipBridge
								&& installation.isActive())
						{
							installations.add(installation);
							checkSavedInstall(installation);
						}
					}
				}
				// Printers are requested even when the list was not rebuilt, using whatever
				// installation is currently selected.
				listAvailablePrinters();
			}, (error) ->
			{
				logError("SignalR ListInstallationsByWarehouseId OnError " + error);
			}, CurrentUser.getInstance().getWarehouseID());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void checkSavedInstall(Installation installation)
	{
		String savedInstallID = Skustack.getPreferenceString("ShipBridge Installation", "");
		// No match leaves the selection unchanged; if several installations match, the last one
		// checked wins.
		if (installation.getMeta().getMarkerId().equals(savedInstallID))
		{
			selectedInstallation = installation;
		}
	}

	// called by listAvailablePrinters()
	private boolean checkSavedPrinter(String printer)
	{
		// Returns true on a match so listAvailablePrinters can stop at the first saved printer it
		// finds.
		String savedPrinter = Skustack.getPreferenceString("RTC Printer", "");
		if (printer.equals(savedPrinter))
		{
			selectedPrinter = printer;
			return true;
		}
		return false;
	}

	public void setInstallations(List<Installation> installations)
	{
		this.installations = installations;
	}

	public Installation getSelectedInstallation()
	{
		return this.selectedInstallation;
	}

	/**
	 * Besides returning the check, shows a toast explaining which of the two conditions failed.
	 */
	public boolean isSelectedInstallationActive()
	{
		if (selectedInstallation == null)
		{
			ToastMaker.makeToastTopError(context, "You have not selected a ShipBridge installation. Please navigate to the shipping settings and select an installation");
			return false;
		}
		else if (!selectedInstallation.isActive())
		{
			ToastMaker.makeToastTopError(context, "The selected ShipBridge installation is inactive. Please navigate to the shipping settings and select an active installation");
			return false;
		}
		return true;
	}

	public boolean isPrinterSelected()
	{
		if (selectedPrinter == null)
		{
			// The wording depends on whether the user is already on the printer settings screen.
			if (this.context instanceof PrinterSettingsActivity)
			{
				ToastMaker.makeToastTopError(context, "Please select an RTC printer to print from.");
			}
			else
			{
				ToastMaker.makeToastTopError(context, "You have not selected an RTC printer. Please navigate to the printer settings and select a printer");
			}
			return false;
		}
		return true;
	}

	public void listAvailablePrinters()
	{
		// With no selected installation nothing is requested, and the current printer selection
		// stays as it is.
		if (selectedInstallation != null)
		{
			invokeHubMethod(new TypeReference<ResultWithData<List<String>>>()
			{
			}.getType(), "ListAvailablePrinters", (result) ->
			{
				logInfo("SignalR ListAvailablePrinters OnSuccess ");
				List<String> printers = (List<String>) ((ResultWithData) result).getData();
				if (printers != null)
				{
					// One printer is selected and saved. With two or more, the saved printer is
					// selected only if it is present, otherwise the selection is unchanged. An
					// empty list changes nothing.
					if (printers.size() == 1) // if only one available printer just select it
					{
						setSelectedPrinter(printers.get(0));
					}
					else if (printers.size() > 1) // if a printer is saved, try to select it
					{
						for (String printer : printers)
						{
							if (checkSavedPrinter(printer))
							{
								break;
							}
						}
					}
					// The printer settings screen gets the full list, whichever branch ran.
					if (this.context instanceof PrinterSettingsActivity)
					{
						PrinterSettingsActivity context = (PrinterSettingsActivity) this.context;
						context.runOnUiThread(() -> context.onAvailablePrintersRefreshed(printers));
					}
				}
			}, (error) ->
			{
				logError("SignalR ListAvailablePrinters OnError " + error);
			}, selectedInstallation.getMeta().getMarkerId());
		}
	}

	public String getSelectedPrinter()
	{
		return selectedPrinter;
	}

	public void setSelectedPrinter(String selectedPrinter)
	{
		this.selectedPrinter = selectedPrinter;
		// Saved so that checkSavedPrinter can restore it from later printer lists.
		Skustack.postPrefString("RTC Printer", selectedPrinter);
	}

	public void setSelectedInstallation(Installation installation)
	{
		this.selectedInstallation = installation;
		// The installation must be non-null; its marker id is the value checkSavedInstall compares
		// against later.
		Skustack.postPrefString("ShipBridge Installation", installation.getMeta().getMarkerId());
	}

	public void requestPrintJob(PrintJob printJob)
	{
		// Same two guards as a ship request: a built connection and an active selected
		// installation.
		if (hubConnection == null)
		{
			ToastMaker.makeToastTopError(context, context.getString(R.string.couldnt_connect_rts));
		}
		else if (isSelectedInstallationActive())
		{
			invokeHubMethod(new TypeReference<ResultWithData<UUID>>()
			{
			}.getType(), "RequestPrintJob", (result) ->
			{
				String message = ((ResultWithData) result).getMessage();
				UUID jobID = (UUID) ((ResultWithData) result).getData();
				logInfo("SignalR RequestPrintJob OnSuccess " + message);
				// A null job id prints as an empty string in the success toast.
				toastSuccess("Print job with id " + (jobID != null ? jobID.toString() : "") +  " successfully submitted. " + (message == null ? "" : message));
			}, (error) ->
			{
				logError("SignalR RequestPrintJob OnError " + error);
				toastFailure("Failed to submit print job. " + error);
			}, selectedInstallation.getMeta().getMarkerId(), printJob);
		}
	}
}
