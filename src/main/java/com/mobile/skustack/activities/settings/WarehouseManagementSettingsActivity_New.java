/*
 * Shows the current user's device settings as a searchable list grouped under category title rows,
 * and sends the local preference map back to the server when the user presses back. onCreate
 * builds the rows from CurrentUser through getListItems; if that yields nothing, getAccessToken
 * fetches a token, getDynamicUserDeviceSettings requests the settings, and the list and adapter
 * are rebuilt or the no-settings layout is shown. The search callbacks refill the shared `list`
 * from getListItems and optionally narrow it with filter before notifying the adapter. When the
 * activity is finishing or destroyed, a background task traces the settings while tracedSettings
 * is false.
 */
package com.mobile.skustack.activities.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.adapters.DynamicUserDeviceSettingsAdapter;
import com.mobile.skustack.fragments.WHM_Fragment;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;
import com.mobile.skustack.retrofit.api.calls.DeltaTokenAPICall;
import com.mobile.skustack.retrofit.api.calls.GetUserSettingsAPICall;
import com.mobile.skustack.sorts.DynamicUserDeviceSettingSort;
import com.mobile.skustack.ui.item_decoration.DividerItemVerticalBasicStringList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.CreateTicket.APIService;
import com.mobile.skustack.webservice.devices.UpdateDeviceSettingsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarehouseManagementSettingsActivity_New extends CommonActivity implements SearchView.OnQueryTextListener
{
    /**
     * Checked before starting TraceSettingsTask; while it stays false, both isFinishing and
     * onDestroy start a new task.
     */
    private boolean tracedSettings;

    /**
     * Extends the framework query: when super reports finishing, it also launches the trace task.
     * Any exception is caught and logged, so the super result is still returned.
     */
    @Override
    public boolean isFinishing()
    {
        boolean isFinishing = super.isFinishing();

        if(isFinishing)
        {
            try
            {
                if(tracedSettings == false)
                {
                    new TraceSettingsTask().execute();
                }
            }
            catch(Exception e)
            {
                Trace.printStackTrace(getClass(), e, "Failed to trace settings on isFinishing()");
            }
        }

        return isFinishing;
    }

    @Override
    protected void onDestroy()
    {
        // The trace task is started before super.onDestroy, while the activity is still passed in
        // as a live object.
        try
        {
            if(tracedSettings == false)
            {
                new TraceSettingsTask().execute();
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Failed to trace settings on onDestroy()");
        }

        super.onDestroy();
    }

    /**
     * Runs Trace.traceSettings with the outer activity off the main thread, because execute() runs
     * doInBackground on a worker thread.
     */
    private class TraceSettingsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            Trace.traceSettings(WarehouseManagementSettingsActivity_New.this);
            return null;
        }
    }

    /**
     * Case-insensitive substring match on display names. A matching row is added along with its
     * parent, found by id in the same list, so a child never appears without its header. Contains
     * checks keep duplicates out. For query "Pick", a child with parentId 5 brings in the row
     * whose id is 5. The result is then sorted.
     */
    private static List<DynamicUserDeviceSetting> filter(List<DynamicUserDeviceSetting> settings, String query)
    {
        ConsoleLogger.infoConsole(WarehouseManagementSettingsActivity_New.class, "filter");

        final int ORIGINAL_SIZE = settings.size();
        ConsoleLogger.infoConsole(WarehouseManagementSettingsActivity_New.class, "original settings.size: " + ORIGINAL_SIZE);
        final String lowerCaseQuery = query.toLowerCase();
        final List<DynamicUserDeviceSetting> filteredModeList = new ArrayList<>();

        for(DynamicUserDeviceSetting model : settings)
        {
            final  String text = model.getDisplayName().toLowerCase();
            if(text.contains(lowerCaseQuery))
            {
                if(filteredModeList.contains(model) == false)
                {
                    filteredModeList.add(model);
                }
                // A parentId of 0 or less is treated as no parent, so only a positive id triggers
                // the full scan for the parent row.
                if(model.getParentId() > 0)
                {
                    for(DynamicUserDeviceSetting m : settings)
                    {
                        if(m.getId() == model.getParentId())
                        {
                            if(filteredModeList.contains(m) == false)
                            {
                                filteredModeList.add(m);
                            }
                        }
                    }
                }
            }
        }

        final int FILTERED_SIZE = filteredModeList.size();
        ConsoleLogger.infoConsole(WarehouseManagementSettingsActivity_New.class, "filtered settings list size: " + FILTERED_SIZE);

        // Rows are added in match order, which can put a child before its parent, so the
        // comparator reorders them.
        Collections.sort(filteredModeList, new DynamicUserDeviceSettingSort());

        return filteredModeList;
    }

    /**
     * Inflates the menu and registers this activity as the query listener on the search action
     * view. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        ConsoleLogger.infoConsole(getClass(), "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.activity_warehouse_management_settings_activity, menu);
        ConsoleLogger.infoConsole(getClass(), "inflated menu");
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        ConsoleLogger.infoConsole(getClass(), "got menu item");
        final SearchView view = (SearchView) menuItem.getActionView();
        ConsoleLogger.infoConsole(getClass(), "got search view");
        if(view == null)
        {
            ConsoleLogger.infoConsole(getClass(), "searchview is null");
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "searchview is NOT null");
        }
        view.setOnQueryTextListener(this);
        return true;
    }
    /**
     * Swipe-to-refresh and the fab are both disabled in onCreate.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected FloatingActionButton fab;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    /**
     * Rows currently shown. Search callbacks clear and refill this instance rather than
     * reassigning it, so it stays the object passed to the adapter in initRecyclerViewAdapter.
     */
    protected List<DynamicUserDeviceSetting> list = new ArrayList<>();
    /**
     * Made visible whenever the settings fetch or token fetch fails, or returns nothing.
     */
    private LinearLayout noSettingsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whm_settings);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        noSettingsLayout = (LinearLayout) findViewById(R.id.noSettingsLayout);

        mToolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // This screen uses neither pull-to-refresh nor the fab, so both are turned off.
        mSwipeRefreshLayout.setEnabled(false);
        fab.hide();

        setTitle(getString(R.string.WH_Management));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new DividerItemVerticalBasicStringList(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Built from the settings cached on CurrentUser. getListItems returns an empty list when
        // no categorized setting exists.
        list = getListItems();

        // With nothing cached, the settings are fetched from the server instead. No adapter is
        // created here; the success callback creates it.
        if(list.isEmpty())
        {
            retryGetSettings();
            return;
        }
        //Show settings list
        if(noSettingsLayout != null)
            noSettingsLayout.setVisibility(View.INVISIBLE);

        initRecyclerViewAdapter();
    }

    private void retryGetSettings()
    {
        ConsoleLogger.infoConsole(getClass(), "retryGetSettings called!");
        getAccessToken();
    }

    /**
     * Returns Void (always null) so it can be passed as a function-typed lambda from
     * getAccessToken. On a non-empty response, the rows are rebuilt from CurrentUser through
     * getListItems rather than taken from the response, and a fresh adapter is attached.
     */
    private Void getDynamicUserDeviceSettings(String token)
    {
        GetUserSettingsAPICall.getUserSettings(
                token,
                response -> {
                    if(response.isEmpty())
                    {
                        if(noSettingsLayout != null)
                            noSettingsLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        list = getListItems();
                        initRecyclerViewAdapter();
                    }

                    return null;
                },
                () -> {
                    if(noSettingsLayout != null)
                        noSettingsLayout.setVisibility(View.VISIBLE);

                    return null;
                });

        return null;
    }

    /**
     * Chains the calls: a token leads to the settings request, while a failed token request shows
     * the no-settings layout.
     */
    private void getAccessToken()
    {
        DeltaTokenAPICall.getToken(
                token -> getDynamicUserDeviceSettings(token),
                () -> {
                    if(noSettingsLayout != null)
                        noSettingsLayout.setVisibility(View.VISIBLE);

                    return null;
                });
    }

    /**
     * Refills `list` with the full row set on every change, so each query filters the complete
     * list rather than the previous result. For example, deleting text back to empty restores all
     * rows. Returning true marks the event as handled.
     */
    @Override
    public boolean onQueryTextChange(String query)
    {
        ConsoleLogger.infoConsole(getClass(), "onQueryTextChange");
        ConsoleLogger.infoConsole(getClass(), "newText: " + query);
        list.clear();
        list.addAll(getListItems());

        if(!query.isEmpty())
        {
            final List<DynamicUserDeviceSetting> filteredModeList = filter(list, query);
            ConsoleLogger.infoConsole(getClass(), "filteredSettingsList.size: " + filteredModeList.size());
            list.clear();
            list.addAll(filteredModeList);
        }

        if(adapter != null)
            adapter.notifyDataSetChanged(); // data set changed
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Ignores the submitted text and restores the full unfiltered list.
     */
    @Override
    public boolean onQueryTextSubmit(String newText)
    {
        list.clear();
        list.addAll(getListItems());
        if(adapter != null)
            adapter.notifyDataSetChanged(); // data set changed
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Creates a new adapter over the current `list` instance. Callers that reassign `list` must
     * call this again.
     */
    protected void initRecyclerViewAdapter()
    {
        adapter = new DynamicUserDeviceSettingsAdapter(this, list, new DynamicUserDeviceSettingClickListener());
        recyclerView.setAdapter(adapter);
    }
    /**
     * Turns the clicked row view into its layout position via the RecyclerView and passes both to
     * onRowClicked.
     */
    protected class DynamicUserDeviceSettingClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int position = recyclerView.getChildLayoutPosition(v);
            onRowClicked(v, position);
        }
    }

    protected void onRowClicked(View view, int itemPosition)
    {

    }

    /**
     * Starts the asynchronous upload and then finishes at once through super, so the upload's
     * callbacks can run after the activity is gone. They use Skustack.getContext() rather than the
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        getTokenAndUpdateSettings();
        super.onBackPressed();
    }

    /**
     * A failed token request is silently ignored: the failure lambda just returns null and nothing
     * is uploaded.
     */
    private void getTokenAndUpdateSettings()
    {
        DeltaTokenAPICall.getToken(
                token -> updateSettings(token),
                () -> null);
    }

    /**
     * Sends the user id, the client id and every entry of Skustack.prefs as the settings payload.
     * A successful response shows a toast and refreshes the create-work-order button. A
     * non-successful response shows nothing. A network failure is logged and toasted.
     */
    private Void updateSettings(String token)
    {
        UpdateDeviceSettingsRequest settingsRequest = new UpdateDeviceSettingsRequest();
        settingsRequest.setUserID(CurrentUser.getInstance().getUserID());
        settingsRequest.setClientId(CurrentUser.getInstance().getClientID());

        Map<String, ?> pref = Skustack.prefs.getAll();
        ConsoleLogger.infoConsole(getClass(), "pref.size =" + pref.size());
        settingsRequest.setSettings(pref);
        APIService.Factory.create().syncDeviceSettings(token, settingsRequest).enqueue(
                new Callback<Void>()
                {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response)
                    {
                        ConsoleLogger.infoConsole(getClass(), "Updating Device Settings On Response");

                        if(response.isSuccessful())
                        {
                            Toast.makeText(Skustack.getContext(), "Settings updated", Toast.LENGTH_SHORT).show();

                            if(WHM_Fragment.getCreateWOBtn() != null)
                            {
                                // The button is hidden when unlocking work orders is not allowed,
                                // and shown otherwise.
                                WHM_Fragment.getCreateWOBtn().setVisibility(!AppSettings.isAllowUnlockWorkOrder() ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t)
                    {
                        Log.e("LOG", "Unable to submit post to API.");
                        Log.e("LOG", t.toString());
                        Toast.makeText(Skustack.getContext(), "Unable to update settings.", Toast.LENGTH_SHORT).show();
                    }
                });

        return null;
    }

    /**
     * Builds a header row for a category: it is flagged as a title, named after the category
     * enum's toString, and given the category value and the CheckBox type.
     */
    private DynamicUserDeviceSetting getTitleSetting(int categoryInt)
    {
        DynamicUserDeviceSetting titleSetting = new DynamicUserDeviceSetting();
        titleSetting.setIsTitle(true);
        titleSetting.setDisplayName(DynamicUserDeviceSetting.SkustackDeviceSettingCategories.fromValue(categoryInt).toString());
        titleSetting.setCategory(categoryInt);
        titleSetting.setType(DynamicUserDeviceSetting.SkustackDeviceSettingType.CheckBox.getValue());

        return titleSetting;
    }

    /**
     * Flattens the cached settings into display rows. A title for category 0 comes first, and each
     * setting is followed by its children. Items with a null category are skipped together with
     * their children. For items a (0), b (0) and c (1), the rows are title0, a, b, title1, c.
     */
    protected List<DynamicUserDeviceSetting> getListItems()
    {
        List<DynamicUserDeviceSetting> dynamicUserDeviceSettingList = new ArrayList<>();
        int i = 0;
        dynamicUserDeviceSettingList.add(getTitleSetting(i));

        ConsoleLogger.infoConsole(getClass(), "dynamicUserDeviceSettingList.size() = " + dynamicUserDeviceSettingList.size());
        for(DynamicUserDeviceSetting item : CurrentUser.getInstance().getDynamicUserDeviceSettingList())
        {
            if(item.getCategory() == null)
                continue;

            // Insert a title row when a new category starts
            if(item.getCategory().getValue() > i)
            {
                i++;
                dynamicUserDeviceSettingList.add(getTitleSetting(i));
            }
            dynamicUserDeviceSettingList.add(item);

            if(!item.getChilds().isEmpty())
            {
                dynamicUserDeviceSettingList.addAll(item.getChilds());
            }
        }

        ConsoleLogger.infoConsole(getClass(), "dynamicUserDeviceSettingList.size() = " + dynamicUserDeviceSettingList.size());

        // A list holding only the leading title row means no categorized setting exists. An empty
        // list is returned so that onCreate's isEmpty check triggers the server fetch.
        return dynamicUserDeviceSettingList.size() <= 1 ? new ArrayList<>() : dynamicUserDeviceSettingList;
    }
}
