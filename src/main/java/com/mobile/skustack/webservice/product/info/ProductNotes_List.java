/*
 * Fetches a product's notes, converts each non-null child of the reply into a ProductNote and
 * sorts them before use. What happens next depends on callType. An initial call stores the notes
 * in the ProductNotesActivityInstance singleton and opens ProductNotesActivity with the ProductID
 * param as an extra. A refresh stores them and reloads the current screen, and paging leaves the
 * parsed notes unused.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductNotesActivity;
import com.mobile.skustack.activities.singletons.ProductNotesActivityInstance;
import com.mobile.skustack.models.products.info.ProductNote;
import com.mobile.skustack.sorts.INoteSort;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * This class's responsibility is to call the Product Notes List web method, 
 * then parse the response into ProductNote objects.
 */
public class ProductNotes_List extends WebService {

	public ProductNotes_List(Context context, Map<String, Object> params){
		this(context, params, new HashMap<String, Object>());
	}

	public ProductNotes_List(Context context, Map<String, Object> params, Map<String, Object> extras){
		super(context, "ProductNotes_List_New", params, extras);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		
		// Only the initial fetch shows a loading dialog; paging and refresh calls run without one.
		switch(callType){
		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_notes));
			break;
			
		case InfinitePaging:
			break;
			
		case Refresh:
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void parseResponse(final Object response){
		// Non-SOAP replies are dropped without touching the singleton or the screen.
		if(response instanceof SoapObject == false){ return; }
			
		final SoapObject soapObject = (SoapObject) response;
		final int numNotes = soapObject.getPropertyCount();
		final List<ProductNote> notes = new ArrayList<ProductNote>();
		
		for(int i = 0; i < numNotes; i++){
			// Null entries from the helper are skipped, so the list can hold fewer notes than the
			// property count.
			SoapObject object = SoapUtils.getPropertyAsSoapObject(soapObject, i);
			if(object != null){
				final ProductNote note = new ProductNote(object);
				notes.add(note);
			}
		}
		
		/*
		 * Sort them by created date descending
		 */
		final INoteSort sorter = new INoteSort(INoteSort.INoteSortType.CreatedOnDesc);
		Collections.sort(notes, sorter);
		
		switch(callType){
		case Initial:
			// Stored before launching ProductNotesActivity, so the list is already in place when
			// the screen opens.
			ProductNotesActivityInstance.getInstance().setNotes(notes);
			startActivityWithSlideTransition_WithObjectExtra(ProductNotesActivity.class, "ProductID", getStringParam("ProductID"));
			break;
			
		case InfinitePaging:
			break;
			
		case Refresh:
			ProductNotesActivityInstance.getInstance().setNotes(notes);
			refreshActivity();
			break;
			
		default:
			break;
		}
	}
}
