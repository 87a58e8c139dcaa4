/*
 * Turns each scan into one web call, chosen by the two spinners, and keeps a colored log of
 * results with the newest first. onScan reads and clears the scan field, then picks the call from
 * the action and search-by positions. It logs a result itself only for an order number that is not
 * numeric. logResults is public, so results from the web calls and from the multi-package screen
 * land in the same log. The log is two parallel lists, texts and colors, kept index-aligned: the
 * adapter shows the texts and getView reads the color at the same position.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ship verify by scan: each scanned tracking (or order) number is verified, un-verified or only
 * checked, as the action spinner says, and every result is added to the log list in its color.
 * An order with several packages continues in ShipVerifyBasicModeActivity (request 103), whose log
 * comes back here.
 */
public class ShipVerifyActivity extends CommonActivity
{
    /**
     * Positions in the shipVerifyActions spinner, compared with getSelectedItemPosition in onScan,
     * so they must follow the order of that array.
     */
    public static final int ACTION_VERIFY = 0;
    public static final int ACTION_UNVERIFY = 1;
    public static final int ACTION_CHECK = 2;

    /**
     * Position of the tracking-number entry in the search-by spinner; any other position is
     * handled as an order number.
     */
    private static final int BY_TRACKING_NUMBER = 0;

    private Spinner actionSpinner, searchBySpinner;
    private EditText scanField;
    /**
     * Parallel to logColors: entry i of each belongs to the same row, so both are always inserted
     * at the same index.
     */
    private final List<String> logTexts = new ArrayList<>();
    private final List<Integer> logColors = new ArrayList<>();
    private ArrayAdapter<String> logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_verify);
        setupToolbar();
        initToolbarShadow();
        setTitle(getString(R.string.ship_verify));

        this.actionSpinner = findViewById(R.id.spinner);
        ViewUtils.setSpinnerFromStringArray(this, this.actionSpinner, R.array.shipVerifyActions);
        this.searchBySpinner = findViewById(R.id.spinner2);
        ViewUtils.setSpinnerFromStringArray(this, this.searchBySpinner, R.array.shipVerifySearchBy);

        this.scanField = findViewById(R.id.scanField);
        EditTextUtils.setEditTextImeOptionListener(this.scanField, EditorInfo.IME_ACTION_GO, this::onScan);

        this.logAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.logTexts)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                final TextView view = (TextView) super.getView(position, convertView, parent);
                // Set on every call, because a recycled convertView still carries the color of the
                // row it showed before.
                view.setTextColor(logColors.get(position));
                return view;
            }
        };
        final ListView listView = findViewById(R.id.listView);
        listView.setAdapter(this.logAdapter);
    }

    private void onScan()
    {
        final String value = StringUtils.trimAll2(this.scanField.getText().toString());
        // Cleared before the empty check, so the field is ready for the next scan even when the
        // input was only blank.
        this.scanField.setText("");
        if(value.isEmpty())
            return;

        final int action = this.actionSpinner.getSelectedItemPosition();
        if(this.searchBySpinner.getSelectedItemPosition() == BY_TRACKING_NUMBER)
        {
            // Check only asks whether the number is verified. Verify goes to the order-based pick
            // list fetch when advanced ship verify is allowed. Otherwise the begin call gets true
            // for verify and false for un-verify.
            if(action == ACTION_CHECK)
                WebServiceCaller.shipVerifyIsVerified(this, value);
            else if(action == ACTION_VERIFY && AppSettings.isAllowShipVerifyAdvanced())
                WebServiceCaller.pickListFetchOrderBased_WithShipVerify(this, value);
            else
                WebServiceCaller.shipVerifyBeginFromTracking(this, value, action == ACTION_VERIFY);
        }
        else
        {
            final long orderID;
            try
            {
                // An order number must parse as a long; "A123" fails and is logged in dark red
                // without any web call.
                orderID = Long.parseLong(value);
            }
            catch(NumberFormatException e)
            {
                this.logResults(getString(R.string.order_number) + value + getString(R.string.was_not_found),
                        getResources().getColor(R.color.redDark));
                return;
            }
            if(action == ACTION_CHECK)
                WebServiceCaller.shipVerifyIsVerified(this, orderID);
            else
                WebServiceCaller.shipVerifyBeginFromFromOrder(this, orderID, action == ACTION_VERIFY);
        }
    }

    /**
     * Adds a result line to the top of the log.
     */
    public void logResults(String message, int color)
    {
        // Index 0 puts the newest line on top, and text and color go in together so getView's
        // position still matches both lists.
        this.logTexts.add(0, message);
        this.logColors.add(0, color);
        this.logAdapter.notifyDataSetChanged();
        Trace.logActionWithMethodName(this, message, new Object(){});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != 103 || data == null || !data.hasExtra("logs"))
            return;
        try
        {
            // Each entry needs "text" and "color". A missing key or bad JSON ends the loop, and
            // entries already added stay in the log. Since each one goes on top, the last array
            // entry ends up first: [A, B] shows B above A.
            final JSONArray logs = new JSONArray(data.getStringExtra("logs"));
            for(int i = 0; i < logs.length(); i++)
            {
                final JSONObject log = logs.getJSONObject(i);
                this.logResults(log.getString("text"), log.getInt("color"));
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
}
