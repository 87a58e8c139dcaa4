/*
 * Parses an RMA notes response into two lists: the notes and the note tag subtypes. Each section
 * is read on its own into a new local list. That list replaces the field only when the section
 * exists and resolves to a SoapObject; otherwise the field keeps its initial empty list. The SOAP
 * constructor logs and swallows exceptions.
 */
package com.mobile.skustack.models.responses.rma;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.notes.NoteTagSubType;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.rma.RMANote;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RMA_GetNotes_Response extends WebServiceResponse {

	private final String KEY_Notes = "Notes";
	private final String KEY_TagSubTypes = "TagSubTypes";

	private List<RMANote> notes = new ArrayList<>();
	private List<NoteTagSubType> tagTypes = new ArrayList<>();

	public RMA_GetNotes_Response() {
		super();
	}

	public RMA_GetNotes_Response(SoapObject response) {
		super();
		try {
			convertFromSOAP(response);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject response) {
		if (SoapUtils.hasProperty(response, KEY_Notes)) {
			SoapObject so = SoapUtils.getPropertyAsSoapObject(response, KEY_Notes);
			if (so != null) {

				// This local list hides the field; it is filled completely and then swapped in
				// through setNotes, so a failure mid-loop leaves the field's earlier contents
				// unchanged.
				List<RMANote> notes = new ArrayList<>();
				int propertyCount = so.getPropertyCount();
				for (int i = 0; i < propertyCount; i++) {

					SoapObject noteSoap = SoapUtils.getPropertyAsSoapObject(so, i);
					// Children that are not SoapObjects are skipped, not turned into empty notes.
					if (noteSoap != null) {

						RMANote note = new RMANote(noteSoap);
						notes.add(note);
					}
				}

				setNotes(notes);
			}
		}

		// Tag subtypes are parsed even when Notes is missing, and they follow the same
		// build-then-replace pattern.
		if (SoapUtils.hasProperty(response, KEY_TagSubTypes)) {
			SoapObject so = SoapUtils.getPropertyAsSoapObject(response, KEY_TagSubTypes);
			if (so != null) {

				List<NoteTagSubType> tagTypes = new ArrayList<>();
				int propertyCount = so.getPropertyCount();
				for (int i = 0; i < propertyCount; i++) {

					SoapObject tagTypeSoap = SoapUtils.getPropertyAsSoapObject(so, i);
					if (tagTypeSoap != null) {

						NoteTagSubType tagType = new NoteTagSubType(tagTypeSoap);
						tagTypes.add(tagType);
					}
				}

				setTagTypes(tagTypes);
			}
		}
	}

	public List<RMANote> getNotes() {
		return notes;
	}

	public void setNotes(List<RMANote> notes) {
		this.notes = notes;
	}

	public List<NoteTagSubType> getTagTypes() {
		return tagTypes;
	}

	public void setTagTypes(List<NoteTagSubType> tagTypes) {
		this.tagTypes = tagTypes;
	}
}
