/*
 * Holds the filter criteria for collecting files: a correlation id, order ids, start and end dates
 * kept as plain strings, the file kinds to gather, and a flag for searching file contents for the
 * order ids. The nested enum maps each file kind to a fixed number and back.
 */
package com.mobile.skustack.models.rts;

import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CollectableFilesFilters {

	private UUID correlationId;

	/**
	 * Both lists start empty rather than null. The getters hand back the live list, so adding to a
	 * returned list changes this filter.
	 */
	private List<Integer> orderIds = new ArrayList<>();

	private String startDate;

	private String endDate;

	private List<CollectableFileTypes> wellKnownFiles = new ArrayList<>();

	private boolean searchFileContentsForOrderIds;


	public UUID getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	public List<Integer> getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(List<Integer> orderIds) {
		this.orderIds = orderIds;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public List<CollectableFileTypes> getWellKnownFiles() {
		return wellKnownFiles;
	}

	public void setWellKnownFiles(List<CollectableFileTypes> wellKnownFiles) {
		this.wellKnownFiles = wellKnownFiles;
	}

	public boolean isSearchFileContentsForOrderIds() {
		return searchFileContentsForOrderIds;
	}

	public void setSearchFileContentsForOrderIds(boolean searchFileContentsForOrderIds) {
		this.searchFileContentsForOrderIds = searchFileContentsForOrderIds;
	}



	public enum CollectableFileTypes {
		Unknown(0),
		Settings(1),
		ErrorLog(2),
		PostageLog(3),
		TimingLog(4);

		int value;
		CollectableFileTypes(int _value){ value = _value; }
		public int getValue(){ return this.value; }

		/**
		 * Maps 0 to 4 onto the matching constant; any other number falls out of the switch and
		 * returns null, not Unknown. For example, 2 gives ErrorLog and 7 gives null.
		 */
		public static CollectableFileTypes fromValue(int val) {
			try {
				switch (val) {
					case 0:
						return Unknown;
					case 1:
						return Settings;
					case 2:
						return ErrorLog;
					case 3:
						return PostageLog;
					case 4:
						return TimingLog;
				}
			}catch(Exception e){
				Trace.printStackTrace(CollectableFileTypes.class, e);
			}
			return null;
		}

		public static CollectableFileTypes fromValue(String val){
			return fromValue(val, CollectableFileTypes.Unknown);
		}

		/**
		 * Matches the constant name exactly through Enum.valueOf, so "ErrorLog" gives ErrorLog.
		 * "errorlog", an unknown name or null throws, is logged, and the given fallback is
		 * returned.
		 */
		public static CollectableFileTypes fromValue(String val, CollectableFileTypes type) {
			try{
				return CollectableFileTypes.valueOf(val);
			}catch(Exception e){
				Trace.printStackTrace(CollectableFileTypes.class, e);
			}return type;
		}
	}
}
