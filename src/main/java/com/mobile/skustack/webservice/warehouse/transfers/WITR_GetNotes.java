/*
 * Fetches the notes of a warehouse inventory transfer request and sorts them by the CreatedOnDesc
 * order. The call type then decides the next step. Initial stores the list on
 * WITRNotesActivityInstance and opens WITRNotesActivity with the request id. Refresh stores the
 * list and refreshes the current screen. A loading dialog is shown only for the Initial call.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WITRNotesActivity;
import com.mobile.skustack.activities.singletons.WITRNotesActivityInstance;
import com.mobile.skustack.models.warehouse.WITRNote;
import com.mobile.skustack.sorts.INoteSort;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WITR_GetNotes extends WebService {

	public WITR_GetNotes(Context context,
												Map<String, Object> params) {
		this(
				context,
				params,
				new HashMap<String, Object>()
		);
	}

	public WITR_GetNotes(Context context,
												Map<String, Object> params,
												Map<String, Object> extras) {
		super(
				context,
				"WITR_GetNotes",
				params,
				extras
		);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();

		// Only Initial shows a loading dialog, so a Refresh updates the screen without one.
		switch (this.callType){
			case Initial:{
				this.initLoadingDialog(
						this.getContext()
								.getString(
										R.string.fetching_notes
								)
				);
			}break;
		}
	}

	@Override
	protected void parseResponse(Object result) {
		if(result instanceof SoapObject){
			SoapObject data =
					(SoapObject) result;

			int itemCount =
					data.getPropertyCount();

			List<WITRNote> noteList =
					new ArrayList<WITRNote>();

			// Builds one note per child property and skips any child that is not returned as a
			// SoapObject. With 4 children of which one is null, the list holds 3 notes.
			for(int i = 0; i < itemCount; ++i){
				SoapObject item =
						SoapUtils.getPropertyAsSoapObject(
								data, i
                        );

				if(item != null){
					WITRNote note =
							new WITRNote(item);
					noteList.add(note);
				}
			}

			// The list is sorted before it is stored, so both the Initial and Refresh paths
			// receive it in CreatedOnDesc order.
			Collections.sort(noteList, new INoteSort(INoteSort.INoteSortType.CreatedOnDesc));
			// For call types other than Initial and Refresh, the sorted list is built and then
			// dropped.
			switch (this.callType){
                case Initial:{
					WITRNotesActivityInstance.getInstance()
							.setNotes(noteList);

                    // RequestID falls back to 0 when it is missing from params, and is passed to
                    // the notes screen under the WarehouseInventoryTransferRequestID key.
                    this.startActivityWithSlideTransition_WithObjectExtra(
							WITRNotesActivity.class,
							"WarehouseInventoryTransferRequestID",
							this.getIntParam(
									"RequestID",
									0
							)
                    );

                }break;
				// Refresh replaces the stored notes and then redraws the current screen from the
				// singleton.
				case Refresh:{
					WITRNotesActivityInstance.getInstance()
							.setNotes(noteList);

					this.refreshActivity();
				}break;
            }
		}
	}
}
