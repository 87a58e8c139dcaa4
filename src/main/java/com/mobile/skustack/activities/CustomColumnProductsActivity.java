/*
 * Shows custom-column entries for one product. The key list, value list and sku arrive as intent
 * extras and go to a CustomColumnRVAdapter, shown as a vertical list with dividers. The activity
 * registers itself as the adapter's click listener, so a row tap comes back to onItemClick, which
 * shows a toast.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.CustomColumnRVAdapter;

import java.util.ArrayList;

public class CustomColumnProductsActivity extends AppCompatActivity implements CustomColumnRVAdapter.ItemClickListener
{
    CustomColumnRVAdapter adapter;
    ArrayList<String> valList = new ArrayList<>();
    ArrayList<String> keyList = new ArrayList<>();
    String sku;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setContentView(R.layout.dialog_product_custom_columns);

        Bundle bundle = intent.getExtras();
        // Without extras, both lists stay as the empty lists from the field initializers and sku
        // stays null. With extras, a missing key yields null in place of the empty list.
        if (bundle != null) {
            valList = bundle.getStringArrayList("valueList");
            keyList = bundle.getStringArrayList("keyList");
            sku = bundle.getString("sku");
            if (keyList != null) {
                Log.i("activity", keyList.toString());
            }
            Log.i("activity", valList.toString());
        }

        // set up the RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomColumnRVAdapter(this, keyList, valList, sku);
        adapter.setClickListener(this);
        // A new LinearLayoutManager defaults to vertical, so the dividers match the vertical
        // layout manager set above.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                (new LinearLayoutManager(this)).getOrientation()
        );
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The leading empty string turns the item into text even when it is null, e.g. "null on
        // row number 3".
        Toast.makeText(this, "" + adapter.getItem(position) + " on row number " + position, Toast.LENGTH_LONG).show();
    }

    public CustomColumnRVAdapter getAdapter()
    {
        return adapter;
    }
}
