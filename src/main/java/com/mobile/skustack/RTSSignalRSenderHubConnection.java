/*
 * Keeps one shared connection to the sender hub, which registers this device as an installation
 * once the connection starts. After registration succeeds, it uploads all preferences and fetches
 * active announcements. Server-pushed events are handled here: a file request zips the trace log
 * for the requested start date and sends it back, announcement changes update the current user's
 * announcement and unread lists, settings requests return the preferences, and logout and
 * cache-clear requests act locally. UI refreshes go only to the warehouse management or
 * announcements activity, on its UI thread.
 */
package com.mobile.skustack;

import android.content.Context;

import com.microsoft.signalr.TypeReference;
import com.mobile.skustack.activities.ViewAnnouncementsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.requests.rts.RequestedFiles;
import com.mobile.skustack.models.responses.rts.Announcement;
import com.mobile.skustack.models.responses.rts.Result;
import com.mobile.skustack.models.responses.rts.ResultWithData;
import com.mobile.skustack.models.rts.CollectableFilesFilters;
import com.mobile.skustack.models.rts.ExternalUser;
import com.mobile.skustack.models.rts.Installation;
import com.mobile.skustack.models.rts.InstallationMeta;
import com.mobile.skustack.models.rts.ReceiverMeta;
import com.mobile.skustack.signalR.DeviceSignalR;
import com.mobile.skustack.user.CurrentUser;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class RTSSignalRSenderHubConnection extends SignalRHubConnection
{
	/**
	 * Created lazily by getInstance; clear drops it so a later getInstance builds a new object
	 * that needs initHub again.
	 */
	private static RTSSignalRSenderHubConnection instance = null;

	public static RTSSignalRSenderHubConnection getInstance()
	{
		if (instance == null)
		{
			instance = new RTSSignalRSenderHubConnection();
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
		// Unlike the receiver hub, exceptions thrown while building are not caught here and reach
		// the caller.
		this.hubConnection = new DeviceSignalR.Builder()
				.withURL("https://rts.hub-service.example/hubs/sender")
				.withContext(context)
				.withAccessTokenProvider(() -> Single.just(CurrentUser.getInstance().getGlobalApiToken().getAccessToken()))
				.withHandshakeResponseTimeout(10000)
				.withReconnectingTimeoutInMilliseconds(5000)
				.withOnStartOnComplete(() -> registerInstallation())
				.applyOn("ReceiverJoined", (meta) ->
				{
					logInfo("SignalR ReceiverJoined");
				}, new TypeReference<ReceiverMeta>()
				{
				}.getType())
				.applyOn("ReceiverLeft", (meta) ->
				{
					logError("SignalR ReceiverLeft");
				}, new TypeReference<ReceiverMeta>()
				{
				}.getType())
				.applyOn("FilesRequested", (CollectableFilesFilters filters) ->
				{
					logInfo("SignalR FilesRequested");
					// Runs on the hub callback, so zipping and upload happen before this handler
					// returns.
					sendRequestedFiles(filters);
				}, new TypeReference<CollectableFilesFilters>()
				{
				}.getType())
				.applyOn("AnnouncementChanged", (Announcement announcement, Boolean deleted) ->
				{
					logInfo("SignalR AnnouncementChanged");
					onAnnouncementChanged(announcement, deleted);
				}, new TypeReference<Announcement>()
				{
				}.getType(), new TypeReference<Boolean>()
				{
				}.getType())
				.applyOn("SettingsRequested", (receiverMeta, client) ->
				{
					// The only handler that returns a value; the reply is a map whose single
					// "Settings" key holds every stored preference.
					return Single.just(onSettingsRequested());
				}, ReceiverMeta.class, ExternalUser.class)
				.applyOn("ClientLogoutRequested", (receiverMeta, client) ->
				{
					logInfo("SignalR ClientLogoutRequested");
					logout();
				}, new TypeReference<ReceiverMeta>()
				{
				}.getType(), new TypeReference<ExternalUser>()
				{
				}.getType())
				.applyOn("ClearCacheRequested", (Integer cacheId, ReceiverMeta receiverMeta, ExternalUser client) ->
				{
					logInfo("SignalR ClearCacheRequested");
					onClearCacheRequested(cacheId);
				}, new TypeReference<Integer>()
				{
				}.getType(), new TypeReference<ReceiverMeta>()
				{
				}.getType(), new TypeReference<ExternalUser>()
				{
				}.getType())
				.build()
				.getHubConnection();
	}

	private void onClearCacheRequested(Integer cacheId)
	{
		WebServiceCaller.clearCache(context);
	}

	private Map<String, Object> onSettingsRequested()
	{
		logInfo("SignalR SettingsRequested");
		ResultWithData<Map<String, ?>> resultWithData = new ResultWithData<>();
		Map<String, Object> data = new HashMap<>();
		data.put("Settings", Skustack.prefs.getAll());
		return data;
	}

	private void sendSettings()
	{
		logInfo("trying to sendSettings");
		try
		{
			// The entire preference map is sent, whatever it contains.
			Map<String, ?> settings = Skustack.prefs.getAll();
			logInfo("pref.size =" + settings.size());
			invokeHubMethod(new TypeReference<Result>()
			{
			}.getType(), "SaveSettings", (result) ->
			{
				logInfo("SignalR SaveSettings OnSuccess " + ((Result) result).getMessage());
			}, (error) ->
			{
				logError("SignalR SaveSettings OnError " + error);
			}, settings);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setAnnouncements(List<Announcement> announcements)
	{
		CurrentUser.getInstance().setAnnouncements(announcements);
		// The unread list is rebuilt from scratch while the read ids are kept, e.g. three
		// announcements with one id already read leave two unread.
		CurrentUser.getInstance().getUnreadAnnouncements().clear();
		for (Announcement announcement : announcements)
		{
			if (!CurrentUser.getInstance().getReadAnnouncements().contains(announcement.getId()))
			{
				// only add unread if not in read already
				CurrentUser.getInstance().addUnreadAnnouncement(announcement);
			}
		}
		updateAnnouncementUI();
	}

	private void updateAnnouncementUI()
	{
		// Only these two screens are refreshed; any other context just keeps the updated lists.
		if (context instanceof WarehouseManagementActivity)
		{
			WarehouseManagementActivity wma = (WarehouseManagementActivity) context;
			Objects.requireNonNull(wma);
			wma.runOnUiThread(wma::setUnreadAnnouncementBadge);
		}
		else if (context instanceof ViewAnnouncementsActivity)
		{
			ViewAnnouncementsActivity vaa = (ViewAnnouncementsActivity) context;
			Objects.requireNonNull(vaa);
			vaa.runOnUiThread(vaa::onAnnouncementsChanged);
		}
	}

	private void onAnnouncementChanged(Announcement announcement, boolean deleted)
	{
		logInfo("deleted = " + deleted);
		// A deletion removes the announcement from both lists by equals. An addition happens only
		// when no equal announcement exists, so repeated events add no duplicates and an equal
		// existing entry is not replaced.
		if (deleted)
		{
			CurrentUser.getInstance().getAnnouncements().remove(announcement);
			CurrentUser.getInstance().getUnreadAnnouncements().remove(announcement);
		}
		else if (!CurrentUser.getInstance().getAnnouncements().contains(announcement))
		{
			CurrentUser.getInstance().getAnnouncements().add(announcement);
			if (!CurrentUser.getInstance().getReadAnnouncements().contains(announcement.getId()))
			{
				// only add unread if not in read already
				CurrentUser.getInstance().addUnreadAnnouncement(announcement);
			}
		}
		updateAnnouncementUI();
	}

	private void getActiveAnnouncements()
	{
		logInfo("trying to getActiveAnnouncements");
		invokeHubMethod(new TypeReference<ResultWithData<List<Announcement>>>()
		{
		}.getType(), "GetActiveAnnouncements", (result) ->
		{
			logInfo("SignalR GetActiveAnnouncements OnSuccess " + ((ResultWithData) result).getMessage());
			// A null or empty result leaves the current announcements untouched.
			if (((ResultWithData) result).getData() != null && !((List<Announcement>) ((ResultWithData) result).getData()).isEmpty())
			{
				setAnnouncements((List<Announcement>) ((ResultWithData) result).getData());
			}
		}, (error) ->
		{
			logError("SignalR GetActiveAnnouncements OnError " + error);
		});
	}

	public void registerInstallation()
	{
		String deviceID = DeviceManager.getDeviceId();
		InstallationMeta installationMeta = new InstallationMeta(true, deviceID);
		invokeHubMethod(new TypeReference<ResultWithData<Installation>>() {}.getType(), "RegisterInstallation", (result) ->
		{
			logInfo("SignalR RegisterInstallation OnSuccess " + ((Result) result).getMessage());
			// Settings and announcements are sent or fetched only after registration succeeds.
			sendSettings();
			getActiveAnnouncements();
		}, (error) ->
		{
			logError("SignalR RegisterInstallation OnError " + error);
		}, installationMeta);
	}

	public void sendRequestedFiles(CollectableFilesFilters filters)
	{
		try
		{
			// Only the trace file for the start date is zipped; the end date is used only in the
			// archive name.
			File traceFile = Trace.getTraceFileForDate(new DateTime(filters.getStartDate()));

			// The name joins both dates with "To", e.g. start A and end B give
			// Skustack_TraceLogsAToB.zip in the trace directory.
			File zipFile = new File(Trace.getMainTraceDir() + "/Skustack_TraceLogs" + filters.getStartDate() + "To" + filters.getEndDate() + ".zip");
			File traceDir = new File(String.valueOf(Trace.getMainTraceDir())).getCanonicalFile();
			File zipParent = zipFile.getCanonicalFile().getParentFile();
			// The archive's canonical parent must equal the canonical trace directory; dates that
			// move the name elsewhere raise an IOException, which is caught below, so nothing is
			// sent.
			if (zipParent == null || !zipParent.equals(traceDir))
			{
				throw new IOException("Invalid trace archive name: " + zipFile.getName());
			}
			ZipOutputStream zipOutputStream = new ZipOutputStream(Files.newOutputStream(zipFile.toPath()));

			zipOutputStream.putNextEntry(new ZipEntry(traceFile.getName()));
			// If reading the trace file fails, the entry is written empty and the archive is still
			// sent.
			byte[] bytes = new byte[0];
			try
			{
				bytes = FileUtils.readFileToByteArray(traceFile);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			zipOutputStream.write(bytes, 0, bytes.length);
			zipOutputStream.closeEntry();
			// Closing finishes the zip before its bytes are read back for upload.
			zipOutputStream.close();

			// The correlation id from the request goes back with the archive name, path and bytes
			// so the reply can be matched to its request.
			RequestedFiles requestedFiles = new RequestedFiles(
					filters.getCorrelationId(),
					zipFile.getName(),
					zipFile.getPath(),
					FileUtils.readFileToByteArray(zipFile)
			);

			invokeHubMethod(new TypeReference<Result>()
			{
			}.getType(), "SendRequestedFiles", (result) ->
			{
				logInfo("SignalR SendRequestedFiles OnSuccess " + ((Result) result).getMessage());
			}, (error) ->
			{
				logError("SignalR SendRequestedFiles OnError " + error);
			}, requestedFiles);
		}
		catch (Exception e)
		{
			// Any failure here is only printed; the server receives no reply for this request.
			e.printStackTrace();
		}
	}
}
